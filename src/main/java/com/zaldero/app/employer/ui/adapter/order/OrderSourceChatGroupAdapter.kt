/*
 * Lists chat groups, each with a check icon, and toggles a group in or out of a selection list
 * when its row is tapped, then redraws every row. Both drawing and toggling decide membership by
 * matching groupId.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.PublishOrderChatGroupBean

class OrderSourceChatGroupAdapter(context: Context, list: MutableList<PublishOrderChatGroupBean>?) :
    SimpleAdapter<PublishOrderChatGroupBean>(context, list) {

    /**
     * Held by reference: setSelected stores the caller's list without copying it, and getSelected
     * returns that same list, so taps change the caller's list.
     */
    private var mSelected: MutableList<PublishOrderChatGroupBean> = mutableListOf()

    fun getSelected(): MutableList<PublishOrderChatGroupBean> = mSelected

    fun setSelected(selected: MutableList<PublishOrderChatGroupBean>) {
        mSelected = selected
    }

    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_source_chat_group
    }

    override fun bindView(view: View, position: Int, t: PublishOrderChatGroupBean) {
        view.findViewById<ImageView>(R.id.iv_selected).setImageResource(
            if (mSelected.find { it.groupId == t.groupId } != null) {
                R.drawable.ic_checked
            } else {
                R.drawable.ic_unchecked
            }
        )
        view.findViewById<TextView>(R.id.tv_name).text = t.groupName
        // A tap adds the bean when no selected entry shares its groupId, and otherwise calls
        // remove(t). notifyDataSetChanged then refreshes every check icon.
        view.setOnClickListener {
            if (mSelected.find { it.groupId == t.groupId } != null) {
                mSelected.remove(t)
            } else {
                mSelected.add(t)
            }
            notifyDataSetChanged()
        }
    }
}
