/*
 * Renders a chat list item that carries a customer-service order card, picking the sender's
 * right-hand layout, the receiver's left-hand layout, or a revoke notice. bindView sets the time
 * label from the previous message and then routes to initSend or initReceiver. Both fill the card
 * through the shared private init and attach click and long-click handlers. A tap hands the order
 * number to the adapter's listener, and a long press opens a popup whose index chooses delete or
 * revoke. resend replaces a failed message with a fresh copy at the end of the list.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager
import kotlinx.android.synthetic.main.listitem_chat_customer_service_order.view.*

object CustomerServiceOrderType : ItemType<ChatMessageBean> {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_customer_service_order
    }

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?,
    ) {
        // The previous message is passed for comparison; at position 0, getOrNull(-1) gives null,
        // so the first item has no predecessor.
        computingTime(view.tv_time, bean, list?.getOrNull(position - 1))
        if (bean.isSend) {
            // Each branch sets visibility on both containers and the revoke label, because a
            // recycled view may still show the layout from an earlier binding.
            view.ll_container_left.visibility = View.GONE
            if (bean.isRevoke) {
                //撤回
                view.ll_container_right.visibility = View.GONE
                view.tv_revoke.visibility = View.VISIBLE
                view.tv_revoke.text = "你撤回了一条消息"
                // Passes the same right-hand content view that the long-press popup is anchored
                // to.
                dismissPop(view.ll_content_right)
            } else {
                view.ll_container_right.visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.tv_revoke.visibility = View.GONE
            }
        } else {
            view.ll_container_right.visibility = View.GONE
            if (bean.isRevoke) {
                //撤回
                view.ll_container_left.visibility = View.GONE
                view.tv_revoke.visibility = View.VISIBLE
                if (bean.isGroup) {
                    // In group chats the notice names the sender through RemarkManager.getRemark,
                    // with sendUserName as a fallback argument; one-to-one chats use a fixed text.
                    view.tv_revoke.text =
                        RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName) + "撤回了一条消息"
                } else {
                    view.tv_revoke.text = "对方撤回了一条消息"
                }
                dismissPop(view.ll_content_left)
            } else {
                view.ll_container_left.visibility = View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.tv_revoke.visibility = View.GONE
            }
        }
    }

    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?,
    ) {
        super.initSend(recyclerView, view, position, bean, list)
        init(
            bean,
            view.iv_head_right,
            view.ll_card_right,
            view.tv_settlement_right,
            view.tv_sex_right,
            view.tv_age_right
        )
        // Both indicators follow the bean's flags, so a copy made by resend (isSending true,
        // isError false) shows progress until its send callback clears isSending.
        view.iv_error.visibility = if (bean.isError) View.VISIBLE else View.GONE
        view.progress.visibility = if (bean.isSending) View.VISIBLE else View.GONE
        view.iv_error.setOnClickListener {
            resend(recyclerView, bean, list)
        }
        view.ll_content_right.setOnClickListener {
            // If the adapter or its listener is null, the tap does nothing; the order number is
            // null when the message has no customerServiceOrder.
            getAdapter(recyclerView)?.listener?.invoke(
                ItemType.Type.CUSTOMER_SERVICE_ORDER,
                bean.customerServiceOrder?.orderNo,
                null
            )
        }
        view.ll_content_right.setOnLongClickListener {
            // Revoke is offered only when isAllowRevoke(bean) is true; index 0 deletes and index 1
            // revokes.
            showPopup(view.ll_content_right, true, isAllowRevoke(bean), false, false) {
                when (it) {
                    0 -> {
                        //删除
                        deleteMessage(recyclerView, list, bean)
                    }
                    1 -> {
                        //撤回
                        revokeMessage(recyclerView, position, bean)
                    }
                }

            }
            return@setOnLongClickListener true
        }
    }


    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?,
    ) {
        super.initReceiver(recyclerView, view, position, bean, list)
        init(
            bean,
            view.iv_head_left,
            view.ll_card_left,
            view.tv_settlement_left,
            view.tv_sex_left,
            view.tv_age_left
        )
        // Only group messages show the sender's name row, and the tag beside it is always hidden.
        if (bean.isGroup) {
            view.ll_name_left.visibility = View.VISIBLE
            view.tv_name_left.text =
                RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.tv_name_left.requestLayout()
            view.tv_tag_left.visibility = View.GONE
        } else {
            view.ll_name_left.visibility = View.GONE
        }

        view.ll_content_left.setOnClickListener {
            getAdapter(recyclerView)?.listener?.invoke(
                ItemType.Type.CUSTOMER_SERVICE_ORDER,
                bean.customerServiceOrder?.orderNo,
                null
            )
        }

        view.ll_content_left.setOnLongClickListener {
            // Revoke is passed as false here, so index 0 (delete) is the only choice handled for
            // received messages.
            showPopup(view.ll_content_left, false, false, false, false) {
                when (it) {
                    0 -> {
                        //删除
                        deleteMessage(recyclerView, list, bean)
                    }
                }
            }
            return@setOnLongClickListener true
        }
    }

    // When customerServiceOrder is null, only the avatar is set, and the card and the three labels
    // keep whatever they already held.
    private fun init(
        bean: ChatMessageBean,
        iv_head: XEGHeadView,
        ll_card: OrderCardView,
        tv_settlement: TextView,
        tv_sex: TextView,
        tv_age: TextView,
    ) {
        iv_head.setData(
            XEGHeadView.HeadBean(
                bean.role.role,
                bean.sendUserId,
                bean.sendUserAvatar
            )
        )
        bean.customerServiceOrder?.let {
            // offerType 1 shows the fixed total salary after a ￥ sign; any other value shows the
            // worker-quote label instead of an amount.
            val content = if (it.offerType == 1) "￥${it.totalSalary.toMoney()}" else "工人报价"
            // currentDate is read from MMKV under SERVICE_TIMESTAMP, which gives 0 when the key is
            // absent and null if defaultMMKV returns null.
            ll_card.steValue(
                OrderCardView.OrderCardBean(
                    role = RoleEnum.EMPLOYER.role,
                    source = 1,
                    content = it.content,
                    startDate = it.workStartTime,
                    endDate = it.workEndTime,
                    currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                    salary = content,
                    address = it.workAddress
                ),
            )
            ll_card.mini()
            tv_settlement.text = it.settlement

            // workSex 0 maps to female and 1 to male; any other value maps to "any sex".
            tv_sex.text = when (it.workSex) {
                0 -> {
                    "女"
                }

                1 -> {
                    "男"
                }

                else -> {
                    "性别不限"
                }
            }
            // Both null and "0" mean no age limit; otherwise the value gets the age suffix, for
            // example "25" becomes "25岁".
            tv_age.text = if (it.workAge == "0" || it.workAge == null) {
                "年龄不限"
            } else {
                "${it.workAge.toString()}岁"
            }
        }
    }


    private fun resend(
        recyclerView: RecyclerView?,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?,
    ) {
        // The failed entry is removed from both the visible list and ChatMessageManager before the
        // copy is made, so it does not remain beside the new one.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        // The copy still carries the old id until the callback overwrites it with the new msgID.
        val newBean = bean.copy(time = System.currentTimeMillis(), isError = false, isSending = true)
        // The order card is sent again as an order card, to the one user it was sent to.
        ChatMessageManager.sendCustomerServiceOrderMessage(
            newBean.sendTo,
            newBean.customerServiceOrder!!
        ) { isError, it ->
            newBean.id = it.msgID
            // The callback sets the id first, because refreshItem finds the row by newBean.id.
            newBean.isError = isError
            newBean.isSending = false
            newBean.v2Message = it

            refreshItem(recyclerView, newBean.id)
        }
        // The copy is appended at the end, so the resent card moves to the bottom of the chat
        // whatever its old position was.
        list?.add(newBean)

        // A full refresh covers both the removal and the append, and the view then scrolls so the
        // last item sits at offset 0.
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            (recyclerView?.adapter?.itemCount ?: 0) - 1, 0
        )

    }
}
