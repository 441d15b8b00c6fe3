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
import com.zaldero.app.ui.activity.pay.WalletRechargeActivity
import com.zaldero.app.ui.adapter.CapitalAdapter
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * The wallet (J10): balance, recharge (left unpaid by the pay stand-ins), bills and bill details.
 */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    @Test
    fun rechargeStaysUnpaidAndBillsOpenTheirDetails() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val store = MyTestSupport.server.store()
        val role = store.userByPhone(phone).roles[Store.WORKER]!!
        // What a reward paid into the wallet leaves on the server.
        val reward = Store.Bill().apply {
            id = store.newId(); createTime = System.currentTimeMillis(); incomeType = 1; type = 2
            money = BigDecimal("88.00"); title = "打赏"
        }
        role.bills.add(reward)
        role.balance = reward.money

        val wallet = route("/app/wallerOpen", WalletActivity::class.java)
        AppRun.waitFor { wallet.findViewById<TextView>(R.id.tv_balance).text.toString().takeIf { it == "88" } }
        wallet.click(R.id.tv_recharge)
        val recharge = AppRun.next(WalletRechargeActivity::class.java)
        recharge.findViewById<EditText>(R.id.et_mobile).setText("50")
        recharge.click(R.id.btn_recharge)
        val trade = AppRun.waitFor { store.trades.values.firstOrNull { it.payer == role && it.kind == "recharge" } }
        assertEquals(BigDecimal("50.00"), trade.money)
        assertEquals(3, trade.payType)
        AppRun.idle()
        assertFalse(trade.paid)
        assertFalse(recharge.isFinishing)
        assertEquals(BigDecimal("88.00"), role.balance)

        wallet.click(R.id.tv_see_balance)
        val capital = AppRun.next(CapitalActivity::class.java)
        val list = capital.findViewById<RecyclerView>(R.id.rv_capital)
        AppRun.waitFor { (list.adapter as CapitalAdapter).data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("打赏"), (list.adapter as CapitalAdapter).data.map { it.title })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val details = AppRun.next(CapitalDetailsActivity::class.java)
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
        assertEquals(1, role.debts.size)
    }
}
