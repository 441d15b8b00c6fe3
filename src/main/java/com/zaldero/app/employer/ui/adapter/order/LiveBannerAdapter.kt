/*
 * Feeds banner entries to a youth Banner. Each page is an ImageView built in code, with the
 * picture loaded on bind. A tap routes the entry's url through IntentManager.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.employer.bean.order.LiveBannerBean
import com.youth.banner.adapter.BannerAdapter

class LiveBannerAdapter(data:MutableList<LiveBannerBean>) :
    BannerAdapter<LiveBannerBean, LiveBannerAdapter.LiveBannerHolder>(data) {

    override fun onBindView(holder: LiveBannerHolder, data: LiveBannerBean, position: Int, size: Int) {
        holder.imageView.loadImage(data.pictureUrl)

        // The listener is set again on each bind, so it always captures the entry currently shown
        // on this page.
        holder.imageView.setOnClickListener {
            // Entries with a null url do nothing when tapped, and a null result from intentTo
            // skips navigation.
            data.url?.let {
                IntentManager.intentTo(it)?.navigation()
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerHolder {
        // The page is a bare ImageView filling the banner and center-cropped. This is why the
        // holder needs no layout resource or findViewById.
        val view = ImageView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return LiveBannerHolder(view)
    }

    /**
     * The holder just exposes its item view typed as ImageView for onBindView.
     */
    class LiveBannerHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView
    }
}
