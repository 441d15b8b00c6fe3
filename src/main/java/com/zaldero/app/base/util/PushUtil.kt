/*
 * Registers the device with the vendor push service that matches its brand and passes the
 * resulting token or registration id to Tencent IM's offline push manager. pushToken is the entry
 * point and tests each brand in turn. Huawei fetches its token on a background coroutine, Vivo and
 * Oppo deliver their ids through SDK callbacks, and Xiaomi reads its id straight after
 * registering. Meizu only registers here, while bingMzPushId binds an id that its caller passes
 * in. Every path reads the package name from AppManager.mApplicationContext, so that context must
 * be set before any call.
 */
package com.zaldero.app.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.huawei.hms.aaid.HmsInstanceId
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig
import com.vivo.push.PushClient
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.manager.AppManager
import com.xiaomi.mipush.sdk.MiPushClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Vendor push setup for Tencent IM offline push. Each brand's token or registration id goes into
 * V2TIMOfflinePushConfig with a business ID. Every credential and business ID comes in pairs: one
 * for package "com.zaldero.customerservice", one for any other package.
 */
object PushUtil {
    /**
     * Tag passed to every LogUtil.log call in this object.
     */
    const val TAG = "PushUtil"

    /**
     * The brand checks are separate ifs with no else, so a device that matches two predicates
     * registers with both services. Xiaomi registration runs only when shouldInit confirms this is
     * the main process.
     */
    fun pushToken() {
        if (BrandUtil.isBrandHuawei()) {
            getHwToken()
        }
        if (BrandUtil.isBrandXiaoMi()) {
            if (shouldInit()) {
                registerXiaoMi()
            }
        }
        if (BrandUtil.isBrandOppo()) {
            registerOppo()
        }

        if (BrandUtil.isBrandVivo()) {
            registerViVo()
        }


        if (BrandUtil.isBrandMeizu()) {
            registerMz()
        }
    }

    /**
     * Only registers with Meizu; the resulting push id reaches Tencent IM through bingMzPushId,
     * not through this method.
     */
    private fun registerMz() {
        val appId =
            if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_MEIZU_APP_ID_CS" else "YOUR_MEIZU_APP_ID"
        val appKey =
            if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_MEIZU_APP_KEY_CS" else "YOUR_MEIZU_APP_KEY"
        com.meizu.cloud.pushsdk.PushManager.register(
            AppManager.mApplicationContext,
            appId,
            appKey
        )
    }

    /**
     * Binds pushId under the business ID chosen by package name. The callback is null, so the
     * result of setOfflinePushConfig is not observed here.
     */
    fun bingMzPushId(pushId: String) {
        val businessID =
            if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") 21694L else 22046L
        LogUtil.log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd pushId = $pushId")
        val v2TIMOfflinePushConfig = V2TIMOfflinePushConfig(businessID, pushId)
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig, null)
    }

    private fun registerViVo() {
        // initialize runs before the isSupport check and turnOnPush. The client is fetched again
        // through getInstance on each use rather than kept in a variable.
        PushClient.getInstance(AppManager.mApplicationContext).initialize()
        //推送开关，打开
        if (PushClient.getInstance(AppManager.mApplicationContext).isSupport) {
            PushClient.getInstance(AppManager.mApplicationContext).turnOnPush { pStatus ->
                if (pStatus == 0) {
                    val businessID =
                        if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") 21691L else 22044L
                    val mRegId =
                        PushClient.getInstance(AppManager.mApplicationContext).regId
                    LogUtil.log(TAG, "VIVO\ufffd\ufffd\ufffd\ufffd regId = $mRegId")
                    val offlinePushConfig =
                        V2TIMOfflinePushConfig(businessID, mRegId)
                    V2TIMManager.getOfflinePushManager()
                        .setOfflinePushConfig(offlinePushConfig, null)
                }
            }
        }

    }

    private fun registerOppo() {
        //OPPO推送SDK
        LogUtil.log(
            TAG,
            "OPPO\ufffd\ufffd\ufffd\ufffd\u05a7\ufffd\ufffd = ${HeytapPushManager.isSupportPush(AppManager.mApplicationContext)}"
        )
        // init runs before the isSupportPush check that gates registration. The log call above
        // queries isSupportPush before init has run.
        HeytapPushManager.init(AppManager.mApplicationContext, true)
        if (HeytapPushManager.isSupportPush(AppManager.mApplicationContext)) {
            val appId =
                if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_OPPO_APP_KEY_CS" else "YOUR_OPPO_APP_KEY"
            val appKey =
                if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_OPPO_APP_SECRET_CS" else "YOUR_OPPO_APP_SECRET"

            // Computed outside the callback so that onRegister captures it.
            val businessID =
                if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") 21690L else 22045L
            HeytapPushManager.register(
                AppManager.mApplicationContext,
                appId,
                appKey,
                object : ICallBackResultService {
                    override fun onRegister(code: Int, registerID: String?) {
                        // Binds whatever registerID arrives, whatever the code, and registerID is
                        // nullable.
                        val offlinePushConfig = V2TIMOfflinePushConfig(businessID, registerID)
                        LogUtil.log(TAG, "OPPO\ufffd\ufffd\ufffd\ufffd regId = $registerID")
                        V2TIMManager.getOfflinePushManager()
                            .setOfflinePushConfig(offlinePushConfig, null)
                    }

                    // These remaining callbacks have empty bodies, so unregister, timing, status
                    // and error results are dropped.
                    override fun onUnRegister(p0: Int) {
                    }

                    override fun onSetPushTime(p0: Int, p1: String?) {

                    }

                    override fun onGetPushStatus(p0: Int, p1: Int) {

                    }

                    override fun onGetNotificationStatus(p0: Int, p1: Int) {

                    }

                    override fun onError(p0: Int, p1: String?) {

                    }

                }
            )
        }
    }

    private fun registerXiaoMi() {
        val appId =
            if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_XIAOMI_APP_ID_CS" else "YOUR_XIAOMI_APP_ID"
        val appKey =
            if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_XIAOMI_APP_KEY_CS" else "YOUR_XIAOMI_APP_KEY"
        MiPushClient.registerPush(AppManager.mApplicationContext, appId, appKey)
        // The id is read synchronously right after registerPush. If it is null,
        // registerXiaomiOfflinePush returns without binding.
        val regId = MiPushClient.getRegId(AppManager.mApplicationContext)
        LogUtil.log(TAG, "\u0421\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd regId = $regId")
        registerXiaomiOfflinePush(regId)
    }

    /**
     * 小米离线push推送
     */
    fun registerXiaomiOfflinePush(regId: String?) {
        // A null regId leaves nothing to bind, so the IM config stays as it was.
        if (regId == null) {
            return
        }
        val businessID =
            if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") 21668L else 22039L
        val v2TIMOfflinePushConfig = V2TIMOfflinePushConfig(businessID, regId)
        V2TIMManager.getOfflinePushManager()
            .setOfflinePushConfig(v2TIMOfflinePushConfig, null)
    }

    private fun getHwToken() {
        // getToken runs on Dispatchers.IO inside GlobalScope, so pushToken returns before the
        // token arrives and the coroutine is tied to no lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            val appId =
                if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") "YOUR_HUAWEI_APP_ID_CS" else "YOUR_HUAWEI_APP_ID"
            val businessID =
                if (AppManager.mApplicationContext.packageName == "com.zaldero.customerservice") 21667L else 22043L
            val token = HmsInstanceId.getInstance(AppManager.mApplicationContext)
                .getToken(appId, "HCM")
            LogUtil.log(TAG, "\ufffd\ufffd\u03aa\ufffd\ufffd\ufffd\ufffd token = $token")
            val v2TIMOfflinePushConfig = V2TIMOfflinePushConfig(businessID, token)
            V2TIMManager.getOfflinePushManager()
                .setOfflinePushConfig(v2TIMOfflinePushConfig, null)
        }

    }


    /**
     * Returns true only when the current pid appears in runningAppProcesses with a name equal to
     * the application's default processName. For example, a ":remote" process of the same app has
     * a different name and gets false.
     */
    private fun shouldInit(): Boolean {
        val am =
            AppManager.mApplicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfo = am.runningAppProcesses
        val mainProcessName = AppManager.mApplicationContext.applicationInfo.processName
        val myPid = Process.myPid()
        // When no entry matches both pid and name, the loop ends and the method returns false.
        for (info in processInfo) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

}
