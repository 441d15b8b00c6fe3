/*
 * Binds a chat list row that shows an employer's order card, either on the right side for the
 * user's own message, on the left side for a received one, or as a one-line revoke notice.
 * bindView picks the branch from isSend and isRevoke. initSend or initReceiver then look up that
 * side's views and pass them to the shared init, which fills the avatar, the card and the bottom
 * requirement strip from bean.employerOrder. On both sides a tap reports the order number to the
 * adapter listener, and a long press opens a popup whose chosen index selects an action. resend
 * swaps a failed message in the list for a fresh copy and sends it again.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.mmkv.MMKV
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager

/**
 * Description: 雇主订单
 */
object EmployerOrderType : ItemType<ChatMessageBean> {
    override fun getContentView() = R.layout.listitem_chat_employer_order


    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        val timeText = view.findViewById<TextView>(R.id.tv_time)
        // The previous row's message is null at position 0, because getOrNull returns null for
        // index -1, and also when list is null. It is passed to computingTime together with this
        // message.
        val lastBean = list?.getOrNull(position - 1)
        computingTime(timeText, bean, lastBean)
        // Each branch hides the opposite side's container and sets tv_revoke on every bind. Rows
        // are recycled, so a visibility left unset would keep whatever the row last showed.
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                // 取消弹窗
                val contentView = view.findViewById<ShapeLinearLayout>(R.id.ll_content_right)
                // dismissPop gets the right-hand content view, which is the same view that
                // initSend anchors its long-press popup to.
                dismissPop(contentView)
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                if (bean.isGroup) {
                    // In a group, the notice names the sender through RemarkManager using sendTo
                    // and sendUserName. In a one-to-one chat, a generic notice is shown.
                    val remark = RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
                    view.findViewById<TextView>(R.id.tv_revoke).text = "${remark}撤回了一条消息"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                }
                val contentView = view.findViewById<ShapeLinearLayout>(R.id.ll_content_left)
                dismissPop(contentView)
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        }
    }

    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initSend(recyclerView, view, position, bean, list)

        val rightHeadView = view.findViewById<XEGHeadView>(R.id.iv_head_right)
        val cardView = view.findViewById<OrderCardView>(R.id.ll_card_right)
        val llBottom = view.findViewById<LinearLayout>(R.id.ll_bottom_right)
        val settlement = view.findViewById<ShapeTextView>(R.id.tv_settlement_right)
        val tvSex = view.findViewById<TextView>(R.id.tv_sex_right)
        val tvAge = view.findViewById<TextView>(R.id.tv_age_right)

        init(bean, rightHeadView, cardView, llBottom, settlement, tvSex, tvAge)

        // The error icon follows isError and the progress bar follows isSending, each on its own.
        // A bean with both flags false shows neither.
        view.findViewById<ImageView>(R.id.iv_error).visibility =
            if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress).visibility =
            if (bean.isSending) View.VISIBLE else View.GONE
        // Tapping the error icon runs resend, which removes this bean from list and appends a new
        // copy.
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            resend(recyclerView, bean, list)
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_content_right).setOnClickListener {
            // The listener receives the EMPLOYER_ORDER type and the order number, which is null
            // when employerOrder is null. Nothing happens if getAdapter returns null or the
            // adapter has no listener.
            getAdapter(recyclerView)?.listener?.invoke(ItemType.Type.EMPLOYER_ORDER, bean.employerOrder?.orderNo, null)
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_content_right).setOnLongClickListener {
            val contentView = view.findViewById<ShapeLinearLayout>(R.id.ll_content_right)
            // The second argument is true for the sender side, and isAllowRevoke decides the
            // third. Index 0 from the popup deletes the message and index 1 revokes it; any other
            // index is ignored.
            showPopup(contentView, true, isAllowRevoke(bean), false, false) {
                when (it) {
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }
                    1 -> {
                        revokeMessage(recyclerView, position, bean)
                    }
                }
            }
            // Returning true consumes the long press, so the click listener above does not also
            // fire.
            true
        }
    }

    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initReceiver(recyclerView, view, position, bean, list)

        val leftHeadView = view.findViewById<XEGHeadView>(R.id.iv_head_left)
        val cardView = view.findViewById<OrderCardView>(R.id.ll_card_left)
        val llBottom = view.findViewById<LinearLayout>(R.id.ll_bottom_left)
        val settlement = view.findViewById<ShapeTextView>(R.id.tv_settlement_left)
        val tvSex = view.findViewById<TextView>(R.id.tv_sex_left)
        val tvAge = view.findViewById<TextView>(R.id.tv_age_left)

        init(bean, leftHeadView, cardView, llBottom, settlement, tvSex, tvAge)

        // Only group chats show the sender's name row, filled from RemarkManager, and they hide
        // the role tag. In one-to-one chats the whole name row is hidden.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.VISIBLE
            // 显示群昵称
            val remark = RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left).text = remark
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
            // 隐藏角色标签
            view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.GONE
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_content_left).setOnClickListener {
            getAdapter(recyclerView)?.listener?.invoke(ItemType.Type.EMPLOYER_ORDER, bean.employerOrder?.orderNo, null)
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_content_left)
            .setOnLongClickListener {
                val contentView = view.findViewById<ShapeLinearLayout>(R.id.ll_content_left)
                // Received messages get only the delete action: the revoke flag is passed as false
                // and only index 0 is handled.
                showPopup(contentView, false, false, false, false) {
                    when (it) {
                        0 -> {
                            deleteMessage(recyclerView, list, bean)
                        }
                    }
                }
                true
            }
    }

    /**
     * Both sides share this method, and the caller passes either the left or the right views. If
     * employerOrder is null, only the avatar is set and the card and bottom strip are left
     * untouched.
     */
    private fun init(
        bean: ChatMessageBean,
        headView: XEGHeadView,
        cardView: OrderCardView,
        llBottom: LinearLayout,
        settlement: TextView,
        tvSex: TextView,
        tvAge: TextView,
    ) {
        headView.setData(
            XEGHeadView.HeadBean(
                bean.role.role,
                bean.sendUserId,
                bean.sendUserAvatar
            )
        )
        if (bean.employerOrder != null) {
            // offerType 1 shows "￥" followed by totalSalary.toMoney(). Any other offerType, for
            // example 2, shows the worker-quote label instead of an amount.
            val totalSalary =
                if (bean.employerOrder!!.offerType == 1) "￥${bean.employerOrder!!.totalSalary.toMoney()}" else "工人报价"
            // The card always uses the EMPLOYER role, whatever bean.role is; bean.role is used
            // only for the avatar. currentDate reads SERVICE_TIMESTAMP from the default MMKV
            // store. It falls back to 0 when the key is missing and becomes null if defaultMMKV()
            // returns null.
            val cardBean = OrderCardView.OrderCardBean(
                RoleEnum.EMPLOYER.role,
                bean.employerOrder!!.orderSource,
                content = bean.employerOrder!!.content,
                startDate = bean.employerOrder!!.workStartTime,
                endDate = bean.employerOrder!!.workEndTime,
                // 服务端时间戳
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                salary = totalSalary,
                workerNum = bean.employerOrder!!.number,
                title = bean.employerOrder!!.skill,
                address = bean.employerOrder!!.workAddress
            )
            cardView.steValue(cardBean)
            cardView.mini()

            // orderType 2 hides the settlement, sex and age strip completely. Every other
            // orderType fills the strip and makes it visible again, which matters on recycled
            // rows.
            if (bean.employerOrder!!.orderType == 2) {
                llBottom.visibility = View.GONE
            } else {
                settlement.text = bean.employerOrder!!.settlement
                // workSex 1 and 0 map to the two sex labels, and any other value shows the
                // no-preference label.
                val sex = when (bean.employerOrder!!.workSex) {
                    1 -> "男"
                    0 -> "女"
                    else -> "性别不限"
                }
                tvSex.text = sex
                // A workAge of "0" or null shows the no-limit label. Otherwise the raw string is
                // followed by the age unit, so "35" becomes 35岁.
                val age = if (bean.employerOrder!!.workAge == "0" || bean.employerOrder!!.workAge == null) "年龄不限" else "${bean.employerOrder!!.workAge}岁"
                tvAge.text = age
                llBottom.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun resend(
        recyclerView: RecyclerView?,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The failed bean is removed both from list and from ChatMessageManager by its old id, so
        // it does not stay next to the resent copy.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        // copy keeps every other field but sets time to now, clears the error and marks the copy
        // as sending, so its row shows the progress bar.
        val newBean = bean.copy(
            time = System.currentTimeMillis(),
            isError = false,
            isSending = true,
        )
        // Inside run, sendTo, employerOrder, id and the flags refer to newBean. The callback
        // overwrites id with the sent message's msgID and clears isSending, then refreshItem looks
        // the row up by that new id.
        newBean.run {
            // The order card is sent again as an order card, to the one user it was sent to.
            ChatMessageManager.sendEmployerOrderMessage(
                sendTo,
                employerOrder!!
            ) { error, message ->
                id = message.msgID
                isError = error
                isSending = false
                v2Message = message
                refreshItem(recyclerView, id)
            }
        }
        // The copy goes to the end of list, the whole adapter is refreshed, and the view scrolls
        // to index itemCount - 1 at offset 0. With 10 items, for example, it scrolls to position
        // 9.
        list?.add(newBean)
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            (recyclerView?.adapter?.itemCount ?: 0) - 1,
            0
        )
    }
}
