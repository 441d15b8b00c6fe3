/*
 * Shows the launch screen, holds startup until the stored user-agreement flag is set, and then
 * asks MyViewModel to check the login token. init clears notifications and runs
 * checkAgreementStatus. Only after agreement are the privacy-gated SDKs started and checkToken
 * called. Its answer arrives through the mTokenStatus observer registered in initListener. A valid
 * token leads to nextStep, which waits 1.5 seconds in mJob and then opens login, plain home, or
 * home with the push payload read by getExt, forwarding chat or admin pushes once home has
 * arrived.
 */
package com.zaldero.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.taobao.sophix.SophixManager
import com.tencent.mmkv.MMKV
import com.lanlavio.app.R
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.AgreementDialog
import com.zaldero.app.base.util.BrandUtil
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.NotificationManager
import com.zaldero.app.receiver.ViVoMessageReceiver
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import com.xiaomi.mipush.sdk.MiPushMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 闪屏页
 */
class SplashActivity : BaseFloatActivity() {

    /**
     * Created lazily on first access, which happens in initListener's observer or in the
     * checkToken call.
     */
    private val mViewModel by lazy { createViewModel(MyViewModel::class.java) }

    /**
     * Holds the delayed navigation coroutine so that a repeated nextStep or onDestroy can cancel
     * it before it navigates.
     */
    private var mJob: Job? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the login navigations in initListener and nextStep, so a
        // successful login closes the splash; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // If this activity is not the task root but was started with MAIN and LAUNCHER, the app
        // already has a task, so finishing returns the user to the existing screens instead of
        // restarting the startup flow.
        if (!isTaskRoot) {//判断当前activity是不是所在任务栈的根
            val intent = intent
            if (intent != null) {
                val action = intent.action
                //如果是从后台切到前台,则关闭当前页面
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        //启动的时候，请求并加载补丁
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending 1.5 second navigation so it cannot fire after the activity is gone.
        mJob?.cancel()
    }

    override fun initListener() {
        mViewModel.mTokenStatus.observe(this, {
            //true：令牌有效
            if (true == it) nextStep()
            else {
                // A false or null status both land here, because only an exact true passes the
                // check above; app state in AppManager is cleared before login opens.
                AppManager.clear()
                ARouter.getInstance().build("/app/cmccLogin").navigation(this@SplashActivity, 0)
            }
        })
    }

    override fun init() {
        //清除通知栏上的通知
        NotificationManager.clearAll()
        // The token check starts only inside the agreement callback, so declining finishes the
        // activity without starting the gated SDKs or checking the token.
        checkAgreementStatus {
            //同意用户协议
            if (it) {
                //初始化需用户同意后才能启用的SDK
                AppManager.initPrivacySdk()
                //校验令牌
                mViewModel.checkToken()
            }
            else finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_splash
    }

    /**
     * 检测是否已经同意 "用户协议和隐私政策"
     */
    private fun checkAgreementStatus(callback: (isAgreed: Boolean) -> Unit) {
        // The flag defaults to false, and a null default MMKV instance also fails the comparison
        // with true, so either case shows the dialog.
        if (true == MMKV.defaultMMKV()?.getBoolean("AGREEMENT_STATUS", false)) callback(true)
        else AgreementDialog(mContext) {
            if (it) {
                // Only an accepted answer is persisted under AGREEMENT_STATUS, so a refusal is
                // asked again on the next launch.
                it.setToMMKV("AGREEMENT_STATUS")
                callback(true)
            } else callback(false)
        }.show()



    }

    /**
     * 切换到首页，如果从推送通知点击进入，进入推送携带的参数对应的页面
     */
    private fun nextStep() {
        // Cancelling first keeps at most one delayed navigation pending when the token status is
        // delivered more than once.
        mJob?.cancel()
        mJob = launch {
            delay(1500)//闪屏页固定停留1.5秒
            // A valid token with no AppManager.mRole still goes to login, using request code 0 so
            // a successful login closes this screen.
            if (AppManager.mRole == null) ARouter.getInstance().build("/app/cmccLogin").navigation(this@SplashActivity,0)
            else {
                val ext = getExt(intent)
                // With no push payload, home opens without a callback and the splash finishes
                // right after the navigation is requested.
                if (ext.isNullOrEmpty()) {
                    ARouter.getInstance().build("/app/home").navigation()
                    finish()
                }
                else ARouter.getInstance().build("/app/home").withString("ext", ext).navigation(mContext, object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }

                    // With a payload, finishing waits for onArrival so the splash stays until home
                    // is reached; the same ext string is then parsed as ChatMessageContentBean to
                    // pick a follow-up screen.
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                        val messageBean = Gson().fromJson(
                            ext,
                            ChatMessageContentBean::class.java
                        )
                        val type = messageBean.message?.type
                        if (type == MessageType.CHAT_TEXT.type || //文本
                            type == MessageType.CHAT_IMAGE.type || //图片
                            type == MessageType.CHAT_VIDEO.type || //视频
                            type == MessageType.CHAT_VOICE.type || //语音
                            type == MessageType.CHAT_MAP.type || //位置信息
                            type == MessageType.CHAT_ORDER_LOCATION.type || //订位位置订单
                            type == MessageType.CHAT_CUSTOMER_SERVICE_ORDER.type || //客服正在处理订单
                            type == MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.type || //客服处理完订单
                            type == MessageType.CHAT_VOICE_CALL.type || //语音通话
                            type == MessageType.CHAT_VIDEO_CALL.type || //视频通话
                            type == MessageType.CHAT_EMPLOYER_ORDER.type //雇主端订单
                        ) {
                            // An empty or null id skips forwarding; chatType 1 sends the id as
                            // userId and 2 sends it as groupId to the same chat route, and any
                            // other value opens nothing.
                            if (!messageBean.message?.id.isNullOrEmpty()) {
                                when (messageBean.message?.chatType) {
                                    //P2P
                                    1 -> ARouter.getInstance()
                                        .build("/chat/chatParent")
                                        .withString("userId", messageBean.message?.id).navigation()
                                    //群
                                    2 -> ARouter.getInstance().build("/chat/chatParent")
                                        .withString("groupId", messageBean.message?.id).navigation()
                                }
                            }
                        }
                        //管理后台消息
                        else if (type == MessageType.CHAT_ADMIN.type) {
                            // Admin content is expected as a map; only a string url entry is
                            // passed to IntentManager, and a null route from it opens nothing.
                            val url = (messageBean?.message?.content as? Map<*, *>)?.get("url") as String?
                            if (url != null) IntentManager.intentTo(url)?.navigation()
                        }
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }
                })
            }
        }
    }

    /**
     * 获取推送携带的参数
     */
    private fun getExt(intent: Intent?): String? {
        // The first matching brand check decides where the payload comes from; one branch reads a
        // static field on ViVoMessageReceiver instead of the intent, and unmatched brands give
        // null, which nextStep treats as no payload.
        return when {
            //vivo推送
            BrandUtil.isBrandVivo() -> ViVoMessageReceiver.params
            //华为推送
            BrandUtil.isBrandHuawei() -> intent?.extras?.getString("ext")
            //小米推送
            BrandUtil.isBrandXiaoMi() -> (intent?.extras?.getSerializable("key_message") as? MiPushMessage)?.extra?.get(
                "ext"
            )
            //oppo推送
            BrandUtil.isBrandOppo() -> {
                val bundle = intent?.extras
                var ext: String? = null
                // Walks every extra and keeps the string form of the value stored under the entity
                // key as the payload.
                bundle?.keySet()?.forEach { key ->
                    val value = bundle[key]
                    if (TextUtils.equals("entity", key)) {
                        ext = value.toString()
                        return@forEach
                    }
                }
                ext
            }
            //魅族推送
            BrandUtil.isBrandMeizu() -> intent?.extras?.getString("ext")
            else -> null
        }
    }



}
