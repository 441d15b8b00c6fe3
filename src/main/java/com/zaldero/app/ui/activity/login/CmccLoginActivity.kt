/*
 * Offers every way to log in except the carrier one-click: SMS code and password through the
 * mobile login screen (request code 0), registration, and WeChat or Alipay login, which need the
 * agreement box ticked. Third-party results come back as EventBus events, which are handled only
 * after this screen has started one of those logins. A login bean either sends the user to phone
 * binding or reaches onLogin. onLogin stores the user and token in MMKV and AppManager, then picks
 * the next screen from the comma-separated roles. A FINISH_LOGIN event closes the screen in every
 * case.
 */
package com.zaldero.app.ui.activity.login

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.OpenAuthTask
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.ui.viewmodel.login.LoginViewModel
import kotlinx.android.synthetic.main.activity_cmcc_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 一键登录
 *
 * The carrier's one-click login signs nobody in here, so this screen offers the other ways to log
 * in: phone and SMS code, password, WeChat and Alipay, and registering.
 */
class CmccLoginActivity : BaseFloatActivity() {

    /**
     * Created on first use, which happens only in the Alipay callback or on a WeChat success
     * event.
     */
    private val mLoginViewModel by lazy { createViewModel(LoginViewModel::class.java) }

    /**
     * Set when WeChat or Alipay login was started from this screen, so the login events of the
     * other login screens are left to them.
     */
    private var mThirdLogin = false

    override fun getContentView(): Int = R.layout.activity_cmcc_login

    override fun getStatusBarColor(): Int = R.color.white

    override fun isOpenEventBus() = true

    override fun init() {
        // RESULT_OK up front: the caller (the splash screen) closes however this screen closes.
        setResult(RESULT_OK)
        // The box starts ticked, so WeChat and Alipay login work until the user unticks it.
        ll_agreement.isSelected = true
        val colorBlue = color(R.color.color_1890ff)
        // Offsets 2..10 and 11..17 match the text of tv_agreement in the layout.
        SpannableStringBuilder(tv_agreement.get()).apply {
            // Each span opens the shared web route with a title and the URL that HttpManager gives
            // for it.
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
            // LinkMovementMethod is what passes taps to the ClickSpans. The transparent highlight
            // keeps a tapped link from showing a background.
            tv_agreement.highlightColor = color(R.color.transparent)
            tv_agreement.text = it
            tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun initListener() {
        //验证码登录
        btn_mobile_login.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Request code 0 routes the outcome to onActivityResult, which closes this screen once
            // a token has been kept.
            ARouter.getInstance().build("/app/mobileLogin").navigation(this, 0)
        }

        //密码登录
        tv_password_login.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Same route and request code as SMS login, with type 1 added as an extra.
            ARouter.getInstance().build("/app/mobileLogin").withInt("type", 1).navigation(this, 0)
        }

        //注册
        tv_register.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // No request code here, so registering never passes through onActivityResult.
            ARouter.getInstance().build("/app/registerIdentity").navigation()
        }

        //协议选择器
        ll_agreement.setOnClickListener {
            ll_agreement.isSelected = !ll_agreement.isSelected
        }

        //微信登录
        iv_wx.setOnClickListener {
            if (!isAgreed()) return@setOnClickListener
            // Set before the SDK starts, so the events that come back for this login are not
            // ignored.
            mThirdLogin = true
            ThirdPartyManager.wxLogin(mContext, LoadingDialog(mContext))
        }

        //支付宝登录
        iv_alipay.setOnClickListener {
            if (!isAgreed()) return@setOnClickListener
            mThirdLogin = true
            ThirdPartyManager.aliLogin(mActivity, OpenAuthTask.Callback { resultCode, _, memo ->
                val authCode = memo?.getString("auth_code")
                // Only result code 9000 with an auth_code goes on to the view model. Any other
                // code, or a missing auth_code, shows the failure toast instead.
                if (resultCode == 9000 && authCode != null) {
                    mLoginViewModel.aliPayLogin(mContext, authCode)
                } else {
                    showCustomToast("支付宝授权失败")
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The mobile login screen always answers RESULT_OK; only a kept token means it logged in.
        if (requestCode == 0 && resultCode == RESULT_OK && AppManager.mToken != null) {
            finish()
        }
    }

    private fun isAgreed(): Boolean {
        // Toasts only when the box is unticked and returns the same state, so the WeChat and
        // Alipay clicks stop here.
        if (!ll_agreement.isSelected) showCustomToast("请先阅读并同意用户协议和隐私政策")
        return ll_agreement.isSelected
    }

    /**
     * Keeps the user and token, then opens the role chooser (both roles) or home (one role).
     */
    private fun onLogin(bean: LoginBean) {
        showCustomToast("登录成功")
        // The user and token go to MMKV as well as to AppManager. onActivityResult reads
        // AppManager.mToken to decide whether a login happened.
        bean.setToMMKV("user")
        bean.userInfo?.token?.setToMMKV("user_token")
        AppManager.mUser = bean
        AppManager.mToken = bean.userInfo?.token
        // With no userInfo or no roles both flags are false, and no branch runs. The screen then
        // stays open after the success toast.
        val list = bean.userInfo?.roles?.split(",")
        val isWorker = list?.contains(RoleEnum.WORKER.role) ?: false
        val isEmployer = list?.contains(RoleEnum.EMPLOYER.role) ?: false
        when {
            // Request code 1 is ignored by onActivityResult, so this screen stays open behind the
            // role chooser.
            isWorker && isEmployer -> {
                //都有
                ARouter.getInstance().build("/app/chooseRole").navigation(this, 1)
            }
            isWorker -> {
                //灵活工
                AppManager.mUserType = RoleEnum.WORKER.role
                // The bean's info for that role becomes mRole, and user_type is stored next to the
                // user and token.
                AppManager.mRole = bean.workerInfo
                RoleEnum.WORKER.role.setToMMKV("user_type")
                ARouter.getInstance().build("/app/home").navigation()
                finish()
            }
            isEmployer -> {
                //雇主
                AppManager.mUserType = RoleEnum.EMPLOYER.role
                AppManager.mRole = bean.employerInfo
                RoleEnum.EMPLOYER.role.setToMMKV("user_type")
                ARouter.getInstance().build("/app/home").navigation()
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Checked before mThirdLogin, so this event closes the screen even when no third-party
        // login started here.
        if (eventBean.type == EventBean.Type.FINISH_LOGIN) {
            finish()
            return
        }
        if (!mThirdLogin) return
        when (eventBean.type) {
            EventBean.Type.LOGIN_WECHAT_SUCCESS -> {
                // The event's payload is passed on as a string.
                mLoginViewModel.wechatLogin(mContext, "YOUR_WECHAT_APP_ID", eventBean.any.toString())
            }
            EventBean.Type.LOGIN_WECHAT_OFF -> showCustomToast("用户取消登录")
            EventBean.Type.LOGIN_WECHAT_FAIL -> showCustomToast("登录失败")
            EventBean.Type.ALI_LOGIN -> {
                // A null bindStatus counts as bound. Only an explicit false, or a missing
                // loginBean, sends the user to phone binding with the access token.
                val bean = eventBean.any as AliLoginBean
                //是否绑定 true已绑定false未绑定
                if (bean.bindStatus != false && bean.loginBean != null) {
                    onLogin(bean.loginBean!!)
                } else {
                    showCustomToast("请绑定手机号后登录")
                    ARouter.getInstance().build("/app/phoneBind")
                        .withString("accessToken", bean.accessToken)
                        .withString("type", "aliPay")
                        .navigation()
                }
            }
            EventBean.Type.THIRD_LOGIN -> {
                // A bean with no userInfo and an empty openId still reaches onLogin. There both
                // role flags are false, so nothing is opened.
                val bean = eventBean.any as LoginBean
                //没有userInfo则跳转绑定手机号
                if (bean.userInfo == null && !bean.openId.isNullOrEmpty()) {
                    showCustomToast("请绑定手机号后登录")
                    ARouter.getInstance().build("/app/phoneBind")
                        .withString("openId", bean.openId)
                        .withString("unionId", bean.unionId)
                        .withString("type", "weChat")
                        .navigation()
                } else {
                    onLogin(bean)
                }
            }
            else -> {
            }
        }
    }
}
