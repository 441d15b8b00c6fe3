package com.zaldero.app.employer

import android.view.View
import com.tencent.mmkv.MMKV
import com.zaldero.app.AppRun
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel
import com.zaldero.app.employer.ui.activity.order.OrderDetailActivity
import com.zaldero.app.employer.ui.adapter.order.OrderSourceWorkerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the employer's order screens rest on: the list's countdowns and stages, the invite
 * list's choices, and a detail that cannot be loaded.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerOrderRulesTest {

    /** Pay countdown only while unpaid and recruiting; recruit countdown only once paid; start splits by server time. */
    @Test
    fun listCountdownsAndStagesFollowPayAndStatus() {
        val unpaid = EmployerOrderBean(payStatus = 10, orderStatus = 10, payEndTime = 5_000, recruitEndTime = 9_000, sysTime = 1_000, spendTime = 500)
        assertEquals(3_500L, unpaid.payLastTime)
        assertNull(unpaid.recruitLastTime)
        val paid = EmployerOrderBean(payStatus = 30, orderStatus = 10, payEndTime = 5_000, recruitEndTime = 9_000, sysTime = 1_000)
        assertNull(paid.payLastTime)
        assertEquals(8_000L, paid.recruitLastTime)
        // the server's time, kept from the answers to the login
        EmployerTestSupport.loginEmployer()
        val now = MMKV.defaultMMKV()!!.getLong("SERVICE_TIMESTAMP", 0L)
        val working = EmployerOrderBean(payStatus = 30, orderStatus = 30, workStartTime = now - 1_000)
        assertFalse(working.isWaitStart)
        assertTrue(working.isWaitCompleted)
        assertTrue(EmployerOrderBean(payStatus = 30, orderStatus = 30, workStartTime = now + 1_000).isWaitStart)
    }

    /** Chosen workers and groups: choosing marks and adds, removing by user id unmarks, twenty at most. */
    @Test
    fun inviteChoicesKeepTheSelectedList() {
        val vm = RecruitInvitedViewModel()
        val worker = WorkerOrGroupBean(userId = "11")
        vm.toSelect(worker)
        AppRun.idle(100)
        assertTrue(worker.isSelect && vm.isSelect(worker))
        assertEquals(WorkerOrGroupBean.USER, worker.itemType)
        assertEquals(WorkerOrGroupBean.GROUP, WorkerOrGroupBean(userId = "@public_1").itemType)
        vm.removeSelect(WorkerOrGroupBean(userId = "11"))
        AppRun.idle(100)
        assertFalse(vm.isSelect(worker))
        // One choice a tap: the list the view model posted is back before the next tap.
        repeat(20) { vm.toSelect(WorkerOrGroupBean(userId = "w$it")); AppRun.idle(40) }
        assertTrue(vm.checkSelectMax())
    }

    /** An order the server does not know: the detail screen shows the server's message and no order. */
    @Test
    fun unknownOrderDetailShowsMessageAndNoOrder() {
        EmployerTestSupport.loginEmployer()
        val detail = EmployerTestSupport.route("/employer/orderDetail", OrderDetailActivity::class.java) {
            it.withString("ORDER_NO", "NO-SUCH-ORDER")
        }
        AppRun.waitFor { AppRun.toast() }
        assertNull(detail.mOrderViewModel.mGetOrderDetail.value)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_cancel).visibility)
        AppRun.closeAll()
    }

    /** The chosen workers folded to three rows show only the two chosen, with no third row. */
    @Test
    fun foldedChosenWorkersShowOnlyTheChosen() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val chosen = mutableListOf(WorkerOrGroupBean(userId = "1", workName = "甲"), WorkerOrGroupBean(userId = "2", workName = "乙"))
        val adapter = OrderSourceWorkerAdapter(activity, chosen, { chosen }, {})
        val list = androidx.recyclerview.widget.RecyclerView(activity)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.changeOpen(false)
        AppRun.idle()
        // room for every row the list reports
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(10_000, exactly))
        list.layout(0, 0, 1080, 10_000)
        assertEquals(2, list.childCount)
    }

    /** Confirming on the status page with nobody ticked asks to choose and chooses nobody. */
    @Test
    fun confirmWithoutTickedWorkerChoosesNobody() {
        EmployerTestSupport.loginEmployer()
        val orderNo = EmployerTestSupport.publish("砌墙 ${System.nanoTime()}")
        EmployerTestSupport.paid(orderNo)
        val quote = EmployerTestSupport.offer(orderNo, "孙师傅", salary = "300")
        val status = EmployerTestSupport.route("/employer/orderStatus", com.zaldero.app.employer.ui.activity.order.OrderStatusActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        } as androidx.fragment.app.FragmentActivity
        val page = AppRun.waitFor {
            status.supportFragmentManager.fragments.filterIsInstance<com.zaldero.app.employer.ui.fragment.order.OrderStatusPageFragment>().firstOrNull()?.view
        }
        AppRun.waitFor { page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_offer_order_worker).adapter?.itemCount?.takeIf { it == 1 } }
        page.findViewById<View>(R.id.tv_bottom).performClick()
        assertEquals("请选择工人", AppRun.waitFor { AppRun.toast() })
        AppRun.idle()
        assertEquals(1, quote.status)
        AppRun.closeAll()
    }
}
