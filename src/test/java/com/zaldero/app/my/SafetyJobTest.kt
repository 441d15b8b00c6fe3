package com.zaldero.app.my

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanlavio.app.R
import com.lanlavio.app.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.my.MyTestSupport.click
import com.zaldero.app.my.MyTestSupport.route
import com.zaldero.app.my.MyTestSupport.smsCode
import com.zaldero.app.my.MyTestSupport.type
import com.zaldero.app.my.MyTestSupport.weChatAnswers
import com.zaldero.app.ui.activity.login.CmccLoginActivity
import com.zaldero.app.ui.activity.my.SettingActivity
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
import org.robolectric.annotation.GraphicsMode

/**
 * Account and safety, from the account-and-safety screen the settings open, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SafetyJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    private fun user(phone: String) = MyTestSupport.server.store().userByPhone(phone)

    /** The account-and-safety screen, from the "my" tab's settings. */
    private fun safe(): AccountAndSafeActivity {
        AppRun.clickText(MyTestSupport.myTab(), "设置")
        val setting = AppRun.next(SettingActivity::class.java)
        setting.click(R.id.ll_accout_and_safe)
        return AppRun.next(AccountAndSafeActivity::class.java)
    }

    /** The new phone takes the account only after the old one's code; a wrong old code stops it. */
    @Test
    fun changeMobileAfterVerifyingTheOldOne() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val safe = safe()
        AppRun.screenshot(safe.window.decorView, "account_and_safe")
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
        AppRun.clickText(safe().window.decorView, "登录密码")
        val change = AppRun.next(ChangePasswordActivity::class.java)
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
        AppRun.clickText(safe().window.decorView, "支付密码")
        val code = AppRun.next(CodeActivity::class.java)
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

        // a tap on the boxes focuses them again; the code is entered anew
        set2.findViewById<EditText>(R.id.mEtCode6).requestFocus()
        set2.findViewById<EditText>(R.id.mEtCode1).setText("135790")
        set2.click(R.id.btn_confirm)
        AppRun.waitFor { user(phone).payPassword }
    }

    /** A change the server refuses (a code it no longer holds) keeps the last step open and says why. */
    @Test
    fun refusedPayPasswordChangeKeepsTheStepOpen() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val set2 = route("/app/changePayPasswordSet2", Set2Activity::class.java) { it.withString("code", "000000").withString("password", "135790") }
        set2.findViewById<EditText>(R.id.mEtCode1).setText("135790")
        set2.click(R.id.btn_confirm)
        MyTestSupport.toast("验证码错误")
        assertFalse(set2.isFinishing)
        assertNull(user(phone).payPassword)
    }

    /** Third-party binding: a bound WeChat account is shown and, once confirmed, unbound on the server. */
    @Test
    fun boundWechatIsUnbound() {
        val phone = MyTestSupport.login(RoleEnum.EMPLOYER)
        // What binding WeChat (appBindToWeChat) leaves on the server.
        user(phone).apply { wechatOpenId = "wx-$phone"; wechatName = "老王" }
        AppRun.clickText(safe().window.decorView, "第三方账号绑定")
        val bind = AppRun.next(ThirdBindActivity::class.java)
        AppRun.waitFor { bind.findViewById<TextView>(R.id.tv_wechat_name).text.toString().takeIf { it == "(老王)" } }
        bind.click(R.id.ll_wx_bind)
        MyTestSupport.clickDialog("解除绑定")
        MyTestSupport.toast("解除绑定成功")
        assertNull(user(phone).wechatOpenId)
        AppRun.screenshot(bind.window.decorView, "third_bind")
        assertEquals(listOf("微信", "支付宝"), AppRun.texts(bind.window.decorView).filter { it == "微信" || it == "支付宝" })
    }

    /**
     * Binding WeChat: the WeChat app is not on this device, so the screen says so; WeChat's answers
     * come back through the app's WXEntryActivity (here handed the answer intent WeChat would send).
     */
    @Test
    fun weChatAnswersReachTheBindScreen() {
        MyTestSupport.login(RoleEnum.WORKER)
        AppRun.clickText(safe().window.decorView, "第三方账号绑定")
        val bind = AppRun.next(ThirdBindActivity::class.java)
        bind.click(R.id.ll_wx_bind)
        MyTestSupport.clickDialog("同意")
        MyTestSupport.toast("您未安装微信,请安装后重试")

        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        MyTestSupport.toast("用户取消绑定")
        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED })
        MyTestSupport.toast("绑定失败")
    }
}
