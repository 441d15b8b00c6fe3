/*
 * First step of password recovery: the user enters a mobile number and an SMS code. LoginViewModel
 * sends and checks the code, and its LiveData results drive this screen. A successful send starts
 * a 61-second cooldown on the get-code text. A successful check opens "/app/forgetPassword" with
 * the mobile and code, using request code 0. When that screen returns RESULT_OK, this one passes
 * the result to its own caller and finishes. Text watchers and focus listeners show or hide each
 * field's clear button and enable Next only when both fields have text.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.LoginViewModel
import kotlinx.android.synthetic.main.activity_forget_code.*

/**
 * 忘记密码输入验证码界面
 */
class ForgetCodeActivity : BaseFloatActivity() {

    // Only one timer is kept, so a resend can cancel the running countdown and onDestroy can stop
    // it.
    private var mCountDownTimer: CountDownTimer? = null

    private val mLoginViewModel by lazy { createViewModel(LoginViewModel::class.java) }

    override fun getContentView(): Int = R.layout.activity_forget_code

    // This is an optional prefill from the intent; when the extra is absent, init leaves the field
    // empty.
    private val mMobile by lazy { intent.getStringExtra("mobile") }

    override fun init() {
        mMobile?.run {
            et_mobile.setText(this)
            // Puts the cursor after the prefilled number.
            et_mobile.setSelection(length)
        }
    }

    override fun initListener() {
        // A false result is ignored here, so the timer starts only after a confirmed send.
        mLoginViewModel.mSendCodeResult.observe(this) {
            if (it) {
                showCustomToast("验证码已发送，请查收")
                startCountDown()
            }
        }
        mLoginViewModel.mVerificationCodeResult.observe(this) {
            if (it) {
                // Request code 0 is the value onActivityResult checks before passing the result
                // on.
                ARouter.getInstance().build("/app/forgetPassword")
                    .withString("mobile", et_mobile.get())
                    .withString("code", et_code.get())
                    .navigation(this, 0)
            }
        }
        actionbar.setOnBackClickListener {
            finish()
        }
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field hides the clear button, whatever the focus. Each change also
                // rechecks whether Next is enabled.
                if (s.isNullOrEmpty()) {
                    ll_mobile_delete.visibility = View.INVISIBLE
                } else {
                    ll_mobile_delete.visibility = View.VISIBLE
                }
                setNextEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // On focus change, the clear button shows only when the field is focused and not empty, so
        // it hides when focus leaves.
        et_mobile.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !et_mobile.get().isNullOrEmpty()) {
                ll_mobile_delete.visibility = View.VISIBLE
            } else {
                ll_mobile_delete.visibility = View.INVISIBLE
            }
        }
        ll_mobile_delete.setOnClickListener {
            // Clearing the text fires onTextChanged, which hides the button and disables Next.
            et_mobile.setText(null)
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    ll_code_delete.visibility = View.INVISIBLE
                } else {
                    ll_code_delete.visibility = View.VISIBLE
                }
                setNextEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The code field uses the same clear-button rules as the mobile field.
        et_code.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !et_code.get().isNullOrEmpty()) {
                ll_code_delete.visibility = View.VISIBLE
            } else {
                ll_code_delete.visibility = View.INVISIBLE
            }
        }
        ll_code_delete.setOnClickListener {
            et_code.setText(null)
        }
        tv_code.setOnClickListener {
            // Sends the mobile field's current text as it stands; the result arrives through
            // mSendCodeResult.
            mLoginViewModel.sendCode(this, et_mobile.get())
        }
        btn_next.setOnClickListener {
            mLoginViewModel.verificationCode(this, et_mobile.get(), et_code.get())
        }
    }

    private fun startCountDown() {
        // The get-code text is disabled and greyed until onFinish, so a new code cannot be
        // requested during the countdown.
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        // Stops any earlier countdown so two timers never write to tv_code.
        mCountDownTimer?.cancel()
        // 61000 ms is used with a 1000 ms interval. Integer division gives the shown seconds; for
        // example, 60999 ms left shows "(60s)".
        mCountDownTimer = object : CountDownTimer(61000, 1000) {
            override fun onFinish() {
                tv_code.text = "获取验证码"
                tv_code.isEnabled = true
                tv_code.setTextColor(color(R.color.color_1f))
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_code.text = "重新获取(${millisUntilFinished / 1000}s)"
            }

        }.start()
    }

    private fun setNextEnable() {
        // Both checks use the framework's isNullOrEmpty on the EditText, so Next needs text in
        // both fields.
        btn_next.isEnabled = !et_mobile.isNullOrEmpty() && !et_code.isNullOrEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Passes RESULT_OK on, so the screen that opened this one also sees the recovery as
            // complete.
            setResult(resultCode)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so its callbacks stop updating tv_code after the activity is
        // destroyed.
        mCountDownTimer?.cancel()
    }

}
