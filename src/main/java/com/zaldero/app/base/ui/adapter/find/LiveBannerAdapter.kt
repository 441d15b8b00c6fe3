/*
 * Feeds HomeBannerBean items into a banner carousel, with one full-size, center-cropped ImageView
 * per page showing the bean's picture. Tapping a page passes the bean's url to
 * IntentManager.intentTo and calls navigation on the result; a page with a null url ignores taps.
 */
package com.zaldero.app.base.ui.adapter.find

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.bean.HomeBannerBean
import com.zaldero.app.base.manager.IntentManager
import com.youth.banner.adapter.BannerAdapter

/**
 * LiveBanner 界面的Banner
 */
class LiveBannerAdapter(datas: MutableList<HomeBannerBean>) : BannerAdapter<HomeBannerBean, LiveBannerAdapter.LiveBannerHolder>(datas) {
    /**
     * Holders are built in code rather than from a layout, so the ImageView is both the holder's
     * root and its only view.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerHolder {
        val view = ImageView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return LiveBannerHolder(view)
    }

    override fun onBindView(holder: LiveBannerHolder, data: HomeBannerBean, position: Int, size: Int) {
        holder.imageView.loadImage(data.pictureUrl)
        // The listener is replaced on every bind, so a recycled page always opens the url of the
        // bean it now shows.
        holder.imageView.setOnClickListener {
            data.url?.let {
                IntentManager.intentTo(it)?.navigation()
            }
        }
    }

    class LiveBannerHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
