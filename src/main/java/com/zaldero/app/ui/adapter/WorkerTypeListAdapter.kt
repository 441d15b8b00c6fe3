/*
 * Shows each GroupChatInfoBean label as a chip whose text, colors and stroke are all set from the
 * item on every bind.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.chat.GroupChatInfoBean

class WorkerTypeListAdapter :
    BaseQuickAdapter<GroupChatInfoBean.LabelBean, BaseViewHolder>(R.layout.listitem_worker_type) {
    override fun convert(holder: BaseViewHolder, item: GroupChatInfoBean.LabelBean) {
        // Captured before apply, because inside apply the receiver is the ShapeTextView, and a
        // bare context would refer to that view's own property.
        val adapterContext = this@WorkerTypeListAdapter.context
        holder.getView<ShapeTextView>(R.id.tv_work_type).apply {
            // Label and count sit on two lines: label A with num 3 gives A, a space, a line break,
            // then (3) and a trailing space.
            text = item.label + " \n" + "(${item.num}) "
            // Selected chips get a color_ffcf00 fill and no stroke; unselected ones get a color_f5
            // fill and a stroke of 1 converted by toDp.
            if (item.isSelect) {
                setTextColor(adapterContext.color(R.color.color_1f))
                setNormalColor(adapterContext.color(R.color.color_ffcf00))
                setNormalStrokeWidth(0)
            } else {
                setTextColor(adapterContext.color(R.color.color_9e))
                setNormalColor(adapterContext.color(R.color.color_f5))
                setNormalStrokeWidth(1.toDp())
            }
            setShape()
        }
    }
}
