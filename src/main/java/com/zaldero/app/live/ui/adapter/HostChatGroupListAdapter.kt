package com.zaldero.app.live.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveGroupChatInfoBean

/**
 * One row per group chat: avatar, member count, name, optional order text, unread dot and an
 * action button whose text and colour depend on the viewer.
 */
class HostChatGroupListAdapter:
    BaseQuickAdapter<LiveGroupChatInfoBean.GroupChatListBean, BaseViewHolder>(R.layout.listitem_live_chat_group) {
    override fun convert(holder: BaseViewHolder, item: LiveGroupChatInfoBean.GroupChatListBean) {
        holder.getView<XEGHeadView>(R.id.iv_group_ava).setData(XEGHeadView.HeadBean(avatar = item.avatar), false)
        holder.getView<TextView>(R.id.tv_people_num).text = "群成员：${item.memberCount}人"
        holder.setText(R.id.tv_group_name,item.groupName)
        if (item.orderContent.isNullOrEmpty()){
            // A null or empty orderContent hides the whole order row.
            holder.getView<LinearLayout>(R.id.ll_order_title).visibility = View.GONE
        }else{
            holder.setText(R.id.tv_order_title,item.orderContent)
        }

        //红点
        val count = ChatConversationManager.getGroupNoReadCount(item.groupId)
        // The dot shows only for a positive unread count.
        holder.getView<ShapeImageView>(R.id.iv_point).visibility = if (count>0) View.VISIBLE else View.GONE

        // Branch order matters: the owner check wins over the role checks, and users who are
        // neither the owner, a worker nor an employer get no button text or colour set. With no
        // logged-in user the left side is null and this check never passes.
        if (AppManager.mUser?.userInfo?.id==item.ownerUserId.toString()){
            holder.getView<ShapeTextView>(R.id.tv_operate).setBorderColor(context.color("#2356A5"))
            holder.getView<ShapeTextView>(R.id.tv_operate).text = "进入我的群"
            holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#8B2713"))
        }else if (AppManager.mUserType == RoleEnum.WORKER.role && item.isIn){
            // Without order content the button uses #8B2713 and "进群看看"; with content it uses
            // #2356A5 and "进群看活".
            val color = if (item.orderContent.isNullOrEmpty()) "#8B2713" else "#2356A5"
            holder.getView<ShapeTextView>(R.id.tv_operate).setBorderColor(context.color(color))
            holder.getView<ShapeTextView>(R.id.tv_operate).text = if(item.orderContent.isNullOrEmpty()) "进群看看" else "进群看活"
            holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color(color))
        }else if (AppManager.mUserType == RoleEnum.WORKER.role && !item.isIn) {
            holder.getView<ShapeTextView>(R.id.tv_operate).setBorderColor(context.color("#2356A5"))
            holder.getView<ShapeTextView>(R.id.tv_operate).text ="入群"
            holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#2356A5"))
        }else if (AppManager.mUserType ==  RoleEnum.EMPLOYER.role && !item.isIn){
            holder.getView<ShapeTextView>(R.id.tv_operate).setBorderColor(context.color("#2356A5"))
            holder.getView<ShapeTextView>(R.id.tv_operate).text ="入群发单"
            holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#2356A5"))
        }else if (AppManager.mUserType ==  RoleEnum.EMPLOYER.role){
            val color = if (item.orderContent.isNullOrEmpty()) "#8B2713" else "#2356A5"
            holder.getView<ShapeTextView>(R.id.tv_operate).setBorderColor(context.color(color))
            holder.getView<ShapeTextView>(R.id.tv_operate).text = "发单"
            holder.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color(color))
        }
    }
}
