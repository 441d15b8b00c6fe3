/*
 * Shows the complaint-submitted screen on the float activity base. It sets RESULT_OK for its
 * caller as soon as it initialises, and the action bar's back button closes it.
 */
package com.zaldero.app.ui.activity

import android.app.Activity
import com.lanlavio.app.R
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar

class ComplaintSuccessActivity : BaseFloatActivity() {

    override fun getContentView(): Int  = R.layout.activity_complaint_success

    override fun init() {
        setResult(Activity.RESULT_OK)
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
    }
}
