/*
 * Runs one-to-one video calls on top of TRTCManager: outgoing calls when a callId extra is given,
 * incoming calls when it is empty, and an ongoing call reopened from the floating window when
 * isReset is set. init first asks for camera and microphone permission. It then either rebuilds
 * the UI from TRTCManager's stored status through reset, or starts the camera preview and dials or
 * waits for an answer. Button handlers wired in initListener and the mListener callbacks move the
 * screen between the ringing and connected layouts, or close it. While a call is active and
 * overlay permission is held, onStop passes callId, isFree and callScene to ChatWindowService and
 * onResume stops that service again. The two TXCloudVideoView containers swap between full screen
 * and a small corner tile when tapped.
 */
package com.zaldero.app.chat.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.toDp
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

/**
 * 音视频通话
 */
class VideoCallActivity : BaseFloatActivity() {
    /**
     * Callee id. An empty value marks an incoming call, and init and the permission-denied path
     * choose between answering and dialling on it. onUserVideoAvailable also compares it with
     * remote user ids.
     */
    private val mCallId: String by lazy { intent.getStringExtra("callId") ?: "" }

    /**
     * 是否有折扣
     */
    private val isFree by lazy { intent.getBooleanExtra("isFree", false) }

    /**
     * Passed on unchanged to TRTCManager.callUser and to ChatWindowService. The value 3 is used
     * when the intent does not carry the extra.
     */
    private val callScene by lazy { intent.getIntExtra("callScene", 3) }

    /**
     * 是否重新打开
     */
    private val isReset by lazy { intent.getBooleanExtra("isReset", false) }

    /**
     * Makes the status bar transparent with dark-mode styling and paints the navigation bar white.
     */
    override fun resetStatusBar() {
        super.resetStatusBar()
        setStatusBarTransparent()
        setDarkMode()
        window.navigationBarColor = color(R.color.white)
    }

    /**
     * On returning to the foreground during a call, stops the ChatWindowService that onStop
     * started. It then reattaches audio in both directions, puts the local camera on v_full_video
     * and puts IMToUser's stream on v_small_video. The overlay permission check mirrors onStop,
     * which only starts the service when that permission exists.
     */
    override fun onResume() {
        super.onResume()
        if (Util.hasFloatPermission(this) && TRTCManager.isCalling) {
            stopService(Intent(mContext, ChatWindowService::class.java))
            TRTCManager.startLocalVoice()
            TRTCManager.startRemoteVoice(TRTCManager.IMToUser)
            TRTCManager.startLocalView(findViewById(R.id.v_full_video))
            TRTCManager.startRemoteView(TRTCManager.IMToUser, findViewById(R.id.v_small_video))
        }
    }

    /**
     * Each time the screen stops being visible during a call, hands the call to ChatWindowService
     * with the same three extras. Without overlay permission no service is started.
     */
    override fun onStop() {
        super.onStop()
        if (Util.hasFloatPermission(this) && TRTCManager.isCalling) {
            startService(
                Intent(mContext, ChatWindowService::class.java).putExtra("callId", mCallId)
                    .putExtra("isFree", isFree).putExtra("callScene", callScene)
            )
        }
    }

    /**
     * Removes the same lazily created listener instance that initListener registered, so
     * TRTCManager no longer calls back into this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        TRTCManager.removeListener(mListener)
    }

    /**
     * Request code 0 is the one both permission dialogs pass to Util.intentToFloatPermission.
     * After 500 ms the permission is checked again. If it is now granted, the call moves into
     * ChatWindowService and the screen closes; otherwise the screen stays as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            Handler().postDelayed({
                if (Util.hasFloatPermission(this)) {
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

    override fun isFitsSystemWindows(): Boolean = false

    override fun getContentView(): Int = R.layout.activity_chat_video_call

    /**
     * Registers mListener before any call action can run, then wires every control. The answer,
     * reject, mic, camera and hang-up buttons drop rapid repeat taps through isFastClick.
     */
    override fun initListener() {
        TRTCManager.addListener(mListener)
        // Minimize. With overlay permission, finishing is enough, because onStop then starts
        // ChatWindowService if a call is in progress. Without it, a dialog offers to open the
        // permission settings with request code 0, and onActivityResult handles the result.
        findViewById<ImageView>(R.id.iv_window).setOnClickListener {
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
        // Tapping the tile makes v_small_video full screen and shrinks v_full_video to a 75x130 dp
        // tile, 50 dp from the top and 16 dp from the right, then brings that tile to the front.
        // The view ids never move, only their layout params, so after a swap v_full_video is the
        // small one.
        findViewById<TXCloudVideoView>(R.id.v_small_video).setOnClickListener {
            // A view that has not been measured reports width 0. measure(0, 0) uses UNSPECIFIED
            // specs, so the comparison below has real widths to compare.
            if (findViewById<TXCloudVideoView>(R.id.v_small_video).measuredWidth == 0) {
                findViewById<TXCloudVideoView>(R.id.v_small_video).measure(0, 0)
            }
            if (findViewById<TXCloudVideoView>(R.id.v_full_video).measuredWidth == 0) {
                findViewById<TXCloudVideoView>(R.id.v_full_video).measure(0, 0)
            }
            // A tap on the view that is already the larger one is ignored. Example: a tile 225 px
            // wide against a full view 1080 px wide passes and swaps; tapping the same view again
            // then finds 1080 > 225 and returns.
            if (findViewById<TXCloudVideoView>(R.id.v_small_video).measuredWidth > findViewById<TXCloudVideoView>(
                    R.id.v_full_video
                ).measuredWidth
            ) {
                return@setOnClickListener
            }

            // New MATCH_PARENT params with zero margins replace the tile params this view may have
            // held before.
            var layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.topMargin = 0
            layoutParams.rightMargin = 0
            findViewById<TXCloudVideoView>(R.id.v_small_video).layoutParams =
                layoutParams

            layoutParams = RelativeLayout.LayoutParams(75.toDp(), 130.toDp())
            layoutParams.topMargin = 50.toDp()
            layoutParams.rightMargin = 16.toDp()
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            findViewById<TXCloudVideoView>(R.id.v_full_video).layoutParams =
                layoutParams
            findViewById<TXCloudVideoView>(R.id.v_full_video).bringToFront()
        }

        // Mirror of the handler above with the roles reversed. Tapping v_full_video while it is
        // the tile restores it to full screen and makes v_small_video the tile again.
        findViewById<TXCloudVideoView>(R.id.v_full_video).setOnClickListener {
            if (findViewById<TXCloudVideoView>(R.id.v_small_video).measuredWidth == 0) {
                findViewById<TXCloudVideoView>(R.id.v_small_video).measure(0, 0)
            }
            if (findViewById<TXCloudVideoView>(R.id.v_full_video).measuredWidth == 0) {
                findViewById<TXCloudVideoView>(R.id.v_full_video).measure(0, 0)
            }
            if (findViewById<TXCloudVideoView>(R.id.v_full_video).measuredWidth >
                findViewById<TXCloudVideoView>(R.id.v_small_video).measuredWidth
            ) {
                return@setOnClickListener
            }

            var layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.topMargin = 0
            layoutParams.rightMargin = 0
            findViewById<TXCloudVideoView>(R.id.v_full_video).layoutParams =
                layoutParams

            layoutParams = RelativeLayout.LayoutParams(75.toDp(), 130.toDp())
            layoutParams.topMargin = 50.toDp()
            layoutParams.rightMargin = 16.toDp()
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            findViewById<TXCloudVideoView>(R.id.v_small_video).layoutParams =
                layoutParams
            findViewById<TXCloudVideoView>(R.id.v_small_video).bringToFront()
        }

        // Answer button. Most cases fall through to the last two lines: accept, then show the
        // connecting tip. The connected layout is applied only when onAccept calls change().
        findViewById<LinearLayout>(R.id.ll_answer_accept).setOnClickListener {
            if (com.zaldero.app.base.util.Util.isFastClick()) {
                return@setOnClickListener
            }
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                // Employer special case: IMToUser is parsed as a Long and its last digit is
                // checked, e.g. 10023 mod 10 = 3 matches. With overlay permission, it accepts,
                // opens /chat/chatParent for that user and closes this screen. Without it, it
                // accepts and stays here.
                if (TRTCManager.IMToUser.toLong().mod(10L).toInt() == 3) {
                    if (Util.hasFloatPermission(this)) {
                        TRTCManager.accept()
                        findViewById<TextView>(R.id.tv_tips).text = "连接中..."
                        ARouter.getInstance().build("/chat/chatParent")
                            .withString("userId", TRTCManager.IMToUser)
                            .withString("name", TRTCManager.name)
                            .navigation(mContext, object : NavigationCallback {
                                override fun onFound(postcard: Postcard) {
                                }

                                override fun onLost(postcard: Postcard) {
                                }

                                // ChatWindowService is started only once the routed page has
                                // actually arrived.
                                override fun onArrival(postcard: Postcard) {
                                    startService(
                                        Intent(mContext, ChatWindowService::class.java)
                                            .putExtra("callId", mCallId)
                                            .putExtra("isFree", isFree)
                                            .putExtra("callScene", callScene)
                                    )
                                }

                                override fun onInterrupt(postcard: Postcard) {
                                }
                            })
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
        // Declining an incoming call rejects through TRTCManager and closes the screen at once,
        // without waiting for a callback.
        findViewById<LinearLayout>(R.id.ll_answer_reject).setOnClickListener {
            if (com.zaldero.app.base.util.Util.isFastClick()) {
                return@setOnClickListener
            }
            TRTCManager.reject()
            finish()
        }
        // Flips the shared TRTCManager.isMicMute flag. The icon, label and toast are all taken
        // from the new value, so they match the flag that reset reads later.
        findViewById<LinearLayout>(R.id.ll_call_mic)
            .setOnClickListener {
                if (com.zaldero.app.base.util.Util.isFastClick()) {
                    return@setOnClickListener
                }
                val isMicMute = !TRTCManager.isMicMute
                TRTCManager.isMicMute = isMicMute
                findViewById<ImageView>(R.id.iv_call_mic).setImageResource(
                    if (isMicMute) {
                        R.drawable.ic_chat_mac_close
                    } else {
                        R.drawable.ic_chat_mac_open
                    }
                )
                findViewById<TextView>(R.id.tv_call_mic).text = if (isMicMute) {
                    "麦克风关闭"
                } else {
                    "麦克风打开"
                }
                showCustomToast(
                    if (isMicMute) {
                        "麦克风已关闭"
                    } else {
                        "麦克风已打开"
                    }
                )
            }
        // Passes the inverse of TRTCManager's current camera facing to switchCamera. This screen
        // keeps no camera state of its own.
        findViewById<LinearLayout>(R.id.ll_call_camrea)
            .setOnClickListener {
                if (com.zaldero.app.base.util.Util.isFastClick()) {
                    return@setOnClickListener
                }
                val isFrontCamera = !TRTCManager.isFrontCamera
                TRTCManager.switchCamera(isFrontCamera)
                showCustomToast("摄像头已切换")
            }
        // Hang-up covers both phases. In CALLING status it sends message 5 with the elapsed
        // longTime and hangs up. In any other status it sends message 1 and cancels. Either way
        // the screen closes.
        findViewById<LinearLayout>(R.id.ll_call_reject)
            .setOnClickListener {
                if (com.zaldero.app.base.util.Util.isFastClick()) {
                    return@setOnClickListener
                }
                if (TRTCManager.status == TRTCManager.Status.CALLING) {
                    TRTCManager.sendMessage(5, TRTCManager.longTime)
                    showCustomToast("通话结束")
                    TRTCManager.hangup()
                    finish()
                } else {
                    TRTCManager.sendMessage(1)
                    TRTCManager.cancel()
                    showCustomToast("通话已取消")
                    finish()
                }
            }
        // Chat shortcut, made visible for customer-service users by reset and change. With overlay
        // permission, it moves the call into ChatWindowService and opens the chat page for
        // IMToUser with the name currently shown in tv_name. Without it, it shows the same
        // permission dialog as the minimize button.
        findViewById<ShapeButton>(R.id.btn_chat).setOnClickListener {
            if (Util.hasFloatPermission(this)) {
                startService(
                    Intent(mContext, ChatWindowService::class.java)
                        .putExtra("callId", mCallId)
                        .putExtra("isFree", isFree)
                        .putExtra("callScene", callScene)
                )
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("userId", TRTCManager.IMToUser)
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
     * stopLoop runs first and, unless the screen is being reopened, exitRoom follows. Only then
     * does each TXCloudVideoView get its own TextureView to render into. Everything else waits for
     * CAMERA and RECORD_AUDIO.
     */
    override fun init() {
        TRTCManager.stopLoop()
        if (!isReset) {
            TRTCManager.exitRoom()
        }
        findViewById<TXCloudVideoView>(R.id.v_full_video).addVideoView(TextureView(mContext))
        findViewById<TXCloudVideoView>(R.id.v_small_video).addVideoView(TextureView(mContext))
        // RxPermissions emits a single true only when every requested permission is granted. If
        // either is refused, an incoming call (empty mCallId) is rejected before the screen
        // closes.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { granted ->
                if (granted.not()) {
                    showCustomToast("未获取到权限,无法使用该功能")
                    if (mCallId.isEmpty()) {
                        TRTCManager.reject()
                    }
                    finish()
                } else {
                    // Both price labels get their text first and visibility is then decided. The
                    // answer label always ends hidden. The call label stays visible only when
                    // isFree is false, mCallId is non-empty and the call is not a service call.
                    findViewById<ShapeTextView>(R.id.tv_call_price).text = "视频通话2元/分钟"
                    findViewById<ShapeTextView>(R.id.tv_answer_price).text = "视频通话2元/分钟"
                    findViewById<ShapeTextView>(R.id.tv_answer_price).visibility = View.GONE
                    if (isFree.not()) {
                        findViewById<ShapeTextView>(R.id.tv_call_price).visibility = View.VISIBLE
                    } else {
                        findViewById<ShapeTextView>(R.id.tv_call_price).visibility = View.GONE
                    }
                    var isAi = false
                    // An empty or non-numeric mCallId throws here; the exception is swallowed and
                    // isAi stays false. Example: "20013" gives 20013 mod 10 = 3, so isAi becomes
                    // true and both price labels are hidden below.
                    try {
                        if (mCallId.toLong().mod(10L).toInt() == 3) {
                            isAi = true
                        }
                    } catch (ex: Exception) {
                    }
                    val isService = if (isAi || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                        true
                    } else {
                        false
                    }
                    if (mCallId.isEmpty() || isService) {
                        findViewById<ShapeTextView>(R.id.tv_call_price).visibility = View.GONE
                        findViewById<ShapeTextView>(R.id.tv_answer_price).visibility = View.GONE
                    }
                    // When reopening, no camera start or dial happens here; reset() rebuilds the
                    // UI from the state TRTCManager already holds.
                    if (isReset) {
                        reset()
                    } else {
                        findViewById<LinearLayout>(R.id.ll_head).visibility = View.VISIBLE
                        initButtonStatus()
                        // The camera is opened into v_full_video straight away and a second time
                        // 500 ms later, posted on that view's message queue.
                        TRTCManager.openCamera(true, findViewById(R.id.v_full_video))
                        findViewById<TXCloudVideoView>(R.id.v_full_video).postDelayed({
                            TRTCManager.openCamera(true, findViewById(R.id.v_full_video))
                        }, 500)
                        // Empty mCallId shows the answer and reject row and loads the caller's
                        // profile through getUserInfo, which reports back in onUserInfo. Otherwise
                        // it shows the calling row and dials mCallId as a video call with
                        // callScene.
                        if (mCallId.isEmpty()) {
                            findViewById<LinearLayout>(R.id.ll_answer).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_call).visibility = View.GONE
                            TRTCManager.getUserInfo(true)
                            findViewById<TextView>(R.id.tv_tips).text = "邀请你进行视频通话..."
                        } else {
                            findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = "呼叫中..."
                            TRTCManager.callUser(
                                mCallId,
                                TRTCManager.CallType.VIDEO,
                                callScene
                            )
                        }
                    }
                }
            }
    }

    /**
     * Left empty, so the back button does nothing; the screen closes only through its buttons or
     * the listener callbacks.
     */
    override fun onBackPressed() {
    }

    /**
     * Defaults for a new call: microphone unmuted and hands-free on. The mic icon is then read
     * back from the flag.
     */
    private fun initButtonStatus() {
        TRTCManager.isMicMute = false
        TRTCManager.setHandsFree(true)
        findViewById<ImageView>(R.id.iv_call_mic).setImageResource(
            if (TRTCManager.isMicMute) {
                R.drawable.ic_chat_mac_close
            } else {
                R.drawable.ic_chat_mac_open
            }
        )
    }

    /**
     * Rebuilds a screen reopened mid-call from TRTCManager's stored avatar, name, mute flag and
     * status, without fetching anything again. The local preview moves to v_full_video. Any remote
     * view bound to videoUserId is stopped first, then rebound to v_small_video when status is
     * CALLING.
     */
    private fun reset() {
        findViewById<XEGHeadView>(R.id.iv_avatar).visibility = View.VISIBLE
        findViewById<XEGHeadView>(R.id.iv_avatar).setData(XEGHeadView.HeadBean(avatar = TRTCManager.avatar))
        findViewById<TextView>(R.id.tv_name).text = TRTCManager.name
        findViewById<ImageView>(R.id.iv_call_mic).setImageResource(
            if (TRTCManager.isMicMute) {
                R.drawable.ic_chat_mac_close
            } else {
                R.drawable.ic_chat_mac_open
            }
        )
        TRTCManager.updateLocalPreview(findViewById(R.id.v_full_video))
        if ((!TRTCManager.videoUserId.isNullOrEmpty())) {
            TRTCManager.stopRemoteView(TRTCManager.videoUserId ?: "")
        }
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<ShapeButton>(R.id.btn_chat).visibility = View.VISIBLE
        }
        // Statuses other than these three leave the header, buttons and tip unchanged.
        when (TRTCManager.status) {
            TRTCManager.Status.CALL_OUT -> {
                findViewById<LinearLayout>(R.id.ll_head).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).text = "呼叫中..."
            }
            TRTCManager.Status.CALL_IN -> {
                findViewById<LinearLayout>(R.id.ll_head).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_answer).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_call).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tips).text = "邀请你进行视频通话..."
            }
            TRTCManager.Status.CALLING -> {
                if (TRTCManager.videoUserId.isNullOrEmpty().not()) {
                    TRTCManager.startRemoteView(
                        TRTCManager.videoUserId ?: "",
                        findViewById(R.id.v_small_video)
                    )
                }
                // performClick runs the tile-swap handler, so the remote video fills the screen
                // and the local preview becomes the corner tile.
                findViewById<TXCloudVideoView>(R.id.v_small_video).performClick()
                findViewById<LinearLayout>(R.id.ll_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).text = null
                TRTCManager.time
            }
            else -> {}
        }
    }

    /**
     * Connected layout: starts audio in both directions, puts the local camera on v_full_video and
     * IMToUser on v_small_video. The same performClick swap as in reset then puts the remote video
     * full screen. The header and answer row are hidden, and the tip is cleared.
     */
    private fun change() {
        showCustomToast("已接通")
        TRTCManager.startLocalVoice()
        TRTCManager.startRemoteVoice(TRTCManager.IMToUser)
        TRTCManager.startLocalView(findViewById(R.id.v_full_video))
        TRTCManager.startRemoteView(TRTCManager.IMToUser, findViewById(R.id.v_small_video))
        findViewById<TXCloudVideoView>(R.id.v_small_video).performClick()
        findViewById<LinearLayout>(R.id.ll_head).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_call).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_tips).text = null
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<ShapeButton>(R.id.btn_chat).visibility = View.VISIBLE
        }
    }

    /**
     * Only the two worst levels, Vbad and Down, count as low; Poor and Bad return false.
     */
    private fun isLowQuality(quality: TRTCCloudDef.TRTCQuality): Boolean {
        return quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad || quality.quality == TRTCCloudDef.TRTC_QUALITY_Down
    }

    /**
     * Created lazily so that initListener's addListener and onDestroy's removeListener get the
     * same instance. The reject, cancel, timeout, no-answer, busy, call-end and user-leave
     * callbacks only show a toast and finish; none of them calls TRTCManager.
     */
    private val mListener by lazy {
        object : TRTCManager.OnTRTCListener {

            override fun onUserInfo(infos: MutableList<V2TIMUserFullInfo>) {
                super.onUserInfo(infos)
                // Only the first entry of infos is used: its faceUrl for the avatar, and
                // RemarkManager.getRemark on its userID and nickName for the name.
                findViewById<XEGHeadView>(R.id.iv_avatar).setData(XEGHeadView.HeadBean(avatar = infos[0].faceUrl))
                findViewById<TextView>(R.id.tv_name).text =
                    RemarkManager.getRemark(infos[0].userID, null, infos[0].nickName)
            }

            override fun onAccept(userId: String?) {
                super.onAccept(userId)
                change()
            }

            override fun onReject(userId: String?) {
                super.onReject(userId)
                showCustomToast("对方已拒绝")
                finish()
            }

            override fun onCallingCancel() {
                super.onCallingCancel()
                showCustomToast("对方已取消")
                finish()
            }

            /**
             * A timeout shows the same toast as a cancellation.
             */
            override fun onCallingTimeout() {
                super.onCallingTimeout()
                showCustomToast("对方已取消")
                finish()
            }

            override fun onNoResp(userId: String?) {
                super.onNoResp(userId)
                showCustomToast("对方无应答")
                finish()
            }

            override fun onLineBusy(userId: String?) {
                super.onLineBusy(userId)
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
                super.onUserLeave(userId)
                showCustomToast("通话结束")
                finish()
            }

            /**
             * The label is set inside runOnUiThread, so the view is touched on the UI thread
             * whichever thread delivers the tick.
             */
            override fun onTimeChange(time: String) {
                super.onTimeChange(time)
                runOnUiThread {
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }

            /**
             * Local quality is checked first. Remote quality is checked only when the list is
             * non-empty, and only its first entry. When neither is low, the warning text is
             * cleared.
             */
            override fun onNetworkQuality(
                quality: TRTCCloudDef.TRTCQuality,
                remoteQuality: List<TRTCCloudDef.TRTCQuality>
            ) {
                super.onNetworkQuality(quality, remoteQuality)
                if (isLowQuality(quality)) {
                    findViewById<TextView>(R.id.tv_network).text = "当前您的网络不佳"
                } else if (remoteQuality.isNotEmpty() && isLowQuality(remoteQuality[0])) {
                    findViewById<TextView>(R.id.tv_network).text = "当前对方网络不佳"
                } else {
                    findViewById<TextView>(R.id.tv_network).text = null
                }
            }

            /**
             * Video that becomes available from any user is rendered into v_small_video. When
             * video stops, that view is released. If the user is the one this side dialled
             * (mCallId), the call ends here: it sends message 5 with longTime, stops the call,
             * leaves the room and closes the screen. On an incoming call mCallId is empty, so a
             * non-empty userId never matches.
             */
            override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
                super.onUserVideoAvailable(userId, isVideoAvailable)
                if (isVideoAvailable) {
                    TRTCManager.startRemoteView(
                        userId,
                        findViewById(R.id.v_small_video)
                    )
                } else {
                    TRTCManager.stopRemoteView(userId)
                    if (mCallId == userId) {
                        TRTCManager.sendMessage(5, TRTCManager.longTime)
                        showCustomToast("通话中断")
                        TRTCManager.stopCall()
                        TRTCManager.exitRoom()
                        finish()
                    }
                }
            }

            /**
             * Any dialing tip from TRTCManager is shown as a toast unchanged.
             */
            override fun onDialTips(tips: String) {
                super.onDialTips(tips)
                showCustomToast(tips)
            }

            override fun onSendMessage(message: ChatMessageBean) {
                super.onSendMessage(message)
            }

            /**
             * On a paid call, replaces the price text with a low-balance countdown, with the
             * seconds in red (e.g. time 30 shows 30秒). The label appears only if init left it
             * visible.
             */
            override fun onNoPriceTips(time: Long) {
                super.onNoPriceTips(time)
                if (isFree.not()) {
                    findViewById<ShapeTextView>(R.id.tv_call_price).text =
                        Html.fromHtml("余额不足，通话将<font color=#F24822>${time}秒</font>在后断开")
                }
            }

            /**
             * Balance ran out: takes the same path as hang-up in CALLING status (message 5 with
             * longTime, hangup, then finish).
             */
            override fun onNoPriceEnd() {
                super.onNoPriceEnd()
                TRTCManager.sendMessage(5, TRTCManager.longTime)
                showCustomToast("通话结束")
                TRTCManager.hangup()
                finish()
            }
        }
    }
}
