/*
 * Binds forum video rows with a cover frame taken from the video URL, the post text, the author's
 * avatar and nickname, and the praise count. The initial list is passed in through the
 * constructor.
 */
package com.zaldero.app.worker.ui.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.worker.R

/**
 * 首页视频
 */
class HomeVideoAdapter(data: MutableList<ForumVideoListBean>) :
    BaseQuickAdapter<ForumVideoListBean, BaseViewHolder>(R.layout.itemlist_worker_home_video, data) {

    override fun convert(holder: BaseViewHolder, item: ForumVideoListBean) {
        // The query string asks the object storage service for a snapshot image of the video
        // rather than the video itself.
        holder.getView<ImageView>(R.id.iv_content)
            .loadImage(item.videoUrl + "?x-oss-process=video/snapshot,t_1000,m_fast")
        holder.setText(R.id.tv_title, item.content)
        holder.getView<ImageView>(R.id.iv_avatar)
            .loadImage(item.avatar)
        holder.setText(R.id.tv_nickname,item.nickname)
        holder.setText(R.id.iv_lick_number, item.praiseSum.toString())
    }
}
