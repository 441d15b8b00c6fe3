/*
 * Confirms the signed-in user's current phone number by SMS code before opening the change-mobile
 * screen, then passes that screen's OK result back to its own caller. A tap on tv_code calls
 * sendCode, and a true mSendCodeResult shows a toast and starts the resend countdown. A tap on
 * next calls verificationCode, and a true mVerificationCodeResult opens "/app/changeMobile" with
 * request code 1. The next button is enabled only while the code field is non-empty.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.zaldero.app.base.extend.hideMobile
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import com.lanlavio.app.R
import kotlinx.android.synthetic.main.activity_verification_older_phone.*

/**
 * desc   : 验证原来手机号页面
 */
class VerificationOlderPhoneActivity : BaseFloatActivity() {

    //定义{@link CountDownTimer}对象
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * MyViewModel
     */
    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    private var mNewPhone: String? = null

    // Request code 1 matches the change-mobile navigation below. Only an OK result is forwarded,
    // with its data, before this screen closes, so a cancel leaves the user here to retry.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun initListener() {
        //发送短信验证码
        mMyViewModel.mSendCodeResult.observe(this) {
            // A false result neither starts the countdown nor disables tv_code, so the user can
            // tap send again.
            if (it) {
                showCustomToast("验证码已发送，请查收")
                startCountDown()
            }
        }
        //验证通过后进入修改手机号
        mMyViewModel.mVerificationCodeResult.observe(this) {
            if (it) {
                ARouter.getInstance().build("/app/changeMobile")
                    .navigation(this, 1)
            }
        }
        //返回
        actionbar.setOnBackClickListener { finish() }
        //输入验证码
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the row does not
                // shift as text appears and disappears.
                if (s.isNullOrEmpty()) {
                    ll_code_delete.visibility = View.INVISIBLE
                } else {
                    ll_code_delete.visibility = View.VISIBLE
                }
                setNextEnable()
            }
        })
        //删除验证码
        ll_code_delete.setOnClickListener {
            // Setting null text fires onTextChanged, which hides this button and disables next
            // through setNextEnable.
            et_code.setText(null)
        }
        //发送验证码
        tv_code.setOnClickListener {
            // With no signed-in user or no phone, an empty string is sent instead of null.
            mMyViewModel.sendCode(this, AppManager.mUser?.userInfo?.phone ?: "", 3)
        }
        //下一步
        btn_change.setOnClickListener {
            mMyViewModel.verificationCode(this, AppManager.mUser?.userInfo?.phone ?: "", et_code.get())
        }
    }

    override fun init() {
        //电话
        tv_mobile.text = AppManager.mUser?.userInfo?.phone?.hideMobile()
    }

    override fun getContentView() = R.layout.activity_verification_older_phone

    override fun onDestroy() {
        // Cancelled before super.onDestroy so that no later tick writes to the views of a finished
        // screen.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        super.onDestroy()
    }

    /**
     * 开始发送验证码计时
     */
    private fun startCountDown() {
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        // Cancels any earlier timer so that a second successful send does not leave two timers
        // updating the same label.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(61000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 60999 ms left shows as 60s. The label counts down
                // from about 60 until onFinish restores it.
                tv_code.text = "已发送(${millisUntilFinished / 1000}s)"
            }

            override fun onFinish() {
                tv_code.text = "获取验证码"
                tv_code.isEnabled = true
                tv_code.setTextColor(color(R.color.color_1f))
            }
        }.apply { start() }
    }

    /**
     * 判断{下一步}按钮 是否可用
     */
    private fun setNextEnable() {
        // Only emptiness is checked, not the length or the characters of the code.
        btn_change.isEnabled = !et_code.isNullOrEmpty()
    }
}
