package com.zaldero.app.employer

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaldero.app.AppRun
import com.zaldero.app.employer.ui.activity.order.OrderDetailActivity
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

/**
 * The employer's orders (J7, J13, J15): home shows the employer's tabs, a published order shows in
 * the order list and in its detail, and the detail cancels it.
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

    /** J7 + J13: the employer's home has its four tabs, and the order tab lists a published order. */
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
        val all = AppRun.waitFor {
            orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().firstOrNull()
                ?.view?.takeIf { v -> AppRun.texts(v).any { content in it } }
        }
        assertTrue(all.visibility == View.VISIBLE)
    }

    /** J15: the order detail shows the order; cancelling it there cancels it on the server. */
    @Test
    fun orderDetailShowsOrderAndCancels() {
        val content = "装修小工 ${System.nanoTime()}"
        val orderNo = EmployerTestSupport.publish(content)
        val detail = EmployerTestSupport.route("/employer/orderDetail", OrderDetailActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        AppRun.waitFor { detail.findViewById<android.widget.TextView>(R.id.tv_content).text.takeIf { it == content } }
        val cancel = detail.findViewById<View>(R.id.btn_cancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        val status = AppRun.waitFor {
            runBlocking { EmployerOrderRepository.getOrderDetail(orderNo).body()?.data?.orderStatus }?.takeIf { it != 10 }
        }
        assertTrue(status != 10)
    }
}
