/*
 * Shows a live room's chat feed with an unread badge, an urge button whose taps are batched into
 * one message, and a lane of sliding urge banners from other users. Message and member listeners
 * are registered on attach and removed on detach. Incoming traffic is filtered to mLiveGroupId,
 * turned into display text and appended to mMessages, which the adapter reads. init(liveGroupId)
 * joins the live group and starts the online-count timer, while changeGroupId and changeRole set
 * the seat state that the system-message filter reads. Own and incoming urges meet in the mUrges
 * queue, which mHandler drains one banner at a time.
 */
package com.zaldero.app.live.weight

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.LogUtil
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.adapter.LiveChatAdapter
import com.zaldero.app.chat.weiget.CustomItemAnimator
import com.zaldero.app.live.R
import com.zaldero.app.live.utils.LiveTRTCManager
import kotlinx.android.synthetic.main.include_chat_live_chat.view.*
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The layout is inflated into this view by the init block at the end, after every property above
 * is initialized, so the synthetic view references used by init() exist only from then on.
 */
class LiveChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val logTag by lazy {
        "LiveChatView"
    }

    /**
     * The listeners are lazy, so the instances registered here are the same ones removed on
     * detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ChatMessageManager.setOnMessageListener(mMessageListener)
        ChatGroupManager.setOnGroupListener(mGroupListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both the live group and mGroupId are quit, but only mLiveGroupId is reset. A later
        // init() with the same live id therefore joins again instead of returning early.
        mLiveGroupId?.let {
            if (!it.isNullOrEmpty()) {
                ChatGroupManager.quitGroup(it)
            }
        }
        mGroupId?.let {
            if (!it.isNullOrEmpty()) {
                ChatGroupManager.quitGroup(it)
            }
        }
        mLiveGroupId = null
        // Drops pending urge steps (what 0 and what 1), so a batched own urge that has not yet
        // fired after its 2 second delay is never sent.
        mHandler.removeCallbacksAndMessages(null)
        stopTimer()
        ChatMessageManager.removeOnMessageListener(mMessageListener)
        ChatGroupManager.removeOnGroupListener(mGroupListener)
        // The callbacks are cleared here, so a host that reattaches this view must set them again.
        mOnlineMemberCountListener = null
        mOnNameClickListener = null
    }


    /**
     * Item clicks pass seven fields of the tapped message on, in this order: sender id, avatar,
     * role, sendTo, live chat role, seat index and text.
     */
    private val mAdapter by lazy {
        LiveChatAdapter(context, mMessages) {
            // 避免快速点击2次
            if (!isFastClick()) {
                mOnNameClickListener?.invoke(
                    it.sendUserId,
                    it.sendUserAvatar,
                    it.role.role,
                    it.sendTo,
                    it.liveChatRole.role,
                    it.liveSeatIndex,
                    it.text
                )
            }
        }
    }

    /**
     * Always the first item: mMessages starts with it and clear() puts it back.
     */
    private val mTipsMessage by lazy {
        ChatMessageBean(
            "安全提示：24小时在线巡查，任何传播违法、违规、低俗、暴力等不良信息将会封停账号。",
            MessageType.CHAT_TEXT,
            false
        )
    }

    /**
     * Holds messages appended while the list was not following the bottom. Its size drives the
     * new-message badge, and scrolling to a message removes it.
     */
    private val mNoReadMessages = mutableListOf<ChatMessageBean>()
    private val mMessages =
        mutableListOf(
            mTipsMessage
        )
    private val mMessageListener by lazy {
        object : ChatMessageManager.OnMessageListener {
            /**
             * Returns false for every message of the live group, including system messages it
             * drops, and true for messages of any other group.
             */
            override fun onReceiverMessage(
                userId: String?, groupId: String?, message: ChatMessageBean
            ): Boolean {
                val isCurrentGroup = isCurrentGroup(groupId)
                if (isCurrentGroup) {
                    ChatMessageManager.clearGroupNoReadMessage(groupId)
                    // 系统通知
                    if (message.type == MessageType.LIVE_SYSTEM) {
                        when (message.liveSystemType) {
                            // 主持人开始招工
                            0 -> {
                                // With mSeatIndex 0, types 0 and 1 and the user's own type 5 are
                                // dropped without being shown.
                                if (mSeatIndex == 0) {
                                    return false
                                }
                                message.text = "直播间已开始招工"
                            }
                            // 主持人暂停了招工
                            1 -> {
                                if (mSeatIndex == 0) {
                                    return false
                                }
                                message.text = "直播间已暂停直播招工"
                            }
                            // 切换主持人
                            2 -> message.text =
                                "主持人已替换为${message.liveSystemName}主持"
                            // 私聊
                            3 -> message.text =
                                "主持人和雇主正在私聊"
                            // 已选择工人
                            4 -> message.text =
                                "${if (message.sendTo == ChatManager.getLoginUser()) "您" else "雇主"}已选择工人${message.liveSystemName}"
                            // 已上麦
                            5 -> {
                                // Type 5 is shown only to the user it is addressed to.
                                if (message.sendTo == ChatManager.getLoginUser()) {
                                    if (mSeatIndex == 0) {
                                        return false
                                    }
                                    // The choice uses the local mSeatIndex, but the number comes
                                    // from the message. Seat 1 shows no position; any other seat
                                    // shows liveSystemSeatIndex - 1, so liveSystemSeatIndex 3
                                    // displays position 2.
                                    message.text = if (mSeatIndex == 1) {
                                        "您已上麦"
                                    } else {
                                        "您已上麦,在第${message.liveSystemSeatIndex - 1}位"
                                    }
                                } else {
                                    return false
                                }
                            }
                            else -> return false
                        }
                        // System lines are shown without a sender name.
                        message.sendUserName = null
                    }
                    if (message.type == MessageType.CHAT_TEXT) {
                        addMessage(message, false)
                    }
                    if (message.type == MessageType.LIVE_CHAT) {
                        addMessage(message, false)
                    }
                    if (message.type == MessageType.LIVE_SYSTEM) {
                        addMessage(message, false)
                    }
                    // Urges are not added to the list. They are queued, and the banner step what 0
                    // is restarted at once.
                    if (message.type == MessageType.LIVE_URGE) {
                        mUrges.add(message)
                        mHandler.removeMessages(0)
                        mHandler.sendEmptyMessage(0)
                    }
                }
                return !isCurrentGroup
            }
        }
    }

    private val mGroupListener by lazy {
        object : ChatGroupManager.OnGroupListener {
            override fun onMemberEnter(
                groupId: String, userId: String, avatar: String, name: String
            ) {
                super.onMemberEnter(groupId, userId, avatar, name)
                val isCurrentGroup = isCurrentGroup(groupId)
                if (isCurrentGroup) {
                    getOnlineCount()
                    // Skips the user's own entry and entries in ORDER_TEMP groups. The online
                    // count is refreshed in every case.
                    if (userId != ChatManager.getLoginUser() && ChatGroupManager.getType(groupId) != ChatGroupManager.Type.ORDER_TEMP) {
                        // The last decimal digit of a numeric user id picks the sound and prefix.
                        // For example, id 10021 gives 1, which plays the worker sound and uses the
                        // worker prefix. A non-numeric id gives null and no prefix.
                        val id = userId.toLongOrNull()
                        val i = id?.mod(10)?.toInt()
                        val role = when (i) {
                            1 -> {
                                LiveTRTCManager.playWorkerEnterLive()
                                "工人"
                            }
                            2 -> {
                                LiveTRTCManager.playEmployerEnterLive()
                                "雇主"
                            }
                            else -> ""
                        }
                        // Appended with isSend false, so the list follows only if the user was
                        // already at the bottom.
                        addMessage(
                            ChatMessageBean(
                                "${role}${name}来了", MessageType.LIVE_CHAT, false
                            ),
                            false
                        )
                    }

                }
            }

            override fun onMemberLeave(
                groupId: String, userId: String, avatar: String, name: String
            ) {
                super.onMemberLeave(groupId, userId, avatar, name)
                val isCurrentGroup = isCurrentGroup(groupId)
                if (isCurrentGroup) {
                    getOnlineCount()
                }
            }

        }
    }


    private var mTimer: Timer? = null

    /**
     * Cancels any earlier timer first, so two timers never run at once. The TimerTask calls
     * getOnlineCount at once and then every 60 s on the Timer's own thread; getOnlineCount posts
     * the result back to the view's thread.
     */
    private fun startTimer() {
        stopTimer()
        mTimer = Timer()
        mTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                getOnlineCount()
            }
        }, 0, 60 * 1000)
    }

    private fun stopTimer() {
        mTimer?.purge()
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * mGroupId is used only for detach, clearAndRemove and the same-id check in changeGroupId.
     * Incoming traffic is filtered by mLiveGroupId.
     */
    private var mGroupId: String? = null
    private var mLiveGroupId: String? = null
    private var mOnlineMemberCount = 1
    private var mRole = 0
    /**
     * Read by the system-message filter. It is set by changeRole, changeGroupId and sendMessage,
     * and reset to -1 by init(liveGroupId).
     */
    private var mSeatIndex = -1

    /**
     * A null groupId matches only while no live group is set.
     */
    private fun isCurrentGroup(groupId: String?): Boolean {
        return mLiveGroupId == groupId
    }

    /**
     * Needs the inflated layout, so it runs from the init block after inflation.
     */
    private fun init() {
        // 头像
        iv_avatar.loadImage(AppManager.mRole?.avatar)
        tv_name.text = "${AppManager.mRole?.nickname ?: ""}等不及了，请你快点"
        // Every item animation lasts 100 ms and change animations are off, so inserts animate
        // briefly.
        rv_chat_live.itemAnimator = CustomItemAnimator().apply {
            addDuration = 100
            changeDuration = 100
            moveDuration = 100
            removeDuration = 100
            supportsChangeAnimations = false
        }
        rv_chat_live.initLinearLayoutManager().adapter = mAdapter
        rv_chat_live.setOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // The message at the last visible position is taken off the unread list, and reaching
            // the last item clears the whole list. For example, with 3 unread and one of them
            // shown last on screen, the badge drops to 2.
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                mMessages.getOrNull(manager.findLastVisibleItemPosition())?.let {
                    mNoReadMessages.remove(it)
                    showNewCount()
                }
                if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    mNoReadMessages.clear()
                    showNewCount()
                }
            }
        })
        // Tapping the badge jumps to the bottom, which also clears the unread list.
        ll_new_count.setOnClickListener {
            scrollToBottom()
        }
        ll_urge.setOnClickListener {
            showUrge()
        }
    }

    private var mUrgeCount = 0
    /**
     * Taps are ignored while the hide animation runs; mAnimator is set only by hideMyUrge. Each
     * accepted tap raises mUrgeCount and pushes step what 1 back to 2 s later, so taps less than 2
     * s apart form one urge. For example, 12 quick taps send a single urge with count 12.
     */
    fun showUrge() {
        // 动画还在执行
        if (mAnimator?.isRunning == true) {
            return
        }
        mUrgeCount++
        val cover = if (AppManager.mUserType == RoleEnum.WORKER.role) {
            when {
                mUrgeCount >= 100 -> R.drawable.ic_live_urge_3
                mUrgeCount >= 10 -> R.drawable.ic_live_urge_2
                else -> R.drawable.ic_live_urge_1
            }
        } else {
            AppManager.mRole?.avatar
        }
        // 头像
        iv_avatar.loadImage(cover)
        showMyUrge()
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, 2 * 1000)
    }

    /**
     * Queue of pending banners shared by incoming urges and the user's own. The head is removed
     * once it is shown.
     */
    private val mUrges = CopyOnWriteArrayList<ChatMessageBean>()
    /**
     * Built with the looper of the constructing thread, so every step runs on the thread that
     * created the view.
     */
    private val mHandler: Handler = Handler(Handler.Callback {
        when (it.what) {
            // 显示他人通知
            0 -> {
                val ll = findViewById<LinearLayout>(R.id.ll_show_urge)
                ll?.let { _ ->
                    if (ll.childCount == 0 && mUrges.isNotEmpty()) {
                        mUrges[0].let {
                            createUrge(
                                it.sendUserAvatar ?: "",
                                it.sendUserName ?: "",
                                it.role.role,
                                it.liveUrgeCount
                            )
                        }
                        mUrges.removeAt(0)
                    }
                    // While urges are waiting, this step polls again each second. The end of each
                    // banner's animation also restarts it at once.
                    if (mUrges.isNotEmpty()) {
                        it.target.sendEmptyMessageDelayed(0, 1 * 1000)
                    }
                }
            }
            // 显示自己的并发送通知
            1 -> {
                // The own urge is queued like the others so it also appears in the lane. It is
                // then sent to the live group with the batched count. Hiding the own panel resets
                // the count to 0 only when that animation ends, so the value sent is the full
                // batch.
                mUrges.add(
                    ChatMessageBean.createLiveUrge(
                        mUrgeCount
                    )
                )
                it.target.removeMessages(0)
                it.target.sendEmptyMessage(0)
                ChatMessageManager.sendLiveUrgeMessage(mLiveGroupId, mUrgeCount)

                hideMyUrge()
            }
        }
        // Every message is reported as handled.
        true
    })

    private var mOnlineMemberCountListener: ((count: Int) -> Unit)? = null

    /**
     * A count of -1 keeps the previous value. The reported value is never below 1, so a count of 0
     * is reported as 1.
     */
    private fun getOnlineCount() {
        ChatGroupManager.getOnlineMemberCount(mLiveGroupId ?: "") { count ->
            post {
                if (count != -1) {
                    mOnlineMemberCount = count
                }
                mOnlineMemberCountListener?.invoke(mOnlineMemberCount.coerceAtLeast(1))
                LogUtil.log(logTag, "$mLiveGroupId 直播间  当前在线人数:${mOnlineMemberCount.coerceAtLeast(1)}")
            }
        }
    }

    /**
     * The same id returns early. Otherwise the old live group is quit and the new one joined, with
     * the count refreshed only when joining succeeds. Count, role and seat are then reset and the
     * 60 s timer restarts.
     */
    fun init(liveGroupId: String) {
        if (mLiveGroupId == liveGroupId) {
            return
        }
        mLiveGroupId?.let {
            if (!it.isNullOrEmpty()) {
                ChatGroupManager.quitGroup(it)
            }
        }
        mLiveGroupId = liveGroupId
        ChatGroupManager.joinGroup(mLiveGroupId) {
            if (it) {
                getOnlineCount()
            }
        }
        mOnlineMemberCount = 0
        mRole = 0
        mSeatIndex = -1
        startTimer()
    }

    /**
     * The same id returns at once and keeps role and seat. A new id sets both and resets the list
     * to the tips line.
     */
    fun changeGroupId(groupId: String, role: Int = 0, seatIndex: Int = -1) {
        if (mGroupId == groupId) {
            return
        }
        mGroupId = groupId
        changeRole(role, seatIndex)
        clear()
    }

    fun changeRole(role: Int, seatIndex: Int) {
        mRole = role
        mSeatIndex = seatIndex
    }

    /**
     * Resets the list to the tips line, scrolls to it and hides the badge; stored messages are
     * kept.
     */
    fun clear() {
        mMessages.clear()
        mMessages.add(mTipsMessage)
        mAdapter.notifyDataSetChanged()
        (rv_chat_live.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            mAdapter.itemCount - 1, 0
        )
        mNoReadMessages.clear()
        showNewCount()
    }

    /**
     * Also deletes the stored messages and conversation of mGroupId, not those of the live group.
     */
    fun clearAndRemove() {
        clear()
        ChatMessageManager.removeAllGroupMessage(mGroupId)
        ChatConversationManager.removeConversation(ChatManager.groupIdToConversationId(mGroupId))
    }

    /**
     * The local copy is appended with isSend true, so the list always jumps to the bottom.
     */
    fun sendMessage(role: Int, seatIndex: Int, content: String) {
        mRole = role
        mSeatIndex = seatIndex
        ChatMessageManager.sendLiveChatMessage(mLiveGroupId, role, seatIndex, content)
        addMessage(ChatMessageBean.createLiveChat(ChatManager.getLoginUser(), content, role, seatIndex))
    }


    fun setShowUrge(isShow: Boolean) {
        ll_urge.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    /**
     * With isSend false, the list follows only when the item before the newest was the last
     * visible one. For example, after an insert makes itemCount 8, a last visible position of 6
     * scrolls but 4 does not. Following clears the unread list, and the badge is refreshed either
     * way.
     */
    private fun scrollToBottom(isSend: Boolean = true) {
        rv_chat_live?.let {
            val manager = it.layoutManager as LinearLayoutManager
            if (isSend || manager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount - 1) {
                it.stopScroll()
                manager.scrollToPositionWithOffset(mAdapter.itemCount - 1, 0)
                mNoReadMessages.clear()
            }
            showNewCount()
        }
    }

    private fun showNewCount() {
        val count = mNoReadMessages.size
        ll_new_count.visibility = if (count > 0) {
            tv_new_count.text = "${count}条新消息"
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Appends the message, notifies the insert at the new last index, then scrolls if allowed. The
     * message is counted as unread when, after that, the item before it is not reported as the
     * last visible one.
     */
    private fun addMessage(msg: ChatMessageBean, isSend: Boolean = true) {
        mMessages.add(msg)
        mAdapter.notifyItemInserted(mAdapter.itemCount - 1)
        scrollToBottom(isSend)
        val manager = rv_chat_live.layoutManager as LinearLayoutManager
        if (manager.findLastVisibleItemPosition() + 1 != mAdapter.itemCount - 1) {
            mNoReadMessages.add(msg)
            showNewCount()
        }
    }


    /**
     * Set only during the hide slide and reset to null when it ends; showUrge checks it to ignore
     * taps in the meantime.
     */
    private var mAnimator: Animator? = null

    /** 我的 开始 **/
    private fun showMyUrge() {
        // Slides the own panel in from one panel-width to the left, but only when it is hidden.
        // measure(0, 0) supplies the unspecified-size width needed before layout.
        if (ll_my_urge.visibility == GONE) {
            ll_my_urge.measure(0, 0)
            val ofFloat = ObjectAnimator.ofFloat(
                ll_my_urge, "translationX", -ll_my_urge.measuredWidth.toFloat(), 0f
            )
            ofFloat.duration = 500L
            ofFloat.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    ll_my_urge.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
            ofFloat.start()
        }
        // The count pulses from 0.8 to 1.0 over 300 ms. Text and color update only at the end, so
        // they show the count at that moment.
        val scaleXAnimator = ObjectAnimator.ofFloat(
            tv_count, "scaleX", 0.8f, 1.0f
        )
        val scaleYAnimator = ObjectAnimator.ofFloat(
            tv_count, "scaleY", 0.8f, 1.0f
        )

        val animatorSet = AnimatorSet()

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.duration = 300L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                tv_count.text = mUrgeCount.toString()
                tv_count.setTextColor(getUrgeColor(mUrgeCount))
                tv_multiplication.setTextColor(getUrgeColor(mUrgeCount))
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }

        })
        animatorSet.start()
    }

    private fun hideMyUrge() {
        // Only a visible panel slides out. At the end it is hidden, the count returns to 0, and
        // the worker icon goes back to ic_live_urge_1 because the count is now 0.
        if (ll_my_urge.visibility == VISIBLE) {
            ll_my_urge.measure(0, 0)
            mAnimator =
                ObjectAnimator.ofFloat(
                    ll_my_urge,
                    "translationX",
                    0f,
                    -ll_my_urge.measuredWidth.toFloat()
                )
            mAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    ll_my_urge.visibility = GONE
                    mUrgeCount = 0
                    tv_count.text = mUrgeCount.toString()
                    tv_count.setTextColor(getUrgeColor(mUrgeCount))
                    tv_multiplication.setTextColor(getUrgeColor(mUrgeCount))
                    val cover = if (AppManager.mUserType == RoleEnum.WORKER.role) {
                        when {
                            mUrgeCount >= 100 -> R.drawable.ic_live_urge_3
                            mUrgeCount >= 10 -> R.drawable.ic_live_urge_2
                            else -> R.drawable.ic_live_urge_1
                        }
                    } else {
                        AppManager.mRole?.avatar
                    }
                    // 头像
                    iv_avatar.loadImage(cover)
                    mAnimator = null
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
            mAnimator?.duration = 500L
            mAnimator?.start()
        }

    }

    /**
     * Three bands: 100 and more, 10 to 99, and below 10. For example, 57 gives #FFA800.
     */
    private fun getUrgeColor(urgeCount: Int): Int {
        return if (urgeCount >= 100) {
            context.color("#FF7354")
        } else if (urgeCount >= 10) {
            context.color("#FFA800")
        } else {
            context.color("#FFCF00")
        }
    }

    private var mOnNameClickListener: ((String?, String?, String?, String?, Int?, Int?, String?) -> Unit)? =
        null


    /**
     * Receives the seven fields passed on by the adapter click; cleared on detach.
     */
    fun setOnNameClickListener(listener: ((String?, String?, String?, String?, Int?, Int?, String?) -> Unit)?) {
        this.mOnNameClickListener = listener
    }

    /**
     * Called with the online count, never below 1, after each refresh; cleared on detach.
     */
    fun setOnlineMemberCountListener(listener: ((count: Int) -> Unit)?) {
        this.mOnlineMemberCountListener = listener
    }


    /** 我的 结束 **/

    private fun createUrge(avatar: String, name: String, role: String, urgeCount: Int) {
        // Builds a banner for a queued urge. Worker senders get a count-based icon and others
        // their avatar, and the text and count are colored by getUrgeColor.
        val urgeView = context.layout(R.layout.include_chat_urge)
        val cover = if (role == RoleEnum.WORKER.role) {
            when {
                urgeCount >= 100 -> R.drawable.ic_live_urge_3
                urgeCount >= 10 -> R.drawable.ic_live_urge_2
                else -> R.drawable.ic_live_urge_1
            }
        } else {
            avatar
        }
        // 头像
        urgeView.findViewById<ImageView>(R.id.iv_avatar).loadImage(cover)
        urgeView.findViewById<TextView>(R.id.tv_name).text = "${name}等不及了，请你快点"
        val color = getUrgeColor(urgeCount)
        urgeView.findViewById<TextView>(R.id.tv_multiplication).setTextColor(color)
        urgeView.findViewById<TextView>(R.id.tv_count).setTextColor(color)
        urgeView.findViewById<TextView>(R.id.tv_count).text = urgeCount.toString()

        // The banner is fixed at 24 dp high and as wide as its unspecified measure.
        urgeView.measure(0, 0)
        val layoutParams = LinearLayout.LayoutParams(
            urgeView.measuredWidth, 24.toDp()
        )
        ll_show_urge.addView(urgeView, layoutParams)
        // Moves from this view's right edge to fully off the left over 6 s.
        val ofFloat = ObjectAnimator.ofFloat(
            urgeView, "translationX", width.toFloat(), -urgeView.measuredWidth.toFloat()
        )
        ofFloat.duration = 6000L
        ofFloat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // Removing the banner empties the lane, so restarting step what 0 shows the next
            // queued urge without waiting for the 1 s poll.
            override fun onAnimationEnd(animator: Animator) {
                ll_show_urge.removeView(urgeView)
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessage(0)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })
        ofFloat.start()
    }
    /** 他们的 结束 **/

    // 在所有属性初始化之后再加载布局
    init {
        context.layout(R.layout.include_chat_live_chat, this, true)
        init()
    }
}
