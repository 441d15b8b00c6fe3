package com.zaldero.app.my

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.lanlavio.app.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.activity.PayActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.chat.ui.service.VoiceCallService
import com.zaldero.app.my.MyTestSupport.clickDialog
import com.zaldero.app.my.MyTestSupport.weChatAnswers
import com.zaldero.app.ui.activity.pay.WalletRechargeActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * The app's route interceptors: buying a phone number before the pay screen, and the
 * call balance check before a call.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InterceptorJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    /** A user's own screen to route from: the interceptors show their dialogs over it. */
    private fun screen() = MyTestSupport.route("/app/setting", com.zaldero.app.ui.activity.my.SettingActivity::class.java)

    /**
     * An employer's phone not bought yet: its price is asked first; only "购买" goes on to the pay
     * screen, where WeChat and Alipay leave the trade unpaid and the wallet pays it with the pay
     * password.
     */
    @Test
    fun payRouteOffersTheNumberFirst() {
        val employerPhone = MyTestSupport.login(RoleEnum.EMPLOYER)
        val employer = MyTestSupport.server.store().userByPhone(employerPhone).roles[Store.EMPLOYER]!!
        val workerPhone = MyTestSupport.login(RoleEnum.WORKER)
        val worker = MyTestSupport.server.store().userByPhone(workerPhone).let { user ->
            user.payPassword = "123456".toMd5().lowercase()
            user.roles[Store.WORKER]!!.apply { balance = BigDecimal("10") }
        }
        screen()
        fun pay() = ARouter.getInstance().build("/base/pay").withInt("type", 2)
            .withString("userId", employer.userId).withInt("userType", 2).navigation()

        pay()
        val dialog = AppRun.waitFor { AppRun.dialog()?.takeIf { d -> AppRun.texts(d.window!!.decorView).any { it.endsWith("元购买雇主联系方式") } } }
        clickDialog("取消")
        AppRun.idle()
        assertNull(shadowOf(AppRun.application).nextStartedActivity)
        assertTrue(!dialog.isShowing)

        pay()
        AppRun.waitFor { AppRun.dialog()?.takeIf { d -> AppRun.texts(d.window!!.decorView).contains("购买") } }
        clickDialog("购买")
        val intent = AppRun.nextIntent()
        assertEquals(PayActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getIntExtra("type", 0))
        val page = AppRun.open<PayActivity>(intent)
        AppRun.waitFor { page.findViewById<TextView>(R.id.tv_price).text.toString().takeIf { it == "￥2" } }
        AppRun.screenshot(page.window.decorView, "pay")
        val trades = { kind: Int -> MyTestSupport.server.store().trades.values.filter { it.payer == worker && it.payType == kind } }

        // WeChat, chosen first: the trade is opened and WeChat's answer (cancelled) comes back as a failure.
        page.findViewById<View>(R.id.tv_pay).performClick()
        MyTestSupport.toast("您未安装微信")
        assertEquals(1, AppRun.waitFor { trades(3).takeIf { it.isNotEmpty() } }.size)
        weChatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        MyTestSupport.toast("支付失败")

        // Alipay: the trade stays unpaid (no payment provider here).
        page.findViewById<View>(R.id.lay_alipay).performClick()
        AppRun.idle(1100)
        page.findViewById<View>(R.id.tv_pay).performClick()
        assertFalse(AppRun.waitFor { trades(2).singleOrNull() }.paid)
        // its answer is in (the request's loading dialog closes) before the next choice is made
        AppRun.waitFor { (ShadowDialog.getLatestDialog() as? LoadingDialog)?.takeIf { !it.isShowing } }

        // The wallet with the pay password (a tap within a second of the last counts as the same tap).
        page.findViewById<View>(R.id.lay_balance).performClick()
        AppRun.idle(1100)
        page.findViewById<View>(R.id.tv_pay).performClick()
        // the six digits typed into the pay-password popup's boxes
        (AppRun.waitFor { MyTestSupport.shownView(R.id.mEtCode1) } as EditText).setText("123456")
        MyTestSupport.toast("支付成功")
        AppRun.waitFor { page.isFinishing.takeIf { it } }
        assertEquals(BigDecimal("8.00"), worker.balance.setScale(2))
        assertTrue("user:${employer.userId}:2" in worker.boughtPhones)
        assertFalse(trades(2).single().paid)
    }

    /**
     * A paid group's fee above the wallet balance: choosing the wallet is refused, as for any
     * other price.
     */
    @Test
    fun groupFeeAboveTheBalanceIsNotTakenFromTheWallet() {
        val workerPhone = MyTestSupport.login(RoleEnum.WORKER)
        MyTestSupport.server.store().userByPhone(workerPhone).roles[Store.WORKER]!!.balance = BigDecimal("1")
        val group = Store.Community().apply { groupId = "G-fee"; groupName = "付费群"; groupCharge = true; groupChargeFee = 5f }
        MyTestSupport.server.store().communities[group.groupId] = group
        screen()
        ARouter.getInstance().build("/base/pay").withInt("type", 1).withString("groupId", group.groupId).navigation()
        val page = AppRun.open<PayActivity>(AppRun.nextIntent())
        AppRun.waitFor { page.findViewById<TextView>(R.id.tv_price).text.toString().takeIf { it == "￥5" } }

        page.findViewById<View>(R.id.lay_balance).performClick()
        MyTestSupport.toast("钱包余额不足")
    }

    /**
     * A voice call without call minutes or money is stopped with the recharge dialog; with minutes
     * left (the operator's, set in the store) it becomes the call service's small window, not a screen.
     */
    @Test
    fun voiceCallRouteStartsTheCallService() {
        val employerPhone = MyTestSupport.login(RoleEnum.EMPLOYER)
        val employer = MyTestSupport.server.store().userByPhone(employerPhone).roles[Store.EMPLOYER]!!
        val workerPhone = MyTestSupport.login(RoleEnum.WORKER)
        screen()
        fun call() = ARouter.getInstance().build("/chat/voiceCall").withString("callId", employer.imId).withInt("callScene", 1).navigation()

        call()
        AppRun.waitFor { AppRun.dialog()?.takeIf { d -> AppRun.texts(d.window!!.decorView).contains("余额不足") } }
        assertNull(shadowOf(AppRun.application).nextStartedService)
        clickDialog("立即充值")
        assertEquals(WalletRechargeActivity::class.java.name, AppRun.nextIntent().component?.className)

        MyTestSupport.server.store().userByPhone(workerPhone).roles[Store.WORKER]!!.callMinutes = 1
        call()
        val service = AppRun.waitFor { shadowOf(AppRun.application).nextStartedService }
        assertEquals(VoiceCallService::class.java.name, service.component?.className)
        assertEquals(employer.imId, service.getStringExtra("callId"))
        assertNull(shadowOf(AppRun.application).nextStartedActivity)
    }
}
