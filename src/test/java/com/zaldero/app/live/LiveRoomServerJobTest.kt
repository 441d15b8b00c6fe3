/*
 * Runs the live room end to end under Robolectric against a local test server. Each test builds
 * users and rooms through LiveTestSupport, signs one user in, enters the room, and then acts
 * either through the room's views or by calling LiveViewModel methods directly. Results are
 * awaited with AppRun.waitFor: its block returns null until the wanted state is there, and its
 * non-null value is then used. When a second user must act, the test calls AppRun.closeAll, signs
 * the other user in and enters the same room again. Popups are screenshot after AppRun.idle has
 * let them settle.
 */
package com.zaldero.app.live

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.base.manager.ChatManager
import androidx.lifecycle.ViewModelProvider
import com.zaldero.app.AppRun
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.ui.activity.LivePayActivity
import com.zaldero.app.live.ui.viewmodel.LivePayViewModel
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/**
 * Against the backend stand-in: what happens in a live room reaches the room through the
 * server's notifications to the room's IM group. The room's popups are screenshot as they show
 * (target/screens/live_*.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, where the room's chat has rows to show
class LiveRoomServerJobTest {

    /**
     * Closes what each test opened, so the next test begins with nothing open.
     */
    @After
    fun close() = AppRun.closeAll()

    @Test
    fun workerEntersRoomSeesItsInfoAndGoesUpAndDownTheWheat() {
        // The room belongs to an employer, and the worker who enters it is a different user.
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王老板"), "城东零工直播间")
        val worker = LiveTestSupport.user(Store.WORKER, "李师傅")
        LiveTestSupport.signIn(worker)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        // workerUpWheat takes a seat through the fragment, and the worker's seat index is expected
        // to become 2.
        LiveTestSupport.workerUpWheat(fragment)

        assertTrue(AppRun.texts(fragment.requireView()).contains("城东零工直播间"))
        // takeIf turns any index other than 2 into null, so waitFor keeps polling until the seat
        // is taken.
        AppRun.waitFor { model.mMySeatIndex.value?.takeIf { it == 2 } }
        assertEquals("李师傅", model.mMySeatInfo.value?.nickName)

        model.lowerWheat(fragment.mContext)
        // After lowerWheat, every worker seat must hold imId "0", which is how these tests read an
        // empty seat; the user then has no seat (-1).
        AppRun.waitFor { model.mWorkerSeats.value?.takeIf { seats -> seats.all { it.imId == "0" } } }
        assertEquals(-1, model.mMySeatIndex.value)
    }

    @Test
    fun employerPublishesOrderInRoomTakesItOnTheWheatAndCancelsIt() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "城西直播间")
        LiveTestSupport.signIn(LiveTestSupport.user(Store.EMPLOYER, "赵老板"))
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel

        // The bottom bar's send-order button opens the order sheet: two workers, tomorrow.
        fragment.requireView().findViewById<View>(R.id.live_bottom_bar).findViewById<View>(R.id.tv_right_btn).performClick()
        // The order sheet is read only after idle has run the click's work, because
        // mSendOrderWindow is dereferenced with !!.
        AppRun.idle()
        val sheet = fragment.mSendOrderWindow!!.requireView()
        sheet.findViewById<EditText>(R.id.et_content).setText("明天搬砖，两名小工，早上八点")
        sheet.findViewById<View>(R.id.iv_add).performClick()
        sheet.findViewById<View>(R.id.tv_tomorrow).performClick()
        AppRun.idle()
        AppRun.screenshot(sheet.rootView, "live_send_order")
        // By the comment above, iv_add and tv_tomorrow set two workers and the next day, which the
        // asserts on workerNum and workStartTime later read back.
        sheet.findViewById<View>(R.id.tv_send_order).performClick()
        AppRun.idle()
        // Sending shows a deposit notice, and its confirm button must be pressed before the order
        // is queued.
        LiveTestSupport.shownView(R.id.tv_sure).performClick() // the deposit notice
        val queued = AppRun.waitFor { model.mQueueOrders.value?.singleOrNull() }
        assertEquals("明天搬砖，两名小工，早上八点", queued.content)
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // The start time is the next midnight counted in whole epoch days (UTC). Example: now =
        // 129_600_000 (1.5 days) gives 129_600_000 - 43_200_000 + 86_400_000 = 172_800_000, the
        // start of day 2.
        assertEquals(now - now % day + day, queued.workStartTime)

        // Putting the queued order on the wheat makes it the room's current order and seats the
        // employer at index 1, which these tests read as the employer seat.
        model.employerUpWheat(fragment.mContext, queued.orderNo, roomId)
        AppRun.waitFor { model.mCurrentOrder.value?.takeIf { it.orderNo == queued.orderNo } }
        assertEquals(2, model.mCurrentOrder.value?.workerNum)
        assertEquals(1, model.mMySeatIndex.value)
        assertTrue(model.isCurrentEmployer)

        // Cancelling must clear both the current order and the queue.
        model.employerCancelOrder(fragment.mContext, queued.orderNo)
        // true.takeIf turns a plain condition into the non-null value that waitFor waits for.
        AppRun.waitFor { true.takeIf { model.mCurrentOrder.value == null } }
        assertEquals(0, model.mQueueOrders.value?.size)
    }

    @Test
    fun workerOnTheWheatQueuesForTheOrderAndLeavesTheQueue() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "城北直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        LiveTestSupport.signIn(employer)
        val room = LiveTestSupport.enter(roomId)
        val boss = room.mViewModel
        // The employer publishes a quick order straight through the view model, with no sheet, and
        // puts it on the wheat so a worker has a current order to queue for.
        boss.employerSimpleOrderPublish(room.mContext, null, SimpleOrder("今天装卸", 1, 1))
        val order = AppRun.waitFor { boss.mQueueOrders.value?.singleOrNull() }
        boss.employerUpWheat(room.mContext, order.orderNo, roomId)
        AppRun.waitFor { boss.mCurrentOrder.value }
        // The employer's session ends here, but the order stays current on the server, so the
        // worker who signs in next sees it.
        AppRun.closeAll()

        LiveTestSupport.signIn(LiveTestSupport.user(Store.WORKER, "孙师傅"))
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel
        LiveTestSupport.workerUpWheat(fragment)
        // Any seat index of 2 or more counts as a worker seat here.
        AppRun.waitFor { model.mMySeatIndex.value?.takeIf { it >= 2 } }
        model.workerOffer(fragment.mContext, BigDecimal("260"), 0)
        // The offer creates a single line for the worker, tied to the employer's order through
        // employerOrderNo.
        val line = AppRun.waitFor { model.mWorkerLines.value?.singleOrNull() }
        assertEquals(order.orderNo, line.employerOrderNo)
        // The same offer also puts the worker into the current order's line-up, under the worker's
        // nickname.
        assertEquals("孙师傅", AppRun.waitFor { model.mCurrentLineUpWorkers.value?.singleOrNull() }.nickname)

        // Leaving the queue must empty both the worker's lines and the line-up.
        model.workerCancelQueue(fragment.mContext, null, line.orderNo)
        AppRun.waitFor { model.mWorkerLines.value?.takeIf { it.isEmpty() } }
        AppRun.waitFor { model.mCurrentLineUpWorkers.value?.takeIf { it.isEmpty() } }
    }

    @Test
    fun roomMessageShowsInTheRoomChatAndReachesTheRoomGroup() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "闲聊直播间")
        LiveTestSupport.signIn(LiveTestSupport.user(Store.WORKER, "冯师傅"))
        val fragment = LiveTestSupport.enter(roomId)

        fragment.requireView().findViewById<View>(R.id.live_bottom_bar).findViewById<View>(R.id.tv_chat).performClick()
        // tv_chat opens the chat input popup, whose content view holds the text field and the send
        // button.
        val input = fragment.mLiveChatWindow!!.contentView
        input.findViewById<EditText>(R.id.et_chat).setText("今天还有活吗")
        input.findViewById<View>(R.id.tv_send).performClick()
        AppRun.idle()
        // The sent text shows at once in the room's own chat list.
        assertTrue(AppRun.texts(fragment.requireView().findViewById(R.id.lay_live_chat)).any { it.contains("今天还有活吗") })

        // A different user then reads the room group's history, which proves the message went to
        // the IM group and not only into the local list.
        AppRun.closeAll()
        LiveTestSupport.signIn(LiveTestSupport.user(Store.EMPLOYER, "陈老板"))
        LiveTestSupport.enter(roomId)
        var history: List<V2TIMMessage>? = null
        // The room's IM group id is the room id with "_live" appended.
        ChatManager.getGroupHistory("${roomId}_live", null) { history = it }
        val sent = AppRun.waitFor { history }.single()
        // The chat message is sent as a custom message whose data bytes hold the text.
        assertTrue(String(sent.customElem.data).contains("今天还有活吗"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun redPacketPaidFromTheWalletShowsInTheRoomAndIsGrabbedOncePerUser() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "红包直播间")
        // A balance of 10 lets the 0.50 payment come from the wallet, leaving 9.50.
        val sender = LiveTestSupport.user(Store.EMPLOYER, "周老板", balance = "10")
        LiveTestSupport.signIn(sender)
        val fragment = LiveTestSupport.enter(roomId)
        val model = fragment.mViewModel

        // The side bar's red packet opens the packet sheet: two packets, 0.50 yuan in all.
        fragment.requireView().findViewById<View>(R.id.view_red_envelopes).performClick()
        AppRun.idle()
        // The packet sheet is a child fragment, found by its tag.
        val sheet = fragment.childFragmentManager.findFragmentByTag("直播间红包")!!.requireView()
        sheet.findViewById<EditText>(R.id.et_num).setText("2")
        sheet.findViewById<EditText>(R.id.et_money).setText("0.5")
        sheet.findViewById<EditText>(R.id.et_red_package_msg).setText("开工红包")
        AppRun.idle()
        AppRun.screenshot(sheet.rootView, "live_send_red_package")
        sheet.findViewById<View>(R.id.tv_send_red_package).performClick()
        // Sending opens LivePayActivity, and the test takes that activity to pay.
        val pay = AppRun.next(LivePayActivity::class.java)
        // Waits until the pay screen shows the amount 0.50 before its fields are read.
        AppRun.waitFor { AppRun.texts(pay.window.decorView).firstOrNull { it.contains("0.50") } }
        assertEquals("直播间红包", pay.findViewById<TextView>(R.id.tv_msg_margin).text.toString())
        assertEquals("￥0.50", pay.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("￥0.50", pay.findViewById<TextView>(R.id.tv_pay_price).text.toString())
        // the wallet's row, tapped where its label shows
        AppRun.tap(pay.findViewById(R.id.tv_balance_pay))
        AppRun.screenshot(pay.window.decorView, "live_pay")
        // With the wallet row chosen, tv_pay opens the pay password popup.
        pay.findViewById<View>(R.id.tv_pay).performClick()
        AppRun.idle()
        // What the pay password popup hands on when the six digits are entered.
        ViewModelProvider(pay, ViewModelProvider.NewInstanceFactory()).get(LivePayViewModel::class.java).mPayPw.value = "123456"
        AppRun.waitFor { true.takeIf { pay.isFinishing } }

        // Once paid, the packet is the room's only one, and its title is the message typed in the
        // sheet.
        val packet = AppRun.waitFor { model.mHongBaoInfoList.value?.singleOrNull() }
        assertEquals("开工红包", packet.title)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.tv_red_package_swing).visibility)
        // The swinging packet opens it; its button grabs a share, which the packet then shows.
        fragment.requireView().findViewById<View>(R.id.tv_red_package_swing).performClick()
        // Lets 600 ms pass before the grab button is looked up.
        AppRun.idle(600)
        val opened = LiveTestSupport.shownView(R.id.iv_rob_money)
        AppRun.screenshot(opened.rootView, "live_red_package")
        opened.performClick()
        // The sender grabs a share of the packet, and mLiveRobInfoBean carries the amount of that
        // share.
        val mine = AppRun.waitFor { model.mLiveRobInfoBean.value }.amount
        val money = LiveTestSupport.shownView(R.id.tv_money) as android.widget.TextView
        AppRun.waitFor { money.takeIf { it.isShown } }
        AppRun.idle(600)
        AppRun.screenshot(money.rootView, "live_red_package_grabbed")
        assertEquals("￥$mine", money.text.toString())
        // Two packets split 0.50, so one share lies strictly between 0 and 0.50.
        assertTrue(mine > BigDecimal.ZERO && mine < BigDecimal("0.50"))
        // The grabbed share goes back to the wallet: 10 - 0.50 = 9.50, so a share of 0.23 would
        // leave a balance of 9.73.
        assertEquals(BigDecimal("9.50").add(mine), sender.balance)

        // A second grab of the same packet by the same user is refused with a toast.
        model.robHongBao(fragment.mContext, packet.id)
        // Only a non-empty toast ends the wait.
        assertEquals("您已经抢过该红包了", AppRun.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun ownerMakesAWorkerAdminWhoThenRunsTheRoomButCannotNameAdmins() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "吴房主")
        val roomId = LiveTestSupport.room(owner, "房主直播间")
        val worker = LiveTestSupport.user(Store.WORKER, "郑师傅")
        LiveTestSupport.signIn(owner)
        val ownerRoom = LiveTestSupport.enter(roomId)
        val ownerModel = ownerRoom.mViewModel
        // The owner's mMangerRole reads 1, and the admin named below reads 3.
        assertEquals(1, ownerModel.mMangerRole.value)

        // type 1 adds the worker as an admin, called on the owner's view model directly.
        ownerModel.addRemoveRoomAdmin(ownerRoom.mContext, null, imId = worker.imId, nickName = worker.nickname, type = 1)
        assertEquals("设置成功", AppRun.waitFor { ShadowToast.getTextOfLatestToast() })
        ownerModel.getListRoomAdmins(ownerRoom.mContext)
        // The admin list must then hold exactly the worker.
        assertEquals(listOf(worker.imId), AppRun.waitFor { ownerModel.mAdminList.value }.map { it.imId })
        AppRun.closeAll()

        LiveTestSupport.signIn(worker)
        val adminRoom = LiveTestSupport.enter(roomId)
        assertEquals(3, adminRoom.mViewModel.mMangerRole.value)
        // The new admin tries to name the owner an admin, which only the owner may do.
        adminRoom.mViewModel.addRemoveRoomAdmin(adminRoom.mContext, null, imId = owner.imId, type = 1)
        // The latest toast may still be the owner's earlier success message, so the wait skips
        // that text.
        assertEquals("只有房主可以设置管理员", AppRun.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it != "设置成功" } })
    }

    @Test
    fun seatedWorkersCardCountsTheOrdersHeFinished() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "名片直播间")
        val worker = LiveTestSupport.user(Store.WORKER, "孙师傅")
        val done = LiveTestSupport.hallOrder(LiveTestSupport.user(Store.EMPLOYER, "周老板"), "搬运工", "上周搬家")
        // startServer returns the running server, whose store is edited directly here.
        val store = AppRun.startServer().store()
        synchronized(store) {
            // Gives the worker one finished offer on a hall order without running the job flow;
            // the store is locked while it changes.
            store.orders[done]!!.offers.add(Store.Offer().apply { workerOrderNo = "W" + store.newId(); workerUserId = worker.userId; status = 2; finished = true })
        }
        // The worker takes a seat through the server API rather than the UI, and a different user
        // then views the room.
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to roomId)
        LiveTestSupport.signIn(LiveTestSupport.user(Store.EMPLOYER, "钱老板"))
        val fragment = LiveTestSupport.enter(roomId)

        val seats = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_mic)
        // The first view in the mic list is tapped; the test expects it to be the worker's seat,
        // and a card to open.
        AppRun.waitFor { seats.getChildAt(0) }.performClick()
        // runCatching turns a card that is not shown yet (shownView throwing) into null, so
        // waitFor keeps polling.
        val card = AppRun.waitFor { runCatching { LiveTestSupport.shownView(R.id.tv_card_info) }.getOrNull() } as android.widget.TextView
        AppRun.idle(600)
        AppRun.screenshot(card.rootView, "live_user_card")
        // The card ends with the count of finished orders, 1 here; the card's text is also passed
        // as the failure message.
        assertTrue(card.text.toString(), card.text.endsWith("已成单：1单"))
    }
}
