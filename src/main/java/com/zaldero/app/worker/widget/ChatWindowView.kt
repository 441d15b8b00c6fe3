/*
 * Builds a floating chat entry from a layout and shows a badge while ChatConversationManager
 * counts unread order-group messages. A tap opens ChatRoomPopupWindow. create() must run first:
 * until then window and the badge are null, and showNoRead does nothing. registerListener and
 * unRegisterListener add and remove the same lazily made listener, so each register should be
 * matched by one unregister. Every public method returns this for chaining.
 */
package com.zaldero.app.worker.widget

import android.content.Context
import android.view.View
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.ui.popup.ChatRoomPopupWindow
import com.zaldero.app.worker.R

/**
 * 工人订单群聊 floating window: a badge while order groups hold unread messages; a tap opens the
 * chat room list. The listener hears true when a drag starts and false when it ends.
 */
class ChatWindowView {

    private var mContentView: WindowLayout? = null

    private var mIvNoRead: ShapeImageView? = null

    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {
            override fun onNoReadCountChange(noReadCount: Int) {
                super.onNoReadCountChange(noReadCount)
                showNoRead()
            }
        }
    }

    fun create(context: Context, listener: (Boolean) -> Unit): ChatWindowView {
        // The as WindowLayout? cast throws if the inflated root is a different, non-null view
        // type.
        mContentView = context.layout(R.layout.include_employer_window_chat) as WindowLayout?
        mIvNoRead = mContentView?.findViewById(R.id.iv_no_read)
        // Sets the badge right away, so it matches the count before any change is heard.
        showNoRead()
        mContentView?.setOnMoveListener { listener.invoke(true) }
        mContentView?.setOnFinishListener { listener.invoke(false) }
        mContentView?.setOnClickListener { ChatRoomPopupWindow(context).showPopupWindow() }
        return this
    }

    private fun showNoRead() {
        // A count of zero or below hides the badge; a count of 3 shows it.
        mIvNoRead?.visibility =
            if (ChatConversationManager.orderGroupNoReadCount <= 0) View.GONE else View.VISIBLE
    }

    fun registerListener(): ChatWindowView {
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        return this
    }

    fun unRegisterListener(): ChatWindowView {
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        return this
    }

    val window: WindowLayout?
        get() = mContentView
}
