package com.zaldero.app

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.bean.UserBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.ui.activity.SplashActivity
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.ui.activity.login.CmccLoginActivity
import com.zaldero.app.ui.activity.login.ForgetCodeActivity
import com.zaldero.app.ui.activity.login.ForgetPasswordActivity
import com.zaldero.app.ui.activity.login.MobileLoginActivity
import com.zaldero.app.ui.activity.login.PhoneBindActivity
import com.zaldero.app.ui.activity.login.PhoneLoginActivity
import com.zaldero.app.ui.activity.login.RegisterActivity
import com.zaldero.app.ui.activity.login.AvatarRegisterActivity
import com.zaldero.app.ui.activity.login.RegisterIdentityActivity
import com.zaldero.app.ui.activity.login.UserInfoActivity
import com.zaldero.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start of the app, driven through its screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        AppRun.startServer()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** A phone number the stand-in has not seen in this run. */
    private fun newPhone() = "139${System.nanoTime().toString().takeLast(8)}"

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    private fun agree() = AppRun.dialog()!!.findViewById<View>(R.id.btn_agree).performClick()

    /** Opens a route as the app does, from the application. */
    private fun <T : Activity> route(path: String, cls: Class<T>, build: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }

    /** Logs a phone in by SMS code on the phone login screen, as the role chosen there. */
    private fun loginByCode(phone: String, role: RoleEnum): Activity {
        val login = route("/app/phoneLogin", PhoneLoginActivity::class.java)
        login.click(if (role == RoleEnum.WORKER) R.id.ll_worker else R.id.ll_employer)
        login.type(R.id.et_phone, phone)
        login.click(R.id.tv_get_code)
        val code = AppRun.waitFor { StubServer.smsCode(phone) }
        login.type(R.id.et_code, code)
        login.findViewById<View>(R.id.ll_agreement).isSelected = true
        login.click(R.id.btn_login)
        return login
    }

    /** A first start agrees to the user agreement, finds no token and opens one-click login. */
    @Test
    fun startWithoutTokenOpensOneClickLogin() {
        val splash = AppRun.launch()
        assertTrue(splash is SplashActivity)
        agree()
        AppRun.next(CmccLoginActivity::class.java)
        assertNull(AppManager.mToken)
    }

    /** Refusing the user agreement closes the app. */
    @Test
    fun refusingAgreementClosesApp() {
        val splash = AppRun.launch()
        AppRun.dialog()!!.findViewById<View>(R.id.btn_refused).performClick()
        AppRun.idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(AppRun.application).nextStartedActivity)
    }

    /** A start with the token of an earlier login checks it with the server and goes home. */
    @Test
    fun startWithTokenGoesHome() {
        loginByCode(newPhone(), RoleEnum.EMPLOYER)
        AppRun.next(HomeActivity::class.java)
        AppRun.launch()
        agree()
        AppRun.next(HomeActivity::class.java)
    }

    /** One-click login signs nobody in here and leads to the other ways to log in. */
    @Test
    fun oneClickLoginOffersOtherWays() {
        val cmcc = route("/app/cmccLogin", CmccLoginActivity::class.java)
        cmcc.click(R.id.btn_mobile_login)
        assertEquals(0, AppRun.nextIntent().getIntExtra("type", 0))
        cmcc.click(R.id.tv_password_login)
        val password = AppRun.nextIntent()
        assertEquals(MobileLoginActivity::class.java.name, password.component?.className)
        assertEquals(1, password.getIntExtra("type", 0))
    }

    /** A phone and the code the server sent log in; the token is kept and home opens as the role chosen. */
    @Test
    fun phoneAndCodeLogInAsChosenRole() {
        loginByCode(newPhone(), RoleEnum.WORKER)
        AppRun.next(HomeActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, AppManager.mUserType)
        assertNotNull(AppManager.mToken)
        assertEquals(AppManager.mToken, MMKV.defaultMMKV().decodeString("user_token")?.trim('"'))
    }

    /** A wrong code is refused with the server's message, and nobody is logged in. */
    @Test
    fun wrongCodeIsRefused() {
        val phone = newPhone()
        val login = route("/app/phoneLogin", PhoneLoginActivity::class.java)
        login.click(R.id.ll_employer)
        login.type(R.id.et_phone, phone)
        login.click(R.id.tv_get_code)
        val code = AppRun.waitFor { StubServer.smsCode(phone) }
        login.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        login.findViewById<View>(R.id.ll_agreement).isSelected = true
        login.click(R.id.btn_login)
        AppRun.waitFor { AppRun.toast()?.takeIf { it.contains("验证码错误") } }
        assertNull(AppManager.mToken)
        assertNull(shadowOf(AppRun.application).nextStartedActivity)
    }

    /**
     * An Alipay login whose account is bound logs in on the password login screen; the next
     * start reads back the login the server gave, with its token.
     */
    @Test
    fun boundAlipayLoginIsKeptForTheNextStart() {
        route("/app/mobileLogin", MobileLoginActivity::class.java) { it.withInt("type", 1) }
        val given = LoginBean(userInfo = UserBean(id = "7", token = "alipay-token", roles = RoleEnum.WORKER.role), workerInfo = RoleBean(userId = "7", nickname = "老李"))
        // What the app posts once the server answers an Alipay login (LoginViewModel.aliPayLogin).
        EventBus.getDefault().post(EventBean(EventBean.Type.ALI_LOGIN, AliLoginBean(accessToken = "ali-access", bindStatus = true, loginBean = given)))
        AppRun.idle()
        AppManager.init(AppRun.application) // the next start
        assertEquals("alipay-token", AppManager.mUser?.userInfo?.token)
    }

    /** A forgotten password is reset by SMS code, and the new password logs in. */
    @Test
    fun resetPasswordThenLogInWithIt() {
        val phone = newPhone()
        loginByCode(phone, RoleEnum.WORKER)
        AppRun.next(HomeActivity::class.java)
        AppManager.clear()

        val forget = route("/app/forgetCode", ForgetCodeActivity::class.java) { it.withString("mobile", phone) }
        forget.click(R.id.tv_code)
        forget.type(R.id.et_code, AppRun.waitFor { StubServer.smsCode(phone) })
        forget.click(R.id.btn_next)
        val reset = AppRun.next(ForgetPasswordActivity::class.java)
        reset.type(R.id.et_password_1, "abc12345")
        reset.type(R.id.et_password_2, "abc12345")
        reset.click(R.id.btn_next)
        AppRun.waitFor { reset.isFinishing.takeIf { it } }

        val login = route("/app/mobileLogin", MobileLoginActivity::class.java) { it.withInt("type", 1) }
        login.type(R.id.et_mobile, phone)
        login.type(R.id.et_password, "abc12345")
        login.click(R.id.btn_login)
        AppRun.next(HomeActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, AppManager.mUserType)
    }

    /** Registering a worker: identity, phone, code and password; then the new account logs in by password. */
    @Test
    fun registerWorkerThenLogIn() {
        val phone = newPhone()
        val identity = route("/app/registerIdentity", RegisterIdentityActivity::class.java)
        identity.click(R.id.ll_worker_identity)
        identity.click(R.id.button_next)
        val register = AppRun.next(RegisterActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, register.intent.getStringExtra("type"))
        register.type(R.id.et_mobile, phone)
        register.click(R.id.tv_code)
        register.type(R.id.et_code, AppRun.waitFor { StubServer.smsCode(phone) })
        register.type(R.id.et_password, "abc12345")
        register.click(R.id.tv_quick_register)
        val avatar = AppRun.next(AvatarRegisterActivity::class.java)
        assertTrue(avatar.intent.getStringExtra("name")!!.isNotEmpty())
        avatar.click(R.id.btn_login)
        val login = AppRun.next(MobileLoginActivity::class.java)
        login.type(R.id.et_mobile, phone)
        login.type(R.id.et_password, "abc12345")
        login.click(R.id.btn_login)
        AppRun.next(HomeActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, AppManager.mUserType)
    }

    /** Registering with details: the next step opens the details, where the sex is chosen in a dialog whose choices show their words. */
    @Test
    fun registerWithDetailsChoosesSex() {
        val phone = newPhone()
        val identity = route("/app/registerIdentity", RegisterIdentityActivity::class.java)
        identity.click(R.id.ll_worker_identity)
        identity.click(R.id.button_next)
        val register = AppRun.next(RegisterActivity::class.java)
        register.type(R.id.et_mobile, phone)
        register.click(R.id.tv_code)
        register.type(R.id.et_code, AppRun.waitFor { StubServer.smsCode(phone) })
        register.type(R.id.et_password, "abc12345")
        register.click(R.id.btn_next)
        val info = AppRun.next(UserInfoActivity::class.java)
        assertEquals(phone, info.intent.getStringExtra("mobile"))
        info.click(R.id.ll_sex)
        val choices = AppRun.waitFor { AppRun.dialog() }.findViewById<ViewGroup>(R.id.ll_group)
        val buttons = (0 until choices.childCount).map { choices.getChildAt(it) as TextView }
        assertEquals(listOf("男", "女", "取消"), buttons.map { it.text.toString() })
        // the words can be seen: their colour is not transparent
        assertTrue(buttons.all { Color.alpha(it.currentTextColor) > 0 })
        AppRun.clickText(choices, "女")
        assertEquals("女", info.findViewById<TextView>(R.id.tv_sex).text.toString())
    }

    /** A WeChat login without a phone is bound by SMS code; the sign-in service stand-in signs nobody in. */
    @Test
    fun weChatBindIsRefusedByTheStandIn() {
        val phone = newPhone()
        val bind = route("/app/phoneBind", PhoneBindActivity::class.java) {
            it.withString("openId", "open-id").withString("unionId", "union-id").withString("type", "weChat")
        }
        bind.type(R.id.et_mobile, phone)
        bind.click(R.id.tv_code)
        bind.type(R.id.et_code, AppRun.waitFor { StubServer.smsCode(phone) })
        bind.click(R.id.btn_bind)
        AppRun.waitFor { AppRun.toast()?.takeIf { it.contains("授权服务不可用") } }
        assertNull(AppManager.mToken)
    }

    /** Home holds the logged-in role's tabs, those whose fragments are in the build. */
    @Test
    fun homeShowsRoleTabs() {
        loginByCode(newPhone(), RoleEnum.EMPLOYER)
        val home = AppRun.next(HomeActivity::class.java)
        val bar = home.findViewById<View>(R.id.home_navigationbar)
        assertEquals(View.VISIBLE, bar.visibility)
        val expected = listOf(
            "首页" to "com.zaldero.app.employer.ui.fragment.home.NewHomeFragment",
            "消息" to "com.zaldero.app.employer.ui.fragment.home.ChatRoomFragment",
            "订单" to "com.zaldero.app.employer.ui.fragment.home.OrderFragment",
            "我的" to "com.zaldero.app.employer.ui.fragment.home.MyFragment"
        ).filter { runCatching { Class.forName(it.second) }.isSuccess }.map { it.first }
        assertEquals(expected, AppRun.texts(bar))
    }
}
