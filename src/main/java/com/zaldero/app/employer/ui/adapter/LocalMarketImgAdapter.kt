/*
 * Shows a list of image URL strings, loading each into the iv_cover ImageView of the layout given
 * to the constructor, which must contain that id.
 */
package com.zaldero.app.employer.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.employer.R

class LocalMarketImgAdapter(layout: Int, date: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, date) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<ImageView>(R.id.iv_cover).loadImage(url = item)
    }
}
