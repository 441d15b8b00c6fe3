package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view in the DIN face the app uses for numbers: prices, counts, times.
 */
open class DinproMediumTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = dinTypeface(context)
    }

    companion object {
        private var mTypeface: Typeface? = null

        /**
         * The face from assets, loaded once; the default face when it cannot be read.
         */
        fun dinTypeface(context: Context): Typeface {
            return mTypeface ?: try {
                Typeface.createFromAsset(context.applicationContext.assets, "font/DINPro-Medium.otf")
            } catch (e: RuntimeException) {
                Typeface.DEFAULT
            }.also { mTypeface = it }
        }
    }
}
