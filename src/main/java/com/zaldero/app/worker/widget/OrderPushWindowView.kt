/*
 * Shows a small draggable window that reports drag start (true) and drag end (false) to the
 * listener passed to create. A tap calls the listener set through addStatusChangeListener, and
 * setPushStatus switches the label between its two texts.
 */
package com.zaldero.app.worker.widget

import android.content.Context
import android.widget.TextView
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.worker.R

class OrderPushWindowView {
    private var mListener: (() -> Unit)? = null
    private var mContentView: WindowLayout? = null

    fun create(context: Context, listener: (Boolean) -> Unit): OrderPushWindowView {

        mContentView =
            context.layout(R.layout.include_worker_window_order_push) as WindowLayout?
        mContentView?.setOnClickListener { mListener?.invoke() }
        mContentView?.setOnMoveListener { listener.invoke(true) }
        mContentView?.setOnFinishListener { listener.invoke(false) }
        return this
    }

    fun getWindow(): WindowLayout {

        // Throws if create has not run first.
        return mContentView!!

    }

    fun addStatusChangeListener(listener: () -> Unit) {
        mListener = listener
    }

    fun setPushStatus(status: Boolean) {

        // true selects the accepting-orders label and false the start-accepting label.
        mContentView?.findViewById<TextView>(R.id.tv_push)?.text = if (status) "接单\n中" else "开始\n接单"
    }

    companion object {
        const val TAG = "WorkerOrderPush"
    }

}
