/*
 * Feeds chat messages to a RecyclerView and hands every view type, holder creation and binding to
 * ChatItemFactory, which also receives the attached RecyclerView and the whole message list. Group
 * details that item views may read are kept here as state: the owner's IM id, whether the viewer
 * is an admin, and the order's work address. Changing the owner or the role redraws every row,
 * while setting the work address does not.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.core.adapter.BaseAdapter
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.weiget.chatitem.ChatItemFactory
import com.zaldero.app.chat.weiget.chatitem.ItemType

/**
 * 聊天消息列表：每种消息类型由 [ChatItemFactory] 选择布局并绑定。
 *
 * [listener] receives the item actions (置顶、撤回、查看订单、拨打电话 …) with the message or user id
 * and an extra text.
 */
class ChatAdapter(
    context: Context,
    private val messages: MutableList<ChatMessageBean>,
    val listener: ((ItemType.Type, String?, String?) -> Unit)? = null
) : BaseAdapter<ChatMessageBean, Any>(context, messages) {

    /**
     * Held only between attach and detach, so ChatItemFactory receives null while the adapter is
     * not on a list.
     */
    private var mRecyclerView: RecyclerView? = null

    /** 群主的IM ID，群聊里给群主的消息加雇主标签 */
    var ownerUserId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** 当前用户是群主或管理员 */
    var isAdmin: Boolean = false
        private set

    /** 订单工作地：名称、纬度、经度 */
    var workAddress: Triple<String?, Double, Double>? = null
        private set

    fun setRole(role: ChatGroupMemberBean.Role?) {
        isAdmin = role?.isAdmin() == true
        notifyDataSetChanged()
    }

    fun setWorkAddress(address: String?, latitude: Double, longitude: Double) {
        workAddress = Triple(address, latitude, longitude)
    }

    /**
     * False for a null or empty id even when ownerUserId is also unset, so no message is tagged
     * while the owner is unknown.
     */
    fun isOwner(userId: String?): Boolean = !userId.isNullOrEmpty() && userId == ownerUserId

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    /**
     * The type comes from the message in the backing list, and onCreateViewHolder passes it back
     * to the same factory to build the matching holder.
     */
    override fun getItemViewType(position: Int): Int = ChatItemFactory.getItemType(messages[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChatItemFactory.getItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder unbound.
        val bean = getItem(position) ?: return
        ChatItemFactory.onBindViewHolder(mRecyclerView, holder.itemView, position, bean, messages)
    }
}
