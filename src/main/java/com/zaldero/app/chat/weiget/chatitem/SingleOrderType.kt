/*
 * Renders a chat list item that carries a single employer order card, showing the sender's
 * right-hand layout, the receiver's left-hand layout, or a recall notice instead. bindView picks
 * the branch. initSend and initReceiver run the base-class setup, then fill their own side through
 * init, which builds the order card and the settlement, sex and age row from the message's
 * employerOrder. Tapping a card opens an order-detail route chosen by the current user's role, and
 * long-pressing opens a popup whose returned index deletes or, on the sender side, recalls. A
 * failed outgoing card can be retried through resend, which swaps the old entry in the shared list
 * for a fresh copy.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager
import kotlinx.android.synthetic.main.listitem_chat_single_order.view.*

object SingleOrderType : ItemType<ChatMessageBean> {

    override fun getContentView(): Int = R.layout.listitem_chat_single_order

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The previous item is passed so the timestamp can be judged against it; at position 0,
        // getOrNull(-1) yields null.
        computingTime(view.tv_time, bean, list?.getOrNull(position - 1))
        // Every branch sets each container's and tv_revoke's visibility explicitly, because
        // recycled views otherwise keep the state left by the message they showed before.
        if (bean.isSend) {
            view.ll_container_left.visibility = View.GONE
            if (bean.isRevoke) {
                view.ll_container_right.visibility = View.GONE
                view.tv_revoke.visibility = View.VISIBLE
                view.tv_revoke.text = "你撤回了一条消息"
                dismissPop(view.ll_content_right)
            } else {
                view.ll_container_right.visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.tv_revoke.visibility = View.GONE
            }
        } else {
            view.ll_container_right.visibility = View.GONE
            if (bean.isRevoke) {
                view.ll_container_left.visibility = View.GONE
                view.tv_revoke.visibility = View.VISIBLE
                view.tv_revoke.text = if (bean.isGroup) {
                    // In group chats the notice names the sender through RemarkManager; one-to-one
                    // chats use a fixed text.
                    RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName) + "撤回了一条消息"
                } else {
                    "对方撤回了一条消息"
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
        list: MutableList<ChatMessageBean>?
    ) {
        super.initSend(recyclerView, view, position, bean, list)
        // The right-hand avatar, card and bottom-row views go to the shared init.
        init(bean, view.iv_head_right, view.ll_card_right, view.ll_bottom_right, view.tv_settlement_right, view.tv_sex_right, view.tv_age_right)

        view.iv_error.visibility = if (bean.isError) View.VISIBLE else View.GONE
        view.progress.visibility = if (bean.isSending) View.VISIBLE else View.GONE

        // Tapping the error icon retries the send through resend.
        view.iv_error.setOnClickListener {
            resend(recyclerView, bean, list)
        }

        view.ll_content_right.setOnClickListener {
            // A worker user goes to the worker route and any other role to the employer route. A
            // missing order number is sent as an empty string, and orderSource is always 5 here.
            ARouter.getInstance()
                .build(if (AppManager.mUserType == RoleEnum.WORKER.role) "/worker/orderDetail" else "/employer/orderDetail")
                .withString("ORDER_NO", bean.employerOrder?.orderNo ?: "")
                .withInt("orderSource", 5)
                .navigation()
        }

        view.ll_content_right.setOnLongClickListener {
            // true marks the popup as the sender's side, and recall is offered only when
            // isAllowRevoke allows it.
            showPopup(view.ll_content_right, true, isAllowRevoke(bean), false, false) {

                // Index 0 deletes and index 1 recalls; any other index does nothing.
                if (it == 0) {
                    deleteMessage(recyclerView, list, bean)
                } else if (it == 1) {
                    revokeMessage(recyclerView, position, bean)
                }

            }
            // Returning true consumes the long press, so the click listener does not also open the
            // order detail.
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
        init(bean, view.iv_head_left, view.ll_card_left, view.ll_bottom_left, view.tv_settlement_left, view.tv_sex_left, view.tv_age_left)

        // Only group messages show the sender-name row, with the tag hidden. In one-to-one chats
        // the whole row is hidden.
        if (bean.isGroup) {
            view.ll_name_left.visibility = View.VISIBLE
            view.tv_name_left.text = RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.tv_name_left.requestLayout()
            view.tv_tag_left.visibility = View.GONE
        } else {
            view.ll_name_left.visibility = View.GONE
        }

        view.ll_content_left.setOnClickListener {
            ARouter.getInstance()
                .build(if (AppManager.mUserType == RoleEnum.WORKER.role) "/worker/orderDetail" else "/employer/orderDetail")
                .withString("ORDER_NO", bean.employerOrder?.orderNo ?: "")
                .withInt("orderSource", 5)
                .navigation()
        }

        view.ll_content_left.setOnLongClickListener {
            // All flags are false for received messages, so only index 0 (delete) is handled.
            showPopup(view.ll_content_left, false, false, false, false) {

                if (it == 0) {
                    deleteMessage(recyclerView, list, bean)
                }

            }
            true
        }

    }


    // The avatar is always set, but the card and bottom row are filled only when the message has
    // an employerOrder.
    private fun init(bean: ChatMessageBean, iv_head: XEGHeadView, ll_card: OrderCardView, ll_bottom: LinearLayout, tv_settlement: TextView, tv_sex: TextView, tv_age: TextView) {
        iv_head.setData(XEGHeadView.HeadBean(bean.role.role, bean.sendUserId, bean.sendUserAvatar))

        val order = bean.employerOrder
        if (order != null) {
            // When offerType is 1 the card shows the formatted total salary with a ￥ prefix; any
            // other value shows the worker-quote label.
            val money = if (order.offerType == 1) "￥${toMoney(order.totalSalary)}" else "工人报价"

            // The card is always built with the employer role, whatever the bean's role.
            // currentDate reads SERVICE_TIMESTAMP from MMKV and falls back to 0 when the key is
            // absent.
            val orderCardBean = OrderCardView.OrderCardBean(
                role = RoleEnum.EMPLOYER.role,
                source = order.orderSource,
                content = order.content,
                startDate = order.workStartTime,
                endDate = order.workEndTime,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                salary = money,
                workerNum = order.number,
                title = order.skill,
                address = order.workAddress
            )
            ll_card.steValue(orderCardBean)
            ll_card.mini()
            // An orderType of 2 hides the bottom row; any other type fills settlement, sex and age
            // and shows the row.
            if (order.orderType == 2) {
                ll_bottom.visibility = View.GONE
            } else {
                tv_settlement.text = order.settlement
                // workSex 0 maps to female, 1 to male, and any other value to no sex requirement.
                tv_sex.text = when (order.workSex) {
                    0 -> "女"
                    1 -> "男"
                    else -> "性别不限"
                }
                // A workAge of null or "0" means no age limit; otherwise "30" becomes "30岁".
                tv_age.text = if (order.workAge == "0" || order.workAge == null) "年龄不限" else "${order.workAge}岁"
                ll_bottom.visibility = View.VISIBLE
            }

        }
    }


    private fun resend(recyclerView: RecyclerView?, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {

        // The failed entry is removed from both the list and ChatMessageManager, so it does not
        // remain beside the retry.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)

        // The copy has its error flag cleared, its sending flag set and a fresh time, so it shows
        // a progress indicator until the callback runs.
        val newBean = bean.copy(isError = false, isSending = true, time = System.currentTimeMillis())

        // The order card is sent again as an order card, not as text.
        ChatMessageManager.sendSingleOrderMessage(
            userId = if (newBean.isGroup) null else newBean.sendTo,
            groupId = if (newBean.isGroup) newBean.sendTo else null,
            order = newBean.employerOrder!!
        ) { b: Boolean, s: V2TIMMessage ->

            newBean.id = s.msgID
            // The callback's Boolean becomes isError, so true marks the retry as failed. The id is
            // replaced by the message's msgID before refreshItem looks the item up by that id.
            newBean.isError = b
            newBean.isSending = false
            newBean.v2Message = s

            refreshItem(recyclerView, newBean.id)
        }

        // The new entry is appended as soon as sending starts, without waiting for the callback.
        list?.add(newBean)
        // The whole list is refreshed, then scrolled to the last item (itemCount - 1) so the
        // retried card is visible.
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset((recyclerView?.adapter?.itemCount ?: 0) - 1, 0)
    }

}
