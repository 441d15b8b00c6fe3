package com.zaldero.app.base.manager

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.weldatro.framework.constants.MmkvConstant
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.manager.BaseAppManager
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.util.PushUtil

/**
 * The app's process-wide state: who is logged in, with which token, in which role. The login
 * screens set these fields and keep the same values under "user", "user_token" and "user_type";
 * init reads them back, so a started app is still logged in.
 */
object AppManager : BaseAppManager() {

    private const val WX_APP_ID = "YOUR_WX_APP_ID"

    /**
     * The route classes of the modules. ARouter's build plugin would register them; here they are
     * registered by name, and a module whose classes are not in the build is skipped.
     */
    private val ROUTE_MODULES = listOf("arouterapi", "app", "base", "chat", "employer", "forum", "labour_team", "live", "worker")

    var mToken: String? = null
    var mUser: LoginBean? = null
    var mRole: RoleBean? = null
    var mUserType: String? = null

    val wxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(mApplicationContext, WX_APP_ID, true) }

    override fun init(application: Application) {
        super.init(application)
        MMKV.initialize(application)
        mUser = getFromMMKV<LoginBean>(MmkvConstant.USER)
        mToken = getFromMMKV<String>(MmkvConstant.USER_TOKEN)
        mUserType = getFromMMKV<String>(MmkvConstant.USER_TYPE)
        mRole = roleOf(mUserType)
        registerRoutes()
        ARouter.init(application)
        EmojiManager.initEmoji()
    }

    /**
     * The SDKs that may start only after the user has agreed to the user agreement and privacy
     * policy.
     */
    fun initPrivacySdk() {
        ChatManager.init(mApplicationContext)
        wxApi.registerApp(WX_APP_ID)
        PushUtil.pushToken()
    }

    /**
     * Switches the logged-in user to another of their roles; the role is kept for the next start.
     */
    fun changeRole(role: RoleEnum) {
        mUserType = role.role
        mRole = roleOf(role.role)
        role.role.setToMMKV(MmkvConstant.USER_TYPE)
    }

    /**
     * Logs out: forgets the user in memory and in storage and leaves the chat.
     */
    fun clear() {
        mToken = null
        mUser = null
        mRole = null
        mUserType = null
        removeFromMMKV(MmkvConstant.USER)
        removeFromMMKV(MmkvConstant.USER_TOKEN)
        removeFromMMKV(MmkvConstant.USER_TYPE)
        ChatManager.clear()
    }

    private fun roleOf(type: String?): RoleBean? = when (type) {
        RoleEnum.WORKER.role -> mUser?.workerInfo
        RoleEnum.EMPLOYER.role -> mUser?.employerInfo
        RoleEnum.CUSTOMER_SERVICE.role -> mUser?.customerServiceInfo
        else -> null
    }

    /**
     * Hands each module's Root, Providers and Interceptors class to ARouter's LogisticsCenter, the
     * way the build plugin's generated code does, so navigation needs no scan of dex files.
     */
    private fun registerRoutes() {
        val register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
            .getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_MODULES.forEach { module ->
            listOf("Root", "Providers", "Interceptors").forEach { kind ->
                val name = "com.alibaba.android.arouter.routes.ARouter$$$kind$$$module"
                try {
                    Class.forName(name)
                    register.invoke(null, name)
                } catch (e: ClassNotFoundException) {
                    // this module is not in the build
                }
            }
        }
    }
}
