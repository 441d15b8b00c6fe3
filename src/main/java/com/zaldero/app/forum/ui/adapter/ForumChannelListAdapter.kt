/*
 * Binds each forum channel row from its bean: cover image, title, plain-text detail and creation
 * time.
 */
package com.zaldero.app.forum.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumChannelListBean

class ForumChannelListAdapter :
    BaseQuickAdapter<ForumChannelListBean, BaseViewHolder>(R.layout.listitem_forum_channel) {
    override fun convert(helper: BaseViewHolder, item: ForumChannelListBean) {
        helper.getView<ImageView>(R.id.img_cover).loadImage(item.picture)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_detail, item.onlyText)
        // createTime is formatted with pattern MM/dd, so only month and day appear, such as 03/07.
        helper.setText(R.id.tv_time, DateUtil.getFormatDate(item.createTime, "MM/dd"))
    }
}
