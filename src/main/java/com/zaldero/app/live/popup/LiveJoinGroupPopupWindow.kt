/*
 * Shows a prompt for joining a group. Tapping the dismiss area only closes it. Tapping join
 * notifies listener and then closes the popup. The constructor context is kept in a property whose
 * JVM getter has a different name.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow

/**
 * 直播间进群信息悬浮窗
 */
class LiveJoinGroupPopupWindow(context: Context, var listener: OnJoinGroupListener)
    : BasePopupWindow(context) {
    // getter renamed to avoid clashing with BasePopupWindow.getContext()
    @get:JvmName("getContext2")
    var context: Context = context

    init {
        setContentView(R.layout.popup_live_join_group)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Stored before initListener runs, because that method finds its views through this
        // lateinit field.
        mContentView = contentView
        initListener()

    }

    private lateinit var mContentView: View

    private fun initListener(){
        mContentView.findViewById<LinearLayout>(R.id.ll_dismiss).setOnClickListener {
            dismiss()
        }

        mContentView.findViewById<ShapeButton>(R.id.btn_join).setOnClickListener {
            // The listener runs before dismiss, which is the reverse of the pay popup's order.
            listener.onJoinGroupListener()
            dismiss()
        }
    }
    interface OnJoinGroupListener{
        fun onJoinGroupListener()
    }

}
