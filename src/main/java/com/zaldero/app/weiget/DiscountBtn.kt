/*
 * Shows a button name and a discount value in an inflated layout. When XML attributes are present,
 * they are read from the btn_discount styleable and passed through the two setters, and the same
 * setters can be called from code later.
 */
package com.zaldero.app.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlavio.app.R
import com.weldatro.framework.extends_.layout

class DiscountBtn(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    init {
        if (context != null) context.layout(R.layout.include_btn_discount_view, this, true)
        if (attrs != null) {
            // Index 0 is read as the name and index 1 as the discount; an unset attribute gives
            // null and leaves that text empty.
            val typeArray = context?.obtainStyledAttributes(attrs, R.styleable.btn_discount)
            typeArray?.run {
                val name = this.getString(0)
                val discount = this.getString(1)
                setBtnName(name)
                setDiscountNumber(discount)

                // Recycled once both values have been read.
                this.recycle()
            }
        }
    }

    fun setBtnName(name: CharSequence?) {
        findViewById<TextView>(R.id.btn_name).text = name
    }

    fun setDiscountNumber(number: CharSequence?) {
        findViewById<TextView>(R.id.discount).text = number
    }
}
