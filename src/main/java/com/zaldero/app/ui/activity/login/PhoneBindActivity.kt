/*
 * Binds a phone number to a third-party login and then signs the user in. The type extra picks the
 * bind call: "weChat" sends the code, openId, phone and unionId, and "aliPay" sends the access
 * token, code and phone. Any other type makes the bind button do nothing. Sending a code locks
 * tv_code for a countdown. A bind result is stored in MMKV and AppManager, and then the roles
 * string decides where the user goes.
 */
package com.zaldero.app.ui.activity.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.LoginViewModel
import kotlinx.android.synthetic.main.activity_phone_bind.*
import org.greenrobot.eventbus.EventBus

/**
 * 绑定手机号
 *
 * A WeChat ("weChat": openId, unionId) or Alipay ("aliPay": accessToken) login that has no phone
 * yet binds one with an SMS code, and is then logged in.
 */
class PhoneBindActivity : BaseFloatActivity() {

    private var mCountDownTimer: CountDownTimer? = null

    private val mLoginViewModel by lazy { createViewModel(LoginViewModel::class.java) }

    private val mType by lazy { intent.getStringExtra("type") }
    /**
     * Missing extras become empty strings, so the bind calls get non-null ids; only mType stays
     * nullable.
     */
    private val mOpenId by lazy { intent.getStringExtra("openId") ?: "" }
    private val mUnionId by lazy { intent.getStringExtra("unionId") ?: "" }
    private val mAccessToken by lazy { intent.getStringExtra("accessToken") ?: "" }

    override fun getContentView(): Int = R.layout.activity_phone_bind

    override fun init() {
    }

    override fun initListener() {
        mLoginViewModel.mSendCodeResult.observe(this) {
            // A false result starts no countdown, so tv_code stays usable for another try.
            if (it) {
                showCustomToast("验证码已发送，请查收")
                startCountDown()
            }
        }
        mLoginViewModel.mPhoneBind.observe(this) { bean ->
            showCustomToast("登录成功")
            // The user and token are kept in MMKV and AppManager before any navigation, so they
            // are already set when the next screen opens.
            bean.setToMMKV("user")
            bean.userInfo?.token?.setToMMKV("user_token")
            AppManager.mUser = bean
            AppManager.mToken = bean.userInfo?.token
            // Roles arrive as one comma-separated string. A string holding both RoleEnum role
            // values sets both flags, and a null userInfo or roles makes both flags false.
            val list = bean.userInfo?.roles?.split(",")
            val isWorker = list?.contains(RoleEnum.WORKER.role) ?: false
            val isEmployer = list?.contains(RoleEnum.EMPLOYER.role) ?: false
            // This when has no else: if neither role is found, the toast shows and the user is
            // stored, but the screen stays open.
            when {
                isWorker && isEmployer -> {
                    //都有，选择身份后关闭登录界面
                    ARouter.getInstance().build("/app/chooseRole").navigation()
                    finish()
                }
                isWorker -> {
                    //灵活工
                    AppManager.mUserType = RoleEnum.WORKER.role
                    AppManager.mRole = bean.workerInfo
                    RoleEnum.WORKER.role.setToMMKV("user_type")
                    // EventBus subscribers get FINISH_LOGIN only after mUserType, mRole and
                    // user_type are all set.
                    EventBus.getDefault().post(EventBean(EventBean.Type.FINISH_LOGIN))
                    ARouter.getInstance().build("/app/home").navigation()
                    finish()
                }
                isEmployer -> {
                    //雇主
                    AppManager.mUserType = RoleEnum.EMPLOYER.role
                    AppManager.mRole = bean.employerInfo
                    RoleEnum.EMPLOYER.role.setToMMKV("user_type")
                    EventBus.getDefault().post(EventBean(EventBean.Type.FINISH_LOGIN))
                    ARouter.getInstance().build("/app/home").navigation()
                    finish()
                }
            }
        }
        actionbar.setOnBackClickListener {
            finish()
        }
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ll_mobile_delete.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                setBindEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        ll_mobile_delete.setOnClickListener {
            // Setting null text fires the watcher, which hides this button and disables bind.
            et_mobile.setText(null)
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ll_code_delete.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                setBindEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        ll_code_delete.setOnClickListener {
            et_code.setText(null)
        }
        tv_code.setOnClickListener {
            mLoginViewModel.sendCode(this, et_mobile.get())
        }
        btn_bind.setOnClickListener {
            when (mType) {
                "weChat" -> mLoginViewModel.wechatBind(this, et_code.get(), mOpenId, et_mobile.get(), mUnionId)
                "aliPay" -> mLoginViewModel.aliPayBind(this, mAccessToken, et_code.get(), et_mobile.get())
            }
        }
    }

    private fun startCountDown() {
        // tv_code is disabled and greyed before the timer starts, so repeat taps cannot send
        // another code until onFinish runs.
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        mCountDownTimer?.cancel()
        // The timer runs 61000 ms with 1000 ms ticks. The first tick comes with just under 61000
        // ms left, so integer division shows 60s. The label then counts down until onFinish
        // restores the text, enables tv_code and sets color_1f.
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

    private fun setBindEnable() {
        // Bind is enabled only while both phone and code are non-empty; no format is checked here.
        btn_bind.isEnabled = !et_mobile.isNullOrEmpty() && !et_code.isNullOrEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled after super, so no tick or onFinish writes to tv_code once the
        // activity is destroyed.
        mCountDownTimer?.cancel()
    }
}
