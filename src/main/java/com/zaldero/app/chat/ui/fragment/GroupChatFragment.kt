/*
 * Runs one group chat screen for order-linked groups: it pages chat history from the IM layer into
 * mMessages, appends locally built message beans for text, voice, location and photos as they are
 * sent, and refreshes the shared ChatAdapter after every change to that list. ChatViewModel and
 * MyViewModel results arrive through LiveData observers registered in initListener; the order
 * detail observer is the hub that decides which extend-view buttons, top items, quick voices and
 * speaking limits apply, split by mType into ORDER and ORDER_TEMP groups. Manager listeners are
 * registered in initListener and removed in onDestroy using the same lazily created instances.
 * Background coroutines page history, fetch the group owner and poll group info; onDestroy cancels
 * them and stops pending uploads.
 */
package com.zaldero.app.chat.ui.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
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
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCallChooseDialog
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.util.PhotoUtil
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.ChatTopBean
import com.zaldero.app.chat.bean.ChatTopContentBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.bean.SearchAddressBean
import com.zaldero.app.chat.db.entity.SpeakCountEntity
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.ChatVoiceManager
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.manager.SpeakCountManager
import com.zaldero.app.chat.ui.adapter.ChatAdapter
import com.zaldero.app.chat.ui.dialog.OrderOfferDialog
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel
import com.zaldero.app.chat.weiget.ChatCommonWordsView
import com.zaldero.app.chat.weiget.ChatExtendView
import com.zaldero.app.chat.weiget.ChatFaceView
import com.zaldero.app.chat.weiget.ChatInputView
import com.zaldero.app.chat.weiget.ChatMoreView
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.chat.weiget.ChatQuickVoiceView
import com.zaldero.app.chat.weiget.ChatRecyclerView
import com.zaldero.app.chat.weiget.ChatTopLayout
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Fragment arguments come from getInstance; helper listeners and callbacks such as
 * GroupChatAdapterListener, SendResultCallback and HistoryLoadedCallback are built with this
 * instance, and several of its members are public so they can be reached from outside the class.
 */
class GroupChatFragment : BaseFragment() {

    companion object {

        /**
         * Stores the three values under the keys "groupId", "groupName" and "toMessage", which
         * mGroupId and init read back; a non-null toMessage makes the first history load search
         * for that message instead of loading only the newest page.
         */
        fun getInstance(
            groupId: String?,
            groupName: String?,
            toMessage: V2TIMMessage?
        ): GroupChatFragment {
            // A fresh instance per call, so every chat screen carries its own Bundle and its own
            // state.
            val fragment = GroupChatFragment()
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putString("groupName", groupName)
            bundle.putSerializable("toMessage", toMessage)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Created on first access, so any observer or call on it works from the first use onward
     * without separate setup.
     */
    val mViewModel by lazy { createViewModel(ChatViewModel::class.java) }
    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    /**
     * Null when the arguments lack the key; view model calls therefore pass mGroupId ?: "" while
     * manager calls receive the nullable value as it is.
     */
    val mGroupId by lazy { arguments?.getString("groupId") }
    /**
     * Derived once from mGroupId and used to read the unread count of other conversations for the
     * action bar.
     */
    val mConversationId by lazy { ChatManager.groupIdToConversationId(mGroupId) }
    /**
     * Fixed for the fragment's life; nearly every branch below splits on ORDER versus ORDER_TEMP,
     * and other types skip both kinds of special handling.
     */
    val mType by lazy { ChatGroupManager.getType(mGroupId) }

    var mGroupInfo: V2TIMGroupInfo? = null
    /**
     * Target message for the first history load; findHistoryMessage sets it back to null once the
     * message is found or paging runs out, after which getHistory takes the plain paging path.
     */
    private var mToV2Message: V2TIMMessage? = null
    /**
     * Built only in ORDER groups from the map top; location() refreshes the top layout with the
     * device position only while this is non-null.
     */
    private var mPickupAddressTop: ChatTopBean? = null
    var mGroupName: String? = null
    var mOwner: ChatGroupMemberBean? = null
    /**
     * Starts as null, so the first status result always counts as a change against both true and
     * false and may add an online or offline row.
     */
    var mEmployerOnline: Boolean? = null
    /**
     * Device position from init's location request, passed on to the offer dialog and the
     * grab-order request; stays null until a fix arrives.
     */
    private var mLatLng: LatLng? = null
    /**
     * Position from location(), which runs only in ORDER groups once permission is granted; it
     * feeds the pickup top's distance display.
     */
    private var mLocationLatLng: LatLng? = null

    /**
     * The three jobs are kept so onDestroy can cancel them; getGroupInfo replaces mGroupInfoJob on
     * every cycle.
     */
    private var mHistoryJob: Job? = null
    private var mOwnerJob: Job? = null
    private var mGroupInfoJob: Job? = null
    /**
     * Pause in milliseconds between group info requests in getGroupInfo.
     */
    val mDelay = 5000L

    /**
     * Guard against overlapping history loads; getHistory sets it and returns at once while it is
     * true.
     */
    var isGetHistory = false
    /**
     * Makes getTops and the quick voice load run only for the first order detail received, even
     * though onResume fetches the detail again on every resume.
     */
    private var isGetOther = false
    /**
     * Paging cursor handed to getGroupHistory; findHistoryMessage moves it to the last message of
     * each full page so the next request continues from there.
     */
    var mLastV2Message: V2TIMMessage? = null
    var isInitRole = false
    /**
     * Top item inserted by the tops observer in ORDER_TEMP groups; it is assigned outside this
     * class.
     */
    var mPeopleTop: ChatTopBean? = null

    private var isForeground = false

    /**
     * Starts as MEMBER; initRole pushes the current value into the adapter and top layout and
     * changes the input rules.
     */
    var mRole = ChatGroupMemberBean.Role.MEMBER
    /**
     * Rows that arrived while the list was not at the bottom; the scroll listener removes each one
     * once it becomes the last visible row, and showNewCount shows the size as a badge.
     */
    var mNoReadMessages = mutableListOf<ChatMessageBean>()
    /**
     * The adapter holds this same list, so every add or insert here must be followed by a notify
     * call on mAdapter.
     */
    val mMessages = mutableListOf<ChatMessageBean>()
    /**
     * Built lazily around mMessages; the adapter listener receives this fragment.
     */
    val mAdapter by lazy { ChatAdapter(mContext, mMessages, GroupChatAdapterListener(this)) }
    var mGroupMembers = mutableListOf<ChatGroupMemberBean>()
    /**
     * The three panels are attached to the input view in init; mExtendView is the common-words
     * panel that the COMMON_WORD button toggles.
     */
    private val mFaceView by lazy { ChatFaceView(mContext) }
    private val mMoreView by lazy { ChatMoreView(mContext) }
    private val mExtendView by lazy { ChatCommonWordsView(mContext) }

    /**
     * Lazy single instances, so the object registered in initListener is the same object removed
     * in onDestroy; removal depends on that identity.
     */
    private val mOnRemarkListener by lazy { GroupChatRemarkListener(this) }
    private val mOnGroupListener by lazy { GroupChatGroupListener(this) }
    private val mOnMessageListener by lazy { GroupChatMessageListener(this) }
    private val mOnConversationListener by lazy { GroupChatConversationListener(this) }

    override fun getContentView() = R.layout.fragment_chat_group

    /**
     * Handles results of the address search page, started with request code 0 from the location
     * item in initMoreView and with 1 from the PICK_UP_ADDRESS button; other codes and non-OK
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    (data?.getSerializableExtra("map") as? SearchAddressBean)?.let {
                        // The bean is built first so that the send call and the list row use the
                        // same address and coordinates.
                        val message = ChatMessageBean.createSendMap(
                            mGroupId,
                            isGroup = true,
                            location = it.address,
                            latitude = it.latitude,
                            longitude = it.longitude
                        )
                        // Sends with the bean's own fields, and the callback receives that same
                        // bean, so the row and the sent message match.
                        ChatMessageManager.sendMapMessage(
                            null,
                            mGroupId,
                            message.location,
                            message.latitude,
                            message.longitude,
                            SendResultCallback(message, this)
                        )
                        // The row appears at once, before the send finishes, and scrollToBottom
                        // with its default isSend = true always jumps to it.
                        mMessages.add(message)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }
                1 -> {
                    (data?.getSerializableExtra("map") as? SearchAddressBean)?.let {
                        val message = ChatMessageBean.createSendOrderLocation(
                            mGroupId,
                            isGroup = true,
                            location = it.address,
                            latitude = it.latitude,
                            longitude = it.longitude
                        )
                        ChatMessageManager.sendOrderLocationMessage(
                            null,
                            mGroupId,
                            message.location,
                            message.latitude,
                            message.longitude,
                            SendResultCallback(message, this)
                        )
                        mMessages.add(message)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                        // Code 1 also pins the place as the group's map top; on success the
                        // mMapTopResult observer broadcasts a top message and reloads the tops.
                        mViewModel.mapTop(mGroupId ?: "", it.latitude, it.longitude, it.address ?: "")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on every resume keeps the buttons current after returning from payment,
        // completion or detail pages, since the order detail observer rebuilds them each time.
        mViewModel.getOrderDetail(ChatManager.loginUser, mGroupId ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling mGroupInfoJob ends the repeating group info requests, because each cycle
        // starts the next one from inside its own job.
        mHistoryJob?.cancel()
        mOwnerJob?.cancel()
        mGroupInfoJob?.cancel()
        // Unread messages for the group are cleared both on entry in init and here on exit, so
        // anything that arrived while the screen was open is marked read.
        ChatMessageManager.clearGroupNoReadMessage(mGroupId)
        // Each removal uses the lazy instance registered in initListener; a new instance would
        // leave the registered one in place.
        RemarkManager.removeOnRemarkListener(mOnRemarkListener)
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
        ChatGroupManager.removeOnGroupListener(mOnGroupListener)
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        ChatVoiceManager.stop()
        //取消上传中的消息
        mMessages.filter { it.isUploading }.forEach {
            OssManager.stopPut(it.voice)
            OssManager.stopPut(it.image)
            OssManager.stopPut(it.video)
        }
    }

    /**
     * The input view's back() decides first; when it returns false the press is consumed and the
     * activity stays open.
     */
    fun onBackPressed() {
        if (requireView().findViewById<ChatInputView>(R.id.ll_inputview).back()) {
            mActivity.finish()
        }
    }

    /**
     * Registers the manager listeners, observes the view models with this fragment as lifecycle
     * owner and wires every view callback; the observers fire whenever the matching view model
     * call in init, onResume or a click handler posts a result.
     */
    override fun initListener() {
        ChatGroupManager.setOnGroupListener(mOnGroupListener)
        RemarkManager.setOnRemarkListener(mOnRemarkListener)
        //设置监听
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        //设置监听
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        // The call label reads "拨打电话" while the status has no phone (empty, missing, or no
        // status), as checkPayPhoneStatus treats it as not bought; a phone shows "和TA通话".
        mMyViewModel.mBuyPhoneStatus.observe(this) {
            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                .findTextView(ChatExtendView.Type.CALL)?.let { state ->
                    val phone = it?.phone.isNullOrEmpty()
                    state.text = if (phone) "拨打电话" else "和TA通话"

                }
        }
        //添加常用语列表
        mViewModel.mCommonWords.observe(this) {
            if (it != null) {
                mExtendView.setList(it)
            }
        }
        //添加常用语
        mViewModel.mAddCommonWordResult.observe(this) {
            if (it != null) {
                // Builds the new entry from the pair returned by the view model, with the fixed
                // value 2 as the middle argument, and appends it to the panel without reloading
                // the list.
                mExtendView.add(CommonWordBean(it.first, 2, it.second))
                showCustomToast("添加成功")
            }
        }
        //删除常用语
        mViewModel.mDeleteCommonWordResult.observe(this) {
            if (it != null) {
                mExtendView.delete(it)
                showCustomToast("删除成功")
            }
        }
        //订单状态
        mViewModel.mOrderDetail.observe(this) { order ->
            if (order == null) return@observe
            // Every order detail also refreshes the phone purchase status, which drives the CALL
            // label observer above.
            mMyViewModel.employerPhonePayStatus(order.employerOrderNo ?: "")
            mAdapter.setWorkAddress(order.workAddress, order.workLat, order.workLng)
            // ORDER_TEMP: status 10 builds the button row; any other status hides the quick voice
            // bar and clears every button, and hideAll below then disables input.
            if (mType == ChatGroupManager.Type.ORDER_TEMP) {
                when (order.status) {
                    10 -> {
                        requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                            .add(ChatExtendView.Type.COMMON_WORD)
                        // Each flag has a matching add and remove, so the row stays correct when
                        // the same order detail arrives again after a refetch with different
                        // flags.
                        if (order.grabAnOrder) {
                            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                                .add(ChatExtendView.Type.GRAB_ORDER)
                        } else {
                            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                                .remove(ChatExtendView.Type.GRAB_ORDER)
                        }
                        if (order.quotedPrice) {
                            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                                .add(ChatExtendView.Type.OFFER_ORDER)
                        } else {
                            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                                .remove(ChatExtendView.Type.OFFER_ORDER)
                        }
                        // Only workers get the CALL button, and it is shown selected.
                        if (AppManager.mUserType == RoleEnum.WORKER.role) {
                            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                                .add(ChatExtendView.Type.CALL)
                            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                                .findTextView(ChatExtendView.Type.CALL)?.isSelected = true
                        }
                        requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                            .add(ChatExtendView.Type.DETAIL_ORDER)
                    }

                    else -> {
                        requireView().findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).visibility =
                            View.GONE
                        requireView().findViewById<ChatExtendView>(R.id.ll_extend).clear()
                    }
                }
            }
            // ORDER groups always get the work list, order detail and common-word buttons; finish
            // application and employer phone depend on order status and user type.
            if (mType == ChatGroupManager.Type.ORDER) {
                requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                    .add(ChatExtendView.Type.WORK_LIST, 0)
                requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                    .add(ChatExtendView.Type.DETAIL_ORDER, 0)
                requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                    .add(ChatExtendView.Type.COMMON_WORD, 0)
                // employerOrderStatus 30 is the only value that shows the finish application
                // button.
                if (order.employerOrderStatus == 30) {
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                        .add(ChatExtendView.Type.APPLY_FINISH_ORDER, 1)
                } else {
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                        .remove(ChatExtendView.Type.APPLY_FINISH_ORDER)
                }
                if (AppManager.mUserType == RoleEnum.WORKER.role) {
                    requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                        .add(ChatExtendView.Type.EMPLOYER_MOBILE)
                }
            }
            // First order detail only: loads tops once, and loads quick voices only for ORDER_TEMP
            // groups whose status is 10.
            if (!isGetOther) {
                isGetOther = true
                getTops()
                if (mType == ChatGroupManager.Type.ORDER_TEMP) {
                    if (order.status == 10) {
                        getQuickVoice()
                    }
                }
            }
            // Runs after every order detail so the input hint and enabled state follow the latest
            // status.
            hideAll()
        }
        //雇主在线状态
        mViewModel.mOnlineStatus.observe(this) {
            if (it != null) {
                // Only the first entry of the result is read, matching the single owner id sent in
                // each request.
                it.result.getOrNull(0)?.let { employerOnlineBean ->
                    val order = mViewModel.mOrderDetail.value
                    if (order != null) {
                        // A row is added only when the online state flips, so repeated results
                        // with the same state add nothing.
                        if (mEmployerOnline != employerOnlineBean.isOnline()) {
                            mEmployerOnline = employerOnlineBean.isOnline()
                            if (order.status == 10) {
                                // The owner does not see rows about their own online state.
                                if (ChatManager.loginUser != mOwner?.userId) {
                                    if (mEmployerOnline == true) {
                                        mMessages.add(ChatMessageBean.createEmployerOnline())
                                    } else {
                                        mMessages.add(ChatMessageBean.createEmployerOffline())
                                    }
                                    mAdapter.notifyDataSetChanged()
                                    // isSend = false scrolls only if the reader was already at the
                                    // bottom; otherwise the new row stays off screen.
                                    scrollToBottom(isSend = false)
                                }
                            }
                        }
                    }
                    // The people top is refreshed on every result, changed or not.
                    if (mType == ChatGroupManager.Type.ORDER_TEMP) {
                        updatePeopleTop()
                    }
                }
            }
            // Each result, even a null one, schedules the next request 5000 ms later, so this
            // observer forms a polling loop; with no owner yet the request carries an empty id.
            launch {
                delay(5000)
                mViewModel.getOnlineStatus(mutableListOf(mOwner?.userId ?: ""))
            }
        }
        //订单置顶列表
        mViewModel.mTops.observe(this) {
            // Final order example: with an order card and two text tops in an ORDER_TEMP group the
            // list becomes card, people, text 1, text 2; in an ORDER group with a map top it
            // becomes card, pickup, text 1, text 2.
            val tops = arrayListOf<ChatTopBean>()
            /*群文本消息*/
            it?.messageList?.forEach { message ->
                tops.add(
                    ChatTopBean(
                        id = message.id,
                        type = ChatTopBean.Type.MESSAGE,
                        message = message.context
                    )
                )
            }

            if (mType == ChatGroupManager.Type.ORDER_TEMP) {
                if (mPeopleTop != null) {
                    if (tops.isNotEmpty()) {
                        if (tops[0].type == ChatTopBean.Type.ORDER_CARD) {
                            tops.add(1, mPeopleTop!!)
                        } else {
                            tops.add(0, mPeopleTop!!)
                        }
                    } else {
                        tops.add(0, mPeopleTop!!)
                    }
                }
            }
            if (mType == ChatGroupManager.Type.ORDER) {
                // True when the map text is null or non-empty; a null text becomes "", which Gson
                // parses to null, so no pickup top is built.
                if (it?.mapMessage?.context?.isEmpty() != true) {
                    val mapBean = Gson().fromJson(
                        it?.mapMessage?.context ?: "",
                        ChatTopContentBean.MapBean::class.java
                    )
                    if (mapBean != null) {
                        // A point counts only when both coordinates are non-zero and its address
                        // is non-empty; otherwise it is null and the top shows only the other
                        // point.
                        val workLatLng = if (
                            mapBean.workLat != 0.0 &&
                            mapBean.workLng != 0.0 &&
                            mapBean.workAddress.isNotEmpty()
                        ) {
                            LatLng(mapBean.workLat, mapBean.workLng)
                        } else {
                            null
                        }
                        val pickupLatLng = if (
                            mapBean.pickupLat != 0.0 &&
                            mapBean.pickupLng != 0.0 &&
                            mapBean.pickupAddress.isNotEmpty()
                        ) {
                            LatLng(mapBean.pickupLat, mapBean.pickupLng)
                        } else {
                            null
                        }
                        // mLocationLatLng may still be null here; location() later pushes the
                        // position into the top layout once a fix arrives.
                        mPickupAddressTop = ChatTopBean(
                            id = "",
                            type = ChatTopBean.Type.PICK_UP_ADDRESS,
                            workLatLng = workLatLng,
                            workAddress = mapBean.workAddress,
                            pickupLatLng = pickupLatLng,
                            pickupAddress = mapBean.pickupAddress,
                            locationLatLng = mLocationLatLng
                        )
                        tops.add(0, mPickupAddressTop!!)
                    }
                }
            }
            // Added last at index 0, so the order card always leads the list.
            if (it?.orderCardVO != null) {
                tops.add(0, ChatTopBean(id = "", type = ChatTopBean.Type.ORDER_CARD, orderBean = it.orderCardVO))
            }
            requireView().findViewById<ChatTopLayout>(R.id.ll_top).setList(tops)
        }
        //置顶地图
        mViewModel.mMapTopResult.observe(this) {
            // After a successful pin, an empty top message is sent to the group and the list is
            // reloaded.
            if (it == true) {
                ChatMessageManager.sendTopMessage(null, mGroupId, null)
                getTops()
            }
        }
        //上墙
        mViewModel.mContentTopResult.observe(this) {
            // Toasts only for admins; the broadcast and reload run for every successful result.
            if (it == true) {
                if (mRole.isAdmin()) showCustomToast("置顶成功")
                ChatMessageManager.sendTopMessage(null, mGroupId, null)
                getTops()
            } else {
                if (mRole.isAdmin()) showCustomToast("置顶失败")
            }
        }
        //删除置顶文本
        mViewModel.mDeleteTopResult.observe(this) {
            if (it == true) {
                if (mRole.isAdmin()) showCustomToast("删除置顶成功")
                ChatMessageManager.sendTopMessage(null, mGroupId, null)
                getTops()
            } else {
                if (mRole.isAdmin()) showCustomToast("删除置顶失败")
            }
        }
        //快捷语音列表
        mViewModel.mQuickVoice.observe(this) {
            // In ORDER_TEMP groups quick voices are dropped and input disabled unless status is
            // 10; otherwise each returned item is appended to the quick voice bar.
            if (mType == ChatGroupManager.Type.ORDER_TEMP) {
                if (mViewModel.mOrderDetail.value?.status != 10) {
                    hideAll()
                    return@observe
                }
            }
            it?.forEach { quickVoiceBean ->
                requireView().findViewById<ChatQuickVoiceView>(R.id.ll_quick_voice)
                    .add(quickVoiceBean)
            }
        }
        mViewModel.mOrderPayNo.observe(this) {
            if (it != null) {
                // With a pay number the payment page opens; the order detail is fetched again
                // whether or not a number came back.
                ARouter.getInstance()
                    .build("/worker/OrderPayActivity")
                    .withString("ORDER_NO", it)
                    .navigation()
            }
            mViewModel.getOrderDetail(ChatManager.loginUser, mGroupId ?: "")
        }
        //确认接单回调
        mViewModel.mOfferApplyBean.observe(this) {
            if (it != null) {
                // needPayStatus 1 leads to payment; any other value opens the worker order status
                // page for the same worker order number.
                if (it.needPayStatus == 1) {
                    ARouter.getInstance()
                        .build("/worker/OrderPayActivity")
                        .withString("ORDER_NO", it.workerOrderNo)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/worker/orderStatus")
                        .withString("ORDER_NO", it.workerOrderNo)
                        .navigation()
                }
            }
            mViewModel.getOrderDetail(ChatManager.loginUser, mGroupId ?: "")
        }
        //管理补费弹框
        mViewModel.mSupplementaryDetail.observe(this) {
            if (it != null) {
                // A positive money amount first shows the supplementary fee dialog and continues
                // in its callback; zero or less skips straight to nextStep.
                if (it.money > BigDecimal(0)) {
                    SupplementaryManager.show(mContext, it.money) {
                        nextStep(it.type)
                    }
                } else {
                    nextStep(it.type)
                }

            }
        }
        //返回
        requireView().findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            // Same rule as onBackPressed: the activity closes only when the input view's back()
            // returns true.
            if (requireView().findViewById<ChatInputView>(R.id.ll_inputview).back()) {
                mActivity.finish()
            }
        }
        //聊天详情
        requireView().findViewById<ActionBar>(R.id.actionbar).setOnImage1ClickListener {
            // The isOwner extra carries mRole.isAdmin(), not isOwner(), unlike the worker list
            // button below.
            ARouter.getInstance().build("/chat/groupSetting")
                .withString("groupId", mGroupId)
                .withString("groupName", mGroupName)
                .withBoolean("isOwner", mRole.isAdmin())
                .navigation()
        }

        //订单详情
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_order_detail).setOnClickListener {
            // Both roles open their detail page with employerOrderNo; other user types and a
            // missing order do nothing.
            val order = mViewModel.mOrderDetail.value
            if (order != null) {
                when (AppManager.mUserType) {
                    RoleEnum.EMPLOYER.role -> {
                        ARouter.getInstance()
                            .build("/employer/orderDetail")
                            .withString("ORDER_NO", order.employerOrderNo)
                            .navigation()
                    }
                    RoleEnum.WORKER.role -> {
                        ARouter.getInstance()
                            .build("/worker/orderDetail")
                            .withString("ORDER_NO", order.employerOrderNo)
                            .navigation()
                    }
                }
            }
        }

        //删除文本置顶
        requireView().findViewById<ChatTopLayout>(R.id.ll_top).setOnDeleteListener {
            // The removal result comes back through mDeleteTopResult, which broadcasts and reloads
            // tops on success.
            mViewModel.deleteTop(it)
        }

        //聊天内容
        requireView()
            .findViewById<ChatRecyclerView>(R.id.rv_chat_content)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The last visible row is taken out of the unread list; reaching the final item
                // clears the list entirely, and showNewCount updates the badge each time.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    mMessages.getOrNull(manager.findLastVisibleItemPosition())?.run {
                        mNoReadMessages.remove(this)
                        showNewCount()
                    }
                    if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                        mNoReadMessages.clear()
                        showNewCount()
                    }
                }

                // Once scrolling stops with the first row fully visible, that row is marked to
                // show its time and an older page is requested; isGetHistory stops repeated
                // requests while one is running.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                            mMessages[0].isShowTime = true
                            getHistory()
                        }
                    }
                }
            })

        //隐藏键盘更多布局
        requireView()
            .findViewById<ChatRecyclerView>(R.id.rv_chat_content)
            .setOnEmptyClickListener {
                // Tapping an empty area collapses the input panels; the return value of back() is
                // ignored here.
                requireView().findViewById<ChatInputView>(R.id.ll_inputview).back()
            }

        //发送按钮
        requireView()
            .findViewById<ChatInputView>(R.id.ll_inputview)
            .setOnSendClickListener {
                // Text is shown locally at once, and changeSpeakCount(true) then uses up one of
                // the limited messages in ORDER_TEMP groups.
                val message = ChatMessageBean.createSendText(mGroupId, isGroup = true, text = it)
                ChatMessageManager.sendTextMessage(
                    null,
                    mGroupId,
                    it,
                    SendResultCallback(message, this)
                )
                mMessages.add(message)
                mAdapter.notifyDataSetChanged()
                scrollToBottom()
                changeSpeakCount(true)
            }

        //隐藏功能布局
        requireView()
            .findViewById<ChatInputView>(R.id.ll_inputview)
            .setOnExtendViewGoneListener {
                // Clears the button highlight when the input view hides its panel, keeping the row
                // in step with what is visible.
                requireView().findViewById<ChatExtendView>(R.id.ll_extend).clearSelected()
            }

        //滚动到底部
        requireView()
            .findViewById<ChatInputView>(R.id.ll_inputview)
            .setOnScrollToBottomListener {
                scrollToBottom()
            }

        //权限请求
        requireView()
            .findViewById<ChatInputView>(R.id.ll_inputview)
            .setRequestPermissionListener {
                // Asks for audio and storage permission; the result is not checked here.
                RxPermissions(this)
                    .request(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE)
                    .subscribe { }
            }

        //录音完成
        requireView()
            .findViewById<ChatInputView>(R.id.ll_inputview)
            .setOnRecordFinishListener { path, duration ->
                val message = ChatMessageBean.createSendVoice(mGroupId, true, path!!, duration)
                // The voice row is added before its upload starts, and the listener receives the
                // bean wrapped in a reference holder; path is asserted non-null.
                mMessages.add(message)
                OssManager.put(
                    OssManager.Type.CHAT,
                    path,
                    VoiceUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = message }, this@GroupChatFragment)
                )
                mAdapter.notifyDataSetChanged()
                scrollToBottom()
            }

        //滚动到底部
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_new_count).setOnClickListener {
            scrollToBottom()
        }

        //选择快捷语音
        requireView().findViewById<ChatQuickVoiceView>(R.id.ll_quick_voice).setOnClickListener {
            // Admins send as EMPLOYER and everyone else as WORKER; the quick voice goes through
            // the manager and is shown in the quick voice bar, not added to mMessages.
            val role = if (mRole.isAdmin()) MessageRole.EMPLOYER else MessageRole.WORKER
            ChatMessageManager.sendQuickVoiceMessage(mGroupId, it.content, role.role, it.url)
            requireView().findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show)
                .add(
                    ChatMessageBean.createQuickVoice(it.content, role, it.url)
                )
        }

        //功能选项
        requireView().findViewById<ChatExtendView>(R.id.ll_extend).setOnClickListener { isSelect, type ->
            when (type) {
                //常用语
                ChatExtendView.Type.COMMON_WORD -> {
                    // Opening and closing the common-words panel follows the button's toggled
                    // state.
                    requireView().findViewById<ChatInputView>(R.id.ll_inputview)
                        .changeExtendView(!isSelect)
                    !isSelect
                }
                //抢单
                ChatExtendView.Type.GRAB_ORDER -> {
                    // Grab order and quoted offer both open the bond hint popup with a request
                    // object holding this fragment, before any order action runs.
                    mContext.bondHintPopupWindow(SupplementaryTwoRequest(this@GroupChatFragment))
                    false
                }

                //报价入群
                ChatExtendView.Type.OFFER_ORDER -> {
                    mContext.bondHintPopupWindow(SupplementaryOneRequest(this@GroupChatFragment))
                    false
                }
                //完工申请
                ChatExtendView.Type.APPLY_FINISH_ORDER -> {
                    mViewModel.mOrderDetail.value?.let {
                        // With no worker order number the employer completion page opens;
                        // otherwise the worker page opens with both order numbers.
                        if (it.workerOrderNo.isNullOrEmpty()) {
                            ARouter.getInstance().build("/employer/orderApplyCompletion")
                                .withString("ORDER_NO", it.employerOrderNo)
                                .navigation()
                        } else {
                            ARouter.getInstance().build("/worker/orderApplyCompletion")
                                .withString("ORDER_NO", it.workerOrderNo)
                                .withString("employerOrderNo", it.employerOrderNo)
                                .navigation()
                        }
                    }
                    false
                }
                //订单详情
                ChatExtendView.Type.DETAIL_ORDER -> {
                    mViewModel.mOrderDetail.value?.let {
                        when (AppManager.mUserType) {
                            RoleEnum.EMPLOYER.role -> {
                                ARouter.getInstance()
                                    .build("/employer/orderDetail")
                                    .withString("ORDER_NO", it.employerOrderNo)
                                    .navigation()
                            }
                            RoleEnum.WORKER.role -> {
                                ARouter.getInstance()
                                    .build("/worker/orderDetail")
                                    .withString("ORDER_NO", it.employerOrderNo)
                                    .navigation()
                            }
                            else -> {}
                        }
                    }
                    false
                }
                // 工人列表
                ChatExtendView.Type.WORK_LIST -> {
                    // Passes mRole.isOwner(), which may differ from the isAdmin() value used by
                    // the group settings page.
                    ARouter.getInstance()
                        .build("/chat/workerList")
                        .withString("groupId", mGroupId)
                        .withBoolean("isOwner", mRole.isOwner())
                        .navigation()
                    false
                }
                //取货点选择
                ChatExtendView.Type.PICK_UP_ADDRESS -> {
                    // Request code 1 sends the chosen place to the pickup branch of
                    // onActivityResult.
                    ARouter.getInstance().build("/chat/mapSearchAddress")
                        .navigation(mActivity, 1)
                    false
                }
                //雇主电话
                ChatExtendView.Type.EMPLOYER_MOBILE -> {
                    // Without an owner id there is no one to call, so the user gets a toast and
                    // the button is not selected.
                    if (mOwner?.userId.isNullOrEmpty()) {
                        showCustomToast("雇主信息错误")
                        return@setOnClickListener false
                    }
                    // The flag is true and the last argument is 2 in ORDER groups; every other
                    // type passes false and 1.
                    mContext.showCallChooseDialog(
                        mOwner?.userId,
                        mViewModel.mOrderDetail.value?.employerOrderNo,
                        ChatGroupManager.getType(mGroupId) == ChatGroupManager.Type.ORDER,
                        if (ChatGroupManager.getType(mGroupId) == ChatGroupManager.Type.ORDER) 2 else 1
                    )
                    false
                }

                ChatExtendView.Type.CALL -> {
                    // Same owner check as above, but it returns true so the button stays selected;
                    // only workers go on to the purchase check.
                    if (mOwner?.userId.isNullOrEmpty()) {
                        showCustomToast("雇主信息错误")
                        return@setOnClickListener true
                    }
                    if (AppManager.mUserType == RoleEnum.WORKER.role) {
                        checkPayPhoneStatus()
                    }
                    true
                }
                else -> false
            }
        }

        //添加自定义常用语
        mExtendView.setOnAddListener {
            // Success comes back through mAddCommonWordResult, which appends the entry and shows a
            // toast.
            mViewModel.addCommonWord(mContext, ChatManager.loginUser, it)
        }

        //删除自定义常用语
        mExtendView.setOnDeleteListener {
            mViewModel.deleteCommonWord(mContext, it)
        }

        //点击发送自定义常用语
        mExtendView.setOnClickListener {
            // Same path as the send button: optimistic row, scroll, then one speak count used.
            val message = ChatMessageBean.createSendText(mGroupId, isGroup = true, text = it)
            ChatMessageManager.sendTextMessage(null, mGroupId, it, SendResultCallback(message, this))
            mMessages.add(message)
            mAdapter.notifyDataSetChanged()
            scrollToBottom()
            changeSpeakCount(true)
        }
    }

    /**
     * With a bought phone it dials at once; with none and balance 0 it opens the number purchase
     * page; otherwise it asks whether to spend one call credit. Example: balance 3 gives
     * "您当前剩余3次…", and the span covers "3次" starting at its first index, length 2, in red.
     */
    fun checkPayPhoneStatus() {
        val phone = mMyViewModel.mBuyPhoneStatus.value?.phone.isNullOrEmpty()
        if (!phone) {
            ActivityManager.intentToDial(mContext, mMyViewModel.mBuyPhoneStatus.value?.phone!!)
        } else {
            mMyViewModel.mBuyPhoneStatus.value?.let {
                val balance = it.balance
                if (balance == 0) {
                    ARouter.getInstance()
                        .build("/base/ChoosePhoneNumActivity")
                        .navigation()
                } else {
                    // indexOf finds the first match, which is the balance number because it
                    // appears before the "使用1次" later in the text.
                    val ss = SpannableString("您当前剩余${balance}次拨打雇主电话次数，是否使用1次，获取雇主电话")
                    ss.setSpan(
                        ForegroundColorSpan(color(mContext, R.color.red)),
                        ss.indexOf("$balance" + "次"),
                        ss.indexOf("$balance" + "次") + ("$balance" + "次").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    mContext.showHintDialog(
                        title = "提示",
                        spanned = ss,
                        leftContent = "取消", rightContent = "使用1次"
                    ) {
                        // Only callback value 1 buys the phone; any other value does nothing.
                        if (it == 1) {
                            mMyViewModel.payBuyEmployerPhoneWithCallPhoneCount(
                                mContext,
                                mViewModel.mOrderDetail.value?.employerOrderNo ?: ""
                            )
                        }
                    }.show()

                }
            }
            if (mMyViewModel.mBuyPhoneStatus.value == null) {
                showCustomToast("当前剩余次数${mMyViewModel.mBuyPhoneStatus.value?.balance}")
            }
        }
    }

    /**
     * Type 1 opens the offer dialog and type 2 applies to grab the order at the per-person salary,
     * or 0 when it is missing; both need a loaded order detail and pass mLatLng, which may still
     * be null.
     */
    fun nextStep(type: Int) {
        if (type == 1) {//报价入群
            mViewModel.mOrderDetail.value?.let {
                OrderOfferDialog(
                    mContext, it.employerOrderNo,
                    it.workDurationHours,
                    it.welfare,
                    mLatLng
                ) {}.show(childFragmentManager, null)
            }
        }
        if (type == 2) {//抢单
            mViewModel.mOrderDetail.value?.let {
                mViewModel.offerOrderApply(
                    mContext,
                    it.employerOrderNo ?: "",
                    1,
                    it.everyoneSalary ?: BigDecimal.valueOf(0),
                    latLng = mLatLng,
                )
            }
        }
    }

    /**
     * Sets up views, listeners and panels, then starts the owner, group info, history, common word
     * and order detail loads; the order observers rely on the panels attached here.
     */
    override fun init() {
        if (ChatGroupManager.getType(mGroupId) == ChatGroupManager.Type.ORDER &&
            AppManager.mUserType == RoleEnum.EMPLOYER.role
        ) { //雇主首次进入该群时播放提示音
            // The MMKV list holds the ids of ORDER groups the employer has already entered, so the
            // sound plays only on the first visit; a null group id is stored as "".
            val enterGroupList: MutableList<String>? =
                getFromMMKV("EMPLOYER_ENTER_FINISH_CHAT_GROUP")
            if (enterGroupList == null || !enterGroupList.contains(mGroupId)) {
                MediaManager.playEmployerEnterFinishChatGroup()
                val list = enterGroupList ?: mutableListOf()
                list.add(mGroupId ?: "")
                list.setToMMKV(key = "EMPLOYER_ENTER_FINISH_CHAT_GROUP")
            }
        }

        // The location request here does not ask for permission first; mLatLng stays null until a
        // fix arrives.
        LocationManager.startLocation(mContext) {
            it?.run {
                mLatLng = LatLng(latitude, longitude)
            }
        }
        mGroupName = arguments?.getString("groupName")
        mToV2Message = arguments?.getSerializable("toMessage") as? V2TIMMessage

        // ORDER groups hide the quick voice bar and ask for location permission so the pickup top
        // can show distance.
        if (mType == ChatGroupManager.Type.ORDER) {
            requireView().findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).visibility = View.GONE
            location()
        }


        ChatMessageManager.clearGroupNoReadMessage(mGroupId)
        requireView().findViewById<ActionBar>(R.id.actionbar)
            .setTitle(RemarkManager.getRemark(null, mGroupId, mGroupName))
        requireView().findViewById<ActionBar>(R.id.actionbar)
            .setCount(ChatConversationManager.getOtherNoReadCount(conversationId = mConversationId))
        // The adapter must be set before history arrives, since every load notifies it.
        requireView().findViewById<ChatRecyclerView>(R.id.rv_chat_content).adapter = mAdapter
        requireView()
            .findViewById<ChatInputView>(R.id.ll_inputview)
            .attach(
                activity = mActivity,
                faceView = mFaceView, moreView = mMoreView, extendView = mExtendView
            )
        // ORDER_TEMP groups hide the extra input functions and record the time the screen was
        // entered.
        if (mType == ChatGroupManager.Type.ORDER_TEMP) {
            requireView().findViewById<ChatInputView>(R.id.ll_inputview).hideAllFunction()
            ChatConversationManager.saveTempLastTime(mGroupId ?: "", System.currentTimeMillis())
        }
        initMoreView() //初始化功能布局数据
        //获取群主
        getGroupOwner()
        //获取群信息
        getGroupInfo()
        //获取历史纪录
        getHistory()
        //常用语
        mViewModel.getCommonWords(ChatManager.loginUser)
        //获取订单详情，里面包含其他信息
        mViewModel.getOrderDetail(ChatManager.loginUser, mGroupId ?: "")
    }

    /**
     * Only with both location permissions does it start positioning; a fix at exactly 0.0 latitude
     * or longitude is ignored.
     */
    private fun location() {
        RxPermissions(this)
            .request(
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION,
            )
            .subscribe {
                if (it) {
                    LocationManager.startLocation(mContext) { location ->
                        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                            mLocationLatLng = LatLng(location.latitude, location.longitude)
                            if (mPickupAddressTop != null) {
                                requireView().findViewById<ChatTopLayout>(R.id.ll_top)
                                    .pickupNotifyDataSetChanged(
                                        mLocationLatLng
                                    )
                            }
                        }
                    }
                }
            }
    }

    /**
     * Adds location, album and camera items to the more panel; the location item uses request code
     * 0 so onActivityResult sends a plain map message.
     */
    private fun initMoreView() {
        mMoreView.addItem(
            ChatMoreView.Item(R.drawable.ic_chat_more_location, "位置") {
                ARouter.getInstance().build("/chat/mapSearchAddress")
                    .navigation(mActivity, 0)
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_image, "图片") {
                // Each selected photo becomes its own row and its own upload, up to 9.
                PhotoUtil.startAlbum(mActivity, true, GroupChatPhotoCallback(this@GroupChatFragment), maxCount = 9)
            },
            ChatMoreView.Item(R.drawable.ic_chat_more_camera, "拍照") {
                // Camera results go through the same photo callback as the album.
                PhotoUtil.startCamera(mActivity, GroupChatPhotoCallback(this@GroupChatFragment))
            }
        )
    }

    /**
     * Finds the last row whose id equals msgId and refreshes only that row; with no match the
     * index is -1 and nothing happens. A null msgId also matches rows whose id is null.
     */
    fun refreshItem(msgId: String?) {
        val last = mMessages.mapIndexedNotNull { index, message ->
            if (msgId == message.id) {
                index
            } else {
                null
            }
        }.lastOrNull() ?: -1
        if (last >= 0) {
            // Posting runs the notify after the current layout pass; when the view is gone, the
            // call is skipped.
            view?.findViewById<ChatRecyclerView>(R.id.rv_chat_content)?.post {
                mAdapter.notifyItemChanged(last)
            }
        }
    }


    /**
     * Shows the loading bar and starts one history load in the fragment's coroutine scope, either
     * a plain page after mLastV2Message or a search for mToV2Message; errors cancel and forget the
     * job.
     */
    private fun getHistory() {

        try {
            if (isGetHistory) return
            isGetHistory = true
            view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.VISIBLE
            mHistoryJob = launch {
                try {
                    if (mToV2Message == null) { //从本地获取消息
                        ChatMessageManager.getGroupHistory(
                            mGroupId, mLastV2Message,
                            HistoryLoadedCallback(this@GroupChatFragment)
                        )
                    } else {//查找位置
                        findHistoryMessage(arrayListOf())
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
     * Pages backward until mToV2Message is found or the history runs out, collecting rows in new.
     * Each page item is put at the front, so older pages end up ahead of the rows collected
     * earlier, e.g. pages [c,b,a] then [f,e,d] give d,e,f,a,b,c.
     */
    private fun findHistoryMessage(old: List<ChatMessageBean>) {
        var new = ArrayList<ChatMessageBean>()
        new.addAll(old)
        ChatMessageManager.getGroupHistory(
            mGroupId,
            mLastV2Message
        ) { messages ->
            if (messages != null) {
                var find: ChatMessageBean? = null
                // Employers do not see messages whose admin type is "create_finish_group";
                // everyone else sees all of them.
                messages.filter {
                    if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                        ChatMessageManager.toMessage(it).adminType != "create_finish_group"
                    } else {
                        true
                    }
                }.forEach {
                    val item = ChatMessageManager.toMessage(
                        it
                    )
                    if (it.msgID != mToV2Message!!.msgID) {

                        // Messages that convert to MessageType.NONE are dropped, including the
                        // target itself, in which case the search continues.
                        if (item.type != MessageType.NONE) new.add(0, item)
                    } else {
                        if (item.type != MessageType.NONE) {
                            new.add(0, item)
                            find = item
                        }
                    }
                }
                if (find == null) { //没找到， 继续查找
                    // A page with fewer than 20 messages means no more history; everything
                    // gathered is inserted at the top and the list jumps to the bottom.
                    if (messages.isNullOrEmpty() || messages.size < 20) { //本地没有更多消息， 停止查找消息
                        mToV2Message = null
                        view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                        val last = mMessages.size
                        mMessages.addAll(0, new)
                        mAdapter.notifyItemRangeInserted(0, new.size)
                        // The old rows now start at index new.size; last, their count before the
                        // insert, is passed as the changed range size.
                        mAdapter.notifyItemRangeChanged(new.size, last)
                        scrollToBottom()
                    } else {
                        mLastV2Message = messages.last()
                        // A full page without the target moves the cursor and recurses with the
                        // rows gathered so far.
                        findHistoryMessage(new)
                    }
                    return@getGroupHistory
                } else { //加载历史消息并定位到指定消息
                    mToV2Message = null
                    view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                    val last = mMessages.size
                    mMessages.addAll(0, new)
                    mAdapter.notifyItemRangeInserted(0, new.size)
                    mAdapter.notifyItemRangeChanged(new.size, last)
                    (
                            view
                                ?.findViewById<ChatRecyclerView>(R.id.rv_chat_content)?.layoutManager as? LinearLayoutManager
                            )?.scrollToPositionWithOffset(mMessages.indexOf(find), 1.toDp())
                    // Only when the page is full is the cursor moved and the code below reached,
                    // which resets isGetHistory; the early returns leave it set.
                    if (!messages.isNullOrEmpty() && messages.size >= 20) {
                        mLastV2Message = messages.last()
                    } else {
                        return@getGroupHistory
                    }
                }
            }

            // Also reached when the page is null, so the loading bar is hidden and loading can
            // start again.
            mToV2Message = null
            isGetHistory =
                false
            view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
        }

    }

    private fun getGroupOwner() {
        try {
            // The owner lookup runs inside a coroutine job so onDestroy can cancel it; initRole
            // starts it again after joining an ORDER_TEMP group.
            mOwnerJob = launch {
                try {
                    ChatGroupManager.getGroupOwner(mGroupId, GroupOwnerCallback(this@GroupChatFragment))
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
            // Each cycle asks for the group info, waits mDelay, then starts a new job through
            // getGroupInfo and leaves the loop, so the requests repeat every 5000 ms until the
            // current job is cancelled.
            mGroupInfoJob = launch {
                try {
                    while (true) {
                        ChatGroupManager.getGroupInfo(mGroupId, GroupInfoCallback(this@GroupChatFragment))
                        delay(mDelay)
                        getGroupInfo()
                        break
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

    fun getTops() {
        // Results come back through the mTops observer, which rebuilds the whole top list.
        mViewModel.getTops(mGroupId ?: "")
    }

    private fun getQuickVoice() {
        // Admins ask for EMPLOYER quick voices and everyone else for WORKER ones, matching the
        // role the click handler sends with.
        val role = if (mRole.isAdmin()) MessageRole.EMPLOYER.role else MessageRole.WORKER.role
        mViewModel.getQuickVoice(role)
    }

    /**
     * Applies the role to the adapter and top layout; in ORDER_TEMP groups admins get the answer
     * hint and others see their remaining speak count, then the group is joined and, on success,
     * the owner is fetched again.
     */
    fun initRole() {
        isInitRole = true
        mAdapter.setRole(mRole)
        requireView().findViewById<ChatTopLayout>(R.id.ll_top).setRole(mRole)
        if (mType == ChatGroupManager.Type.ORDER_TEMP) {
            if (mRole.isAdmin()) {
                requireView()
                    .findViewById<ChatInputView>(R.id.ll_inputview)
                    .changeInputHint("回答工人问题")
            } else {
                // false shows the remaining count without using one up.
                changeSpeakCount(false)
            }
            //加入群聊
            ChatGroupManager.joinGroup(mGroupId) {
                if (it) {
                    //获取群主
                    getGroupOwner()
                }
            }
        }
        //雇主选择取货点
        if (mType == ChatGroupManager.Type.ORDER && mRole.isOwner()) {
            // Only the owner of an ORDER group can choose a pickup point.
            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                .add(ChatExtendView.Type.PICK_UP_ADDRESS)
        }
    }

    fun updatePeopleTop() {
        // Skips the refresh when the view is gone or the top layout is hidden.
        if (view?.findViewById<View>(R.id.ll_top) == null) return
        if (requireView().findViewById<View>(R.id.ll_top).visibility != View.VISIBLE) return
        requireView()
            .findViewById<ChatTopLayout>(R.id.ll_top)
            .peopleNotifyDataSetChanged(
                mOwner?.avatar,
                mEmployerOnline,
                mGroupMembers
                    .filter { it.isMember() }
                    .sorted()
                    .map { (it.userId ?: "") to (it.avatar ?: "") as Any }
                    .toMutableList()
            )
    }

    /**
     * ORDER_TEMP groups only: a status other than 10 (or no detail yet) disables input with the
     * "招工已结束" hint; otherwise non-admins see how many of their 3 messages remain. Example: 1
     * stored gives 2 remaining and input stays on; 5 stored gives 0 after the floor.
     */
    private fun hideAll() {
        if (mType != ChatGroupManager.Type.ORDER_TEMP) return
        val isOrderStatus = mViewModel.mOrderDetail.value?.status == 10
        if (!isOrderStatus) {
            requireView().findViewById<ChatQuickVoiceView>(R.id.ll_quick_voice).visibility = View.GONE
            requireView().findViewById<ChatExtendView>(R.id.ll_extend).visibility = View.GONE
            requireView().findViewById<ChatInputView>(R.id.ll_inputview)
                .changeInputHint("招工已结束")
            requireView().findViewById<ChatInputView>(R.id.ll_inputview).changeInputEnable(false)
            return
        }

        if (mRole.isAdmin()) return
        var leftCount = (3 - SpeakCountManager.getSpeakCount(mGroupId ?: "")).coerceAtLeast(0)
        // Non-admin employers always get 0, which disables input and removes the common-word
        // button.
        if (!mRole.isAdmin() && AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            leftCount = 0
        }
        requireView().findViewById<ChatInputView>(R.id.ll_inputview)
            .changeInputHint("您当前发言剩余${leftCount}次")
        requireView().findViewById<ChatInputView>(R.id.ll_inputview)
            .changeInputEnable(leftCount != 0)
        if (leftCount == 0) {
            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                .remove(ChatExtendView.Type.COMMON_WORD)
        }
    }

    /**
     * Same limit as hideAll, but a send first increases and saves the stored count. Example: 2
     * stored, one send saves 3, leaving 0, so input is disabled and the common-word button
     * removed. A missing order detail does not block counting.
     */
    private fun changeSpeakCount(isSend: Boolean = true) {
        if (mType != ChatGroupManager.Type.ORDER_TEMP) return
        if (mRole.isAdmin()) return
        if (mViewModel.mOrderDetail.value != null && mViewModel.mOrderDetail.value?.status != 10) {
            hideAll()
            return
        }
        var count = SpeakCountManager.getSpeakCount(mGroupId ?: "")
        if (isSend) {
            count++
            SpeakCountManager.changeSpeakCount(
                SpeakCountEntity(0, mGroupId, count)
            )
        }
        var leftCount = (3 - count).coerceAtLeast(0)
        if (!mRole.isAdmin() && AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            leftCount = 0
        }
        requireView().findViewById<ChatInputView>(R.id.ll_inputview)
            .changeInputHint("您当前发言剩余${leftCount}次")
        requireView().findViewById<ChatInputView>(R.id.ll_inputview)
            .changeInputEnable(leftCount != 0)
        if (leftCount == 0) {
            requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                .remove(ChatExtendView.Type.COMMON_WORD)
        }
    }

    /**
     * A send always jumps to the last row and clears unread; otherwise it scrolls only when the
     * last visible row was the one before the newly added row. Example: 10 items, last visible
     * index 8, and 8 + 1 == 9, so it scrolls.
     */
    fun scrollToBottom(isSend: Boolean = true) {
        view?.findViewById<ChatRecyclerView>(R.id.rv_chat_content)?.run {
            (layoutManager as LinearLayoutManager).run {
                if (isSend ||
                    (findLastVisibleItemPosition() + 1 == mAdapter.itemCount - 1)
                ) {
                    stopScroll()
                    scrollToPositionWithOffset(mAdapter.itemCount - 1, 0)
                    mNoReadMessages.clear()
                }
            }
            // Runs whether or not a scroll happened, so the badge matches mNoReadMessages.
            showNewCount()
        }
    }

    /**
     * The badge reads "N条新消息" while any unread rows remain and is hidden at zero.
     */
    fun showNewCount() {
        val size = mNoReadMessages.size
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_new_count).apply {
            if (size > 0) {
                requireView().findViewById<TextView>(R.id.tv_new_count).text =
                    "${size}条新消息"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

}
