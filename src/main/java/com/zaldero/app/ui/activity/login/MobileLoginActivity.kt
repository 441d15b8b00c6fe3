/*
 * Signs a user in by phone number with either an SMS code or a password, or through WeChat or
 * Alipay, once the user agreement has been accepted. The listeners set in initListener keep the
 * delete buttons and the login button in step with the fields, while the view model makes the
 * requests and reports back to the observers registered here. WeChat results and Alipay bind
 * results arrive instead as EventBus events handled in onEvent. Each successful path stores the
 * LoginBean and token in MMKV and AppManager, then splits the comma-separated roles to open either
 * home or the role chooser. The current mode exists only as which layout is visible, so loginType,
 * the mode toggle and isCodeMode must stay in agreement.
 */
package com.zaldero.app.ui.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.OpenAuthTask
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.ui.viewmodel.login.LoginViewModel

import com.lanlavio.app.R

import kotlinx.android.synthetic.main.activity_mobile_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户登录
 */
class MobileLoginActivity : BaseFloatActivity() {

    /**
     * Whether the password is currently shown as plain text; starts false to match a masked field
     * and is flipped by the eye toggle after the transformation method is swapped.
     */
    private var mPasswordShow = false

    override fun getContentView(): Int = R.layout.activity_mobile_login

    /**
     * Created lazily on first use, so createViewModel runs only once the activity exists; the same
     * instance serves every observer and request below.
     */
    private val mLoginViewModel: LoginViewModel by lazy {
        createViewModel(LoginViewModel::class.java)
    }

    private val mType: Int by lazy {
        // Read once from the launching intent; a missing extra gives 0, which init maps to code
        // mode, and any other value selects password mode.
        intent.getIntExtra("type", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // gone; unregistering pairs with the register call in init.
        mCountDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are handled. Request 0 is the forget-password page opened from
        // tv_forget, whose result is passed up before closing; request 1 is the role chooser
        // opened when the user holds both roles.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                0 -> {
                    setResult(resultCode)
                    finish()
                }
                1 -> {
                    println("手机号result")
                    finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        //登录观察者
        mLoginViewModel.mLoginBean.observe(this, { bean ->
            showCustomToast("登录成功")
            if (bean != null) {
                bean.setToMMKV("user")
                bean.userInfo?.token?.setToMMKV("user_token")
                AppManager.mUser = bean
                AppManager.mToken = bean.userInfo?.token
                // Roles arrive as one comma-separated string, so "a,b" becomes [a, b] and contains
                // needs an exact element match; a null userInfo or roles leaves both flags false.
                val list = bean.userInfo?.roles?.split(",")
                val isWorker = list?.contains(RoleEnum.WORKER.role) ?: false
                val isEmployer = list?.contains(RoleEnum.EMPLOYER.role) ?: false
                // Both roles defer the choice to the role screen with request code 1, which
                // onActivityResult handles. A single role is saved as the user type in AppManager
                // and MMKV before home opens. With neither role no branch runs and the screen
                // stays open.
                when {
                    isWorker && isEmployer -> {
                        //都有
                        ARouter.getInstance().build("/app/chooseRole").navigation(this, 1)
                    }
                    isWorker -> {
                        //灵活工
                        AppManager.mUserType = RoleEnum.WORKER.role
                        AppManager.mRole = bean.workerInfo
                        RoleEnum.WORKER.role.setToMMKV("user_type")
                        ARouter.getInstance().build("/app/home").navigation()
                        setResult(RESULT_OK)
                        finish()
                    }
                    isEmployer -> {
                        //雇主
                        AppManager.mUserType = RoleEnum.EMPLOYER.role
                        AppManager.mRole = bean.employerInfo
                        RoleEnum.EMPLOYER.role.setToMMKV("user_type")
                        ARouter.getInstance().build("/app/home").navigation()
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        })

        //验证码发送观察者
        mLoginViewModel.mSendCodeResult.observe(this, { isSuccess ->
            if (isSuccess) {
                showCustomToast("验证码已发送，请查收")
                // The countdown starts only when the view model reports a successful send, so a
                // failed request leaves tv_code clickable.
                startCountDown()
            }
        })

        //导航栏回退
        actionbar.setOnBackClickListener {
            finish()
        }

        //手机号输入框
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // While typing, the delete button follows only whether text exists; INVISIBLE
                // keeps its space in the layout so the field does not shift.
                if (s.isNullOrEmpty()) {
                    ll_mobile_delete.visibility = View.INVISIBLE
                } else {
                    ll_mobile_delete.visibility = View.VISIBLE
                }
                // Each edit re-evaluates the login button, because it depends on this field.
                setLoginEnable()
            }

        })

        // On losing focus the clear button hides even when text remains, so only the focused field
        // offers one.
        et_mobile.setOnFocusChangeListener { _, hasFocus ->
            val isShow = hasFocus && !et_mobile.get().isNullOrEmpty()
            ll_mobile_delete.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        ll_mobile_delete.setOnClickListener {
            // Clearing fires the text watcher, which hides the button and disables login.
            et_mobile.setText(null)
        }

        //密码输入框
        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //显示删除按钮
                val isShow = !s.isNullOrEmpty() && et_password.hasFocus()
                ll_password_delete.visibility = if (isShow) View.VISIBLE else View.INVISIBLE

                //判断是否带有空格
                val str = s.toString()
                // Spaces are stripped as they are typed or pasted. setText re-enters this watcher,
                // but the second pass finds no space and stops. For example, typing a space at
                // index 1 of "abc" gives "a bc" with start 1; the field becomes "abc" and the
                // cursor goes back to index 1.
                if (str.contains(" ")) {
                    //带有空格
                    val split = str.split(" ")
                    val text = split.joinToString("")
                    et_password.setText(text)
                    et_password.setSelection(start)
                }
                setLoginEnable()
            }
        })

        et_password.setOnFocusChangeListener { _, hasFocus ->
            val isShow = hasFocus && !et_password.get().isNullOrEmpty()
            ll_password_delete.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }

        ll_password_delete.setOnClickListener {
            et_password.setText(null)
        }

        ll_password_show.setOnClickListener {
            //密码可见不可见
            if (mPasswordShow) {
                //当前可见，切换为隐藏
                iv_password_show.setImageResource(R.drawable.ic_password_dismiss)
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                //当前隐藏，切换为可见
                iv_password_show.setImageResource(R.drawable.ic_password_show)
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // The flag is flipped after the swap so that it always names the state now on screen.
            mPasswordShow = !mPasswordShow
            // Puts the cursor after the last character once the display mode has changed.
            et_password.setSelection(et_password.get().length)
        }

        //验证码输入框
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
                setLoginEnable()
            }

        })

        // Uses the isNullOrEmpty extension on the view itself, as setLoginEnable does.
        et_code.setOnFocusChangeListener { _, hasFocus ->
            val isShow = hasFocus && !et_code.isNullOrEmpty()
            ll_code_delete.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }

        ll_code_delete.setOnClickListener {
            et_code.setText(null)
        }

        //验证码获取
        tv_code.setOnClickListener {
            // Sends whatever the mobile field holds; the countdown is started by the sendCode
            // observer, not here.
            mLoginViewModel.sendCode(this, et_mobile.get())
        }

        //忘记密码
        tv_forget.setOnClickListener {
            // Request code 0 lets a successful reset come back through onActivityResult and close
            // this screen as well; the typed number is passed along.
            val postcard = ARouter.getInstance().build("/app/forgetCode")
            postcard.withString("mobile", et_mobile.get()).navigation(this, 0)
        }

        //手机号登录或密码登录
        tv_password_login.setOnClickListener {
            // Mirrors loginType. tv_mode shows the current mode and tv_password_login shows the
            // mode a tap switches to.
            if (isCodeMode()) {
                //codeMode -> passwordMode
                tv_password_login.text = "手机号登录"
                tv_mode.text = "密码登录"
                ll_password.visibility = View.VISIBLE
                ll_code.visibility = View.GONE
                tv_forget.visibility = View.VISIBLE
            } else {
                //passwordMode -> codeMode
                tv_password_login.text = "密码登录"
                tv_mode.text = "手机号登录"
                ll_password.visibility = View.GONE
                ll_code.visibility = View.VISIBLE
                tv_forget.visibility = View.INVISIBLE
            }
            // The field that is required has changed, so the button state must be recomputed.
            setLoginEnable()
        }

        //登录
        btn_login.setOnClickListener {
            // The selected state of ll_agreement is the consent flag; without it the agreement
            // dialog is shown and no request is sent.
            if (!ll_agreement.isSelected) {
                showDialog()
                return@setOnClickListener
            }
            val mobile = et_mobile.get()
            val code = et_code.get()
            val pwd = et_password.get()
            //登录类型1验证码登录2密码登录
            val type = if (isCodeMode()) 1 else 2
            // All three field values are passed whatever the mode, so the text left in the hidden
            // field travels along and type tells the view model which one to use.
            mLoginViewModel.login(this, mobile, code, pwd, type)
        }

        //协议选择器
        ll_agreement.setOnClickListener {
            // A tap while agreed withdraws consent at once; agreeing again has to go through the
            // dialog, whose confirm button sets the flag.
            if (ll_agreement.isSelected) {
                ll_agreement.isSelected = false
                return@setOnClickListener
            }
            showDialog()
        }

        //微信登录
        iv_wx.setOnClickListener {
            // A new LoadingDialog is handed over on each tap; the outcome returns as EventBus
            // events to onEvent rather than through a callback here.
            val dialog = LoadingDialog(mContext)
            ThirdPartyManager.wxLogin(mContext, dialog)
        }

        //支付宝登录
        iv_alipay.setOnClickListener {
            val callback = OpenAuthTask.Callback { resultCode, result, memo ->
                if (resultCode == 9000) {
                    val authCode = memo.getString("auth_code")
                    if (authCode == null) {
                        showCustomToast("支付宝授权失败")
                    } else {
                        mLoginViewModel.aliPayLogin(mContext, authCode)
                    }
                } else {
                    showCustomToast("支付宝授权失败")
                }
            }
            ThirdPartyManager.aliLogin(mActivity, callback)
        }

    }

    override fun init() {
        // Registering here pairs with the unregister call in onDestroy and has to happen before
        // WeChat or Alipay events can arrive.
        EventBus.getDefault().register(this)
        setResult(RESULT_OK)
        // Consent starts selected, so the dialog appears only after the user deselects it or taps
        // login while it is deselected.
        ll_agreement.isSelected = true
        if (mType.isNullOrZero()) {
            loginType(0)
        } else {
            //密码登录
            loginType(1)
        }
        //协议点击
        val colorBlue = color(R.color.color_1890ff)
        // The clickable ranges are fixed character offsets into the layout's text, 2 to 10 and 11
        // to 17 with exclusive ends; changing that text means moving these offsets too.
        SpannableStringBuilder(tv_agreement.get()).apply {
            setSpan(ClickSpan(colorBlue) {
                ARouter.getInstance().build("/base/web")
                    .withString("title", "用户协议")
                    .withString("url", HttpManager.getUserAgreementUrl())
                    .navigation()
            }, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ClickSpan(colorBlue) {
                ARouter.getInstance().build("/base/web")
                    .withString("title", "隐私政策")
                    .withString("url", HttpManager.getPrivacyUrl())
                    .navigation()
            }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.also {
            // A transparent highlight avoids a colored flash on tap, and LinkMovementMethod is
            // needed for the ClickSpans to receive clicks at all.
            tv_agreement.highlightColor = color(R.color.transparent)
            tv_agreement.text = it
            tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        }

        val colorYellow = color(R.color.color_ffcf00)
        SpannableStringBuilder(tv_register.get()).apply {
            setSpan(
                ClickSpan(colorYellow) {
                    // Opened without a request code, so its result never reaches onActivityResult
                    // here.
                    ARouter.getInstance().build("/app/phoneLogin").navigation()
                },
                5,
                9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }.also {
            tv_register.highlightColor = color(R.color.transparent)
            tv_register.text = it
            tv_register.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 判断当前是否为验证码登录模式
     */
    private fun isCodeMode(): Boolean {
        // Mode is read from the visibility of ll_code, so any code that shows or hides ll_code
        // also changes the mode.
        return ll_code.visibility == View.VISIBLE
    }

    /**
     * 倒计时
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        tv_code.isEnabled = false
        tv_code.setTextColor(color(R.color.color_9e))
        // Cancelling any running timer first keeps two timers from writing to tv_code at once.
        mCountDownTimer?.cancel()
        // Runs for 61000 ms in ticks of 1000 ms, keeping tv_code disabled until onFinish.
        mCountDownTimer = object : CountDownTimer(61000, 1000) {
            override fun onFinish() {
                // Restores the label, the enabled state and the normal color so that another code
                // can be requested.
                tv_code.text = "获取验证码"
                tv_code.isEnabled = true
                tv_code.setTextColor(color(R.color.color_1f))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 45800 ms remaining shows as 45s.
                tv_code.text = "重新获取(${millisUntilFinished / 1000}s)"
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * 设置可否点击
     */
    private fun setLoginEnable() {
        // Login needs the mobile number plus the field of the active mode only; text left in the
        // hidden field is ignored.
        val isCodeMode = isCodeMode()
        val isMobileNotEmpty = !et_mobile.isNullOrEmpty()
        //code是否输入完毕
        val isEnable = if (isCodeMode) {
            isMobileNotEmpty && !et_code.isNullOrEmpty()
        } else {
            isMobileNotEmpty && !et_password.isNullOrEmpty()
        }
        btn_login.isEnabled = isEnable
    }

    /**
     * 显示协议弹框
     */
    private fun showDialog() {
        //协议点击
        val colorBlue = color(R.color.color_1890ff)
        // In this text, offsets 6 to 14 cover 《用户服务协议》 with its brackets (indices 6 through 13)
        // and 15 to 21 cover 《隐私政策》 (15 through 20); rewording the text means recounting them.
        val span = SpannableStringBuilder("请您认真阅读《用户服务协议》和《隐私政策》的全部条款，同意后可开始使用们的服务").apply {
            setSpan(ClickSpan(colorBlue) {
                ARouter.getInstance().build("/base/web")
                    .withString("title", "用户协议")
                    .withString("url", HttpManager.getUserAgreementUrl())
                    .navigation()
            }, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ClickSpan(colorBlue) {
                ARouter.getInstance().build("/base/web")
                    .withString("title", "隐私政策")
                    .withString("url", HttpManager.getPrivacyUrl())
                    .navigation()
            }, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Back and outside taps cannot dismiss the dialog, so the user must choose; only the
        // confirm button sets consent, while the other one just closes the dialog.
        CustomDialog.Builder(this)
            .setTitle("请您认真阅读")
            .setContent(span)
            .setContentTextSize(16)
            .setContentGravity(Gravity.LEFT)
            .setBottomLeftContent("不同意")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
            .setBottomRightContent("同意")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                ll_agreement.isSelected = true
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * 切换登录模式
     *
     * @param type Int 0验证码登录 1密码登录
     */
    private fun loginType(type: Int) {
        // Any value other than 0 or 1 changes nothing and leaves the layout as it was.
        if (type == 0) {
            tv_password_login.text = "密码登录"
            tv_mode.text = "手机号登录"
            ll_password.visibility = View.GONE
            ll_code.visibility = View.VISIBLE
            tv_forget.visibility = View.INVISIBLE
        }
        if (type == 1) {
            tv_password_login.text = "手机号登录"
            tv_mode.text = "密码登录"
            ll_password.visibility = View.VISIBLE
            ll_code.visibility = View.GONE
            tv_forget.visibility = View.VISIBLE
        }
    }

    /**
     * MAIN thread mode lets these handlers update views and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // Lets another screen close this one through an event.
            EventBean.Type.FINISH_LOGIN -> {
                finish()
            }
            EventBean.Type.LOGIN_WECHAT_SUCCESS -> {
                // The event payload is converted with toString and used as the authorization code
                // for the WeChat login request.
                val code = eventBean.any.toString()
                mLoginViewModel.wechatLogin(mContext, "YOUR_WECHAT_APP_ID", code)
            }
            EventBean.Type.LOGIN_WECHAT_OFF -> {
                showCustomToast("用户取消登录")
            }
            EventBean.Type.LOGIN_WECHAT_FAIL -> {
                showCustomToast("登录失败")
            }
            EventBean.Type.ALI_LOGIN -> {
                // An unchecked cast; a payload of another type throws ClassCastException here.
                val bean = eventBean.any as AliLoginBean
                //是否绑定 true已绑定false未绑定
                val isHasBind = bean.bindStatus != false
                if (isHasBind) {
                    showCustomToast("登录成功")
                    bean.loginBean?.setToMMKV("user")
                    bean.loginBean?.userInfo?.token?.setToMMKV("user_token")
                    AppManager.mUser = bean.loginBean
                    AppManager.mToken = bean.loginBean?.userInfo?.token
                    val list = bean.loginBean?.userInfo?.roles?.split(",")
                    val isWorker = list?.contains(RoleEnum.WORKER.role) ?: false
                    val isEmployer = list?.contains(RoleEnum.EMPLOYER.role) ?: false
                    // The same role routing as the login observer: both roles open the chooser
                    // with request 1, a single role opens home, and neither leaves the screen
                    // open.
                    when {
                        isWorker && isEmployer -> {
                            //都有
                            ARouter.getInstance().build("/app/chooseRole").navigation(mActivity, 1)
                        }
                        isWorker -> {
                            //灵活工
                            AppManager.mUserType = RoleEnum.WORKER.role
                            AppManager.mRole = bean.loginBean?.workerInfo
                            RoleEnum.WORKER.role.setToMMKV("user_type")
                            ARouter.getInstance().build("/app/home").navigation()
                            setResult(RESULT_OK)
                            finish()
                        }
                        isEmployer -> {
                            //雇主
                            AppManager.mUserType = RoleEnum.EMPLOYER.role
                            AppManager.mRole = bean.loginBean?.employerInfo
                            RoleEnum.EMPLOYER.role.setToMMKV("user_type")
                            ARouter.getInstance().build("/app/home").navigation()
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                } else {
                    showCustomToast("请绑定手机号后登录")
                    ARouter.getInstance().build("/app/phoneBind")
                        .withString("accessToken", bean.accessToken)
                        .withString("type", "aliPay")
                        .navigation()
                }
            }
            EventBean.Type.THIRD_LOGIN -> {
                Log.i("TAG", "onEvent: 接收到了eventbus")
                // An unchecked cast; a payload that is not a LoginBean throws here.
                val bean = eventBean.any as LoginBean
                //判断是否有userInfo，没有则跳转绑定手机号
                if (bean.userInfo == null && !bean.openId.isNullOrEmpty()) {
                    showCustomToast("请绑定手机号后登录")
                    ARouter.getInstance().build("/app/phoneBind")
                        .withString("openId", bean.openId)
                        .withString("unionId", bean.unionId)
                        .withString("type", "weChat")
                        .navigation()
                    return
                }
                showCustomToast("登录成功")
                bean.setToMMKV("user")
                bean.userInfo?.token?.setToMMKV("user_token")
                AppManager.mUser = bean
                AppManager.mToken = bean.userInfo?.token
                val list = bean.userInfo?.roles?.split(",")
                val isWorker = list?.contains(RoleEnum.WORKER.role) ?: false
                val isEmployer = list?.contains(RoleEnum.EMPLOYER.role) ?: false
                when {
                    isWorker && isEmployer -> {
                        //都有
                        ARouter.getInstance().build("/app/chooseRole").navigation(mActivity, 1)
                    }
                    isWorker -> {
                        //灵活工
                        AppManager.mUserType = RoleEnum.WORKER.role
                        AppManager.mRole = bean.workerInfo
                        RoleEnum.WORKER.role.setToMMKV("user_type")
                        ARouter.getInstance().build("/app/home").navigation()
                        setResult(RESULT_OK)
                        finish()
                    }
                    isEmployer -> {
                        //雇主
                        AppManager.mUserType = RoleEnum.EMPLOYER.role
                        AppManager.mRole = bean.employerInfo
                        RoleEnum.EMPLOYER.role.setToMMKV("user_type")
                        ARouter.getInstance().build("/app/home").navigation()
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
            else -> {
            }
        }
    }
}
