/*
 * Shows supplementary items through data binding, with each row just handing its item to the
 * binding. How many rows show is decided by a counter set from outside, not by the data list's
 * size.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lanlavio.app.R
import com.lanlavio.app.databinding.ListitemDeductionBinding
import com.zaldero.app.base.bean.wallet.SupplementaryItem

/**
 * 补贴展示
 *
 */
class DeductionAdapter : BaseQuickAdapter<SupplementaryItem, BaseDataBindingHolder<ListitemDeductionBinding>>(
    R.layout.listitem_deduction) {
    /**
     * Starts at 0, so no rows appear until setItemCount is called.
     */
    private var itemCount: Int = 0

    override fun convert(holder: BaseDataBindingHolder<ListitemDeductionBinding>, item: SupplementaryItem) {
        holder.dataBinding?.data = item

    }

    /**
     * Overriding the count replaces the library's own count, which would be based on the data
     * list.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
        // The whole list is rebound, because a new count is not expressed as specific insertions
        // or removals.
        notifyDataSetChanged()
    }

}
