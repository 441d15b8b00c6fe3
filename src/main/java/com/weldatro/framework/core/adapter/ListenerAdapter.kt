/*
 * RecyclerView adapter set up through its constructor instead of by subclassing: it inflates the
 * given layout id for every row and passes the row view, position and item to the lambda.
 */
package com.weldatro.framework.core.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.layout

/**
 * 通过回调绑定item的适配器
 */
class ListenerAdapter<T>(
        context: Context,
        var mContentView: Int,
        list: MutableList<T>?,
        var mListener: (view: View, position: Int, t: T) -> Unit)
    : BaseAdapter<T, Any>(context, list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mContext.layout(mContentView, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // A null item gets no callback, so the row keeps whatever a recycled view last showed.
        val t = getItem(position)
        if (t != null) {
            mListener(view, position, t)
        }
    }

}
