/*
 * Lets the user enter or change a group name and returns it to the calling screen as an activity
 * result. init pre-fills the field from the "groupName" extra, switches the heading and tip
 * depending on whether a name exists, and loads the avatar or a fallback icon. Confirm trims the
 * text, rejects empty or shorter-than-four input with a toast, and otherwise sets RESULT_OK with
 * the new "groupName" extra and finishes.
 */
package com.zaldero.app.chat.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import coil.load
import com.weldatro.framework.extends_.expendTouchArea
import com.weldatro.framework.extends_.invisible
import com.weldatro.framework.extends_.show
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.chat.R
import kotlinx.android.synthetic.main.activity_chat_group_edit_name.*

class GroupChatEditNameActivity : BaseFloatActivity() {
    private var mGroupAvatar: String? = null
    private var mGroupName: String? = null
    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun getContentView(): Int {
        return R.layout.activity_chat_group_edit_name
    }

    override fun initListener() {
        actionbar.setOnBackClickListener { finish() }
        iv_clear_name.setOnClickListener { etGroupName.setText("") }
        etGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the field holds text, counting spaces,
                // since this checks the untrimmed length.
                iv_clear_name.show((s?.length ?: 0) > 0)
            }

        })
        btn_confirm.setOnClickListener {
            val content = etGroupName.text.toString().trim()
            when {
                content.isEmpty() -> {
                   showCustomToast("请输入名称")
                }
                // Length is taken after trimming, so "  ab  " counts as 2 and is rejected, while
                // four Chinese characters pass.
                content.length < 4 -> {
                   showCustomToast("至少输入4个字")
                }
                else -> {
                    LogUtil.log("CommunitySettingActivity", content)
                    val intent = Intent()
                    intent.putExtra("groupName", content)
                    // Leaving through the back button finishes without setting a result, so the
                    // caller then gets RESULT_CANCELED and no name.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

        }
    }

    override fun init() {
        mGroupName = intent.getStringExtra("groupName")
        mGroupAvatar = intent.getStringExtra("groupAvatar")
        if (mGroupName.isNullOrEmpty()) {
            tv_group_name.text = "输入群聊名称"
            tv_group_tip.invisible()
        } else {
            etGroupName.setText(mGroupName)
            tv_group_name.text = "修改群聊名称"
            tv_group_tip.show()
        }
        if (mGroupAvatar.isNullOrEmpty()) {
            iv_group_avatar.load(R.mipmap.icon)
        } else {
            iv_group_avatar.load(mGroupAvatar)
        }
        // Widens the small clear icon's touch area by 20 dp so it is easier to tap.
        iv_clear_name.expendTouchArea(20.toDp())
    }
}
