/*
 * Runs a one-to-one chat screen. History is loaded in pages of 20 into a shared message list that
 * backs the ChatAdapter. Outgoing text, voice, image, video, location and order messages are
 * appended to that list before their send or upload finishes, and the list is redrawn when send
 * callbacks or the message, remark and conversation listeners report changes. The partner id ends
 * in a digit that div and mod 10 split off for payment and order calls, and the user's role in
 * AppManager.mUserType decides which entries the extend bar shows. Listeners registered in
 * initListener are removed in onDestroy, which also cancels the history job and stops unfinished
 * uploads.
 */
package com.zaldero.app.chat.ui.fragment

import android.Manifest
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.util.PhotoUtil
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.bean.SearchAddressBean
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.ChatVoiceManager
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.ui.adapter.ChatAdapter
import com.zaldero.app.chat.ui.dialog.AddAutoReplyDialog
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel
import com.zaldero.app.chat.weiget.ChatCommonWordsView
import com.zaldero.app.chat.weiget.ChatExtendView
import com.zaldero.app.chat.weiget.ChatFaceView
import com.zaldero.app.chat.weiget.ChatInputView
import com.zaldero.app.chat.weiget.ChatMoreView
import com.zaldero.app.chat.weiget.ChatRecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class SingleChatFragment : BaseFragment() {

    private val mViewModel by lazy { createViewModel(ChatViewModel::class.java) }
    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    /**
     * Read lazily from the arguments bundle that getInstance builds, so it is only valid once
     * arguments are set; every id split below parses this string as a Long.
     */
    val mUserId by lazy { arguments?.getString("userId") }

    /**
     * Derived once from mUserId by ChatManager and used as the key for the unread-count lookups in
     * ChatConversationManager.
     */
    val mConversationId by lazy { ChatManager.userIdToConversationId(mUserId) }
    var mUserName: String? = null
    /**
     * Message to jump to, read from the "toMessage" argument; while it is non-null, getHistory
     * hands paging to findHistoryMessage, and it is reset to null once that search ends.
     */
    private var mToV2Message: V2TIMMessage? = null
    /**
     * Paging cursor: the last raw message of the latest full page, passed back to getUserHistory
     * so the next request continues from there; it is null for the first page.
     */
    var mLastV2Message: V2TIMMessage? = null //上一条历史消息
    private var mHistoryJob: Job? = null
    /**
     * Guard for history loading: set before a request starts and cleared only after a full page of
     * 20, so a short page leaves it true and the top-scroll trigger stops loading.
     */
    var isGetHistory = false //是否获取历史记录
    /**
     * Received messages not yet scrolled into view; its size drives the new-messages badge in
     * showNewCount, and entries leave it as they become the last visible item.
     */
    val mNoReadMessages = mutableListOf<ChatMessageBean>()
    /**
     * The list object handed to ChatAdapter; it is changed in place and each change is followed by
     * an adapter notify call, with older history prepended at index 0 and new messages appended at
     * the end.
     */
    val mMessages = mutableListOf<ChatMessageBean>()

    /**
     * Any item callback from the adapter collapses the input panel through ChatInputView.back().
     */
    val mAdapter by lazy { ChatAdapter(mContext, mMessages) { _, _, _ ->
        view?.findViewById<ChatInputView>(R.id.ll_inputview)?.back()
    } }
    private val mFaceView by lazy { ChatFaceView(mContext) }
    private val mMoreView by lazy { ChatMoreView(mContext) }
    private val mExtendView by lazy { ChatCommonWordsView(mContext) }

    private val mOnRemarkListener by lazy { SingleChatRemarkListener(this) }
    private val mOnMessageListener by lazy { SingleChatMessageListener(this) }
    /**
     * Customer-service users see the other unread count on the chat-room entry, which also shakes;
     * other roles see the count in the action bar.
     */
    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {
            override fun onConversationChange() {
                if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                    view?.findViewById<TextView>(R.id.tv_chatroom)?.text = ChatConversationManager.getOtherNoReadCount(mConversationId, false).toString()
                    shakeAnimation(1f)
                } else {
                    view?.findViewById<ActionBar>(R.id.actionbar)?.setCount(ChatConversationManager.getOtherNoReadCount(mConversationId))
                }
            }
        }
    }

    /**
     * Handles the request codes this fragment starts pages with: 0 from map search, 99 from order
     * creation or the customer-service order detail, 100 from choosing an old order. Each branch
     * builds the message, starts the send, then appends and scrolls at once so the message shows
     * before the server answers; the send callback only redraws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0->{ //get my location by map
                    // A missing or wrongly typed extra gives null through the safe cast, and the
                    // branch then does nothing.
                    val bean = data?.getSerializableExtra("map") as? SearchAddressBean
                    bean?.let {
                        val messge = ChatMessageBean.createSendMap(mUserId,false, bean.address, bean.latitude, bean.longitude)
                        ChatMessageManager.sendMapMessage(mUserId,null, messge.location,messge.latitude,messge.longitude){ code, message ->
                            mAdapter.notifyDataSetChanged()
                        }
                        mMessages.add(messge)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }
                99->{//customer service create employer order
                    val order = data?.getSerializableExtra("order") as? ChatMessageContentBean.CustomerServiceOrder
                    order?.let {
                        val message = ChatMessageBean.createCustomerServiceOrder(mUserId,it)
                        ChatMessageManager.sendCustomerServiceOrderMessage(mUserId,it){ code, message ->
                            mAdapter.notifyDataSetChanged()
                        }
                        mMessages.add(message)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }
                100->{ //employer create employer order
                    val order = data?.getSerializableExtra("order") as? ChatMessageContentBean.EmployerOrder
                    order?.let {
                        val message = ChatMessageBean.createEmployerOrder(mUserId,it)
                        ChatMessageManager.sendEmployerOrderMessage(mUserId,it){ code, message ->
                            mAdapter.notifyDataSetChanged()
                        }
                        mMessages.add(message)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }
            }
        }
    }

    /**
     * Refreshes the phone-purchase status on every resume so the call entry's label stays current;
     * employers use the first endpoint, every other role the V2 one. Both take the partner id
     * split at its last digit: "5678" gives id "567" and type 8, and a null id gives "" and 1.
     */
    override fun onResume() {
        super.onResume()
        if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            mMyViewModel.getBuyPhonePayStatus(mUserId?.toLong()?.div(10)?.toString()?:"",
                mUserId?.toLong()?.mod(10)?:1
            )
        } else {
            mMyViewModel.getBuyPhonePayStatusV2(mUserId?.toLong()?.div(10)?.toString()?:"",
                mUserId?.toLong()?.mod(10)?:1
            )
        }
    }

    /**
     * Teardown mirrors initListener: the three listeners added there are removed here, so the
     * managers drop their references to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHistoryJob?.cancel()
        ChatMessageManager.clearUserNoReadMessage(mUserId)
        RemarkManager.removeOnRemarkListener(mOnRemarkListener)
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        ChatVoiceManager.stop()
        //Stop pending uploads
        mMessages.filter {
            it.isUploading
        }.forEach {
            OssManager.stopPut(it.voice)
            OssManager.stopPut(it.image)
            OssManager.stopPut(it.video)
        }
    }

    //Press the back key in the fragment
    fun onBackPressed() {
        // The activity finishes only when back() returns true; a false result keeps the screen
        // open.
        if (requireView().findViewById<ChatInputView>(R.id.ll_inputview).back()){
            mActivity.finish()
        }
    }

    override fun getContentView() = R.layout.fragment_chat_single

    /**
     * Uses requireView(), so it has to run after the view exists; every LiveData observer here is
     * bound to this fragment as lifecycle owner.
     */
    override fun initListener() {
        RemarkManager.setOnRemarkListener(mOnRemarkListener)
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        // The call entry's label depends on whether a phone number is known: null or empty shows
        // the dial text, a number shows the talk text.
        mMyViewModel.mBuyPhone.observe(this) {
            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                .findTextView(ChatExtendView.Type.CALL)?.text = if (it.isNullOrEmpty()) "拨打电话" else "和TA通话"
        }
        mMyViewModel.mBuyPhoneStatus.observe(this){
            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                .findTextView(ChatExtendView.Type.CALL)?.text = if (it?.phone.isNullOrEmpty()) "拨打电话" else "和TA通话"
        }
        mViewModel.mCommonWords.observe(this){
            if (it!=null) {
                mExtendView.setList(it)
            }
        }
        // The result is a pair whose first and second parts become the first and third constructor
        // arguments of the new common word; a null result shows nothing.
        mViewModel.mAddCommonWordResult.observe(this){
            if (it != null) {
                mExtendView.add(CommonWordBean(it.first, 2,it.second))
                showCustomToast("添加成功")
            }
        }
        mViewModel.mDeleteCommonWordResult.observe(this){
            if (it != null) {
                mExtendView.delete(it)
                showCustomToast("删除成功")
            }
        }
        // A confirmed order (confirm equals "Y") opens the order status page; anything else
        // reopens the order detail page with request code 99, so its result comes back through
        // onActivityResult and is sent as an order message.
        mViewModel.mCustomerServiceOrderDetail.observe(this){
            if (it != null) {
                if (it.confirm == "Y"){
                    //进入订单状态页面
                    ARouter.getInstance().build("/employer/orderStatus")
                            .withString("ORDER_NO", it.employerOrderNo)
                            .navigation()
                }else {//未预约-重新创建
                    // The employer id is the numeric part of whichever side is the employer: the
                    // chat partner when the current user is customer service, otherwise the
                    // logged-in user, each divided by 10 to drop the last digit; a parse failure
                    // falls back to an empty string.
                    val employerId: String?
                    val customerServiceId: String?
                    if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                        employerId = try {
                            mUserId?.toLong()?.div(10)?.toString()?:""
                        }catch (e: Exception){
                            ""
                        }
                        customerServiceId = ChatManager.getLoginUser()
                    } else {
                        employerId = try {
                            ChatManager.getLoginUser()?.toLong()?.div(10)?.toString()
                        }catch (e: Exception){
                            ""
                        }
                        customerServiceId = mUserId?:""
                    }
                    ARouter.getInstance().build("/employer/customerServiceOrderDetail")
                            .withSerializable("orderInfo",it as Serializable)
                            .withString("employerId", employerId)
                            .withString("customerServiceId",customerServiceId )
                            .navigation(mActivity, 99)
                }

            }
        }
        mViewModel.mSetAutoReplyResult.observe(this){
            if (it==true){
                showCustomToast("设置成功")
            }
        }
        // Keeps one status entry in the extend bar: status 1 shows the online entry, while any
        // other status or a null bean shows the offline entry; the opposite type is removed first
        // so both never show.
        mViewModel.mCustomerServiceStatusBean.observe(this){
            if (it != null){
                if (it.userCustomerServiceStatus == 1){//在线
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                        .remove(ChatExtendView.Type.CUSTOMER_SERVICE_OFFLINE)
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(ChatExtendView.Type.CUSTOMER_SERVICE_ONLINE)

                }else {//离线
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                        .remove(ChatExtendView.Type.CUSTOMER_SERVICE_ONLINE)
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(ChatExtendView.Type.CUSTOMER_SERVICE_OFFLINE)

                }
            }else {
                requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                    .remove(ChatExtendView.Type.CUSTOMER_SERVICE_ONLINE)
                requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(ChatExtendView.Type.CUSTOMER_SERVICE_OFFLINE)

            }
        }
        // Writes the changed status into the current bean and reassigns the value so the status
        // observer above runs again; a null result counts as 1. With no bean loaded, apply returns
        // null and the offline entry is shown.
        mViewModel.mCustomerServiceChangeStatusResult.observe(this) {
            mViewModel.mCustomerServiceStatusBean.value = mViewModel.mCustomerServiceStatusBean.value?.apply {
                userCustomerServiceStatus = it ?: 1
            }
        }

        requireView().findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            if (requireView().findViewById<ChatInputView>(R.id.ll_inputview).back()){
                mActivity.finish()
            }
        }
        requireView().findViewById<ActionBar>(R.id.actionbar).setOnImage1ClickListener {
            ARouter.getInstance().build("/chat/singleSetting")
                .withString("userId",mUserId)
                .withString("userName",mUserName)
                .navigation()
        }
        requireView().findViewById<ChatRecyclerView>(R.id.rv_content)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The message at the last visible position counts as seen and leaves the unread
                // list; getOrNull makes an out-of-range position harmless.
                mMessages.getOrNull(layoutManager.findLastVisibleItemPosition())?.apply {
                    mNoReadMessages.remove(this)
                    showNewCount()
                }
                // Reaching the final item marks every received message as seen, including ones
                // that never sat at the last visible position.
                if (layoutManager.findLastVisibleItemPosition()==layoutManager.itemCount-1){
                    mNoReadMessages.clear()
                    showNewCount()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // History is requested only when scrolling stops with item 0 fully visible; the
                // oldest loaded message is flagged to show its time before older ones go above it,
                // and getHistory's guard drops the call if a load is running or history is
                // exhausted.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    //滑到顶部时加载历史消息
                    if (layoutManager.findFirstCompletelyVisibleItemPosition()==0){
                        mMessages[0].isShowTime = true
                        getHistory()
                    }
                }
            }
        })
        //点击空白处收起输入面板
        requireView().findViewById<ChatRecyclerView>(R.id.rv_content).setOnEmptyClickListener {
            requireView().findViewById<ChatInputView>(R.id.ll_inputview).back()
        }
        //send text message
        requireView().findViewById<ChatInputView>(R.id.ll_inputview).setOnSendClickListener {
            // Same pattern as onActivityResult: append and scroll now, redraw when the send
            // callback fires.
            val message = ChatMessageBean.createSendText(mUserId,false, it)
            ChatMessageManager.sendTextMessage(mUserId,null, it){ _, code ->
                mAdapter.notifyDataSetChanged()
            }
            mMessages.add(message)
            mAdapter.notifyDataSetChanged()
            scrollToBottom()
        }

        // When the input view hides its extend panel, the extend bar's selection is cleared so no
        // entry stays highlighted.
        requireView().findViewById<ChatInputView>(R.id.ll_inputview).setOnExtendViewGoneListener {
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).clearSelected(0)
        }
        requireView().findViewById<ChatInputView>(R.id.ll_inputview).setOnScrollToBottomListener {
            scrollToBottom()
        }
        // Requests microphone and external-storage permission whenever the input view asks for it.
        requireView().findViewById<ChatInputView>(R.id.ll_inputview).setRequestPermissionListener {
            RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            }
        }
        //Send voice message
        requireView().findViewById<ChatInputView>(R.id.ll_inputview).setOnRecordFinishListener { path, time ->
            val message = ChatMessageBean.createSendVoice(mUserId,false, path!!, time)
            // The voice bean is listed before its upload starts; VoiceUploadListener gets the bean
            // wrapped in a Ref.ObjectRef together with this fragment, and the recorder's path is
            // asserted non-null above.
            mMessages.add(message)
            OssManager.put(OssManager.Type.CHAT, path, VoiceUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = message }, this@SingleChatFragment))
            mAdapter.notifyDataSetChanged()
            scrollToBottom()
        }
        // Tapping the new-messages badge jumps to the end, which also empties the unread list.
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_new_count).setOnClickListener { scrollToBottom() }
        //拓展栏
        requireView().findViewById<ChatExtendView>(R.id.ll_extend).setOnClickListener { select, type ->
            if (Util.isFastClick()) return@setOnClickListener false
            // The Boolean returned goes back to ChatExtendView: COMMON_WORD returns the inverse of
            // its current selection, CALL returns true, and every other entry, like a click
            // rejected by Util.isFastClick, returns false.
            when (type) {
                ChatExtendView.Type.COMMON_WORD -> { //快捷回复
                    requireView().findViewById<ChatInputView>(R.id.ll_inputview).changeExtendView(!select)
                    return@setOnClickListener !select
                }
                ChatExtendView.Type.CONSIGNMENT_ORDER -> { //寄件单
                    // Request code 99 routes the created order back to onActivityResult; the
                    // employer id is the partner id without its last digit, or empty when it
                    // cannot be parsed.
                    ARouter.getInstance().build("/employer/orderCreate")
                            .withString("employerId", try {
                                mUserId?.toLong()?.div(10)?.toString()?:""
                            }catch (e: Exception){
                                ""
                            })
                            .withString("customerServiceId",ChatManager.getLoginUser())
                            .navigation(mActivity, 99)
                }
                ChatExtendView.Type.AUTO_REPLY->{//自动回复
                    // The dialog opens with the currently loaded auto-reply content, if any, and
                    // the confirmed text is saved for the logged-in user; mSetAutoReplyResult then
                    // shows the toast.
                    AddAutoReplyDialog(mContext,mViewModel.mAutoReply.value?.content) {
                        mViewModel.setCustomerServiceAutoReply(ChatManager.getLoginUser(),it)
                    }.show()
                }
                ChatExtendView.Type.SEND_OLD_ORDER->{ //send old order
                    ARouter.getInstance().build("/employer/orderChooseOldOrder")
                        .navigation(mActivity, 100)
                }
                // The online entry asks to switch to status 2 and the offline entry to status 1;
                // the outcome arrives through mCustomerServiceChangeStatusResult.
                ChatExtendView.Type.CUSTOMER_SERVICE_ONLINE-> {//客服在线
                    mViewModel.changeCustomerServiceStatus(mContext,AppManager.mRole?.userId?:"",2)
                }
                ChatExtendView.Type.CUSTOMER_SERVICE_OFFLINE-> {//客服离线
                    mViewModel.changeCustomerServiceStatus(mContext,AppManager.mRole?.userId?:"",1)
                }
                ChatExtendView.Type.MORE_LOCATION -> {//定位
                    ARouter.getInstance().build("/chat/mapSearchAddress").navigation(mActivity, 0)
                }
                ChatExtendView.Type.MORE_IMAGE -> {//相册
                    imageClick()
                }
                ChatExtendView.Type.MORE_CAMERA -> {//拍照
                    cameraClick()
                }
                ChatExtendView.Type.MORE_VOICE -> {//语音通话
                    ARouter.getInstance().build("/chat/voiceCall").withString("callId",mUserId).withInt("callScene",3).navigation()
                }
                ChatExtendView.Type.MORE_VIDEO -> {//视频通话
                    ARouter.getInstance().build("/chat/videoCall").withString("callId",mUserId).withInt("callScene",3).navigation()
                }
                ChatExtendView.Type.CALL -> {
                    // Workers go through checkPayPhoneStatus; every other role opens the pay page
                    // with type 2 and the partner id split at its last digit, so "12343" gives
                    // userId "1234" and userType 3.
                    if (AppManager.mUserType == RoleEnum.WORKER.role) {
                        checkPayPhoneStatus()
                    } else {
                        ARouter.getInstance().build("/base/pay").withInt(
                            "type"
                            , 2
                        ).withString(
                            "userId"
                            , mUserId?.toLong()?.div(10)?.toString() ?: ""
                        ).withInt(
                            "userType"
                            , mUserId?.toLong()?.mod(10) ?: 1
                        ).navigation()
                    }
                    return@setOnClickListener true
                }
                else -> {}
            }
            return@setOnClickListener false
        }
        //chat room
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_chatroom).setOnClickListener {
            // The cast requires the host activity to be ChatActivity; the keyboard is hidden
            // before the chat room opens.
            requireView().findViewById<ChatInputView>(R.id.ll_inputview).hideSoftInput()
            (mActivity as ChatActivity).openChatRoom()
        }
        mExtendView.setOnAddListener {
            mViewModel.addCommonWord(mContext, ChatManager.getLoginUser(),it)
        }
        mExtendView.setOnDeleteListener {
            mViewModel.deleteCommonWord(mContext,it)
        }
        // Tapping a common word sends it as a text message with the same append-then-redraw flow
        // as the send button.
        mExtendView.setOnClickListener {
            val message = ChatMessageBean.createSendText(mUserId,false, it)
            ChatMessageManager.sendTextMessage(mUserId,null, it){ _, code ->
                mAdapter.notifyDataSetChanged()
            }
            mMessages.add(message)
            mAdapter.notifyDataSetChanged()
            scrollToBottom()
        }
    }

    /**
     * Decides the call action for workers from mBuyPhoneStatus: a known number dials at once;
     * otherwise a null status shows a toast, a balance of 0 opens the number-choosing page, and a
     * positive balance asks before spending one use.
     */
    private fun checkPayPhoneStatus() {
        if (mMyViewModel.mBuyPhoneStatus.value?.phone.isNullOrEmpty()){
            if (mMyViewModel.mBuyPhoneStatus.value != null){
                val remain: Int = mMyViewModel.mBuyPhoneStatus.value!!.balance
                if (remain == 0){
                    ARouter.getInstance().build("/base/ChoosePhoneNumActivity").navigation()
                }else{
                    val str1 = "您当前剩余" + remain +"次拨打雇主电话次数，是否使用1次，获取雇主电话"
                    val ss = SpannableString(str1)
                    val span = ForegroundColorSpan(mContext.color(R.color.red))
                    // Colours the first match of the balance followed by the count character; with
                    // remain = 5 the span covers "5次". The text before the balance has no digits,
                    // so the first match is the balance even when remain is 1.
                    ss.setSpan(span, str1.indexOf(remain.toString() + "次"),
                        str1.indexOf(remain.toString() + "次") + (remain.toString() + "次").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContext.showHintDialog("提示", null, ss,
                        "取消", "使用1次") {
                        // Only a callback value of 1 spends a use, passing the partner id split at
                        // its last digit.
                        if (it==1){
                            mMyViewModel.payBuyPhoneWithCallPhoneCount(
                                mContext
                                ,mUserId?.toLong()?.div(10)?.toString()?:"",
                                mUserId?.toLong()?.mod(10)?:1
                            )
                        }
                    }.show()
                }
            }else{
                showCustomToast("当前剩余次数null")
            }
        }else{
            ActivityManager.intentToDial(mContext, mMyViewModel.mBuyPhoneStatus.value?.phone!!)
        }
    }

    /**
     * Reads the rest of the arguments, clears this user's unread state, fills the extend bar by
     * role and partner id, attaches the adapter and input view, then requests the first history
     * page and the common words.
     */
    override fun init() {
        mUserName = arguments?.getString("userName")
        mToV2Message = arguments?.getSerializable("toMessage") as? V2TIMMessage
        ChatMessageManager.clearUserNoReadMessage(mUserId)
        requireView().findViewById<ActionBar>(R.id.actionbar).setTitle(RemarkManager.getRemark(mUserId,null,mUserName))
        // A partner id ending in 3 gets the old-order entry instead of common words, and further
        // down gets the media set with voice and video calls instead of the call entry.
        if (mUserId?.toLong()?.rem(10)==3L){
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(ChatExtendView.Type.SEND_OLD_ORDER)
        }else requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(ChatExtendView.Type.COMMON_WORD)

        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role){//客服
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(
                    ChatExtendView.Type.CONSIGNMENT_ORDER
                    , ChatExtendView.Type.AUTO_REPLY)
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_chatroom).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_chatroom).text = ChatConversationManager.getOtherNoReadCount(mConversationId,false).toString()
            mViewModel.getCustomerServiceAutoReply(ChatManager.getLoginUser())
            mViewModel.getCustomerServiceStatus(AppManager.mRole?.userId?:"")
        }else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_chatroom).visibility = View.GONE
            requireView().findViewById<ActionBar>(R.id.actionbar).setCount(ChatConversationManager.getOtherNoReadCount(mConversationId))
        }
        // The call entry appears only for non-customer-service users whose partner id does not end
        // in 3, and it starts selected; every other case gets voice and video call entries
        // instead.
        if (AppManager.mUserType != RoleEnum.CUSTOMER_SERVICE.role && mUserId?.toLong()?.rem(10)!=3L) {//加电话
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(
                    ChatExtendView.Type.CALL
                    , ChatExtendView.Type.MORE_LOCATION, ChatExtendView.Type.MORE_IMAGE, ChatExtendView.Type.MORE_CAMERA)
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).findTextView(ChatExtendView.Type.CALL)?.isSelected = true
        } else {
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).add(
                    ChatExtendView.Type.MORE_LOCATION, ChatExtendView.Type.MORE_IMAGE, ChatExtendView.Type.MORE_CAMERA, ChatExtendView.Type.MORE_VOICE, ChatExtendView.Type.MORE_VIDEO)
        }
        requireView().findViewById<ChatRecyclerView>(R.id.rv_content).adapter = mAdapter
        // The input view hosts the face panel and the common-words panel; the other panel slot is
        // passed as null.
        requireView().findViewById<ChatInputView>(R.id.ll_inputview).attach(mActivity,mFaceView,null, mExtendView)
        //获取第一页
        getHistory()
        //获取快捷回复列表
        mViewModel.getCommonWords(ChatManager.getLoginUser())
        // With no name in the arguments, the partner's nickname is fetched and the title is
        // rebuilt with the same RemarkManager call as above; a failed or empty lookup leaves the
        // title unchanged.
        if (mUserName.isNullOrEmpty()){
            ChatManager.getUserInfo(mutableListOf(mUserId?:"")){ code, list ->
                if (code&&!list.isNullOrEmpty()) {
                    mUserName = list[0].nickName
                    requireView().findViewById<ActionBar>(R.id.actionbar).setTitle(RemarkManager.getRemark(mUserId,null, mUserName))
                }
            }
        }
    }

    /**
     * Builds five items for mMoreView that start the same actions as the matching extend bar
     * entries, with request code 0 for location so its result reaches onActivityResult.
     */
    private fun initMoreView() {
        mMoreView.addItem(
            ChatMoreView.Item(R.drawable.ic_chat_more_location, "位置") {//定位
                ARouter.getInstance().build("/chat/mapSearchAddress").navigation(mActivity, 0)
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_image, "图片") {
                imageClick()
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_camera, "拍照") {
                cameraClick()
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_voice, "语音通话") {//语音通话
                ARouter.getInstance().build("/chat/voiceCall").withString("callId",mUserId).withInt("callScene",3).navigation()
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_video, "视频通话") {//视频通话
                ARouter.getInstance().build("/chat/videoCall").withString("callId",mUserId).withInt("callScene",3).navigation()
            }
        )
    }

    /**
     * Finds the row holding the message with this id and redraws only that row; if the id occurs
     * more than once the last position wins, and no match redraws nothing. The notify is posted to
     * the RecyclerView's queue, not run inside the caller.
     */
    fun refreshItem(msgId: String?) {
        var itemIndex = -1
        mMessages.forEachIndexed { index, chatMessageBean ->
            if (msgId==chatMessageBean.id){
                itemIndex = index
            }
        }
        if (itemIndex>=0){
            view?.findViewById<ChatRecyclerView>(R.id.rv_content)?.post {
                mAdapter.notifyItemChanged(itemIndex)
            }
        }
    }

    /**
     * Loads one page of 20 older messages, or hands over to findHistoryMessage when a target
     * message was passed in; the guard makes calls during a load, or after a short page, return at
     * once.
     */
    private fun getHistory() {
        try {
            if (isGetHistory) return
            isGetHistory = true
            requireView().findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
            // launch is called on the fragment itself and the job is kept so onDestroy can cancel
            // it; the page itself arrives through the getUserHistory callback.
            mHistoryJob = launch {
                try {
                    if (mToV2Message == null){
                        ChatMessageManager.getUserHistory(mUserId, mLastV2Message,20){ list ->
                            val messages = mutableListOf<ChatMessageBean>()
                            list?.forEach { m ->
                                val message = ChatMessageManager.toMessage(m)
                                // Each converted message is inserted at index 0, which reverses
                                // the page order before it is prepended; messages of type NONE are
                                // dropped.
                                if (message.type!=MessageType.NONE) messages.add(0,message)
                            }
                            view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                            val posstionStart = mMessages.size
                            mMessages.addAll(0,messages)
                            // New rows are announced first, then the old rows, now shifted down,
                            // are redrawn: with 5 loaded and 20 fetched, rows 0 to 19 are inserted
                            // and 20 to 24 changed. Only the first page, when the list was empty,
                            // scrolls to the bottom.
                            mAdapter.notifyItemRangeInserted(0,messages.size)
                            mAdapter.notifyItemRangeChanged(messages.size,posstionStart)
                            if (posstionStart == 0) scrollToBottom()
                            //不足一页时不再加载
                            if (list != null && list.size >= 20) {
                                // The cursor takes the last raw message of the page, before NONE
                                // filtering, so dropped messages still advance paging.
                                mLastV2Message = list.last()
                                isGetHistory = false
                            }
                        }
                    }else findHistoryMessage(mutableListOf())
                } catch (e: Exception) {
                    // On an exception the job is cancelled and its reference cleared; the guard
                    // flag is left as it was.
                    mHistoryJob?.cancel()
                    mHistoryJob = null
                }
            }
        } catch (e: Exception) {
            mHistoryJob?.cancel()
            mHistoryJob = null
        }
    }

    //获取到指定消息为止
    private fun findHistoryMessage(old: MutableList<ChatMessageBean>) {//第一页的数据
        // Pages back through history, carrying the messages gathered so far in old, until the
        // message with mToV2Message's msgID appears or history runs out; everything gathered is
        // then prepended in one insert.
        val list = mutableListOf<ChatMessageBean>()
        list.addAll(old)
        ChatMessageManager.getUserHistory(mUserId, mLastV2Message,20){
            var target: ChatMessageBean? = null //定位数据
            if (it!=null){
                it.forEach { m ->
                    val message = ChatMessageManager.toMessage(m)
                    // The target is kept only if its type is not NONE; a NONE target is skipped
                    // and paging goes on.
                    if (m.msgID == mToV2Message!!.msgID){
                        if (message.type!=MessageType.NONE) {
                            list.add(0,message)
                            target = message
                        }
                    }else if (message.type!=MessageType.NONE)list.add(0,message)
                }
                // Not found: a full page moves the cursor and recurses with the gathered list; a
                // short or empty page ends the search, shows what was gathered and scrolls to the
                // bottom, returning with isGetHistory still set.
                if (target==null){//获取上一页数据
                    if (it.isNotEmpty()&&it.size>=20){
                        mLastV2Message = it.last()
                        findHistoryMessage(list)
                    }else {
                        mToV2Message = null
                        view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                        val posstionStart = mMessages.size
                        mMessages.addAll(0,list)
                        mAdapter.notifyItemRangeInserted(0,list.size)
                        mAdapter.notifyItemRangeChanged(list.size,posstionStart)
                        scrollToBottom()
                    }
                    return@getUserHistory
                }else {
                    // Found: after the prepend, the target row is scrolled near the top with a 1dp
                    // offset. A full page moves the cursor and falls through to clear the flags; a
                    // short page returns with the flag still set, which ends history loading.
                    mToV2Message = null
                    view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                    val posstionStart = mMessages.size
                    mMessages.addAll(0,list)
                    mAdapter.notifyItemRangeInserted(0,list.size)
                    mAdapter.notifyItemRangeChanged(list.size,posstionStart)
                    (view?.findViewById<ChatRecyclerView>(R.id.rv_content)
                        ?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(mMessages.indexOf(target), 1.toDp())
                    if (it.isNotEmpty()&&it.size>=20){
                        mLastV2Message = it.last()
                    }else return@getUserHistory
                }
            }
            // Reached when the callback list is null, or after a found target on a full page;
            // clearing the state lets top-scroll loading work again.
            mToV2Message = null
            isGetHistory = false
            view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
        }
    }

    /**
     * Scrolls to the last item when isSend is true, or when the user was at the end before one
     * item was added: with 10 items and last visible position 8, 8 + 1 equals 9, so the new item
     * is followed. Scrolling clears the unread list, and the badge is refreshed either way.
     */
    fun scrollToBottom(isSend:Boolean = true) {//isSend 自己是否发送消息
        view?.findViewById<ChatRecyclerView>(R.id.rv_content)?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager
            if (isSend || layoutManager.findLastVisibleItemPosition()+1 == mAdapter.itemCount-1) {
                // Stopping a running fling first keeps it from overriding the jump.
                it.stopScroll()
                layoutManager.scrollToPositionWithOffset(mAdapter.itemCount - 1,0)
                mNoReadMessages.clear()
            }
            showNewCount()
        }
    }

    /**
     * Shows the badge with the unread count when there is at least one unread message, and hides
     * it when the list is empty.
     */
    @SuppressLint("SetTextI18n")
    fun showNewCount(){
        val size = mNoReadMessages.size
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_new_count).visibility = if (size>0) {
            requireView().findViewById<TextView>(R.id.tv_new_count).text = "${size}条新消息"
            View.VISIBLE
        }else View.GONE
    }

    /**
     * Opens the album for up to 9 items; each picked item becomes a message flagged as uploading
     * before its upload starts, and the list is redrawn once after all are added.
     */
    private fun imageClick(){

        PhotoUtil.startAlbum(mActivity, true, object : SelectCallback(){
            override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                photos?.forEach {
                    // Any type containing "video" becomes a video message with its duration;
                    // everything else becomes an image with width, height and size.
                    if (it.type.contains("video")){//video
                        val bean = ChatMessageBean.createSendVideo(mUserId,false, it.path, it.duration)
                        mMessages.add(bean)
                        bean.isUploading = true
                        OssManager.put(OssManager.Type.CHAT, it.path, VideoUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, this@SingleChatFragment))
                    }else {//image
                        val bean = ChatMessageBean.createSendImage(mUserId,false, it.path, it.width, it.height, it.size)
                        mMessages.add(bean)
                        bean.isUploading = true
                        //大图在协程中上传
                        if (FileUtil.getFolderSize(it.path)> 1024* 1000) launch {
                            OssManager.put(OssManager.Type.CHAT, it.path, ImageUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, this@SingleChatFragment))
                        }else {
                            OssManager.put(OssManager.Type.CHAT, it.path, ImageUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, this@SingleChatFragment))
                        }
                    }
                }
                // A null or empty selection adds nothing and does not scroll.
                if (!photos.isNullOrEmpty()) {
                    mAdapter.notifyDataSetChanged()
                    scrollToBottom()
                }
            }
            override fun onCancel() {
            }
        }, maxCount = 9)

    }
    /**
     * Same flow as imageClick for camera shots, which are all treated as images; shots over the
     * size limit go through compressAndUploadImage instead of a direct upload.
     */
    private fun cameraClick(){
        PhotoUtil.startCamera(mActivity, object : SelectCallback(){
            override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                photos?.forEach {
                    val bean = ChatMessageBean.createSendImage(mUserId,false, it.path, it.width, it.height, it.size)
                    mMessages.add(bean)
                    bean.isUploading = true
                    //大图在协程中上传
                    if (FileUtil.getFolderSize(it.path)> 1024* 1000) launch {
                        compressAndUploadImage(it, Ref.ObjectRef<ChatMessageBean>().apply { element = bean })
                    }else {
                        OssManager.put(OssManager.Type.CHAT, it.path, ImageUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, this@SingleChatFragment))
                    }
                }
                if (!photos.isNullOrEmpty()) {
                    mAdapter.notifyDataSetChanged()
                    scrollToBottom()
                }
            }
            override fun onCancel() {
            }
        })


    }

    /**
     * 聊天室入口抖动动画
     * @param shakeFactor 旋转幅度系数
     */
    fun shakeAnimation(shakeFactor: Float) {
        // Over 1000 ms with keyframes every 10% (100 ms), the entry shrinks to 0.9 for the first
        // 200 ms, grows to 1.1 from 300 to 900 ms and returns to 1 at the end; X and Y share the
        // frames so it scales evenly.
        val scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        )

        val scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        )

        // Rotation alternates between -3 and +3 times shakeFactor degrees, starting and ending at
        // 0; with the 1 passed by the conversation listener it swings 3 degrees each way.
        val rotateValuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3 * shakeFactor),
                Keyframe.ofFloat(.2f, -3 * shakeFactor),
                Keyframe.ofFloat(.3f, 3 * shakeFactor),
                Keyframe.ofFloat(.4f, -3 * shakeFactor),
                Keyframe.ofFloat(.5f, 3 * shakeFactor),
                Keyframe.ofFloat(.6f, -3 * shakeFactor),
                Keyframe.ofFloat(.7f, 3 * shakeFactor),
                Keyframe.ofFloat(.8f, -3 * shakeFactor),
                Keyframe.ofFloat(.9f, 3 * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        )

        // The three holders run together in one animator on the chat-room entry.
        ObjectAnimator.ofPropertyValuesHolder(view?.findViewById<View>(R.id.ll_chatroom),
            scaleXValuesHolder,scaleYValuesHolder, rotateValuesHolder)
                .setDuration(1000).start()
    }
    companion object {
        /**
         * Stores the three argument keys that mUserId, init and getHistory read back; a null
         * toMessage means normal paging from the newest page.
         */
        fun getInstance(userId: String?, userName: String?, toMessage: V2TIMMessage?): SingleChatFragment {
            return SingleChatFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putString("userName", userName)
                    putSerializable("toMessage",toMessage)
                }
            }
        }
    }

    /**
     * Returns true so that this fragment takes part in EventBus delivery to onEvent.
     */
    override fun isOpenEventBus() = true

    /**
     * Runs on the main thread and handles only CHAT_CALL_ADD_MESSAGE; a payload that is not a
     * ChatMessageBean, or one whose sendTo differs from this chat's user, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.CHAT_CALL_ADD_MESSAGE -> {
                val message = eventBean.any as? ChatMessageBean
                if (message == null || mUserId != message.sendTo) return
                mMessages.add(message)
                mAdapter.notifyDataSetChanged()
                scrollToBottom()
            }
            else -> {}
        }
    }

}
