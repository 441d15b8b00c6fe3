/*
 * Binds a pinned video chat message row with the sender's avatar, a thumbnail, a duration label
 * and a delete button. It reuses TextType's isAdmin and delete, so admin visibility and deletion
 * behave the same as for text rows.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatTopBean
import kotlinx.android.synthetic.main.listitem_chat_top_video.view.*

object VideoType : ItemType<ChatTopBean> {
    override val contentView = R.layout.listitem_chat_top_video

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatTopBean,
        list: MutableList<ChatTopBean>?
    ) {
        view.iv_delete.visibility = if (TextType.isAdmin(recyclerView)) View.VISIBLE else View.GONE
        val head = XEGHeadView.HeadBean(bean.chatUserRole.role, bean.chatUserId, bean.chatUserAvatar)
        view.iv_head.setData(head)

        var videoUrl: String? = bean.chatVideo
        // For OSS-hosted videos, show the first frame snapshot as the thumbnail
        if (!bean.chatVideo.isNullOrEmpty() && bean.chatVideo!!.contains("oss")) {
            // The query string is dropped before the snapshot parameters are appended, so
            // "a.mp4?token=1" becomes "a.mp4?x-oss-process=…", which requests a JPEG frame at t_0.
            // Non-OSS URLs are loaded unchanged and may be null.
            videoUrl = bean.chatVideo?.split("?")?.get(0)?.plus("?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto")
        }

        view.iv_image.loadImage(videoUrl)

        // The duration is in milliseconds and is truncated to whole seconds. For example, 3725000
        // gives 1 h, 2 min and 5 s, shown as "01:02:05", while 125000 has no hours and shows
        // "02:05".
        val videoDuration = bean.chatVideoDuration / 1000
        val hours = videoDuration / 3600
        val rest = videoDuration % 3600
        val minutes = rest / 60
        val seconds = rest % 60

        view.tv_duration.text = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        view.iv_delete.setOnClickListener {
            TextType.delete(recyclerView, bean.id)
        }

        view.iv_image.setOnClickListener {
            if (view.isFastClick()) return@setOnClickListener
            // The player gets the original chatVideo URL, not the snapshot thumbnail URL, along
            // with the message id as msgId.
            ARouter.getInstance().build("/base/video")
                .withString("url", bean.chatVideo)
                .withString("msgId", bean.id)
                .navigation()
        }
    }

}
