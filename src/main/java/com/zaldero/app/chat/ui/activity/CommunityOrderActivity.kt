/*
 * Shows CommunityOrderFragment for the intent's groupId inside fl_container, and offers
 * notifyChangeTitle for putting the order count into the action bar title.
 */
package com.zaldero.app.chat.ui.activity

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.chat.R
import com.zaldero.app.chat.ui.fragment.CommunityOrderFragment
import kotlinx.android.synthetic.main.activity_chat_community_history_order.*

class CommunityOrderActivity : BaseFloatActivity() {
    private val mGroupId by lazy { intent.getStringExtra("groupId") }
    private val mGroupName by lazy { intent.getStringExtra("groupName") ?: "" }

    override fun getContentView(): Int {
        return R.layout.activity_chat_community_history_order
    }

    override fun initListener() {
        actionbar.setOnBackClickListener { finish() }
    }

    override fun init() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, CommunityOrderFragment.getInstance(mGroupId))
            .commit()
    }

    // With groupName "Team" and 3 orders the title becomes "Team历史订单(3)"; a missing name gives
    // just "历史订单(3)".
    fun notifyChangeTitle(orderSize: Int) {
        actionbar.setTitle("${mGroupName}历史订单($orderSize)")
    }
}
