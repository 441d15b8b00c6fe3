/*
 * Shows a bill's name, amount and time in an inflated row layout. When the view comes from XML,
 * init reads the bill styleable, routes each value through the matching setter and recycles the
 * array. The same setters can be called from code later to change the row.
 */
package com.zaldero.app.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlavio.app.R
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.widget.DinproMediumTextView

class BillView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    init {
        if (context != null) context.layout(R.layout.listitem_bill_view, this, true)
        if (attrs != null) {
            // Indices are positions in the bill styleable array: 0 is read as the amount, 1 as the
            // name and 2 as the time. An attribute that is not set yields null, which leaves that
            // text empty.
            val typeArray = context?.obtainStyledAttributes(attrs, R.styleable.bill)
            typeArray?.run {
                val name = this.getString(1)
                val amount = this.getString(0)
                val time = this.getString(2)
                setBillName(name)
                setBillAmount(amount)
                setBillTime(time)
                // The array is recycled only after all three values are read, because it must not
                // be used after recycle.
                this.recycle()
            }
        }
    }

    fun setBillName(name:CharSequence?) {
        // Each setter looks up its view by id on every call instead of caching it.
        findViewById<TextView>(R.id.bill_name).text = name
    }

    fun setBillTime(time:CharSequence?) {
        findViewById<TextView>(R.id.bill_time).text = time
    }

    fun setBillAmount(amount:CharSequence?) {
        findViewById<DinproMediumTextView>(R.id.bill_amount).text = amount
    }
}
