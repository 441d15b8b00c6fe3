/*
 * Collects a phone number in a popup, checks it, and passes it to the caller's OnBtnListener
 * before closing. onViewCreated stores the inflated view and only then wires the listeners, so
 * every handler reads views through mContentView. A text watcher shows or hides a clear area that
 * empties the field, and a separate text link closes the popup without notifying the listener.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.weldatro.framework.extends_.get
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.isPhone
import com.zaldero.app.base.extend.showCustomToast

import razerdp.basepopup.BasePopupWindow

/**
 * 添加雇主
 */
class ActivationUserPopupWindow(
    private val context: Context,
    var listener: OnBtnListener
): BasePopupWindow(context) {

    /**
     * Assigned in onViewCreated; being lateinit, any read before that callback throws.
     */
    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_employer_activation)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        mContentView = contentView

        initListener()
    }

    private fun initListener() {
        mContentView.findViewById<ShapeButton>(R.id.btn_activation).setOnClickListener {
            val phone = mContentView.findViewById<ShapeEditText>(R.id.et_phone).get()
            // Empty input stops here with a toast, and non-empty input must then pass isPhone, so
            // the listener only receives text that passed both checks.
            if (phone.isNullOrEmpty()) {
                mContentView.context.showCustomToast("请输入手机号")
                return@setOnClickListener
            } else {
                if (!mContentView.findViewById<ShapeEditText>(R.id.et_phone).get().isPhone()) {
                    mContentView.context.showCustomToast("手机号格式不正确")
                    return@setOnClickListener
                }
            }

            // The listener runs before dismiss, with the field's text read again from the view.
            listener.onBtnListener(mContentView.findViewById<ShapeEditText>(R.id.et_phone).get())

            dismiss()
        }


        mContentView.findViewById<ShapeEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // INVISIBLE rather than GONE keeps the clear area's layout space, so the row does
                // not shift. Typing a first digit shows it, and deleting back to empty hides it.
                if (s.isNullOrEmpty()) {
                    mContentView.findViewById<LinearLayout>(R.id.ll_mobile_delete).visibility= View.INVISIBLE
                } else {
                    mContentView.findViewById<LinearLayout>(R.id.ll_mobile_delete).visibility= View.VISIBLE
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        mContentView.findViewById<LinearLayout>(R.id.ll_mobile_delete).setOnClickListener {

            // Emptying the text fires onTextChanged, which hides this clear area again.
            mContentView.findViewById<ShapeEditText>(R.id.et_phone).setText("")

        }


        mContentView.findViewById<TextView>(R.id.tv_no_introduce).setOnClickListener {

            // Closes without calling the listener, so no phone number is delivered.
            dismiss()

        }


    }


    /**
     * Implemented by the caller, and called at most once per tap with a number that passed
     * validation.
     */
    interface OnBtnListener {
        fun onBtnListener(phone: String)
    }


}
