package com.zaldero.app.base.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Small pictures drawn in code.
 */
object ImageUtil {

    private const val SIZE = 200

    /**
     * A square share thumbnail: the app's yellow with the text written across its middle.
     */
    fun compoundWatermarkBitmap(text: String): Bitmap {
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#FFCF00"))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#1F1F1F")
            textSize = SIZE / 4f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        val baseline = SIZE / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, SIZE / 2f, baseline, paint)
        return bitmap
    }
}
