/*
 * A single digit cell for a code entry that paints its own rounded, filled background and hands
 * delete and paste actions to callbacks set by its owner instead of editing its own text. The soft
 * keyboard talks to the field through HackInputConnection, which turns a one-character backward
 * delete into a DEL key-down/key-up pair and consumes the key-down by calling the delete callback.
 * A paste from the context menu reads the clipboard and passes the text to the paste callback, so
 * the pasted text never lands in this field.
 */
package com.zaldero.app.base.widget

import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.helper.ViewHelper
import com.zaldero.app.base.R

/**
 * 验证码输入框
 *
 * @property mDeleteListener Function0<Unit>?
 */
class CodeEditText : AppCompatEditText {
    private var mListener: ((CharSequence?) -> Unit)? = null
    private var mDeleteListener: (() -> Unit)? = null

    /**
     * The background is built in code with corner radius 4.toDp() and the R.color.color_f0 color.
     * The ColorStateList form is used from Lollipop on and the plain int setter below it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = 4.toDp().toFloat()
        val color = context.color(R.color.color_f0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.color = ColorStateList.valueOf(color)
        } else {
            drawable.setColor(color)
        }
        ViewHelper.setBackgroundKeepPadding(this, drawable)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        // Every connection handed to the keyboard is wrapped, so keyboard deletes reach the delete
        // callback and not the field's own text.
        return HackInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Returning true consumes the paste. With no paste listener set, a paste does nothing at
        // all.
        return if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            mListener?.invoke(clipboard.text)
            true
        } else {
            super.onTextContextMenuItem(id)
        }
    }

    fun setOnPasteListener(listener: (CharSequence?) -> Unit) {
        mListener = listener
    }

    fun setOnDeleteListener(listener: () -> Unit) {
        mDeleteListener = listener
    }

    inner class HackInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        /**
         * A null event throws here. DEL key-down is swallowed, so the owner decides what to clear;
         * key-up and all other keys pass through unchanged.
         */
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event!!.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                mDeleteListener?.invoke()
                return true
            }
            return super.sendKeyEvent(event)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Keyboards may delete with deleteSurroundingText(1, 0) rather than key events; this
            // rewrites that case into key events so the delete callback still fires. The key-down
            // returns true from the override above, so the && always goes on to send the key-up.
            // Larger deletions go to the wrapped connection unchanged.
            return if (beforeLength == 1 && afterLength == 0) {
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }
    }
}
