/*
 * Collects phone, SMS code and password for the role given in the type extra, which defaults to
 * the employer role. "下一步" first checks the password with isPassword and then verifies the code.
 * Only a true verification result opens /app/userInfo with phone, code, password and type, using
 * request code 0. "快速注册" skips both checks and calls quickRegistry straight away; its result opens
 * the avatar screen with the returned avatar and nickname. On either path a RESULT_OK is passed
 * back to the caller before this screen finishes.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isPassword
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.LoginViewModel
import com.zaldero.app.ui.viewmodel.register.RegisterViewModel
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 注册：手机号、验证码、密码
 *
 * "下一步" checks the code and goes on to UserInfoActivity, where the user gives name, sex and
 * birthday; "快速注册" registers at once with a nickname the server picks.
 */
class RegisterActivity : BaseFloatActivity() {

    private var mCountDownTimer: CountDownTimer? = null

    private val mLoginViewModel by lazy { createViewModel(LoginViewModel::class.java) }

    private val mRegisterViewModel by lazy { createViewModel(RegisterViewModel::class.java) }

    /**
     * The role to register: "employer" or "worker".
     */
    private val mType by lazy { intent.getStringExtra("type") ?: RoleEnum.EMPLOYER.role }

    override fun getContentView(): Int = R.layout.activity_register

    override fun getStatusBarColor(): Int = R.color.color_ffe266

    override fun init() {
        // Any type other than the worker role reads as employer.
        tv_identity.text = if (mType == RoleEnum.WORKER.role) "注册工人" else "注册雇主"
    }

    override fun initListener() {
        mLoginViewModel.mSendCodeResult.observe(this) {
            if (it) {
                showCustomToast("验证码已发送，请查收")
                startCountDown()
            }
        }
        mLoginViewModel.mVerificationCodeResult.observe(this) {
            // A false result leaves the user on this screen to correct the code.
            if (it) {
                // Values are read from the fields when the result arrives, so the text as it
                // stands then is what gets forwarded.
                ARouter.getInstance().build("/app/userInfo")
                    .withString("mobile", et_mobile.get())
                    .withString("code", et_code.get())
                    .withString("password", et_password.get())
                    .withString("type", mType)
                    .navigation(this, 0)
            }
        }
        mRegisterViewModel.mQuickRegistry.observe(this) {
            showCustomToast("注册成功")
            // RESULT_OK is set before finish, so a caller that opened this screen for a result can
            // close as well.
            setResult(Activity.RESULT_OK)
            ARouter.getInstance().build("/app/avatar_register")
                .withString("avatar", it.avatar)
                .withString("name", it.nickname)
                .navigation()
            finish()
        }
        img_back.setOnClickListener {
            finish()
        }
        // One watcher serves all three fields, so editing any of them re-evaluates btn_next; it
        // only tests for empty text.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btn_next.isEnabled = !et_mobile.isNullOrEmpty() && !et_code.isNullOrEmpty() && !et_password.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        et_mobile.addTextChangedListener(watcher)
        et_code.addTextChangedListener(watcher)
        et_password.addTextChangedListener(watcher)
        tv_code.setOnClickListener {
            mLoginViewModel.sendCode(this, et_mobile.get())
        }
        btn_next.setOnClickListener {
            // The format check runs before any request, so a password in the wrong format never
            // reaches verification.
            if (!et_password.get().isPassword()) {
                showCustomToast("请按格式输入密码")
                return@setOnClickListener
            }
            mLoginViewModel.verificationCode(this, et_mobile.get(), et_code.get())
        }
        tv_quick_register.setOnClickListener {
            // Unlike btn_next, this path runs no isPassword check, and btn_next's enable state
            // does not gate it.
            mRegisterViewModel.quickRegistry(this, et_code.get(), et_password.get(), et_mobile.get(), "", mType)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UserInfoActivity answers RESULT_OK once the user is registered.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Passing the result on lets the screen that opened this one close too, so the flow
            // unwinds after one registration.
            setResult(resultCode)
            finish()
        }
    }

    private fun startCountDown() {
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        mCountDownTimer?.cancel()
        // As on the bind screen, the first label reads 60s: just under 61000 ms remain at the
        // first tick, and the division drops the remainder.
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

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped so its callbacks never reach the views of a destroyed activity.
        mCountDownTimer?.cancel()
    }
}
