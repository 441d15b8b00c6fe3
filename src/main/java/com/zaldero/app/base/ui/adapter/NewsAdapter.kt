/*
 * Binds home news rows through the framework SimpleAdapter, which inflates the layout from
 * getContentView and hands each row view to bindView. The incoming list is copied into a new
 * mutable list, and a null list is passed on as null.
 */
package com.zaldero.app.base.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.R

class NewsAdapter(context: Context, list: List<String>?) :
    SimpleAdapter<String>(context, list?.toMutableList()) {
    override fun getContentView(): Int {
        return R.layout.listitem_home_news
    }

    override fun bindView(view: View, position: Int, t: String) {
        val img = view.findViewById<ShapeImageView>(R.id.iv_image)
        // The image is drawn with rounded corners of 8 dp, converted to pixels by toDp and then to
        // a Float for the roundCorner argument.
        img.loadImage(
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.0755dljz.com%2Fuploads%2F20190919%2F0565ed75a0f22412dbcfde716c49435a.jpg&refer=http%3A%2F%2Fwww.0755dljz.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621652353&t=17e48f72af01c93a1b805c3ea389836a",
            isRoundCorner = true,
            roundCorner = 8.toDp().toFloat()
        )
        // The title, time and body are fixed strings, so every row renders the same content.
        view.findViewById<TextView>(R.id.tv_title).text = "什么是劳务派遣?"
        view.findViewById<TextView>(R.id.tv_time).text = "2021.5.1"
        view.findViewById<TextView>(R.id.tv_content).text =
            "劳务派遣是指由劳务派遣机构与派遣劳工订立劳动合同，把劳动者派向其他用工单位，再由其用工单位向派遣机构支付一笔服务费用的一种用工形式"
    }

}
