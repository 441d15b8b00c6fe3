package com.zaldero.app.chat.weiget.chatitem

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.core.adapter.BaseAdapter
import com.weldatro.framework.extends_.layout
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageType
import android.view.View

/**
 * Maps a message's view type to the layout to inflate and the ItemType that binds it.
 * getItemViewHolder and onBindViewHolder must list the same types with the same ItemType, or a row
 * is bound against the wrong layout.
 */
object ChatItemFactory {
    /**
     * 获取Item类型
     * @param bean 数据
     */
    fun getItemType(bean: ChatMessageBean): Int {
        // The view type is the MessageType index, so both methods compare against getIndex()
        // values.
        return bean.type.getIndex()
    }

    /**
     * 获取Item ViewHolder
     * @param parent ViewGroup
     * @param viewType Item 类型
     * @return ViewHolder
     */
    fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // CHAT_TEXT and LIVE_CHAT share the text layout and TextType binding.
        val contentView = if (viewType == MessageType.CHAT_TEXT.getIndex() || viewType == MessageType.LIVE_CHAT.getIndex()) {
            TextType.getContentView()
        } else if (viewType == MessageType.CHAT_IMAGE.getIndex()) {
            ImageType.getContentView()
        } else if (viewType == MessageType.CHAT_VIDEO.getIndex()) {
            VideoType.getContentView()
        } else if (viewType == MessageType.CHAT_VOICE.getIndex()) {
            VoiceType.getContentView()
        } else if (viewType == MessageType.CHAT_MAP.getIndex()) {
            MapType.getContentView()
        } else if (viewType == MessageType.CHAT_ORDER_LOCATION.getIndex()) {
            OrderLocationType.getContentView()
        } else if (viewType == MessageType.CHAT_ADMIN.getIndex()) { //管理员
            AdminType.getContentView()
        } else if (viewType == MessageType.CHAT_CUSTOMER_SERVICE_ORDER.getIndex()) { //未处理订单
            CustomerServiceOrderType.getContentView()
        } else if (viewType == MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.getIndex()) { //已处理项目
            CustomerServiceOrderFinishType.getContentView()
        } else if (viewType == MessageType.CHAT_VOICE_CALL.getIndex()) { //语音通话
            VoiceCallType.getContentView()
        } else if (viewType == MessageType.CHAT_VIDEO_CALL.getIndex()) { //视频通话
            VideoCallType.getContentView()
        } else if (viewType == MessageType.CHAT_EMPLOYER_ORDER.getIndex()) { //立即发单
            EmployerOrderType.getContentView()
        } else if (viewType == MessageType.CHAT_COMMUNITY_ORDERS.getIndex()) { //后置订单
            LaterOrdersType.getContentView()
        } else if (viewType == MessageType.CHAT_ORDER.getIndex()) { //订单
            ChatOrderType.getContentView()
        } else if (viewType == MessageType.CHAT_SINGLE_ORDER.getIndex()) { //订单社区单子的投诉
            SingleOrderType.getContentView()
        } else {
            TextType.getContentView()
        }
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
        // This `when` has no else branch. A type missing here leaves its view showing whatever a
        // recycled holder last held. A new MessageType needs an entry both here and in
        // getItemViewHolder.
        when (getItemType(bean)) {
            MessageType.CHAT_TEXT.getIndex(), MessageType.LIVE_CHAT.getIndex() -> {
                TextType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_IMAGE.getIndex() -> {
                ImageType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VIDEO.getIndex() -> {
                VideoType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VOICE.getIndex() -> {
                VoiceType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_MAP.getIndex() -> {
                MapType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_ORDER_LOCATION.getIndex() -> {
                OrderLocationType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_ADMIN.getIndex() -> {
                AdminType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_CUSTOMER_SERVICE_ORDER.getIndex() -> {
                CustomerServiceOrderType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.getIndex() -> {
                CustomerServiceOrderFinishType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VOICE_CALL.getIndex() -> {
                VoiceCallType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_VIDEO_CALL.getIndex() -> {
                VideoCallType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_EMPLOYER_ORDER.getIndex() -> {
                EmployerOrderType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_COMMUNITY_ORDERS.getIndex() -> {
                LaterOrdersType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_ORDER.getIndex() -> {
                ChatOrderType.bindView(recyclerView, view, position, bean, list)
            }

            MessageType.CHAT_SINGLE_ORDER.getIndex() -> {
                SingleOrderType.bindView(recyclerView, view, position, bean, list)
            }
        }
    }

}
