/*
 * Renders a location message in a chat RecyclerView as either a right-hand sent bubble or a
 * left-hand received bubble, or as a revoke notice when the message was revoked. bindView picks
 * the side and state, and hands live messages to initSend or initReceiver, which both use init to
 * fill the avatar, address text and map thumbnail. Tapping a bubble opens the map navigation route
 * with the message's coordinates, and a long press opens a popup whose choices delete the message
 * or, for sent messages only, revoke it. Tapping a failed sent message's error icon runs resend,
 * which replaces the message in the list with a fresh copy and sends it again.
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

object MapType : ItemType<ChatMessageBean> {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_map
    }

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // Passes the previous message to computingTime; for the first row getOrNull(-1) returns
        // null instead of throwing.
        computingTime(view.findViewById(R.id.tv_time), bean, list?.getOrNull(position - 1))
        // Each branch sets the visibility of both containers and the revoke text, because recycled
        // rows keep whatever state the previous message left on them.
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                // The bubble is hidden in this state, so dismissPop is called with it as the
                // anchor.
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
                // In a group the notice uses the sender's remark, with sendUserName passed as the
                // fallback; in a one-to-one chat it uses fixed text.
                view.findViewById<TextView>(R.id.tv_revoke).text = if (bean.isGroup) "${
                    RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
                }撤回了一条消息" else "对方撤回了一条消息"
                dismissPop(view.findViewById(R.id.ll_map_left))
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        }
    }

    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The base setup runs first; the map-specific fields are filled afterwards.
        super.initSend(recyclerView, view, position, bean, list)
        init(
            bean,
            view.findViewById(R.id.iv_head_right),
            view.findViewById(R.id.tv_address_right),
            view.findViewById(R.id.iv_image_right),
            view.findViewById(R.id.tv_import_right)
        )
        // The error icon and the spinner follow isError and isSending on every bind, so a recycled
        // row never shows a stale send state.
        view.findViewById<ImageView>(R.id.iv_error).visibility =
            if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress).visibility =
            if (bean.isSending) View.VISIBLE else View.GONE
        // Tapping the error icon resends the failed message rather than retrying it in place.
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            resend(
                recyclerView, bean, list
            )
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_right).setOnClickListener {
            // isFastClick drops rapid repeat taps so the navigation screen is not opened twice.
            if (view.isFastClick()) return@setOnClickListener
            // A null location name becomes an empty string, so MapNavigationBean always gets a
            // non-null name.
            ARouter.getInstance().build("/base/MapNavigationActivity").withSerializable(
                "location", MapNavigationBean(
                    bean.latitude,
                    bean.longitude,
                    bean.location ?: "",
                    Location.LOCATION
                )
            ).navigation()
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_right).setOnLongClickListener {
            // For sent messages the second flag comes from isAllowRevoke; callback index 0 deletes
            // the message and 1 revokes it.
            showPopup(view.findViewById<ShapeLinearLayout>(R.id.ll_map_right), 
                true,
                isAllowRevoke(bean),
                false,
                false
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
            // Returning true consumes the long press, so the plain click listener does not also
            // fire and open the map.
            true
        }
        view.findViewById<TextView>(R.id.tv_import_right).setOnClickListener {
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
            view.findViewById(R.id.iv_image_left),
            view.findViewById(R.id.tv_import_right)
        )
        // Only group messages show the sender's name row; in a one-to-one chat the name row is
        // hidden.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_name_left).text =
                RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
            // EMPLOYER sender who owns the group: the tag text is set and the tag and call icon
            // are shown. WORKER sender: the tag is hidden and the call icon appears only when the
            // logged-in user is the owner. Any other role hides both.
            if (bean.role == MessageRole.EMPLOYER) {
                // Comparing with true treats a null adapter the same as "not owner".
                if (getAdapter(recyclerView)?.isOwner(bean.sendTo) == true) {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility =
                        View.VISIBLE
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
                } else {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility =
                        View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
                }
            } else if (bean.role == MessageRole.WORKER) {
                if (getAdapter(recyclerView)?.isOwner(ChatManager.getLoginUser()) == true) {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility =
                        View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
                } else {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility =
                        View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
                }
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.GONE
        }
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            // A null sendTo is passed as an empty string.
            ImageType.showCallDialog(recyclerView, bean.sendTo ?: "")
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_left).setOnClickListener {
            if (view.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/base/MapNavigationActivity").withSerializable(
                "location", MapNavigationBean(
                    bean.latitude,
                    bean.longitude,
                    bean.location ?: "",
                    Location.LOCATION
                )
            ).navigation()
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_map_left).setOnLongClickListener {
            // Received messages pass all flags as false and handle only index 0 (delete); every
            // other index is ignored.
            showPopup(view.findViewById<ShapeLinearLayout>(R.id.ll_map_left), 
                false,
                false,
                false,
                false
            ) {
                when (it) {
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }

                    else -> {}
                }
            }
            true
        }
        view.findViewById<TextView>(R.id.tv_import_left).setOnClickListener {
        }
    }

    private fun init(
        bean: ChatMessageBean,
        iv_head: XEGHeadView,
        tv_address: TextView,
        iv_image: ImageView,
        tv_import: TextView
    ) {
        // The avatar is built from the message's role, sender id and avatar URL; the thumbnail
        // image comes from Util.getMapUrl with the message's coordinates.
        iv_head.setData(
            XEGHeadView.HeadBean(
                bean.role.role,
                bean.sendUserId,
                bean.sendUserAvatar
            )
        )
        tv_address.text = bean.location
        iv_image.loadImage(Util.getMapUrl(bean.latitude, bean.longitude))
    }

    private fun resend(
        recyclerView: RecyclerView?, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?
    ) {
        // With no recipient or group id there is nothing to send to, so the failed message is left
        // as it is.
        if (bean.sendTo.isNullOrEmpty()) return
        // The old entry is dropped from both the adapter list and ChatMessageManager before the
        // copy is made, so the message does not appear twice.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        // The copy gets the current time, so it sorts as the newest item, and it starts as sending
        // with no error.
        val new = bean.copy(time = System.currentTimeMillis(), isSending = true, isError = false)
        // A group message sends to the group id and leaves the user argument null; a private
        // message does the reverse.
        ChatMessageManager.sendMapMessage(
            if (new.isGroup) null else new.sendTo,
            if (new.isGroup) new.sendTo else null,
            new.location,
            new.latitude,
            new.longitude
        ) { isError, message ->
            new.id = message.msgID
            // The callback updates the same object that is added to the list below, and then
            // refreshItem locates the row by the new msgID.
            new.isError = isError
            new.isSending = false
            new.v2Message = message
            refreshItem(recyclerView, message.msgID)
        }
        // The copy is appended right after the send starts, so it appears at once with its
        // spinner, even before the callback runs.
        list?.add(new)
        // A full refresh is needed because an item was removed and another added at different
        // positions; the list then scrolls to the last item, where the new copy now sits.
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            (recyclerView?.adapter?.itemCount ?: 0) - 1, 0
        )
    }
}
