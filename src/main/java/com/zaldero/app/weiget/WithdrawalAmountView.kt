/*
 * Takes a withdrawal amount as text. An input filter limits typing to digits with at most two
 * decimals, and a watcher toggles the clear icon and notifies a content callback. Taps on "all" or
 * on the record views go to optional callbacks. isAll is set by the "all" tap and cleared once
 * setContent has written the balance, so only during that fill may a "0" pass without being turned
 * into "0.".
 */
package com.zaldero.app.weiget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lanlavio.app.R
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.DinproMediumEditText
import kotlinx.android.synthetic.main.include_withdrawal_amount_view.view.*
import java.math.BigDecimal
import java.util.regex.Pattern

class WithdrawalAmountView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var mClickAllListener: ((WithdrawalAmountView) -> Unit)? = null
    private var mClickRecordListener: ((WithdrawalAmountView) -> Unit)? = null

    private var isAll = false

    /**
     * Matches digits optionally followed by a point and more digits, e.g. "12", "3.", ".5" and the
     * empty string of a deletion; anything else fails.
     */
    private val mPattern = Pattern.compile("[0-9]{0,}+(\\.[0-9]{0,})?")

    // Accepts digits with at most two decimal places; a leading "." (or "0" unless filling in the whole balance) becomes "0."
    private val lengthFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            if (dest.isEmpty() && source == ".") return@InputFilter "0."
            // Typing "0" into an empty field becomes "0.", unless a balance fill is in progress.
            if (dest.isEmpty() && source == "0" && !isAll) return@InputFilter "0."
            // Returning "" drops the input, e.g. a typed letter.
            if (!mPattern.matcher(source.toString()).matches()) {
                return@InputFilter ""
            }
            val destText = dest.toString()
            // With dest "12.3", typing "4" passes since one decimal exists; with "12.34" any digit
            // is refused. The check reads the existing text, not the cursor position, so it also
            // blocks digits before the point.
            val split = destText.split("\\.".toRegex())
            if (split.size > 1) {
                val s = split[1]
                if (s.length >= 2) {
                    return@InputFilter ""
                }
            }
            // null keeps the source as typed.
            null
        }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )


    init {
        if (context != null) context.layout(R.layout.include_withdrawal_amount_view, this, true)
        findViewById<DinproMediumEditText>(R.id.et_mobile).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mContentChangeListener?.invoke(this@WithdrawalAmountView)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) iv_cancel.visibility = View.INVISIBLE
                else iv_cancel.visibility = View.VISIBLE
            }
        })

        // The custom filter runs first, then the result is capped at 11 characters.
        findViewById<DinproMediumEditText>(R.id.et_mobile).filters =
            arrayOf<InputFilter>(lengthFilter, InputFilter.LengthFilter(11))


        et_mobile.setFocusable(true)
        et_mobile.setFocusableInTouchMode(true)
        et_mobile.requestFocus()

        // Clearing goes through the watcher, which hides this icon and notifies the content
        // callback.
        iv_cancel.setOnClickListener {
            et_mobile.setText("")
        }

        tv_all.setOnClickListener {
            // Set before the callback so that a setContent call made from it can write "0" without
            // the "0." rewrite.
            isAll = true
            mClickAllListener?.invoke(this)
        }

        // The arrow and the record label both invoke the same callback.
        iv_arrow.setOnClickListener {
            mClickRecordListener?.invoke(this)
        }

        tv_record.setOnClickListener {
            mClickRecordListener?.invoke(this)
        }

    }

    fun setOnClickAll(listener: (WithdrawalAmountView) -> Unit) {
        mClickAllListener = listener
    }

    private var mContentChangeListener: ((WithdrawalAmountView) -> Unit)? = null

    fun setOnContentChange(listener: (WithdrawalAmountView) -> Unit) {
        mContentChangeListener = listener
    }

    fun setOnClickRecord(listener: (WithdrawalAmountView) -> Unit) {
        mClickRecordListener = listener
    }

    fun isShowOutBalance(isShow:Boolean){
        tv_out_balance.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The text still passes both filters, so a value longer than 11 characters is cut. The cursor
     * is then moved to the end and isAll is reset.
     */
    fun setContent(allBalance: BigDecimal) {
        et_mobile.setText(allBalance.toMoney())
        et_mobile.setSelection(et_mobile.get().length)
        isAll = false
    }

    /**
     * Returns raw text, which may be empty or end with ".".
     */
    fun getContent() = et_mobile.text.toString()

}
