/*
 * Supplies the rows of a more-options popup list: each row shows an item's name, sends taps on
 * that text to the item's own listener, and hides the divider under the last row.
 */
package com.zaldero.app.base.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.R
import com.zaldero.app.base.ui.popup.MorePopupWindow

class MorePopupWindowAdapter(context: Context, list: MutableList<MorePopupWindow.Item>) :
    SimpleAdapter<MorePopupWindow.Item>(context, list) {

    override fun getContentView(): Int {
        return R.layout.listitem_popupwindow_more
    }

    override fun bindView(view: View, position: Int, t: MorePopupWindow.Item) {
        view.findViewById<TextView>(R.id.tv_name).text = t.name
        // The name is also set as the view's tag, so a listener receiving the tapped view can read
        // the name from it.
        view.findViewById<TextView>(R.id.tv_name).tag = t.name
        view.findViewById<TextView>(R.id.tv_name).setOnClickListener(t.listener)
        // itemCount comes from the base adapter; only the row at itemCount - 1 gets no divider.
        view.findViewById<View>(R.id.view_line).visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }
}
