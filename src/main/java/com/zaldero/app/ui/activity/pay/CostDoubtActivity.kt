/*
 * Shows a static screen whose only behaviour is closing itself from the action bar's back button.
 */
package com.zaldero.app.ui.activity.pay

import com.lanlavio.app.R
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar

class CostDoubtActivity : BaseFloatActivity() {
    /**
     * No setup: nothing on this screen is filled in from code.
     */
    override fun init() {

    }

    override fun initListener() {
        val actionBar = findViewById<ActionBar>(R.id.ll_doubt_actionbar);
        actionBar.setOnBackClickListener {
            this.finish();
        }
    }

    override fun getContentView(): Int = R.layout.activity_cost_doubt
}
