/*
 * Shows the push message settings screen: the action bar's back action closes it, and the switch
 * row gets a slide listener for its open and close events. init does no setup.
 */
package com.zaldero.app.ui.activity.my

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.base.widget.SwitchLabelView
import com.lanlavio.app.R

/**
 * 推送消息设置
 */
class PushMessageSettingActivity : BaseFloatActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_push_message_setting
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
        findViewById<SwitchLabelView>(R.id.ll_switch).setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {

            }

            override fun close() {

            }
        })
    }

    override fun init() {

    }
}
