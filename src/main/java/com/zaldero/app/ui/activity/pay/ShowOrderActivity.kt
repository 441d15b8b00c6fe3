/*
 * Floating screen that shows the activity_show_order layout, with no setup or listeners of its
 * own.
 */
package com.zaldero.app.ui.activity.pay

import com.lanlavio.app.R
import com.zaldero.app.base.ui.activity.BaseFloatActivity

class ShowOrderActivity : BaseFloatActivity() {

    override fun getContentView() = R.layout.activity_show_order

    override fun init() {

    }

    override fun initListener() {

    }
}
