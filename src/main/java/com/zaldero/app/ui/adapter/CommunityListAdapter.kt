/*
 * Renders group chat rows: avatar, member count, group name, an optional ongoing-order line and an
 * unread dot taken from ChatConversationManager. It then styles one action button from global
 * state in AppManager. The button logic is a chain of early returns that checks ownership first,
 * then the worker role, then the employer role. A user matching none of them leaves the button
 * with whatever text and colors the recycled view last had.
 */
package com.zaldero.app.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.manager.ChatConversationManager

/**
 * 群聊列表适配器
 */
class CommunityListAdapter :
    BaseQuickAdapter<GroupChatInfoBean.GroupChatListBean, BaseViewHolder>(R.layout.listitem_community_chat) {

    override fun convert(holder: BaseViewHolder, item: GroupChatInfoBean.GroupChatListBean) {

        //填充头像、群人数和群名
        holder.getView<XEGHeadView>(R.id.iv_group_ava)
            .setData(XEGHeadView.HeadBean(avatar = item.avatar), false)
        holder.getView<TextView>(R.id.tv_people_num).text = "群成员：${item.memberCount}人"
        holder.setText(R.id.tv_group_name, item.groupName)
        //没有正在进行的单
        if (item.orderContent.isNullOrEmpty()) {
            // A null or empty orderContent collapses the order header, so rows without a running
            // order are shorter.
            holder.getView<LinearLayout>(R.id.ll_order_title).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.ll_order_title).visibility = View.VISIBLE
            holder.setText(R.id.tv_order_title, item.orderContent)
        }
        // The unread count is read at bind time, so the dot only changes when the row is rebound.
        holder.getView<ShapeImageView>(R.id.iv_point).visibility =
            if (ChatConversationManager.getGroupNoReadCount(item.groupId) > 0)
                View.VISIBLE else View.GONE

        //我是群主
        if (AppManager.mUser?.userInfo?.id == item.ownerUserId.toString()) {
            // Ownership compares the user id with ownerUserId turned into a string. A missing user
            // makes the left side null, so it never matches and falls through to the role checks.
            holder.getView<ShapeTextView>(R.id.tv_operate).borderColor =
                context.color("#2356A5")
            holder.getView<ShapeTextView>(R.id.tv_operate).text = "进入我的群"
            holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#8B2713"))
            // Returning here makes ownership win over the role, so an owner who is also a worker
            // still sees the owner label.
            return
        }
        //工人
        if (AppManager.mUserType == RoleEnum.WORKER.role) {
            //已经在群内，显示进群看看，有订单的话显示进群看活
            if (item.isIn) {
                // Inside the group, the border, text color and label all hinge on orderContent.
                // With no order they use #8B2713 and "进群看看", and with one they use #2356A5 and
                // "进群看活".
                holder.getView<ShapeTextView>(R.id.tv_operate).borderColor =
                    context.color(if (item.orderContent.isNullOrEmpty()) "#8B2713" else "#2356A5")
                holder.getView<ShapeTextView>(R.id.tv_operate).text =
                    if (item.orderContent.isNullOrEmpty()) "进群看看" else "进群看活"
                holder.getView<ShapeTextView>(R.id.tv_operate)
                    .setTextColor(context.color(if (item.orderContent.isNullOrEmpty()) "#8B2713" else "#2356A5"))
            } else {
                holder.getView<ShapeTextView>(R.id.tv_operate).borderColor =
                    context.color("#2356A5")
                holder.getView<ShapeTextView>(R.id.tv_operate).text = "入群"
                holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#2356A5"))
            }
            return
        }
        //商家
        if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            //没有入群
            if (!item.isIn) {
                // An employer outside the group always gets the blue join-and-post label, and the
                // return skips the in-group styling below.
                holder.getView<ShapeTextView>(R.id.tv_operate).borderColor =
                    context.color("#2356A5")
                holder.getView<ShapeTextView>(R.id.tv_operate).text = "入群发单"
                holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#2356A5"))
                return
            }
            //已在群内显示发单，有订单的话换颜色
            holder.getView<ShapeTextView>(R.id.tv_operate).borderColor =
                context.color(if (item.orderContent.isNullOrEmpty()) "#8B2713" else "#2356A5")
            holder.getView<ShapeTextView>(R.id.tv_operate).text =
                "发单"
            holder.getView<ShapeTextView>(R.id.tv_operate)
                .setTextColor(context.color(if (item.orderContent.isNullOrEmpty()) "#8B2713" else "#2356A5"))
        }

    }

    private fun setBtnStyle(data: GroupChatInfoBean.GroupChatListBean) {}

}
