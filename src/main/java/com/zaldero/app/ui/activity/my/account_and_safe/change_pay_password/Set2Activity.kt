/*
 * Second step of a pay-password change: the user re-enters the new password, and it must match the
 * one passed in from the first step. Only then is the change sent, together with the verification
 * code and the signed-in user's phone. The code field's listeners keep the confirm button disabled
 * until entry finishes and hide the error on every edit. The view model's result observer then
 * closes the screen with RESULT_OK.
 */
package com.zaldero.app.ui.activity.my.account_and_safe.change_pay_password

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lanlavio.app.R
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CodeLayout
import com.zaldero.app.ui.viewmodel.login.MyViewModel

class Set2Activity : BaseFloatActivity() {

    /**
     * The new password typed in the previous step, read once from the intent extra "password". The
     * confirm check compares the re-entry against it.
     */
    private val mPassword: String? by lazy { intent.getStringExtra("password") }
    /**
     * The verification code from the earlier step. It is forwarded via toString(), so an absent
     * extra is sent as the text "null".
     */
    private val mCode by lazy { intent.getStringExtra("code") }
    private val mMyViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_change_pay_password_set2
    }

    override fun init() {
        findViewById<CodeLayout>(R.id.ll_code).focus()
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { back() }
        findViewById<CodeLayout>(R.id.ll_code).setOnEditListener {
            findViewById<TextView>(R.id.tv_error).visibility = View.INVISIBLE
            findViewById<ShapeButton>(R.id.btn_confirm).isEnabled = false
        }
        findViewById<CodeLayout>(R.id.ll_code).setOnFinishListener {
            findViewById<ShapeButton>(R.id.btn_confirm).isEnabled = true
        }
        // Only a change the server accepted closes this step (and the one before it); a refused
        // one keeps it open, with the server's message shown.
        mMyViewModel.mAlterPayPasswordResule.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<ShapeButton>(R.id.btn_confirm).setOnClickListener {
            // Only an exact match sends the request. A mismatch just shows the error line, and the
            // next edit hides it again.
            if (findViewById<CodeLayout>(R.id.ll_code).getContent() == mPassword) {
                findViewById<TextView>(R.id.tv_error).visibility = View.INVISIBLE
                // The trailing 1 is passed through unchanged. The phone comes from the cached user
                // and becomes "null" when no user is loaded.
                mMyViewModel.alterPayPassword(
                    this,
                    mCode.toString(),
                    AppManager.mUser?.userInfo?.phone.toString(),
                    findViewById<CodeLayout>(R.id.ll_code).getContent(),
                    1
                )
            } else {
                findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        back()
    }

    /**
     * 返回
     */
    private fun back() {
        // Confirmation dialog asking whether to give up changing the pay password. "否" only
        // dismisses the dialog, while "是" leaves the flow.
        CustomDialog.Builder(this)
            .setTitle("是否放弃修改支付密码?")
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setBottomLeftContent("否")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { view, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("是")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { view, dialog ->
                dialog.dismiss()
                // Leaving here also reports RESULT_OK, the same code a completed change returns.
                setResult(Activity.RESULT_OK)
                finish()
            }
            .build()
            .show()
    }
}
