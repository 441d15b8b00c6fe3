/*
 * Turns a HomeBannerBean list into banner pages. Each page is an ImageView built in code that
 * fills its parent with a center crop. Binding loads pictureUrl and sets a click that routes
 * through ARouter to "/base/web" with the banner title and a url. For the two titles checked by
 * name, the url gets token and role query parameters appended.
 */
package com.zaldero.app.worker.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.worker.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class MyBannerAdapter(list: MutableList<HomeBannerBean>) :
    BannerAdapter<HomeBannerBean, MyBannerAdapter.MyBannerHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): MyBannerHolder {
        // A null parent gives ImageView a null context here.
        val imageView = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return MyBannerHolder(imageView)
    }

    override fun onBindView(holder: MyBannerHolder?, data: HomeBannerBean?, position: Int, size: Int) {
        holder?.imageView?.loadImage(data?.pictureUrl)

        holder?.imageView?.setOnClickListener {
            // For this title, the url becomes url?token=…&role=…, and a null mToken is written as
            // an empty value. For example, url "u", null token and user type 2 give
            // "u?token=&role=2".
            if (data?.title == "推荐得好礼") {
                ARouter.getInstance().build("/base/web").withString("title", data?.title)
                    .withString(
                        "url", "${data?.url}?token=${AppManager.mToken ?: ""}&role=${AppManager.mUserType}"
                    ).navigation()
            } else if (data?.title == "优惠大转盘") {
                // This branch builds the same url as the branch above, for the second title.
                ARouter.getInstance().build("/base/web").withString("title", data?.title)
                    .withString(
                        "url", "${data?.url}?token=${AppManager.mToken ?: ""}&role=${AppManager.mUserType}"
                    ).navigation()
            } else {
                // Other titles pass url unchanged, and it may be null.
                ARouter.getInstance().build("/base/web").withString("title", data?.title)
                    .withString("url", data?.url).navigation()
            }
        }
    }

    /**
     * The ImageView is the holder's whole item view, and onBindView uses it directly.
     */
    class MyBannerHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView
    }

}
