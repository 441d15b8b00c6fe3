/*
 * Shows a right-anchored side panel, two thirds of the screen wide, that lists the conversations
 * from ChatConversationManager and slides in and out over 200 ms. The listener registered when the
 * view is created is removed on dismiss, and while the panel is open each change refreshes the
 * whole list.
 */
package com.zaldero.app.chat.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.ui.adapter.ChatRoomPopupAdapter
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class ChatRoomPopupWindow(context: Context) : BasePopupWindow(context) {

    /**
     * Kept as one lazy instance so that onDismiss removes exactly the object that onViewCreated
     * registered.
     */
    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {

            override fun onConversationChange() {
                super.onConversationChange()
                // Redraws every row, because the callback does not say which conversation changed.
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    private val mAdapter by lazy {
        ChatRoomPopupAdapter(context, ChatConversationManager.getConversationOrderGroupMessages())
    }

    init {
        setContentView(R.layout.popup_chat_room)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Divides before multiplying in integer arithmetic: a 1080-pixel screen gives 720, but a
        // 1000-pixel screen gives 333 * 2 = 666.
        setWidth(context.getScreenWidth() / 3 * 2)
        popupGravity = Gravity.RIGHT
        setOverlayNavigationBarMode(0x30000000)
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        // Chooses between the empty layout and the list once, from the item count at view
        // creation. The list gets its layout manager and adapter only when there is at least one
        // item.
        if (mAdapter.itemCount == 0) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            contentView.findViewById<RecyclerView>(R.id.rv_content).visibility = View.GONE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            contentView.findViewById<RecyclerView>(R.id.rv_content).visibility = View.VISIBLE
            contentView.findViewById<RecyclerView>(R.id.rv_content)
                .initLinearLayoutManager()
                .setNestedScrollingEnabled()
                .setAdapter(mAdapter)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Unregisters so the manager stops notifying this popup's adapter after it is closed.
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
    }

    override fun onCreateShowAnimation(): Animation {
        val config = TranslationConfig.FROM_RIGHT
        config.duration(200)
        return AnimationHelper.asAnimation()
            .withTranslation(config)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        val config = TranslationConfig.TO_RIGHT
        config.duration(200)
        return AnimationHelper.asAnimation()
            .withTranslation(config)
            .toShow()
    }

}
