package com.zaldero.app.live.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import androidx.annotation.DrawableRes
import com.zaldero.app.live.R
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer

// 弹幕背景渲染
class BackgroundCacheStuffer(val context: Context) : SpannedCacheStuffer() {
    /**
     * Reused for every background draw; the bitmap fills the destination rect without any paint
     * settings applied.
     */
    private val paint = Paint()
    override fun measure(danmaku: BaseDanmaku, paint: TextPaint?, fromWorkerThread: Boolean) {
        super.measure(danmaku, paint, fromWorkerThread)
    }

    override fun drawStroke(danmaku: BaseDanmaku?, lineText: String?, canvas: Canvas?, left: Float, top: Float, paint: Paint?) {
        // 禁止渲染描边
    }

    /**
     * 渲染自定义背景
     */
    override fun drawBackground(danmaku: BaseDanmaku, canvas: Canvas, left: Float, top: Float) {
        super.drawBackground(danmaku, canvas, left, top)
        val bitmap = getBitmap(context, R.drawable.bg_dan_ma_kus, danmaku)
        if (bitmap != null) {
            // The destination starts at the given left and top and matches the bitmap size, so the
            // drawable covers exactly the measured danmaku area.
            canvas.drawBitmap(bitmap, null, Rect(left.toInt(), top.toInt(), left.toInt() + bitmap.width, top.toInt() + bitmap.height), paint)
        }
    }

    /**
     * Never returns null. If the drawable cannot be loaded, a blank transparent bitmap of the same
     * size is returned.
     */
    private fun getBitmap(context: Context, @DrawableRes vectorDrawableId: Int,danmaku: BaseDanmaku): Bitmap? {
        val drawable = context.getDrawable(vectorDrawableId)
        // A new bitmap is built on every draw. paintWidth and paintHeight are truncated, and
        // createBitmap rejects a width or height of zero, so each is kept at one pixel or more.
        var bitmap: Bitmap = Bitmap.createBitmap(danmaku.paintWidth.toInt().coerceAtLeast(1), danmaku.paintHeight.toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable?.draw(canvas)
        return bitmap
    }
}
