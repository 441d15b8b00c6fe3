/*
 * Builds the pager pages of an order's gallery: each page inflates pageitem_order_detail_gallery,
 * loads the item's url into iv_image and shows or hides the iv_play icon from the item's type.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.weldatro.framework.core.adapter.BasePageAdapter
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.order.OrderDetailGalleryView

class OrderDetailGalleryAdapter(
    context: Context,
    list: MutableList<OrderDetailGalleryView.Data.ImageData>
) : BasePageAdapter<OrderDetailGalleryView.Data.ImageData>(context, list) {

    override fun getView(container: ViewGroup, position: Int): View {
        val view = mContext.layout(R.layout.pageitem_order_detail_gallery)
        val ivImage = view.findViewById<ImageView>(R.id.iv_image)
        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
        // If getItem gives null for this position, the page is returned with no image loaded and
        // iv_play left as the layout defines it.
        getItem(position)?.let {
            ivImage.loadImage(it.url)
            // Only type 2 shows the play icon; any other type, for example 1, hides it with GONE.
            if (it.type == 2) {
                ivPlay.visibility = View.VISIBLE
            } else {
                ivPlay.visibility = View.GONE
            }
        }
        return view
    }

}
