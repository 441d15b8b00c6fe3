package com.zaldero.app.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.ui.activity.CommunityOrderActivity
import com.zaldero.app.chat.ui.activity.CommunityMembersActivity
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Groups. From the app's own start, a worker opens a community chat, which shows its members,
 * and the members screen lists them. In an order group, a member's message is listed among the
 * order-group conversations and is unread for the other members.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupChatJobTest {

    @After
    fun close() = AppRun.closeAll()

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, and the
     * !! then fails the test.
     */
    private fun names(list: RecyclerView, count: Int) = (0 until count).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
    }

    @Test
    fun communityChatOpensWithItsMembers() {
        val ownerPhone = ChatTestSupport.newPhone()
        ChatTestSupport.start(ownerPhone, RoleEnum.EMPLOYER)
        val owner = ChatTestSupport.imIdOf(ownerPhone, RoleEnum.EMPLOYER)
        // The owner is logged out so that the worker's start begins with no one signed in, as
        // start expects.
        ChatTestSupport.logout()
        val workerPhone = ChatTestSupport.newPhone()
        ChatTestSupport.start(workerPhone, RoleEnum.WORKER)
        val worker = ChatTestSupport.imIdOf(workerPhone, RoleEnum.WORKER)
        // What the owner creating the community and the worker joining it leave on the server.
        val store = AppRun.startServer().store()
        // The community is written after both users exist, because the helper needs their IM ids.
        val community = community(store, "装修师傅群", "装修", owner, worker)

        ARouter.getInstance().build("/chat/chatParent").withString("groupId", community.groupId).withString("name", community.groupName).navigation()
        val chat = AppRun.next(ChatActivity::class.java)
        val grid = chat.findViewById<RecyclerView>(R.id.rv_members)
        AppRun.waitFor { grid.adapter?.itemCount?.takeIf { it == 3 } } // the two members and the invite cell
        AppRun.idle()
        AppRun.screenshot(chat.window.decorView, "community_chat")
        // Nicknames are compared sorted, so the order of the grid does not affect the result.
        val expected = listOf(ChatTestSupport.nicknameOf(owner), ChatTestSupport.nicknameOf(worker)).sorted()
        assertEquals(expected, names(grid, 2).sorted())

        AppRun.clickText(chat.window.decorView, "查看更多群成员")
        val members = AppRun.next(CommunityMembersActivity::class.java)
        val list = members.findViewById<RecyclerView>(R.id.ry_members_list)
        // The members screen lists only the two people, without the chat grid's invite cell, so
        // the test waits for 2 rather than 3.
        AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
        AppRun.idle()
        AppRun.screenshot(members.window.decorView, "community_members")
        assertEquals(expected, names(list, 2).sorted())
    }

    @Test
    fun messageInOrderGroupIsListedAndUnreadForOthers() {
        val groupId = "22900_finish"
        // employer keeps the first user's IM id so the test can sign back in as them after the
        // worker has sent.
        val employer = ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        ChatGroupManager.joinGroup(groupId)
        ChatTestSupport.idle()

        ChatTestSupport.signIn(RoleEnum.WORKER)
        ChatGroupManager.joinGroup(groupId)
        ChatTestSupport.idle()
        ChatMessageManager.sendTextMessage(null, groupId, "我到工地了")
        ChatTestSupport.idle()
        // single fails unless the worker's own list has exactly one order-group conversation for
        // this id.
        val own = ChatConversationManager.conversationOrderGroupMessages.single { it.groupId == groupId }
        assertEquals("我到工地了", own.content)

        ChatTestSupport.signIn(employer)
        assertEquals(ChatGroupManager.Type.ORDER, ChatGroupManager.getType(groupId))
        // Back as the employer, the worker's one message is unread both in that group and in the
        // total over order groups.
        assertEquals(1, ChatConversationManager.getGroupNoReadCount(groupId))
        assertEquals(1, ChatConversationManager.orderGroupNoReadCount)
    }

    /**
     * A community's history orders: a recruiting order the worker has not opened keeps its label
     * when the worker leaves the screen and comes back.
     */
    @Test
    fun unopenedRecruitingOrderKeepsItsLabelOnReturn() {
        val worker = ChatTestSupport.signIn(RoleEnum.WORKER)
        val store = AppRun.startServer().store()
        val community = community(store, "水电师傅群", "水电", worker)
        // The order is bound to the community by groupId and written under the store's lock, as
        // the helper does; the finally block removes it again so later tests see no leftover
        // order.
        synchronized(store) {
            val order = Store.Order().apply {
                orderNo = "H" + store.newId(); skill = "水电工"; content = "换水管"
                createTime = System.currentTimeMillis(); groupId = community.groupId
            }
            store.orders[order.orderNo] = order
        }
        ARouter.getInstance().build("/chat/communityOrders").withString("groupId", community.groupId)
            .withString("groupName", community.groupName).navigation()
        val screen = Robolectric.buildActivity(CommunityOrderActivity::class.java, AppRun.nextIntent()).setup()
        try {
            val list = screen.get().findViewById<RecyclerView>(R.id.rv_history_orders)
            AppRun.waitFor { list.adapter?.itemCount?.takeIf { it == 1 } }
            // The list is measured and laid out at a fixed 1080 by 1920 before and after the pause
            // and resume, so that row 0 has a view holder to read.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            screen.pause().resume() // away and back: the rows' labels are refreshed
            AppRun.idle()
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            val label = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_label)
            assertEquals(View.VISIBLE, label.visibility)
        } finally {
            screen.pause().stop().destroy()
            synchronized(store) { store.orders.values.removeIf { it.groupId == community.groupId } }
        }
    }

    /** The supplementary answer reaches the order group tagged with the step that asked (1 grab, 2 offer). */
    @Test
    fun supplementaryAnswerCarriesTheStepThatAskedForIt() {
        ChatTestSupport.signIn(RoleEnum.WORKER)
        val model = ChatViewModel()
        // The LiveData value is set only after the request answers, so waitFor polls it; the step
        // asked for comes back as its type.
        model.getSupplementary(AppRun.application, 1)
        assertEquals(1, AppRun.waitFor { model.mSupplementaryDetail.value }.type)
    }

    /** A community as its owner's creating it, and its members' joining, leave it on the server. */
    private fun community(store: Store, name: String, type: String, owner: String, vararg others: String) = synchronized(store) {
        // The groupId is a new store id with a _public suffix. The owner joins at createTime and
        // each other member joins 1 ms after the one before, so with two others the join times are
        // createTime, +1 and +2.
        Store.Community().apply {
            groupId = store.newId() + "_public"
            groupName = name
            ownerImId = owner
            areaCode = DataManager.location.area_code
            workType = type
            maxMemberCount = 500
            createTime = System.currentTimeMillis()
            members[owner] = createTime
            others.forEachIndexed { i, member -> members[member] = createTime + i + 1 }
        }.also { store.communities[it.groupId] = it }
    }
}
