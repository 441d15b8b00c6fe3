/*
 * Binds one member row per item: the head view, the nickname and a line of skill and order counts.
 * Each row also shows a manager tag and message and remove buttons. Their visibility depends on
 * the constructor's isAdmin flag, the manager list and the logged-in user.
 */
package com.zaldero.app.chat.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommunityMembersBean

/**
 * 社群成员列表。[isAdmin] 时每行显示发消息与移出按钮；管理员自己和 [setMAdminList] 给出的管理员不能移出。
 */
class ChatMembersAdapter(private val isAdmin: Boolean) :
    BaseQuickAdapter<CommunityMembersBean.MembersItemBean, BaseViewHolder>(R.layout.listitem_chat_members) {

    private var mAdminList: MutableList<CommunityMembersBean.MembersItemBean> = mutableListOf()

    /**
     * Replaces the list by reference and redraws all rows, because each row checks it for the
     * manager tag and the remove button.
     */
    fun setMAdminList(list: MutableList<CommunityMembersBean.MembersItemBean>) {
        mAdminList = list
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CommunityMembersBean.MembersItemBean) {
        holder.getView<XEGHeadView>(R.id.iv_head)
            .setData(XEGHeadView.HeadBean(item.userType, item.userId, item.avatar))
        holder.setText(R.id.tv_name, item.nickname)
        // 技能 · 接单数 / 发单数
        val info = listOfNotNull(
            item.skill?.takeIf { it.isNotEmpty() },
            "接单${item.receiveOrderTotalNum}",
            "发单${item.sendOrderTotalNum}"
        ).joinToString(" · ")
        holder.setText(R.id.tv_info, info)
        // Managers are matched by imId, not by userId.
        val isManager = mAdminList.any { it.imId == item.imId }
        holder.setGone(R.id.tv_admin, !isManager)
        val isSelf = item.imId == ChatManager.loginUser
        holder.setGone(R.id.iv_message, !isAdmin || isSelf)
        // For example, an admin viewing another manager's row sees the message button but not
        // remove; on their own row they see neither.
        holder.setGone(R.id.tv_delete, !isAdmin || isSelf || isManager)
    }
}
