/*
 * Clips a TextureView to a circle through its outline: the largest circle that fits, centred in
 * the view.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The camera preview of face checking, cut to a circle.
 */
class FaceTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextureView(context, attrs, defStyleAttr) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A 300x200 view gives size 200, left 50 and top 0, so the oval spans 50..250
                // across and 0..200 down.
                val size = minOf(view.width, view.height)
                val left = (view.width - size) / 2
                val top = (view.height - size) / 2
                outline.setOval(left, top, left + size, top + size)
            }
        }
        clipToOutline = true
    }
}
