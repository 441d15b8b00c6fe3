/*
 * Lets the user edit their nickname. The input is prefilled from the "name" extra, and the new
 * name is sent through MyViewModel as a worker or an employer update, chosen by
 * AppManager.mUserType. When the matching result LiveData reports success, the trimmed input is
 * written into the cached user and role and saved under "user". ChatManager is then told of the
 * change, and the name goes back to the caller as the "name" result extra before the screen
 * finishes. As the user types, the action bar text colour and the button's enabled state follow
 * whether the input is empty.
 */
package com.zaldero.app.ui.activity.my

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import kotlinx.android.synthetic.main.activity_change_name.*

class ChangeNameActivity : BaseFloatActivity() {

    // Null when the launching intent has no "name" extra; init then uses the grey colour and the
    // input starts from that value.
    private val mName by lazy { intent.getStringExtra("name") }

    private val mMyViewModel by lazy {
        createViewModel(MyViewModel::class.java)
    }

    override fun getContentView() = R.layout.activity_change_name

    override fun initListener() {
        // Only a result whose second element is true counts as success; any other result leaves
        // the screen open with nothing done here.
        mMyViewModel.mUpdateEmployerInfoResult.observe(this) {
            if (it.second) {
                showCustomToast("昵称已修改")
                // The trimmed input becomes the nickname in both the user's employer info and the
                // current role.
                AppManager.mUser?.employerInfo?.nickname = ll_input.getContent().toString().trim()
                AppManager.mRole?.nickname = ll_input.getContent().toString().trim()
                // Saving must come after both assignments so the stored copy already holds the new
                // nickname.
                AppManager.mUser?.setToMMKV("user") // 缓存下来
                ChatManager.changeUserInfo()

                // The caller reads the new trimmed nickname back under the same "name" key it used
                // to pass the old one.
                setResult(RESULT_OK, Intent().putExtra("name", ll_input.getContent().toString().trim()))
                finish()
            }
        }

        // Same success flow as the employer observer above, except that the nickname is written
        // into workerInfo.
        mMyViewModel.mUpdateWorkerInfoResult.observe(this) {
            if (it.second) {
                showCustomToast("昵称已修改")
                AppManager.mUser?.workerInfo?.nickname = ll_input.getContent().toString().trim()
                AppManager.mRole?.nickname = ll_input.getContent().toString().trim()
                AppManager.mUser?.setToMMKV("user") // 缓存下来
                ChatManager.changeUserInfo()

                setResult(RESULT_OK, Intent().putExtra("name", ll_input.getContent().toString().trim()))
                finish()
            }
        }

        actionbar.setOnBackClickListener {
            finish()
        }

        actionbar.setOnTextClickListener {

        }

        ll_input.setContentListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text gives color_9e and any other text gives color_1f, the same rule init
                // applies to the starting name.
                if (s.isNullOrEmpty()) {
                    actionbar.setTextColor(color(R.color.color_9e))
                } else {
                    actionbar.setTextColor(color(R.color.color_1f))
                }

                // The enabled check uses the untrimmed content, so input made only of spaces still
                // enables the button.
                setNextEnable()
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        btn_change.setOnClickListener {
            var name = ll_input.getContent().toString().trim()
            // For example, " a " trims to "a" with length 1, so the toast shows and no request is
            // sent.
            if (name.length < 2) {
                showCustomToast("昵称长度不低于2位")
                return@setOnClickListener
            }
            // A user type that is neither "worker" nor "employer" sends no update at all.
            if (AppManager.mUserType == "worker") {
                mMyViewModel.updateWorkerInfo(this, "1", name)
            }
            if (AppManager.mUserType == "employer") {
                mMyViewModel.updateEmployerInfo(this, "1", name)
            }

        }
    }

    override fun init() {
        if (mName.isNullOrEmpty()) {
            actionbar.setTextColor(color(R.color.color_9e))
        } else {
            actionbar.setTextColor(color(R.color.color_1f))
        }
        ll_input.setContent(mName)
    }

    private fun setNextEnable() {
        var btn_change = findViewById<ShapeButton>(R.id.btn_change)
        btn_change.isEnabled = !ll_input.getContent().isNullOrEmpty()
    }
}
