package com.zaldero.app.employer

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zaldero.app.AppRun
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.employer.ui.activity.MyCollectActivity
import com.zaldero.app.employer.ui.activity.order.OrderCreateActivity
import com.zaldero.app.employer.ui.activity.order.OrderDetailActivity
import com.zaldero.app.employer.ui.activity.order.OrderPayActivity
import com.zaldero.app.employer.ui.activity.order.OrderEditResendActivity
import com.zaldero.app.employer.ui.activity.order.OrderStatusActivity
import com.zaldero.app.employer.ui.activity.order.OrderCreatePreviewActivity
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.bean.order.WorkTimeBean
import com.zaldero.app.live.LiveTestSupport
import com.zaldero.app.ui.activity.home.HomeActivity
import com.weldatro.framework.extends_.setToMMKV
import java.math.BigDecimal
import java.util.Calendar
import com.zaldero.app.employer.ui.activity.home.LocalSearchActivity
import com.zaldero.app.employer.ui.activity.order.CommissionerOrderActivity
import com.zaldero.app.employer.ui.activity.send_order.InstantOrderActivity
import com.zaldero.app.employer.ui.activity.send_order.ShortLiveOrderActivity
import com.zaldero.app.employer.ui.adapter.ShortOrderAdapter
import com.zaldero.app.employer.ui.adapter.home.FloatRecommendAdapter
import com.zaldero.app.employer.ui.adapter.order.InstantWorkerListAdapter
import com.zaldero.app.employer.ui.fragment.send_order.ShortOrderListFragment
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.worker.WorkerTestSupport
import com.zaldero.app.employer.ui.activity.order.OrderContentTemplateActivity
import com.zaldero.app.employer.ui.activity.recruit.RecruitInvitedActivity
import com.zaldero.app.employer.ui.adapter.LocalSearchAdapter
import com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zaldero.stub.server.Store
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Screens around creating and spreading an order (J13, J14, J17), opened by their routes.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerScreensJobTest {

    @Before
    fun setUp() {
        EmployerTestSupport.loginEmployer()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** J13: the content template screen lists the server's templates. */
    @Test
    fun contentTemplatesAreListed() {
        val screen = EmployerTestSupport.route("/employer/orderContentTemplate", OrderContentTemplateActivity::class.java)
        AppRun.waitFor { screen.findViewById<RecyclerView>(R.id.rv_content).adapter?.itemCount?.takeIf { it > 0 } }
    }

    /** J17: searching the local market by name finds the area's labour market. */
    @Test
    fun localSearchFindsMarket() {
        val screen = EmployerTestSupport.route("/employer/localSearch", LocalSearchActivity::class.java)
        screen.findViewById<EditText>(R.id.et_search).setText("东城")
        val adapter = AppRun.waitFor { screen.findViewById<RecyclerView>(R.id.rv_search).adapter as? LocalSearchAdapter }
        assertTrue(adapter.data.any { it.name == "东城劳务市场" })
    }

    /** J14: inviting workers to an order shows the chosen list and the bottom lists to choose from. */
    @Test
    fun recruitInvitedShowsChoiceLists() {
        val orderNo = EmployerTestSupport.publish("邀请接单 ${System.nanoTime()}")
        val screen = EmployerTestSupport.route("/employer/RecruitInvitedActivity", RecruitInvitedActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        } as FragmentActivity
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val lists = AppRun.waitFor {
            all(screen.supportFragmentManager.fragments).filterIsInstance<GroupOrWorkerListFragment>().takeIf { it.size >= 2 }
        }
        assertTrue(lists.all { it.view != null })
    }

    /** J17: the collected live room is listed; a long press and "取消收藏" uncollects it and the list empties. */
    @Test
    fun myCollectUncollectsRoom() {
        val phone = EmployerTestSupport.newPhone()
        EmployerTestSupport.loginEmployer(phone)
        val store = AppRun.startServer().store()
        val role = synchronized(store) {
            val user = store.userByPhone(phone)
            val room = Store.LiveRoom().apply { id = store.newId(); hostUserId = user.id; roomName = "东城招工"; liveStatus = 1 }
            store.liveRooms[room.id] = room
            user.roles[Store.EMPLOYER]!!.also { it.collectedRooms.add(room.id) }
        }
        val screen = EmployerTestSupport.route("/employer/myCollect", MyCollectActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_collect_live)
        AppRun.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }.performLongClick()
        AppRun.clickText(AppRun.dialog()!!.window!!.decorView, "取消收藏")
        AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 0 } }
        assertTrue(role.collectedRooms.isEmpty())
    }

    /**
     * J13: the create screen offers the draft left there before; going on with it, the two steps
     * and the preview publish the order, and the app turns to the order list and its payment.
     */
    @Test
    fun createFromDraftThroughPreviewPublishes() {
        val content = "铺地砖 ${System.nanoTime()}"
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        CreateOrderBean(
            workLatitude = 39.92, workLongitude = 116.41, workAddress = "东城区东单", workAreaCode = "110101",
            recruitmentLatitude = 39.91, recruitmentLongitude = 116.42, recruitmentAddress = "东城区北京站", recruitmentAreaCode = "110101",
            workType = 1, sex = 0, skill = "瓦工", content = content, workTime = listOf(WorkTimeBean(tomorrow)), hour = 12f,
            peopleMoney = BigDecimal(260), totalMoney = BigDecimal(260), settlement = "日结"
        ).setToMMKV("order_create_draft_new")
        val create = EmployerTestSupport.route("/employer/orderCreate", OrderCreateActivity::class.java)
        AppRun.waitFor { create.findViewById<View>(R.id.tv_draft_edit).takeIf { it.isShown } }.performClick()
        create.mStep1Fragment.requireView().findViewById<View>(R.id.btn_next).performClick()
        val step2 = AppRun.waitFor { (create as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it.isVisible && it !== create.mStep1Fragment }?.view }
        step2.findViewById<View>(R.id.btn_preview).performClick()
        val preview = AppRun.next(OrderCreatePreviewActivity::class.java)
        preview.findViewById<View>(R.id.btn_publish).performClick()
        LiveTestSupport.shownView(com.zaldero.app.base.R.id.tv_sure).performClick()
        // Home on the order list, and the order's payment over it: started from ARouter's threads, in either order.
        val started = listOf(AppRun.nextIntent(), AppRun.nextIntent()).associateBy { it.component?.className }
        assertEquals("jump_order_list", started[HomeActivity::class.java.name]?.getStringExtra("action"))
        val payNo = started[OrderPayActivity::class.java.name]?.getStringExtra("ORDER_NO")
        val order = AppRun.startServer().store().orders.values.single { it.content == content }
        assertEquals(order.orderNo, payNo)
        assertEquals("瓦工", order.skill)
        assertEquals(10, order.payStatus)
    }

    /** J13: edit and resend from the order's detail: a new price per person is sent and the status page opens. */
    @Test
    fun editResendChangesPriceFromDetail() {
        val orderNo = EmployerTestSupport.publish("修水管 ${System.nanoTime()}", number = 2)
        val detail = EmployerTestSupport.route("/employer/orderDetail", OrderDetailActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        AppRun.waitFor { detail.mOrderViewModel.mGetOrderDetail.value }
        detail.findViewById<View>(R.id.btn_edit).performClick()
        val edit = AppRun.next(OrderEditResendActivity::class.java)
        edit.findViewById<EditText>(R.id.et_people_price).setText("180")
        edit.findViewById<View>(R.id.btn_publish).performClick()
        val status = AppRun.nextIntent()
        assertEquals(OrderStatusActivity::class.java.name, status.component?.className)
        assertEquals(orderNo, status.getStringExtra("ORDER_NO"))
        assertEquals(BigDecimal("180.00"), EmployerTestSupport.order(orderNo).everyoneSalary)
    }

    /** J14: instant orders: the map page lists the workers near the device's fix and the area's recommended skills. */
    @Test
    fun instantOrderListsNearbyWorkers() {
        WorkerTestSupport.server = AppRun.startServer()
        val name = "近处瓦工${System.nanoTime()}"
        val worker = WorkerTestSupport.newUser(Store.WORKER, name).roles[Store.WORKER]!!
        synchronized(WorkerTestSupport.server.store()) { worker.lat = 39.921; worker.lng = 116.411; worker.locatedAt = System.currentTimeMillis() }
        WorkerTestSupport.locate(39.92, 116.41)
        val screen = EmployerTestSupport.route("/employer/InstantOrder", InstantOrderActivity::class.java)
        AppRun.waitFor { (screen.findViewById<RecyclerView>(R.id.ry_worker_list).adapter as InstantWorkerListAdapter).data.takeIf { d -> d.any { it.workName == name } } }
        AppRun.waitFor { (screen.findViewById<RecyclerView>(R.id.rv_float).adapter as FloatRecommendAdapter).data.takeIf { it.isNotEmpty() } }
    }

    /** J14: the hall tab of the short and live order page lists a paid order of the area among the newest. */
    @Test
    fun shortLiveOrderHallListsPaidOrder() {
        val orderNo = EmployerTestSupport.publish("大厅搬运 ${System.nanoTime()}")
        EmployerTestSupport.paid(orderNo)
        val screen = EmployerTestSupport.route("/employer/ShortLiveOrderActivity", ShortLiveOrderActivity::class.java) {
            it.withInt("type", 1)
        } as FragmentActivity
        assertEquals(1, screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_content).currentItem)
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val newest = AppRun.waitFor {
            all(screen.supportFragmentManager.fragments).filterIsInstance<ShortOrderListFragment>().firstOrNull { it.arguments?.getInt("status") == 2 }?.view
        }
        AppRun.waitFor { (newest.findViewById<RecyclerView>(R.id.rv_short_order).adapter as ShortOrderAdapter).data.takeIf { d -> d.any { it.orderNo == orderNo } } }
    }

    /** J14: the commissioner lists the orders published for employers; "again" opens order creation with the order's content. */
    @Test
    fun commissionerOrdersPublishAgain() {
        val content = "代发清运 ${System.nanoTime()}"
        val orderNo = EmployerTestSupport.publish(content)
        val phone = EmployerTestSupport.newPhone()
        EmployerTestSupport.loginEmployer(phone)
        val store = AppRun.startServer().store()
        synchronized(store) { EmployerTestSupport.order(orderNo).publisherUserId = store.userByPhone(phone).id }
        val screen = EmployerTestSupport.route("/employer/commissionerOrder", CommissionerOrderActivity::class.java)
        val list = screen.findViewById<CustomRecyclerView>(R.id.rv_content).recyclerView
        AppRun.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(R.id.btn_commissioner).performClick()
        val create = AppRun.nextIntent()
        assertEquals(OrderCreateActivity::class.java.name, create.component?.className)
        assertEquals(0, create.getIntExtra("orderType", -1))
        assertEquals(content, (create.getSerializableExtra("orderInfo") as OrderInfoBean).content)
    }
}
