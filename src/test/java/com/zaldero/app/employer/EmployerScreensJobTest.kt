/*
 * Drives the employer's order and recruiting screens under Robolectric against a local server from
 * AppRun, opening each screen by its route and checking what it shows or sends. Each test seeds
 * the server's store under a lock on the store, opens a screen, polls with AppRun.waitFor until
 * data from the server has reached the views, then taps views and checks texts, started intents or
 * store records. Screens opened by taps are picked up with AppRun.next or AppRun.nextIntent. setUp
 * logs an employer in before every test and tearDown closes every screen after it; some tests log
 * in again as a new account.
 */
package com.zaldero.app.employer

import android.view.View
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.zaldero.app.employer.ui.activity.order.OrderChooseAddressActivity
import com.zaldero.app.employer.ui.fragment.home.OrderFragment
import com.zaldero.app.employer.ui.fragment.home.order.OrderListFragment
import com.zaldero.app.employer.ui.adapter.order.OrderListAdapter
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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
import com.zaldero.app.live.LiveTestSupport
import com.zaldero.app.ui.activity.home.HomeActivity
import java.math.BigDecimal
import java.util.Calendar
import com.zaldero.app.employer.ui.activity.home.LocalSearchActivity
import com.zaldero.app.employer.ui.activity.home.LocalMarketActivity
import com.zaldero.app.employer.ui.activity.home.LocalMarketDetailActivity
import com.zaldero.app.employer.ui.activity.order.CommissionerOrderActivity
import com.zaldero.app.employer.ui.activity.send_order.InstantOrderActivity
import com.zaldero.app.employer.ui.activity.send_order.ShortLiveOrderActivity
import com.zaldero.app.employer.ui.adapter.ShortOrderAdapter
import com.zaldero.app.employer.ui.adapter.home.FloatRecommendAdapter
import com.zaldero.app.employer.ui.adapter.order.InstantWorkerListAdapter
import com.zaldero.app.employer.ui.adapter.order.EmployerLiveListAdapter
import com.zaldero.app.employer.bean.order.LiveListBean
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldero.app.employer.ui.fragment.send_order.ShortOrderListFragment
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.worker.WorkerTestSupport
import com.zaldero.app.employer.ui.activity.order.OrderContentTemplateActivity
import com.zaldero.app.employer.ui.activity.recruit.RecruitInvitedActivity
import com.zaldero.app.employer.ui.adapter.LocalSearchAdapter
import com.zaldero.app.employer.ui.adapter.LocalMarketAdapter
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
 * Screens around creating and spreading an order, opened by their routes.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerScreensJobTest {

    /**
     * Runs before every test, so each screen opens with an employer logged in; tests that need
     * their own account log in again with a new phone number.
     */
    @Before
    fun setUp() {
        EmployerTestSupport.loginEmployer()
    }

    /**
     * JUnit runs this after every test, failed ones too, so screens one test opened are closed
     * before the next test starts.
     */
    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** The content template screen lists the server's templates; 使用 takes one and closes it. */
    @Test
    fun contentTemplatesAreListed() {
        // The route opens the screen by its path and returns it as the given class.
        val screen = EmployerTestSupport.route("/employer/orderContentTemplate", OrderContentTemplateActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_content)
        // The templates come from the server after the screen opens, so waitFor polls until the
        // first row exists; clickText then taps that row's 使用.
        AppRun.clickText(AppRun.waitFor { list.getChildAt(0) }, "使用")
        // Taking a template finishes the screen in the same click, so isFinishing can be checked
        // straight away.
        assertTrue(screen.isFinishing)
    }

    /**
     * The local market lists the area's labour markets on its cards; its search finds the
     * market by name.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun localMarketListsMarketsAndSearchFindsOne() {
        // The server is set on WorkerTestSupport before locate is called, the order every test in
        // this file keeps.
        WorkerTestSupport.server = AppRun.startServer()
        WorkerTestSupport.locate(39.914160, 116.410870)
        val market = EmployerTestSupport.route("/employer/localMarket", LocalMarketActivity::class.java)
        val cards = market.findViewById<RecyclerView>(R.id.rv_code)
        // one card a screen, the nearest first
        val names = AppRun.waitFor { (cards.adapter as? LocalMarketAdapter)?.data?.map { it.name }?.takeIf { it.isNotEmpty() } }
        assertTrue("东城劳务市场" in names)
        // Waits for the first market's name among the drawn texts, so the card is on screen and
        // not only in the adapter's data.
        AppRun.waitFor { AppRun.texts(cards).takeIf { names.first() in it } }
        // NATIVE graphics mode makes Robolectric render real pixels, so the screenshot shows the
        // cards.
        AppRun.screenshot(market.window.decorView, "local_market")
        market.findViewById<View>(R.id.ll_search).performClick()
        val screen = AppRun.next(LocalSearchActivity::class.java)
        // The results come from the typed text, and the adapter may be set only once they arrive,
        // so the next line waits for the adapter itself.
        screen.findViewById<EditText>(R.id.et_search).setText("东城")
        val adapter = AppRun.waitFor { screen.findViewById<RecyclerView>(R.id.rv_search).adapter as? LocalSearchAdapter }
        assertTrue(adapter.data.any { it.name == "东城劳务市场" })
    }

    /** A market not yet graded opens its detail page with its name and address, and the cover of the live room open at it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun localMarketDetailShowsUngradedMarket() {
        // Server threads read the same store, so the new market is added under a lock on the
        // store, as every edit to the store in this file is.
        val store = AppRun.startServer().store()
        val market = synchronized(store) {
            Store.Market().apply {
                // No grade is set on the market, which is the case this test covers.
                id = store.newId(); type = 1; name = "新开劳务市场"; address = "北京市东城区东四北大街1号"
                areaCode = "110101"; lat = 39.93; lng = 116.42; label = "日结"; openHours = "06:00-18:00"
                store.markets[id] = this
            }
        }
        // A real 4 by 4 PNG written to a temp file, so the cover path points at an image that can
        // be decoded.
        val cover = java.io.File.createTempFile("cover", ".png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        WorkerTestSupport.server = AppRun.startServer()
        val room = WorkerTestSupport.room("市场里的招工间")
        // The room gets the market's exact coordinates, so the detail page finds it as the room
        // open at the market.
        synchronized(store) { room.lat = market.lat; room.lng = market.lng; room.cover = cover.path }
        val screen = EmployerTestSupport.route("/employer/localMarketDetail", LocalMarketDetailActivity::class.java) {
            // The route's id extra is an Int, so the store's id is converted.
            it.withInt("id", market.id.toInt())
        }
        // Waits until the address text equals the stored address exactly, which means the detail
        // has loaded before the name and title are read.
        AppRun.waitFor { screen.findViewById<TextView>(R.id.tv_address).text.toString().takeIf { it == market.address } }
        assertEquals(market.name, screen.findViewById<TextView>(R.id.ll_market_name).text.toString())
        assertEquals(room.roomName, screen.findViewById<TextView>(R.id.tv_title).text.toString())
        // the live room's cover, not the market pictures' rows of the same id
        AppRun.waitFor { screen.findViewById<View>(R.id.ll_live).findViewById<android.widget.ImageView>(R.id.iv_cover).drawable }
    }

    /**
     * A create-order screen the system re-creates, with step 1's requirement sheet open, starts
     * over at step 1: one step 1, its own, and no restored step left under it.
     */
    @Test
    fun recreatedOrderCreateScreenStartsOverAtStep1() {
        WorkerTestSupport.server = AppRun.startServer()
        WorkerTestSupport.locate(39.914160, 116.410870)
        // Built through Robolectric with an explicit intent, not through the route, so the test
        // holds the controller and can call recreate on it.
        val create = org.robolectric.Robolectric.buildActivity(OrderCreateActivity::class.java,
            android.content.Intent(AppRun.application, OrderCreateActivity::class.java)).setup()
        // The work address is filled from the device's position, so waiting for it means step 1
        // has loaded before the sheet opens.
        AppRun.waitFor { create.get().mStep1Fragment.requireView().findViewById<TextView>(R.id.tv_work_address).text.takeIf { it.isNotEmpty() } }
        // Opens the requirement sheet; this open sheet is the state the re-creation must not bring
        // back.
        create.get().mStep1Fragment.requireView().findViewById<View>(R.id.ll_requirement).performClick()
        AppRun.idle()
        // recreate destroys the activity and builds a new one from its saved state, as the system
        // does on a configuration change.
        create.recreate()
        // 800 ms lets posted and delayed work from the new activity run before the fragments are
        // counted.
        AppRun.idle(800)
        // Every fragment in the container; a restored copy of step 1 beside the new mStep1Fragment
        // would make this list two long.
        val steps = create.get().supportFragmentManager.fragments.filter { it.id == R.id.fl_container }
        assertEquals(listOf<Fragment>(create.get().mStep1Fragment), steps)
        // Moves the hand-built activity through the rest of its lifecycle so it ends destroyed.
        create.pause().stop().destroy()
    }

    /** Inviting workers to an order shows the chosen list and the bottom lists to choose from. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun recruitInvitedShowsChoiceLists() {
        // The nanoTime suffix keeps this order's content apart from orders other tests or runs
        // publish.
        val orderNo = EmployerTestSupport.publish("邀请接单 ${System.nanoTime()}")
        val screen = EmployerTestSupport.route("/employer/RecruitInvitedActivity", RecruitInvitedActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        } as FragmentActivity
        // Collects fragments at any depth, since the lists sit inside other fragments' child
        // fragment managers.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val lists = AppRun.waitFor {
            // Polls until at least two list fragments exist.
            all(screen.supportFragmentManager.fragments).filterIsInstance<GroupOrWorkerListFragment>().takeIf { it.size >= 2 }
        }
        // Each list fragment has created its view, not only been added.
        assertTrue(lists.all { it.view != null })
        AppRun.idle()
        AppRun.screenshot(screen.window.decorView, "recruit_invited")
    }

    /** The collected live room is listed; a long press and "取消收藏" uncollects it and the list empties. */
    @Test
    fun myCollectUncollectsRoom() {
        // A fresh phone number, so this account's collection holds only the room added below.
        val phone = EmployerTestSupport.newPhone()
        EmployerTestSupport.loginEmployer(phone)
        val store = AppRun.startServer().store()
        // Under the store's lock the room is created and its id put into the employer role's
        // collectedRooms; the role is returned so the test can check the same set after
        // uncollecting.
        val role = synchronized(store) {
            val user = store.userByPhone(phone)
            val room = Store.LiveRoom().apply { id = store.newId(); hostUserId = user.id; roomName = "东城招工"; liveStatus = 1 }
            store.liveRooms[room.id] = room
            // The !! fails the test at once if the account has no employer role.
            user.roles[Store.EMPLOYER]!!.also { it.collectedRooms.add(room.id) }
        }
        val screen = EmployerTestSupport.route("/employer/myCollect", MyCollectActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_collect_live)
        // The row appears only once the collection has loaded, so its view is polled for before
        // the long press.
        AppRun.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }.performLongClick()
        AppRun.clickText(AppRun.dialog()!!.window!!.decorView, "取消收藏")
        // Waits for the list to empty, which happens only after the uncollect answer comes back.
        AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 0 } }
        // The store's own set is empty too, so the request reached the server and was not only
        // applied to the list.
        assertTrue(role.collectedRooms.isEmpty())
    }

    /**
     * From home's 发单 the employer fills step 1 (the work address on the chooser: searched and
     * picked, the second time picked among the places near the map's centre; the type, skill and
     * content), step 2 (a day on the calendar, the number of workers, the price) and publishes from
     * the preview, twice; the order list shows both, each with its own number of workers.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createsTwoOrdersFromHomeAndListsThem() {
        WorkerTestSupport.server = AppRun.startServer()
        // the device at 王府井, which the search stand-in's table of places holds
        WorkerTestSupport.locate(39.914160, 116.410870)
        // Home opens first, and both orders are made from it.
        val home = EmployerTestSupport.route("/app/home", HomeActivity::class.java)
        // Each triple is the name to search for the address (null means pick a nearby place), the
        // number of workers and the price per person; map runs the whole flow twice and keeps each
        // order's number with the home intent started after publishing.
        val made = listOf(Triple("北京站", 2, "180"), Triple(null, 3, "260")).map { (searched, people, price) ->
            val content = "${searched ?: "就近"}搬运建材 ${System.nanoTime()}"
            AppRun.clickText(home.window.decorView, "自由招募")
            AppRun.screenshot(home.window.decorView, "employer_home")
            AppRun.clickText(home.window.decorView, "快速发单")
            val create = AppRun.next(OrderCreateActivity::class.java)
            val step1 = create.mStep1Fragment.requireView()
            // Waits for the address filled from the device's position before the chooser is
            // opened.
            AppRun.waitFor { step1.findViewById<TextView>(R.id.tv_work_address).text.takeIf { it.isNotEmpty() } }
            AppRun.screenshot(create.window.decorView, "order_create_step1")

            // the work address: searched by name on the chooser and picked, or a place near the map's centre
            step1.findViewById<View>(R.id.ll_work_address).performClick()
            val chooser = AppRun.next(OrderChooseAddressActivity::class.java)
            val near = chooser.findViewById<RecyclerView>(R.id.rv_near)
            // More than one place nearby is needed, since the second row is the one picked.
            AppRun.waitFor { near.adapter?.itemCount?.takeIf { it > 1 } }
            AppRun.screenshot(chooser.window.decorView, "order_choose_address")
            val place = if (searched == null) {
                // Position 1 is the second nearby place, so the pick differs from the place the
                // map's centre shows first.
                val row = near.findViewHolderForAdapterPosition(1)!!.itemView.apply { performClick() }
                row.findViewById<TextView>(R.id.tv_address).text.toString()
            } else {
                chooser.findViewById<View>(R.id.tv_search).performClick()
                chooser.findViewById<EditText>(R.id.et_input).setText(searched)
                val result = chooser.findViewById<RecyclerView>(R.id.rv_result)
                AppRun.waitFor { result.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
                // For a search the expected address is the searched name, which the first result
                // shows.
                searched
            }
            chooser.findViewById<View>(R.id.btn_confirm).performClick()
            // Robolectric does not pass an activity's result back on its own, so the chooser's
            // result code and intent are handed to the create screen as the answer to the request
            // it started.
            shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
            assertEquals(place, step1.findViewById<TextView>(R.id.tv_work_address).text.toString())

            // the requirement: a day worker with a skill
            // each sheet fills its fields 200 ms after it opens
            step1.findViewById<View>(R.id.ll_requirement).performClick()
            // 800 ms is longer than the 200 ms the sheet takes to fill its fields.
            AppRun.idle(800)
            // shownView finds the view in the sheet being shown, not in the activity's own layout.
            AppRun.clickText(LiveTestSupport.shownView(R.id.ll_type), "日工")
            LiveTestSupport.shownView(R.id.et_skill).let { it as EditText }.setText("搬运工")
            AppRun.screenshot(LiveTestSupport.shownView(R.id.tv_confirm).rootView, "order_requirement")
            LiveTestSupport.shownView(R.id.tv_confirm).performClick()
            AppRun.idle()
            step1.findViewById<View>(R.id.ll_work_content).performClick()
            AppRun.idle(800)
            LiveTestSupport.shownView(R.id.et_content).let { it as EditText }.setText(content)
            AppRun.screenshot(LiveTestSupport.shownView(R.id.tv_confirm).rootView, "order_content")
            LiveTestSupport.shownView(R.id.tv_confirm).performClick()
            AppRun.idle()
            assertEquals("日工", step1.findViewById<TextView>(R.id.tv_type).text.toString())
            // Moves to step 2, which is shown as another fragment of the same activity.
            step1.findViewById<View>(R.id.btn_next).performClick()

            // step 2: tomorrow on the calendar, the number of workers, the price per person
            val step2 = AppRun.waitFor { (create as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it.isVisible && it !== create.mStep1Fragment }?.view }
            step2.findViewById<View>(R.id.ll_work_time).performClick()
            AppRun.idle()
            val calendar = LiveTestSupport.shownView(R.id.v_calendar) as ViewGroup
            AppRun.screenshot(calendar.rootView, "order_work_time")
            // The calendar has no tap by date, so tomorrow's cell is hit by its position on the
            // grid.
            tapTomorrow(calendar)
            LiveTestSupport.shownView(R.id.tv_confirm).performClick()
            AppRun.idle()
            // A single day shows as one day of twelve hours.
            assertEquals("共1天  共12小时", step2.findViewById<TextView>(R.id.tv_duration).text.toString())
            step2.findViewById<View>(R.id.ll_people_count).performClick()
            // The wheel's items start at one worker, so the index is people - 1: two workers is
            // item 1, three is item 2.
            AppRun.dialog()!!.findViewById<com.contrarywind.view.WheelView>(com.zaldero.app.base.R.id.number).currentItem = people - 1
            AppRun.dialog()!!.findViewById<View>(com.zaldero.app.base.R.id.tv_confirm).performClick()
            step2.findViewById<View>(R.id.ll_money).performClick()
            AppRun.idle(800)
            LiveTestSupport.shownView(R.id.et_people_price).let { it as EditText }.setText(price)
            AppRun.screenshot(LiveTestSupport.shownView(R.id.tv_confirm).rootView, "order_money")
            LiveTestSupport.shownView(R.id.tv_confirm).performClick()
            AppRun.idle()
            // Step 2 shows the count chosen on the wheel, as "2人" or "3人".
            assertEquals("${people}人", step2.findViewById<TextView>(R.id.tv_people_count).text.toString())
            AppRun.screenshot(create.window.decorView, "order_create_step2")
            step2.findViewById<View>(R.id.btn_preview).performClick()

            val preview = AppRun.next(OrderCreatePreviewActivity::class.java)
            assertEquals("${people}人", preview.findViewById<TextView>(R.id.tv_people_count).text.toString())
            AppRun.screenshot(preview.window.decorView, "order_create_preview")
            preview.findViewById<View>(R.id.btn_publish).performClick()
            // tv_sure is in the confirmation shown after publishing.
            LiveTestSupport.shownView(com.zaldero.app.base.R.id.tv_sure).performClick()
            // Home on the order list, and the order's payment over it: started from ARouter's threads, in either order.
            val started = listOf(AppRun.nextIntent(), AppRun.nextIntent()).associateBy { it.component?.className }
            // single fails if no order, or more than one, has this round's content.
            val order = AppRun.startServer().store().orders.values.single { it.content == content }
            assertEquals(order.orderNo, started[OrderPayActivity::class.java.name]?.getStringExtra("ORDER_NO"))
            // The order saved on the server holds the address, skill and number of workers chosen
            // on the screens.
            assertEquals(listOf(place, "搬运工", "$people"), listOf(order.workAddress, order.skill, "${order.number}"))
            // The order is marked paid in the store before the next round starts.
            EmployerTestSupport.paid(order.orderNo)
            order.orderNo to started[HomeActivity::class.java.name]!!
        }
        val orderNos = made.map { it.first }
        // The home intent from the last round opens on the order list.
        val list = AppRun.open<FragmentActivity>(made.last().second)
        val orders = list.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().single()
        val rv = AppRun.waitFor { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_order) }
        // Waits until both orders from this test are in the list's data, whatever else it holds.
        val adapter = AppRun.waitFor { (rv.adapter as? OrderListAdapter)?.takeIf { a -> a.data.count { it.orderNo in orderNos } == 2 } }
        AppRun.screenshot(list.window.decorView, "order_list")
        // each order's row as the list binds it
        val shown = adapter.data.indices.filter { adapter.data[it].orderNo in orderNos }.map { i ->
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            // Exactly one text in the row holds 接单人数.
            AppRun.texts(holder.itemView).single { it.contains("接单人数") }
        }
        // Sorted because the list's order of the two is not fixed; "(0/2)" is none taken of the
        // two wanted.
        assertEquals(listOf("(0/2)", "(0/3)"), shown.map { it.substringAfter("接单人数") }.sorted())
    }

    /** Taps tomorrow on the create calendar's month grid (6 weeks from the Sunday before the 1st). */
    private fun tapTomorrow(calendar: ViewGroup) {
        // The month grid is the one child of the calendar that is a BaseMonthView.
        val grid = (0 until calendar.childCount).map { calendar.getChildAt(it) }.single { it is com.haibin.calendarview.BaseMonthView }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // A clone of tomorrow reset to now and then to day 1, which is the first of the current
        // month, even when tomorrow falls in the next one.
        val first = (tomorrow.clone() as Calendar).apply { timeInMillis = System.currentTimeMillis(); set(Calendar.DAY_OF_MONTH, 1) }
        // Calendar numbers Sunday as 1, so a month starting on Sunday has offset 0 and one
        // starting on Saturday has offset 6.
        val offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        // In the same month the cell is offset + day - 1; otherwise tomorrow is the next month's
        // 1st, right after the last day. A month starting on Wednesday (offset 3) with tomorrow
        // the 10th gives index 12; a 31-day month starting on Saturday with tomorrow the 1st of
        // next month gives 6 + 31 = 37.
        val index = offset + if (tomorrow.get(Calendar.MONTH) == first.get(Calendar.MONTH)) tomorrow.get(Calendar.DAY_OF_MONTH) - 1
            else first.getActualMaximum(Calendar.DAY_OF_MONTH)
        // The middle of the cell's column: index 12 is column 5, index 37 is column 2.
        val x = (index % 7 + 0.5f) * grid.width / 7
        // The middle of its row out of six: index 12 is row 1, index 37 is row 5, the last.
        val y = (index / 7 + 0.5f) * grid.height / 6
        // A down and an up 50 ms later at the same point make one tap.
        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Edit and resend from the order's detail: a new price per person is sent and the status page opens. */
    @Test
    fun editResendChangesPriceFromDetail() {
        // Published for two workers, so the price on the edit screen is per person.
        val orderNo = EmployerTestSupport.publish("修水管 ${System.nanoTime()}", number = 2)
        val detail = EmployerTestSupport.route("/employer/orderDetail", OrderDetailActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        // Waits for the detail to load, so the edit screen opens with the order's data.
        AppRun.waitFor { detail.mOrderViewModel.mGetOrderDetail.value }
        detail.findViewById<View>(R.id.btn_edit).performClick()
        val edit = AppRun.next(OrderEditResendActivity::class.java)
        edit.findViewById<EditText>(R.id.et_people_price).setText("180")
        edit.findViewById<View>(R.id.btn_publish).performClick()
        // After sending, the next started screen is the order's status page.
        val status = AppRun.nextIntent()
        assertEquals(OrderStatusActivity::class.java.name, status.component?.className)
        assertEquals(orderNo, status.getStringExtra("ORDER_NO"))
        // BigDecimal's equals compares the scale too, so the stored price must be 180 with two
        // decimals.
        assertEquals(BigDecimal("180.00"), EmployerTestSupport.order(orderNo).everyoneSalary)
    }

    /** On edit and resend, a price typed over the selected old price replaces it. */
    @Test
    fun editResendPriceTypedOverSelection() {
        val orderNo = EmployerTestSupport.publish("换价 ${System.nanoTime()}")
        val detail = EmployerTestSupport.route("/employer/orderDetail", OrderDetailActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        }
        AppRun.waitFor { detail.mOrderViewModel.mGetOrderDetail.value }
        detail.findViewById<View>(R.id.btn_edit).performClick()
        val price = AppRun.next(OrderEditResendActivity::class.java).findViewById<EditText>(R.id.et_people_price)
        // 150 stands as the old price that the typing replaces.
        price.setText("150")
        // the keyboard replaces the selected text with what is typed
        price.text.replace(0, price.text.length, "1800")
        // Only the newly typed text remains, with nothing of 150 before or after it.
        assertEquals("1800", price.text.toString())
    }

    /** A row that showed an ended room, bound again to a live room, loses the ended room's grey. */
    @Test
    fun liveRoomRowDropsTheEndedGreyOnReuse() {
        // The first row's room has ended (liveStatus 2) and the second is live (liveStatus 1).
        val adapter = EmployerLiveListAdapter(mutableListOf(LiveListBean.ListBean(roomName = "已下播", liveStatus = 2), LiveListBean.ListBean(roomName = "直播中", liveStatus = 1)))
        val list = RecyclerView(AppRun.application).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // One holder bound to both rows in turn, as a RecyclerView does when it reuses a row.
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // After the second bind the title is back in color_1f, with no grey left from the ended
        // room.
        assertEquals(AppRun.application.getColor(R.color.color_1f), holder.getView<TextView>(R.id.tv_title).currentTextColor)
    }

    /** Instant orders: the map page lists the workers near the device's fix and the area's recommended skills. */
    @Test
    fun instantOrderListsNearbyWorkers() {
        WorkerTestSupport.server = AppRun.startServer()
        // The nanoTime suffix makes the worker's name unique, so the wait below finds this worker
        // only.
        val name = "近处瓦工${System.nanoTime()}"
        val worker = WorkerTestSupport.newUser(Store.WORKER, name).roles[Store.WORKER]!!
        // The worker is about 140 m from the device's fix below (0.001° of latitude is about 111
        // m, 0.001° of longitude about 85 m here), and locatedAt is now, so the position is fresh.
        synchronized(WorkerTestSupport.server.store()) { worker.lat = 39.921; worker.lng = 116.411; worker.locatedAt = System.currentTimeMillis() }
        WorkerTestSupport.locate(39.92, 116.41)
        val screen = EmployerTestSupport.route("/employer/InstantOrder", InstantOrderActivity::class.java)
        // Waits until the nearby list holds the worker by name.
        AppRun.waitFor { (screen.findViewById<RecyclerView>(R.id.ry_worker_list).adapter as InstantWorkerListAdapter).data.takeIf { d -> d.any { it.workName == name } } }
        // The recommended skills arrive apart from the workers, so they get their own wait.
        AppRun.waitFor { (screen.findViewById<RecyclerView>(R.id.rv_float).adapter as FloatRecommendAdapter).data.takeIf { it.isNotEmpty() } }
    }

    /** The hall tab of the short and live order page lists a paid order of the area among the newest. */
    @Test
    fun shortLiveOrderHallListsPaidOrder() {
        val orderNo = EmployerTestSupport.publish("大厅搬运 ${System.nanoTime()}")
        // Marked paid before the screen opens.
        EmployerTestSupport.paid(orderNo)
        val screen = EmployerTestSupport.route("/employer/ShortLiveOrderActivity", ShortLiveOrderActivity::class.java) {
            // Type 1 opens the page on its second tab, index 1, which the next line checks.
            it.withInt("type", 1)
        } as FragmentActivity
        assertEquals(1, screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_content).currentItem)
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val newest = AppRun.waitFor {
            // The hall's list is the ShortOrderListFragment whose status argument is 2.
            all(screen.supportFragmentManager.fragments).filterIsInstance<ShortOrderListFragment>().firstOrNull { it.arguments?.getInt("status") == 2 }?.view
        }
        // Waits for this order's number in that list's data.
        AppRun.waitFor { (newest.findViewById<RecyclerView>(R.id.rv_short_order).adapter as ShortOrderAdapter).data.takeIf { d -> d.any { it.orderNo == orderNo } } }
    }

    /**
     * The live recruiting tab's 筛选 lists the districts with open rooms by name; one picked
     * and confirmed marks the filter.
     */
    @Test
    fun liveRecruitFilterPicksDistrict() {
        WorkerTestSupport.server = AppRun.startServer()
        val room = WorkerTestSupport.room("筛选直播间${System.nanoTime()}")
        // The room's district is set by name, the name the filter must list.
        synchronized(WorkerTestSupport.server.store()) { room.areaName = "东城区" }
        val screen = EmployerTestSupport.route("/employer/ShortLiveOrderActivity", ShortLiveOrderActivity::class.java) { it.withInt("type", 2) } as FragmentActivity
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val live = AppRun.waitFor { all(screen.supportFragmentManager.fragments).filterIsInstance<com.zaldero.app.employer.ui.fragment.send_order.LiveOrderFragment>().firstOrNull()?.view }
        // 900 ms lets the tab's delayed loading run before 筛选 is tapped.
        AppRun.idle(900)
        live.findViewById<View>(R.id.ll_screen).performClick()
        // shownView can give null, so polling goes on until the region list has rows.
        val regions = AppRun.waitFor { com.zaldero.app.my.MyTestSupport.shownView(R.id.rv_region)?.takeIf { (it as RecyclerView).childCount > 0 } }
        AppRun.clickText(regions, "东城区")
        // 确定 sits next to the region list, in its parent.
        AppRun.clickText(regions.parent as View, "确定")
        // A confirmed filter turns the 筛选 text color_ffcf00.
        assertEquals(screen.getColor(R.color.color_ffcf00), live.findViewById<TextView>(R.id.tv_screen).currentTextColor)
    }

    /**
     * The commissioner lists the orders published for employers, each row's texts apart;
     * "again" opens order creation with the order's content.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun commissionerOrdersPublishAgain() {
        val content = "代发清运 ${System.nanoTime()}"
        // Published by the employer logged in during setUp.
        val orderNo = EmployerTestSupport.publish(content)
        val phone = EmployerTestSupport.newPhone()
        EmployerTestSupport.loginEmployer(phone)
        val store = AppRun.startServer().store()
        // The order's publisher becomes the new account, so it is listed on that account's
        // commissioner page.
        synchronized(store) { EmployerTestSupport.order(orderNo).publisherUserId = store.userByPhone(phone).id }
        val screen = EmployerTestSupport.route("/employer/commissionerOrder", CommissionerOrderActivity::class.java)
        // CustomRecyclerView holds the RecyclerView that has the rows.
        val list = screen.findViewById<CustomRecyclerView>(R.id.rv_content).recyclerView
        val row = AppRun.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }
        AppRun.screenshot(screen.window.decorView, "commissioner_orders")
        EmployerTestSupport.assertTextsApart(row)
        row.findViewById<View>(R.id.btn_commissioner).performClick()
        // "Again" starts order creation, whose intent is read without opening it.
        val create = AppRun.nextIntent()
        assertEquals(OrderCreateActivity::class.java.name, create.component?.className)
        // -1 as default, so a missing orderType fails the check rather than passing as 0.
        assertEquals(0, create.getIntExtra("orderType", -1))
        // The order's content travels as the serialized OrderInfoBean.
        assertEquals(content, (create.getSerializableExtra("orderInfo") as OrderInfoBean).content)
    }
}
