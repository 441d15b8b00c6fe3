/*
 * Builds an action menu for a chat message. An arrow points up or down and is aligned right for
 * sent messages or left for received ones, and the action rows are shown or hidden according to
 * the constructor flags. Each row dismisses the popup and then reports a fixed code to the
 * listener: 0 for delete, 1 for revoke, 2 for top and 3 for copy. The menu fades in and out over
 * 200 ms.
 */
package com.zaldero.app.chat.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.chat.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

class MessageItemPopupWindow(
    private val mContext: Context, private val isSend: Boolean = true,
    private val isShowUp: Boolean = true, private val isShowRevoke: Boolean = false,
    private val isShowTop: Boolean = false, private val isShowCopy: Boolean = false,
    private val listener: ((Int) -> Unit)? = null
) : BasePopupWindow(mContext) {

    init {
        setContentView(R.layout.popup_chat_item)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Passing false stops an open soft keyboard from being hidden when the menu appears.
        hideKeyboardOnShow(false)
        // Exactly one arrow is visible: the up arrow when isShowUp is true, otherwise the down
        // arrow.
        if (isShowUp) {
            contentView.findViewById<ImageView>(R.id.iv_arrow_up).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(R.id.iv_arrow_down).visibility = View.GONE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_arrow_up).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.iv_arrow_down).visibility = View.VISIBLE
        }
        // Both arrows get the same horizontal gravity, so whichever one is shown sits at the right
        // edge for a sent message and at the left edge for a received one.
        if (isSend) {
            (contentView.findViewById<ImageView>(R.id.iv_arrow_up).layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.RIGHT
            // Assigning the params back to the view makes it request a layout, which applies the
            // changed gravity. Changing the params object alone does not.
            contentView.findViewById<ImageView>(R.id.iv_arrow_up).layoutParams =
                contentView.findViewById<ImageView>(R.id.iv_arrow_up).layoutParams
            (contentView.findViewById<ImageView>(R.id.iv_arrow_down).layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.RIGHT
            contentView.findViewById<ImageView>(R.id.iv_arrow_down).layoutParams =
                contentView.findViewById<ImageView>(R.id.iv_arrow_down).layoutParams
        } else {
            (contentView.findViewById<ImageView>(R.id.iv_arrow_up).layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.LEFT
            contentView.findViewById<ImageView>(R.id.iv_arrow_up).layoutParams =
                contentView.findViewById<ImageView>(R.id.iv_arrow_up).layoutParams
            (contentView.findViewById<ImageView>(R.id.iv_arrow_down).layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.LEFT
            contentView.findViewById<ImageView>(R.id.iv_arrow_down).layoutParams =
                contentView.findViewById<ImageView>(R.id.iv_arrow_down).layoutParams
        }
        // Delete and revoke are never shown together: a true isShowRevoke shows revoke and hides
        // delete, and false does the opposite. Top and copy follow their own flags.
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_delete)
            .setVisibility(if (isShowRevoke) View.GONE else View.VISIBLE)
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_revoke)
            .setVisibility(if (isShowRevoke) View.VISIBLE else View.GONE)
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_top)
            .setVisibility(if (isShowTop) View.VISIBLE else View.GONE)
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_copy)
            .setVisibility(if (isShowCopy) View.VISIBLE else View.GONE)

        // Dismisses before calling the listener, so the menu is already closing when the handler
        // runs. With a null listener, a tap only closes the menu.
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_delete).setOnClickListener {
            dismiss()
            listener?.invoke(0)
        }
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_revoke).setOnClickListener {
            dismiss()
            listener?.invoke(1)
        }
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_top).setOnClickListener {
            dismiss()
            listener?.invoke(2)
        }
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_copy).setOnClickListener {
            dismiss()
            listener?.invoke(3)
        }

    }

    /**
     * 显示动画
     */
    override fun onCreateShowAnimation(): Animation {
        val config = AlphaConfig.IN
        config.duration(200)
        return AnimationHelper.asAnimation()
            .withAlpha(config)
            .toShow()
    }

    /**
     * 隐藏动画
     */
    override fun onCreateDismissAnimation(): Animation {
        val config = AlphaConfig.OUT
        config.duration(200)
        return AnimationHelper.asAnimation()
            .withAlpha(config)
            .toShow()
    }
}
