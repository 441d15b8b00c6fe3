/*
 * Handles the login, verification-code, password-recovery and third-party login and bind flows for
 * the UI. Phone-based methods first check their form input. Any failed check shows a toast and
 * returns without sending a request. Every request goes through launchLoadingDialog with three
 * lambdas: the request, an error handler that toasts the first element of its argument, and a
 * success handler. Results reach the UI either through the MutableLiveData fields below or as
 * THIRD_LOGIN events posted on the default EventBus, so observers need to watch the channel that
 * matches the flow they started.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isPassword
import com.zaldero.app.base.extend.isPhone
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel() {
    /**
     * Only the success handler in login writes this value.
     */
    var mLoginBean = MutableLiveData<LoginBean>()
    var mSendCodeResult = MutableLiveData<Boolean>()
    var mVerificationCodeResult = MutableLiveData<Boolean>()
    var mFindPasswordResult = MutableLiveData<Boolean>()
    /**
     * Shared by wechatBind and aliPayBind, so an observer sees the same kind of update from either
     * bind flow.
     */
    var mPhoneBind = MutableLiveData<LoginBean>()
    /**
     * Written only by oneKeyLogin, which also posts the same value as an event.
     */
    var mOneKeyLogin = MutableLiveData<LoginBean>()

    /**
     * The type value picks the credential that is checked: 1 needs a non-empty code, and 2 needs a
     * password that is non-empty and passes isPassword. Any other type skips both checks.
     */
    fun login(context: Context, mobile: String, code: String, password: String, type: Int) {
        if (mobile.isEmpty()) {
            context.showCustomToast("请输入手机号")
            return
        }
        if (!mobile.isPhone()) {
            context.showCustomToast("手机号格式不正确")
            return
        }
        if (type == 1 && code.isEmpty()) {
            context.showCustomToast("请输入验证码")
            return
        }
        // With type 2 the code is never checked. With type 1 the password is never checked, so
        // type 1 with an empty password still sends a request.
        if (type == 2) {
            if (password.isEmpty()) {
                context.showCustomToast("请输入密码")
                return
            }
            if (!password.isPassword()) {
                context.showCustomToast("密码格式不正确")
                return
            }
        }

        // All four inputs go to loginRequest whatever the type. If the error's first element is
        // null, the toast gets an empty string.
        launchLoadingDialog(context, { loginRequest(mobile, code, password, type) },
            { context.showCustomToast(it.first ?: "") },
            {
                mLoginBean.value = it
            })
    }

    fun sendCode(context: Context, mobile: String) {
        if (mobile.isEmpty()) {
            context.showCustomToast("请输入手机号")
            return
        }
        if (!mobile.isPhone()) {
            context.showCustomToast("手机号格式不正确")
            return
        }
        // This only ever becomes true, and a failed send leaves it unchanged, so observers react
        // to successful sends only.
        launchLoadingDialog(context, { sendCodeRequest(mobile) }, { context.showCustomToast(it.first ?: "") }, {

            mSendCodeResult.value = true
        })
    }

    fun verificationCode(context: Context, mobile: String, code: String) {
        if (mobile.isEmpty()) {
            context.showCustomToast("请输入手机号")
            return
        }
        if (!mobile.isPhone()) {
            context.showCustomToast("手机号格式不正确")
            return
        }
        if (code.isEmpty()) {
            context.showCustomToast("请输入验证码")
            return
        }
        launchLoadingDialog(
            context,
            { verificationCodeRequest(mobile, code) },
            { context.showCustomToast(it.first ?: "") },
            {

                // As with sendCode, a failed check leaves this LiveData untouched.
                mVerificationCodeResult.value = true
            })
    }

    /**
     * 一键登录
     * */
    fun phoneOneKeyLogin(context: Context, token: String) {
        // The token is not validated here. A successful result goes out as an EventBus event
        // instead of a LiveData value.
        launchLoadingDialog(
            context,
            { phoneOneKeyLoginRequest(token) },
            { context.showCustomToast(it.first ?: "") },
            { EventBus.getDefault().post(EventBean(EventBean.Type.THIRD_LOGIN, it)) }
        )
    }

    /**
     * 微信登录
     * */
    fun wechatLogin(context: Context, appId: String, code: String) {
        // Builds a WechatLoginCall from appId and code, then invokes it as the request body.
        launchLoadingDialog(
            context,
            { WechatLoginCall(appId, code)() },
            { context.showCustomToast(it.first ?: "") },
            { EventBus.getDefault().post(EventBean(EventBean.Type.THIRD_LOGIN, it)) }
        )
    }

    /**
     * 微信绑定手机号
     * */
    fun wechatBind(context: Context, code: String, openId: String, phone: String, unionId: String) {
        // None of the four arguments is validated before the request is sent.
        launchLoadingDialog(
            context,
            { wechatBindRequest(code, openId, phone, unionId) },
            { context.showCustomToast(it.first ?: "") },
            {
                mPhoneBind.value = it
            }
        )
    }

    /**
     * 支付宝登录
     * */
    fun aliPayLogin(context: Context, appAuthToken: String) {
        launchLoadingDialog(
            context,
            { aliPayLoginRequest(appAuthToken) },
            { context.showCustomToast(it.first ?: "") },
            { postAliLoginEvent(it) }
        )
    }

    /**
     * 支付宝绑定手机号
     * */
    fun aliPayBind(context: Context, accessToken: String, code: String, phone: String) {
        launchLoadingDialog(
            context,
            { aliPayBindRequest(accessToken, code, phone) },
            { context.showCustomToast(it.first ?: "") },
            {
                mPhoneBind.value = it
            }
        )
    }

    /**
     * 找回密码
     * */
    fun findPassword(
        context: Context,
        mobile: String,
        code: String,
        password: String,
        rePassword: String
    ) {
        if (mobile.isEmpty()) {
            context.showCustomToast("请输入手机号")
            return
        }
        if (!mobile.isPhone()) {
            context.showCustomToast("手机号格式不正确")
            return
        }
        if (code.isEmpty()) {
            context.showCustomToast("请输入验证码")
            return
        }
        // The checks run in order: empty, then format, then equality. The mismatch toast only
        // appears once both entries are non-empty and well formed.
        if (password.isEmpty() || rePassword.isEmpty()) {
            context.showCustomToast("请输入密码")
            return
        }
        if (!password.isPassword() || !rePassword.isPassword()) {
            context.showCustomToast("密码格式不正确")
            return
        }
        if (password != rePassword) {
            context.showCustomToast("两次密码输入不一致")
            return
        }
        // Only password is sent, which matches rePassword once the equality check has passed.
        launchLoadingDialog(context, { findPasswordRequest(mobile, code, password) },
            { context.showCustomToast(it.first ?: "") },
            {
                mFindPasswordResult.value = true
            })
    }

    /**
     * 一键登录
     * */
    fun oneKeyLogin(
        context: Context,
        phoneToken: String? = null,
        unionId: String? = null,
        openId: String? = null,
        nickname: String? = null,
        avatar: String? = null,
        sex: Int? = null,
        phone: String? = null,
        smsCode: String? = null,
        type: Int,
        password: String? = null,
        userType: Int
    ) {
        // Every optional argument is passed as given, including nulls, and no field is validated
        // first.
        launchLoadingDialog(
            context,
            {
                oneKeyLoginRequest(
                    phoneToken,
                    unionId,
                    openId,
                    nickname,
                    avatar,
                    sex,
                    phone,
                    smsCode,
                    type,
                    password,
                    userType
                )
            },
            { context.showCustomToast(it.first ?: "") },
            {

                // The LiveData is set before the event is posted, so the same result reaches both
                // channels.
                mOneKeyLogin.value = it
                EventBus.getDefault().post(EventBean(EventBean.Type.THIRD_LOGIN,it))
            }
        )
    }
}
