/*
 * Sets everything up in init: the layout, the send click, the dismiss hook and a full-width bottom
 * window. setHint and the listener setter can be called afterwards.
 */
package com.zaldero.app.forum.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.forum.R

/**
 * Comment input at the bottom of the screen: the text goes to the listener on send, then the
 * dialog closes; the listener also hears when it closes, sent or not.
 */
class InputTextMsgDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    interface OnTextSendListener {
        fun onTextSend(msg: String?)

        fun dismiss()
    }

    private var mOnTextSendListener: OnTextSendListener? = null
    private val mEtInput: EditText

    init {
        setContentView(R.layout.dialog_input_text_msg)
        mEtInput = findViewById(R.id.et_input_message)!!
        findViewById<TextView>(R.id.tv_send)!!.setOnClickListener {
            val msg = mEtInput.text.toString().trim()
            // Text made only of spaces trims to empty, so "  " gets the toast and nothing is sent.
            if (msg.isEmpty()) {
                context.showCustomToast("请输入评论内容")
                return@setOnClickListener
            }
            mOnTextSendListener?.onTextSend(msg)
            // The field is cleared before dismiss, so the next show starts blank.
            mEtInput.setText("")
            dismiss()
        }
        setOnDismissListener { mOnTextSendListener?.dismiss() }
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The keyboard opens with the dialog, and the window resizes above it so the input
            // stays visible.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    fun setHint(hint: String) {
        mEtInput.hint = hint
    }

    fun setmOnTextSendListener(listener: OnTextSendListener) {
        mOnTextSendListener = listener
    }
}
