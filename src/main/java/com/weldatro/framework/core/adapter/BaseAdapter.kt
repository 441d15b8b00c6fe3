/*
 * Base RecyclerView adapter over a nullable mutable list that the caller passes in and the adapter
 * edits in place. Reads check the range and treat a null list as empty. The add, remove and clear
 * helpers change the list and then send the matching insert, remove or full-change notice.
 */
package com.weldatro.framework.core.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.toActivity

/**
 * T -> list数据类
 */
abstract class BaseAdapter<T,U>(var mContext: Context, private var mList: MutableList<T>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val mActivity: AppCompatActivity by lazy {
        mContext.toActivity()
    }

    /**
     * Stable ids come from getItemId, which returns the position itself.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    fun getItem(position: Int): T? {
        return if (position >= 0 && position <= itemCount - 1) {
            mList?.getOrNull(position)
        } else {
            null
        }
    }

    fun getList(): MutableList<T>? {
        return mList
    }
    
    fun add(t: T) {
        add(-1, t)
    }

    fun add(index: Int, t: T) {
        addAll(index, mutableListOf(t))
    }

    fun addAll(t: MutableList<T>) {
        addAll(-1, t)
    }

    fun addAll(index: Int, t: MutableList<T>) {
        if (mList != null) {
            var i = index
            // A negative or past-the-end index means append: with 3 items, index -1 or 7 becomes
            // 3.
            if (i < 0 || i > mList!!.lastIndex) {
                i = mList!!.lastIndex + 1
            }
            mList!!.addAll(i, t)
            notifyItemRangeInserted(i, t.size)
        }

    }

    fun remove(index: Int) {
        if ((!mList.isNullOrEmpty()) && (index >= 0 && index <= mList!!.lastIndex)) {
            mList!!.removeAt(index)
            notifyItemRemoved(index)
            // Rows after the removed one shift up, so they are rebound; with 5 items, removing
            // index 1 leaves 4 and refreshes positions 1 to 3.
            if ((itemCount - index) > 0) {
                notifyItemRangeChanged(index, itemCount - index)
            }
        }
    }

    fun removeAll() {
        if (mList != null) {
            mList!!.clear()
            notifyDataSetChanged()
        }
    }

    fun change(index: Int) {
        notifyItemChanged(index)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
