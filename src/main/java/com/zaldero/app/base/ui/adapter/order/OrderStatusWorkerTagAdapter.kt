/*
 * Binds a single tag string into include_worker_tag through data binding, for the tag lists of
 * both worker adapters in this package.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import com.weldatro.framework.core.adapter.BindingAdapter
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeWorkerTagBinding

class OrderStatusWorkerTagAdapter(
    context: Context,
    list: MutableList<String>
) : BindingAdapter<String, IncludeWorkerTagBinding>(context, list) {

    override fun getContentView(): Int {
        return R.layout.include_worker_tag
    }

    override fun bindView(
        binding: IncludeWorkerTagBinding,
        position: Int,
        t: String
    ) {
        // The layout's bindings take the tag from this variable.
        binding.data = t
    }
}
