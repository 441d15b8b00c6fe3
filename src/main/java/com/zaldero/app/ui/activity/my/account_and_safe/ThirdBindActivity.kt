/*
 * Shows and changes whether the current user has WeChat and Alipay linked to their account, with
 * one tappable row per service. On start the view model's bind state fills the rows and the two
 * boolean flags. A row click then either confirms and requests an unbind, or starts that
 * provider's sign-in. Alipay sign-in returns through an SDK callback straight into bindAlipay.
 * WeChat sign-in returns through an EventBus event, after which two chained WeChat API calls fetch
 * the openid and then the profile before bindWechat is called. LiveData observers on the view
 * model redraw the rows after each result and keep the flags in step with what is shown.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.view.Gravity
import android.view.View
import com.alipay.sdk.app.OpenAuthTask
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.bean.WechatInfoBean
import com.zaldero.app.base.bean.WxLoginBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.dialog.WechatBingDialog
import com.zaldero.app.manager.HttpManager
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import com.lanlavio.app.R
import kotlinx.android.synthetic.main.activity_third_bind.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The two isBind flags decide what a row click does, so every observer that redraws a row to the
 * bound or unbound look also updates the matching flag.
 */
class ThirdBindActivity : BaseFloatActivity() {

    private var isBindWechat = false    //是否有绑定微信
    private var isBindAlipay = false //是否绑定支付宝
    private val mViewModel: MyViewModel by lazy {
        createViewModel(MyViewModel::class.java)
    }

    private val mLoading: LoadingDialog by lazy {
        LoadingDialog(mContext)
    }

    /**
     * Set from the WeChat dialog's checkbox before sign-in starts, and read only later in the
     * profile callback. True sends the app profile's nickname and avatar to bindWechat; false
     * sends WeChat's own.
     */
    private var isKeepInfo = false
    /**
     * Filled from the WeChat profile response just before bindWechat, then shown by the
     * mWechatBind observer; it stays null if the profile body is null.
     */
    private var mWechatName: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_third_bind
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    /**
     * Only requests the current bind state; the rows keep their layout defaults until mUserBind
     * emits.
     */
    override fun init() {
        mViewModel.getUserBindType(mContext) //获取用户的绑定情况
    }

    override fun initListener() {

        /**
         * 获取用户绑定情况的回调
         */
        mViewModel.mUserBind.observe(this, {
            // Only switches rows to the bound look. A false flag leaves a row as it is, so this
            // observer never undoes an earlier bound state.
            if (it.alipay) {
                isBindAlipay = true
                ll_alipay_bind.setBorderColor(color(R.color.color_9e))
                tv_alipay_bind.text = "去解绑"
                tv_alipay_bind.setTextColor(color(R.color.color_9e))
                iv_alipay_bind.setImageResource(R.drawable.ic_check_gray)
                // An empty name hides the label rather than showing an empty pair of brackets.
                if (it.aliName.isNullOrEmpty()) tv_alipay_name.visibility = View.GONE
                else tv_alipay_name.text = "(${it.aliName})"
            }
            if (it.wechat) {
                isBindWechat = true
                ll_wx_bind.setBorderColor(color(R.color.color_9e))
                tv_wx_bind.setTextColor(color(R.color.color_9e))
                tv_wx_bind.text = "去解绑"
                iv_wx_bind.setImageResource(R.drawable.ic_check_gray)
                if (it.wxName.isNullOrEmpty()) tv_wechat_name.visibility = View.GONE
                else tv_wechat_name.text = "(${it.wxName})"
            }
        })

        /**
         * 微信 - 解绑结果
         */
        mViewModel.mUnBindWechat.observe(this, {
            // A false result changes nothing on screen, so the row and the flag stay bound.
            if (it) {
                showCustomToast("解除绑定成功")
                ll_wx_bind.setBorderColor(color(R.color.orange))
                tv_wx_bind.setTextColor(color(R.color.orange))
                tv_wx_bind.text = "去解绑"
                tv_wechat_name.visibility = View.GONE
                iv_wx_bind.setImageResource(R.drawable.ic_add_orange)
                isBindWechat = false
            }
        })
        /**
         * 支付宝 - 解绑结果
         */
        mViewModel.mUnAlipay.observe(this, {
            if (it) {
                showCustomToast("解除绑定成功")
                ll_alipay_bind.setBorderColor(color(R.color.orange))
                tv_alipay_bind.setTextColor(color(R.color.orange))
                tv_alipay_bind.text = "去解绑"
                tv_alipay_name.visibility = View.GONE
                iv_alipay_bind.setImageResource(R.drawable.ic_add_orange)
                isBindAlipay = false
            }
        })

        /**
         * 微信 - 绑定成功的回调
         */
        mViewModel.mWechatBind.observe(this, {
            // Uses mWechatName captured during the profile request, because the bind result itself
            // is only a Boolean.
            if (it) {
                isBindWechat = true
                showCustomToast("绑定成功")
                ll_wx_bind.setBorderColor(color(R.color.color_9e))
                tv_wx_bind.setTextColor(color(R.color.color_9e))
                tv_wx_bind.text = "去解绑"
                iv_wx_bind.setImageResource(R.drawable.ic_check_gray)
                if (!mWechatName.isNullOrEmpty()) {
                    tv_wechat_name.text = "(${mWechatName})"
                    tv_wechat_name.visibility = View.VISIBLE
                }
            }
        })

        /**
         * 支付宝 - 返回的accessToken
         */
        mViewModel.mAlipayAccessToken.observe(this, {
            // A second route into bindAlipay besides the OpenAuthTask callback. A null or empty
            // token is ignored, and a missing phone is sent as an empty string.
            if (!it.accessToken.isNullOrEmpty()) {
                val phone = AppManager.mUser?.userInfo?.phone ?: ""
                mViewModel.bindAlipay(phone, it.accessToken ?: "")
            }
        })
        /**
         * 绑定支付宝的回调
         */
        mViewModel.mBindAlipay.observe(this, {
            // Any emission counts as success, whatever its value. The emitted string is treated as
            // the Alipay display name and shown only when it is non-empty.
            isBindAlipay = true
            showCustomToast("绑定成功")
            ll_alipay_bind.setBorderColor(color(R.color.color_9e))
            tv_alipay_bind.setTextColor(color(R.color.color_9e))
            tv_alipay_bind.text = "去解绑"
            iv_alipay_bind.setImageResource(R.drawable.ic_check_gray)
            if (!it.isNullOrEmpty()) {
                tv_alipay_name.text = "($it)"
                tv_alipay_name.visibility = View.VISIBLE
            }
        })

        actionbar.setOnBackClickListener {//点击返回
            finish()
        }

        ll_wx_bind.setOnClickListener { //点击微信，绑定或解除绑定
            // The flag picks the action: true asks for confirmation and then unbinds, false starts
            // the bind flow.
            if (isBindWechat) {
                CustomDialog.Builder(this)
                    .setTitle("确定要解除微信绑定吗？")
                    .setContent("解绑微信账号后将无法继续使用它登录小二哥")
                    .setContentTextSize(16)
                    .setContentGravity(Gravity.LEFT)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomLeftOnClickListener { _, dialog ->
                        dialog.dismiss()
                    }
                    .setBottomRightContent("解除绑定")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, dialog ->
                        dialog.dismiss()
                        // The dialog is dismissed first and nothing on screen changes here; the
                        // row is redrawn only when mUnBindWechat emits true.
                        mViewModel.unBindWechat(mContext) //解除微信绑定
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build()
                    .show()
            } else {
                // Passes mRole's nickname and avatar, with missing values sent as empty strings,
                // so the user can choose whether to keep them.
                WechatBingDialog(
                    mContext,
                    AppManager.mRole?.nickname ?: "",
                    AppManager.mRole?.avatar ?: "",
                    object : WechatBingDialog.OnBingWeChatListener {
                        override fun onBingWechatListener(isSelect: Boolean) {
                            isKeepInfo = isSelect
                            // The sign-in result comes back later as an EventBean handled by
                            // onEvent, not as a return value here.
                            ThirdPartyManager.wxLogin(mContext, mLoading) //微信登录
                        }

                    },
                ).show()
            }
        }

        ll_alipay_bind.setOnClickListener { //支付宝点击，绑定或解除绑定
            if (isBindAlipay) {
                CustomDialog.Builder(this)
                    .setTitle("确定要解除支付宝绑定吗？")
                    .setContent("解绑支付宝账号后将无法继续使用它登录小二哥")
                    .setContentTextSize(16)
                    .setContentGravity(Gravity.LEFT)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomLeftOnClickListener { _, dialog ->
                        dialog.dismiss()
                    }
                    .setBottomRightContent("解除绑定")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, dialog ->
                        dialog.dismiss()
                        mViewModel.unBindAlipay(mContext) //解除支付宝绑定
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build()
                    .show()
            } else {
                // Handles the Alipay SDK's authorization result. Only result code 9000 with a
                // non-null auth_code leads to bindAlipay; every other outcome shows the same
                // failure toast.
                val callback = OpenAuthTask.Callback { resultCode, _, result ->
                    when (resultCode) {
                        9000 -> {
                            val authCode = result.getString("auth_code")
                            if (authCode == null) {
                                showCustomToast("支付宝授权失败")
                                return@Callback
                            }
                            val phone = AppManager.mUser?.userInfo?.phone ?: ""
                            mViewModel.bindAlipay(phone, authCode)
                        }
                        else -> {
                            showCustomToast("支付宝授权失败")
                        }
                    }
                }
                // Binding continues in the callback above, and the row is redrawn later by the
                // mBindAlipay observer.
                ThirdPartyManager.aliLogin(mActivity, callback) //支付宝登录
            }
        }
    }

    /**
     * Priority 100 lets this subscriber see WeChat login events ahead of lower-priority
     * subscribers. POSTING mode runs it on the poster's thread, which EventBus requires for
     * cancelEventDelivery. Only the success event is cancelled; the cancel and fail events still
     * reach later subscribers.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.LOGIN_WECHAT_SUCCESS -> {
                // The event payload must be the WeChat auth code as a String, and any other type
                // makes this cast throw. The code is exchanged for an access token and openid.
                // Delivery is cancelled right after the request is queued, before any response
                // arrives.
                val code = eventBean.any as String
                //获取openid accessToken值用于后期操作
                HttpManager.mWxApiService.getAccessToken(
                    "YOUR_WX_APP_ID",
                    "YOUR_WX_APP_SECRET",
                    code,
                    "authorization_code",
                ).enqueue(object : Callback<WxLoginBean> {
                    // A failure here ends the flow: no bind is attempted and the row stays as it
                    // is.
                    override fun onFailure(call: Call<WxLoginBean>, t: Throwable) {
                        showCustomToast("获取openID出错")
                    }

                    override fun onResponse(
                        call: Call<WxLoginBean>,
                        response: Response<WxLoginBean>
                    ) {
                        // A null body, as Retrofit gives on a non-2xx response, silently stops the
                        // flow without a toast.
                        val wxLoginBean = response.body()
                        wxLoginBean.let { wxLogin ->
                            if (wxLogin != null) {
                                //根据openid 、accessToken获取用户信息
                                HttpManager.mWxApiService
                                    .getWechatInfo(wxLogin.access_token, wxLogin.openid)
                                    .enqueue(object : Callback<WechatInfoBean> {
                                        override fun onResponse(
                                            call: Call<WechatInfoBean>,
                                            response: Response<WechatInfoBean>
                                        ) {
                                            response.body().let {
                                                // Saved before binding so the mWechatBind observer
                                                // can show it; a null body gives null.
                                                mWechatName = it?.nickname
                                                // Example: with the checkbox ticked and a worker
                                                // user, wxName and wxAvatar come from workerInfo.
                                                // Any other user type falls back to employerInfo,
                                                // and absent values become empty strings.
                                                if (isKeepInfo) {
                                                    mViewModel.bindWechat(
                                                        mContext,
                                                        wxLogin.openid,
                                                        AppManager.mUser?.userInfo?.phone
                                                            ?: "",
                                                        wxLogin.unionid,
                                                        wxName = if (AppManager.mUserType == RoleEnum.WORKER.role) {
                                                            AppManager.mUser?.workerInfo?.nickname
                                                                ?: ""
                                                        } else {
                                                            AppManager.mUser?.employerInfo?.nickname
                                                                ?: ""
                                                        },
                                                        wxAvatar = if (AppManager.mUserType == RoleEnum.WORKER.role) {
                                                            AppManager.mUser?.workerInfo?.avatar
                                                                ?: ""
                                                        } else {
                                                            AppManager.mUser?.employerInfo?.avatar
                                                                ?: ""
                                                        }
                                                    )
                                                } else {
                                                    // Here WeChat's own nickname and headimgurl are
                                                    // sent, each defaulting to an empty string if the
                                                    // profile body or the field is null.
                                                    mViewModel.bindWechat(
                                                        mContext,
                                                        wxLogin.openid,
                                                        AppManager.mUser?.userInfo?.phone
                                                            ?: "",
                                                        wxLogin.unionid,
                                                        wxName = it?.nickname ?: "",
                                                        wxAvatar = it?.headimgurl
                                                            ?: "",
                                                    )
                                                }
                                            }
                                        }

                                        override fun onFailure(
                                            call: Call<WechatInfoBean>,
                                            t: Throwable
                                        ) {
                                            // As with the token step, this stops the flow without
                                            // sending a bind request.
                                            showCustomToast("获取用户信息出错")
                                        }
                                    })
                            }
                        }
                    }
                })
                //拦截事件，不再向后分发
                EventBus.getDefault().cancelEventDelivery(eventBean)
            }
            // These two branches only show a toast; isBindWechat and the row are left unchanged.
            EventBean.Type.LOGIN_WECHAT_OFF -> showCustomToast("用户取消绑定")
            EventBean.Type.LOGIN_WECHAT_FAIL -> showCustomToast("绑定失败")
            else -> {
            }
        }
    }

}
