/*
 * Shows a wallet balance with recharge and withdrawal buttons and forwards their clicks to
 * optional callbacks. The buttons read the callback fields only when clicked, so callbacks set
 * after construction still take effect. setAmount writes the balance with two decimals, and
 * getAmount reads back the shown text.
 */
package com.zaldero.app.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lanlavio.app.R
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.widget.DinproBoldTextView
import kotlinx.android.synthetic.main.include_wallet_view.view.*

class WalletView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var mRechargeClickListener: ((View) -> Unit)? = null
    private var mWithdrawalClickListener: ((View) -> Unit)? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    init {
        if (context != null) context.layout(R.layout.include_wallet_view, this, true)

        initListener()
    }

    private fun initListener() {
        btn_Recharge.setOnClickListener {
            // it is the clicked button; nothing happens until a callback is set.
            mRechargeClickListener?.invoke(it)
        }
        btn_Withdrawal.setOnClickListener {
            mWithdrawalClickListener?.invoke(it)
        }
    }


    // Returns this so both setters can be chained; passing null stops forwarding.
    public fun setOnRechargeListener(listener: ((View) -> Unit)?): WalletView {
        mRechargeClickListener = listener
        return this
    }

    fun setOnWithdrawalListener(listener: ((View) -> Unit)?): WalletView {
        mWithdrawalClickListener = listener
        return this
    }

    fun setAmount(number: Double) {
        // Uses the default locale, so the decimal separator may be a comma; e.g. 3.5 is shown as
        // "3.50".
        findViewById<DinproBoldTextView>(R.id.amount).text = "%.2f".format(number)
    }

    // Returns the shown text, formatting included, not a number.
    fun getAmount(): String {
        return findViewById<DinproBoldTextView>(R.id.amount).get()
    }
}
