/*
 * Runs one voice call screen, either placing a call to the user id given as "callId" or, when that
 * id is empty, answering an incoming one. The activity leaves all call state to the shared
 * TRTCManager object: it starts or answers calls, toggles its mic and speaker flags, and receives
 * progress through mListener, which is registered in initListener and removed in onDestroy. init
 * sets up the layout after the record-audio permission is granted, and reset() rebuilds it from
 * TRTCManager's status when the screen is reopened with "isReset". While a call is running and the
 * overlay permission is held, ChatWindowService is started when this screen stops and stopped when
 * it resumes.
 */
package com.zaldero.app.chat.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.service.ChatWindowService
import com.zaldero.app.chat.util.Util
import com.zaldero.app.base.util.Util as BaseUtil

/**
 * 语音通话页面
 *
 */
class VoiceCallActivity : BaseFloatActivity() {

    override fun getContentView(): Int = R.layout.activity_chat_voice_call

    /**
     * Empty when the screen was opened for an incoming call. Non-empty means this side dials that
     * id, and the value is also compared with remote user ids in onUserAudioAvailable.
     */
    private val mCallId: String by lazy { intent.getStringExtra("callId") ?: "" }

    /**
     * True when an existing call is being shown again. init then keeps the current room and calls
     * reset() instead of starting or awaiting a new call.
     */
    private val isReset: Boolean by lazy { intent.getBooleanExtra("isReset", false) }

    /**
     * When true, the per-minute price line stays hidden and onNoPriceTips leaves it unchanged.
     */
    private val isFree: Boolean by lazy { intent.getBooleanExtra("isFree", false) }

    /**
     * Passed unchanged to TRTCManager.callUser and to every ChatWindowService intent; 3 is used
     * when the extra is absent.
     */
    private val callScene: Int by lazy { intent.getIntExtra("callScene", 3) }

    /**
     * Single listener instance, so the same object passed to addListener can later be passed to
     * removeListener. Every callback calls super first, then updates views or ends the screen.
     */
    private val mListener: TRTCManager.OnTRTCListener by lazy {
        object : TRTCManager.OnTRTCListener {

            override fun onUserInfo(infos: MutableList<V2TIMUserFullInfo>) {
                super.onUserInfo(infos)
                // Only the first entry of the list is used, for both the avatar and the displayed
                // name (the remark if RemarkManager has one).
                findViewById<XEGHeadView>(R.id.iv_avatar).setData(XEGHeadView.HeadBean(null, null, infos[0].faceUrl))
                findViewById<TextView>(R.id.tv_name).text =
                    RemarkManager.getRemark(infos[0].userID, null, infos[0].nickName)
            }

            override fun onAccept(mCallId: String?) {
                super.onAccept(mCallId)
                // The other side answered, so the screen switches to the connected layout and
                // starts audio through change().
                change()
            }

            override fun onReject(mCallId: String?) {
                super.onReject(mCallId)
                showCustomToast("对方已拒绝")
                finish()
            }

            override fun onCallingCancel() {
                super.onCallingCancel()
                showCustomToast("对方已取消")
                finish()
            }

            override fun onCallingTimeout() {
                super.onCallingTimeout()
                showCustomToast("对方已取消")
                finish()
            }

            override fun onNoResp(mCallId: String?) {
                super.onNoResp(mCallId)
                showCustomToast("对方无应答")
                finish()
            }

            override fun onLineBusy(mCallId: String?) {
                super.onLineBusy(mCallId)
                showCustomToast("对方忙线中")
                finish()
            }

            override fun onCallEnd() {
                super.onCallEnd()
                showCustomToast("通话结束")
                finish()
            }

            override fun onUserEnter(userId: String) {
                super.onUserEnter(userId)
            }

            override fun onUserLeave(userId: String) {
                // Any remote user leaving ends this screen, since only one other party is expected
                // in a voice call.
                super.onUserLeave(userId)
                showCustomToast("通话结束")
                finish()
            }

            override fun onTimeChange(time: String) {
                super.onTimeChange(time)
                // The only callback here that posts its view update to the UI thread.
                runOnUiThread { findViewById<TextView>(R.id.tv_time).text = time }
            }

            override fun onNetworkQuality(quality: TRTCCloudDef.TRTCQuality, remoteQuality: List<TRTCCloudDef.TRTCQuality>) {
                super.onNetworkQuality(quality, remoteQuality)
                // Local quality is checked first, so a poor local network hides any remote
                // warning. Only the first remote entry is looked at, and the text is cleared when
                // neither side is poor.
                when {
                    isLowQuality(quality) -> findViewById<TextView>(R.id.tv_network).text = "当前您的网络不佳"
                    remoteQuality.isNotEmpty() && isLowQuality(remoteQuality[0]) -> findViewById<TextView>(R.id.tv_network).text = "当前对方网络不佳"
                    else -> findViewById<TextView>(R.id.tv_network).text = null
                }
            }

            /** 拨号提示 */
            override fun onDialTips(message: String) {
                super.onDialTips(message)
                showCustomToast(message)
            }

            /** 发送消息 */
            override fun onSendMessage(message: ChatMessageBean) {
                super.onSendMessage(message)
            }

            override fun onUserAudioAvailable(userId: String, isAudioAvailable: Boolean) {
                super.onUserAudioAvailable(userId, isAudioAvailable)
                // Acts only when the user whose audio changed is the id this side dialled. On an
                // incoming call mCallId is empty, so this branch never runs.
                if (mCallId == userId) {
                    if (!isAudioAvailable) {
                        // Sends message type 5 with TRTCManager.getLongTime(), the same pair the
                        // hang-up button sends during a connected call, then stops the call and
                        // leaves the room before closing.
                        TRTCManager.sendMessage(5, TRTCManager.getLongTime())
                        showCustomToast("通话中断")
                        TRTCManager.stopCall()
                        TRTCManager.exitRoom()
                        finish()
                    }
                }
            }

            /** 无费用提醒 */
            override fun onNoPriceTips(leftTime: Long) {
                super.onNoPriceTips(leftTime)
                // Example: leftTime 30 shows a warning in which "30秒" is drawn in red. Free calls
                // keep their text unchanged.
                if (!isFree) {
                    findViewById<ShapeTextView>(R.id.tv_price).text =
                        Html.fromHtml("余额不足，通话将<font color=#F24822>${leftTime}秒</font>在后断开")
                }
            }

            /** 无费用结束 */
            override fun onNoPriceEnd() {
                super.onNoPriceEnd()
                // Follows the same order as the hang-up button in the CALLING state: send type 5
                // with the duration, toast, hang up, then finish.
                TRTCManager.sendMessage(5, TRTCManager.getLongTime())
                showCustomToast("通话结束")
                TRTCManager.hangup()
                finish()
            }

            /** 隐私号码 */
            override fun onPrivacyMobile(privacyMobile: String?) {
                super.onPrivacyMobile(privacyMobile)
                // Only makes the link visible. Its wording is set once in init, and the number is
                // read from TRTCManager when it is tapped.
                findViewById<TextView>(R.id.tv_privacy_mobile).visibility = View.VISIBLE
            }
        }
    }

    override fun resetStatusBar() {
        super.resetStatusBar()
        // Makes the status bar transparent with dark content and paints the navigation bar with
        // color_59.
        setStatusBarTransparent()
        setDarkMode()
        window.navigationBarColor = color(R.color.color_59)
    }

    override fun init() {

        /** 显示隐私号码 */
        findViewById<TextView>(R.id.tv_privacy_mobile).text =
            Html.fromHtml("对方长时间未接听，是否<font color=#FFCF00>立即拨打电话</font>")

        // Runs before the permission request. A fresh call leaves any room still held, while a
        // reopened call (isReset) keeps its room so it can go on.
        TRTCManager.stopLoop()
        if (!isReset) TRTCManager.exitRoom()

        RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe {
            if (it) {
                // The price text is always set, but it is shown only for paid calls. The checks
                // below may still hide it again.
                findViewById<ShapeTextView>(R.id.tv_price).text = "语音通话1.5元/分钟"
                if (!isFree) {
                    findViewById<ShapeTextView>(R.id.tv_price).visibility = View.VISIBLE
                } else {
                    findViewById<ShapeTextView>(R.id.tv_price).visibility = View.GONE
                }

                // Tests whether the id's last digit is 3, e.g. "1003" gives 1003 mod 10 = 3, so
                // true. Kotlin's mod follows the divisor's sign, so "-7" also gives 3. A
                // non-numeric or empty id throws inside toLong and yields false.
                val isAi = try {
                    mCallId.toLong().mod(10) == 3
                } catch (e: Exception) {
                    false
                }

                // The price stays hidden for incoming calls, for ids ending in 3 and for customer
                // service users, whatever isFree says.
                if (mCallId.isEmpty() || isAi || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role)
                    findViewById<ShapeTextView>(R.id.tv_price).visibility = View.GONE

                if (isReset) reset() else {
                    findViewById<XEGHeadView>(R.id.iv_avatar).visibility = View.VISIBLE
                    initButtonStatus()
                    // An empty id means an incoming call: show the answer buttons and ask
                    // TRTCManager for the caller's info, which arrives later in onUserInfo.
                    if (mCallId.isEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_answer).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_call).visibility = View.GONE
                        findViewById<ShapeTextView>(R.id.tv_price).visibility = View.GONE
                        TRTCManager.getUserInfo(true)
                        findViewById<TextView>(R.id.tv_tips).text = "邀请你进行语音通话..."
                    } else {
                        findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tips).text = "呼叫中..."
                        // Outgoing call: show the calling layout and dial mCallId. Progress comes
                        // back through mListener (onAccept, onReject, onNoResp and so on).
                        TRTCManager.callUser(mCallId, TRTCManager.CallType.VOICE, callScene)
                    }
                }

            } else {
                showCustomToast("未获取到权限,无法使用该功能")
                // Without the permission an incoming call is rejected before finishing. An
                // outgoing call has not been placed yet, so finishing is enough.
                if (mCallId.isEmpty()) TRTCManager.reject()
                finish()
            }
        }
    }

    /**
     * 初始化按钮状态
     */
    private fun initButtonStatus() {
        // Clears the mic and speaker flags held in TRTCManager for a new call, so the icons below
        // always start as mic open and speaker off.
        TRTCManager.isMicMute = false
        TRTCManager.isHandsFree = false
        findViewById<ImageView>(R.id.iv_call_mic).setImageResource(
            if (TRTCManager.isMicMute) R.drawable.ic_chat_mac_close else R.drawable.ic_chat_mac_open
        )
        findViewById<ImageView>(R.id.iv_call_handsfree).setImageResource(
            if (TRTCManager.isHandsFree) R.drawable.ic_chat_handsfree_open else R.drawable.ic_chat_handsfree_close
        )
    }

    /**
     * 重新赋值
     */
    private fun reset() {
        findViewById<XEGHeadView>(R.id.iv_avatar).visibility = View.VISIBLE
        // Avatar and name come from TRTCManager rather than from onUserInfo, because a reopened
        // screen does not ask for user info again.
        findViewById<XEGHeadView>(R.id.iv_avatar).setData(XEGHeadView.HeadBean(null, null, TRTCManager.getAvatar()))
        findViewById<TextView>(R.id.tv_name).text = TRTCManager.getName()
        findViewById<ImageView>(R.id.iv_call_mic).setImageResource(
            if (TRTCManager.isMicMute) R.drawable.ic_chat_mac_close else R.drawable.ic_chat_mac_open
        )
        findViewById<ImageView>(R.id.iv_call_handsfree).setImageResource(
            if (TRTCManager.isHandsFree) R.drawable.ic_chat_handsfree_open else R.drawable.ic_chat_handsfree_close
        )
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<ShapeButton>(R.id.btn_chat).visibility = View.VISIBLE
        }
        // Picks the layout from the call's current stage. Any other status leaves the views as
        // they are in the layout file.
        when (TRTCManager.getStatus()) {
            TRTCManager.Status.CALL_OUT -> {
                findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).text = "呼叫中..."
                // The dial-out link returns only if TRTCManager already holds a number.
                if (!TRTCManager.getPrivacyMobile().isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_privacy_mobile).visibility = View.VISIBLE
                }
            }
            TRTCManager.Status.CALL_IN -> {
                findViewById<LinearLayout>(R.id.ll_answer).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_call).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tips).text = "邀请你进行语音通话..."
            }
            TRTCManager.Status.CALLING -> {
                // A connected call registers the sensor listener again, as change() does, since
                // onDestroy unregisters it each time the screen closes.
                TRTCManager.registerSensorEventListener()
                findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).text = null
                TRTCManager.getTime()
            }
            else -> {
            }
        }
    }

    /**
     * 切换
     */
    private fun change() {
        showCustomToast("已接通")
        // Starts local audio first, then plays the remote user given by getIMToUser.
        TRTCManager.startLocalVoice()
        TRTCManager.startRemoteVoice(TRTCManager.getIMToUser())
        TRTCManager.registerSensorEventListener()
        findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_tips).text = null
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<ShapeButton>(R.id.btn_chat).visibility = View.VISIBLE
        }
        // Once connected, the offer to dial the other side's number is hidden.
        findViewById<TextView>(R.id.tv_privacy_mobile).visibility = View.GONE
    }

    override fun initListener() {
        // Must run before any call event arrives. It is paired with removeListener in onDestroy.
        TRTCManager.addListener(mListener)

        /** 悬浮窗 */
        findViewById<ImageView>(R.id.iv_window).setOnClickListener {
            // With overlay permission, finishing is enough: onStop sees a running call and starts
            // ChatWindowService. Without it, the dialog sends the user to the permission page with
            // request code 0, handled in onActivityResult.
            if (Util.hasFloatPermission(this)) {
                finish()
            } else {
                CustomDialog.Builder(mContext)
                    .setTitle("悬浮框权限未获取")
                    .setTitleTextSize(16)
                    .setTitleBold(true)
                    .setTitleTextColor(color(R.color.color_1f))
                    .setContent("您的手机没有授权示例应用获得悬浮框权限，最小化不能正常使用")
                    .setContentTextSize(16)
                    .setContentBold(false)
                    .setContentTextColor(color(R.color.color_1f))
                    .setContentGravity(Gravity.CENTER)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomRightContent("开启")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, dialog ->
                        dialog.dismiss()
                        Util.intentToFloatPermission(this, 0)
                    }
                    .build()
                    .show()
            }
        }

        /** 拨打隐私号码 */
        findViewById<TextView>(R.id.tv_privacy_mobile).setOnClickListener {
            // Does nothing when no number is known. Otherwise it dials, then cancels the ringing
            // call in the same order as the hang-up button uses outside CALLING.
            if (TRTCManager.getPrivacyMobile().isNullOrEmpty()) return@setOnClickListener
            ActivityManager.intentToDial(mContext, TRTCManager.getPrivacyMobile() ?: "")
            /** 发送通话取消会话消息 */
            TRTCManager.sendMessage(1)
            /** 结束通话 */
            TRTCManager.cancel()
            showCustomToast("通话已取消")
            finish()
        }

        /** 接听 */
        findViewById<LinearLayout>(R.id.ll_answer_accept).setOnClickListener {
            // Employers answering a caller whose id ends in 3 get special handling. With overlay
            // permission they accept, open the chat page and finish, and the call window is
            // started only when navigation succeeds (onArrival). Without it they accept and stay
            // here. Everyone else just accepts and waits for onAccept.
            if (BaseUtil.isFastClick()) return@setOnClickListener
            // 雇主
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                // 对方 ID 尾号为 3
                if (TRTCManager.getIMToUser().toLong().mod(10) == 3) {
                    // 是否悬浮窗
                    if (Util.hasFloatPermission(this)) {
                        TRTCManager.accept()
                        findViewById<TextView>(R.id.tv_tips).text = "连接中..."
                        ARouter.getInstance().build("/chat/chatParent")
                            .withString("userId", TRTCManager.getIMToUser())
                            .withString("name", TRTCManager.getName())
                            .navigation(mContext, object : NavigationCallback {
                                override fun onFound(postcard: Postcard) {}

                                override fun onLost(postcard: Postcard) {}

                                override fun onArrival(postcard: Postcard) {
                                    // 开启悬浮窗
                                    startService(
                                        Intent(mContext, ChatWindowService::class.java)
                                            .putExtra("callId", mCallId)
                                            .putExtra("isFree", isFree)
                                            .putExtra("callScene", callScene)
                                    )
                                }

                                override fun onInterrupt(postcard: Postcard) {}
                            })
                        // 结束当前页面
                        finish()
                    } else {
                        TRTCManager.accept()
                        findViewById<TextView>(R.id.tv_tips).text = "连接中..."
                    }
                    return@setOnClickListener
                }
            }
            TRTCManager.accept()
            findViewById<TextView>(R.id.tv_tips).text = "连接中..."
        }

        /** 拒绝 */
        findViewById<LinearLayout>(R.id.ll_answer_reject).setOnClickListener {
            if (BaseUtil.isFastClick()) return@setOnClickListener
            // Rejects the incoming call and closes without waiting for any callback.
            TRTCManager.reject()
            finish()
        }

        /** 麦克风 */
        findViewById<LinearLayout>(R.id.ll_call_mic).setOnClickListener {
            // Uses a 200 argument to isFastClick instead of the default. The flag lives in
            // TRTCManager, so reset() redraws the same state when the screen is reopened.
            if (BaseUtil.isFastClick(200)) return@setOnClickListener
            TRTCManager.isMicMute = !TRTCManager.isMicMute
            findViewById<ImageView>(R.id.iv_call_mic).setImageResource(
                if (TRTCManager.isMicMute) R.drawable.ic_chat_mac_close else R.drawable.ic_chat_mac_open
            )
            showCustomToast(if (TRTCManager.isMicMute) "麦克风已关闭" else "麦克风已打开")
        }

        /** 扬声器 */
        findViewById<LinearLayout>(R.id.ll_call_handsfree).setOnClickListener {
            // Same toggle pattern as the mic: flip the shared flag, redraw the icon, then toast
            // the new state.
            if (BaseUtil.isFastClick(200)) return@setOnClickListener
            TRTCManager.isHandsFree = !TRTCManager.isHandsFree
            findViewById<ImageView>(R.id.iv_call_handsfree).setImageResource(
                if (TRTCManager.isHandsFree) R.drawable.ic_chat_handsfree_open else R.drawable.ic_chat_handsfree_close
            )
            showCustomToast(if (TRTCManager.isHandsFree) "扬声器已打开" else "扬声器已关闭")
        }

        /** 挂断 */
        findViewById<LinearLayout>(R.id.ll_call_reject).setOnClickListener {
            if (BaseUtil.isFastClick()) return@setOnClickListener
            // A connected call is hung up and reports its duration with type 5. Any other status
            // counts as still ringing: it sends type 1 and cancels.
            when (TRTCManager.getStatus()) {
                TRTCManager.Status.CALLING -> {
                    TRTCManager.sendMessage(5, TRTCManager.getLongTime())
                    showCustomToast("通话结束")
                    TRTCManager.hangup()
                    finish()
                }
                else -> {
                    /** 取消会话 */
                    TRTCManager.sendMessage(1)
                    /** 结束通话 */
                    TRTCManager.cancel()
                    showCustomToast("通话已取消")
                    finish()
                }
            }
        }

        // Shown only to customer service users (see reset() and change()). It starts the call
        // window right away, before navigating to the chat page with the shown name, then closes
        // this screen.
        findViewById<ShapeButton>(R.id.btn_chat).setOnClickListener {
            // 可以开启后台悬浮窗
            if (Util.hasFloatPermission(this)) {
                // 开启悬浮窗
                startService(
                    Intent(mContext, ChatWindowService::class.java)
                        .putExtra("callId", mCallId)
                        .putExtra("isFree", isFree)
                        .putExtra("callScene", callScene)
                )
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("userId", TRTCManager.getIMToUser())
                    .withString("name", findViewById<TextView>(R.id.tv_name).get())
                    .navigation()
                finish()
            } else {
                CustomDialog.Builder(mContext)
                    .setTitle("悬浮框权限未获取")
                    .setTitleTextSize(16)
                    .setTitleBold(true)
                    .setTitleTextColor(color(R.color.color_1f))
                    .setContent("您的手机没有授权示例应用获得悬浮框权限，最小化不能正常使用")
                    .setContentTextSize(16)
                    .setContentBold(false)
                    .setContentTextColor(color(R.color.color_1f))
                    .setContentGravity(Gravity.CENTER)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomRightContent("开启")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, dialog ->
                        dialog.dismiss()
                        Util.intentToFloatPermission(this, 0)
                    }
                    .build()
                    .show()
            }
        }

    }

    /**
     * Left empty, so the back key never closes the call screen. Leaving goes through the buttons
     * or iv_window.
     */
    override fun onBackPressed() {

    }

    /**
     * Keeps the layout drawing under the transparent status bar set in resetStatusBar.
     */
    override fun isFitsSystemWindows(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Returning to this screen removes the overlay, so the call is not shown twice.
        if (Util.hasFloatPermission(this) && TRTCManager.isCalling()) {
            // 关闭悬浮窗
            stopService(Intent(mContext, ChatWindowService::class.java))
        }
    }

    override fun onStop() {
        super.onStop()
        // Any time this screen stops being visible during a call, including after finish(), the
        // overlay takes over, carrying the same three extras this screen received.
        if (Util.hasFloatPermission(this) && TRTCManager.isCalling()) {
            // 开启悬浮窗
            startService(
                Intent(mContext, ChatWindowService::class.java)
                    .putExtra("callId", mCallId)
                    .putExtra("isFree", isFree)
                    .putExtra("callScene", callScene)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with addListener in initListener and with the sensor registration in change() and
        // reset().
        TRTCManager.removeListener(mListener)
        TRTCManager.unRegisterSensorEventListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the one given to Util.intentToFloatPermission. The permission is
        // checked again after 500 ms, and if it was granted the overlay starts and the screen
        // closes.
        if (requestCode == 0) {
            Handler().postDelayed({
                if (Util.hasFloatPermission(this)) {
                    // 开启悬浮窗
                    startService(
                        Intent(mContext, ChatWindowService::class.java)
                            .putExtra("callId", mCallId)
                            .putExtra("isFree", isFree)
                            .putExtra("callScene", callScene)
                    )
                    finish()
                }
            }, 500)
        }
    }

    /**
     * Only TRTC's two lowest levels, Vbad and Down, count as poor. Every other level clears the
     * warning in onNetworkQuality.
     */
    private fun isLowQuality(quality: TRTCCloudDef.TRTCQuality): Boolean = when (quality.quality) {
        TRTCCloudDef.TRTC_QUALITY_Vbad, TRTCCloudDef.TRTC_QUALITY_Down -> true
        else -> false
    }

}
