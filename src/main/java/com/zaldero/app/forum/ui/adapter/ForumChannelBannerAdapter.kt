/*
 * Shows forum channel banners as full-size, center-cropped images inside a carousel. Each image
 * loads its picture with rounded corners and opens the web page route when tapped. The carousel
 * calls onCreateHolder to build a bare ImageView, then calls onBindView to fill that view for each
 * bean.
 */
package com.zaldero.app.forum.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.forum.bean.ForumChannelBannerBean
import com.youth.banner.adapter.BannerAdapter

class ForumChannelBannerAdapter(list: List<ForumChannelBannerBean>) :
    BannerAdapter<ForumChannelBannerBean, ForumChannelBannerAdapter.ChannelBannerHolder>(list) {

    class ChannelBannerHolder(view: ImageView) :
        RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ChannelBannerHolder {
        val imageView = ImageView(parent.context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ChannelBannerHolder(imageView)
    }

    override fun onBindView(
        holder: ChannelBannerHolder,
        data: ForumChannelBannerBean,
        position: Int,
        size: Int
    ) {
        // The 12 dp corner radius is converted to pixels by toDp, then passed as a float.
        holder.imageView.loadImage(data.pictureUrl, isRoundCorner = true, roundCorner = 12.toDp().toFloat())
        holder.imageView.setOnClickListener {
            // The target URL gets the current token and the user type appended as query
            // parameters. The token is empty when mToken is null. For example, url a/b with token
            // t and type 2 becomes a/b?token=t&role=2. Both values are read when the banner is
            // tapped, not when it is bound.
            ARouter.getInstance().build("/base/web")
                .withString("title", data.title)
                .withString("url", data.url + "?token=" + (AppManager.mToken ?: "") + "&role=" + AppManager.mUserType)
                .navigation()
        }
    }
}
