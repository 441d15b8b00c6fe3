package com.zaldero.app.my

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanlavio.app.R
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.my.MyTestSupport.click
import com.zaldero.app.my.MyTestSupport.route
import com.zaldero.app.my.MyTestSupport.smsCode
import com.zaldero.app.my.MyTestSupport.type
import com.zaldero.app.ui.activity.login.CmccLoginActivity
import com.zaldero.app.ui.activity.my.account_and_safe.AccountAndSafeActivity
import com.zaldero.app.ui.activity.my.account_and_safe.ChangeMobileActivity
import com.zaldero.app.ui.activity.my.account_and_safe.ChangePasswordActivity
import com.zaldero.app.ui.activity.my.account_and_safe.ThirdBindActivity
import com.zaldero.app.ui.activity.my.account_and_safe.VerificationOlderPhoneActivity
import com.zaldero.app.ui.activity.my.account_and_safe.change_pay_password.CodeActivity
import com.zaldero.app.ui.activity.my.account_and_safe.change_pay_password.Set1Activity
import com.zaldero.app.ui.activity.my.account_and_safe.change_pay_password.Set2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Account and safety (J9), from the account-and-safety screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    private fun user(phone: String) = MyTestSupport.server.store().userByPhone(phone)

    /** The new phone takes the account only after the old one's code; a wrong old code stops it. */
    @Test
    fun changeMobileAfterVerifyingTheOldOne() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val safe = route("/app/accountAndSafe", AccountAndSafeActivity::class.java)
        safe.click(R.id.ll_mobile)
        val older = AppRun.next(VerificationOlderPhoneActivity::class.java)
        older.click(R.id.tv_code)
        val code = smsCode(phone)
        older.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        older.click(R.id.btn_change)
        MyTestSupport.toast("验证码错误")

        older.type(R.id.et_code, code)
        older.click(R.id.btn_change)
        val change = AppRun.next(ChangeMobileActivity::class.java)
        val newPhone = MyTestSupport.newPhone()
        change.type(R.id.et_mobile, newPhone)
        change.click(R.id.tv_code)
        change.type(R.id.et_code, smsCode(newPhone))
        change.click(R.id.btn_change)
        AppRun.waitFor { change.isFinishing.takeIf { it } }
        assertNull(user(phone))
        assertEquals(newPhone, AppManager.mUser?.userInfo?.phone)
        assertEquals(newPhone, user(newPhone).phone)
    }

    /** A new login password by SMS code: mismatched entries are refused; then login opens again. */
    @Test
    fun changePasswordByCodeLogsOut() {
        val phone = MyTestSupport.login(RoleEnum.EMPLOYER)
        val change = route("/app/changePassword", ChangePasswordActivity::class.java)
        change.click(R.id.tv_actionbar_right)
        change.click(R.id.tv_code)
        change.type(R.id.et_code, smsCode(phone))
        change.type(R.id.et_password_1, "new12345")
        change.type(R.id.et_password_2, "new54321")
        change.click(R.id.btn_confirm)
        MyTestSupport.toast("两次密码不一致")

        change.type(R.id.et_password_2, "new12345")
        change.click(R.id.btn_confirm)
        AppRun.next(CmccLoginActivity::class.java)
        assertNull(AppManager.mToken)
        assertEquals("new12345".toMd5().lowercase(), user(phone).password)
    }

    /** The pay password in three steps: SMS code, the password, the same again; a different repeat is refused. */
    @Test
    fun payPasswordInThreeSteps() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val code = route("/app/changePayPasswordCode", CodeActivity::class.java)
        code.click(R.id.tv_code)
        code.type(R.id.et_code, smsCode(phone))
        code.click(R.id.btn_change)
        val set1 = AppRun.next(Set1Activity::class.java)
        set1.findViewById<EditText>(R.id.mEtCode1).setText("135790")
        val set2 = AppRun.next(Set2Activity::class.java)
        assertEquals("135790", set2.intent.getStringExtra("password"))

        set2.findViewById<EditText>(R.id.mEtCode1).setText("135791")
        set2.click(R.id.btn_confirm)
        assertEquals(View.VISIBLE, set2.findViewById<View>(R.id.tv_error).visibility)
        assertFalse(set2.isFinishing)

        set2.findViewById<EditText>(R.id.mEtCode1).setText("135790")
        set2.click(R.id.btn_confirm)
        AppRun.waitFor { user(phone).payPassword }
    }

    /** Third-party binding: a bound WeChat account is shown and, once confirmed, unbound on the server. */
    @Test
    fun boundWechatIsUnbound() {
        val phone = MyTestSupport.login(RoleEnum.EMPLOYER)
        // What binding WeChat (appBindToWeChat) leaves on the server.
        user(phone).apply { wechatOpenId = "wx-$phone"; wechatName = "老王" }
        val bind = route("/app/thirdBind", ThirdBindActivity::class.java)
        AppRun.waitFor { bind.findViewById<TextView>(R.id.tv_wechat_name).text.toString().takeIf { it == "(老王)" } }
        bind.click(R.id.ll_wx_bind)
        MyTestSupport.clickDialog("解除绑定")
        MyTestSupport.toast("解除绑定成功")
        assertNull(user(phone).wechatOpenId)
    }
}
