package com.zaldero.app.worker

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.worker.WorkerTestSupport.login
import com.zaldero.app.worker.WorkerTestSupport.postOrder
import com.zaldero.app.worker.WorkerTestSupport.route
import com.zaldero.app.worker.ui.activity.AddSkillActivity
import com.zaldero.app.worker.ui.activity.MyCollectActivity
import com.zaldero.app.worker.ui.activity.SearchLocationActivity
import com.zaldero.app.worker.ui.activity.SkillActivity
import com.zaldero.app.worker.ui.activity.find.OrderReceiverHallActivity
import com.zaldero.app.worker.ui.activity.order.ChooseCouponActivity
import com.zaldero.app.worker.ui.activity.order.OrderApplyCompletionActivity
import com.zaldero.app.worker.ui.activity.order.OrderDetailActivity
import com.zaldero.app.worker.ui.activity.order.OrderEvaluateActivity
import com.zaldero.app.worker.ui.activity.order.OrderEvaluateFinishActivity
import com.zaldero.app.worker.ui.activity.order.OrderPayActivity
import com.zaldero.app.worker.ui.activity.order.OrderStatusActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/**
 * The worker's jobs (J7 worker home, J18–J20, the worker's share of J11, J12, J16, J17), driven
 * through the screens the app opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WorkerJobTest {

    private lateinit var me: Store.User

    @Before
    fun setUp() {
        me = login()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    private fun Activity.shows(text: String) = AppRun.waitFor { AppRun.texts(window.decorView).takeIf { text in it } }

    private fun Activity.title() = findViewById<ActionBar>(R.id.actionbar).findViewById<android.widget.TextView>(R.id.tv_actionbar_title).text.toString()

    /** J7: a worker's home holds the worker home fragment with its five tabs. */
    @Test
    fun workerHomeShowsWorkerTabs() {
        val home = route("/app/home", HomeActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, AppManager.mUserType)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_navigationbar).visibility)
        assertEquals(listOf("首页", "消息", "频道", "订单", "我的"), AppRun.texts(home.findViewById(R.id.navigationbar)))
    }

    /** J18: the order hall lists the recruiting orders of the worker's area. */
    @Test
    fun orderHallListsAreaOrders() {
        postOrder("水电工", "换三个插座")
        route("/worker/OrderReceiverHallActivity", OrderReceiverHallActivity::class.java).shows("换三个插座")
    }

    /** J18: searching an area by name and picking it makes it the location and closes the search. */
    @Test
    fun searchLocationPicksArea() {
        val search = route("/worker/SearchLocationActivity", SearchLocationActivity::class.java)
        search.findViewById<EditText>(R.id.et_search).setText("成都")
        AppRun.idle()
        AppRun.clickText(search.window.decorView, "成都市（成都市）")
        AppRun.idle()
        assertTrue(search.isFinishing)
        assertEquals("510100", DataManager.getLocation().area_code)
    }

    /**
     * J19, J11: taking an order from its detail, then paying the deposit from the wallet with a
     * voucher chosen: the wallet pays the deposit less the voucher and the status screen shows the
     * order waiting for the employer.
     */
    @Test
    fun takeOrderAndPayDepositWithVoucher() {
        val order = postOrder("木工", "打两个书柜")
        WorkerTestSupport.wallet(me, "100", voucher = "4")
        val detail = route("/worker/orderDetail", OrderDetailActivity::class.java) { it.withString("ORDER_NO", order.orderNo) }
        AppRun.waitFor { detail.findViewById<View>(R.id.btn_grab).takeIf { it.visibility == View.VISIBLE } }.performClick()
        AppRun.dialog()!!.findViewById<View>(R.id.tv_sure).performClick()

        val pay = AppRun.next(OrderPayActivity::class.java)
        AppRun.waitFor { pay.mViewModel.mPayMarginInfo.value }
        pay.findViewById<View>(R.id.tv_msg_voucher).performClick()
        // the voucher the choose-coupon screen hands back
        val choose = AppRun.next(ChooseCouponActivity::class.java)
        val voucher = pay.mViewModel.mPayMarginInfo.value!!.voucherCouponListVOList!!.first()
        shadowOf(pay).receiveResult(shadowOf(pay).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            android.content.Intent().putExtra("selectCoupon", voucher))
        choose.finish()

        pay.findViewById<View>(R.id.lay_balance).performClick()
        AppRun.idle(900)
        pay.findViewById<View>(R.id.tv_pay).performClick()
        AppRun.waitFor { pay.mViewModel.mPayBeforeInfo.value }
        // the six digits typed into the pay-password popup
        pay.mViewModel.mPayPw.value = "123456"

        val status = AppRun.next(OrderStatusActivity::class.java)
        AppRun.waitFor { status.title().takeIf { it == "报价中" } }
        assertEquals(BigDecimal("94.00"), me.roles[Store.WORKER]!!.balance.setScale(2))
    }

    /** J19: a chosen worker whose work began applies for completion; the employer is asked. */
    @Test
    fun chosenWorkerAppliesForCompletion() {
        val offer = WorkerTestSupport.chosen(me, postOrder("瓦工", "贴厨房墙砖"))
        // the server time the app keeps
        com.tencent.mmkv.MMKV.defaultMMKV()!!.encode("SERVICE_TIMESTAMP", System.currentTimeMillis())
        val status = route("/worker/orderStatus", OrderStatusActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { status.title().takeIf { it == "待完工" } }
        val apply = route("/worker/orderApplyCompletion", OrderApplyCompletionActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { apply.findViewById<View>(R.id.btn_yellow).takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor { offer.finishApplicant }
        assertEquals("worker", offer.finishApplicant)
    }

    /** J16: the worker rates the employer of a finished order. */
    @Test
    fun workerEvaluatesFinishedOrder() {
        val offer = WorkerTestSupport.chosen(me, postOrder("油漆工", "刷两面墙"), finished = true)
        val evaluate = route("/worker/orderEvaluate", OrderEvaluateActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { evaluate.findViewById<View>(R.id.ll_container).takeIf { it.visibility == View.VISIBLE } }
        evaluate.findViewById<View>(R.id.ll_good).performClick()
        evaluate.findViewById<EditText>(R.id.et_input).setText("结账爽快")
        evaluate.findViewById<View>(R.id.btn_submit).performClick()
        AppRun.next(OrderEvaluateFinishActivity::class.java)
        assertTrue(offer.workerEvaluated)
    }

    /** J20: the skills screen lists the worker's skills; a skill typed in joins the chosen ones. */
    @Test
    fun skillsListedAndAdded() {
        WorkerTestSupport.skills(me, "木工")
        route("/worker/SkillActivity", SkillActivity::class.java).shows("木工")
        val add = route("/worker/AddSkillActivity", AddSkillActivity::class.java) { it.withStringArrayList("skills", arrayListOf("木工")) }
        add.findViewById<EditText>(R.id.et_skill).setText("瓦工")
        add.findViewById<View>(R.id.tv_sure).performClick()
        AppRun.idle()
        assertEquals(listOf("木工", "瓦工"), AppRun.texts(add.findViewById(R.id.rv_choose_skill)).filter { it != "×" })
    }

    /** J17: my collection lists the live rooms the worker collected. */
    @Test
    fun myCollectionListsCollectedRooms() {
        val room = WorkerTestSupport.collectRoom(me, "木工之家")
        route("/worker/myCollect", MyCollectActivity::class.java).shows(room)
    }
}
