/*
 * Renders a mixed media list in which itemType decides whether each bean is shown as a video
 * player or as an image. Type 0 gets the video layout and a UrlSource built from the bean's url.
 * Type 1 is loaded into an ImageView through Coil's shared image loader.
 */
package com.zaldero.team.ui.adapter

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.aliyun.player.source.UrlSource
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.team.R
import com.zaldero.team.bean.TeamDetailImageBean
import com.zaldero.team.widget.XEGTopVideo

class TeamDetailImgAdapter(
    data: MutableList<TeamDetailImageBean>
) :
    BaseMultiItemQuickAdapter<TeamDetailImageBean, BaseViewHolder>(data) {

    /**
     * 此处绑定的item类型要和bean类里的itemType对应：0 视频，1 图片
     */
    init {
        addItemType(0, R.layout.listitem_team_detail_voide)
        addItemType(1, R.layout.listitem_team_detail_image)
    }

    override fun convert(holder: BaseViewHolder, item: TeamDetailImageBean) {
        when (item.itemType) {
            0 -> {
                holder.getView<XEGTopVideo>(R.id.video_view).run {
                    // A fresh UrlSource is built on every bind, so a recycled video holder is
                    // pointed at the new item's url.
                    val source = UrlSource()
                    source.setUri(item.url)
                    setDataUrl(source)
                }
            }
            1 -> {
                val imageView = holder.getView<ImageView>(R.id.iv_cover)
                val url = item.url
                val context = imageView.context
                val imageLoader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .target(imageView)
                    .build()
                // enqueue loads asynchronously, so the ImageView fills in after convert returns.
                imageLoader.enqueue(request)
            }
        }
    }

}
