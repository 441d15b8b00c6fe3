/*
 * Binds a result thumbnail: every item loads src with 6dp rounded corners, and a video marker is
 * shown only for type 1.
 */
package com.zaldero.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.bean.ProcessingResultsPicBean

/**
 * 方案Pic/视频 adapter
 */
class ProcessingResultsAdapter : BaseQuickAdapter<ProcessingResultsPicBean, BaseViewHolder>(R.layout.listitem_process_results_pic) {
    override fun convert(holder: BaseViewHolder, item: ProcessingResultsPicBean) {
        // Both branches set the marker explicitly so a recycled row never keeps the previous
        // item's marker.
        if (item.type == 1) {
            holder.setVisible(R.id.iv_video, true)
        } else {
            holder.setGone(R.id.iv_video, true)
        }
        val iv_pic: ImageView = holder.getView(R.id.iv_pic)
        iv_pic.loadImage(item.src, isRoundCorner = true, roundCorner = 6.toDp().toFloat())
    }
}
