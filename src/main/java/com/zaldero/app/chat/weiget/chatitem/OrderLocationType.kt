/*
 * Renders a chat row for an order location message. The row shows a map snapshot and an address:
 * on the right for messages this user sent, on the left for received ones, or only a revoke notice
 * when the message was withdrawn. bindView sets the timestamp, picks a side and hands off to
 * initSend or initReceiver, which both fill the avatar, address and map image through the shared
 * init. Tapping the map opens a navigation screen through ARouter with a pick-up marker, plus a
 * work-address marker placed first when the adapter has one. Long-press opens a popup that deletes
 * or revokes, and tapping the error icon on a failed send re-sends a new copy at the end of the
 * list.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager

/**
 * A single shared instance binds every row of this type, so it keeps no per-row fields; each
 * listener captures the bean and list passed to the bind call that set it.
 */
object OrderLocationType : ItemType<ChatMessageBean> {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_order_location
    }

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The previous message goes to computingTime with this one; at position 0, getOrNull(-1)
        // gives null.
        computingTime(view.findViewById(R.id.tv_time), bean, list?.getOrNull(position - 1))
        // Row views are recycled, so every branch sets the visibility of both containers and the
        // revoke text explicitly; leaving one out would show state left over from a message bound
        // earlier.
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_revoke).text =
                    "\u4f60\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f"
                // dismissPop gets the right map bubble, which is the same view showPopup anchors
                // to for sent messages.
                dismissPop(view.findViewById<ShapeLinearLayout>(R.id.ll_map_right))
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                // In a group, the revoke notice starts with the sender's name from RemarkManager,
                // looked up by sendTo with sendUserName as input.
                if (bean.isGroup) {
                    view.findViewById<TextView>(R.id.tv_revoke).text =
                        RemarkManager.getRemark(
                            bean.sendTo,
                            null,
                            bean.sendUserName
                        ) + "\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke).text =
                        "\u5bf9\u65b9\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f"
                }
                dismissPop(view.findViewById<ShapeLinearLayout>(R.id.ll_map_left))
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility =
                    View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        }
    }

    private fun resend(
        recyclerView: RecyclerView?,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // Without a recipient id nothing can be sent, so the failed entry is left as it is.
        if (bean.sendTo.isNullOrEmpty()) {
            return
        }
        // The failed entry is dropped from both the adapter list and ChatMessageManager before the
        // copy goes out, so the message does not appear twice.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        // The failed message is replaced by a fresh copy that is sent again
        var cloneBean = bean.copy(
            time = System.currentTimeMillis(),
            isSending = true,
            isError = false
        )
        // The recipient goes in the first slot for one-to-one chats and in the second for groups;
        // for example, isGroup true gives (null, sendTo, ...). The callback writes the returned id
        // and message into the copy, then refreshes the row found by that msgID.
        ChatMessageManager.sendOrderLocationMessage(
            if (cloneBean.isGroup) null else cloneBean.sendTo,
            if (cloneBean.isGroup) cloneBean.sendTo else null,
            cloneBean.location,
            cloneBean.latitude,
            cloneBean.longitude
        ) { success, data ->
            cloneBean.id = data.msgID
            cloneBean.isError = success
            cloneBean.isSending = false
            cloneBean.v2Message = data
            refreshItem(recyclerView, data.msgID)
        }
        // The copy is appended and the list scrolls to the last index, itemCount - 1; with 5 items
        // that is index 4.
        list?.add(cloneBean)
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset((recyclerView?.adapter?.itemCount ?: 0) - 1, 0)
    }

    /**
     * Fills the avatar from the role, sender id and avatar, and the address after a fixed label.
     * It loads the map image from Util.getMapUrl using the message's latitude and longitude. Both
     * sides use it with their own view ids.
     */
    private fun init(
        bean: ChatMessageBean,
        iv_head: XEGHeadView,
        tv_address: TextView,
        iv_image: ImageView
    ) {
        iv_head.setData(XEGHeadView.HeadBean(bean.role.role, bean.sendUserId, bean.sendUserAvatar))
        tv_address.text =
            "\u63a5\u9001\u5730:${bean.location}"
        iv_image.loadImage(
            Util.getMapUrl(
                bean.latitude,
                bean.longitude
            )
        )
    }

    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The base setup runs first, then the right-side views are filled.
        super.initSend(recyclerView, view, position, bean, list)
        init(
            bean,
            view.findViewById(R.id.iv_head_right),
            view.findViewById(R.id.tv_address_right),
            view.findViewById(R.id.iv_image_right)
        )
        // The error icon and progress bar are reset from isError and isSending on every bind, so a
        // recycled row does not keep another message's state.
        view.findViewById<ImageView>(R.id.iv_error).visibility =
            if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress).visibility =
            if (bean.isSending) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            resend(recyclerView, bean, list)
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_right).setOnClickListener {
            // isFastClick filters quick repeated taps, so one double tap does not open the map
            // screen twice.
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            val markers = arrayListOf<MapNavigationBean>()
            markers.add(
                MapNavigationBean(
                    bean.latitude,
                    bean.longitude,
                    bean.location ?: "",
                    Location.PICK_UP
                )
            )
            // workAddress is read as name in first, latitude in second and longitude in third.
            // Inserting it at index 0 gives the order [WORK, PICK_UP]; without it the list holds
            // only PICK_UP.
            getAdapter(recyclerView)?.workAddress?.let {
                markers.add(0,
                    MapNavigationBean(
                        it.second,
                        it.third,
                        it.first ?: "",
                        Location.WORK
                    )
                )
            }
            // The marker list is passed as a Serializable extra under the key "markers" to the
            // route "/base/MapNavigationActivity".
            ARouter.getInstance()
                .build("/base/MapNavigationActivity")
                .withSerializable("markers", markers)
                .navigation()
        }
        // Popup choice 0 deletes and 1 revokes; the revoke entry is offered only when
        // isAllowRevoke(bean) holds. Returning true consumes the long press, so the tap listener
        // does not also fire.
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_right).setOnLongClickListener {
            showPopup(
                view.findViewById<ShapeLinearLayout>(R.id.ll_map_right),
                isSend = true,
                isShowRevoke = isAllowRevoke(bean),
                isShowCopy = false
            ) {
                when (it) {
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }

                    1 -> {
                        revokeMessage(recyclerView, position, bean)
                    }
                }
            }
            true
        }
    }

    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initReceiver(recyclerView, view, position, bean, list)
        init(
            bean,
            view.findViewById(R.id.iv_head_left),
            view.findViewById(R.id.tv_address_left),
            view.findViewById(R.id.iv_image_left)
        )
        // Only group chats show the name row; the role tag and call icon are set inside this
        // branch.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_name_left).text =
                RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
            // The employer tag and call icon appear only when the adapter reports the sender as
            // the group owner.
            if (bean.role == MessageRole.EMPLOYER && getAdapter(recyclerView)?.isOwner(bean.sendTo) == true) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.VISIBLE
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).text =
                    "\u96c7\u4e3b"
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
            } else if (bean.role == MessageRole.WORKER) {
                // For a worker's message the tag stays hidden, and the call icon appears only when
                // the logged-in user owns the group.
                if (getAdapter(recyclerView)?.isOwner(ChatManager.getLoginUser()) == true) {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
                } else {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
                }
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.GONE
        }
        // The call listener is attached whether or not the icon is visible; the dialog is opened
        // for sendTo.
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo)
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_left).setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            val markers = arrayListOf<MapNavigationBean>()
            markers.add(
                MapNavigationBean(
                    bean.latitude,
                    bean.longitude,
                    bean.location ?: "",
                    Location.PICK_UP
                )
            )
            getAdapter(recyclerView)?.workAddress?.let {
                markers.add(0,
                    MapNavigationBean(
                        it.second,
                        it.third,
                        it.first ?: "",
                        Location.WORK
                    )
                )
            }
            ARouter.getInstance()
                .build("/base/MapNavigationActivity")
                .withSerializable("markers", markers)
                .navigation()
        }
        // Received messages can never be revoked here, so the popup only handles choice 0, delete.
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_left).setOnLongClickListener {
            showPopup(
                view.findViewById<ShapeLinearLayout>(R.id.ll_map_left),
                isSend = false,
                isShowRevoke = false,
                isShowCopy = false
            ) {
                when (it) {
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }
                }
            }
            true
        }
    }
}
