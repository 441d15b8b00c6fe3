/*
 * Takes an employer's published order through deposit, worker choice, completion and evaluation on
 * the screens the app opens. Each screen is reached by EmployerTestSupport.route and checked both
 * on screen and in the server's Store. Every test logs in as employer in setUp and publishes its
 * own order, with System.nanoTime() in the content. The worker's side (paid, offer, applyFinish,
 * finished) is set through EmployerTestSupport rather than through a worker's app. The itemView
 * helper waits for a row to be bound before it is clicked or read.
 */
package com.zaldero.app.employer

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.AppRun
import com.zaldero.app.employer.ui.activity.SecurityDepositActivity
import com.zaldero.app.employer.ui.activity.SecurityDepositProgressActivity
import com.zaldero.app.employer.ui.activity.order.OrderApplyCompletionActivity
import com.zaldero.app.employer.ui.activity.order.OrderPayActivity
import com.zaldero.app.employer.ui.activity.order.OrderReceiverEvaluateActivity
import com.zaldero.app.employer.ui.adapter.SecurityDepositAdapter
import com.zaldero.app.employer.ui.fragment.SecurityDepositFragment
import com.zaldero.app.live.LiveTestSupport
import com.zaldero.app.employer.ui.activity.order.OrderEvaluateActivity
import com.zaldero.app.employer.ui.activity.order.OrderEvaluateFinishActivity
import com.zaldero.app.employer.ui.activity.order.OrderStatusActivity
import com.zaldero.app.employer.ui.fragment.order.OrderStatusPageFragment
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The employer's order after publishing: its deposit, choosing a worker who quoted,
 * agreeing to a worker's completion, and evaluating the workers, each on the screen the app opens.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerFlowJobTest {

    @Before
    fun setUp() {
        EmployerTestSupport.loginEmployer()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /**
     * Waits until the row at position, 0 by default, is bound and holds a view with the given id,
     * then returns that view.
     */
    private fun RecyclerView.itemView(id: Int, position: Int = 0): View =
        AppRun.waitFor { findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(id) }

    /** On the status page the employer ticks the worker who quoted (the bottom bar counts him and his quote) and confirms; the worker is chosen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun statusPageChoosesQuotedWorker() {
        // No number is passed, so the order wants the default count, which the bottom bar shows as
        // the 2 in 1/2.
        val orderNo = EmployerTestSupport.publish("拆墙两天 ${System.nanoTime()}")
        EmployerTestSupport.paid(orderNo)
        // The quote of 280 is the whole sum once this single worker is ticked, hence 280元 below.
        val quote = EmployerTestSupport.offer(orderNo, "王师傅", salary = "280")
        val status = EmployerTestSupport.route("/employer/orderStatus", OrderStatusActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        } as FragmentActivity
        // The status page is a fragment added after the activity starts, so its view is waited
        // for.
        val page = AppRun.waitFor {
            status.supportFragmentManager.fragments.filterIsInstance<OrderStatusPageFragment>().firstOrNull()?.view
        }
        page.findViewById<RecyclerView>(R.id.rv_offer_order_worker).itemView(R.id.iv_selected).performClick()
        AppRun.idle()
        // the bottom bar counts the ticked worker against the number wanted and adds up the quotes
        assertEquals("确定人数: 1/2", page.findViewById<android.widget.TextView>(R.id.tv_selected_number).text.toString())
        assertEquals("280元", page.findViewById<android.widget.TextView>(R.id.tv_selected_money).text.toString())
        AppRun.screenshot(status.window.decorView, "employer_choose_worker")
        AppRun.screenshot(page.findViewById<View>(R.id.order_card).parent as View, "employer_order_status_content")
        page.findViewById<View>(R.id.tv_bottom).performClick()
        // Confirming must change the quote on the server to status 2; the wait covers the request
        // finishing after the click.
        AppRun.waitFor { quote.status.takeIf { it == 2 } }
    }

    /** The worker applied to finish; the employer agrees on the completion screen and the order is finished. */
    @Test
    fun applyCompletionAgreesToWorkersCompletion() {
        // One worker is wanted, and his offer already carries an application to finish, so the
        // completion screen has a row to agree to.
        val orderNo = EmployerTestSupport.publish("清运垃圾 ${System.nanoTime()}", number = 1)
        EmployerTestSupport.paid(orderNo)
        val offer = EmployerTestSupport.offer(orderNo, "李师傅", applyFinish = true)
        val screen = EmployerTestSupport.route("/employer/orderApplyCompletion", OrderApplyCompletionActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        // The yellow button on the first row agrees; the offer must then be finished and the
        // order's status read 40.
        screen.findViewById<RecyclerView>(R.id.rv_content).itemView(R.id.btn_yellow).performClick()
        AppRun.waitFor { offer.finished.takeIf { it } }
        assertEquals(40, EmployerTestSupport.order(orderNo).status)
    }

    /** Evaluating the finished worker (good by default) records it and opens the finished evaluations. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun evaluateWorkerThenShowsEvaluation() {
        val orderNo = EmployerTestSupport.publish("粉刷墙面 ${System.nanoTime()}", number = 1)
        EmployerTestSupport.paid(orderNo)
        // The worker's offer is already finished, so the evaluate screen lists him for evaluation.
        val offer = EmployerTestSupport.offer(orderNo, "赵师傅", finished = true)
        val screen = EmployerTestSupport.route("/employer/orderEvaluate", OrderEvaluateActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        // The screen holds one evaluation block per worker; with number = 1 it is ready when
        // ll_evaluate_all has one child.
        AppRun.waitFor { screen.findViewById<android.view.ViewGroup>(R.id.ll_evaluate_all).childCount.takeIf { it == 1 } }
        AppRun.screenshot(screen.window.decorView, "employer_evaluate")
        // Submitting without any choice sends the default, which the store holds as level 30, and
        // opens the finished evaluations screen.
        screen.findViewById<View>(R.id.btn_submit).performClick()
        val finish = AppRun.next(OrderEvaluateFinishActivity::class.java)
        assertTrue(offer.employerEvaluated)
        AppRun.waitFor { finish.findViewById<RecyclerView>(R.id.rv_content).adapter?.itemCount?.takeIf { it == 1 } }
        // The last evaluation in the store is the one just given, and it must be addressed to a
        // worker.
        val given = AppRun.startServer().store().evaluations.last()
        assertEquals(30, given.level)
        assertEquals(Store.WORKER, given.toType)
    }

    /** The evaluation a worker gave the employer is listed on the employer's received evaluations. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun receivedEvaluationIsListed() {
        val orderNo = EmployerTestSupport.publish("打扫卫生 ${System.nanoTime()}", number = 1)
        val offer = EmployerTestSupport.offer(orderNo, "钱师傅", finished = true)
        val store = AppRun.startServer().store()
        // The store is changed under its own lock, the same lock the other tests take when they
        // read it.
        synchronized(store) {
            store.evaluations.add(Store.Evaluation().apply {
                // The worker's order and user give the evaluation, addressed to the employer of
                // this order, so it belongs on the list this employer receives.
                this.orderNo = offer.workerOrderNo; fromUserId = offer.workerUserId; fromType = Store.WORKER
                toUserId = EmployerTestSupport.order(orderNo).employerUserId; toType = Store.EMPLOYER
                level = 30; content = "结账爽快"; createTime = System.currentTimeMillis()
            })
        }
        val screen = EmployerTestSupport.route("/employer/orderReceiverEvaluate", OrderReceiverEvaluateActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_content)
        AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 1 } }
        assertEquals("结账爽快", (list.itemView(R.id.tv_evaluate_content) as android.widget.TextView).text.toString())
        AppRun.screenshot(screen.window.decorView, "employer_received_evaluations")
    }

    /**
     * The deposits screen lists a paid order's deposit as in use and an unpaid order's as to
     * pay; paying opens the order's pay page, and the deposit in use opens its progress.
     */
    @Test
    fun depositsListedByStateWithPayAndProgress() {
        val paidNo = EmployerTestSupport.publish("搬家具 ${System.nanoTime()}")
        EmployerTestSupport.paid(paidNo)
        val unpaidNo = EmployerTestSupport.publish("装卸货 ${System.nanoTime()}")
        val screen = EmployerTestSupport.route("/employer/securityDeposity", SecurityDepositActivity::class.java) as FragmentActivity
        // The deposits screen keeps three SecurityDepositFragment pages; the wait ends when all
        // three have views with their lists.
        val lists = AppRun.waitFor {
            screen.supportFragmentManager.fragments.filterIsInstance<SecurityDepositFragment>()
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_content) }.takeIf { it.size == 3 }
        }
        fun orders(list: RecyclerView) = (list.adapter as SecurityDepositAdapter).data.map { it.orderNo }
        // The lists load after the pages appear, so the check is retried until the paid order is
        // alone in the first list and the unpaid order alone in the second; the third must then be
        // empty.
        AppRun.waitFor { Unit.takeIf { orders(lists[0]) == listOf(paidNo) && orders(lists[1]) == listOf(unpaidNo) } }
        assertTrue(orders(lists[2]).isEmpty())

        // The tab is chosen first so that the to-pay page's row is the one on screen when it is
        // clicked.
        AppRun.clickText(screen.window.decorView, "待支付")
        lists[1].itemView(R.id.btn_opeartion).performClick()
        // Confirming the dialog starts the pay page; only its intent is checked, which must carry
        // the unpaid order's number as ORDER_NO.
        LiveTestSupport.shownView(com.zaldero.app.base.R.id.tv_sure).performClick()
        val pay = AppRun.nextIntent()
        assertEquals(OrderPayActivity::class.java.name, pay.component?.className)
        assertEquals(unpaidNo, pay.getSerializableExtra("ORDER_NO"))

        AppRun.clickText(screen.window.decorView, "占用中")
        // The in-use deposit's button opens its progress screen, whose list must show one entry.
        lists[0].itemView(R.id.btn_opeartion).performClick()
        val progress = AppRun.next(SecurityDepositProgressActivity::class.java)
        AppRun.waitFor { progress.findViewById<RecyclerView>(R.id.rv_content).adapter?.itemCount?.takeIf { it == 1 } }
    }
}

