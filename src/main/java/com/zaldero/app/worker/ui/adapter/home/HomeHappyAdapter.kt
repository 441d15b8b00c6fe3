/*
 * Binds each HomeHappyBean row by loading its imgUrl into iv_pic with rounded corners and showing
 * its title in tv_tile.
 */
package com.zaldero.app.worker.ui.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.HomeHappyBean

class HomeHappyAdapter : BaseQuickAdapter<HomeHappyBean, BaseViewHolder>(R.layout.listitem_worker_home_happy) {
    override fun convert(holder: BaseViewHolder, item: HomeHappyBean) {
        // 8 dp is converted to pixels by toDp and passed as a Float, so the corner rounding scales
        // with screen density.
        holder.getView<ImageView>(R.id.iv_pic).loadImage(
            item.imgUrl,
            isRoundCorner = true,
            roundCorner = 8.toDp().toFloat()
        )
        holder.setText(R.id.tv_tile, item.title)
    }
}
