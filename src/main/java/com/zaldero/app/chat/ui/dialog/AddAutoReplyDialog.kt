/*
 * Shows a three-quarter-width dialog for editing an auto-reply text, prefilled with mContent, with
 * a live length counter. Cancel and confirm both hide the soft keyboard and dismiss. Only confirm
 * hands et_input.get() to mListener, which may be null.
 */
package com.zaldero.app.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.getScreenWidth
import com.zaldero.app.chat.R
import kotlinx.android.synthetic.main.dialog_chat_add_auto_reply.*

class AddAutoReplyDialog(context: Context, private val mContent: String?, private val mListener: ((content: String) -> Unit)? = null) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chat_add_auto_reply)

        window!!.apply {
            val attributes = attributes.apply {
                // The division runs first on integers, so a 1082-pixel screen gives 1082 / 4 =
                // 270, then 270 * 3 = 810.
                width = context.getScreenWidth() / 4 * 3
            }
            setAttributes(attributes)
        }

        setCanceledOnTouchOutside(false)
        // The prefill is posted 200 ms later, after the watcher below is attached, so setting it
        // fires onTextChanged and the counter shows the prefilled length.
        et_input.postDelayed({ et_input.setText(mContent) }, 200)
        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_count.text = "${s?.length ?: 0}/50"
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        btn_cancel.setOnClickListener {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dismiss()
        }

        btn_confirm.setOnClickListener {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dismiss()
            // Runs after dismiss(), with the text still read from et_input; nothing is called when
            // no listener was given.
            mListener?.invoke(et_input.get())
        }
    }
}
