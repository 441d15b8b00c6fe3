/*
 * Shows a numeric keypad whose keys only forward presses to callbacks the owner registers. It
 * keeps no text of its own. Digit and dot keys all share one string callback, while delete and
 * complete each have their own no-argument callback. Presses made before a listener is set are
 * ignored through the null-safe invoke. Setting a listener again replaces the old one, and passing
 * null detaches it.
 */
package com.zaldero.team.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.layout.ShapeFrameLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.team.R

class CustomKeyboardView(context: Context?, attrs: AttributeSet?): LinearLayout(context,attrs) {

    /**
     * Each character key sends a one-character string, such as "7" or ".", so the owner builds the
     * value by appending.
     */
    private var mNumberListener : ((String)->Unit)? = null
    private var mDeleteListener : (()->Unit)? = null
    private var mCompleteListener : (()->Unit)? = null

    init {
        // Inflation must come first, because every button lookup below needs the views this
        // attaches.
        context?.layout(R.layout.include_keyboard,this,true)
        findViewById<ShapeTextView>(R.id.btn_1).setOnClickListener { mNumberListener?.invoke("1") }
        findViewById<ShapeTextView>(R.id.btn_2).setOnClickListener { mNumberListener?.invoke("2") }
        findViewById<ShapeTextView>(R.id.btn_3).setOnClickListener { mNumberListener?.invoke("3") }
        findViewById<ShapeTextView>(R.id.btn_4).setOnClickListener { mNumberListener?.invoke("4") }
        findViewById<ShapeTextView>(R.id.btn_5).setOnClickListener { mNumberListener?.invoke("5") }
        findViewById<ShapeTextView>(R.id.btn_6).setOnClickListener { mNumberListener?.invoke("6") }
        findViewById<ShapeTextView>(R.id.btn_7).setOnClickListener { mNumberListener?.invoke("7") }
        findViewById<ShapeTextView>(R.id.btn_8).setOnClickListener { mNumberListener?.invoke("8") }
        findViewById<ShapeTextView>(R.id.btn_9).setOnClickListener { mNumberListener?.invoke("9") }
        findViewById<ShapeTextView>(R.id.btn_0).setOnClickListener { mNumberListener?.invoke("0") }
        // The dot goes through the same number callback, and nothing here checks for repeated
        // dots. The receiver has to decide whether "." is valid at that point.
        findViewById<ShapeTextView>(R.id.btn_dot).setOnClickListener { mNumberListener?.invoke(".") }
        // The delete key is a frame layout rather than a text view, and it carries no character.
        findViewById<ShapeFrameLayout>(R.id.btn_delete).setOnClickListener { mDeleteListener?.invoke() }
        findViewById<ShapeTextView>(R.id.btn_complete).setOnClickListener { mCompleteListener?.invoke() }
    }
    /** 设置数字点击监听 */
    fun setNumberInputListener(listener: ((String)->Unit)?){ mNumberListener = listener }
    /** 设置删除事件点击监听 */
    fun setDeleteListener(listener: (()->Unit)?){ mDeleteListener = listener }
    /** 设置完成点击监听 */
    fun setCompleteListener(listener: (()->Unit)?){ mCompleteListener = listener }
}
