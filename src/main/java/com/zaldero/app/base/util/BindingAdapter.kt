/*
 * Data-binding adapters that let layout XML toggle a view between GONE and VISIBLE, set an
 * ImageView from a drawable resource, or load a remote image through loadImage with the default
 * avatar as both placeholder and error image.
 */
package com.zaldero.app.base.util

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R

object BindingAdapter {

    @androidx.databinding.BindingAdapter("isGone")
    @JvmStatic
    fun isGone(
            view: View,
            isGone: Boolean
    ) {
        view.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter(value = ["src"])
    fun src(
            view: ImageView,
            @DrawableRes resId: Int
    ) {
        view.setImageResource(resId)
    }

    /**
     * With requireAll = false, either attribute may appear alone, and a missing isCircle arrives
     * as null and is treated as false.
     */
    @androidx.databinding.BindingAdapter(value = ["imageUrl", "isCircle"], requireAll = false)
    @JvmStatic
    fun imageUrl(
            view: ImageView,
            url: String?,
            isCircle: Boolean?
    ) {
        view.loadImage(
                url,
                error = R.drawable.ic_default_avatar,
                placeHolder = R.drawable.ic_default_avatar,
                isCircle = isCircle ?: false
        )
    }
}
