package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input for amounts, typed in the DIN face.
 */
class DinproMediumEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        typeface = DinproMediumTextView.dinTypeface(context)
    }
}
