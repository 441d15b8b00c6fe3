package com.zaldero.app.worker.ui.adapter.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.worker.R

class HomeCommunityListAdapter :
    BaseQuickAdapter<GroupChatInfoBean.GroupChatListBean, BaseViewHolder>(R.layout.listitem_home_community_chat) {

    /**
     * Set through showMore. Changing it does not rebind rows, so it takes effect on the next bind.
     */
    private var isShowMore = false

    override fun convert(helper: BaseViewHolder, item: GroupChatInfoBean.GroupChatListBean) {
        helper.getView<XEGHeadView>(R.id.iv_group_ava).setData(XEGHeadView.HeadBean(avatar = item.avatar), false)
        helper.getView<TextView>(R.id.tv_people_num).setText("群成员：" + item.memberCount + "人")
        helper.setText(R.id.tv_group_name, item.groupName)
        if (item.orderContent.isNullOrEmpty()) {
            helper.getView<LinearLayout>(R.id.ll_order_title)
                .setVisibility(View.GONE)
        } else {
            helper.setText(R.id.tv_order_title, item.orderContent)
        }
        // The dot shows only when the unread count is above zero.
        val noReadCount = ChatConversationManager.getGroupNoReadCount(item.groupId)
        helper.getView<ShapeImageView>(R.id.iv_point)
            .setVisibility(if (noReadCount > 0) View.VISIBLE else View.GONE)
        // The operate button is chosen by role, membership and ownership. Workers match one of the
        // first two branches whatever isIn is, so they never reach the owner check.
        if (AppManager.mUserType == RoleEnum.WORKER.role && item.isIn) { //已经入群
            // A worker already in the group sees 进群看看 in #8B2713 when the group has no order
            // content, and 进群看活 in #2356A5 otherwise.
            if (item.orderContent.isNullOrEmpty()) {
                helper.getView<ShapeTextView>(R.id.tv_operate)
                    .setBorderColor(context.color("#8B2713"))
                helper.getView<ShapeTextView>(R.id.tv_operate).setText("进群看看")
                helper.getView<ShapeTextView>(R.id.tv_operate)
                    .setTextColor(context.color("#8B2713"))
            } else {
                helper.getView<ShapeTextView>(R.id.tv_operate)
                    .setBorderColor(context.color("#2356A5"))
                helper.getView<ShapeTextView>(R.id.tv_operate).setText("进群看活")
                helper.getView<ShapeTextView>(R.id.tv_operate)
                    .setTextColor(context.color("#2356A5"))
            }
        } else if (AppManager.mUserType == RoleEnum.WORKER.role && !item.isIn) { //未入群
            helper.getView<ShapeTextView>(R.id.tv_operate)
                .setBorderColor(context.color("#2356A5"))
            helper.getView<ShapeTextView>(R.id.tv_operate).setText("入群")
            helper.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#2356A5"))
        } else if (AppManager.mUserType == RoleEnum.EMPLOYER.role && !item.isIn) {
            helper.getView<ShapeTextView>(R.id.tv_operate)
                .setBorderColor(context.color("#2356A5"))
            helper.getView<ShapeTextView>(R.id.tv_operate).setText("入群发单")
            helper.getView<ShapeTextView>(R.id.tv_operate).setTextColor(context.color("#2356A5"))
        } else {
            // This branch is reached by employers who are in the group and by any role other than
            // worker or employer. The owner match compares the user id string with ownerUserId as
            // text.
            if (AppManager.mUser?.userInfo?.id == item.ownerUserId.toString()) {
                helper.getView<ShapeTextView>(R.id.tv_operate)
                    .setBorderColor(context.color("#2356A5"))
                helper.getView<ShapeTextView>(R.id.tv_operate).setText("进入我的群")
                helper.getView<ShapeTextView>(R.id.tv_operate)
                    .setTextColor(context.color("#8B2713"))
            } else if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                if (item.orderContent.isNullOrEmpty()) {
                    helper.getView<ShapeTextView>(R.id.tv_operate)
                        .setBorderColor(context.color("#8B2713"))
                    helper.getView<ShapeTextView>(R.id.tv_operate).setText("发单")
                    helper.getView<ShapeTextView>(R.id.tv_operate)
                        .setTextColor(context.color("#8B2713"))
                } else {
                    helper.getView<ShapeTextView>(R.id.tv_operate)
                        .setBorderColor(context.color("#2356A5"))
                    helper.getView<ShapeTextView>(R.id.tv_operate).setText("发单")
                    helper.getView<ShapeTextView>(R.id.tv_operate)
                        .setTextColor(context.color("#2356A5"))
                }
            }
        }
        // The see-more line and link appear only on the row at layout position 3, and only after
        // showMore(true). Every other row hides them.
        if (helper.layoutPosition == 3 && isShowMore) {
            helper.setVisible(R.id.v_line, true)
            helper.setVisible(R.id.tv_see_more, true)
        } else {
            helper.setGone(R.id.v_line, true)
            helper.setGone(R.id.tv_see_more, true)
        }
    }

    fun showMore(showMore: Boolean) {
        isShowMore = showMore
    }
}
