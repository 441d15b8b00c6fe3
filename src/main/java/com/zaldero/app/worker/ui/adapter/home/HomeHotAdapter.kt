/*
 * Fills each hot-list row with a 4 dp rounded picture, its title and its createTime as a date, and
 * makes the whole row open a web page through ARouter. Each bind reads only the given item, and
 * nothing is kept between binds.
 */
package com.zaldero.app.worker.ui.adapter.home

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.worker.R

class HomeHotAdapter : BaseQuickAdapter<HomeHotBean.HomeHotList, BaseViewHolder>(R.layout.listitem_worker_home_hot) {
    override fun convert(holder: BaseViewHolder, item: HomeHotBean.HomeHotList) {
        holder.getView<ImageView>(R.id.iv_pic).loadImage(
            item.picture,
            isRoundCorner = true,
            roundCorner = 4.toDp().toFloat()
        )
        holder.setText(R.id.tv_title, item.title)
        // DateUtil turns createTime into a slash-separated year/month/day string.
        holder.setText(R.id.tv_time, DateUtil.getFormatDate(item.createTime, "yyyy/MM/dd"))

        // The listener is set on every bind, so a recycled row replaces the previous item's
        // listener and a tap routes to "/base/web" with this item's title and url.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/base/web")
                .withString("title", item.title)
                .withString("url", item.url)
                .navigation()
        }
    }
}
