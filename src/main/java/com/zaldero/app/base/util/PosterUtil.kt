package com.zaldero.app.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.TextureMapView
import java.io.File
import java.io.FileOutputStream

/**
 * Share posters: pictures of what a screen shows, saved as files to hand to WeChat.
 */
object PosterUtil {

    private const val PADDING = 24

    /**
     * Draws the order detail poster: the map (when given) and then each of the views, one under
     * another on white, with the order number at the foot. The poster is saved in the cache and
     * its path given to the callback; an empty path means it could not be made.
     */
    fun createDetailPoster(context: Context, orderNo: String, mapView: TextureMapView?, callback: (String) -> Unit, vararg views: View) {
        val parts = (listOfNotNull(mapView) + views).filter { it.width > 0 && it.height > 0 }
        if (parts.isEmpty()) {
            callback("")
            return
        }
        val footHeight = 72
        val width = parts.maxOf { it.width } + PADDING * 2
        val height = parts.sumOf { it.height + PADDING } + PADDING + footHeight
        val poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(poster)
        canvas.drawColor(Color.WHITE)
        var top = PADDING
        parts.forEach { view ->
            canvas.save()
            canvas.translate(PADDING.toFloat(), top.toFloat())
            if (view === mapView) {
                val shot = findTexture(view)?.bitmap
                if (shot != null) {
                    canvas.drawBitmap(shot, 0f, 0f, null)
                    shot.recycle()
                }
            }
            view.draw(canvas)
            canvas.restore()
            top += view.height + PADDING
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#9E9E9E")
            textSize = 28f
        }
        canvas.drawText("订单号：$orderNo", PADDING.toFloat(), (height - footHeight / 2).toFloat(), paint)
        val dir = File(context.externalCacheDir ?: context.cacheDir, "poster")
        dir.mkdirs()
        val file = File(dir, "order_$orderNo.jpg")
        try {
            FileOutputStream(file).use { poster.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            callback(file.absolutePath)
        } catch (e: Exception) {
            callback("")
        } finally {
            poster.recycle()
        }
    }

    private fun findTexture(view: View): TextureView? {
        if (view is TextureView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTexture(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
