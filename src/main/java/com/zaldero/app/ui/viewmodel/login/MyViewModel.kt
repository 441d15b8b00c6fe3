/*
 * Runs the requests behind the account and profile screens and publishes each result in its own
 * LiveData field, which the screen observes. A method either checks its input first, showing a
 * toast for the first check that fails, or goes straight to a request through the base class's
 * launch or launchLoadingDialog. Both helpers take three parts in order: a request block, an error
 * handler and a success handler. The request blocks call MyRepository or request functions at
 * package level. Error handlers either toast the nullable first element of the error value or pass
 * it to a package-level show helper.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.extend.isPassword
import com.zaldero.app.base.extend.isPhone
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.bean.AlipayAccessTokenBean
import com.zaldero.app.bean.CommonProblemBean
import com.zaldero.app.bean.CreditVoucherBean
import com.zaldero.app.bean.HomePageBean
import com.zaldero.app.bean.RealNameInfoBean
import com.zaldero.app.bean.VersionBean
import com.zaldero.app.ui.repository.login.MyRepository

/**
 * Each operation has one field, and only the success handler (or, for some loads, the error
 * handler) writes to it. Each field is a public var, so code outside this class could replace the
 * instance while observers stay attached to the old one. mTokenStatus is a SingleLiveEvent, while
 * every other field is a plain MutableLiveData.
 */
class MyViewModel : BaseViewModel() {

    // 发送验证码
    var mSendCodeResult = MutableLiveData<Boolean>()

    // 修改登录密码
    var mAlterLoginPasswordResult = MutableLiveData<Boolean>()

    // 修改支付密码
    var mAlterPayPasswordResule = MutableLiveData<Boolean>()

    // 修改手机号
    var mAlterPhoneResule = MutableLiveData<Boolean>()

    // 验证码校验
    var mVerificationCodeResult = MutableLiveData<Boolean>()

    // 工人信息更新
    var mUpdateWorkerInfoResult = MutableLiveData<Pair<String, Boolean>>()

    // 雇主信息更新
    var mUpdateEmployerInfoResult = MutableLiveData<Pair<String, Boolean>>()

    // 实名认证
    var mRealName = MutableLiveData<Boolean>()

    // 获取雇主首页信息
    var mGetEmployerHomePage = MutableLiveData<HomePageBean>()

    // 获取工人首页信息
    var mGetWorkerHomePage = MutableLiveData<HomePageBean>()

    // 意见反馈
    var mSuggestionFeedback = MutableLiveData<Boolean>()

    // 获取雇主实名信息
    var mGetEmployerRealNameInfo = MutableLiveData<RealNameInfoBean>()

    // 获取工人实名信息
    var mGetWorkerRealNameInfo = MutableLiveData<RealNameInfoBean>()

    // 用户举报
    var mReportUser = MutableLiveData<Boolean>()

    // 人脸识别
    var mFaceIdentification = MutableLiveData<Boolean>()

    // 获取app最新版本信息
    var mVersion = MutableLiveData<VersionBean>()

    // 检查token是否有效
    var mTokenStatus = SingleLiveEvent<Boolean>()

    // 获取常见问题列表
    var mCommonProblem = MutableLiveData<List<CommonProblemBean>>()

    // 获取雇主信用凭证
    var mEmployerCredit = MutableLiveData<CreditVoucherBean>()

    // 获取工人信用凭证
    var mWorkerCredit = MutableLiveData<CreditVoucherBean>()

    // 解绑微信
    var mUnBindWechat = MutableLiveData<Boolean>()

    // 解绑支付宝
    var mUnAlipay = MutableLiveData<Boolean>()

    // 用户绑定状态
    var mUserBind = MutableLiveData<UserBindTypeBean>()

    //获取微信openid
    var mWechatOpenid = MutableLiveData<String>()

    //绑定微信
    var mWechatBind = MutableLiveData<Boolean>()

    //获取支付宝access_token
    var mAlipayAccessToken = MutableLiveData<AlipayAccessTokenBean>()

    //  绑定支付宝
    var mBindAlipay = MutableLiveData<String>()


    // 发送验证码
    fun sendCode(context: Context, mobile: String, type: Int) {
        // The when stops at the first branch that matches, so the user sees at most one toast and
        // the request runs only if every check passes.
        when {
            mobile.isEmpty() -> context.showCustomToast("请输入手机号")
            // isEmpty is checked before isPhone so that a blank field gets its own message instead
            // of the format message.
            !mobile.isPhone() -> context.showCustomToast("手机号格式不正确")
            else -> {
                // The dialog helper needs the Context to show its dialog, and the error handler
                // uses the same Context for toasts.
                launchLoadingDialog(
                    context,
                    { sendCodeRequest(mobile) },
                    { showSendCodeError(context, it) },
                    {
                        // The success handler ignores the response and only publishes true, so
                        // observers learn that the code was sent and nothing more.
                        mSendCodeResult.value = true
                    }
                )
            }
        }

    }

    // 修改登录密码
    fun alterLoginPassword(
        context: Context,
        code: String,
        newPassword: String,
        oldPassword: String,
        phone: String,
        type: Int
    ) {
        // The checks depend on type. Type 1 needs a code and a well-formed new password, and type
        // 2 needs the old and new passwords. Any other type is checked only for a non-empty phone.
        when {
            phone.isEmpty() -> context.showCustomToast("请输入手机号码")
            // For example, with type 1 and an empty code, the user gets the verification-code
            // prompt and no request is sent.
            type == 1 && code.isEmpty() -> context.showCustomToast("请输入验证码")
            type == 1 && !newPassword.isPassword() -> context.showCustomToast("新密码格式不正确")
            // With type 2, an empty old password gets the prompt here before the format check
            // below runs on it.
            type == 2 && oldPassword.isEmpty() -> context.showCustomToast("请输入旧密码")
            type == 2 && !oldPassword.isPassword() -> context.showCustomToast("旧密码格式不正确")
            type == 2 && newPassword.isEmpty() -> context.showCustomToast("请输入新密码")
            // With type 2, the new password must pass both the empty check and the format check,
            // in that order.
            type == 2 && !newPassword.isPassword() -> context.showCustomToast("新密码格式不正确")
            else -> launchLoadingDialog(
                context,
                { alterLoginPasswordRequest(code, newPassword, oldPassword, phone, type) },
                { it.first?.let { message -> context.showCustomToast(message) } },
                {
                    // The flag is set only after a successful request. After a validation toast
                    // the LiveData keeps whatever value it held before.
                    mAlterLoginPasswordResult.value = true
                }
            )
        }
    }

    // 修改支付密码
    fun alterPayPassword(
        context: Context,
        code: String,
        phone: String,
        newPassword: String,
        type: Int
    ) {
        // This method runs no local checks, and its parameters are in a different order from the
        // request. The request receives code, newPassword, phone and type, while the method takes
        // code, phone, newPassword and type.
        launchLoadingDialog(
            context,
            { alterPayPasswordRequest(code, newPassword, phone, type) },
            { it.first?.let { message -> context.showCustomToast(message) } },
            {
                // The LiveData is set before the success toast is shown, so an observer that
                // closes the screen may run before the toast appears.
                mAlterPayPasswordResule.value = true
                context.showCustomToast("修改成功")
            }
        )
    }

    // 修改手机号
    fun alterPhone(context: Context, code: String, phone: String) {
        // The phone is validated here, but the code is sent to the request even if it is empty.
        when {
            phone.isEmpty() -> context.showCustomToast("手机号不能为空")
            !phone.isPhone() -> context.showCustomToast("手机号格式不正确")
            else -> launchLoadingDialog(
                context,
                { alterPhoneRequest(code, phone) },
                { it.first?.let { message -> context.showCustomToast(message) } },
                {
                    // An observer of mAlterPhoneResule and this toast both react to one success.
                    mAlterPhoneResule.value = true
                    context.showCustomToast("修改成功")
                }
            )
        }
    }

    // 验证码校验
    fun verificationCode(context: Context, mobile: String, code: String) {
        // The checks run in order: empty phone, phone format, then empty code. Only the first
        // failure is shown.
        when {
            mobile.isEmpty() -> context.showCustomToast("请输入手机号")
            !mobile.isPhone() -> context.showCustomToast("手机号格式不正确")
            code.isEmpty() -> context.showCustomToast("请输入验证码")
            else -> launchLoadingDialog(
                context,
                { verificationCodeRequest(mobile, code) },
                { verificationCodeResultHandler(context, it) },
                {
                    // Failures go to verificationCodeResultHandler, so this field only ever
                    // receives true.
                    mVerificationCodeResult.value = true
                }
            )
        }
    }

    // 工人信息修改
    fun updateWorkerInfo(context: Context, type: String, typeValue: String) {
        // type names the field being changed, and typeValue is its new value.
        launchLoadingDialog(
            context,
            { MyRepository.updateWorkerInfo(type, typeValue) },
            { it.first?.let { message -> context.showCustomToast(message) } },
            {
                // Publishing the type together with true tells one observer which field was just
                // saved, for example Pair("name", true) after a name edit.
                mUpdateWorkerInfoResult.value = Pair(type, true)
            }
        )
    }

    // 雇主信息修改
    fun updateEmployerInfo(context: Context, type: String, typeValue: String) {
        // Same flow as updateWorkerInfo, but it uses the employer request and publishes to the
        // employer result.
        launchLoadingDialog(
            context,
            { MyRepository.updateEmployerInfo(type, typeValue) },
            { it.first?.let { message -> context.showCustomToast(message) } },
            {
                // This is the employer counterpart of the Pair(type, true) result above.
                mUpdateEmployerInfoResult.value = Pair(type, true)
            }
        )
    }

    // 实名认证
    fun realName(
        context: Context,
        identityCard: String,
        realName: String,
        realAvatar: String,
        realIdentityCard: String
    ) {
        // All four identity values go to the request without local checks. Failures are shown by
        // showRealNameError.
        launchLoadingDialog(
            context,
            { realNameRequest(identityCard, realName, realAvatar, realIdentityCard) },
            { showRealNameError(context, it) },
            {
                // This field only ever receives true here. A failure leaves it unchanged.
                mRealName.value = true
            }
        )
    }

    // 获取雇主首页信息
    fun getEmployerHomePageInfo(userId: String) {
        // A failure sets the LiveData to null. Observers therefore see an explicit empty result
        // instead of keeping stale home page data.
        launch(
            { MyRepository.getEmployerHomePageInfo(userId) },
            { mGetEmployerHomePage.value = null },
            { mGetEmployerHomePage.value = it }
        )
    }

    // 获取工人首页信息
    fun getWorkerHomePageInfo(userId: String) {
        // Like the employer load, a failure publishes null so that the worker screen can clear
        // itself.
        launch(
            { MyRepository.getWorkerHomePageInfo(userId) },
            { mGetWorkerHomePage.value = null },
            { mGetWorkerHomePage.value = it }
        )
    }

    // 意见反馈
    fun suggestionFeedback(
        context: Context,
        content: String,
        type: String,
        userType: Int,
        url: String,
        videoUrl: String
    ) {
        // userType is passed as an Int while type stays a String, and both go to the request
        // unchanged.
        launchLoadingDialog(
            context,
            { suggestionFeedbackRequest(content, type, userType, url, videoUrl) },
            { showSuggestionFeedbackError(context, it) },
            {
                // This is set only on success. Error display is left to
                // showSuggestionFeedbackError.
                mSuggestionFeedback.value = true
            }
        )
    }

    // 获取雇主实名信息
    fun getEmployerRealNameInfo() {
        // The error handler is empty, so after a failure observers keep the last value or receive
        // nothing.
        launch(
            { MyRepository.getEmployerRealNameInfo() },
            { },
            { mGetEmployerRealNameInfo.value = it }
        )
    }

    // 获取工人实名信息
    fun getWorkerRealNameInfo() {
        // Same as the employer load: errors are dropped, and only success updates the LiveData.
        launch(
            { MyRepository.getWorkerRealNameInfo() },
            { },
            { mGetWorkerRealNameInfo.value = it }
        )
    }

    // 举报用户
    fun reportUser(
        context: Context,
        complainType: Int,
        content: String,
        toUserId: Int,
        toUserType: Int,
        url: String,
        userType: Int
    ) {
        // toUserId and toUserType identify the reported account, and userType identifies the
        // reporter's role.
        launchLoadingDialog(
            context,
            { reportUserRequest(complainType, content, toUserId, toUserType, url, userType) },
            { showReportUserError(context, it) },
            {
                // This field only ever receives true, and only after the request succeeds.
                mReportUser.value = true

            }
        )
    }

    // 人脸识别
    fun faceIdentification(
        context: Context,
        idCardUrl: String,
        faceUrl: String
    ) {
        // Unlike most handlers, the Boolean from the repository is published as-is, so observers
        // can receive false on a completed request that did not match.
        launchLoadingDialog(
            context,
            { MyRepository.faceIdentification(idCardUrl, faceUrl) },
            { showFaceIdentificationResult(context, it) },
            { b ->
                mFaceIdentification.value = b
            }
        )
    }

    // 获取app最新版本信息
    fun getVersion() {
        // Version errors are ignored, so mVersion changes only when a version is returned.
        launch(
            { MyRepository.getVersion() },
            { },
            { mVersion.value = it }
        )
    }

    // 检查token是否有效
    fun checkToken() {
        // The call is written with its package name because an unqualified checkToken() inside
        // this member would resolve to the member itself and recurse. Any failure counts as an
        // invalid token and publishes false.
        launch(
            { com.zaldero.app.ui.viewmodel.login.checkToken() },
            { mTokenStatus.value = false },
            { mTokenStatus.value = it }
        )
    }

    // 获取常见问题列表
    fun getCommonProblem(context: Context, id: String) {
        // The Context is used only by showCommonProblemResult for error display. No loading dialog
        // is shown.
        launch(
            { MyRepository.getCommonProblem(id) },
            { showCommonProblemResult(context, it) },
            { mCommonProblem.value = it }
        )
    }

    // 获取雇主信用凭证
    fun getEmployerCreditScoreDetail() {
        // Like the home page loads, a failure publishes null instead of leaving an old voucher
        // visible.
        launch(
            { MyRepository.getEmployerCreditScoreDetail() },
            { mEmployerCredit.value = null },
            { mEmployerCredit.value = it }
        )
    }

    // 获取工人信用凭证
    fun getWorkerCreditScoreDetail() {
        // This is the worker version of the credit load, and it also publishes null on error.
        launch(
            { MyRepository.getWorkerCreditScoreDetail() },
            { mWorkerCredit.value = null },
            { mWorkerCredit.value = it }
        )
    }

    // 解绑微信
    fun unBindWechat(context: Context) {
        // The unbind runs behind a loading dialog. A server message, when present, is shown as a
        // toast.
        launchLoadingDialog(
            context,
            { MyRepository.unBindWechat() },
            { it.first?.let { message -> context.showCustomToast(message) } },
            {
                // This field only ever receives true, and only after a successful unbind.
                mUnBindWechat.value = true
            }
        )
    }

    // 解绑支付宝
    fun unBindAlipay(context: Context) {
        // This uses a package-level request and error helper instead of MyRepository, unlike
        // unBindWechat.
        launchLoadingDialog(
            context,
            { unBindAlipayRequest() },
            { showUnBindAlipayError(context, it) },
            {
                // This is set only on success.
                mUnAlipay.value = true
            }
        )
    }

    // 用户绑定状态
    fun getUserBindType(context: Context) {
        // This uses plain launch with no dialog, but the Context is still needed so that the error
        // message can be shown.
        launch(
            { MyRepository.getUserBindType() },
            { it.first?.let { message -> context.showCustomToast(message) } },
            { mUserBind.value = it })
    }

    //获取微信openid
    fun getWechatOpenid(context: Context, appId: String, code: String) {
        // appId and code are passed unchanged, and the returned openid string goes straight into
        // mWechatOpenid.
        launchLoadingDialog(
            context,
            { MyRepository.getWechatOpenid(appId, code) },
            { it.first?.let { message -> context.showCustomToast(message) } },
            { mWechatOpenid.value = it }
        )
    }

    //绑定微信
    fun bindWechat(
        context: Context,
        openId: String,
        phone: String,
        unionId: String,
        wxName: String,
        wxAvatar: String
    ) {
        // The fields passed here are usually filled from the openid step above, which has to
        // succeed first. This method does not enforce that order.
        launchLoadingDialog(
            context,
            { bindWechatRequest(openId, phone, unionId, wxName, wxAvatar) },
            { it.first?.let { message -> context.showCustomToast(message) } },
            {
                // This field only ever receives true, and only after the bind request succeeds.
                mWechatBind.value = true
            }
        )
    }

    //获取支付宝access_token
    fun getAccessToken(code: String) {
        // No dialog or Context is used here. Errors go to onAccessTokenResult, and the token bean
        // is published on success.
        launch(
            { MyRepository.getAlipayAccessToken(code) },
            { onAccessTokenResult(it) },
            { mAlipayAccessToken.value = it })
    }

    // 绑定支付宝
    fun bindAlipay(phone: String, code: String) {
        // Errors are ignored here, and the success value is published as a String, not as a
        // Boolean flag.
        launch(
            { bindAlipayRequest(phone, code) },
            { },
            { mBindAlipay.value = it })
    }
}
