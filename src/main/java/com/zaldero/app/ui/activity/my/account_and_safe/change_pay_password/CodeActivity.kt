/*
 * Verifies the user by SMS code as the first step of changing the payment password, then passes
 * the entered code to the set-password screen. A tap on tv_code calls sendCode, and a true
 * mSendCodeResult starts the resend countdown. A tap on next calls verificationCode, and a true
 * mVerificationCodeResult opens "/app/changePayPasswordSet1" with request code 0 and the code
 * under the key "code". When that chain ends with OK, this screen closes with OK and no data. The
 * countdown timer is the only mutable state, and it is cancelled on destroy.
 */
package com.zaldero.app.ui.activity.my.account_and_safe.change_pay_password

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
import kotlinx.android.synthetic.main.activity_change_pay_password_code.*

/**
 * desc   : 修改支付密码验证码页面
 */
class CodeActivity : BaseFloatActivity() {

    //定义{@link CountDownTimer}对象
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * mMyViewModel
     */
    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    // Stops a running countdown so that it does not keep ticking after the screen is gone.
    override fun onDestroy() {
        super.onDestroy()
        mCountDownTimer?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the navigation to Set1Activity, which relays the OK result from
        // its own next step. The result is passed on without an Intent.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun initListener() {
        //发送短信验证码
        mMyViewModel.mSendCodeResult.observe(this) {
            if (it) {
                showCustomToast("验证码已发送，请查收")
                startCountDown()
            }
        }
        //验证码校验通过后设置新支付密码
        mMyViewModel.mVerificationCodeResult.observe(this) {
            if (it) {
                // The code is read from the field again when the result arrives and is sent as the
                // extra "code", which Set1Activity forwards to the next step.
                ARouter.getInstance().build("/app/changePayPasswordSet1")
                    .withString(
                        "code",
                        et_code.text.toString()
                    )
                    .navigation(this, 0)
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
                // INVISIBLE keeps the clear button's space, so the layout does not shift while
                // typing.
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
            // Setting null text fires onTextChanged, which hides the clear button and disables
            // next.
            et_code.setText(null)
        }
        //发送验证码
        tv_code.setOnClickListener { mMyViewModel.sendCode(this, AppManager.mUser?.userInfo?.phone.toString(),1) }
        //下一步
        btn_change.setOnClickListener {
            // Uses the same phone source as the send request, so both requests carry the same
            // number string.
            mMyViewModel.verificationCode(this, AppManager.mUser?.userInfo?.phone.toString(), et_code.get())
        }
    }

    override fun init() {
        //电话号码
        ll_mobile.setContent(AppManager.mUser?.userInfo?.phone.toString().hideMobile())
    }

    override fun getContentView() = R.layout.activity_change_pay_password_code

    /**
     * 开始发送验证码计时
     */
    private fun startCountDown() {
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        // Prevents two timers from overlapping if sending succeeds again.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(61000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Truncating division means 60999 ms left shows as 60s, counting down from about
                // 60.
                tv_code.text = "重新获取(${millisUntilFinished / 1000}s)"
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
        // Next is enabled for any non-empty input, whatever its length.
        btn_change.isEnabled = !et_code.isNullOrEmpty()
    }
}
