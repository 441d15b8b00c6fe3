package com.zaldero.app.live

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zaldero.app.AppRun
import com.zaldero.app.employer.ui.activity.order.LivePerfectOrderDetailActivity
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.activity.LivePayActivity
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.app.live.ui.viewmodel.LivePayViewModel
import com.zaldero.app.worker.ui.activity.order.OrderDetailActivity
import com.zaldero.app.worker.ui.activity.order.OrderPayActivity
import com.zaldero.app.worker.ui.activity.order.OrderStatusActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/**
 * Against the backend stand-in: the employer of the order on the wheat (his seat, the
 * workers queueing, choosing, refusing, private chat, a host's completion of his order) and the
 * worker's offers (queueing from the order's detail, offering oneself and seeing the others'
 * offers through the pay page, quoting from the status page, the room's invitation declined).
 * The other users act through LiveTestSupport.call; popups are screenshot (target/screens/live_*).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LiveOfferJobTest {

    @After
    fun close() = AppRun.closeAll()

    private val store get() = AppRun.startServer().store()

    private fun data(answer: String) = JsonParser.parseString(answer).asJsonObject.get("data")

    private fun msg(answer: String) = JsonParser.parseString(answer).asJsonObject.get("message")?.asString

    private val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
    private val roomId = LiveTestSupport.room(host, "城东直播间")
    private val boss = LiveTestSupport.user(Store.EMPLOYER, "赵老板")

    /** The employer's order published in the room (waiting in its queue, or on the wheat). */
    private fun order(onTheWheat: Boolean = true): String {
        val orderNo = data(LiveTestSupport.call(boss, "/employer/order/simplePublish", "liveId" to roomId, "content" to "今天搬砖", "number" to 1, "dayType" to 1)).asString
        if (onTheWheat) LiveTestSupport.call(boss, "/employer/live/employerUpWheat", "liveId" to roomId, "orderNo" to orderNo)
        return orderNo
    }

    /** A worker goes up the wheat and offers a price for the order on it (staying up unless told). */
    private fun offers(name: String, money: Int, down: Boolean = false): Store.Role {
        val worker = LiveTestSupport.user(Store.WORKER, name)
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to roomId)
        LiveTestSupport.call(worker, "/worker/live/liveOffer", "liveId" to roomId, "offerMoney" to money)
        if (down) LiveTestSupport.call(worker, "/worker/live/workerDownWheat", "liveId" to roomId)
        return worker
    }

    private fun offer(orderNo: String, worker: Store.Role) = synchronized(store) { store.orders[orderNo]!!.offers.first { it.workerUserId == worker.userId } }

    /** The room's button that opens a popup, then the popup's list once it has rows. */
    private fun list(fragment: LiveFragment, button: Int): RecyclerView {
        Thread.sleep(1_100) // the room's buttons ignore a second tap within a second
        fragment.requireView().findViewById<View>(button).performClick()
        val list = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.rv_line_up_worker) }.getOrNull() } as RecyclerView
        AppRun.waitFor { list.getChildAt(0)?.takeIf { it.height > 0 } }
        AppRun.idle(600)
        return list
    }

    /** The pay page the room started for a result, opened; once paid, its result goes back to the room. */
    private fun payFromTheWallet(fragment: LiveFragment, check: (LivePayActivity) -> Unit, shot: String) {
        val room = fragment.requireActivity() as LiveActivity
        val started = AppRun.waitFor {
            generateSequence { shadowOf(room).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == LivePayActivity::class.java.name }
        }
        val pay = AppRun.open<LivePayActivity>(started.intent)
        AppRun.waitFor { pay.findViewById<TextView>(R.id.tv_price).text.takeIf { it.isNotEmpty() } }
        check(pay)
        AppRun.tap(pay.findViewById(R.id.tv_balance_pay))
        AppRun.screenshot(pay.window.decorView, shot)
        pay.findViewById<View>(R.id.tv_pay).performClick()
        AppRun.idle()
        // What the pay password popup hands on when the six digits are entered.
        ViewModelProvider(pay, ViewModelProvider.NewInstanceFactory()).get(LivePayViewModel::class.java).mPayPw.value = "123456"
        AppRun.waitFor { true.takeIf { pay.isFinishing } }
        shadowOf(room).receiveResult(started.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
    }

    /**
     * The employer stepped down from the wheat (his order stays on it); back in the room he taps
     * his empty seat and takes it, lists the workers queueing for his order from his orders,
     * refuses one there, chooses the other from his seat's card, then opens and ends a private
     * chat with the host.
     */
    @Test
    fun employerTakesHisSeatListsChoosesRefusesAndTalksInPrivate() {
        LiveTestSupport.call(host, "/host/host/addRemoveRoomAdmin", "liveId" to roomId, "imId" to boss.imId, "type" to 1)
        LiveTestSupport.call(host, "/host/host/hostUpWheat", "liveId" to roomId, "imId" to host.imId)
        val orderNo = order()
        val sun = offers("孙师傅", 260)
        val zhou = offers("周师傅", 250)
        LiveTestSupport.call(boss, "/employer/live/employerDownWheat", "liveId" to roomId)

        LiveTestSupport.signIn(boss)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        AppRun.waitFor { true.takeIf { model.isCurrentEmployer } }
        assertEquals(-1, model.mMySeatIndex.value)
        fragment.requireView().findViewById<View>(R.id.live_mic_top).findViewById<View>(R.id.mic_employer).performClick()
        AppRun.waitFor { model.mMySeatIndex.value?.takeIf { it == 1 } }

        // My orders → 排队工人: both workers with their prices; 周师傅 is refused there.
        AppRun.waitFor { model.mMyOrders.value?.singleOrNull() }
        fragment.requireView().findViewById<View>(R.id.view_line_up).performClick()
        val mine = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.rv_my_order) }.getOrNull() }
        AppRun.idle(600)
        AppRun.screenshot(mine.rootView, "live_my_orders_employer")
        LiveTestSupport.tapText("排队工人")
        val queue = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.rv_line_up_worker) }.getOrNull() } as RecyclerView
        AppRun.waitFor { queue.getChildAt(1)?.takeIf { it.height > 0 } }
        AppRun.idle(600)
        AppRun.screenshot(queue.rootView, "live_line_up_workers_employer")
        assertEquals(listOf("孙师傅", "260元"), AppRun.texts(queue.getChildAt(0)).filter { it == "孙师傅" || it.endsWith("元") })
        val row = queue.getChildAt(1)
        row.findViewById<View>(R.id.tv_refuse).performClick()
        AppRun.idle()
        LiveTestSupport.tapText("拒绝") // the "拒绝工人" popup's button
        AppRun.waitFor { offer(orderNo, zhou).status.takeIf { it == 3 } }

        // 孙师傅's seat card: 选择他.
        val seats = fragment.requireView().findViewById<RecyclerView>(R.id.rv_mic)
        AppRun.waitFor { seats.getChildAt(0) }.performClick()
        AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.tv_card_info) }.getOrNull() }
        AppRun.idle(600)
        LiveTestSupport.tapText("选择他")
        LiveTestSupport.tapText("确认")
        AppRun.waitFor { offer(orderNo, sun).status.takeIf { it == 2 } }
        // 孙师傅 is listed under 已选工人 only: the queue is empty now.
        assertEquals("孙师傅", AppRun.waitFor { model.mCurrentConfirmWorkers.value?.singleOrNull() }.nickname)
        AppRun.waitFor { model.mCurrentLineUpWorkers.value?.takeIf { it.isEmpty() } }

        // 私聊 with the host, then 结束私聊: 取消 keeps it, 确认 ends it.
        val top = fragment.requireView().findViewById<View>(R.id.live_mic_top)
        AppRun.waitFor { top.findViewById<View>(R.id.tv_chat).takeIf { it.isShown } }.performClick()
        AppRun.waitFor { true.takeIf { model.mPrivateChatStatus.value == true } }
        AppRun.waitFor { top.findViewById<View>(R.id.tv_private_chat).takeIf { it.isShown } }
        AppRun.screenshot(fragment.requireActivity().window.decorView, "live_private_chat")
        top.findViewById<View>(R.id.tv_cancel).performClick()
        LiveTestSupport.tapText("取消")
        AppRun.idle(1_100) // also waits out the button's tap guard
        assertEquals(true, model.mPrivateChatStatus.value)
        assertTrue(top.findViewById<View>(R.id.tv_private_chat).isShown)
        top.findViewById<View>(R.id.tv_cancel).performClick()
        LiveTestSupport.tapText("确认")
        AppRun.waitFor { true.takeIf { model.mPrivateChatStatus.value == false } }
        assertFalse(top.findViewById<View>(R.id.tv_private_chat).isShown)
    }

    /**
     * The host completes the employer's order waiting in the room; the employer is asked
     * ("主持人已完善订单，请确认"): 取消 leaves the order as it was, 查看订单 → 确认 applies it.
     */
    @Test
    fun employerCancelsThenConfirmsTheHostsCompletionOfHisOrder() {
        val orderNo = order(onTheWheat = false)
        fun complete() = LiveTestSupport.call(host, "/host/live/perfectOrder", "orderNo" to orderNo, "content" to "明天搬砖，两名小工",
            "number" to 2, "offerType" to 1, "everyoneSalary" to 300, "workAddress" to "杭州市西湖区文三路1号", "workSex" to 2, "workAge" to "0")
        LiveTestSupport.signIn(boss)
        LiveTestSupport.enter(roomId)

        complete()
        val ask = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.tv_content) }.getOrNull()?.takeIf { (it as TextView).text == "主持人已完善订单，请确认" } }
        AppRun.idle(600)
        AppRun.screenshot(ask.rootView, "live_perfect_order_ask")
        LiveTestSupport.tapText("取消")
        AppRun.idle()
        assertEquals("今天搬砖", store.orders[orderNo]!!.content)
        assertTrue(msg(LiveTestSupport.call(boss, "/employer/live/cancelPerfectOrder", "orderNo" to orderNo, "liveId" to roomId))!!.contains("没有待确认"))

        complete()
        AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.tv_content) }.getOrNull()?.takeIf { (it as TextView).text == "主持人已完善订单，请确认" } }
        LiveTestSupport.tapText("查看订单")
        val detail = AppRun.next(LivePerfectOrderDetailActivity::class.java)
        AppRun.waitFor { detail.findViewById<TextView>(R.id.tv_work_content).text.takeIf { it == "明天搬砖，两名小工" } }
        assertEquals("今天搬砖", store.orders[orderNo]!!.content)
        AppRun.screenshot(detail.window.decorView, "live_perfect_order_detail")
        detail.findViewById<View>(R.id.btn_employer_confirm).performClick()
        AppRun.waitFor { true.takeIf { detail.isFinishing } }
        assertEquals("明天搬砖，两名小工", store.orders[orderNo]!!.content)
        assertEquals(2, store.orders[orderNo]!!.number)
    }

    /**
     * A worker opens the order on the wheat from the room's order card and queues for it from its
     * detail (毛遂自荐), paying the deposit from the wallet; the room's queue shows him without a
     * price yet, with his 报价 button.
     */
    @Test
    fun workerQueuesFromTheOrdersDetail() {
        val orderNo = order()
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅", balance = "20")
        // Frames run as the clock moves on, so the room's order card stays open its while.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        val card = fragment.requireView().findViewById<View>(R.id.live_current_order).findViewById<View>(R.id.lay_order)
        AppRun.waitFor { card.takeIf { it.isShown } }
        LiveTestSupport.unfolded(card).performClick()

        val detail = AppRun.next(OrderDetailActivity::class.java)
        val oneself = AppRun.waitFor { detail.findViewById<TextView>(R.id.btn_oneself).takeIf { it.isShown } }
        AppRun.screenshot(detail.window.decorView, "live_order_detail_oneself")
        oneself.performClick()
        AppRun.dialog()!!.findViewById<View>(R.id.tv_sure).performClick() // the deposit notice
        val pay = AppRun.next(OrderPayActivity::class.java)
        AppRun.waitFor { pay.mViewModel.mPayMarginInfo.value }
        AppRun.tap(pay.findViewById(R.id.tv_balance_pay))
        pay.findViewById<View>(R.id.tv_pay).performClick()
        AppRun.waitFor { pay.mViewModel.mPayBeforeInfo.value }
        pay.mViewModel.mPayPw.value = "123456"
        AppRun.waitFor { true.takeIf { pay.isFinishing } }
        assertEquals(30, offer(orderNo, worker).payStatus)

        val queue = list(fragment, R.id.tv_line_up_worker)
        val mine = queue.getChildAt(0)
        assertEquals("李师傅", mine.findViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(mine.findViewById<View>(R.id.tv_oneself_offer).isShown)
        assertFalse(mine.findViewById<View>(R.id.tv_offer_money).isShown)
        assertTrue(msg(LiveTestSupport.call(worker, "/worker/live/applyQueue", "orderNo" to orderNo))!!.contains("已报名"))
    }

    /**
     * The queueing worker offers himself at a price through the offer popup and the pay page
     * (报价自荐, the operator's fee from the wallet): the queue shows his price, marked 自荐.
     */
    @Test
    fun workerOffersHimselfThroughThePayPageWithTheWallet() {
        val orderNo = order()
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅", balance = "20")
        LiveTestSupport.call(worker, "/worker/live/applyQueue", "orderNo" to orderNo)
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        AppRun.waitFor { fragment.mViewModel.mCurrentLineUpWorkers.value?.singleOrNull() }

        list(fragment, R.id.tv_line_up_worker).getChildAt(0).findViewById<View>(R.id.tv_oneself_offer).performClick()
        val price = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.et_price) }.getOrNull() } as EditText
        price.setText("280")
        AppRun.idle(600)
        AppRun.screenshot(price.rootView, "live_worker_offer")
        assertEquals("报价自荐", (LiveTestSupport.shownView(R.id.tv_title) as TextView).text.toString())
        LiveTestSupport.shownView(R.id.tv_offer).performClick()
        payFromTheWallet(fragment, { pay ->
            assertEquals("报价自荐", pay.findViewById<TextView>(R.id.tv_msg_margin).text.toString())
            assertEquals("￥1", pay.findViewById<TextView>(R.id.tv_price).text.toString())
        }, "live_pay_offer_oneself")

        assertEquals(BigDecimal("19.00"), worker.balance)
        val queue = list(fragment, R.id.tv_line_up_worker)
        AppRun.waitFor { queue.getChildAt(0).findViewById<TextView>(R.id.tv_offer_money).takeIf { it.isShown && it.text == "280元" } }
        // marked as offered oneself (the tag shows to the others)
        assertEquals(1, fragment.mViewModel.mCurrentLineUpWorkers.value!!.single().oneself)
        AppRun.screenshot(queue.rootView, "live_line_up_workers_offered")
    }

    /**
     * A worker in the room sees the others queueing with their prices hidden; the popup's pay
     * button and the pay page (wallet) let him see them.
     */
    @Test
    fun workerPaysToSeeTheOthersOffers() {
        order()
        offers("孙师傅", 260, down = true)
        offers("周师傅", 250, down = true)
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅", balance = "5")
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        AppRun.waitFor { fragment.mViewModel.mCurrentOrder.value?.takeIf { it.isBuyOffer == false } }

        val hidden = list(fragment, R.id.tv_line_up_worker)
        AppRun.screenshot(hidden.rootView, "live_line_up_workers_hidden")
        assertTrue(hidden.getChildAt(0).findViewById<View>(R.id.v_mask).isShown)
        val pay = LiveTestSupport.shownView(R.id.tv_pay)
        assertTrue(pay.isShown)
        pay.performClick()
        payFromTheWallet(fragment, { page ->
            assertEquals("查看其他工人报价", page.findViewById<TextView>(R.id.tv_msg_margin).text.toString())
            assertEquals("￥2", page.findViewById<TextView>(R.id.tv_price).text.toString())
        }, "live_pay_other_offers")

        AppRun.waitFor { fragment.mViewModel.mCurrentOrder.value?.takeIf { it.isBuyOffer == true } }
        assertEquals(BigDecimal("3.00"), worker.balance)
        val shown = list(fragment, R.id.tv_line_up_worker)
        assertEquals(listOf("260元", "250元"), (0..1).map { shown.getChildAt(it).findViewById<TextView>(R.id.tv_offer_money).text.toString() })
        assertFalse(shown.getChildAt(0).findViewById<View>(R.id.v_mask).isShown)
        assertFalse(LiveTestSupport.shownView(R.id.tv_pay).isShown)
    }

    /** A worker who quoted for an order quotes again from its status page (报价 → 确定). */
    @Test
    fun workerQuotesFromTheOrdersStatusPage() {
        val orderNo = LiveTestSupport.hallOrder(boss, "木工", "打两个书柜")
        synchronized(store) { store.orders[orderNo]!!.apply { offerType = 2; payStatus = 30 } }
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅")
        LiveTestSupport.call(worker, "/worker/order/offerOrderApply", "orderNo" to orderNo, "offerWay" to 2, "workerSalary" to 280)
        LiveTestSupport.signIn(worker)
        val intent = android.content.Intent(AppRun.application, OrderStatusActivity::class.java).putExtra("ORDER_NO", offer(orderNo, worker).workerOrderNo)
        val status = AppRun.open<OrderStatusActivity>(intent)
        val quote = AppRun.waitFor { status.findViewById<View>(R.id.opera_offer).takeIf { it.isShown } }
        quote.performClick()
        AppRun.dialog()!!.findViewById<View>(R.id.tv_sure).performClick() // the deposit notice
        AppRun.idle()
        val dialog = status.supportFragmentManager.fragments.first { it is androidx.fragment.app.DialogFragment }.requireView()
        val input = AppRun.waitFor { dialog.findViewById<EditText>(R.id.et_input) }
        input.setText("300")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        AppRun.waitFor { offer(orderNo, worker).workerSalary?.takeIf { it.compareTo(BigDecimal("300")) == 0 } }
        assertEquals("报价成功", AppRun.waitFor { LiveTestSupport.toast()?.takeIf { it == "报价成功" } })
    }

    /**
     * A worker queueing for an order waiting in the room is on his home screen when the order goes
     * up the wheat: the room invites him (1017); he declines and the invitation is gone.
     */
    @Test
    fun workerDeclinesTheRoomsInvitationOnHisHome() {
        val orderNo = order(onTheWheat = false)
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅")
        LiveTestSupport.call(worker, "/worker/live/applyQueue", "orderNo" to orderNo)
        LiveTestSupport.signIn(worker)
        AppRun.idle()

        LiveTestSupport.call(boss, "/employer/live/employerUpWheat", "liveId" to roomId, "orderNo" to orderNo)
        val ask = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.tv_content) }.getOrNull()?.takeIf { (it as TextView).text == "直播间邀请您上麦，是否上麦？" } }
        AppRun.idle(600)
        AppRun.screenshot(ask.rootView, "live_invite_worker_home")
        LiveTestSupport.shownView(R.id.tv_left).performClick() // 拒绝
        AppRun.idle(600)
        assertEquals("邀请已失效", msg(LiveTestSupport.call(worker, "/worker/live/handleInviteUpWheat", "liveId" to roomId, "type" to 1)))
    }

    /** Paid offers complete from the wallet only: an Alipay trade leaves the prices hidden and queues no offer. */
    @Test
    fun paidOffersStayUnpaidByAlipay() {
        val orderNo = order()
        offers("孙师傅", 260, down = true)
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅", balance = "5")
        fun queue() = data(LiveTestSupport.call(worker, "/worker/live/listLiveQueueWorker", "liveId" to roomId)).asJsonArray.map { it.asJsonObject }
        fun hidden() = queue().single().get("workerSalary") == null

        assertTrue(hidden())
        assertEquals(200, JsonParser.parseString(LiveTestSupport.call(worker, "/worker/pay/submitOtherOfferPayInfo", "orderNo" to orderNo, "payType" to 2)).asJsonObject.get("code").asInt)
        LiveTestSupport.call(worker, "/worker/pay/offerOneself", "liveId" to roomId, "orderNo" to orderNo, "offerMoney" to "300", "payType" to 2)
        assertTrue(hidden())
        assertNull(synchronized(store) { store.orders[orderNo]!!.offers.firstOrNull { it.workerUserId == worker.userId } })
        // the employer of the order sees the prices unpaid
        assertEquals(260, data(LiveTestSupport.call(boss, "/employer/live/listEmployerMineQueueWorker", "orderNo" to orderNo)).asJsonArray[0].asJsonObject.get("workerSalary").asInt)
    }

    /**
     * Choosing, refusing and private chat are the order's employer's or the room's managers' (the
     * host's routes do the same): another user is refused; private chat needs both seats taken.
     */
    @Test
    fun onlyTheEmployerOrTheRoomsManagersChooseRefuseAndTalkInPrivate() {
        val orderNo = order()
        val sun = offers("孙师傅", 260)
        val zhou = offers("周师傅", 250)
        val stranger = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        assertEquals("您不是该直播间的管理员", msg(LiveTestSupport.call(stranger, "/employer/live/refuseWorker", "liveId" to roomId, "orderNo" to orderNo, "seat" to 3, "userId" to zhou.userId)))
        assertEquals("您不是该直播间的管理员", msg(LiveTestSupport.call(stranger, "/host/live/liveChooseWorker", "liveId" to roomId, "workerId" to sun.userId)))

        // The host refuses 周师傅 on his seat (he leaves it) and chooses 孙师傅.
        LiveTestSupport.call(host, "/host/live/refuseWorker", "liveId" to roomId, "orderNo" to orderNo, "seat" to 3, "userId" to zhou.userId)
        assertEquals(3, offer(orderNo, zhou).status)
        assertTrue(data(LiveTestSupport.call(host, "/common/live/getLiveInfo", "liveId" to roomId)).asString.contains("\"seat\":3,\"imId\":\"0\""))
        LiveTestSupport.call(host, "/host/live/liveChooseWorker", "liveId" to roomId, "workerId" to sun.userId)
        assertEquals(2, offer(orderNo, sun).status)
        // a chosen worker no longer queues
        assertEquals(0, data(LiveTestSupport.call(host, "/host/live/listLiveQueueWorker", "liveId" to roomId)).asJsonArray.size())
        assertEquals("该工人尚未报价", msg(LiveTestSupport.call(host, "/host/live/liveChooseWorker", "liveId" to roomId, "workerId" to zhou.userId)))

        assertEquals("您不在麦上", msg(LiveTestSupport.call(stranger, "/host/live/privacyChatOperate", "liveId" to roomId, "status" to 1)))
        assertEquals("主持麦位无人", msg(LiveTestSupport.call(boss, "/employer/live/privacyChatOperate", "liveId" to roomId, "status" to 1)))
    }

    /**
     * A worker on the wheat with his video on, in a room that allows video, taps the video icon of
     * the room's video window and answers 不关闭 (the left button is 关闭): his video stays on.
     */
    @Test
    fun workerAnsweringNotToCloseHisVideoKeepsItOn() {
        LiveTestSupport.call(host, "/host/host/liveRoomVideo/enable", "liveId" to roomId)
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅")
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to roomId)
        LiveTestSupport.call(worker, "/common/live/updateWheatVideoStatus", "liveId" to roomId, "videoEnabled" to 1)
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        val window = AppRun.waitFor { fragment.requireView().findViewById<View>(R.id.lay_video_view).takeIf { it.isShown } }

        window.findViewById<View>(R.id.iv_video_status).performClick()
        LiveTestSupport.tapText("不关闭") // in the popup 是否关闭视频
        AppRun.idle(1_000)
        val seats = JsonParser.parseString(data(LiveTestSupport.call(worker, "/common/live/getLiveInfo", "liveId" to roomId)).asString)
            .asJsonObject.getAsJsonArray("seatInfoVOList").map { it.asJsonObject }
        assertEquals(1, seats.single { it.get("imId").asString == worker.imId }.get("videoEnabled").asInt)
    }
}
