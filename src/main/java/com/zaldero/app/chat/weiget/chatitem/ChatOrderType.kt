/*
 * Renders order-card chat messages in a RecyclerView, choosing between a sent (right), received
 * (left) or revoked layout for each bean. bindView decides which container is visible and then
 * delegates to initSend or initReceiver, which load bean.chatOrder into a ChatOrderView and wire
 * click and long-press handlers. A click on either side calls the adapter listener with
 * EMPLOYER_ORDER and bean.employerOrder's orderNo, which is a different field from the chatOrder
 * shown on the card. The sent side also shows sending and error state, and resend replaces a
 * failed message with a fresh copy at the end of the list.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.weiget.ChatOrderView

/**
 * 订单消息条目
 */
object ChatOrderType : ItemType<ChatMessageBean> {
    
    override fun getContentView(): Int = R.layout.listitem_chat_order
    
    /**
     * The opposite container is hidden on every bind because recycled item views keep the
     * visibility left by the previous bean.
     */
    override fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {

        // 计算时间
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        // The previous message is passed so the time label can be decided relative to it; at
        // position 0, getOrNull(-1) yields null.
        computingTime(tvTime, bean, list?.getOrNull(position - 1))
        
        // 布局显示
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
            if (bean.isRevoke) {// 已撤回
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"

                val llContentRight = view.findViewById<ShapeLinearLayout>(R.id.ll_content_right)
                // The right content bubble is hidden with its container here, so it is handed to
                // dismissPop.
                dismissPop(llContentRight)
            } else {
                // 发送消息布局
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        } else if (!bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                if (bean.isGroup) {
                    // In groups the revoke notice names the sender through RemarkManager, built
                    // from sendTo and sendUserName; one-to-one chats use a fixed notice.
                    view.findViewById<TextView>(R.id.tv_revoke).text = "${RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)}撤回了一条消息"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                }
                val llContentLeft = view.findViewById<ShapeLinearLayout>(R.id.ll_content_left)
                dismissPop(llContentLeft)
            } else {
                // 接收消息布局
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        }
    }
    
    /**
     * Calls the shared ItemType setup first, then fills the card, avatar and status indicators.
     */
    override fun initSend(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        super.initSend(recyclerView, view, position, bean, list)

        val contentBean = bean.chatOrder
        // With no chatOrder the card view is not reloaded and keeps whatever it last displayed.
        if (contentBean != null) {
            view.findViewById<ChatOrderView>(R.id.ll_card_right).loadData(contentBean)
        }

        val headView = view.findViewById<XEGHeadView>(R.id.iv_head_right)
        headView.setData(XEGHeadView.HeadBean(null, null, bean.sendUserAvatar))
        
        // The error icon and progress bar follow isError and isSending independently, so both can
        // be visible at once.
        view.findViewById<ImageView>(R.id.iv_error).visibility =
            if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress).visibility =
            if (bean.isSending) View.VISIBLE else View.GONE
        
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            // 重发消息
            resend(recyclerView, bean, list)
        }

        view.findViewById<ShapeLinearLayout>(R.id.ll_content_right).setOnClickListener {

            // employerOrder may be null, and in that case the listener receives a null order
            // number.
            getAdapter(recyclerView)?.listener?.invoke(ItemType.Type.EMPLOYER_ORDER,bean.employerOrder?.orderNo,null)

        }

        view.findViewById<ShapeLinearLayout>(R.id.ll_content_right).setOnLongClickListener {

            // Delete is always offered, and revoke only when isAllowRevoke(bean) allows it; the
            // callback index maps 0 to delete and 1 to revoke.
            showPopup(view.findViewById<ShapeLinearLayout>(R.id.ll_content_right), true, isAllowRevoke(bean), false, false){
                when(it){
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }
                    1 -> {
                        revokeMessage(recyclerView, position, bean)
                    }
                }
            }

            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }
    
    override fun initReceiver(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        super.initReceiver(recyclerView, view, position, bean, list)

        val contentBean = bean.chatOrder
        if (contentBean != null) {
            view.findViewById<ChatOrderView>(R.id.ll_card_left).loadData(contentBean)
        }

        // Name, avatar and role tag are set only for group messages; one-to-one received items
        // just hide the name row.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_name_left).text =
                RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()   // 重新布局

            val headView = view.findViewById<XEGHeadView>(R.id.iv_head_left)
            headView.setData(XEGHeadView.HeadBean(null, null, bean.sendUserAvatar))

            // The tag is shown as employer only when role is MessageRole.EMPLOYER.
            if (bean.role == MessageRole.EMPLOYER) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.VISIBLE
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
            }
            view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.GONE
        }

        view.findViewById<ShapeLinearLayout>(R.id.ll_content_left).setOnClickListener {

            getAdapter(recyclerView)?.listener?.invoke(ItemType.Type.EMPLOYER_ORDER,bean.employerOrder?.orderNo,null)

        }

        view.findViewById<ShapeLinearLayout>(R.id.ll_content_left).setOnLongClickListener {
            // Received messages turn off every popup flag, so only index 0 (delete) is handled.
            showPopup(view.findViewById<ShapeLinearLayout>(R.id.ll_content_left), false, false, false, false){
                when(it){
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }
                }
            }
            true
        }

    }
    
    /**
     * 重发消息
     */
    private fun resend(recyclerView: RecyclerView?, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        // 从列表中移除原消息
        list?.remove(bean)
        // The old entry is removed by its current id before the copy gets a new id from the send
        // callback.
        ChatMessageManager.removeMessage(bean.id)
        // 创建新消息
        val newBean = bean.copy(time = System.currentTimeMillis(), isSending = true, isError = false)
        
        // 发送消息: the order card is sent again as an order card, not as text.
        ChatMessageManager.sendChatOrderMessage(
            if (newBean.isGroup) null else newBean.sendTo,
            if (newBean.isGroup) newBean.sendTo else null,
            newBean.chatOrder!!
        ) { error, v2Message ->
            newBean.id = v2Message.msgID
            // The callback writes into newBean, which is the same object that gets added to the
            // list below, and then asks for that item to be refreshed by its new id.
            newBean.isError = error
            newBean.isSending = false
            newBean.v2Message = v2Message
            refreshItem(recyclerView, newBean.id)
        }
        
        // 添加到列表并刷新
        list?.add(newBean)
        // The whole adapter is refreshed because one item was removed and another appended at the
        // end.
        recyclerView?.adapter?.notifyDataSetChanged()
        
        // 滚动到底部
        val manager = recyclerView?.layoutManager as LinearLayoutManager
        // Scrolls to the last index, so with 10 items it scrolls to position 9, the resent
        // message.
        manager.scrollToPositionWithOffset((recyclerView?.adapter?.itemCount ?: 0) - 1, 0)
    }
}
