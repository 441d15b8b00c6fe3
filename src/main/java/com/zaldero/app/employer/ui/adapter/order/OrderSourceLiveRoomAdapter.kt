/*
 * Renders a single-choice list of live rooms, where each row shows the room name, area and online
 * count, and a checked icon marks the row whose id matches the current selection. Tapping a row
 * stores it as the selection and rebinds every row, so the previous check clears. setSelected only
 * stores the value and does not redraw, so a list already on screen needs a separate refresh.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.PublishOrderLiveRoomBean

class OrderSourceLiveRoomAdapter(context: Context, list: MutableList<PublishOrderLiveRoomBean>?) :
    SimpleAdapter<PublishOrderLiveRoomBean>(context, list) {

    private var mSelected: PublishOrderLiveRoomBean? = null

    @SuppressLint("SetTextI18n")
    override fun bindView(view: View, position: Int, t: PublishOrderLiveRoomBean) {
        val ivSelected = view.findViewById<ImageView>(R.id.iv_selected)
        // Rows are matched by id, not by object identity, so a bean passed to setSelected from
        // elsewhere still checks the row with the same id.
        ivSelected.setImageResource(
            if (mSelected?.id == t.id) R.drawable.ic_checked else R.drawable.ic_unchecked
        )
        view.findViewById<TextView>(R.id.tv_name).text = t.roomName
        view.findViewById<TextView>(R.id.tv_area).text = "(${t.areaDetailName})"
        view.findViewById<TextView>(R.id.tv_number).text = "已开播  (${t.userNumber}人在线)"
        view.setOnClickListener {
            mSelected = t
            notifyDataSetChanged()
        }
    }

    override fun getContentView(): Int = R.layout.listitem_employer_order_source_live_room

    fun getSelected(): PublishOrderLiveRoomBean? = mSelected

    fun setSelected(selected: PublishOrderLiveRoomBean) {
        mSelected = selected
    }
}
