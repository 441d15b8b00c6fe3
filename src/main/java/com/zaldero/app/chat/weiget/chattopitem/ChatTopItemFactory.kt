/*
 * Maps chat-top beans to RecyclerView view types, then sends holder creation and binding to the
 * matching ItemType object. getItemType is the single mapping. Its result serves as the viewType
 * for getItemViewHolder, and onBindViewHolder recomputes it from the bean to pick the binder. The
 * bean at a position must therefore yield the same type its holder was created with.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.core.adapter.BaseAdapter
import com.weldatro.framework.extends_.layout
import com.zaldero.app.chat.bean.ChatTopBean
import com.zaldero.app.chat.enum_.MessageType

object ChatTopItemFactory {
    /**
     * PEOPLE and any message type other than text, image or video both yield 0; for example, a
     * MESSAGE whose messageType equals MessageType.CHAT_IMAGE.index yields 3.
     */
    fun getItemType(bean: ChatTopBean) = when (bean.type) {
        ChatTopBean.Type.PICK_UP_ADDRESS -> 1
        ChatTopBean.Type.ORDER_CARD -> 5
        ChatTopBean.Type.MESSAGE -> when (bean.messageType) {
            MessageType.CHAT_TEXT.index -> 2
            MessageType.CHAT_IMAGE.index -> 3
            MessageType.CHAT_VIDEO.index -> 4
            else -> 0
        }
        ChatTopBean.Type.PEOPLE -> 0
    }

    fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = BaseAdapter.ItemViewHolder(
        when (viewType) {
            // Type 1 builds its view through PickupAddressType.getView instead of inflating a
            // contentView layout.
            1 -> PickupAddressType.getView(parent)
            2 -> parent.context.layout(TextType.contentView, parent, false)
            3 -> parent.context.layout(ImageType.contentView, parent, false)
            4 -> parent.context.layout(VideoType.contentView, parent, false)
            5 -> parent.context.layout(OrderCardType.contentView, parent, false)
            0 -> parent.context.layout(PeopleType.contentView, parent, false)
            else -> parent.context.layout(PeopleType.contentView, parent, false)
        })

    fun onBindViewHolder(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatTopBean, list: MutableList<ChatTopBean>?) {
        when (getItemType(bean)) {
            1 -> PickupAddressType.bindView(recyclerView, view, position, bean, list)
            2 -> TextType.bindView(recyclerView, view, position, bean, list)
            3 -> ImageType.bindView(recyclerView, view, position, bean, list)
            4 -> VideoType.bindView(recyclerView, view, position, bean, list)
            5 -> OrderCardType.bindView(recyclerView, view, position, bean, list)
            0 -> PeopleType.bindView(recyclerView, view, position, bean, list)
        }
    }
}
