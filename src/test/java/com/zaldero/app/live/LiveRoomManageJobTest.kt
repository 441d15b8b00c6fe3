/*
 * Exercises the live room's wheat, admin, order and room-list flows end to end against the stub
 * server under Robolectric. Each test builds users and rooms through LiveTestSupport and has the
 * other roles act by direct calls to server paths, reading the JSON answers through data and msg.
 * It then signs one user in, enters the room and waits on the LiveFragment view model's LiveData,
 * on shown views or on toasts for the pushed change. The helpers orderOnTheWheat and queueFor run
 * their server calls in a fixed order, since each later call names the order created by an earlier
 * one.
 */
package com.zaldero.app.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zaldero.app.AppRun
import com.zaldero.app.live.bean.RecommedLiveRoomBean
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.service.LiveMinWindowService
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.fragment.DrawerFragment
import com.zaldero.stub.server.Store
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * Against the backend stand-in: the wheat (grabbing, invitations), the room's managers
 * (mutes, kicks, clearing the chat, handing over the host's seat), finishing a room order, the
 * room lists and the mini-window. The other users act through LiveTestSupport.call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, where the room's chat has rows to show
class LiveRoomManageJobTest {

    /**
     * Runs after every test so the next one starts with no screens open.
     */
    @After
    fun close() = AppRun.closeAll()

    /**
     * Returns the raw "data" element, so each caller picks asString or asJsonArray to suit the
     * path.
     */
    private fun data(answer: String) = JsonParser.parseString(answer).asJsonObject.get("data")

    /**
     * The safe call yields null when the answer carries no message field.
     */
    private fun msg(answer: String) = JsonParser.parseString(answer).asJsonObject.get("message")?.asString

    /** The employer publishes an order in the room and takes it onto the wheat; its order number. */
    private fun orderOnTheWheat(employer: Store.Role, roomId: String): String {
        // The new order's number comes back as the answer's data string.
        val orderNo = data(LiveTestSupport.call(employer, "/employer/order/simplePublish", "liveId" to roomId, "content" to "今天搬砖", "number" to 1, "dayType" to 1)).asString
        // This must follow the publish, because going up the wheat names the order number just
        // returned.
        LiveTestSupport.call(employer, "/employer/live/employerUpWheat", "liveId" to roomId, "orderNo" to orderNo)
        return orderNo
    }

    /** The worker goes up, offers for the order on the wheat and comes down; the worker order number. */
    private fun queueFor(worker: Store.Role, roomId: String, down: Boolean = true): String {
        // The worker has to be on the wheat before the offer is accepted; the offer is fixed at
        // 300.
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to roomId)
        LiveTestSupport.call(worker, "/worker/live/liveOffer", "liveId" to roomId, "offerMoney" to 300)
        // With down set to false the worker stays on the wheat, which the danmaku test needs so
        // the employer can choose him.
        if (down) LiveTestSupport.call(worker, "/worker/live/workerDownWheat", "liveId" to roomId)
        // The last entry of the worker's own queue is taken as the one this offer created.
        return data(LiveTestSupport.call(worker, "/worker/live/listMineQueue")).asJsonArray.last().asJsonObject.get("orderNo").asString
    }

    @Test
    fun workerGrabsTheWheatOnceTheHostOpensIt() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(owner, "插话直播间")
        // Grabbing is enabled before the worker enters, so the room loads with it already on.
        LiveTestSupport.call(owner, "/host/host/liveRoomGrabWheat/enable", "liveId" to roomId)
        val worker = LiveTestSupport.user(Store.WORKER, "抢麦师傅")
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)

        fragment.requireView().findViewById<View>(R.id.view_interrupt).performClick()
        // waitFor hands back the first non-null grab status, which must be true.
        assertEquals(true, AppRun.waitFor { fragment.mViewModel.mGradStatus.value })
        assertEquals("停止发言", (LiveTestSupport.shownView(R.id.tv_cancel_speak) as android.widget.TextView).text.toString())
        // The server records the grabbing worker by imId, and the room info is awaited until it
        // names this worker.
        AppRun.waitFor { fragment.mViewModel.mLiveRoomInfoBean.value?.takeIf { it.grabbedWheatUserId == worker.imId } }
        assertEquals(3, fragment.mViewModel.mLiveRoomInfoBean.value?.grabWheatStatus)
    }

    @Test
    fun employerInvitesAQueueingWorkerWhoAcceptsAndTakesASeat() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "邀请直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        val worker = LiveTestSupport.user(Store.WORKER, "孙师傅")
        orderOnTheWheat(employer, roomId)
        val workerOrderNo = queueFor(worker, roomId)
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        // The worker came down in queueFor, so before the invitation he holds no seat and the
        // index is -1.
        assertEquals(-1, fragment.mViewModel.mMySeatIndex.value)

        // The invitation names the worker's queue order number from queueFor.
        LiveTestSupport.call(employer, "/employer/live/inviteUpWheat", "liveId" to roomId, "orderNo" to workerOrderNo, "imId" to employer.imId)
        // The invitation popup becomes non-null on the fragment once the pushed invitation
        // arrives.
        val invite = AppRun.waitFor { fragment.mLiveUpperWheatWindow }
        assertTrue(AppRun.texts(invite.contentView).containsAll(listOf("邀请您上麦", "上麦")))
        // Agreeing opens the room with isInviteWorkerUpper, as the invitation does from the home page.
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra("liveRoomId", roomId).putExtra("isInviteWorkerUpper", true)
        // Agreeing is simulated by delivering a new intent to the running activity, which must act
        // on the isInviteWorkerUpper extra.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(fragment.requireActivity(), intent)
        // Any seat index of 2 or more passes.
        AppRun.waitFor { fragment.mViewModel.mMySeatIndex.value?.takeIf { it >= 2 } }
    }

    @Test
    fun adminMutesThenKicksAViewerForAWhileButCannotKickTheOwner() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "吴房主")
        val roomId = LiveTestSupport.room(owner, "管理直播间")
        val admin = LiveTestSupport.user(Store.WORKER, "郑管理")
        // Type 1 adds the worker as an admin of the room.
        LiveTestSupport.call(owner, "/host/host/addRemoveRoomAdmin", "liveId" to roomId, "imId" to admin.imId!!, "type" to 1)
        // An admin trying to kick the owner gets the refusal message back, and nothing is pushed
        // to the room.
        assertEquals("不能对该用户操作", msg(LiveTestSupport.call(admin, "/host/host/kick", "liveId" to roomId, "imId" to owner.imId!!, "time" to 5)))
        val viewer = LiveTestSupport.user(Store.WORKER, "冯师傅")
        LiveTestSupport.signIn(viewer)
        val fragment = LiveTestSupport.enter(roomId)

        LiveTestSupport.call(admin, "/host/host/mute", "liveId" to roomId, "imId" to viewer.imId!!, "time" to 5)
        // isCloseChat is nullable, and takeIf keeps the wait going until it is exactly true.
        AppRun.waitFor { fragment.mViewModel.mRoomSetInfo.value?.isCloseChat?.takeIf { it } }
        assertEquals("您已被主持人禁言", LiveTestSupport.toast())

        LiveTestSupport.call(admin, "/host/host/kick", "liveId" to roomId, "imId" to viewer.imId!!, "time" to 15)
        val activity = fragment.requireActivity()
        // A kicked viewer's room activity is expected to finish by itself.
        AppRun.waitFor { true.takeIf { activity.isFinishing } }
        assertEquals("您已被主持人踢出直播间", LiveTestSupport.toast())
        AppRun.closeAll()
        // Back in the room within the 15 minutes: the room counts down instead of opening.
        val again = AppRun.open<LiveActivity>(Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java).putExtra("liveRoomId", roomId))
        val model = again.supportFragmentManager.fragments.filterIsInstance<com.zaldero.app.live.ui.fragment.LiveFragment>().single().mViewModel
        // The kick lasted 15, and the remaining time must lie between 840 and 900 seconds, for
        // example 897 just after the kick.
        AppRun.waitFor { model.mRoomSetInfo.value?.remainTime?.takeIf { it in 14 * 60L..15 * 60L } }
        assertTrue(model.isBlackForLiveRoom)
    }

    @Test
    fun hostClearsTheRoomChat() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(owner, "清屏直播间")
        LiveTestSupport.signIn(owner)
        val fragment = LiveTestSupport.enter(roomId)
        fragment.requireView().findViewById<View>(R.id.live_bottom_bar).findViewById<View>(R.id.tv_chat).performClick()
        val input = fragment.mLiveChatWindow!!.contentView
        input.findViewById<EditText>(R.id.et_chat).setText("大家好")
        input.findViewById<View>(R.id.tv_send).performClick()
        // Idling lets the sent message reach the chat list before it is read.
        AppRun.idle()
        val chat = fragment.requireView().findViewById<View>(R.id.lay_live_chat)
        assertTrue(AppRun.texts(chat).any { it.contains("大家好") })

        // The clear is called on the view model directly, not through the room's menu.
        fragment.mViewModel.clearChat(fragment.mContext)
        AppRun.waitFor { true.takeIf { AppRun.texts(chat).none { it.contains("大家好") } } }
    }

    @Test
    fun adminTakesOverTheHostSeatWhenTheHostAgrees() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "吴房主")
        val roomId = LiveTestSupport.room(owner, "换班直播间")
        val admin = LiveTestSupport.user(Store.WORKER, "郑管理")
        LiveTestSupport.call(owner, "/host/host/addRemoveRoomAdmin", "liveId" to roomId, "imId" to admin.imId!!, "type" to 1)
        // The owner takes the host's seat first, so the admin's request replaces a seated host.
        LiveTestSupport.call(owner, "/host/host/hostUpWheat", "liveId" to roomId, "imId" to owner.imId!!)
        LiveTestSupport.signIn(admin)
        val fragment = LiveTestSupport.enter(roomId)

        // The admin's replace request goes out from the room the admin is viewing.
        fragment.mViewModel.replaceHost(fragment.mContext)
        AppRun.idle()
        // Feedback naming a toImId other than the applicant's is answered as an expired request,
        // and nothing changes in the room.
        assertEquals("申请已失效", msg(LiveTestSupport.call(owner, "/host/host/replaceHostFeedback", "liveId" to roomId, "toImId" to "99992", "type" to 1)))
        LiveTestSupport.call(owner, "/host/host/replaceHostFeedback", "liveId" to roomId, "toImId" to admin.imId!!, "type" to 1)
        // Seat index 0 is the one the host held, so the admin reaching it shows the handover took
        // effect.
        AppRun.waitFor { fragment.mViewModel.mMySeatIndex.value?.takeIf { it == 0 } }
        assertEquals("主持人已同意，您已上麦", LiveTestSupport.toast())
    }

    @Test
    fun employerFinishesTheRoomOrderAndTheRoomShowsItAsDanmaku() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "成单直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "赵老板")
        LiveTestSupport.signIn(employer)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        model.employerSimpleOrderPublish(fragment.mContext, null, SimpleOrder("今天装卸", 1, 1))
        // The published order first shows up as the room's only queued order.
        val order = AppRun.waitFor { model.mQueueOrders.value?.singleOrNull() }
        model.employerUpWheat(fragment.mContext, order.orderNo, roomId)
        // The wheat call has landed once mCurrentOrder becomes non-null.
        AppRun.waitFor { model.mCurrentOrder.value }
        val workerOrderNo = queueFor(LiveTestSupport.user(Store.WORKER, "孙师傅"), roomId, down = false)

        model.chooseWorker(fragment.mContext, null, workerOrderNo, order.orderNo)
        // Finishing is only requested once the choice is confirmed by its toast.
        AppRun.waitFor { LiveTestSupport.toast()?.takeIf { it == "选择成功" } }
        model.employerFinishOrder(fragment.mContext, null, order.orderNo)
        // DanmakuView's declared items field is read by reflection to see which bullets were
        // added.
        val bullets = DanmakuView::class.java.getDeclaredField("items").apply { isAccessible = true }
        val view = fragment.requireView().findViewById<DanmakuView>(R.id.live_bullet_chat)
        @Suppress("UNCHECKED_CAST")
        val shown = AppRun.waitFor { (bullets.get(view) as List<BaseDanmaku>).firstOrNull() }
        // The bullet names the employer and counts the one chosen worker.
        assertEquals("赵老板招到了1名工人", shown.text.toString())
    }

    @Test
    fun drawerListsOtherRoomsOnAirAndTheRoomsTheWorkerQueuesIn() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val here = LiveTestSupport.room(host, "这里直播间")
        val there = LiveTestSupport.room(host, "那边直播间")
        // This room is made off air so the drawer can be checked to leave it out.
        LiveTestSupport.room(host, "停播直播间", onAir = false)
        orderOnTheWheat(LiveTestSupport.user(Store.EMPLOYER, "钱老板"), there)
        val worker = LiveTestSupport.user(Store.WORKER, "孙师傅")
        // Only the second room gets a wheat order and the worker's queue entry.
        queueFor(worker, there)
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(here)
        val drawer = fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<DrawerFragment>().single()

        // The drawer's lists are loaded on demand here.
        drawer.refresh()
        // Reads the room names from an adapter's data, cast to RecommedLiveRoomBean.
        fun names(id: Int) = (drawer.requireView().findViewById<RecyclerView>(id).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>)
            .data.map { (it as RecommedLiveRoomBean).roomName }
        // The queue list fills asynchronously, so both lists are compared only after it is
        // non-empty.
        AppRun.waitFor { names(R.id.rv_queue).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("那边直播间"), names(R.id.rv_queue))
        assertTrue(names(R.id.rv_live_room).contains("那边直播间"))
        // Neither the room being watched nor the off-air room is listed.
        assertTrue(names(R.id.rv_live_room).none { it == "这里直播间" || it == "停播直播间" })
    }

    @Test
    fun workerMinimisesTheRoomIntoTheMiniWindow() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "小窗直播间")
        LiveTestSupport.signIn(LiveTestSupport.user(Store.WORKER, "孙师傅"))
        // The overlay permission is granted before entering, so minimising can go on to the
        // mini-window.
        ShadowSettings.setCanDrawOverlays(true)
        val fragment = LiveTestSupport.enter(roomId)

        fragment.showCloseWindow()
        AppRun.idle()
        LiveTestSupport.shownView(R.id.tv_live_min).performClick()
        AppRun.idle(600)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(LiveMinWindowService::class.java.name, started.component?.className)
        assertTrue(fragment.requireActivity().isFinishing)
        // The service is built and started by hand from the recorded intent, since Robolectric
        // only records started services.
        val service = org.robolectric.Robolectric.buildService(LiveMinWindowService::class.java, started).create().startCommand(0, 1)
        AppRun.idle()
        assertEquals(View.VISIBLE, LiveTestSupport.shownView(R.id.img_live_room_cover).visibility)
        // Destroying the service ends the mini-window it opened.
        service.destroy()
    }

    @Test
    fun hostProposesMovingTheOrderToAnotherRoomAndTheEmployerAgrees() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(owner, "转出直播间")
        val other = LiveTestSupport.room(owner, "转入直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        val orderNo = orderOnTheWheat(employer, roomId)
        // Moving an order to the room it is already in is refused with that message.
        assertEquals("订单已在该直播间", msg(LiveTestSupport.call(owner, "/host/live/liveTransferOrder", "orderNo" to orderNo, "orderSource" to 3, "liveId" to roomId)))
        LiveTestSupport.signIn(employer)
        val fragment = LiveTestSupport.enter(roomId)
        // The employer sees his own order as the room's current order before the move.
        assertEquals(orderNo, AppRun.waitFor { fragment.mViewModel.mCurrentOrder.value }.orderNo)

        LiveTestSupport.call(owner, "/host/live/liveTransferOrder", "orderNo" to orderNo, "orderSource" to 3, "liveId" to other)
        // The employer's prompt is awaited until it names the target room.
        AppRun.waitFor { AppRun.texts(LiveTestSupport.shownView(R.id.tv_right).rootView).firstOrNull { it.contains("转入直播间") } }
        LiveTestSupport.shownView(R.id.tv_right).performClick()
        // After agreeing, the employer's room drops the order and he holds no seat.
        AppRun.waitFor { true.takeIf { fragment.mViewModel.mCurrentOrder.value == null && fragment.mViewModel.mMySeatIndex.value == -1 } }
        val moved = data(LiveTestSupport.call(employer, "/common/live/listLiveQueueOrder", "liveId" to other)).asJsonArray
        // The target room's queue holds exactly the moved order.
        assertEquals(orderNo, moved.single().asJsonObject.get("orderNo").asString)
    }

    @Test
    fun ownerSeesTheRoomsHeRunsOnMyLiveRooms() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "吴房主")
        LiveTestSupport.room(owner, "我的直播间")
        // A room run by another user must not appear on the owner's list.
        LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "别人"), "别人的直播间")
        LiveTestSupport.signIn(owner)
        val screen = AppRun.open<com.zaldero.app.ui.activity.my.MyLiveRoomActivity>(
            Intent(RuntimeEnvironment.getApplication(), com.zaldero.app.ui.activity.my.MyLiveRoomActivity::class.java)
        )
        val list = screen.findViewById<com.zaldero.app.base.widget.CustomRecyclerView>(com.lanlavio.app.R.id.custom_rv).recyclerView
        AppRun.waitFor { list.getChildAt(0)?.takeIf { AppRun.texts(it).contains("我的直播间") } }
        // Exactly one room shows, the owner's own.
        assertEquals(1, list.adapter?.itemCount)
    }
}
