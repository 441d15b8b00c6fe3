/*
 * Minimal screen that only inflates activity_base_test, with no listeners or setup logic.
 */
package com.zaldero.app.base.ui.activity

import com.zaldero.app.base.R

class TestActivity : BaseFloatActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_base_test
    }

    override fun initListener() {

    }

    override fun init() {

    }

}
