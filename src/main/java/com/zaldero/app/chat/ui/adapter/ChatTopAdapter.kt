/*
 * Feeds ChatTopBean items into a banner. ChatTopItemFactory supplies each item's view type and
 * view holder, and it also does the binding, which gets the attached RecyclerView and the whole
 * data list. The RecyclerView reference is set only once the adapter is attached, so binds before
 * that pass null.
 */
package com.zaldero.app.chat.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatTopBean
import com.zaldero.app.chat.weiget.ChatTopLayout
import com.zaldero.app.chat.weiget.chattopitem.ChatTopItemFactory
import com.youth.banner.adapter.BannerAdapter

class ChatTopAdapter(var layout: ChatTopLayout,var listener:((String)->Unit)?, datas: List<ChatTopBean>) :
    BannerAdapter<ChatTopBean, RecyclerView.ViewHolder>(datas) {
    private var mRecyclerView :RecyclerView?= null

    override fun getItemViewType(position: Int): Int {
        // The position goes through getRealData so that the type matches the bean that onBindView
        // later receives for the same slot.
        return ChatTopItemFactory.getItemType(getRealData(position))
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatTopItemFactory.getItemViewHolder(parent,viewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: ChatTopBean?,
        position: Int,
        size: Int
    ) {
        val itemView = holder.itemView
        // Binding uses the data argument, already taken at the real index, and is skipped when
        // it is null.
        data?.also { bean ->
            ChatTopItemFactory.onBindViewHolder(mRecyclerView,itemView, position, bean, mDatas)
        }
    }

    fun isAdmin() = layout.isAdmin()
}
