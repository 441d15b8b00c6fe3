package com.zaldero.app.my

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.activity.PayActivity
import com.zaldero.app.chat.ui.service.VoiceCallService
import com.zaldero.app.my.MyTestSupport.clickDialog
import com.zaldero.app.ui.activity.pay.WalletRechargeActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's route interceptors (J11, J23): buying a phone number before the pay screen, and the
 * call balance check before a call.
 */
@RunWith(RobolectricTestRunner::class)
class InterceptorJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    /** A user's own screen to route from: the interceptors show their dialogs over it. */
    private fun screen() = MyTestSupport.route("/app/setting", com.zaldero.app.ui.activity.my.SettingActivity::class.java)

    /** An employer's phone not bought yet: its price is asked first; only "购买" goes on to the pay screen. */
    @Test
    fun payRouteOffersTheNumberFirst() {
        val employerPhone = MyTestSupport.login(RoleEnum.EMPLOYER)
        val employer = MyTestSupport.server.store().userByPhone(employerPhone).roles[Store.EMPLOYER]!!
        MyTestSupport.login(RoleEnum.WORKER)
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
