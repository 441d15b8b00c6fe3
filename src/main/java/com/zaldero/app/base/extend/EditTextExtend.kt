package com.zaldero.app.base.extend

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * At most maxLength characters, and the text may not start with a blank.
 */
fun EditText.setFirstNoBlank(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength), FirstCharFilter { it.isWhitespace() })
}

/**
 * At most maxLength characters, and the text (a count) may not start with 0.
 */
fun EditText.setFirstNoZero(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength), FirstCharFilter { it == '0' })
}

@JvmName("setFirstNoZeroOf")
fun setFirstNoZero(editText: EditText, maxLength: Int) = editText.setFirstNoZero(maxLength)

/**
 * An amount: at most integerLength digits before the point and decimalLength after it.
 */
fun EditText.setPointNum(integerLength: Int, decimalLength: Int) {
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val parts = result.split(".")
        val valid = result.isEmpty() || (result.count { it == '.' } <= 1
                && result.all { it.isDigit() || it == '.' }
                && !result.startsWith(".")
                && parts[0].length <= integerLength
                && (parts.size == 1 || parts[1].length <= decimalLength))
        if (valid) null else dest.subSequence(dstart, dend)
    })
}

/**
 * A one-line name of at most maxLength characters: line breaks and spaces are not taken.
 */
fun EditText.underlineFilter(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength), InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filterNot { it.isWhitespace() }
        if (kept.length == end - start) null else kept
    })
}

@JvmName("underlineFilterOf")
fun underlineFilter(editText: EditText, maxLength: Int) = editText.underlineFilter(maxLength)

/**
 * Refuses input that would put a forbidden character first.
 */
private class FirstCharFilter(private val forbidden: (Char) -> Boolean) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.isNotEmpty() && forbidden(result[0])) dest.subSequence(dstart, dend) else null
    }
}
