/*
 * Maps each chat message to a row layout and a binder. getItemType turns the message's type into
 * an integer view type. getItemViewHolder inflates the layout of the item object that matches that
 * integer. onBindViewHolder then hands the bean to the same object's bindView. Both chains must
 * list the same types mapped to the same objects, so that a binder finds its views in the layout
 * inflated for it; for example, CHAT_TEXT and LIVE_CHAT share TextType in both.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.core.adapter.BaseAdapter
import com.weldatro.framework.extends_.layout
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageType
import android.view.View

object ChatItemFactory {
    /**
     * 获取Item类型
     * @param bean 数据
     */
    fun getItemType(bean: ChatMessageBean): Int {
        // The view type is the index of bean.type, so only rows with equal indices share a view
        // type, and RecyclerView reuses holders only among those rows.
        return bean.type.index
    }

    /**
     * 获取Item ViewHolder
     * @param parent ViewGroup
     * @param viewType Item 类型
     * @return ViewHolder
     */
    fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Example: a bean whose type is CHAT_ADMIN yields CHAT_ADMIN.index, which selects
        // AdminType's layout here and AdminType.bindView in onBindViewHolder.
        val contentView = if (viewType == MessageType.CHAT_TEXT.index || viewType == MessageType.LIVE_CHAT.index) {
            TextType.getContentView()
        } else if (viewType == MessageType.CHAT_IMAGE.index) {
            ImageType.getContentView()
        } else if (viewType == MessageType.CHAT_VIDEO.index) {
            VideoType.getContentView()
        } else if (viewType == MessageType.CHAT_VOICE.index) {
            VoiceType.getContentView()
        } else if (viewType == MessageType.CHAT_MAP.index) {
            MapType.getContentView()
        } else if (viewType == MessageType.CHAT_ORDER_LOCATION.index) {
            OrderLocationType.getContentView()
        } else if (viewType == MessageType.CHAT_ADMIN.index) { //管理员
            AdminType.getContentView()
        } else if (viewType == MessageType.CHAT_CUSTOMER_SERVICE_ORDER.index) { //未处理订单
            CustomerServiceOrderType.getContentView()
        } else if (viewType == MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.index) { //已处理项目
            CustomerServiceOrderFinishType.getContentView()
        } else if (viewType == MessageType.CHAT_VOICE_CALL.index) { //语音通话
            VoiceCallType.getContentView()
        } else if (viewType == MessageType.CHAT_VIDEO_CALL.index) { //视频通话
            VideoCallType.getContentView()
        } else if (viewType == MessageType.CHAT_EMPLOYER_ORDER.index) { //立即发单
            EmployerOrderType.getContentView()
        } else if (viewType == MessageType.CHAT_COMMUNITY_ORDERS.index) { //后置订单
            LaterOrdersType.getContentView()
        } else if (viewType == MessageType.CHAT_ORDER.index) { //订单
            ChatOrderType.getContentView()
        } else if (viewType == MessageType.CHAT_SINGLE_ORDER.index) { //订单社区单子的投诉
            SingleOrderType.getContentView()
        } else {
            TextType.getContentView()
        }
        // The chosen layout is inflated against parent and wrapped in the framework's generic
        // holder; each type looks up its own views later, in its bindView.
        return BaseAdapter.ItemViewHolder(parent.context.layout(contentView, parent, false))
    }

    /**
     * 数据绑定
     * @param recyclerView RecyclerView
     * @param view Item View
     * @param bean 数据
     */
    fun onBindViewHolder(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The type is recomputed from the bean rather than read from the holder, so it matches the
        // creation step as long as bean.type keeps the same index; indices with no branch here
        // bind nothing.
        when (getItemType(bean)) {
            // recyclerView, position and list are passed through so each binder can look at
            // neighbouring messages, as AdminType does when it fetches the previous message for
            // the time label.
            MessageType.CHAT_TEXT.index, MessageType.LIVE_CHAT.index -> {
                TextType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_IMAGE.index -> {
                ImageType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VIDEO.index -> {
                VideoType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VOICE.index -> {
                VoiceType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_MAP.index -> {
                MapType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_ORDER_LOCATION.index -> {
                OrderLocationType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_ADMIN.index -> {
                AdminType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_CUSTOMER_SERVICE_ORDER.index -> {
                CustomerServiceOrderType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.index -> {
                CustomerServiceOrderFinishType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VOICE_CALL.index -> {
                VoiceCallType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VIDEO_CALL.index -> {
                VideoCallType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_EMPLOYER_ORDER.index -> {
                EmployerOrderType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_COMMUNITY_ORDERS.index -> {
                LaterOrdersType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_ORDER.index -> {
                ChatOrderType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_SINGLE_ORDER.index -> {
                SingleOrderType.bindView(recyclerView, view, position, bean, list)
            }
        }
    }

}
