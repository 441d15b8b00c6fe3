package com.zaldero.app.my

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlavio.app.R
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.my.MyTestSupport.click
import com.zaldero.app.my.MyTestSupport.route
import com.zaldero.app.ui.activity.pay.CapitalActivity
import com.zaldero.app.ui.activity.pay.CapitalDetailsActivity
import com.zaldero.app.ui.activity.pay.SupplementaryActivity
import com.zaldero.app.ui.activity.pay.WalletActivity
import com.zaldero.app.ui.activity.bond.WorkerBondActivity
import com.zaldero.app.ui.activity.pay.CostDoubtActivity
import com.zaldero.app.ui.activity.pay.CouponActivity
import com.zaldero.app.ui.activity.pay.ShowOrderActivity
import com.zaldero.app.ui.activity.pay.OverdueCouponActivity
import com.zaldero.app.ui.activity.pay.PayBargainingActivity
import com.zaldero.app.ui.activity.pay.WalletRechargeActivity
import com.zaldero.app.ui.activity.pay.WalletWithdrawalActivity
import com.zaldero.app.ui.activity.pay.WithdrawalRecordActivity
import com.zaldero.app.worker.ui.activity.find.FindOrderActivity
import com.zaldero.app.ui.adapter.WithdrawalRecordAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.ui.adapter.CapitalAdapter
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/**
 * The wallet: balance, recharge (left unpaid by the pay stand-ins), bills and bill details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletJobTest {

    /**
     * Runs after each test so its open activities do not carry into the next test, which logs in a
     * user of its own.
     */
    @After
    fun tearDown() = AppRun.closeAll()

    @Test
    fun rechargeStaysUnpaidAndBillsOpenTheirDetails() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val store = MyTestSupport.server.store()
        // The new user's worker role in the store; the !! fails the test at once if the role is
        // missing.
        val role = store.userByPhone(phone).roles[Store.WORKER]!!
        // What a reward paid into the wallet leaves on the server.
        val reward = Store.Bill().apply {
            id = store.newId(); createTime = System.currentTimeMillis(); incomeType = 1; type = 2
            money = BigDecimal("88.00"); title = "打赏"
        }
        role.bills.add(reward)
        // The balance is set by hand next to the bill, because adding a bill to the list does not
        // change the balance.
        role.balance = reward.money

        val wallet = route("/app/wallerOpen", WalletActivity::class.java)
        // The stored 88.00 shows as "88", so the wait compares against the displayed text and not
        // the decimal.
        AppRun.waitFor { wallet.findViewById<TextView>(R.id.tv_balance).text.toString().takeIf { it == "88" } }
        AppRun.screenshot(wallet.window.decorView, "wallet")
        wallet.click(R.id.tv_recharge)
        val recharge = AppRun.next(WalletRechargeActivity::class.java)
        recharge.findViewById<EditText>(R.id.et_mobile).setText("50")
        recharge.click(R.id.btn_recharge)
        val trade = AppRun.waitFor { store.trades.values.firstOrNull { it.payer == role && it.kind == "recharge" } }
        assertEquals(BigDecimal("50.00"), trade.money)
        assertEquals(3, trade.payType)
        // Lets queued work run before checking that the trade stayed unpaid, the screen stayed
        // open and the balance is still 88.00.
        AppRun.idle()
        assertFalse(trade.paid)
        assertFalse(recharge.isFinishing)
        assertEquals(BigDecimal("88.00"), role.balance)

        wallet.click(R.id.tv_see_balance)
        val capital = AppRun.next(CapitalActivity::class.java)
        val list = capital.findViewById<RecyclerView>(R.id.rv_capital)
        // The adapter fills only after the bill list loads; reading it earlier would see an empty
        // list.
        AppRun.waitFor { (list.adapter as CapitalAdapter).data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("打赏"), (list.adapter as CapitalAdapter).data.map { it.title })
        // Measures and lays the list out at 1080 by 1920 so it has child views; without this,
        // getChildAt(0) would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val details = AppRun.next(CapitalDetailsActivity::class.java)
        // The details screen gets the clicked bill's id as walletDetailId, which ties the row to
        // the reward seeded above.
        assertEquals(reward.id, details.intent.getStringExtra("walletDetailId"))
    }

    /** Supplementary pay: money owed is shown with its items and paid by a recharge of that sum (left unpaid). */
    @Test
    fun supplementaryPayRechargesTheOwedSum() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val store = MyTestSupport.server.store()
        val role = store.userByPhone(phone).roles[Store.WORKER]!!
        // What a call the balance could not pay leaves on the server.
        role.debts.add(Store.Bill().apply {
            id = store.newId(); createTime = System.currentTimeMillis(); incomeType = 2; type = 2
            money = BigDecimal("1.50"); title = "通话费用"
        })
        val supplementary = route("/app/SupplementaryActivity", SupplementaryActivity::class.java)
        AppRun.waitFor { supplementary.findViewById<TextView>(R.id.tv_money).text.toString().takeIf { it == "1.50" } }
        supplementary.click(R.id.btn_recharge)
        val trade = AppRun.waitFor { store.trades.values.firstOrNull { it.payer == role && it.kind == "recharge" } }
        assertEquals(BigDecimal("1.50"), trade.money)
        assertFalse(trade.paid)
        // The debt stays listed because the recharge trade was never paid.
        assertEquals(1, role.debts.size)
    }

    /** A lone "." typed as the recharge sum is no sum: the screen stays and its recharge button stays off. */
    @Test
    fun rechargeSumOfALoneDotKeepsTheButtonOff() {
        MyTestSupport.login(RoleEnum.WORKER)
        val recharge = route("/app/walletRecharge", WalletRechargeActivity::class.java)
        recharge.findViewById<EditText>(R.id.et_mobile).setText(".")
        // Lets work posted by the text change run before the button state is read.
        AppRun.idle()
        assertFalse(recharge.findViewById<android.view.View>(R.id.btn_recharge).isEnabled)
        assertFalse(recharge.isFinishing)
    }

    /** A worker with money and the pay password 123456. */
    private fun worker(balance: String): Store.Role {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val user = MyTestSupport.server.store().userByPhone(phone)
        // The store keeps the pay password as the lowercase MD5 of its digits; the tests later
        // enter "123456" as plain digits.
        user.payPassword = "123456".toMd5().lowercase()
        // The balance comes from the string as given, so "100" has scale 0, not 2.
        return user.roles[Store.WORKER]!!.apply { this.balance = BigDecimal(balance) }
    }

    /**
     * Withdrawal back the original way: the pay password asked, the money leaves, the record shows
     * it in progress; the bills screened by kind tell it from the earlier recharge.
     */
    @Test
    fun withdrawalShowsInTheRecord() {
        val role = worker("100")
        // What an earlier paid recharge left on the server.
        role.bills.add(Store.Bill().apply {
            id = MyTestSupport.server.store().newId(); createTime = System.currentTimeMillis(); incomeType = 1; type = 3
            money = BigDecimal("100.00"); title = "钱包充值"; payType = 2
        })
        val wallet = route("/app/wallerOpen", WalletActivity::class.java)
        wallet.click(R.id.tv_withdrawal)
        val withdrawal = AppRun.next(WalletWithdrawalActivity::class.java)
        // Waits until the view model holds the loaded withdrawal info before the option is chosen
        // and the sum is typed.
        AppRun.waitFor { withdrawal.mViewModel.mWithdrawalInfo.value }
        withdrawal.click(R.id.ll_return_original)
        withdrawal.findViewById<EditText>(R.id.et_mobile).setText("30")
        withdrawal.click(R.id.btn_withdrawal)
        // The confirm dialog may appear only after an answer comes back, so the test waits for one
        // that shows "是" before clicking it.
        AppRun.waitFor { AppRun.dialog()?.takeIf { "是" in AppRun.texts(it.window!!.decorView) } }
        MyTestSupport.clickDialog("是")
        // the six digits typed into the pay-password popup
        withdrawal.mViewModel.mPayPw.value = "123456"
        AppRun.waitFor { withdrawal.isFinishing.takeIf { it } }
        // BigDecimal equals counts scale, and the balance from worker("100") has scale 0.
        // setScale(2) turns 100 - 30 = 70 into 70.00 so the comparison holds.
        assertEquals(BigDecimal("70.00"), role.balance.setScale(2))

        val record = route("/app/WithdrawalRecordActivity", WithdrawalRecordActivity::class.java)
        val list = record.findViewById<RecyclerView>(R.id.rv_order)
        AppRun.waitFor { (list.adapter as WithdrawalRecordAdapter).data.takeIf { it.isNotEmpty() } }
        assertEquals("30", record.findViewById<TextView>(R.id.tv_ing).text.toString())
        assertEquals(listOf("提现"), (list.adapter as WithdrawalRecordAdapter).data.map { it.title })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("（审核中）", list.getChildAt(0).findViewById<TextView>(R.id.tv_type).text.toString())
        list.getChildAt(0).performClick()
        val details = AppRun.next(CapitalDetailsActivity::class.java)
        AppRun.waitFor { details.findViewById<TextView>(R.id.tv_capital_money).text.toString().takeIf { it == "-30" } }
        AppRun.screenshot(details.window.decorView, "capital_details")

        val capital = route("/app/capital", CapitalActivity::class.java)
        val bills = capital.findViewById<RecyclerView>(R.id.rv_capital).adapter as CapitalAdapter
        // Two bills are expected: the seeded recharge and the withdrawal just made.
        AppRun.waitFor { bills.data.takeIf { it.size == 2 } }
        for ((kind, title) in listOf("提现" to "提现", "充值" to "钱包充值")) {
            capital.click(R.id.tv_screen)
            // The screening options open in a window of their own, so shownView searches every
            // window for them rather than only the activity.
            val screen = AppRun.waitFor { MyTestSupport.shownView(R.id.tv_deduction) }
            AppRun.clickText(screen.rootView, kind)
            // Each kind narrows the list to one bill: "提现" to the withdrawal, "充值" to the seeded
            // "钱包充值".
            AppRun.waitFor { bills.data.takeIf { it.size == 1 && it[0].title == title } }
            // the screen closes; a second tap within a second counts as the same tap
            AppRun.waitFor { screen.takeIf { !it.isShown } }
            // Waiting 1100 ms gets past the one-second span, so the next pass's tap on tv_screen
            // counts as a new tap.
            AppRun.idle(1100)
        }
    }

    /** "0.00" typed as the withdrawal sum, once the balance has loaded, is no sum: the withdraw button stays off. */
    @Test
    fun withdrawalSumOfZeroKeepsTheButtonOff() {
        worker("100")
        val withdrawal = route("/app/walletWithdrawal", WalletWithdrawalActivity::class.java)
        AppRun.waitFor { withdrawal.mViewModel.mWithdrawalInfo.value }
        withdrawal.findViewById<EditText>(R.id.et_mobile).setText("0.00")
        // The field keeps "0.00" as typed, so the disabled button comes from the zero sum and not
        // from the text being refused.
        assertEquals("0.00", withdrawal.findViewById<EditText>(R.id.et_mobile).text.toString())
        assertFalse(withdrawal.findViewById<android.view.View>(R.id.btn_withdrawal).isEnabled)
    }

    /**
     * Bargaining coupons bought from the wallet balance appear among the coupons, each with its
     * 立即使用 (a worker's opens the find-order screen); expired ones among the overdue (查看过期券).
     */
    @Test
    fun bargainingCouponsBoughtFromTheBalance() {
        val role = worker("20")
        role.coupons.add(Store.Coupon().apply {
            // A deduction coupon that ended a second ago, so it should show only among the overdue
            // coupons.
            id = "old"; type = 2; title = "保证金抵用券"; money = BigDecimal("5"); endTime = System.currentTimeMillis() - 1000
        })
        val wallet = route("/app/wallerOpen", WalletActivity::class.java)
        wallet.click(R.id.iv_pay_bargaining)
        val pay = AppRun.next(PayBargainingActivity::class.java)
        AppRun.waitFor { pay.findViewById<TextView>(R.id.tv_pay_price).text.toString().takeIf { it.contains("9.9") } }
        pay.click(R.id.lay_balance)
        AppRun.idle(900)
        pay.click(R.id.tv_pay)
        // Taken through the activity's ViewModelProvider, so it is the same instance the screen
        // uses; mPayBeforeInfo must load before the pay password is set.
        val model = ViewModelProvider(pay).get(WalletViewModel::class.java)
        AppRun.waitFor { model.mPayBeforeInfo.value }
        model.mPayPw.value = "123456"
        AppRun.waitFor { pay.isFinishing.takeIf { it } }
        // 20.00 minus the 9.90 price leaves 10.10.
        assertEquals(BigDecimal("10.10"), role.balance)

        wallet.click(R.id.tv_see_coupon)
        val coupons = AppRun.next(CouponActivity::class.java)
        // The bought coupons show as ten on the bargaining tab; the deduction tab counts none
        // because its only coupon has expired.
        AppRun.waitFor { coupons.findViewById<TextView>(R.id.tv_be_overdue).text.toString().takeIf { it == "议价券(10)" } }
        assertEquals("抵用券(0)", coupons.findViewById<TextView>(R.id.tv_voucher).text.toString())
        AppRun.screenshot(coupons.window.decorView, "coupons")
        AppRun.clickText(coupons.findViewById(R.id.rv_be_overdue), "立即使用")
        // The worker's 立即使用 starts FindOrderActivity; the test checks the started intent instead
        // of opening that activity.
        assertEquals(FindOrderActivity::class.java.name, AppRun.nextIntent().component!!.className)
        AppRun.clickText(coupons.window.decorView, "查看过期券")
        val overdue = AppRun.next(OverdueCouponActivity::class.java)
        // The overdue screen counts the expired deduction coupon and no bargaining ones.
        AppRun.waitFor { overdue.findViewById<TextView>(R.id.tv_voucher).text.toString().takeIf { it == "抵用券(1)" } }
        assertEquals("议价券(0)", overdue.findViewById<TextView>(R.id.tv_offer).text.toString())
    }

    /**
     * Screens with fixed content open by their routes: the cost-doubt notice (back closes it), the
     * order shown after paying, and the worker bond's three tabs (its lists get no data source in
     * the code, so they stay loading).
     */
    @Test
    fun fixedScreensOpenByTheirRoutes() {
        MyTestSupport.login(RoleEnum.WORKER)
        val doubt = route("/app/costDoubt", CostDoubtActivity::class.java)
        // The action bar's back must take the click and finish the notice.
        assertTrue(doubt.findViewById<android.view.View>(R.id.ll_actionbar_back).performClick())
        assertTrue(doubt.isFinishing)
        route("/app/showOrder", ShowOrderActivity::class.java)
        val bond = route("/app/workerBond", WorkerBondActivity::class.java)
        // The bond screen's three tab labels, in their shown order.
        assertEquals(listOf("占用中", "待支付", "退还中"), AppRun.texts(bond.findViewById(R.id.bond_magicindicator)))
    }
}
