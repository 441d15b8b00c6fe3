/*
 * Supplies banner pages built entirely in code: each holder is a single ImageView that fills its
 * parent and center-crops, bound to one HomeBannerBean's picture, with a tap handler that opens
 * the bean's link through IntentManager.
 */
package com.zaldero.app.worker.ui.adapter.find

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.worker.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class LiveBannerAdapter(data: List<HomeBannerBean>) :
    BannerAdapter<HomeBannerBean, LiveBannerAdapter.LiveBannerHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return LiveBannerHolder(imageView)

    }

    override fun onBindView(holder: LiveBannerHolder, data: HomeBannerBean, position: Int, size: Int) {
        holder.imageView.loadImage(data.pictureUrl)
        holder.imageView.setOnClickListener {
            // Nothing happens on tap when url is null or when intentTo returns null, so banners
            // without a resolvable link do nothing when tapped.
            data.url?.let { url -> IntentManager.intentTo(url)?.navigation() }
        }
    }

    class LiveBannerHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is the same object as itemView, kept with the ImageView type so onBindView needs no
         * cast.
         */
        var imageView: ImageView = itemView
    }

}
