/*
 * Shows an editable amount field with a clear button and reports every text change to one optional
 * callback. At construction it inflates its layout, adds a watcher and gives the field focus. The
 * watcher shows the clear button only while the field has text, and it clears a lone "0" before it
 * notifies. Callers read the text through getContent and can raise the keyboard with
 * showSoftInput.
 */
package com.zaldero.app.weiget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lanlavio.app.R
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.showSoftInput
import com.zaldero.app.base.widget.DinproMediumEditText
import kotlinx.android.synthetic.main.include_amount_view.view.*

class AmountView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    init {
        if (context != null) context.layout(R.layout.include_amount_view, this, true)
        findViewById<DinproMediumEditText>(R.id.et_mobile).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    var str = this.toString()
                    // Clearing a lone "0" re-enters this watcher with empty text, so the callback
                    // runs twice, and both times getContent sees an empty field.
                    if (str.length == 1 && str == "0") et_mobile.setText("")
                    mlistener?.invoke(this@AmountView)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not shift
                // when text appears or is cleared.
                if (s.isNullOrEmpty()) ll_mobile_delete.visibility = View.INVISIBLE
                else ll_mobile_delete.visibility = View.VISIBLE
            }
        })

        ll_mobile_delete.setOnClickListener {
            // Emptying the field goes through the watcher, which hides this button and notifies
            // the callback.
            et_mobile.setText(null)
        }

        et_mobile.setFocusable(true)
        et_mobile.setFocusableInTouchMode(true)
        // Focus is requested at construction, so the field takes focus as soon as the view is
        // built.
        et_mobile.requestFocus()
    }


    fun showSoftInput() {
        et_mobile.showSoftInput()
    }

    fun getContent(): String {
        return et_mobile.get()
    }

    private var mlistener: ((AmountView) -> Unit)? = null

    // Only one callback is held; a later call replaces the earlier one.
    fun setOnContentChangeListener(listener: (AmountView) -> Unit) {
        mlistener = listener
    }


}
