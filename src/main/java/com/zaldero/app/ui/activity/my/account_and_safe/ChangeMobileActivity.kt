/*
 * Changes the account phone number: the user enters a number, asks for a code, then submits both.
 * Each text field drives its own clear button, and both decide whether the submit button is
 * enabled. A successful send-code result starts a countdown that locks the code button. On a
 * successful change, the number captured at submit is written to the cached user and saved under
 * "user". It is then returned to the caller as the "mobile" extra, and the screen closes.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import kotlinx.android.synthetic.main.activity_change_mobile.*

/**
 * 修改手机号码
 */
class ChangeMobileActivity : BaseFloatActivity() {
    private val mMyViewModel: MyViewModel by lazy {
        createViewModel(MyViewModel::class.java)
    }
    // Kept so a running countdown can be cancelled when it restarts or when the screen is
    // destroyed.
    private var mCountDownTimer: CountDownTimer? = null
    // Number sent with the pending change request.
    private var mRequestedPhone: String = ""
    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from writing to tv_code after the screen is destroyed.
        mCountDownTimer?.cancel()
    }

    override fun initListener() {
        mMyViewModel.mSendCodeResult.observe(this) {
            // A false send result leaves the code button usable and starts no countdown.
            if (it) {
                showCustomToast(this, "验证码已发送，请查收")
                startCountDown()
            }
        }
        mMyViewModel.mAlterPhoneResule.observe(this) {
            if (it) {
                // Uses the number saved at submit, not the field's current text, which may have
                // been edited while the request was running.
                AppManager.mUser?.userInfo?.phone = mRequestedPhone
                AppManager.mUser?.setToMMKV("user")
                // The result is set before finish, so the calling screen's onActivityResult
                // receives the new number.
                setResult(RESULT_OK, Intent().putExtra("mobile", mRequestedPhone))
                finish()
            }
        }
        actionbar.setOnBackClickListener { finish() }
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text hides the clear button as INVISIBLE, while losing focus makes it
                // GONE. Every edit then re-checks the submit button.
                if (s.isNullOrEmpty()) {
                    ll_mobile_delete.visibility = View.INVISIBLE
                } else {
                    ll_mobile_delete.visibility = View.VISIBLE
                }
                setNextEnable()
            }
        })
        // The clear button shows only while the field has focus and holds text.
        et_mobile.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !et_mobile.get().isNullOrEmpty()) {
                ll_mobile_delete.visibility = View.VISIBLE
            } else {
                ll_mobile_delete.visibility = View.GONE
            }
        }
        ll_mobile_delete.setOnClickListener {
            // Clearing the field fires onTextChanged, which hides the clear button and disables
            // submit.
            et_mobile.setText(null)
        }
        et_code.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !et_code.get().isNullOrEmpty()) {
                ll_code_delete.visibility = View.VISIBLE
            } else {
                ll_code_delete.visibility = View.GONE
            }
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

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
        })
        ll_code_delete.setOnClickListener {
            et_code.setText(null)
        }
        tv_code.setOnClickListener {
            // Sends whatever the field holds, with the fixed value 3, and does no local check
            // first.
            mMyViewModel.sendCode(this, et_mobile.get(), 3)
        }
        btn_change.setOnClickListener {
            // Captures the number at submit time so the success handler uses exactly what was
            // sent.
            mRequestedPhone = et_mobile.get()
            mMyViewModel.alterPhone(this, et_code.get(), mRequestedPhone)
        }
    }

    private fun startCountDown() {
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        // Cancelling first stops a repeated send from leaving two timers writing to tv_code.
        mCountDownTimer?.cancel()
        // Runs for 61000 ms and ticks every 1000 ms. Integer division truncates, so a tick with
        // 45300 ms left shows 45s.
        mCountDownTimer = object : CountDownTimer(61000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_code.text = "已发送(${millisUntilFinished / 1000}s)"
            }

            // Restores the label, enabled state and colour that startCountDown changed.
            override fun onFinish() {
                tv_code.text = "获取验证码"
                tv_code.isEnabled = true
                tv_code.setTextColor(color(R.color.color_1f))
            }
        }.start()
    }

    private fun setNextEnable() {
        // Enabled only when both the number and code fields are non-empty.
        btn_change.isEnabled = !et_mobile.isNullOrEmpty() && !et_code.isNullOrEmpty()
    }

    override fun getContentView(): Int {
        return R.layout.activity_change_mobile
    }

    override fun init() {
    }
}
