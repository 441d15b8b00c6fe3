/*
 * Drives a phone-number login screen that signs in either with an SMS code or with a password,
 * after the user picks a worker or employer role and accepts the agreement. Taps and text changes
 * on the views update three pieces of state: the login mode, password visibility and mRoleType.
 * The login button checks that state and the inputs in a fixed order, then hands everything to
 * LoginViewModel. Two LiveData results come back through observers registered in initListener. The
 * code result starts a resend countdown, and the login result stores the user globally and in
 * MMKV, then opens the home route and closes this screen.
 */
package com.zaldero.app.ui.activity.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.isPassword
import com.zaldero.app.base.extend.isPhone
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.ui.viewmodel.login.LoginViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * function: 手机登录
 */
class PhoneLoginActivity : BaseFloatActivity() {

    /**
     * 是否密码登录
     */
    private var isPassword = false

    /**
     * 密码是否可见
     */
    private var isPasswordShow = false

    /**
     * 角色
     */
    private var mRoleType = 0

    /**
     * Only one countdown is kept at a time; codeCountDown replaces it and onDestroy cancels it.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private val mViewModel: LoginViewModel by lazy { createViewModel(LoginViewModel::class.java) }

    /**
     * Registers the ViewModel observers first, then wires every view listener; it runs the same
     * role-selection and validation flow whatever order the user taps in.
     */
    override fun initListener() {

        // A false result shows nothing here and leaves the get-code button enabled, so the user
        // can simply tap again.
        mViewModel.mSendCodeResult.observe(this) {
            if (it) {
                showCustomToast("验证码已发送，请注意查收。")
                codeCountDown()
            }
        }

        // Runs only after a successful login. It saves the whole user object under "user" and the
        // token under "user_token" when present, for later launches, and mirrors both into
        // AppManager for the running process.
        mViewModel.mOneKeyLogin.observe(this) {
            showCustomToast("登录成功")
            // 设置用户信息用户token
            setToMMKV(it, "user")
            it.userInfo?.token?.let { token -> setToMMKV(token, "user_token") }
            // 设置全局用户信息
            AppManager.mUser = it
            AppManager.mToken = it.userInfo?.token
            // mRoleType is never 0 here because the login button refuses to submit without a role.
            // Value 1 maps to WORKER with workerInfo as the role object, and 2 maps to EMPLOYER
            // with employerInfo.
            when (mRoleType) {
                1 -> {
                    setToMMKV(RoleEnum.WORKER.role, "user_type")
                    AppManager.mUserType = RoleEnum.WORKER.role
                    AppManager.mRole = it.workerInfo
                }
                2 -> {
                    setToMMKV(RoleEnum.EMPLOYER.role, "user_type")
                    AppManager.mUserType = RoleEnum.EMPLOYER.role
                    AppManager.mRole = it.employerInfo
                }
            }
            // finish() after navigating removes the login screen from the back stack, so Back from
            // home does not return here.
            ARouter.getInstance().build("/app/home").navigation()
            finish()
        }

        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 雇主
        findViewById<ShapeLinearLayout>(R.id.ll_employer).setOnClickListener {
            // changeRole and mRoleType number the roles differently: changeRole(1) highlights the
            // employer card, while mRoleType 2 is what the login observer treats as employer.
            changeRole(1)
            mRoleType = 2
        }

        // 工人
        findViewById<ShapeLinearLayout>(R.id.ll_worker).setOnClickListener {
            // Mirror of the employer case: changeRole(2) highlights the worker card and mRoleType
            // 1 is the worker role sent to login.
            changeRole(2)
            mRoleType = 1
        }

        // 手机号是否存在变化
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // The clear button is INVISIBLE rather than GONE, so the field's width does not jump
            // as text appears and disappears.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_mobile_delete).visibility = View.INVISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_mobile_delete).visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // 手机号是否获取焦点变化
        findViewById<EditText>(R.id.et_phone).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && findViewById<EditText>(R.id.et_phone).get().isNotEmpty()) {
                // The clear button shows only while the field both has focus and holds text, so
                // only the focused field offers a clear action.
                findViewById<LinearLayout>(R.id.ll_mobile_delete).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_mobile_delete).visibility = View.INVISIBLE
            }
        }

        // 验证码是否存在变化
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Same show/hide rule as the phone field, applied to the code field's clear button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_code_delete).visibility = View.INVISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_code_delete).visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // 验证码是否获取焦点变化
        findViewById<EditText>(R.id.et_code).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && findViewById<EditText>(R.id.et_code).get().isNotEmpty()) {
                // Same focus rule as the phone field, applied to the code field.
                findViewById<LinearLayout>(R.id.ll_code_delete).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_code_delete).visibility = View.INVISIBLE
            }
        }

        // 密码是否存在变化
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Same show/hide rule again, applied to the password field's clear button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_password_delete).visibility = View.INVISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_password_delete).visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // 密码是否获取焦点变化
        findViewById<EditText>(R.id.et_password).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && findViewById<EditText>(R.id.et_password).get().isNotEmpty()) {
                // Same focus rule as the other fields, applied to the password field.
                findViewById<LinearLayout>(R.id.ll_password_delete).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_password_delete).visibility = View.INVISIBLE
            }
        }

        // 忘记密码
        findViewById<TextView>(R.id.tv_forget_password).setOnClickListener {
            val path = "/app/forgetCode"
            // Passes whatever is typed in the phone field, possibly empty, to the forgot-password
            // screen. navigation(this, 0) starts it for a result with request code 0.
            ARouter.getInstance().build(path).withString("mobile", findViewById<EditText>(R.id.et_phone).get()).navigation(this, 0)
        }

        // 手机号删除
        findViewById<LinearLayout>(R.id.ll_mobile_delete).setOnClickListener {
            // Clearing the text also fires the TextWatcher above with an empty value, which hides
            // this clear button.
            findViewById<EditText>(R.id.et_phone).setText("")
        }

        // 验证码删除
        findViewById<LinearLayout>(R.id.ll_code_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_code).setText("")
        }

        // 密码删除
        findViewById<LinearLayout>(R.id.ll_password_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_password).setText("")
        }

        // 密码是否显示
        findViewById<LinearLayout>(R.id.ll_password_show).setOnClickListener {
            // isPasswordShow describes the state before this tap. When it is true the field goes
            // back to masked with the "dismiss" icon; when it is false the text becomes visible.
            if (isPasswordShow) {
                findViewById<ImageView>(R.id.iv_password_show).loadImage(R.drawable.ic_password_dismiss)
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<ImageView>(R.id.iv_password_show).loadImage(R.drawable.ic_password_show)
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            isPasswordShow = !isPasswordShow
            // Swapping the transformation method moves the cursor, so it is put back after the
            // last character; for "abc12345" that is position 8.
            findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).get().length)
        }

        // 获取验证码
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            // Sends the raw phone field to the ViewModel without a format check here. Success
            // comes back through mSendCodeResult, which starts the countdown.
            mViewModel.sendCode(mContext, findViewById<EditText>(R.id.et_phone).get())
        }

        // 登录方式
        findViewById<LinearLayout>(R.id.ll_login_type).setOnClickListener {
            // The fast-click guard stops a double tap from flipping the mode twice and landing
            // back where it started.
            if(it.isFastClick())return@setOnClickListener
            if (isPassword) {
                findViewById<LinearLayout>(R.id.ll_code).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_password).visibility = View.GONE
                findViewById<TextView>(R.id.tv_forget_password).visibility = View.GONE
                // The label names the other mode, the one a tap switches to, so it reads "密码登录"
                // while code login is showing.
                findViewById<TextView>(R.id.tv_login_type).text = "密码登录"
                isPassword = false
            } else {
                findViewById<LinearLayout>(R.id.ll_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_password).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_forget_password).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_login_type).text = "验证码登录"
                isPassword = true
            }
        }

        // 同意协议
        findViewById<LinearLayout>(R.id.ll_agreement).setOnClickListener {
            if(it.isFastClick())return@setOnClickListener
            // The layout's selected state is the only record of agreement consent; the login check
            // and the dialog's "同意" button both use it.
            findViewById<LinearLayout>(R.id.ll_agreement).isSelected = !findViewById<LinearLayout>(R.id.ll_agreement).isSelected
        }

        // 登录
        findViewById<ShapeButton>(R.id.btn_login).setOnClickListener {
            // Checks run in a set order and stop at the first failure: role, then agreement, then
            // phone format, then phone empty, then the mode's field empty, then password format.
            // With no role chosen, for example, no other message appears until one is picked.
            if(it.isFastClick())return@setOnClickListener
            if (mRoleType == 0) {
                showCustomToast("请选择身份")
                // Shakes the two role cards one after the other to show where the missing choice
                // is.
                unRoleAnimator(findViewById(R.id.ll_employer),findViewById(R.id.ll_worker))
                return@setOnClickListener
            }
            if (!findViewById<LinearLayout>(R.id.ll_agreement).isSelected) {
                // Consent can be given from the dialog, but the login is not retried afterwards;
                // the user must tap login again.
                showDialog()
                return@setOnClickListener
            }
            if (!findViewById<EditText>(R.id.et_phone).get().isPhone()) {
                showCustomToast("手机号格式不正确")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_phone).get().isEmpty()) {
                showCustomToast("手机号不能为空")
                return@setOnClickListener
            }
            // Only the field for the active mode is checked, so a leftover password is ignored in
            // code mode and a leftover code is ignored in password mode.
            if (!isPassword && findViewById<EditText>(R.id.et_code).get().isEmpty()) {
                showCustomToast("验证码不能为空")
                return@setOnClickListener
            }
            if (isPassword && findViewById<EditText>(R.id.et_password).get().isEmpty()) {
                showCustomToast("密码不能为空")
                return@setOnClickListener
            }
            if (isPassword && !findViewById<EditText>(R.id.et_password).get().isPassword()) {
                showCustomToast("密码格式不正确")
                return@setOnClickListener
            }
            login()
        }

    }

    /**
     * Builds the clickable agreement line. Its span offsets 2–10 and 11–17 are character positions
     * in the layout's own text for tv_agreement, so changing that string means changing these
     * numbers.
     */
    override fun init() {
        val color = color(R.color.color_1890ff)
        val builder = SpannableStringBuilder(findViewById<TextView>(R.id.tv_agreement).get())
        // 协议
        builder.setSpan(ClickSpan(color) {
            // 用户协议跳转
            ARouter.getInstance().build("/base/web")
                .withString("title","用户协议")
                .withString("url", HttpManager.getUserAgreementUrl())
                .navigation()
        }, 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 隐私政策
        builder.setSpan(ClickSpan(color){
            // 隐私政策跳转
            ARouter.getInstance().build("/base/web")
                .withString("title","隐私政策")
                .withString("url", HttpManager.getPrivacyUrl())
                .navigation()
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置颜色
        findViewById<TextView>(R.id.tv_agreement).highlightColor = color(R.color.transparent)
        // A transparent highlightColor stops the tapped span from flashing a highlight background.
        findViewById<TextView>(R.id.tv_agreement).text = builder
        // Without LinkMovementMethod the TextView would not route taps to the spans, so neither
        // link would open.
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 角色变化
     */
    private fun changeRole(type: Int) {
        // Only 1 and 2 change anything. The chosen card gets the blue background, white icon and
        // white text, and the other card gets the light background and grey icon. Any other value
        // leaves both cards unchanged.
        when (type) {
            1 -> {
                findViewById<ShapeLinearLayout>(R.id.ll_employer).setBackgroundColor(color(R.color.color_1890ff))
                findViewById<ImageView>(R.id.iv_employer).loadImage(R.drawable.ic_employer_login_white)
                findViewById<TextView>(R.id.tv_employer).setTextColor(color(R.color.white))
                findViewById<ShapeLinearLayout>(R.id.ll_worker).setBackgroundColor(color(R.color.color_f5))
                findViewById<ImageView>(R.id.iv_worker).loadImage(R.drawable.ic_worker_login_9e)
                findViewById<TextView>(R.id.tv_worker).setTextColor(color(R.color.color_1f))
            }
            2 -> {
                findViewById<ShapeLinearLayout>(R.id.ll_worker).setBackgroundColor(color(R.color.color_1890ff))
                findViewById<ImageView>(R.id.iv_worker).loadImage(R.drawable.ic_worker_login_white)
                findViewById<TextView>(R.id.tv_worker).setTextColor(color(R.color.white))
                findViewById<ShapeLinearLayout>(R.id.ll_employer).setBackgroundColor(color(R.color.color_f5))
                findViewById<ImageView>(R.id.iv_employer).loadImage(R.drawable.ic_employer_login_9e)
                findViewById<TextView>(R.id.tv_employer).setTextColor(color(R.color.color_1f))
            }
        }
    }

    /**
     * 显示协议弹窗
     */
    private fun showDialog() {
        // The span offsets match this literal text exactly. In "请您认真阅读《用户服务协议》…", characters 6 to
        // 13 are "《用户服务协议》" (end index 14 is exclusive), and 15 to 20 are "《隐私政策》".
        val color = color(R.color.color_1890ff)
        val sequence = SpannableStringBuilder("请您认真阅读《用户服务协议》和《隐私政策》的全部条款，同意后可开始使用们的服务")
        // 用户协议
        sequence.setSpan(ClickSpan(color){
            // 用户协议跳转
            ARouter.getInstance().build("/base/web")
                .withString("title","用户协议")
                .withString("url", HttpManager.getUserAgreementUrl())
                .navigation()
        },6,14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 隐私政策
        sequence.setSpan(ClickSpan(color){
            // 隐私政策跳转
            ARouter.getInstance().build("/base/web")
                .withString("title","隐私政策")
                .withString("url", HttpManager.getPrivacyUrl())
                .navigation()
        },15,21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The dialog can't be cancelled by Back or by tapping outside, so it closes only through
        // one of its two buttons.
        CustomDialog.Builder(this)
            .setTitle("请您认真阅读")
            .setContent(sequence)
            .setContentTextSize(16)
            .setContentGravity(Gravity.LEFT)
            .setBottomLeftContent("不同意")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { view, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("同意")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { view, dialog ->
                dialog.dismiss()
                // Agreeing only marks consent; it does not submit the login.
                findViewById<LinearLayout>(R.id.ll_agreement).isSelected = true
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * 角色变化动画
     */
    private fun unRoleAnimator(employer: ShapeLinearLayout,worker:ShapeLinearLayout){
        // 雇主
        employer.setBorderColor(color(R.color.color_1890ff))
        // The 2-width border marks the card while it shakes and is reset to 0 when its animation
        // ends.
        employer.setBorderWidth(2)
        val animator = getAnimator(employer)
        animator.start()
        // The listener is added after start(), which still works because the end callback comes on
        // a later frame. The worker card is animated only from this end callback, so the two cards
        // shake one after the other, not together.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }
            // Each onAnimationEnd builds a new AnimatorSet for the worker, so the employer's set
            // is not reused.
            override fun onAnimationEnd(animation: Animator) {
                employer.setBorderWidth(0)
                // 工人
                worker.setBorderColor(color(R.color.color_1890ff))
                worker.setBorderWidth(2)
                val animator = getAnimator(worker)
                animator.start()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }
                    override fun onAnimationEnd(animation: Animator) {
                        worker.setBorderWidth(0)
                    }
                    override fun onAnimationCancel(animation: Animator) {

                    }
                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * 移动动画集合
     */
    internal fun getAnimator(view: ShapeLinearLayout): AnimatorSet {
        // Builds a vertical shake with four 20-pixel moves. set2 goes up to -20 and back to 0,
        // set1 goes down to +20 and back to 0, and set0 plays set2 then set1. The outer set plays
        // set0 and then set2 again.
        val set: AnimatorSet
        val animator0 = ObjectAnimator.ofFloat(view, "translationY", 0f, 20f)
        val animator1 = ObjectAnimator.ofFloat(view, "translationY", 20f, 0f)
        val animator2 = ObjectAnimator.ofFloat(view, "translationY", -20f, 0f)
        val animator3 = ObjectAnimator.ofFloat(view, "translationY", 0f, -20f)
        val set0 = AnimatorSet()
        val set1 = AnimatorSet()
        val set2 = AnimatorSet()
        set2.play(animator3).before(animator2)
        set1.play(animator0).before(animator1)
        set0.play(set2).before(set1)
        set = AnimatorSet()
        set.play(set0).before(set2)
        // AnimatorSet.setDuration applies 50 ms to every child animation, not to the set as a
        // whole, so each single move lasts 50 ms.
        set.duration = 50
        return set
    }

    /**
     * 倒计时
     */
    private fun codeCountDown() {
        // The button is disabled first so it can't request another code while the countdown runs.
        findViewById<TextView>(R.id.tv_get_code).isEnabled = false
        mCountDownTimer?.cancel()
        // Total time is 61 s with a tick every 1 s. The label shows whole seconds by integer
        // division; for example, 45 300 ms left shows "重新获取(45s)".
        mCountDownTimer = object : CountDownTimer(60 * 1000L + 1 * 1000L, 1 * 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_get_code).text = "重新获取(${millisUntilFinished / 1000}s)"
            }
            // Restores the original label and re-enables the button so another code can be
            // requested.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_get_code).isEnabled = true
            }
        }
        mCountDownTimer?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        eventBean.type
    }

    /**
     * 登录
     */
    private fun login() {
        // 1 means SMS-code login and 2 means password login.
        val loginType = if (isPassword) 2 else 1
        // The leading arguments go as empty strings and null. Both the code and the MD5 of the
        // password field, in lowercase hex, are always sent; loginType tells the ViewModel which
        // one counts. The result arrives through mOneKeyLogin.
        mViewModel.oneKeyLogin(mContext,"","","","","",null,findViewById<EditText>(R.id.et_phone).get(),
            findViewById<EditText>(R.id.et_code).get() ?: "",loginType,
            findViewById<EditText>(R.id.et_password).get().toMd5().lowercase(),mRoleType)
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the views of a destroyed activity.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        super.onDestroy()
    }

    override fun getStatusBarColor() = R.color.transparent

    override fun getContentView() = R.layout.activity_phone_login

    /**
     * Returning true has the base activity handle EventBus for this screen, which is how onEvent
     * gets called.
     */
    override fun isOpenEventBus() = true

    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}
