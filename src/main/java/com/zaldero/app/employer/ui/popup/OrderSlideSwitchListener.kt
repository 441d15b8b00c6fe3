/*
 * Toggles the popup between the rv_content list and the panel that window.initUnified sets up.
 * Opening hides the list and calls initUnified. Closing shows the list again, refreshes it with
 * notifyDataSetChanged, and hides both ll_today and ll_all.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R

class OrderSlideSwitchListener(
        private val rootView: View,
        private val window: OrderWorkTimePopupWindow
) : SlideSwitch.SlideListener {
    override fun open() {
        rootView.findViewById<RecyclerView>(R.id.rv_content).visibility = View.GONE
        window.initUnified()
    }

    override fun close() {
        rootView.findViewById<RecyclerView>(R.id.rv_content).visibility = View.VISIBLE
        window.mAdapter.notifyDataSetChanged()
        rootView.findViewById<ShapeLinearLayout>(R.id.ll_today).visibility = View.GONE
        rootView.findViewById<ShapeLinearLayout>(R.id.ll_all).visibility = View.GONE
    }

}
