/*
 * Shows at most four home hot entries, each with a rounded image, a title and a formatted creation
 * date, and opens the entry's url through the web route when tapped.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.employer.R

class HotAdapter : BaseQuickAdapter<HomeHotBean.HomeHotList, BaseViewHolder>(
        R.layout.listitem_employer_home_hot
) {
    override fun getItemCount(): Int {
        // Caps the count: 10 items show 4 and 2 items show 2, so rows past the fourth are never
        // bound.
        return super.getItemCount().coerceAtMost(4)
    }


    override fun convert(holder: BaseViewHolder, item: HomeHotBean.HomeHotList) {
        // The corner radius is 4 converted to dp.
        holder.getView<ImageView>(R.id.iv_image).loadImage(item.picture,
                isRoundCorner = true,
                roundCorner = 4.toDp().toFloat())
        holder.setText(R.id.tv_title, item.title)
        // createTime is passed to DateUtil with a year/month/day pattern separated by slashes.
        holder.setText(
                R.id.tv_time,
                DateUtil.getFormatDate(item.createTime, "yyyy/MM/dd")
        )

        // Passes the title and url to the web route; the listener is set again on every bind so it
        // follows the recycled row's current item.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/base/web")
                    .withString("title", item.title)
                    .withString("url", item.url).navigation()
        }
    }
}
