/*
 * Shows each banner entry as a padded, center-cropped image and opens its url through the web page
 * route when tapped. onCreateHolder builds a bare ImageView for each page, and onBindView loads
 * the picture and sets up the click routing.
 */
package com.zaldero.app.employer.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.employer.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class MyBannerAdapter : BannerAdapter<HomeBannerBean, MyBannerAdapter.MyBannerHolder> {

    constructor(homeBannerBean: MutableList<HomeBannerBean>) : super(homeBannerBean)

    override fun onBindView(
        holder: MyBannerHolder?,
        data: HomeBannerBean?,
        position: Int,
        size: Int
    ) {
        holder?.imageView?.loadImage(data?.pictureUrl)
        holder?.imageView?.setOnClickListener {
            // Two titles get the login token and user type appended as query parameters, with a
            // null token becoming empty. Every other title, including a null entry, opens the url
            // unchanged. The parameters start with '?', so these urls are expected to carry no
            // query part yet.
            when (data?.title) {
                "推荐得好礼" -> {
                    ARouter.getInstance().build("/base/web")
                        .withString("title", data?.title)
                        .withString(
                            "url",
                            "${data?.url}?token=${AppManager.mToken ?: ""}&role=${AppManager.mUserType}"
                        )
                        .navigation()
                }

                "优惠大转盘" -> {
                    ARouter.getInstance().build("/base/web")
                        .withString("title", data?.title)
                        .withString(
                            "url",
                            "${data?.url}?token=${AppManager.mToken ?: ""}&role=${AppManager.mUserType}"
                        )
                        .navigation()
                }

                else -> {
                    ARouter.getInstance().build("/base/web")
                        .withString("title", data?.title)
                        .withString("url", data?.url)
                        .navigation()
                }
            }
        }
    }

    class MyBannerHolder(itemView: ImageView) :
        RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): MyBannerHolder {
        val imageView: ImageView = ImageView(parent?.context)
        // Side padding insets the image 12dp within its page, while the view itself still fills
        // the whole banner.
        imageView.setPadding(toDp(12), 0, toDp(12), 0)
        imageView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return MyBannerHolder(imageView)
    }
}
