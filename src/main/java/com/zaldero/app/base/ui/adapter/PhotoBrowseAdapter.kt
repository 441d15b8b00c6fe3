/*
 * Shows a list of image sources, one per row, in a PhotoView. bindView calls enable() on the view
 * and then loads the row's string into it.
 */
package com.zaldero.app.base.ui.adapter

import android.content.Context
import android.view.View
import com.bm.library.PhotoView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R

class PhotoBrowseAdapter(context: Context, list: List<String>?) :
    SimpleAdapter<String>(context, list?.toMutableList()) {
    override fun getContentView(): Int {
        return R.layout.listitem_photo_browse
    }

    override fun bindView(view: View, position: Int, t: String) {
        view.findViewById<PhotoView>(R.id.iv_image).enable()
        view.findViewById<PhotoView>(R.id.iv_image).loadImage(t)
    }
}
