/*
 * Offers two payment options in an inflated layout and marks the tapped one as selected. Each tap
 * calls check with that option's index, which sets the selected state of both rows together, so at
 * most one is selected at a time.
 */
package com.zaldero.app.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lanlavio.app.R
import com.weldatro.framework.extends_.layout
import kotlinx.android.synthetic.main.include_recharde_mode.view.*

class RechargeMode(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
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
        if (context != null) context.layout(R.layout.include_recharde_mode, this, true)
        // Runs after inflation because the click handlers attach to the inflated child views.
        initListener()
    }

    fun initListener() {
        ll_wechat.setOnClickListener { check(0) }
        ll_alipay.setOnClickListener { check(1) }
    }

    // check(0) selects the first row and check(1) the second; any other value leaves both
    // unselected.
    fun check(type: Int) {
        ll_wechat.setSelected(type == 0)
        ll_alipay.setSelected(type == 1)
    }


}
