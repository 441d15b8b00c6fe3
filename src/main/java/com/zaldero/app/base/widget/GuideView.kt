/*
 * Holds a full-size TextureView whose surface is handed to GuideManager while it exists, and shows
 * or hides itself by what GuideManager.show answers. The view starts hidden; show asks
 * GuideManager whether the guide of that type plays, and the callback it passes hides the view
 * again.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.zaldero.app.base.manager.GuideManager

/**
 * Plays a screen's guide video over the screen, the first time that guide is due; a tap or the
 * video's end closes it.
 */
class GuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
        val textureView = TextureView(context)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                GuideManager.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                GuideManager.surfaceChanged()
            }

            // Passing null tells GuideManager the surface is gone; returning true lets the
            // TextureView release the SurfaceTexture.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                GuideManager.setSurface(null)
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A tap only hides the view; it does not tell GuideManager.
        setOnClickListener { visibility = GONE }
    }

    fun show(type: GuideManager.Type) {
        visibility = if (GuideManager.show(type) { visibility = GONE }) VISIBLE else GONE
    }
}
