/*
 * Presents a four-column grid of action entries, each with an icon, a label and a click handler.
 * Callers append entries through addItem. The lazily created MoreItemAdapter shares the same
 * mItems list, so a refresh is enough to show the new entries.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.ui.adapter.MoreItemAdapter

class ChatMoreView(context: Context?) : LinearLayout(context) {
    private val mItems = mutableListOf<Item>()

    private val mAdapter by lazy {
        MoreItemAdapter(
            this@ChatMoreView.context, mItems
        )
    }

    init {
        context?.layout(R.layout.include_chat_more_view, this, true)

        findViewById<RecyclerView>(R.id.rv_content).run {
            this.initGridLayoutManager(4, null)
                .addItemDecoration(0, 24.toDp(), 0, 0)
                .adapter = mAdapter
        }
    }


    /**
     * Appends to the existing entries and redraws the whole grid instead of only the inserted
     * range.
     */
    fun addItem(vararg items: Item) {
        mItems.addAll(items)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Each entry pairs a drawable, a label and the listener that runs when it is tapped.
     */
    data class Item(
        @DrawableRes val resId: Int, val name: String, val listener: View.OnClickListener
    )
}
