/*
 * Makes backspace in the chat input remove a bracketed emoji token as one unit. The edit text
 * wraps the IME's input connection. A single-character deleteSurroundingText is turned into DEL
 * key events, and sendKeyEvent handles each DEL press itself by deleting the selection, a
 * recognised token or one character.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.zaldero.app.base.manager.EmojiManager

/**
 * 聊天编辑框
 */
class ChatEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return HackInputConnection(super.onCreateInputConnection(outAttrs), true, this)
    }

    class HackInputConnection(target: InputConnection?, mutable: Boolean, var mEditText: EditText) :
        InputConnectionWrapper(target, mutable) {

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event!!.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                var deleted = false
                mEditText.requestFocus()
                val selectionStart = mEditText.selectionStart
                val editable = mEditText.text
                val selectionEnd = mEditText.selectionEnd
                // Selection bounds can be reversed, so min and max order them before the whole
                // selection is removed.
                if (selectionStart != selectionEnd) {
                    editable.delete(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd))
                    return true
                }
                // 光标位于开头时没有可删除的内容，直接消费该事件
                if (selectionStart <= 0) return true
                // Example: for ab[xy] with the cursor at 6, the scan runs down from index 4 and
                // stops at the nearest '[' at 2. It removes indices 2 to 5 only if EmojiManager
                // accepts [xy]; otherwise it falls through to a one-character delete.
                if (editable[selectionStart - 1] == ']') {
                    for (i in selectionStart - 2 downTo 0) {
                        if (editable[i] == '[') {
                            // 检查被删除的文字是不是表情文字
                            if (!EmojiManager.isFaceChar(editable.subSequence(i, selectionStart).toString())) {
                                break
                            }
                            editable.delete(i, selectionStart)
                            deleted = true
                            break
                        }
                    }
                }
                if (!deleted) {
                    editable.delete(selectionStart - 1, selectionStart)
                }
                // Returning true consumes the press, so the wrapped connection never applies its
                // own delete.
                return true
            }
            // Everything else, including the DEL release, goes to the wrapped connection.
            return super.sendKeyEvent(event)
        }

        /**
         * deleteSurroundingText() 用于删除光标左侧（第一个参数）和右侧（第二个参数）的字符。
         *
         * 删除左侧单个字符时转为发送删除按键事件，以便整体删除表情文字。
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            return if (beforeLength == 1 && afterLength == 0) {
                // Because of &&, the release is sent only if the press returned true, which the
                // DEL branch always does.
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }

    }
}
