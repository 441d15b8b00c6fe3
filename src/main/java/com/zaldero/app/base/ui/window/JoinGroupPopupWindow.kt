/*
 * Shows a join-group prompt built from the popup_join_group layout. Tapping the join button calls
 * OnJoinGroupListener and then closes the popup, while the dismiss area only closes it without any
 * callback.
 */
package com.zaldero.app.base.ui.window

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.R
import razerdp.basepopup.BasePopupWindow

/**
 * @describe 加入拼团
 */
class JoinGroupPopupWindow(context: Context, var listener: OnJoinGroupListener) : BasePopupWindow(context) {

    private lateinit var mContentView: View

    // JVM getter renamed so it does not clash with BasePopupWindow.getContext()
    @get:JvmName("getWindowContext")
    var context: Context = context

    init {
        setContentView(R.layout.popup_join_group)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Must be set before initListener, which reads this lateinit field to find both clickable
        // views.
        mContentView = contentView
        initListener()
    }

    private fun initListener() {
        mContentView.findViewById<LinearLayout>(R.id.ll_dismiss).setOnClickListener {
            dismiss()
        }
        mContentView.findViewById<ShapeButton>(R.id.btn_join).setOnClickListener {
            // The listener runs before dismiss here, which is the reverse of the order in the pay
            // popup's button handler.
            listener.onJoinGroupListener()
            dismiss()
        }
    }

    interface OnJoinGroupListener {
        fun onJoinGroupListener()
    }
}
