package com.zaldero.app.forum.video

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * Player of one short video page. setUp is given the cache proxy's address; setItemUrl keeps the
 * video's own address, which is played instead when the proxied one fails.
 */
class CustomVideoController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JzvdStd(context, attrs) {

    private var mItemUrl: String? = null

    fun setItemUrl(url: String?) {
        mItemUrl = url
    }

    override fun onStateError() {
        val itemUrl = mItemUrl
        // Without a proxy (or when it fails) the video's own address is tried once.
        if (!itemUrl.isNullOrEmpty() && jzDataSource?.containsTheUrl(itemUrl) == false) {
            setUp(itemUrl, jzDataSource?.title ?: "", screen)
            startVideo()
            return
        }
        super.onStateError()
    }
}
