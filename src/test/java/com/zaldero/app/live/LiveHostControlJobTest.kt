package com.zaldero.app.live

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.zaldero.app.AppRun
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Against the backend stand-in: the host runs his room from 更多 → 流程控制 / 麦位管理 (the
 * process, speaking, the worker seats, offers, reminders, world voices, the orders on the wheat),
 * and each change reaches the worker's and the employer's rooms. The other users act through
 * LiveTestSupport.call; the popups are screenshot (target/screens/live_host_*.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LiveHostControlJobTest {

    @After
    fun close() = AppRun.closeAll()

    private fun data(answer: String) = JsonParser.parseString(answer).asJsonObject.get("data")

    private fun msg(answer: String) = JsonParser.parseString(answer).asJsonObject.get("message")?.asString

    /** A room on air whose owner sits on the host's seat. */
    private fun hostedRoom(host: Store.Role, name: String): String {
        val roomId = LiveTestSupport.room(host, name)
        LiveTestSupport.call(host, "/host/host/hostUpWheat", "liveId" to roomId, "imId" to host.imId!!)
        return roomId
    }

    /** The employer publishes an order in the room; with up, he takes it onto the wheat. Its number. */
    private fun order(employer: Store.Role, roomId: String, content: String, up: Boolean = true): String {
        val orderNo = data(LiveTestSupport.call(employer, "/employer/order/simplePublish", "liveId" to roomId, "content" to content, "number" to 2, "dayType" to 1)).asString
        if (up) LiveTestSupport.call(employer, "/employer/live/employerUpWheat", "liveId" to roomId, "orderNo" to orderNo)
        return orderNo
    }

    /** The worker goes up and offers for the order on the wheat; with down, he leaves his seat again. */
    private fun offer(worker: Store.Role, roomId: String, down: Boolean = false) {
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to roomId)
        LiveTestSupport.call(worker, "/worker/live/liveOffer", "liveId" to roomId, "offerMoney" to 300)
        if (down) LiveTestSupport.call(worker, "/worker/live/workerDownWheat", "liveId" to roomId)
    }

    /** Opens 更多 and taps the entry (流程控制, 麦位管理, 我要发言). */
    private fun more(fragment: LiveFragment, entry: String) {
        Thread.sleep(1_100) // the room's buttons ignore a second tap within a second
        fragment.requireView().findViewById<View>(R.id.tv_more_operate).performClick()
        AppRun.idle()
        LiveTestSupport.tapText(entry)
    }

    /** Taps a control in the list (rv_process, rv_order_manager, rv_control, rv_wheat) of the window showing and confirms it. */
    private fun confirm(list: Int, control: String) {
        AppRun.clickText(LiveTestSupport.shownView(list), control)
        AppRun.idle()
        LiveTestSupport.tapText("确认")
        AppRun.idle()
    }

    private fun seat(fragment: LiveFragment, imId: String?): SeatInfo? = fragment.mViewModel.mWorkerSeats.value?.firstOrNull { it.imId == imId }

    @Test
    fun hostRunsHisRoomFromTheControlWindows() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = hostedRoom(host, "流程直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        order(employer, roomId, "今天搬砖")
        val next = order(LiveTestSupport.user(Store.EMPLOYER, "赵老板"), roomId, "明天装卸", up = false)
        val first = LiveTestSupport.user(Store.WORKER, "孙师傅")
        val second = LiveTestSupport.user(Store.WORKER, "周师傅")
        offer(second, roomId, down = true)
        offer(first, roomId)
        LiveTestSupport.signIn(host)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        assertEquals(1, AppRun.waitFor { model.mProgressInfoBean.value?.process })

        // 流程控制: a step and 开始流程, then 下个流程 and 上个流程.
        more(fragment, "流程控制")
        AppRun.screenshot(LiveTestSupport.shownView(R.id.rv_process_step).rootView, "live_host_control")
        val steps = LiveTestSupport.shownView(R.id.rv_process_step) as androidx.recyclerview.widget.RecyclerView
        steps.scrollToPosition(3)
        AppRun.idle()
        AppRun.clickText(steps, "工人举手提问")
        confirm(R.id.rv_process, "开始流程")
        AppRun.waitFor { model.mProgressInfoBean.value?.process?.takeIf { it == 4 } }
        more(fragment, "流程控制")
        confirm(R.id.rv_process, "下个流程")
        AppRun.waitFor { model.mProgressInfoBean.value?.process?.takeIf { it == 5 } }
        more(fragment, "流程控制")
        confirm(R.id.rv_process, "上个流程")
        AppRun.waitFor { model.mProgressInfoBean.value?.process?.takeIf { it == 4 } }

        // 麦位管理: the next group takes the seats, the first worker fills a free one again.
        more(fragment, "麦位管理")
        AppRun.screenshot(LiveTestSupport.shownView(R.id.rv_wheat).rootView, "live_host_wheat_manager")
        confirm(R.id.rv_control, "切下一组")
        AppRun.waitFor { true.takeIf { seat(fragment, second.imId)?.seat == 2 && seat(fragment, first.imId) == null } }
        more(fragment, "麦位管理")
        confirm(R.id.rv_control, "补位")
        AppRun.waitFor { seat(fragment, first.imId)?.takeIf { it.seat == 3 } }

        // Speaking in order: the first seat's turn, then 切麦 passes it on; 全员禁言 / 全员发言.
        more(fragment, "流程控制")
        confirm(R.id.rv_order_manager, "顺序发言")
        AppRun.waitFor { seat(fragment, second.imId)?.takeIf { it.speakStatus == 1 && (it.speakEndTime ?: 0) > 0 } }
        assertEquals(0, seat(fragment, first.imId)?.speakStatus)
        more(fragment, "麦位管理")
        confirm(R.id.rv_control, "切麦")
        AppRun.waitFor { seat(fragment, first.imId)?.takeIf { it.speakStatus == 1 } }
        assertEquals(0, seat(fragment, second.imId)?.speakStatus)
        more(fragment, "流程控制")
        confirm(R.id.rv_order_manager, "取消顺序发言")
        AppRun.waitFor { seat(fragment, second.imId)?.takeIf { it.speakStatus == 1 } }
        more(fragment, "麦位管理")
        confirm(R.id.rv_control, "全员禁言")
        AppRun.waitFor { model.mWorkerSeats.value?.takeIf { seats -> seats.none { it.speakStatus == 1 } } }
        more(fragment, "麦位管理")
        confirm(R.id.rv_control, "全员发言")
        AppRun.waitFor { model.mWorkerSeats.value?.takeIf { seats -> seats.filter { it.imId != "0" }.all { it.speakStatus == 1 } } }

        // Offers and reminders: 提示出价 on a seat (the first row) gives its worker time to offer, 统一报价 everyone.
        more(fragment, "麦位管理")
        confirm(R.id.rv_wheat, "提示出价")
        AppRun.waitFor { seat(fragment, second.imId)?.offerEndTime }
        assertEquals(null, seat(fragment, first.imId)?.offerEndTime)
        more(fragment, "流程控制")
        confirm(R.id.rv_order_manager, "统一报价")
        AppRun.waitFor { seat(fragment, first.imId)?.offerEndTime }
        more(fragment, "流程控制")
        confirm(R.id.rv_order_manager, "超时提醒")
        assertEquals("提醒成功", AppRun.waitFor { LiveTestSupport.toast()?.takeIf { it == "提醒成功" } })

        // 下个订单 brings the waiting order up; 结束订单 takes it off the wheat.
        more(fragment, "流程控制")
        confirm(R.id.rv_order_manager, "下个订单")
        AppRun.waitFor { model.mCurrentOrder.value?.takeIf { it.orderNo == next } }
        assertEquals(1, model.mProgressInfoBean.value?.process)
        more(fragment, "流程控制")
        confirm(R.id.rv_process, "结束订单")
        LiveTestSupport.tapText("结束招工")
        AppRun.waitFor { true.takeIf { model.mCurrentOrder.value == null } }
        assertEquals(0, model.mProgressInfoBean.value?.process)
    }

    /** The texts of the newest window showing a view with the id (a popup's). */
    private fun popupTexts(id: Int) = runCatching { AppRun.texts(LiveTestSupport.shownView(id).rootView) }.getOrNull()

    @Test
    fun eachChangeTheHostMakesShowsInTheWorkersRoom() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = hostedRoom(host, "工人直播间")
        order(LiveTestSupport.user(Store.EMPLOYER, "钱老板"), roomId, "今天搬砖")
        val next = order(LiveTestSupport.user(Store.EMPLOYER, "赵老板"), roomId, "明天装卸", up = false)
        offer(LiveTestSupport.user(Store.WORKER, "周师傅"), roomId)
        val worker = LiveTestSupport.user(Store.WORKER, "孙师傅")
        offer(worker, roomId, down = true)
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        fun hostCalls(path: String, vararg body: Pair<String, Any>) = LiveTestSupport.call(host, path, "liveId" to roomId, *body)

        // The step the host starts: the process row marks it and its banner shows.
        hostCalls("/host/live/switchProcess", "process" to 4, "type" to 1)
        AppRun.waitFor { AppRun.texts(fragment.requireView().findViewById(R.id.live_process)).firstOrNull { it.startsWith("工人举手提问 ") } }
        assertEquals("工人举手提问", AppRun.texts(fragment.requireView().findViewById(R.id.lay_animator)).firstOrNull { it == "工人举手提问" })

        // 补位: the worker queueing for the order takes the free seat and is told which.
        hostCalls("/host/live/repairWheat")
        AppRun.waitFor { model.mMySeatIndex.value?.takeIf { it == 3 } }
        AppRun.waitFor { popupTexts(R.id.iv_head)?.takeIf { "您已上麦，在第2位" in it } }
        AppRun.screenshot(LiveTestSupport.shownView(R.id.iv_head).rootView, "live_host_worker_seated")

        // 我要发言 while workers may ask: his seat shows the raised hand.
        more(fragment, "我要发言")
        assertEquals("叫麦成功", AppRun.waitFor { LiveTestSupport.toast()?.takeIf { it == "叫麦成功" } })
        AppRun.waitFor { model.mMySeatInfo.value?.raiseStatus?.takeIf { it == 1 } }
        AppRun.screenshot(fragment.requireActivity().window.decorView, "live_host_worker_hand")

        // Speaking in order starts on the other seat; 切麦 gives the worker his turn (his hand goes down).
        hostCalls("/host/live/speakInOrder")
        AppRun.waitFor { model.mMySeatInfo.value?.speakStatus?.takeIf { it == 0 } }
        hostCalls("/host/live/switchWheat", "seat" to 2)
        val turn = AppRun.waitFor { model.mMySeatInfo.value?.takeIf { it.speakStatus == 1 } }
        assertTrue((turn.speakEndTime ?: 0) > (turn.speakStartTime ?: 0))
        assertEquals(0, turn.raiseStatus)
        hostCalls("/host/live/allSpeakOperate", "speakStatus" to 0)
        AppRun.waitFor { model.mMySeatInfo.value?.speakStatus?.takeIf { it == 0 } }

        // 统一报价: the worker is asked to offer, and 我要报价 under 更多 counts down.
        hostCalls("/host/host/uniformQuotation")
        AppRun.waitFor { popupTexts(R.id.tv_time)?.takeIf { "主持人发起统一报价，请尽快报价" in it } }
        AppRun.screenshot(LiveTestSupport.shownView(R.id.tv_time).rootView, "live_host_worker_offer_hint")
        AppRun.waitFor { model.mMySeatInfo.value?.offerEndTime?.takeIf { it > System.currentTimeMillis() } }
        // The notice closes itself after three seconds.
        AppRun.waitFor { true.takeIf { popupTexts(R.id.tv_time)?.contains("主持人发起统一报价，请尽快报价") != true } }
        fragment.requireView().findViewById<View>(R.id.tv_more_operate).performClick()
        AppRun.waitFor { popupTexts(R.id.rv_operate)?.firstOrNull { it.startsWith("我要报价") && it.endsWith("s") } }

        // 提示出价: the reminder with the time left to offer.
        hostCalls("/host/host/remindQuotation", "imId" to worker.imId!!)
        AppRun.waitFor { popupTexts(R.id.tv_right)?.takeIf { "雇主提醒您尽快报价" in it } }
        LiveTestSupport.tapText("取消")

        // 下个订单 brings the waiting order up at its first step; 结束订单 takes it off and says so.
        hostCalls("/host/live/switchNextOrder")
        AppRun.waitFor { model.mCurrentOrder.value?.takeIf { it.orderNo == next } }
        AppRun.waitFor { model.mProgressInfoBean.value?.process?.takeIf { it == 1 } }
        hostCalls("/host/live/orderDownWheat")
        AppRun.waitFor { fragment.mOrderEndWindows }
        assertTrue("雇主已结束当前订单在直播间招工" in AppRun.texts(fragment.mOrderEndWindows!!.contentView))
        AppRun.waitFor { true.takeIf { model.mCurrentOrder.value == null } }
    }

    @Test
    fun employerOnTheWheatIsRemindedAndEndsHisOrder() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = hostedRoom(host, "雇主直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        val first = order(employer, roomId, "今天搬砖")
        val second = order(employer, roomId, "明天装卸", up = false)
        LiveTestSupport.signIn(employer)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        AppRun.waitFor { model.mCurrentOrder.value?.takeIf { it.orderNo == first } }

        // 超时提醒 reaches the employer on the wheat.
        LiveTestSupport.call(host, "/host/host/timeoutReminder", "liveId" to roomId)
        AppRun.waitFor { popupTexts(R.id.tv_right)?.firstOrNull { it.startsWith("您的招工时间已进行") } }
        LiveTestSupport.tapText("我知道了")

        // The host ends the order: it leaves the room and the employer may recruit on elsewhere.
        LiveTestSupport.call(host, "/host/live/orderDownWheat", "liveId" to roomId)
        AppRun.waitFor { popupTexts(R.id.tv_right)?.takeIf { "当前订单已在直播间结束，可选择其他方式继续招工" in it } }
        LiveTestSupport.tapText("知道了")
        AppRun.waitFor { true.takeIf { model.mCurrentOrder.value == null && model.mMySeatIndex.value == -1 } }
        assertEquals(10, synchronized(AppRun.startServer().store()) { AppRun.startServer().store().orders[first]!!.status })

        // His next order comes up on his seat; the bottom 结束 → 结束招工 ends it himself.
        model.employerUpWheat(fragment.mContext, second, roomId)
        AppRun.waitFor { model.mMySeatIndex.value?.takeIf { it == 1 } }
        fragment.requireView().findViewById<View>(R.id.live_bottom_bar).findViewById<View>(R.id.tv_right_btn).performClick()
        LiveTestSupport.tapText("结束招工")
        AppRun.waitFor { true.takeIf { model.mCurrentOrder.value == null && model.mMySeatIndex.value == -1 } }
        assertEquals(null, synchronized(AppRun.startServer().store()) { AppRun.startServer().store().orders[second]!!.liveId })
    }

    @Test
    fun hostRecordsAWorldVoiceThatTheWorkersOfTheAreaHear() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = hostedRoom(host, "语音直播间")
        // The operator's room is where the worker is (the app's default place, 东城区).
        synchronized(AppRun.startServer().store()) { AppRun.startServer().store().liveRooms[roomId]!!.areaCode = "110101" }
        order(LiveTestSupport.user(Store.EMPLOYER, "钱老板"), roomId, "今天搬砖")
        org.robolectric.Shadows.shadowOf(AppRun.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        LiveTestSupport.signIn(host)
        val fragment = LiveTestSupport.enter(roomId)

        more(fragment, "流程控制")
        confirm(R.id.rv_order_manager, "录世界语音")
        val window = fragment.mRecordVoiceWindow!!.contentView
        AppRun.screenshot(window.rootView, "live_host_record_voice")
        // 按住录音 for a second and a half, then let go.
        val press = window.findViewById<View>(R.id.iv_voice)
        val t = android.os.SystemClock.uptimeMillis()
        press.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        AppRun.idle(1500)
        press.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0))
        AppRun.waitFor { window.findViewById<View>(R.id.tv_send).takeIf { it.isEnabled } }
        AppRun.idle()
        AppRun.screenshot(window, "live_host_record_voice_done")
        // Over the one-second minimum, under the second and a half held: minutes″seconds.
        assertEquals("00″01", window.findViewById<TextView>(R.id.tv_voice_time).text.toString())
        window.findViewById<View>(R.id.tv_send).performClick()
        AppRun.waitFor { LiveTestSupport.toast()?.takeIf { it == "发送成功" } }
        AppRun.closeAll()

        // A worker's home: the world voices lists the host's, from his room.
        LiveTestSupport.signIn(LiveTestSupport.user(Store.WORKER, "孙师傅"))
        val home = AppRun.waitFor { com.weldatro.framework.core.application.ActivityListManager.get(com.zaldero.app.ui.activity.home.HomeActivity::class.java) }
        home.findViewById<View>(com.zaldero.app.worker.R.id.lay_voice).performClick()
        val voices = AppRun.waitFor { popupTexts(com.zaldero.app.base.R.id.tv_live_name)?.takeIf { "语音直播间" in it } }
        assertTrue("王主持" in voices)
        AppRun.screenshot(LiveTestSupport.shownView(com.zaldero.app.base.R.id.tv_live_name).rootView, "live_host_world_voices")
    }

    @Test
    fun theRoomRefusesControlsOutOfTurn() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = hostedRoom(host, "规则直播间")
        val worker = LiveTestSupport.user(Store.WORKER, "孙师傅")
        fun call(role: Store.Role, path: String, vararg body: Pair<String, Any>) = msg(LiveTestSupport.call(role, path, "liveId" to roomId, *body))

        // Without an order on the wheat there is no process, nor an order to switch to.
        assertEquals("麦上无订单", call(host, "/host/live/switchProcess", "process" to 2, "type" to 1))
        assertEquals("暂无排队订单", call(host, "/host/live/switchNextOrder"))
        order(LiveTestSupport.user(Store.EMPLOYER, "钱老板"), roomId, "今天搬砖")
        // Only the room's managers run it; the steps run from 1 to 7.
        assertEquals("您不是该直播间的管理员", call(worker, "/host/live/switchProcess", "type" to 3))
        assertEquals("已是第一个流程", call(host, "/host/live/switchProcess", "type" to 2))
        call(host, "/host/live/switchProcess", "process" to 7, "type" to 1)
        assertEquals("已是最后一个流程", call(host, "/host/live/switchProcess", "type" to 3))
        // A hand goes up only from a worker seat, at the steps where workers ask.
        assertEquals("您不在麦上", call(worker, "/worker/live/raiseSpeak", "seat" to 2))
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to roomId)
        assertEquals("当前流程不可举手", call(worker, "/worker/live/raiseSpeak", "seat" to 2))
        // The seats: nobody else to pass the turn to, nobody queueing to fill a seat, no order speaking.
        assertEquals("麦上没有其他工人", call(host, "/host/live/switchWheat", "seat" to 2))
        assertEquals("暂无排队工人", call(host, "/host/live/repairWheat"))
        assertEquals("当前未开启顺序发言", call(host, "/host/live/breakOffSpeakInOrder"))
        assertEquals("该工人不在麦上", call(host, "/host/host/remindQuotation", "imId" to host.imId!!))
        // The employer ends only his own order on the wheat.
        assertEquals("订单不在麦上", call(LiveTestSupport.user(Store.EMPLOYER, "赵老板"), "/employer/live/orderDownWheat"))
    }
}
