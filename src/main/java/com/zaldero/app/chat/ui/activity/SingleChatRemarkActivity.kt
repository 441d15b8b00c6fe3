/*
 * Edits the remark for one user: the input starts with the stored remark, with the userName extra
 * passed as a fallback, and the action bar's text button saves it through RemarkManager and closes
 * the screen.
 */
package com.zaldero.app.chat.ui.activity

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.InputLabelView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.RemarkManager

/**
 * 备注页
 */
class SingleChatRemarkActivity : BaseFloatActivity() {

    private val mUserId by lazy {
        intent.getStringExtra("userId")
    }

    private val mUserName by lazy {
        intent.getStringExtra("userName")
    }

    override fun getContentView(): Int {
        return R.layout.activity_chat_single_remark
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
        // Saves the current input as it is, even if empty, then closes; the back button closes
        // without saving.
        findViewById<ActionBar>(R.id.actionbar).setOnTextClickListener {
            RemarkManager.changeUserRemark(mUserId, findViewById<InputLabelView>(R.id.ll_input).getContent())
            finish()
        }
    }

    override fun init() {
        findViewById<InputLabelView>(R.id.ll_input).setContent(
            RemarkManager.getRemark(mUserId, null, mUserName)
        )
    }

}
