/*
 * Hosts a single InstantOrderFragment in a floating activity whose action bar back button closes
 * it; init puts the fragment into ll_container in one committed transaction.
 */
package com.zaldero.app.employer.ui.activity.send_order

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.send_order.InstantOrderFragment

class InstantOrderActivity : BaseFloatActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_employer_instant_order
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
    }

    override fun init() {
        supportFragmentManager.beginTransaction().apply {
            // replace removes any fragment already in the container before adding this one.
            replace(R.id.ll_container, InstantOrderFragment())
        }.commit()
    }
}
