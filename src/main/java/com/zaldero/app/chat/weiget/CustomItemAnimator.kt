/*
 * Returning true for every update lets RecyclerView animate a change on the existing holder
 * instead of on a second copy.
 */
package com.zaldero.app.chat.weiget

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * 聊天列表的条目动画：条目内容更新时复用原来的 ViewHolder，新消息刷新时不闪烁
 */
class CustomItemAnimator : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
