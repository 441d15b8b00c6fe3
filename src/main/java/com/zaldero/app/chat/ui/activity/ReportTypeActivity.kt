/*
 * Offers three report categories and forwards to the /chat/report route. It passes on the userId,
 * groupId and name extras it received, plus the tapped label's name as title and a reportType of
 * 2, 1 or 3. Each launch uses request code 0. When that screen returns RESULT_OK this activity
 * closes too, so a successful report removes both screens.
 */
package com.zaldero.app.chat.ui.activity

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.LabelView
import com.zaldero.app.chat.R

class ReportTypeActivity : BaseFloatActivity() {
    override fun getContentView() = R.layout.activity_chat_report_type

    private val mUserId by lazy {
        intent.getStringExtra("userId")
    }

    private val mGroupId by lazy {
        intent.getStringExtra("groupId")
    }

    private val mName by lazy {
        intent.getStringExtra("name")
    }

    /**
     * The request code is not checked. Any result code other than RESULT_OK keeps the category
     * list open for another choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun init() {

    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        // The three handlers differ only in which view's name becomes the title and in the
        // reportType value. ReportActivity falls back to 1 if reportType is missing.
        findViewById<LabelView>(R.id.ll_cheat).setOnClickListener {
            ARouter.getInstance()
                .build("/chat/report")
                .withString("title", findViewById<LabelView>(R.id.ll_cheat).getName())
                .withString("userId", mUserId)
                .withString("groupId", mGroupId)
                .withString("name", mName)
                .withInt("reportType", 2)
                .navigation(mActivity, 0)
        }

        findViewById<LabelView>(R.id.ll_harass).setOnClickListener {
            ARouter.getInstance()
                .build("/chat/report")
                .withString("title", findViewById<LabelView>(R.id.ll_harass).getName())
                .withString("userId", mUserId)
                .withString("groupId", mGroupId)
                .withString("name", mName)
                .withInt("reportType", 1)
                .navigation(mActivity, 0)
        }

        findViewById<LabelView>(R.id.ll_sham).setOnClickListener {
            ARouter.getInstance()
                .build("/chat/report")
                .withString("title", findViewById<LabelView>(R.id.ll_sham).getName())
                .withString("userId", mUserId)
                .withString("groupId", mGroupId)
                .withString("name", mName)
                .withInt("reportType", 3)
                .navigation(mActivity, 0)
        }
    }
}
