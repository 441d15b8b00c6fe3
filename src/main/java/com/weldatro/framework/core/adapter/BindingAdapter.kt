/*
 * RecyclerView adapter that inflates each row with data binding from the subclass layout id and
 * passes the typed binding, position and item to bindView.
 */
package com.weldatro.framework.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 使用DataBinding绑定item布局的适配器
 */
abstract class BindingAdapter<T, R : ViewDataBinding>(context: Context, list: MutableList<T>?) :
        BaseAdapter<T, Any>(context, list) {

    abstract fun bindView(binding: R, position: Int, t: T)

    abstract fun getContentView(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: R = DataBindingUtil.inflate(LayoutInflater.from(mContext), getContentView(), parent, false)!!
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<R>
        var binding = holder.binding
        // getItem gives null for an out-of-range position or a null entry, and the !! then throws.
        // executePendingBindings applies the variables now instead of at the next frame.
        bindView(binding, position, getItem(position)!!)
        holder.binding?.executePendingBindings()
    }

    class BindingViewHolder<R : ViewDataBinding>(var binding: R) : RecyclerView.ViewHolder(binding.root!!)

}
