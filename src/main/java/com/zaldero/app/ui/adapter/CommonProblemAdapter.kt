/*
 * Lists common-problem entries from the list passed in at construction. Each row only pushes the
 * entry's title into the LabelView.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.zaldero.app.base.widget.LabelView
import com.zaldero.app.bean.CommonProblemBean

/**
 * 常见问题
 *
 */
class CommonProblemAdapter(list: MutableList<CommonProblemBean>) :
    BaseQuickAdapter<CommonProblemBean, BaseViewHolder>(R.layout.listitem_common_problem, list) {

    override fun convert(holder: BaseViewHolder, item: CommonProblemBean) {

        // The view is fetched as a LabelView, so the layout must declare that type under
        // ll_problem or the cast fails.
        holder.getView<LabelView>(R.id.ll_problem).setName(item.title)

    }

}
