/*
 * Inflates the order history layout through its base class, and init adds no behaviour, so all of
 * its content comes from that layout.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet

import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailHistoryBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderDetailHistoryView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderDetailHistoryBinding>(context, attrs) {
    override fun getLayout(): Int = R.layout.include_order_detail_history

    override fun init() {

    }

}
