/*
 * Runs one community group chat screen: it pages message history in from the chat managers, shows
 * and sends text, voice, image and location messages, and limits input by the member's group role.
 * mMessages is the list shared with ChatAdapter, so every insert into it is followed by an adapter
 * notify and usually scrollToBottom. init reads the arguments, builds the views, then initData
 * starts the owner, group info, history, member, common word and recent order loads, and the group
 * info callback applies the role through initRole. Manager listeners are registered in
 * initListener and removed in onDestroy, which also cancels the jobs and stops uploads still in
 * progress.
 */
package com.zaldero.app.chat.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.util.PhotoUtil
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.bean.SearchAddressBean
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.ChatVoiceManager
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.ui.adapter.ChatAdapter
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel
import com.zaldero.app.chat.ui.viewmodel.CommunityViewModel
import com.zaldero.app.chat.weiget.ChatCommonWordsView
import com.zaldero.app.chat.weiget.ChatExtendView
import com.zaldero.app.chat.weiget.ChatFaceView
import com.zaldero.app.chat.weiget.ChatMoreView
import java.io.Serializable
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_chat_community.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CommunityChatFragment : BaseFragment() {

    /**
     * Target message to jump to; while it is set, history loading pages back until this message id
     * is found, and it is cleared once that search ends.
     */
    private var mToV2Message: V2TIMMessage? = null
    private var mHistoryJob: Job? = null

    val mChatVM by lazy { createViewModel(ChatViewModel::class.java) }
    val mCommunityVM by lazy { createViewModel(CommunityViewModel::class.java) }
    /**
     * mConversationId and mType are derived lazily from this id, so they are first read only after
     * the arguments are attached.
     */
    val mGroupId by lazy { arguments?.getString("groupId") }
    val mConversationId by lazy { ChatManager.groupIdToConversationId(mGroupId) }
    private val mType by lazy { ChatGroupManager.getType(mGroupId) }

    var mGroupName: String? = null

    var mOwner: ChatGroupMemberBean? = null
    private var mOwnerJob: Job? = null

    var mEmployerOnline: Boolean? = null

    var mGroupInfo: V2TIMGroupInfo? = null
    private var mGroupInfoJob: Job? = null

    /**
     * Stays MEMBER until changed; initRole applies whatever value it holds to the adapter, the
     * member strip and the input view.
     */
    var mRole = ChatGroupMemberBean.Role.MEMBER
    var isInitRole = false

    /**
     * Gates getHistory: true while a page is loading, and left true once a page shorter than 20
     * shows no older messages remain.
     */
    var isGetHistory = false
    /**
     * Paging anchor: the last element of the previous page, handed to getGroupHistory to fetch the
     * next older page.
     */
    var mLastV2Message: V2TIMMessage? = null

    /**
     * Messages counted in the new message badge; entries are removed as they scroll into view and
     * the list is emptied at the bottom.
     */
    val mNoReadMessages = mutableListOf<ChatMessageBean>()

    /**
     * Backing list of the adapter, oldest message at index 0; older pages are inserted at the
     * front and new messages appended.
     */
    val mMessages = mutableListOf<ChatMessageBean>()

    val mAdapter by lazy { ChatAdapter(mContext, mMessages) { _, _, _ -> } }

    private val mFaceView by lazy { ChatFaceView(mContext) }

    private val mMoreView by lazy { ChatMoreView(mContext) }

    private val mExtendView by lazy { ChatCommonWordsView(mContext) }

    override fun getContentView(): Int {
        return R.layout.fragment_chat_community
    }

    override fun initListener() {
        RemarkManager.setOnRemarkListener(mOnRemarkListener)
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        ChatGroupManager.setOnGroupListener(mOnGroupListener)

        mChatVM.mCommonWords.observe(this) {
            it?.run { mExtendView.setList(this) }
        }
        mChatVM.mAddCommonWordResult.observe(this) {
            it?.run {
                mExtendView.add(CommonWordBean(first, 2, second))
                showCustomToast("添加成功")
            }
        }
        mChatVM.mDeleteCommonWordResult.observe(this) {
            it?.run {
                mExtendView.delete(this)
                showCustomToast("删除成功")
            }
        }

        // Recent orders are appended as one combined order message at the end of the chat, and
        // only when the list is non-empty.
        mCommunityVM.communityRecentOrders.observe(this) {
            it?.run {
                if (isNotEmpty()) {
                    mAdapter.add(ChatMessageBean.createCommunityOrderMessage(mGroupId ?: "", mGroupName, this))
                    mAdapter.notifyDataSetChanged()
                    scrollToBottom()
                }
            }
        }

        mCommunityVM.chatMembers.observe(this) {
            actionbar.setSubTitle("(${it?.size})")
            ll_members.setMembers(it.toMutableList())
            scrollToBottom()
        }


        actionbar.setOnBackClickListener {
            // The activity is finished only when ll_inputview.back() returns true.
            if (ll_inputview.back()) {
                mActivity.finish()
            }
        }
        actionbar.setOnImage1ClickListener {
            showExitGroupDialog()
        }

        rv_chat_content.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops with the first item fully visible, the top row is marked to
                // show its time and the next older page is requested; getHistory ignores the call
                // while a load runs or no pages remain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //第一个完全显示的item位置
                    val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (first == 0) {
                        mMessages[0].isShowTime = true
                        getHistory()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as LinearLayoutManager).let {
                    //最后一个正在显示的item位置
                    val last = it.findLastVisibleItemPosition()

                    // Example: unread items at positions 40 to 42 of 43; when last is 41 that
                    // message leaves the badge, and when last reaches 42, itemCount minus one, the
                    // whole list is cleared.
                    mMessages.getOrNull(last)?.run {
                        mNoReadMessages.remove(this)
                        showNewCount()
                    }

                    if (last == it.itemCount - 1) {
                        mNoReadMessages.clear()
                        showNewCount()
                    }
                }
            }
        })

        rv_chat_content.setOnEmptyClickListener { ll_inputview.back() }

        ll_see_more_members.setOnClickListener { view ->
            if (view.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/chat/members").withString("groupId", mGroupId ?: "").withBoolean("isAdmin", mRole.isAdmin()).navigation()
        }

        // The local bean is appended at once, before the send finishes; the send callback
        // refreshes that row by its id.
        ll_inputview.setOnSendClickListener {
            val send = ChatMessageBean.createSendText(mGroupId, true, it)
            ChatMessageManager.sendTextMessage(null, mGroupId, it) { _, _ -> refreshItem(send.id) }
            mMessages.add(send)
            mAdapter.notifyDataSetChanged()
            scrollToBottom()
        }
        ll_inputview.setOnExtendViewGoneListener {
            ll_extend.clearSelected()
        }
        ll_inputview.setOnScrollToBottomListener {
            scrollToBottom()
        }

        // Asks for the record audio permission; the result is not read here.
        ll_inputview.setRequestPermissionListener {
            RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe {}
        }
        // The voice bean is added before its upload starts, and the listener is handed the bean
        // through a Ref.ObjectRef; path is asserted non-null.
        ll_inputview.setOnRecordFinishListener { path, seconds ->
            val send = ChatMessageBean.createSendVoice(mGroupId, true, path!!, seconds)
            mMessages.add(send)
            OssManager.put(OssManager.Type.CHAT, path, VoiceUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = send }, this@CommunityChatFragment))
            mAdapter.notifyDataSetChanged()
            scrollToBottom()
        }

        ll_new_count.setOnClickListener {
            scrollToBottom()
        }

        ll_extend.setOnClickListener { isSelected, type ->
            if (type == ChatExtendView.Type.PUBLISH_JOB) {
                ARouter.getInstance().build("/employer/orderCreate")
                    .withInt("orderType", ORDER_SOURCE)
                    .withSerializable("oldChannels", mutableListOf(OrderChannelBean(ORDER_SOURCE, mGroupId)) as Serializable)
                    .navigation()
                return@setOnClickListener !isSelected
            }
            return@setOnClickListener false
        }

        mExtendView.setOnAddListener {
            mChatVM.addCommonWord(mContext, ChatManager.loginUser, it)
        }

        mExtendView.setOnDeleteListener {
            mChatVM.deleteCommonWord(mContext, it)
        }

        // Tapping a common word sends it as ordinary text, the same way the send button does.
        mExtendView.setOnClickListener {
            val send = ChatMessageBean.createSendText(mGroupId, true, it)
            ChatMessageManager.sendTextMessage(null, mGroupId, it) { _, _ -> refreshItem(send.id) }
            mMessages.add(send)
            mAdapter.notifyDataSetChanged()
            scrollToBottom(true)
        }
    }

    override fun init() {
        // Arguments are read before initView, which puts mGroupName into the title.
        mGroupName = arguments?.getString("groupName")
        mToV2Message = arguments?.getSerializable("toMessage") as? V2TIMMessage
        initView()
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 comes from the location item in initMoreView; code 1 sends an order
        // location message and also calls mapTop with the same coordinates and address.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            /**
             * 位置
             */
            0 -> (data?.getSerializableExtra("map") as? SearchAddressBean)?.run {
                ChatMessageBean.createSendMap(mGroupId, true, address, latitude, longitude).let {
                    ChatMessageManager.sendMapMessage(null, mGroupId, it.location, it.latitude, it.longitude) { _, _ -> refreshItem(it.id) }
                    mMessages.add(it)
                    mAdapter.notifyDataSetChanged()
                    scrollToBottom()
                }
            }
            1 -> (data?.getSerializableExtra("map") as? SearchAddressBean)?.run {
                ChatMessageBean.createSendOrderLocation(mGroupId, true, address, latitude, longitude).let {
                    ChatMessageManager.sendOrderLocationMessage(null, mGroupId, it.location, it.latitude, it.longitude) { _, _ -> refreshItem(it.id) }
                    mMessages.add(it)
                    mAdapter.notifyDataSetChanged()
                    scrollToBottom()
                    mChatVM.mapTop(mGroupId ?: "", latitude, longitude, address ?: "")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The order detail is fetched again on every resume, not only on first display.
        mChatVM.getOrderDetail(ChatManager.loginUser, mGroupId ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors initListener and the loaders: jobs are cancelled, listeners removed,
        // voice playback stopped, and every message still flagged as uploading has stopPut called
        // for its voice, image and video.
        mHistoryJob?.cancel()
        mOwnerJob?.cancel()
        mGroupInfoJob?.cancel()
        ChatGroupManager.removeOnGroupListener(mOnGroupListener)
        // Unread is cleared again on exit so messages that arrived while the screen was open are
        // not counted as unread.
        ChatMessageManager.clearGroupNoReadMessage(mGroupId)
        RemarkManager.removeOnRemarkListener(mOnRemarkListener)
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        ChatVoiceManager.stop()
        mMessages.filter { it.isUploading }.run {
            forEach {
                OssManager.stopPut(it.voice)
                OssManager.stopPut(it.image)
                OssManager.stopPut(it.video)
            }
        }
    }

    fun onBackPressed() {
        if (ll_inputview.back()) {
            mActivity.finish()
        }
    }

    private fun initView() {
        actionbar.setTitle(RemarkManager.getRemark(null, mGroupId, mGroupName))
        actionbar.setCount(ChatConversationManager.getOtherNoReadCount(mConversationId))
        rv_chat_content.setAdapter(mAdapter)
        ll_inputview.attach(mActivity, mFaceView, mMoreView, mExtendView)
        initMoreView()
        // The publish job entry is added only for community type groups and only when the user
        // type is the employer role.
        if (mType == ChatGroupManager.Type.COMMUNITY) {
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                ll_extend.add(ChatExtendView.Type.PUBLISH_JOB)
            }
        }
    }

    private fun initData() {
        // Each load below runs on its own; results come back through manager callbacks or LiveData
        // observed in initListener.
        ChatMessageManager.clearGroupNoReadMessage(mGroupId)
        getGroupOwner()
        getGroupInfo()
        getHistory()
        mCommunityVM.getGroupMembers(mGroupId ?: "")
        mChatVM.getCommonWords(ChatManager.loginUser)
        mCommunityVM.getLaterOrder(mGroupId ?: "")
    }

    /**
     * 根据群角色设置输入状态
     */
    fun initRole() {
        // The adapter and member strip get the role as well; admins can type, others get disabled
        // input with all functions hidden and a hint picked by user type.
        isInitRole = true
        mAdapter.setRole(mRole)
        ll_members.setRole(mRole.isAdmin())

        if (mRole.isAdmin()) {
            ll_inputview.changeInputEnable(true)
        } else {
            ll_inputview.changeInputEnable(false)
            ll_inputview.hideAllFunction()
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                ll_inputview.changeInputHint("全员禁言中，招工直接发单即可")
            } else {
                ll_inputview.changeInputHint("全员禁言中，「接活」直接抢单即可")
            }
        }
    }

    private fun initMoreView() {
        // Three entries: location opens the address search with request code 0, album picks up to
        // 9 photos, and camera takes one photo.
        mMoreView.addItem(
            ChatMoreView.Item(R.drawable.ic_chat_more_location, "位置") {
                ARouter.getInstance().build("/chat/mapSearchAddress").navigation(mActivity, 0)
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_image, "图片") {
                PhotoUtil.startAlbum(
                    mActivity,
                    true,
                    MorePhotoSelectCallback(this@CommunityChatFragment),
                    maxCount = 9
                )
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_camera, "拍照") {
                PhotoUtil.startCamera(mActivity, CommunityChatFragmentPhotoCallback(this@CommunityChatFragment))
            }
        )
    }

    fun refreshItem(msgId: String?) {
        // Linear scan that keeps the last index whose id matches; an unknown or null id that
        // matches nothing leaves position at -1 and nothing is refreshed.
        var position = -1
        mMessages.forEachIndexed { index, chatMessageBean ->
            if (msgId == chatMessageBean.id) {
                position = index
            }
        }
        if (position >= 0) {
            // The notify is posted to the RecyclerView so it runs on its queue rather than inside
            // the send callback.
            rv_chat_content.post {
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun getHistory() {
        try {
            if (isGetHistory) return
            isGetHistory = true
            ll_loading?.visibility = View.VISIBLE
            // Each result page is reversed and messages of type NONE are dropped, so fewer rows
            // than the page size may be inserted.
            mHistoryJob = launch {
                try {
                    if (mToV2Message == null) {
                        ChatMessageManager.getGroupHistory(mGroupId, mLastV2Message) { messages ->
                            val temps = mutableListOf<ChatMessageBean>()
                            messages?.reversed()?.forEach {
                                val message = ChatMessageManager.toMessage(it)
                                if (message.type != MessageType.NONE) {
                                    temps.add(message)
                                }
                            }

                            ll_loading?.visibility = View.GONE
                            val size = mMessages.size
                            // Rows go to the front; existing rows shift down by temps.size, which
                            // is why a changed range starting at temps.size is also notified.
                            mMessages.addAll(0, temps)
                            mAdapter.notifyItemRangeInserted(0, temps.size)
                            mAdapter.notifyItemRangeChanged(temps.size, size)
                            // Example: a page of 20 stores its last message as the anchor and
                            // reopens loading; a page of 7 leaves isGetHistory true, so no further
                            // requests are made.
                            if (messages != null && messages.isNotEmpty() && messages.size >= 20) {
                                mLastV2Message = messages.last()
                                isGetHistory = false
                            }
                        }
                    } else {
                        // With a jump target set, loading is handed to findHistoryMessage,
                        // starting with nothing accumulated.
                        findHistoryMessage(mutableListOf())
                    }
                } catch (e: Exception) {
                    mHistoryJob?.cancel()
                    mHistoryJob = null
                }
            }
        } catch (e: Exception) {
            mHistoryJob?.cancel()
            mHistoryJob = null
        }
    }

    /**
     * Recursively pages back, carrying the rows gathered so far in old, until the target msgID
     * appears or a page shorter than 20 arrives.
     */
    private fun findHistoryMessage(old: List<ChatMessageBean>) {
        val temps = mutableListOf<ChatMessageBean>()
        temps.addAll(old)
        ChatMessageManager.getGroupHistory(mGroupId, mLastV2Message) { msgs ->
            if (msgs != null) {
                var find: ChatMessageBean? = null
                for (it in msgs) {
                    val message = ChatMessageManager.toMessage(it)
                    if (it.msgID == mToV2Message!!.msgID) {
                        if (message.type != MessageType.NONE) {
                            // Every kept message goes to index 0, so the page ends up in reverse
                            // order ahead of the rows from newer pages gathered earlier.
                            temps.add(0, message)
                            find = message
                        }
                    } else {
                        if (message.type != MessageType.NONE) {
                            temps.add(0, message)
                        }
                    }
                }

                // Not found: a full page moves the anchor and recurses; a short page inserts
                // everything gathered and scrolls to the bottom, returning before the reset below
                // so isGetHistory stays true.
                if (find == null) {
                    if (msgs.isNotEmpty() && msgs.size >= 20) {
                        mLastV2Message = msgs.last()
                        findHistoryMessage(temps)
                    } else {
                        mToV2Message = null
                        ll_loading?.visibility = View.GONE
                        val size = mMessages.size
                        mMessages.addAll(0, temps)
                        mAdapter.notifyItemRangeInserted(0, temps.size)
                        mAdapter.notifyItemRangeChanged(temps.size, size)
                        scrollToBottom()
                    }
                    return@getGroupHistory
                }

                mToV2Message = null
                ll_loading?.visibility = View.GONE
                val size = mMessages.size
                mMessages.addAll(0, temps)
                mAdapter.notifyItemRangeInserted(0, temps.size)
                mAdapter.notifyItemRangeChanged(temps.size, size)
                (rv_chat_content?.layoutManager as? LinearLayoutManager)?.run {
                    // Found: the list is positioned so the target row sits 1 dp below the top.
                    scrollToPositionWithOffset(mMessages.indexOf(find), 1.toDp())
                }
                // A short page ends paging here with isGetHistory left true; a full page stores
                // the anchor and falls through to reset the flag.
                if (msgs.isEmpty() || msgs.size < 20) {
                    return@getGroupHistory
                }
                mLastV2Message = msgs.last()
            }
            // Reached for a null page or after a found target on a full page; both allow the next
            // scroll to the top to load again.
            mToV2Message = null
            isGetHistory = false
            ll_loading?.visibility = View.GONE
        }

    }

    private fun getGroupOwner() {
        try {
            mOwnerJob = launch {
                try {
                    // Only the owner is stored; the second callback value is ignored.
                    ChatGroupManager.getGroupOwner(mGroupId) { owner, _ ->
                        mOwner = owner
                    }
                } catch (e: Exception) {
                    mOwnerJob?.cancel()
                    mOwnerJob = null
                }
            }
        } catch (e: Exception) {
            mOwnerJob?.cancel()
            mOwnerJob = null
        }
    }

    private fun getGroupInfo() {
        try {
            mGroupInfoJob = launch {
                try {
                    // Each group info result is stored and then initRole is called to apply the
                    // role to the views.
                    ChatGroupManager.getGroupInfo(mGroupId) { _, info, _ ->
                        mGroupInfo = info
                        initRole()
                    }
                } catch (e: Exception) {
                    mGroupInfoJob?.cancel()
                    mGroupInfoJob = null
                }
            }
        } catch (e: Exception) {
            mGroupInfoJob?.cancel()
            mGroupInfoJob = null
        }
    }

    fun scrollToBottom(isSend: Boolean = true) {
        rv_chat_content?.run {
            val linearLayoutManager = layoutManager as LinearLayoutManager
            // Jumps when isSend is true or when the user is one row from the end; example: 50
            // items with last visible 48 gives 49 equal to 49, so it jumps.
            if (isSend || linearLayoutManager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount - 1) {
                stopScroll()
                linearLayoutManager.scrollToPositionWithOffset(mAdapter.itemCount - 1, 0)
                mNoReadMessages.clear()
            }
            // The badge is refreshed whether or not the list jumped.
            showNewCount()
        }
    }

    fun showNewCount() {
        val size = mNoReadMessages.size
        // Hidden when nothing is unread; otherwise the text shows the count.
        ll_new_count.visibility = if (size > 0) {
            tv_new_count.text = "${size}条新消息"
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Lazy singletons, so the same listener instances are registered in initListener and removed
     * in onDestroy.
     */
    private val mOnRemarkListener by lazy { CommunityChatFragmentRemarkListener(this) }

    private val mOnMessageListener by lazy { CommunityChatFragmentMessageListener(this) }

    private val mOnConversationListener by lazy { CommunityChatFragmentConversationListener(this) }

    private val mOnGroupListener by lazy { CommunityChatFragmentGroupListener(this) }

    private fun showExitGroupDialog() {
        CustomDialog.Builder(mContext).setBackgroundColor(color(R.color.transparent)).setShowAnimationStyle(com.zaldero.app.base.R.style.Dialog_Animation_Push_Down).setShowInBottom(true).setWidthType(CustomDialog.Type.MATCH).setButtonGroup(
                CustomDialog.Group(
                    content = "删除并退出群聊",
                    textSize = 16,
                    textColor = R.color.red,
                    backgroundColor = R.color.white,
                    topMargin = 10.toDp(),
                    height = 60.toDp(),
                    listener = { pop, _ ->
                        pop.dismiss()
                        if (mRole.isAdmin()) {
                            showCustomToast("群主不可删除，请联系客服")
                        } else {
                            ChatGroupManager.quitGroup(mGroupId)
                            ChatConversationManager.removeConversation(ChatManager.groupIdToConversationId(mGroupId))
                            mCommunityVM.quitCommunity(mActivity, mGroupId ?: "", ChatManager.loginUser)
                        }
                    }
                ),
                CustomDialog.Group(
                    content = "取消",
                    textSize = 16,
                    textColor = R.color.color_1f,
                    backgroundColor = R.color.white,
                    topMargin = 10.toDp(),
                    height = 60.toDp(),
                    listener = ExitGroupDialogAction
                )
            ).build().show()
    }

    companion object {

        /**
         * Packs the arguments that the lazy fields and init read back; toMessage is stored as
         * Serializable and read with a safe cast.
         */
        fun getInstance(groupId: String?, groupName: String?, toMessage: V2TIMMessage?): CommunityChatFragment {
            val fragment = CommunityChatFragment()
            val args = Bundle()
            args.putString("groupId", groupId)
            args.putString("groupName", groupName)
            args.putSerializable("toMessage", toMessage)
            fragment.arguments = args
            return fragment
        }

        /**
         * Sent as both the orderType extra and the source of the channel bean when publishing a
         * job.
         */
        const val ORDER_SOURCE = 4
    }
}
