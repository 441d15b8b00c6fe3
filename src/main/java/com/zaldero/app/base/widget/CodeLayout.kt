/*
 * Six-digit verification-code input made of the CodeEditText cells inflated from
 * R.layout.include_code, with this layout acting as text, key and focus listener for each cell.
 * Typing moves focus to the first empty cell and masks filled cells. Filling the last cell hides
 * the keyboard and calls the finish callback once, until a delete resets that guard. A six-digit
 * numeric string, pasted or arriving in one cell, is spread one digit per cell. Delete clears the
 * last filled cell and focuses it.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.showSoftInput
import com.zaldero.app.base.R

/**
 * 验证码输入布局
 *
 * @property mListener Function1<String, Unit>?
 * @property mEditTexts MutableList<CodeEditText>
 * @property isPaste Boolean
 * @property isFinish Boolean
 */
class CodeLayout : LinearLayout, TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    private var mListener: ((String) -> Unit)? = null
    private var mEditListener: ((String) -> Unit)? = null
    /**
     * The list is lazy so the lookups run after the constructor inflates the layout. The id order
     * sets the digit order used by getContent and paste.
     */
    private val mEditTexts: List<CodeEditText> by lazy {
        mutableListOf(
                findViewById<CodeEditText>(R.id.mEtCode1),
                findViewById<CodeEditText>(R.id.mEtCode2),
                findViewById<CodeEditText>(R.id.mEtCode3),
                findViewById<CodeEditText>(R.id.mEtCode4),
                findViewById<CodeEditText>(R.id.mEtCode5),
                findViewById<CodeEditText>(R.id.mEtCode6)
        )
    }
    /**
     * Set only while paste() fills the cells, so their text changes skip the focus logic in
     * onTextChanged.
     */
    private var isPaste = false
    /**
     * Keeps the finish callback to one call per completed entry; only backFocus clears it.
     */
    private var isFinish = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.layout(R.layout.include_code, this, true)
        initEditText()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Changes are acted on only while the last cell is empty or focused. For example, when clear()
     * empties cells first to last, the earlier cells change while the last cell is still filled
     * and unfocused, so they are ignored.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (!isPaste) {
            if (mEditTexts.last().isNullOrEmpty() || mEditTexts.last().isFocused) {
                // The text is the changed cell's whole content, so six digits arriving in a single
                // cell are spread across all cells.
                if (isCode(text)) {
                    paste(text)
                    return
                }
                mEditListener?.invoke(getContent())
                focus()
                val editText = mEditTexts.last()
                // After focus() has moved on, a filled last cell means all six digits are in, so
                // input ends here.
                if (!editText.isNullOrEmpty()) {
                    editText.clearFocus()
                    editText.hideSoftInput()
                    if (!isFinish) {
                        mListener?.invoke(getContent())
                    }
                    isFinish = true
                }
            }
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false lets the key still reach the cell's default handling after focus steps
        // back.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            backFocus()
        }
        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Focus landing on any cell is sent on to the first empty cell, so digits can't be entered
        // out of order.
        if (hasFocus) {
            focus()
        }
    }

    private fun initEditText() {
        mEditTexts.forEach {
            it.addTextChangedListener(this)
            it.setOnKeyListener(this)
            it.onFocusChangeListener = this
            it.setOnPasteListener { text ->
                if (isCode(text)) {
                    paste(text)
                }
            }
            it.setOnDeleteListener { backFocus() }
        }
    }

    /**
     * 根据展示的内容对焦并设置密码类型
     *
     */
    fun focus() {
        // Walks first to last: filled cells get the password mask, and the first empty cell gets
        // focus with plain display, then the walk stops. With cells "1","2" and four empty, cells
        // 0 and 1 are masked and cell 2 is focused. If all six are filled, the last cell keeps
        // focus.
        mEditTexts.forEachIndexed { index, editText ->
            if (editText.isNullOrEmpty()) {
                editText.requestFocus()
                editText.showSoftInput()
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                return
            } else {
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                if (index == mEditTexts.lastIndex) {
                    editText.requestFocus()
                    editText.showSoftInput()
                }
            }
        }
    }

    /**
     * 根据展示的内容向前对焦
     *
     */
    fun backFocus() {
        isFinish = false
        // Walks from the last cell back. Index 0 here is the last cell, which is focused if empty.
        // The first filled cell from the end is then cleared and focused. With "1","2","3" filled,
        // cell 2 loses its "3" and gets focus. If every cell is empty, focus stays on the last
        // cell.
        mEditTexts.asReversed().forEachIndexed { index, editText ->
            if (editText.isNullOrEmpty()) {
                if (index == 0) {
                    editText.requestFocus()
                    editText.showSoftInput()
                }
            } else {
                editText.setText(null)
                editText.requestFocus()
                editText.showSoftInput()
                return
            }
        }
    }

    fun getContent(): String {
        val buffer = StringBuffer()
        mEditTexts.forEach { buffer.append(it.get()) }
        return buffer.toString()
    }

    private fun paste(text: CharSequence?) {
        // The guard is raised before clear() so neither the clearing nor the refilling runs the
        // focus logic.
        isPaste = true
        clear()
        mEditTexts.forEachIndexed { index, editText ->
            editText.setText(text.toString().toCharArray(), index, 1)
            editText.clearFocus()
            editText.hideSoftInput()
        }
        // The finish callback is called straight from here; isFinish is left unchanged.
        mListener?.invoke(text.toString())
        isPaste = false
    }

    private fun isCode(text: CharSequence?): Boolean {
        if (text.isNullOrEmpty()) {
            return false
        }
        // Only exactly six ASCII digits pass. "12345" and "12a456" fail, so such a paste leaves
        // the cells unchanged.
        return text.matches(Regex("[0-9]*")) && text.length == 6
    }

    /**
     * isFinish is not reset here.
     */
    fun clear() {
        mEditTexts.forEach {
            it.setText(null)
            it.clearFocus()
        }
    }

    fun setOnFinishListener(listener: (String) -> Unit) {
        mListener = listener
    }

    fun setOnEditListener(listener: (String) -> Unit) {
        mEditListener = listener
    }
}
