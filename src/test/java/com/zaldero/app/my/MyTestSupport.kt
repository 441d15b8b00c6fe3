package com.zaldero.app.my

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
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
        val phone = newPhone()
        val login = route("/app/phoneLogin", PhoneLoginActivity::class.java)
        login.click(if (role == RoleEnum.WORKER) R.id.ll_worker else R.id.ll_employer)
        login.type(R.id.et_phone, phone)
        login.click(R.id.tv_get_code)
        login.type(R.id.et_code, smsCode(phone))
        login.findViewById<View>(R.id.ll_agreement).isSelected = true
        login.click(R.id.btn_login)
        AppRun.waitFor { AppRun.nextIntent().takeIf { it.component?.className == HomeActivity::class.java.name } }
        return phone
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
}
