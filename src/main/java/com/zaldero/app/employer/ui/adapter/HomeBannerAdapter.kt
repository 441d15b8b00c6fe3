/*
 * Adapts HomeBannerBean items for a Banner carousel: onCreateHolder builds one image view per
 * page, and onBindView loads its picture and sets its click handler. A banner whose title equals
 * one fixed string opens the web route with the user's token and role added to its URL. Every
 * other banner calls UmengPushMobUtil.submitMob and passes its URL to IntentManager for routing.
 */
package com.zaldero.app.employer.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.employer.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(datas: MutableList<HomeBannerBean>) :
    BannerAdapter<HomeBannerBean, HomeBannerAdapter.HomeBannerHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerHolder {
        // The ImageView is the whole holder; MATCH_PARENT fills the page and CENTER_CROP covers
        // it, cropping whatever overflows.
        return HomeBannerHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindView(
        holder: HomeBannerHolder,
        data: HomeBannerBean,
        position: Int,
        size: Int
    ) {
        holder.imageView.loadImage(url = data.pictureUrl, isRoundCorner = true, roundCorner = 4.toDp().toFloat())
        holder.imageView.setOnClickListener {
            if (data.title == "文章推广奖品任你拿") {
                // A null token becomes an empty string, so url "page" with user type 2 gives
                // "page?token=&role=2".
                ARouter.getInstance().build("/base/web").withString("title", data.title)
                    .withString("url", "${data.url}?token=${AppManager.mToken ?: ""}&role=${AppManager.mUserType}")
                    .navigation()
            } else {
                //首页进入-公告跳转
                UmengPushMobUtil.submitMob("orderType_click","liveNotice")
                // Nothing opens when url is null or when intentTo returns null.
                data.url?.let { it1 -> IntentManager.intentTo(it1)?.navigation() }
            }
        }
    }

    class HomeBannerHolder(var imageView: ImageView): RecyclerView.ViewHolder(imageView)
}
