/*
 * Shows time slots, given as minutes since midnight, in a grid of square cells. The selection set
 * is read from the WorkTimeChooseTimeRecyclerView that this adapter is attached to.
 */
package com.zaldero.app.base.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.WorkTimeChooseTimeRecyclerView

/**
 * 工作时间选择时间段适配器
 */
class WorkTimeChooseTimeAdapter(context: Context, list: List<Int>?) :
    SimpleAdapter<Int>(context, list?.toMutableList()) {
    private var mRecyclerView: WorkTimeChooseTimeRecyclerView? = null

    override fun getContentView(): Int {
        return R.layout.griditem_work_time_choose_time
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast requires attachment to a WorkTimeChooseTimeRecyclerView; any other RecyclerView
        // throws ClassCastException.
        mRecyclerView = recyclerView as WorkTimeChooseTimeRecyclerView
    }

    override fun bindView(view: View, position: Int, t: Int) {
        // The cell side is the screen width minus 56 dp, divided by 8. For example, on a 1080 px
        // screen at 3x density: (1080 - 168) / 8 = 114 px, applied to both width and height.
        val width: Int = (mContext.getScreenWidth() - 56.toDp()) / 8
        val params = view.findViewById<TextView>(R.id.tv_content).layoutParams
        params.width = width
        params.height = width
        view.findViewById<TextView>(R.id.tv_content).layoutParams = params

        // t is minutes since midnight, so 570 gives hour 9 and minute 30, shown as "09:30".
        val hour = t / 60
        val minute = t % 60
        view.findViewById<TextView>(R.id.tv_content).apply {
            text =  String.format("%02d:%02d",hour,minute)
            // Until the adapter is attached, mRecyclerView is null and every cell shows as
            // unselected.
            isSelected = mRecyclerView?.selected?.contains(position)?:false
        }
    }

}
