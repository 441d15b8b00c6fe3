package com.zaldero.app.forum.weiget.nine_grid_view

import android.content.Context
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage

/**
 * The pictures of a NineGridView; a tap opens them in the photo viewer at the tapped one.
 */
open class NineGridViewAdapter(val context: Context, val imageInfo: List<ImageInfo>) {

    fun onDisplayImage(imageView: ImageView, info: ImageInfo) {
        imageView.loadImage(info.thumbnailUrl)
    }

    fun onImageItemClick(index: Int) {
        ARouter.getInstance()
            .build("/base/photoBrowse")
            .withInt("position", index)
            .withSerializable("list", ArrayList(imageInfo.map { it.thumbnailUrl ?: "" }))
            .navigation()
    }
}
