/*
 * RecyclerView adapter for subclasses that give one layout id for every row and fill each row view
 * in bindView.
 */
package com.weldatro.framework.core.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.layout

/**
 * 子类提供布局并绑定item的简单适配器
 */
abstract class SimpleAdapter<T>(context: Context, list: MutableList<T>?) : BaseAdapter<T, Any>(context, list) {

    abstract fun getContentView(): Int

    abstract fun bindView(view: View, position: Int, t: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mContext.layout(getContentView(), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // A null item skips bindView, so the row keeps whatever a recycled view last showed.
        val t = getItem(position)
        if (t != null) {
            bindView(view, position, t)
        }
    }

}
