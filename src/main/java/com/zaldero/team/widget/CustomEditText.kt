/*
 * Wraps an inner EditText and a clear button that come from an inflated layout, and sets the
 * input's length limit, hint and text size from XML attributes. The clear button's visibility
 * follows whether there is any text. The `text` property reads and writes the inner input
 * directly. The init order matters: the layout must be inflated before the attributes and
 * listeners look up views by id.
 */
package com.zaldero.team.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.show
import com.zaldero.team.R

class CustomEditText(context: Context?, attrs: AttributeSet?): LinearLayout(context,attrs) {
    init {
        context?.layout(R.layout.include_edittext,this,true)
        initAttr(attrs, context)
        initListener()
    }
    /**
     * The setter goes through setText, so the TextWatcher fires and the clear button's visibility
     * updates along with the new value.
     */
    var text: String
        get() = findViewById<EditText>(R.id.editText).get()
        set(value) { findViewById<EditText>(R.id.editText).setText(value) }

    private fun initAttr(attrs : AttributeSet?,context: Context?){
        attrs?.let {
            context?.obtainStyledAttributes(attrs, R.styleable.CustomEditText)?.apply {
                // The defaults are a 10-character limit and size 14. The single LengthFilter
                // replaces any filters the inner EditText already had, and setTextSize(float)
                // takes the value in sp.
                val max = this.getInt(R.styleable.CustomEditText_maxLength,10)
                val hint = this.getString(R.styleable.CustomEditText_hint)
                val textSize = this.getFloat(R.styleable.CustomEditText_textSize,14f)
                findViewById<EditText>(R.id.editText).apply {
                    filters = arrayOf(InputFilter.LengthFilter(max))
                    setHint(hint)
                    setTextSize(textSize)
                }
                // The typed array is recycled only after all values have been read and applied to
                // the inner input.
                this.recycle()
            }
        }

    }

    private fun initListener() {
        findViewById<EditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0. For example, typing "a" passes true, and
                // deleting it passes false.
                findViewById<ImageView>(R.id.btnClearText).show((s?.toString()?.length ?: 0) > 0)
            }
        })
        // Setting "" runs afterTextChanged with an empty value, which passes false for the button
        // itself.
        findViewById<ImageView>(R.id.btnClearText).setOnClickListener { findViewById<EditText>(R.id.editText).setText("") }
    }
}
