package com.zaldero.app.worker

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.HomepageActivity
import com.zaldero.app.base.ui.activity.PersonalHomepageActivity
import com.zaldero.app.base.ui.activity.find.FindOrderFromLiveActivity
import com.zaldero.app.base.ui.activity.find.FindShortOrderHallActivity
import com.zaldero.app.base.ui.activity.find.OrderSearchHistoryActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.bean.home.LocationBean
import com.weldatro.framework.constants.MmkvConstant
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.my.MyTestSupport
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.worker.WorkerTestSupport.login
import com.zaldero.app.worker.WorkerTestSupport.postOrder
import com.zaldero.app.worker.WorkerTestSupport.route
import com.zaldero.app.worker.ui.activity.AddSkillActivity
import com.zaldero.app.worker.ui.activity.MyCollectActivity
import com.zaldero.app.worker.ui.activity.NearbyOrderActivity
import com.zaldero.app.worker.ui.activity.SecurityDepositActivity
import com.zaldero.app.worker.ui.activity.SecurityDepositProgressActivity
import com.zaldero.app.worker.ui.activity.SearchLocationActivity
import com.zaldero.app.worker.ui.activity.SkillActivity
import com.zaldero.app.worker.ui.adapter.SkillAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.worker.ui.activity.find.FindOrderActivity
import com.zaldero.app.worker.ui.activity.find.OrderReceiverHallActivity
import com.zaldero.app.worker.ui.adapter.find.LiveListAdapter
import com.zaldero.app.worker.ui.adapter.find.LiveOrderAdapter
import com.zaldero.app.worker.ui.fragment.find.LiveListFragment
import com.zaldero.app.worker.ui.fragment.find.LiveOrderFragment
import com.zaldero.app.worker.ui.fragment.find.LiveOrderListFragment
import com.zaldero.app.worker.ui.viewmodel.find.WorkerFindOrderViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaldero.app.worker.ui.fragment.find.OrderReceiverHallFragment
import com.zaldero.app.worker.ui.fragment.home.OrderFragment
import com.zaldero.app.worker.ui.activity.order.ChooseCouponActivity
import com.zaldero.app.worker.ui.activity.order.OrderApplyCompletionActivity
import com.zaldero.app.worker.ui.activity.order.OrderDetailActivity
import com.zaldero.app.worker.ui.activity.order.OrderEvaluateActivity
import com.zaldero.app.worker.ui.activity.order.OrderEvaluateFinishActivity
import com.zaldero.app.worker.ui.activity.order.OrderPayActivity
import com.zaldero.app.worker.ui.activity.order.OrderReceiverEvaluateActivity
import com.zaldero.app.worker.ui.activity.order.OrderStatusActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/**
 * The worker's jobs, driven through the screens the app opens, against the backend stand-in.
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

    /**
     * A worker's home holds the worker home fragment with its five tabs at the bottom; each
     * entry of the home page shows its word, the live rooms' entry counts the recruiting orders of
     * the area, and the order hall and the live rooms (a room 742 m away reading 0.7KM) open from
     * their entries.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun workerHomeShowsWorkerTabs() {
        val room = WorkerTestSupport.room("泥瓦工直播间")
        // 742 m north of the device (a degree of latitude is 111,195 m)
        synchronized(WorkerTestSupport.server.store()) {
            room.lat = com.zaldero.app.base.manager.LocationManager.mCurrentLatitude + 742 / 111_195.0
            room.lng = com.zaldero.app.base.manager.LocationManager.mCurrentLongitude
        }
        postOrder("电工", "换一个灯座")
        val home = route("/app/home", HomeActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, AppManager.mUserType)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_navigationbar).visibility)
        // the tabs' titles; the my tab's unread badge (hidden at 0) is left out
        val bar = home.findViewById<View>(R.id.navigationbar)
        assertEquals(listOf("首页", "消息", "频道", "订单", "我的"), AppRun.texts(bar).filterNot { it.all(Char::isDigit) })
        assertEquals((bar.parent as View).height, bar.bottom)
        val entries = mapOf(R.id.tab_labour_services to "劳务服务", R.id.tab_local_recruitment to "同城招聘",
            R.id.tab_human_resources to "人力资源大厅", R.id.tab_xeg_home to "论坛", R.id.tab_order_receiver_hall to "接单大厅",
            R.id.tab_find_short_order_hall to "招工大厅", R.id.tab_find_order_from_live to "直播找活", R.id.tab_type_of_work to "工种",
            R.id.tab_workers_group to "工友群", R.id.tab_part_time_job to "兼职", R.id.tab_invitation_employer to "邀请雇主", R.id.tab_more to "收起")
        entries.forEach { (id, word) -> assertEquals(listOf(word), AppRun.texts(home.findViewById(id)).filterNot { it.all(Char::isDigit) }) }
        // other tests' orders share the area, so the count is at least this one
        AppRun.waitFor { AppRun.texts(home.findViewById(R.id.tab_find_order_from_live)).firstOrNull { (it.toIntOrNull() ?: 0) > 0 } }
        home.shows("换一个灯座")
        AppRun.screenshot(home.window.decorView, "worker_home")
        home.findViewById<View>(R.id.tab_order_receiver_hall).performClick()
        AppRun.next(OrderReceiverHallActivity::class.java).shows("换一个灯座")
        home.findViewById<View>(R.id.tab_find_order_from_live).performClick()
        val live = AppRun.next(FindOrderFromLiveActivity::class.java)
        live.shows(room.roomName)
        val rooms = live.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_live_list)
        val row = AppRun.waitFor { (0 until rooms.childCount).map(rooms::getChildAt).firstOrNull { room.roomName in AppRun.texts(it) } }
        assertEquals("0.7KM", row.findViewById<android.widget.TextView>(R.id.tv_distance).text.toString())
        AppRun.screenshot(live.window.decorView, "worker_live_rooms")
    }

    /**
     * Home → 直播找活 → 现场订单: the detail of a room order the worker never joined offers
     * 毛遂自荐 with no pay dialog of an offer he never made (the order is published before it is
     * paid); 毛遂自荐 leads on to paying his deposit.
     */
    @Test
    fun roomOrderFromTheLiveOrdersOffersOneself() {
        val room = WorkerTestSupport.room("木工直播间")
        val order = postOrder("木工", "现场装两扇门")
        synchronized(WorkerTestSupport.server.store()) {
            order.liveId = room.id
            order.payStatus = 10
            order.depositType = 1
        }
        val home = route("/app/home", HomeActivity::class.java)
        home.findViewById<View>(R.id.tab_find_order_from_live).performClick()
        val live = AppRun.next(FindOrderFromLiveActivity::class.java)
        live.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 1 // the 现场订单 tab
        val orders = live.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
        AppRun.waitFor { (0 until orders.childCount).map(orders::getChildAt).firstOrNull { "现场装两扇门" in AppRun.texts(it) } }.performClick()
        val detail = AppRun.next(OrderDetailActivity::class.java)
        val oneself = AppRun.waitFor { detail.findViewById<View>(R.id.btn_oneself).takeIf { it.isShown } }
        AppRun.idle(600)
        assertEquals(null, AppRun.dialog())
        oneself.performClick()
        AppRun.dialog()!!.findViewById<View>(R.id.tv_sure).performClick() // the deposit notice
        AppRun.next(OrderPayActivity::class.java)
    }

    /**
     * A second after his home opens, the worker's receiving status shows as a panel at the
     * bottom, the home above it: each figure with its label over a slide bar; its close icon closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun receivingStatusPanelReadsAndCloses() {
        val home = route("/app/home", HomeActivity::class.java)
        val bar = AppRun.waitFor { MyTestSupport.shownView(R.id.slide_worker_home_dash) }
        AppRun.idle(600)
        val panel = bar.rootView
        AppRun.screenshot(home.window.decorView, "worker_home_receiving_status", panel)
        val texts = AppRun.texts(panel)
        assertTrue(texts.toString(), texts.containsAll(listOf("接单数", "收入(元)", "派单数", "正在接活中，右滑停止接单  »")))
        val at = IntArray(2).also { bar.getLocationOnScreen(it) }
        assertTrue(bar.height < home.window.decorView.height / 8 && at[1] > home.window.decorView.height / 2)
        MyTestSupport.shownView(R.id.iv_close)!!.performClick()
        AppRun.idle(600)
        assertEquals(null, MyTestSupport.shownView(R.id.slide_worker_home_dash))
    }

    /**
     * A new worker's order detail asks him to complete his profile; 取消 there opens the short
     * form, which asks his sex (男 / 女) and his age.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newWorkerIsAskedSexAndAge() {
        val order = postOrder("木工", "修一扇木门")
        val detail = route("/worker/orderDetail", OrderDetailActivity::class.java) { it.withString("ORDER_NO", order.orderNo) }
        AppRun.waitFor { MyTestSupport.shownView(R.id.rv_skill) }
        MyTestSupport.shownView(R.id.tv_cancel)!!.performClick()
        val form = AppRun.waitFor { MyTestSupport.shownView(R.id.btn_complete) }.rootView
        AppRun.idle(600)
        AppRun.screenshot(detail.window.decorView, "worker_perfect_info", form)
        assertEquals("男", (MyTestSupport.shownView(R.id.tv_sex_man) as android.widget.TextView).text.toString())
        assertEquals("女", (MyTestSupport.shownView(R.id.tv_sex_woman) as android.widget.TextView).text.toString())
        assertEquals("请输入年龄", (MyTestSupport.shownView(R.id.et_sex) as EditText).hint.toString())
    }

    /**
     * The worker's 消息 tab asks for notifications in a sheet that reads (the notification
     * switch is on here, the message channel's banners are not) and closes with its 取消.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun messageTabPermissionSheetReadsAndCloses() {
        val home = route("/app/home", HomeActivity::class.java)
        AppRun.idle(400)
        AppRun.clickText(home.findViewById(R.id.navigationbar), "消息")
        val sheet = AppRun.waitFor { AppRun.dialog()?.takeIf { "权限提示" in AppRun.texts(it.window!!.decorView) } }
        val view = sheet.window!!.decorView
        fun shown(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList()
            else AppRun.texts(v).take(if (v is android.view.ViewGroup) 0 else 1) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(listOf("权限提示", "通知权限", "已开启", "开启横幅通知", "设置省电策略", "取消"), shown(view))
        AppRun.screenshot(view, "permission_remind")
        AppRun.clickText(view, "取消")
        AppRun.waitFor { sheet.takeIf { !it.isShowing } }
    }

    /** The worker's order tab lists the orders he took, with no card of its own above them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun orderTabListsTakenOrders() {
        WorkerTestSupport.chosen(me, postOrder("瓦工", "砌一堵院墙"))
        val home = route("/app/home", HomeActivity::class.java)
        AppRun.clickText(home.findViewById(R.id.navigationbar), "订单")
        val all = AppRun.waitFor { home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<OrderFragment>().firstOrNull()?.childFragmentManager?.fragments?.firstOrNull { it.arguments?.getInt("status") == -1 }?.view }
        home.shows("砌一堵院墙")
        AppRun.screenshot(home.window.decorView, "worker_order_tab")
        val list = all.findViewById<View>(R.id.rv_order)
        // outside its list the page shows no card and no label
        fun own(v: View): List<View> = if (v === list || v.visibility != View.VISIBLE) emptyList()
            else listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { own(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(emptyList<View>(), own(all).filter { it is android.widget.TextView || it is com.zaldero.app.base.widget.order.OrderCardView })
        assertFalse(AppRun.texts(all).any { "null" in it })
    }

    /** The order hall lists the recruiting orders of the worker's area, each card's texts apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun orderHallListsAreaOrders() {
        postOrder("水电工", "换三个插座")
        val hall = route("/worker/OrderReceiverHallActivity", OrderReceiverHallActivity::class.java)
        hall.shows("换三个插座")
        val list = AppRun.waitFor { hall.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_push_order)?.takeIf { l -> l.childCount > 0 } } }
        AppRun.screenshot(hall.window.decorView, "order_receiver_hall")
        com.zaldero.app.employer.EmployerTestSupport.assertTextsApart(list.getChildAt(0))
    }

    /**
     * The hall's 最新 tab holding exactly one page of orders (OrderReceiverHallViewModel's 30):
     * scrolled to its end, it asks for the next page, which is empty; the orders stay listed and
     * the empty state (暂无新订单) stays away.
     */
    @Test
    fun orderHallKeepsItsOrdersWhenTheNextPageIsEmpty() {
        // The worker's area is one of its own, so the hall holds exactly these orders.
        LocationBean.Item("320505", "虎丘区", "苏州市", "120.57,31.30", "江苏省").setToMMKV(MmkvConstant.LOCATION)
        repeat(30) { postOrder("水电工", "换第${it + 1}个插座") }
        val hall = route("/worker/OrderReceiverHallActivity", OrderReceiverHallActivity::class.java)
        val newest = hall.supportFragmentManager.fragments.filterIsInstance<OrderReceiverHallFragment>().first { it.arguments?.getInt("status") == 2 }
        val list = newest.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_push_order)
        val orders = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        AppRun.waitFor { orders.data.size.takeIf { it == 30 } }
        list.scrollToPosition(orders.itemCount - 1)
        AppRun.idle(1_000)
        assertTrue(list.isShown)
        assertEquals(30, orders.data.size)
        assertFalse("暂无新订单" in AppRun.texts(newest.requireView()))
    }

    /** Searching an area by name and picking it makes it the location and closes the search. */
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

    /** The map marks the hall orders released near the worker's position; tapping one opens it. */
    @Test
    fun nearbyMapOpensOrderNearWorker() {
        val order = postOrder("电工", "修三处电路")
        WorkerTestSupport.locate(30.66, 104.06, order)
        val nearby = route("/worker/NearbyOrderActivity", NearbyOrderActivity::class.java)
        val map = nearby.findViewById<View>(R.id.mapView)
        // the map centres on the worker, so the order's marker stands just above the middle
        val intent = AppRun.waitFor {
            val t = SystemClock.uptimeMillis()
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.width / 2f, map.height / 2f - 4, 0))
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f - 4, 0))
            shadowOf(AppRun.application).nextStartedActivity
        }
        assertEquals(OrderDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(order.orderNo, intent.getStringExtra("ORDER_NO"))
    }

    /** The find-order screen opened on its hall page lists the area's newest orders. */
    @Test
    fun findOrderHallListsNewest() {
        postOrder("钢筋工", "绑扎二楼钢筋")
        route("/worker/FindOrderActivity", FindOrderActivity::class.java) { it.withInt("type", 1) }.shows("绑扎二楼钢筋")
    }

    /** The short-order hall lists the newest orders; its search finds orders by a word and leaves out the rest. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shortOrderHallSearchFindsByWord() {
        postOrder("水电工", "安装热水器")
        // the newest order heads the hall
        postOrder("木工", "做一张餐桌").also { synchronized(WorkerTestSupport.server.store()) { it.createTime += 60_000 } }
        val hall = route("/base/FindShortOrderActivity", FindShortOrderHallActivity::class.java)
        hall.shows("做一张餐桌")
        hall.findViewById<View>(R.id.lay_search).performClick()
        val search = AppRun.next(OrderSearchHistoryActivity::class.java)
        search.findViewById<EditText>(R.id.et_search).setText("热水器")
        AppRun.clickText(search.window.decorView, "搜索")
        search.shows("安装热水器")
        AppRun.screenshot(search.window.decorView, "order_search")
        assertFalse("做一张餐桌" in AppRun.texts(search.findViewById(R.id.rv_order)))
    }

    /**
     * The short-order hall's 筛选 opens the filter; 选开工时间 turns it to the calendar and 确定
     * back; a price band confirmed leaves the hall's orders in that band and marks the label.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    fun shortOrderHallFilterByPrice() {
        postOrder("水电工", "修厨房水管", salary = 80)
        postOrder("木工", "装三个衣柜", salary = 400)
        val hall = route("/base/FindShortOrderActivity", FindShortOrderHallActivity::class.java)
        hall.shows("装三个衣柜")
        hall.findViewById<View>(R.id.tv_screen).performClick()
        val filter = AppRun.waitFor { MyTestSupport.shownView(R.id.tv_date_custom) }.parent as View
        AppRun.idle(600)
        AppRun.screenshot(filter, "short_order_hall_filter")
        filter.findViewById<View>(R.id.tv_date_custom).performClick()
        AppRun.idle(600)
        assertEquals(View.VISIBLE, filter.findViewById<View>(R.id.v_calendar).visibility)
        assertEquals(View.GONE, filter.findViewById<View>(R.id.tv_price1).visibility)
        AppRun.screenshot(filter, "short_order_hall_filter_calendar")
        // no day picked: 确定 turns back to the options
        filter.findViewById<View>(R.id.tv_sure).performClick()
        AppRun.idle(600)
        assertEquals(View.GONE, filter.findViewById<View>(R.id.v_calendar).visibility)
        AppRun.clickText(filter, "0-100元")
        filter.findViewById<View>(R.id.tv_sure).performClick()
        val newest = hall.supportFragmentManager.fragments.first { it.arguments?.getInt("status") == 2 }.requireView()
        AppRun.waitFor { AppRun.texts(newest).takeIf { "修厨房水管" in it && "装三个衣柜" !in it } }
        assertEquals(hall.getColor(R.color.color_ffcf00), hall.findViewById<android.widget.TextView>(R.id.tv_screen).currentTextColor)
    }

    /** In the short-order hall's filter, today is a day to pick: 确定 shows it as the start day. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun shortOrderHallFilterPicksToday() {
        val hall = route("/base/FindShortOrderActivity", FindShortOrderHallActivity::class.java)
        hall.findViewById<View>(R.id.tv_screen).performClick()
        val filter = AppRun.waitFor { MyTestSupport.shownView(R.id.tv_date_custom) }.parent as View
        filter.findViewById<View>(R.id.tv_date_custom).performClick()
        AppRun.idle(600)
        // the month grid starts on the Sunday before the 1st, six rows of seven days
        val month = (filter.findViewById<View>(R.id.v_calendar) as android.view.ViewGroup).getChildAt(1)
        month.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(month.width, month.height, android.graphics.Bitmap.Config.ARGB_8888)))
        val today = java.util.Calendar.getInstance()
        val first = (today.clone() as java.util.Calendar).apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }
        val cell = today.get(java.util.Calendar.DAY_OF_MONTH) - 1 + first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY
        val x = month.paddingLeft + (cell % 7 + 0.5f) * ((month.width - month.paddingLeft - month.paddingRight) / 7)
        val y = month.paddingTop + (cell / 7 + 0.5f) * ((month.height - month.paddingTop - month.paddingBottom) / 6)
        val t = SystemClock.uptimeMillis()
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        filter.findViewById<View>(R.id.tv_sure).performClick()
        AppRun.idle(600)
        val day = java.text.SimpleDateFormat("MM月dd日", java.util.Locale.getDefault()).format(today.time)
        assertEquals("开工时间：$day", filter.findViewById<android.widget.TextView>(R.id.tv_date_custom).text.toString())
    }

    /** Finding work from live rooms lists the area's open rooms and the orders posted in them. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun findFromLiveListsRoomsAndTheirOrders() {
        val room = WorkerTestSupport.room("瓦工直播间")
        postOrder("瓦工", "铺客厅地砖").also { synchronized(WorkerTestSupport.server.store()) { it.liveId = room.id } }
        val find = route("/base/FindOrderFromLiveActivity", FindOrderFromLiveActivity::class.java)
        find.shows("瓦工直播间")
        find.shows("铺客厅地砖")
    }

    /**
     * On the find-order screen's live tab, a district chosen in the filter leaves that district's
     * rooms, and a price band on the order tab leaves the live orders in that band.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun findOrderLiveTabFiltersRoomsAndOrders() {
        val kept = WorkerTestSupport.room("东华门瓦工直播间")
        val other = WorkerTestSupport.room("景山木工直播间")
        val cheap = postOrder("水电工", "修直播间水管", salary = 80)
        val dear = postOrder("木工", "装直播间衣柜", salary = 400)
        synchronized(WorkerTestSupport.server.store()) {
            kept.areaCode = "110101001"; kept.areaName = "东华门"
            other.areaCode = "110101002"; other.areaName = "景山"
            cheap.liveId = kept.id; dear.liveId = kept.id
        }
        val find = route("/worker/FindOrderActivity", FindOrderActivity::class.java) { it.withInt("type", 2) }
        val tabs = find.supportFragmentManager.fragments.first { it is LiveOrderFragment }
        // the lists as loaded, rooms and orders of other tests' included, shown or scrolled off
        val roomsPage = tabs.childFragmentManager.fragments.first { it is LiveListFragment }.requireView()
        val ordersPage = tabs.childFragmentManager.fragments.first { it is LiveOrderListFragment }.requireView()
        fun rooms() = (roomsPage.findViewById<RecyclerView>(R.id.rv_live_list).adapter as LiveListAdapter).data.map { it.roomName }
        fun orders() = (ordersPage.findViewById<RecyclerView>(R.id.rv_list).adapter as LiveOrderAdapter).data.map { it.content }
        AppRun.waitFor { rooms().takeIf { "景山木工直播间" in it } }
        AppRun.waitFor { ViewModelProvider(find, ViewModelProvider.NewInstanceFactory()).get(WorkerFindOrderViewModel::class.java).mLiveRegion.value }
        tabs.requireView().findViewById<View>(R.id.ll_screen).performClick()
        val region = AppRun.waitFor { MyTestSupport.shownView(R.id.rv_region) }.parent as View
        AppRun.idle(600)
        AppRun.clickText(region, "东华门")
        region.findViewById<View>(R.id.tv_determine).performClick()
        AppRun.waitFor { rooms().takeIf { "景山木工直播间" !in it && "东华门瓦工直播间" in it } }

        tabs.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager2).currentItem = 1
        AppRun.waitFor { orders().takeIf { "装直播间衣柜" in it } }
        tabs.requireView().findViewById<View>(R.id.ll_screen).performClick()
        val band = AppRun.waitFor { MyTestSupport.shownView(R.id.tv_date_custom) }.parent as View
        AppRun.idle(600)
        AppRun.clickText(band, "0-100元")
        band.findViewById<View>(R.id.tv_sure).performClick()
        AppRun.waitFor { orders().takeIf { "修直播间水管" in it && "装直播间衣柜" !in it } }
    }

    /**
     * The deposit list shows the held deposit and the one still to pay on their tabs; the held
     * one's progress shows its steps.
     */
    @Test
    fun depositListAndProgress() {
        val held = WorkerTestSupport.chosen(me, postOrder("架子工", "搭外墙脚手架"))
        WorkerTestSupport.deposit(me, held, "10")
        WorkerTestSupport.applied(me, postOrder("抹灰工", "抹卫生间墙面"))
        val list = route("/worker/securityDeposity", SecurityDepositActivity::class.java)
        fun page(status: Int) = list.supportFragmentManager.fragments.first { it.arguments?.getIntegerArrayList("status")?.contains(status) == true }.requireView()
        AppRun.waitFor { AppRun.texts(page(10)).takeIf { "抹卫生间墙面" in it } }
        assertTrue("立即支付" in AppRun.texts(page(10)))
        assertEquals(listOf("搭外墙脚手架"), AppRun.texts(page(30)).filter { it == "搭外墙脚手架" || it == "抹卫生间墙面" })
        AppRun.clickText(page(30), "查看进度")
        AppRun.next(SecurityDepositProgressActivity::class.java).shows("缴纳保证金")
    }

    /**
     * Taking an order from its detail, then paying the deposit from the wallet with a
     * voucher chosen: the wallet pays the deposit less the voucher and the status screen shows the
     * order waiting for the employer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun takeOrderAndPayDepositWithVoucher() {
        val order = postOrder("木工", "打两个书柜")
        WorkerTestSupport.wallet(me, "100", voucher = "4")
        val detail = route("/worker/orderDetail", OrderDetailActivity::class.java) { it.withString("ORDER_NO", order.orderNo) }
        AppRun.waitFor { detail.findViewById<View>(R.id.btn_grab).takeIf { it.visibility == View.VISIBLE } }
        AppRun.screenshot(detail.window.decorView, "worker_order_detail")
        detail.findViewById<View>(R.id.btn_grab).performClick()
        AppRun.dialog()!!.findViewById<View>(R.id.tv_sure).performClick()

        val pay = AppRun.next(OrderPayActivity::class.java)
        AppRun.waitFor { pay.mViewModel.mPayMarginInfo.value }
        // the deposit, less the voucher the screen chose at once
        assertEquals("￥10", pay.findViewById<android.widget.TextView>(R.id.tv_price).text.toString())
        assertEquals("-￥4", pay.findViewById<android.widget.TextView>(R.id.tv_voucher_money).text.toString())
        assertEquals("￥6", pay.findViewById<android.widget.TextView>(R.id.tv_pay_price).text.toString())
        pay.findViewById<View>(R.id.tv_msg_voucher).performClick()
        val choose = AppRun.next(ChooseCouponActivity::class.java)
        val check = choose.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_order).getChildAt(0).findViewById<View>(R.id.iv_check)
        // the pay screen chose the voucher already: a tap lets it go, another takes it again
        check.performClick()
        assertEquals("￥0.00", choose.findViewById<android.widget.TextView>(R.id.tv_discount).text.toString())
        check.performClick()
        choose.findViewById<View>(R.id.tv_sure).performClick()
        // the choose-coupon screen's result, handed to the pay screen that asked for it
        shadowOf(pay).receiveResult(shadowOf(pay).nextStartedActivityForResult.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)

        // the wallet's row, tapped where its label shows
        AppRun.tap(pay.findViewById(R.id.tv_balance_pay))
        assertEquals(4, pay.mViewModel.mPayType.value)
        AppRun.idle(600)
        AppRun.screenshot(pay.window.decorView, "worker_order_pay")
        pay.findViewById<View>(R.id.tv_pay).performClick()
        AppRun.waitFor { pay.mViewModel.mPayBeforeInfo.value }
        // the six digits typed into the pay-password popup
        pay.mViewModel.mPayPw.value = "123456"

        val status = AppRun.next(OrderStatusActivity::class.java)
        AppRun.waitFor { status.title().takeIf { it == "报价中" } }
        AppRun.screenshot(status.window.decorView, "worker_order_status")
        assertEquals(BigDecimal("94.00"), me.roles[Store.WORKER]!!.balance.setScale(2))

        // the detail's status row opens the order's steps, each row reading its step and time
        detail.findViewById<View>(R.id.ll_status).performClick()
        val process = AppRun.waitFor { (detail.supportFragmentManager.findFragmentByTag("订单流程") as? androidx.fragment.app.DialogFragment)?.view }
        AppRun.idle()
        val row = process.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_content).getChildAt(0)
        assertTrue(row.height > 0 && AppRun.texts(row).size >= 2)
        AppRun.screenshot(process.rootView, "worker_order_process")
    }

    /** A chosen worker whose work began applies for completion; the employer is asked. */
    @Test
    fun chosenWorkerAppliesForCompletion() {
        val offer = WorkerTestSupport.chosen(me, postOrder("瓦工", "贴厨房墙砖"))
        val status = route("/worker/orderStatus", OrderStatusActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { status.title().takeIf { it == "待完工" } }
        val apply = route("/worker/orderApplyCompletion", OrderApplyCompletionActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { apply.findViewById<View>(R.id.btn_yellow).takeIf { it.isEnabled } }.performClick()
        AppRun.waitFor { offer.finishApplicant }
        assertEquals("worker", offer.finishApplicant)
    }

    /**
     * The worker rates the employer of a finished order, and reads the employer's rating of
     * the worker among the evaluations received.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun workerEvaluatesFinishedOrderAndReadsReceived() {
        val order = postOrder("油漆工", "刷两面墙")
        val offer = WorkerTestSupport.chosen(me, order, finished = true)
        val evaluate = route("/worker/orderEvaluate", OrderEvaluateActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { evaluate.findViewById<View>(R.id.ll_container).takeIf { it.visibility == View.VISIBLE } }
        evaluate.findViewById<View>(R.id.ll_good).performClick()
        evaluate.findViewById<EditText>(R.id.et_input).setText("结账爽快")
        AppRun.screenshot(evaluate.window.decorView, "worker_evaluate")
        evaluate.findViewById<View>(R.id.btn_submit).performClick()
        AppRun.next(OrderEvaluateFinishActivity::class.java)
        assertTrue(offer.workerEvaluated)

        employerEvaluates(order, "干活利索", "准时,认真")
        val received = route("/worker/orderReceiverEvaluate", OrderReceiverEvaluateActivity::class.java)
        received.shows("干活利索")
        assertTrue("好评" in AppRun.texts(received.window.decorView))
        AppRun.screenshot(received.window.decorView, "worker_received_evaluations")
    }

    /** The order's employer gives the worker a good evaluation (the stand-in's store, as the server keeps it). */
    private fun employerEvaluates(order: Store.Order, content: String, label: String) {
        val store = WorkerTestSupport.server.store()
        synchronized(store) {
            store.evaluations.add(Store.Evaluation().apply {
                orderNo = order.orderNo; fromUserId = order.employerUserId; fromType = Store.EMPLOYER
                toUserId = me.id; toType = Store.WORKER; level = 30; this.content = content; this.label = label
                createTime = System.currentTimeMillis()
            })
        }
    }

    /**
     * The worker's homepage counts the orders taken and the evaluations received; the personal
     * homepage lists the employer's evaluation under their total.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homepagesCountOrdersAndEvaluations() {
        val order = postOrder("油漆工", "刷三面墙")
        WorkerTestSupport.chosen(me, order, finished = true)
        employerEvaluates(order, "手艺好", "准时")
        val home = route("/base/homepage", HomepageActivity::class.java) { it.withString("userId", me.id).withString("role", RoleEnum.WORKER.role) }
        home.shows("老李")
        assertEquals("1", home.findViewById<android.widget.TextView>(R.id.tv_total_order).text.toString())
        assertEquals("1", home.findViewById<android.widget.TextView>(R.id.tv_good_evaluation).text.toString())
        AppRun.idle()
        AppRun.screenshot(home.window.decorView, "homepage")
        val personal = route("/base/personalHomepage", PersonalHomepageActivity::class.java) { it.withString("userId", me.id).withString("role", RoleEnum.WORKER.role) }
        personal.shows("手艺好")
        assertEquals("(1)", personal.findViewById<android.widget.TextView>(R.id.tv_evaluation_number).text.toString())
        AppRun.screenshot(personal.window.decorView, "personal_homepage")
    }

    /**
     * The homepage's evaluations keep one spacing between rows, though the homepage info
     * arrives twice (the screen and its orders page each ask for it).
     */
    @Test
    fun homepageEvaluationsKeepOneSpacing() {
        val order = postOrder("油漆工", "刷三面墙")
        WorkerTestSupport.chosen(me, order, finished = true)
        employerEvaluates(order, "手艺好", "准时")
        val home = route("/base/homepage", HomepageActivity::class.java) { it.withString("userId", me.id).withString("role", RoleEnum.WORKER.role) }
        val list = AppRun.waitFor {
            val page = home.supportFragmentManager.fragments.firstOrNull { it is com.zaldero.app.base.ui.fragment.dialog.HomepageOrderFragment }
            page?.view?.findViewById<com.zaldero.app.base.widget.CustomRecyclerView>(R.id.rv_evaluation)?.recyclerView
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        AppRun.idle(600)
        assertEquals(1, list.itemDecorationCount)
    }

    /** The skills screen lists the worker's skills; a skill typed in joins the chosen ones. */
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

    /** A skill row bound to another skill, as a recycled row is, leaves the skill it showed before as it was. */
    @Test
    fun reboundSkillRowKeepsTheEarlierSkill() {
        WorkerTestSupport.skills(me, "木工", "瓦工")
        val screen = route("/worker/SkillActivity", SkillActivity::class.java)
        screen.shows("瓦工")
        val list = screen.findViewById<RecyclerView>(R.id.rv_content)
        val adapter = list.adapter as SkillAdapter
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 1)
        assertEquals("木工", adapter.getItem(0)!!.skill)
    }

    /** My collection lists the live rooms the worker collected. */
    @Test
    fun myCollectionListsCollectedRooms() {
        val room = WorkerTestSupport.collectRoom(me, "木工之家")
        route("/worker/myCollect", MyCollectActivity::class.java).shows(room)
    }
}
