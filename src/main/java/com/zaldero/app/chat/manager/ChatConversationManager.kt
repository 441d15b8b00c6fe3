/*
 * Keeps an in-memory copy of the IM conversation list and derives from it the system, non-system,
 * customer-service and order-group lists plus the unread totals. Data arrives three ways. refresh
 * pages through the whole list. The IM listener merges changed conversations in update. Local
 * actions such as pinning, deleting or recording a temp time edit the list directly. Each path
 * ends in rebuild, which re-sorts, regroups, recounts and notifies the registered listeners. init
 * must run first to hook the IM listener and the clear handler, which empties everything and
 * unhooks until the next init.
 */
package com.zaldero.app.chat.manager

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.constant.ChatConstant
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatGroupManager.Type
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 会话列表：从 IM 读取会话，按类型分组（全部、系统、客服、订单群），统计未读数并通知界面。
 *
 * The lists handed out keep their identity, so adapters built on them only need a notify after
 * [OnConversationListener.onConversationChange].
 */
object ChatConversationManager {

    private const val TAG = "ChatConversationManager"

    interface OnConversationListener {
        /** 查询到单个会话（[getConveration]、置顶变化） */
        fun onConversation(conversation: ChatConversationMessageBean) {}

        /** 会话列表变化 */
        fun onConversationChange() {}

        /** 这些会话发生了变化 */
        fun onChange(conversationIds: List<String>) {}

        /** 未读总数变化 */
        fun onNoReadCountChange(noReadCount: Int) {}

        /** 系统消息、社群未读数变化 */
        fun onNoReadCountChange(systemNoReadCount: Int, communityNoReadCount: Int) {}
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener may remove itself inside a
     * callback without breaking the loop.
     */
    private val mOnConversationListeners = CopyOnWriteArrayList<OnConversationListener>()

    /** 全部会话（置顶在前，其余按 orderKey 从新到旧） */
    private val mConversations = mutableListOf<ChatConversationMessageBean>()
    /**
     * The four lists below are filtered copies of mConversations. rebuild refills them together,
     * and they keep the same order.
     */
    private val mSystemConversations = mutableListOf<ChatConversationMessageBean>()
    private val mCustomerServiceConversations = mutableListOf<ChatConversationMessageBean>()
    private val mNoSystemConversations = mutableListOf<ChatConversationMessageBean>()
    private val mOrderGroupConversations = mutableListOf<ChatConversationMessageBean>()

    /** 已从 IM 读取过会话列表（登录后第一次有界面关心时读取） */
    private var isLoaded = false

    /** 临时订单群里自己最后发言的时间，排序时与最后一条消息时间取较新者 */
    private val mTempLastTimes = mutableMapOf<String, Long>()

    /**
     * Sum of noReadCount over every conversation, system ones included; recomputed on each
     * rebuild.
     */
    var noReadCount: Int = 0
        private set
    var systemNoReadCount: Int = 0
        private set
    /**
     * The JvmName keeps this getter's JVM name apart from the explicit
     * getCommunityGroupNoReadCount below, which would otherwise clash;
     * conversationOrderGroupMessages does the same.
     */
    @get:JvmName("communityGroupNoReadCountValue")
    var communityGroupNoReadCount: Int = 0
        private set
    /**
     * Recomputed like the others but has no callback of its own; it is read through its getter.
     */
    var orderGroupNoReadCount: Int = 0
        private set

    fun getCommunityGroupNoReadCount(): Int = communityGroupNoReadCount

    @get:JvmName("conversationOrderGroupMessagesValue")
    val conversationOrderGroupMessages: MutableList<ChatConversationMessageBean>
        get() = mOrderGroupConversations

    fun getConversationOrderGroupMessages(): MutableList<ChatConversationMessageBean> = mOrderGroupConversations

    /**
     * These return the live lists, the same objects rebuild refills, not copies.
     */
    fun getConversationMessages(): MutableList<ChatConversationMessageBean> = mConversations

    fun getConversationSystemMessages(): MutableList<ChatConversationMessageBean> = mSystemConversations

    fun getConversationCustomerServiceMessages(): MutableList<ChatConversationMessageBean> = mCustomerServiceConversations

    fun getConversationNoSystemMessages(): MutableList<ChatConversationMessageBean> = mNoSystemConversations

    /** The IM's conversation listener, removed on clear so that a new chat start adds it only once. */
    private val mImConversationListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            update(conversationList)
        }

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            update(conversationList)
        }
    }

    /**
     * The clear handler drops the listeners before emptying the lists, so the final rebuild
     * notifies no one. It also resets isLoaded so the next listener loads again.
     */
    fun init() {
        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            mOnConversationListeners.clear()
            mTempLastTimes.clear()
            isLoaded = false
            rebuild(emptyList())
            V2TIMManager.getConversationManager().removeConversationListener(mImConversationListener)
        }
        V2TIMManager.getConversationManager().addConversationListener(mImConversationListener)
        refresh()
    }

    fun setOnConversationListener(listener: OnConversationListener) {
        mOnConversationListeners.add(listener)
        // isLoaded only turns true when a paged load finishes, so a listener added while a load is
        // still running starts another one.
        if (!isLoaded) refresh()
    }

    fun removeOnConversationListener(listener: OnConversationListener) {
        mOnConversationListeners.remove(listener)
    }

    /**
     * 重新拉取全部会话（分页直到结束）
     */
    fun refresh() {
        val all = mutableListOf<ChatConversationMessageBean>()
        // Each page is fetched from the previous page's nextSeq, 100 at a time, and the results
        // are gathered in all. For example, 250 conversations take three calls (100, 100, 50) and
        // a single rebuild at the end.
        fun load(nextSeq: Long) {
            V2TIMManager.getConversationManager().getConversationList(nextSeq, 100,
                object : V2TIMValueCallback<V2TIMConversationResult> {
                    override fun onSuccess(result: V2TIMConversationResult?) {
                        result?.conversationList?.forEach { c -> toBean(c)?.let { all.add(it) } }
                        // A null result is taken as the end. isLoaded is set before rebuild, so
                        // listeners notified there already see it true.
                        if (result == null || result.isFinished) {
                            isLoaded = true
                            rebuild(all)
                        } else {
                            load(result.nextSeq)
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        // Pages gathered before the error are discarded.
                        LogUtil.log(TAG, "获取会话失败:$code $desc")
                        // The current lists stay; listeners still hear back so a refresh ends.
                        notifyChange()
                    }
                })
        }
        load(0)
    }

    /** 名称、备注等变化后重绘会话列表 */
    fun notifyChange() {
        mOnConversationListeners.forEach { it.onConversationChange() }
    }

    /**
     * 查询单个会话，结果通过 [OnConversationListener.onConversation] 回调；没有该会话时不回调
     */
    fun getConveration(conversationId: String?) {
        if (conversationId.isNullOrEmpty()) return
        V2TIMManager.getConversationManager().getConversation(conversationId,
            object : V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(conversation: V2TIMConversation?) {
                    // A conversation of a live group maps to null and, like a null result, is not
                    // reported.
                    val bean = conversation?.let { toBean(it) } ?: return
                    mOnConversationListeners.forEach { it.onConversation(bean) }
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.log(TAG, "获取会话失败:$code $desc")
                }
            })
    }

    /** 置顶或取消置顶 */
    fun setConversationTop(conversationId: String?, isTop: Boolean) {
        if (conversationId.isNullOrEmpty()) return
        V2TIMManager.getConversationManager().pinConversation(conversationId, isTop, object : V2TIMCallback {
            override fun onSuccess() {
                // The local flag is changed and the list re-sorted at once. The fetch that follows
                // reports the IM's own copy through onConversation, also after a failure, so the
                // UI can show the real pin state.
                mConversations.find { it.id == conversationId }?.let {
                    it.isTop = isTop
                    rebuild(mConversations.toList())
                }
                getConveration(conversationId)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.log(TAG, "置顶失败:$code $desc")
                getConveration(conversationId)
            }
        })
    }

    /** 删除会话（本地列表立即移除） */
    fun removeConversation(conversationId: String?) {
        if (conversationId.isNullOrEmpty()) return
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {}

            override fun onError(code: Int, desc: String?) {
                LogUtil.log(TAG, "删除会话失败:$code $desc")
            }
        })
        // Runs right after the request is sent, not in onSuccess, so the row disappears even if
        // the IM delete later fails.
        rebuild(mConversations.filter { it.id != conversationId })
    }

    /** 记录在临时订单群里发言的时间 */
    fun saveTempLastTime(groupId: String, time: Long) {
        // The time is kept for conversations that toBean builds later, and raises an existing
        // conversation's orderKey only if it is newer. For example, orderKey 100 with time 120
        // becomes 120; with time 90 it stays 100.
        mTempLastTimes[groupId] = time
        mConversations.find { it.groupId == groupId }?.let {
            it.orderKey = maxOf(it.orderKey, time)
            rebuild(mConversations.toList())
        }
    }

    fun searchConversation(keyword: String?): MutableList<ChatConversationMessageBean> {
        if (keyword.isNullOrEmpty()) return mutableListOf()
        // Case-sensitive substring match on remarkName. Conversations without one never match, and
        // the result is a new list, not the live one.
        return mConversations.filter { it.remarkName?.contains(keyword) == true }.toMutableList()
    }

    fun getConversationName(conversationId: String?): String? =
        mConversations.find { it.id == conversationId }?.remarkName

    fun getConversationAvatar(conversationId: String?): String? =
        mConversations.find { it.id == conversationId }?.avatar

    /**
     * A null or empty groupId matches nothing, so one-to-one conversations without a group are
     * never returned.
     */
    fun getGroupName(groupId: String?): String? =
        mConversations.find { !groupId.isNullOrEmpty() && it.groupId == groupId }?.remarkName

    fun getGroupAvatar(groupId: String?): String? =
        mConversations.find { !groupId.isNullOrEmpty() && it.groupId == groupId }?.avatar

    fun getGroupNoReadCount(groupId: String?): Int =
        mConversations.find { !groupId.isNullOrEmpty() && it.groupId == groupId }?.noReadCount ?: 0

    /**
     * 除 [conversationId] 以外所有会话的未读数；[includeSystem] 为 false 时也不算系统消息
     */
    fun getOtherNoReadCount(conversationId: String?, includeSystem: Boolean = true): Int =
        mConversations.filter { it.id != conversationId && (includeSystem || !isSystem(it)) }.sumOf { it.noReadCount }

    /**
     * 会话列表里显示的最后一条消息内容
     */
    fun getConversionContent(message: V2TIMMessage?): String {
        if (message == null) return ""
        val bean = ChatMessageManager.toMessage(message)
        // bean.send marks a message sent by this user; otherwise the sender's name is used, with a
        // fallback when it is missing.
        if (bean.revoke) {
            return if (bean.send) "你撤回了一条消息" else "${bean.sendUserName ?: "对方"}撤回了一条消息"
        }
        return when (bean.type) {
            MessageType.CHAT_TEXT, MessageType.LIVE_CHAT -> bean.text ?: ""
            MessageType.CHAT_IMAGE -> "[图片]"
            MessageType.CHAT_VIDEO -> "[视频]"
            MessageType.CHAT_VOICE, MessageType.CHAT_QUICK_VOICE -> "[语音]"
            MessageType.CHAT_MAP -> "[地图]"
            MessageType.CHAT_ORDER_LOCATION -> "[接送地点]"
            // An admin message prefers its title, then its content, then a fixed placeholder.
            MessageType.CHAT_ADMIN -> bean.adminTitle ?: bean.adminContent ?: "[系统消息]"
            MessageType.CHAT_CUSTOMER_SERVICE_ORDER, MessageType.CHAT_EMPLOYER_ORDER,
            MessageType.CHAT_ORDER, MessageType.CHAT_SINGLE_ORDER, MessageType.CHAT_COMMUNITY_ORDERS -> "[订单]"
            MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH -> "[已确认订单]"
            MessageType.CHAT_VOICE_CALL -> "[语音通话]"
            MessageType.CHAT_VIDEO_CALL -> "[视频通话]"
            else -> ""
        }
    }

    /* ================== 内部 ================== */

    private fun isSystem(bean: ChatConversationMessageBean) =
        bean.userId == ChatConstant.SYSTEM_USER || bean.role == MessageRole.ADMIN

    /** 客服的IM ID尾号为3 */
    private fun isCustomerService(bean: ChatConversationMessageBean) =
        bean.isUser && bean.userId?.lastOrNull() == '3'

    /**
     * 把IM会话转为列表项；直播群的会话不进列表
     */
    private fun toBean(conversation: V2TIMConversation): ChatConversationMessageBean? {
        val groupId = conversation.groupID
        // Live-group conversations are dropped here, so every list, count and onChange id set
        // leaves them out.
        if (!groupId.isNullOrEmpty() && ChatGroupManager.getType(groupId) == Type.LIVE) return null
        val last = conversation.lastMessage
        // The system user is forced to ADMIN; for others the role comes from the last message's
        // custom data, or is null.
        val role = if (conversation.userID == ChatConstant.SYSTEM_USER) MessageRole.ADMIN else senderRole(last)
        // The newest message orders the list.
        var orderKey = last?.timestamp ?: 0L
        // A recorded temp time raises the key: a last message at 100 and a temp time of 120 give
        // 120.
        if (!groupId.isNullOrEmpty()) mTempLastTimes[groupId]?.let { orderKey = maxOf(orderKey, it) }
        return ChatConversationMessageBean(
            conversation.conversationID,
            conversation.userID,
            groupId,
            conversation.showName,
            conversation.faceUrl,
            conversation.unreadCount,
            last?.sender,
            last?.nickName,
            last?.faceUrl,
            getConversionContent(last),
            (last?.timestamp ?: 0L) * 1000,
            conversation.isPinned,
            role,
            orderKey
        )
    }

    private fun senderRole(message: V2TIMMessage?): MessageRole? {
        // Only custom messages carry the JSON. Any parse failure, or a role that no MessageRole
        // matches, gives null.
        val data = message?.customElem?.data ?: return null
        return try {
            val role = Gson().fromJson(String(data), ChatMessageContentBean::class.java).user?.role
            MessageRole.values().find { it.role == role }
        } catch (e: Exception) {
            null
        }
    }

    private fun update(conversationList: List<V2TIMConversation>?) {
        // An empty or null batch changes nothing and notifies no one.
        if (conversationList.isNullOrEmpty()) return
        val changed = conversationList.mapNotNull { toBean(it) }
        val ids = changed.mapNotNull { it.id }
        // Changed conversations go first, so within the same second the latest one leads.
        rebuild(changed + mConversations.filter { it.id !in ids })
        // onChange gets the ids of the converted conversations, after onConversationChange has
        // already fired inside rebuild.
        mOnConversationListeners.forEach { it.onChange(ids) }
    }

    /**
     * 排序、分组并重算未读数，然后通知
     */
    private fun rebuild(list: List<ChatConversationMessageBean>) {
        // sortedWith is stable: pinned conversations come first, then the bean's own ordering, and
        // ties keep their input order, which update relies on. The result is a new list built
        // before the clears below, so the input may be a copy of mConversations.
        val sorted = list.sortedWith(compareByDescending<ChatConversationMessageBean> { it.isTop }.thenBy { it })
        mConversations.clear()
        mConversations.addAll(sorted)
        mSystemConversations.clear()
        mSystemConversations.addAll(sorted.filter { isSystem(it) })
        mNoSystemConversations.clear()
        mNoSystemConversations.addAll(sorted.filter { !isSystem(it) })
        mCustomerServiceConversations.clear()
        mCustomerServiceConversations.addAll(sorted.filter { isCustomerService(it) })
        mOrderGroupConversations.clear()
        mOrderGroupConversations.addAll(sorted.filter {
            val type = ChatGroupManager.getType(it.groupId)
            type == Type.ORDER_TEMP || type == Type.ORDER
        })

        val oldNoReadCount = noReadCount
        val oldSystemNoReadCount = systemNoReadCount
        val oldCommunityNoReadCount = communityGroupNoReadCount
        // Example: unread 2 in a system chat, 5 in a community group and 1 elsewhere give 8 in
        // all, 2 system and 5 community.
        noReadCount = sorted.sumOf { it.noReadCount }
        systemNoReadCount = mSystemConversations.sumOf { it.noReadCount }
        communityGroupNoReadCount = sorted.filter { ChatGroupManager.getType(it.groupId) == Type.COMMUNITY }.sumOf { it.noReadCount }
        orderGroupNoReadCount = mOrderGroupConversations.sumOf { it.noReadCount }

        mOnConversationListeners.forEach { it.onConversationChange() }
        // onConversationChange always fires. The count callbacks fire only when their totals
        // changed, and the two-argument one fires when either the system or the community count
        // changed.
        if (oldNoReadCount != noReadCount) {
            mOnConversationListeners.forEach { it.onNoReadCountChange(noReadCount) }
        }
        if (oldSystemNoReadCount != systemNoReadCount || oldCommunityNoReadCount != communityGroupNoReadCount) {
            mOnConversationListeners.forEach { it.onNoReadCountChange(systemNoReadCount, communityGroupNoReadCount) }
        }
    }
}
