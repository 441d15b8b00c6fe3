/*
 * Shows a three-quarter-width dialog for entering a new common phrase and passes it to mListener
 * on confirm. The text watcher enables the confirm button only while the input has text and
 * updates a length counter. On confirm the input is checked again, and an empty input shows a
 * toast instead of closing. Both buttons hide the soft keyboard before dismissing.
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
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.showToast
import com.zaldero.app.chat.R
import kotlinx.android.synthetic.main.dialog_chat_add_common_words.*

class AddCommonWordsDialog(context: Context, private val mListener: ((content: String) -> Unit)? = null) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chat_add_common_words)

        window!!.apply {
            val attributes = attributes.apply {
                // The arithmetic is on integers: a 1080-pixel screen gives 1080 / 4 * 3 = 810.
                width = context.getScreenWidth() / 4 * 3
            }
            setAttributes(attributes)
        }

        setCanceledOnTouchOutside(false)
        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Until the first edit onTextChanged has not run, so the button keeps whatever
                // enabled state the layout gives it.
                btn_confirm.isEnabled = !s.isNullOrEmpty()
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
            // Handles a click while the input is empty, for example when the layout leaves the
            // button enabled before the first edit; the dialog stays open.
            if (et_input.isNullOrEmpty()) {
                context.showToast("请输入常用语")
                return@setOnClickListener
            }

            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dismiss()
            mListener?.invoke(et_input.get())
        }
    }
}
