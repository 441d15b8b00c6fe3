package com.zaldero.app.employer

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.activity.order.CustomerServiceOrderDetailActivity
import com.zaldero.app.employer.ui.activity.order.OrderDetailActivity
import com.zaldero.app.employer.ui.activity.order.OrderSourceActivity
import com.zaldero.app.employer.ui.activity.order.OrderPayActivity
import com.zaldero.app.employer.ui.activity.order.OrderStatusActivity
import com.zaldero.app.employer.ui.adapter.order.OrderListAdapter
import com.zaldero.app.employer.ui.fragment.order.OrderStatusPageFragment
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.employer.ui.fragment.home.NewHomeFragment
import com.zaldero.app.employer.ui.fragment.home.OrderFragment
import com.zaldero.app.employer.ui.fragment.home.order.OrderListFragment
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import com.zaldero.app.ui.activity.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/**
 * The employer's orders: home shows the employer's tabs, a published order shows
 * in the order list, its status and its detail, the detail cancels it, and the pay page opens its trade.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerOrderJobTest {

    @Before
    fun setUp() {
        EmployerTestSupport.loginEmployer()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** The employer's home has its four tabs, and the order tab lists a published order. */
    @Test
    fun homeShowsEmployerTabsAndOrderList() {
        val content = "搬砖三天 ${System.nanoTime()}"
        EmployerTestSupport.publish(content)
        val home = EmployerTestSupport.route("/app/home", HomeActivity::class.java) {
            it.withString("action", "jump_order_list")
        } as FragmentActivity
        val fragments = home.supportFragmentManager.fragments
        assertTrue(fragments.any { it is NewHomeFragment })
        val orders = fragments.filterIsInstance<OrderFragment>().single()
        AppRun.waitFor {
            orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rv_order)?.adapter
                ?.let { it as OrderListAdapter }?.data?.takeIf { list -> list.any { it.content == content } }
        }
    }

    /** The order status page loads the order from the server and counts down to its recruiting's end from the server's time. */
    @Test
    fun orderStatusShowsOrder() {
        val skill = "水电工${System.nanoTime() % 1000}"
        val orderNo = EmployerTestSupport.publish("水电维修", skill = skill)
        val status = EmployerTestSupport.route("/employer/orderStatus", OrderStatusActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        // The page is added once the status the server answers has arrived.
        val page = AppRun.waitFor { (status as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<OrderStatusPageFragment>().firstOrNull() }
        val countdown = page.requireView().findViewById<View>(R.id.order_time_down)
        val hours = AppRun.waitFor { countdown.findViewById<TextView>(R.id.tv_time).text.toString().takeIf { it.isNotEmpty() } }
        val left = (EmployerTestSupport.order(orderNo).recruitEndTime - System.currentTimeMillis()) / 3_600_000
        assertEquals("小时", countdown.findViewById<TextView>(R.id.tv_time_unit).text.toString())
        assertTrue(hours.toLong() in left..left + 1)
    }

    /**
     * The pay page shows the order's deposit and the sum to pay; paying by Alipay, chosen on
     * its row, opens an Alipay trade, which the pay stand-in leaves unpaid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun payPageOpensTradeLeftUnpaid() {
        val orderNo = EmployerTestSupport.publish("保洁两天 ${System.nanoTime()}")
        val pay = EmployerTestSupport.route("/employer/orderPay", OrderPayActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        val price = AppRun.waitFor { pay.findViewById<android.widget.TextView>(R.id.tv_price).text.toString().takeIf { it.startsWith("￥") } }
        val deposit = EmployerTestSupport.order(orderNo).depositMoney
        assertEquals(0, BigDecimal(price.removePrefix("￥")).compareTo(deposit))
        // no coupon: the deposit, at least the service charge of 2
        val sum = pay.findViewById<android.widget.TextView>(R.id.tv_pay_price).text.toString().removePrefix("￥")
        assertEquals(0, BigDecimal(sum).compareTo(deposit.max(BigDecimal("2"))))
        AppRun.tap(pay.findViewById(R.id.tv_alipay))
        AppRun.screenshot(pay.window.decorView, "employer_order_pay")
        EmployerTestSupport.assertTextsApart(pay.findViewById<View>(R.id.tv_price).parent as View)
        pay.findViewById<View>(R.id.tv_pay).performClick()
        val payStatus = AppRun.waitFor {
            runBlocking { EmployerOrderRepository.getOrderDetail(orderNo).body()?.data?.payStatus }?.takeIf { it != 10 }
        }
        assertEquals(20, payStatus)
        val store = AppRun.startServer().store()
        assertEquals(2, synchronized(store) { store.trades[EmployerTestSupport.order(orderNo).tradeNo]!!.payType })
    }

    /** The order detail shows the order; cancelling it there cancels it on the server. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun orderDetailShowsOrderAndCancels() {
        val content = "装修小工 ${System.nanoTime()}"
        val orderNo = EmployerTestSupport.publish(content)
        val detail = EmployerTestSupport.route("/employer/orderDetail", OrderDetailActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        AppRun.waitFor { detail.findViewById<android.widget.TextView>(R.id.tv_content).text.takeIf { it == content } }
        AppRun.screenshot(detail.window.decorView, "employer_order_detail")
        val cancel = detail.findViewById<View>(R.id.btn_cancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        val status = AppRun.waitFor {
            runBlocking { EmployerOrderRepository.getOrderDetail(orderNo).body()?.data?.orderStatus }?.takeIf { it != 10 }
        }
        assertTrue(status != 10)
    }

    /**
     * The order customer service drew up for the employer shows its number of workers, price
     * and working days and hours from the order; 发布订单 takes it on to the order's source.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun customerServiceOrderShowsFiguresAndPublishes() {
        val start = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 1); set(java.util.Calendar.HOUR_OF_DAY, 8); set(java.util.Calendar.MINUTE, 0) }.timeInMillis
        val info = OrderInfoBean(orderNo = "CS${System.nanoTime()}", content = "搬运家具上楼", workAddress = "北京市东城区东单",
            number = 3, workAge = "0", offerType = 1, everyoneSalary = BigDecimal("180"), hoursSalary = BigDecimal("20"), totalSalary = BigDecimal("540"),
            orderTimeVOList = mutableListOf(
                OrderInfoBean.OrderTimeBean(startTime = start, endTime = start + 9 * 3_600_000, restDuration = 1.0),
                OrderInfoBean.OrderTimeBean(startTime = start + 86_400_000, endTime = start + 86_400_000 + 9 * 3_600_000, restDuration = 1.0)))
        val screen = EmployerTestSupport.route("/employer/customerServiceOrderDetail", CustomerServiceOrderDetailActivity::class.java) {
            it.withSerializable("orderInfo", info).withString("employerId", "1").withString("customerServiceId", "2")
        }
        AppRun.idle()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals("3人", text(R.id.tv_people_count))
        assertEquals("180元/单", text(R.id.tv_people_money))
        assertEquals("2天  (16小时)", text(R.id.tv_work_duration))
        AppRun.screenshot(screen.window.decorView, "customer_service_order_detail")
        AppRun.screenshot((screen.findViewById<android.view.ViewGroup>(R.id.sv_content)).getChildAt(0), "customer_service_order_detail_content")
        screen.findViewById<View>(R.id.btn_publish).performClick()
        val source = AppRun.nextIntent()
        assertEquals(OrderSourceActivity::class.java.name, source.component?.className)
        assertEquals(info.orderNo, source.getStringExtra("ORDER_NO"))
    }
}
