/*
 * Lets the user edit a group's remark: the input starts with the remark RemarkManager resolves
 * from the intent's group id and name, and the action bar's text button saves it and closes the
 * screen.
 */
package com.zaldero.app.chat.ui.activity

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.RemarkManager
import kotlinx.android.synthetic.main.activity_chat_group_remark.*

/**
 * 修改群备注页面
 */
class GroupChatRemarkActivity : BaseFloatActivity() {
    private val mGroupId by lazy { intent.getStringExtra("groupId") }
    private val mGroupName by lazy { intent.getStringExtra("groupName") }

    override fun getContentView(): Int {
        return R.layout.activity_chat_group_remark
    }

    override fun initListener() {
        actionbar.setOnBackClickListener { finish() }
        actionbar.setOnTextClickListener {
            // Saves whatever the input holds and then closes; the back button closes without
            // saving.
            RemarkManager.changeGroupRemark(mGroupId, ll_input.getContent())
            finish()
        }
    }

    override fun init() {
        ll_input.setContent(RemarkManager.getRemark(null, mGroupId, mGroupName))
    }

}
