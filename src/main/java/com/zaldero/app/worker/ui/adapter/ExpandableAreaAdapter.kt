/*
 * Supplies an ExpandableListView with group titles from pList and LocationBean.Item children from
 * cList, matched by index. Every group index therefore needs an entry in cList. Group and child
 * rows reuse convertView and keep their looked-up views in the view tag. Tapping a child stores
 * that item in MMKV under "LOCATION", and under "LOCATION_HISTORY" too when its area_code differs
 * from DataManager.location. It then posts a CHANGE_LOCATION event.
 */
package com.zaldero.app.worker.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.worker.R
import org.greenrobot.eventbus.EventBus

class ExpandableAreaAdapter(val context: Context, val pList: List<String>, childList: List<List<LocationBean.Item>>) : BaseExpandableListAdapter() {

    /**
     * This holds the caller's list reference as given, so changes the caller makes to it show up
     * here.
     */
    private val cList = childList

    override fun getGroup(groupPosition: Int): Any {
        return pList[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return pList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return cList[groupPosition].size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return cList[groupPosition][childPosition]
    }

    /**
     * Child ids are only positions, so the same id repeats in every group, and hasStableIds
     * reports false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: GroupViewHolder
        val view: View
        // A new view gets its holder stored in tag, so later reuse of that view skips
        // findViewById.
        if (convertView == null) {
            holder = GroupViewHolder()
            view =
                LayoutInflater.from(context).inflate(R.layout.item_expand_area_parent, null)
            holder.tvTitle = view.findViewById(R.id.tv_title)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as GroupViewHolder
        }
        holder.tvTitle?.text = pList[groupPosition]
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ChildViewHolder
        val view: View
        if (convertView == null) {
            holder = ChildViewHolder()
            view =
                LayoutInflater.from(context).inflate(R.layout.item_expand_area_child, null)
            holder.tvText = view.findViewById(R.id.tv_text)
            holder.vLine = view.findViewById(R.id.view_line)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ChildViewHolder
        }
        // The divider is shown for every child except the last. With 3 children, positions 0 and 1
        // show it and position 2 hides it.
        if (cList[groupPosition].size - 1 > childPosition) {
            holder.vLine?.visibility = View.VISIBLE
        } else {
            holder.vLine?.visibility = View.GONE
        }
        // The text is built as area_name followed by city_name inside full-width parentheses.
        holder.tvText?.text = cList[groupPosition][childPosition].area_name + "（" + cList[groupPosition][childPosition].city_name + "）"

        // The listener is replaced on each bind and captures the positions from that bind. It
        // reads the item when clicked.
        view.setOnClickListener {
            val item = cList[groupPosition][childPosition]
            // The history key is written only when the tapped area differs from the current one.
            // LOCATION is then overwritten in every case.
            if (DataManager.location.area_code != item.area_code) {
                item.setToMMKV("LOCATION_HISTORY")
            }
            item.setToMMKV("LOCATION")
            // The event carries only its type and does not include the chosen item.
            EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_LOCATION))
        }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    inner class GroupViewHolder {
        var tvTitle: TextView? = null
    }

    inner class ChildViewHolder {
        var tvText: TextView? = null
        var vLine: View? = null
    }
}
