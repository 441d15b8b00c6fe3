/*
 * Binds a video feed tile with load-more support: optional caption, round avatar, a still frame
 * taken from the video URL, praise count, shortened nickname and liked state.
 */
package com.zaldero.app.forum.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.util.NumberFormatUtils
import com.zaldero.app.forum.R

class ForumVideoAdapter :
    BaseQuickAdapter<ForumVideoListBean, BaseViewHolder>(R.layout.listitem_forum_video),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ForumVideoListBean) {
        // Both branches set visibility because rows are reused, and setVisible restores a caption
        // that an earlier item hid.
        if (item.content.isEmpty()) {
            holder.setGone(R.id.tv_content, true)
        } else {
            holder.setVisible(R.id.tv_content, true)
            holder.setText(R.id.tv_content, item.content)
        }
        holder.getView<ImageView>(R.id.iv_avatar).loadImage(item.avatar, isCircle = true)
        // The snapshot query appended to videoUrl asks the server for an image frame, so the cover
        // loads as a picture rather than as the video.
        holder.getView<ImageView>(R.id.iv_video)
            .loadImage(item.videoUrl + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto")
        holder.setText(R.id.tv_total, NumberFormatUtils.formatWanNum(item.praiseSum))
        // Names longer than four characters are cut to the first three plus an ellipsis, so abcdef
        // shows abc…. A four-character name is shown whole.
        if (item.nickname.length > 4) {
            holder.setText(R.id.tv_nickname, item.nickname.substring(0, 3) + "\u2026")
        } else {
            holder.setText(R.id.tv_nickname, item.nickname)
        }
        if (item.praiseStatus) {
            holder.setImageResource(R.id.iv_fabulous, R.drawable.ic_forum_heart_on)
        } else {
            holder.setImageResource(R.id.iv_fabulous, R.drawable.ic_forum_fabulous)
        }
    }
}
