/*
 * Supplies pages to a youth Banner. Each HomeBannerBean becomes a full-size, center-cropped
 * ImageView with a rounded image, and a click is routed by the bean's title. Two exact titles open
 * fixed ARouter destinations. Any other title logs a click event and hands the bean's url to
 * IntentManager.
 */
package com.zaldero.app.worker.ui.adapter.home

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.worker.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(datas: List<HomeBannerBean>) :
    BannerAdapter<HomeBannerBean, HomeBannerAdapter.HomeBannerHolder>(datas) {

    class HomeBannerHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerHolder {
        /**
         * The view is built in code instead of inflated, and MATCH_PARENT makes each page fill the
         * banner.
         */
        val view = ImageView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return HomeBannerHolder(view)
    }

    override fun onBindView(
        holder: HomeBannerHolder,
        data: HomeBannerBean,
        position: Int,
        size: Int
    ) {
        // The corner radius is 4 converted by toDp, then passed as a float.
        holder.imageView.loadImage(data.pictureUrl, isRoundCorner = true, roundCorner = 4.toDp().toFloat())
        holder.imageView.setOnClickListener {
            // Titles are compared as exact strings, so any other or differently spelled title
            // falls to the else branch.
            when (data.title) {
                "文章推广奖品任你拿" -> {
                    //文章推广
                    ARouter.getInstance().build("/base/web").withString("title", data.title)
                        .withString(
                            "url",
                            "${data.url}?token=${AppManager.mToken ?: ""}&role=${AppManager.mUserType}"
                        ).navigation()
                }
                "直播预告" -> {
                    ARouter.getInstance().build("/base/FindOrderFromLiveActivity").navigation()
                }
                else -> {
                    UmengPushMobUtil.submitMob("ModeType_Click", "liveNotice")
                    // A null url leaves the click with only the analytics event. When intentTo
                    // returns null, no navigation happens.
                    data.url?.let {
                        IntentManager.intentTo(it)?.navigation()
                    }
                }
            }

        }
    }
}
