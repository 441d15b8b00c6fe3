/*
 * Shape text view that, on every setText, hands the new text to EmojiManager.handlerEmojiText
 * together with this view and false.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.EmojiManager

class ChatTextView : ShapeTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Null text is passed on as an empty string; this also runs for text set while the view is
        // being constructed.
        EmojiManager.handlerEmojiText(this,text?.toString() ?: "",false)
    }
}
