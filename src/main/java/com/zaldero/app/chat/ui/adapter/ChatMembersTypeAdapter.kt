/*
 * Shows each member-type tab with its count in brackets when num is set. The selected tab is
 * marked by the view's selected state and green text, and the others are grey.
 */
package com.zaldero.app.chat.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommunityMembersBean

/**
 * 社群成员标签（如"全部(12)"），选中的标签高亮
 */
class ChatMembersTypeAdapter :
    BaseQuickAdapter<CommunityMembersBean.MembersTypeItemBean, BaseViewHolder>(R.layout.listitem_chat_members_type) {

    override fun convert(holder: BaseViewHolder, item: CommunityMembersBean.MembersTypeItemBean) {
        // Only a null num drops the brackets, so a count of 0 still shows as "(0)".
        holder.setText(R.id.tv_label, if (item.num == null) item.label else "${item.label}(${item.num})")
        holder.getView<TextView>(R.id.tv_label).isSelected = item.isSelect
        holder.setTextColor(R.id.tv_label, if (item.isSelect) 0xFF13C287.toInt() else 0xFF666666.toInt())
    }
}
