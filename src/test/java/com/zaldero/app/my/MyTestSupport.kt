package com.zaldero.app.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.ui.activity.login.PhoneLoginActivity
import com.zaldero.stub.server.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Shared steps of the "my" jobs: a new user logged in through the phone login screen (as the app
 * does), routes opened as the app opens them, typing and clicking.
 */
object MyTestSupport {

    lateinit var server: StubServer

    /** A phone number the stand-in has not seen in this run. */
    fun newPhone() = "137${System.nanoTime().toString().takeLast(8)}"

    /** Logs a new phone in by SMS code as the role; the app then starts home. Returns the phone. */
    fun login(role: RoleEnum): String {
        server = AppRun.startServer()
        // BasePopup follows the activities of the first application of the JVM only (its manifest
        // provider initialises it once), so each test hands it the current one.
        val popups = Class.forName("razerdp.basepopup.BasePopupSDK")
        popups.getDeclaredField("mApplicationContext").apply { isAccessible = true }.set(null, null)
        popups.getDeclaredMethod("init", android.content.Context::class.java).apply { isAccessible = true }
            .invoke(popups.getMethod("getInstance").invoke(null), AppRun.application)
        val phone = newPhone()
        val login = route("/app/phoneLogin", PhoneLoginActivity::class.java)
        login.click(if (role == RoleEnum.WORKER) R.id.ll_worker else R.id.ll_employer)
        login.type(R.id.et_phone, phone)
        login.click(R.id.tv_get_code)
        login.type(R.id.et_code, smsCode(phone))
        login.findViewById<View>(R.id.ll_agreement).isSelected = true
        login.click(R.id.btn_login)
        mHome = AppRun.waitFor { AppRun.nextIntent().takeIf { it.component?.className == HomeActivity::class.java.name } }
        return phone
    }

    private lateinit var mHome: Intent

    /** The home the last login started, opened on its "我的" tab; returns the tab's view. */
    fun myTab(): View {
        val home = AppRun.open<HomeActivity>(mHome)
        AppRun.clickText(home.window.decorView, "我的")
        AppRun.idle()
        // The worker's tabs are inside its home fragment.
        fun my(fragments: List<Fragment>): Fragment? = fragments.firstNotNullOfOrNull {
            if (it.javaClass.simpleName == "MyFragment" && it.isVisible) it else my(it.childFragmentManager.fragments)
        }
        return my(home.supportFragmentManager.fragments)!!.requireView()
    }

    /** Opens a route as the app does, from the application. */
    fun <T : Activity> route(path: String, cls: Class<T>, build: (Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }

    private val mCodesRead = mutableMapOf<String, String>()

    /** The SMS code the stand-in sent to the phone after the last one read here. */
    fun smsCode(phone: String): String =
        AppRun.waitFor { StubServer.smsCode(phone)?.takeIf { it != mCodesRead[phone] } }.also { mCodesRead[phone] = it }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /** Clicks the button showing text on the dialog showing last. */
    fun clickDialog(text: String) = AppRun.clickText(AppRun.dialog()!!.window!!.decorView, text)

    /** Waits for a toast whose text contains text (later answers may show toasts of their own). */
    fun toast(text: String) = AppRun.waitFor {
        shadowOf(AppRun.application).shownToasts.firstOrNull { t -> t.view?.let { AppRun.texts(it).any { it.contains(text) } } == true }
    }

    /**
     * What the WeChat app does with its answer to a login or payment: starts the app's callback
     * activity (the SDK's <package>.wxapi entry) with the answer in the extras, written as the
     * served SDK writes them (Resp.toBundle, and the message channel's checksum).
     */
    fun weChatAnswers(entry: Class<out Activity>, resp: BaseResp) {
        val content = "weixin://sendresp"
        val version = com.tencent.mm.opensdk.constants.Build.SDK_INT
        val intent = Intent(AppRun.application, entry).putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"))
        val answered = AppRun.open<Activity>(intent)
        assertTrue(answered.isFinishing)
    }

    /** The shown view with the id in the windows showing (activities, dialogs, popups), newest first, or null. */
    @Suppress("UNCHECKED_CAST")
    fun shownView(id: Int): View? {
        fun find(v: View): View? = if (v.id == id && v.isShown) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).asReversed().firstNotNullOfOrNull { find(it) }
    }
}
