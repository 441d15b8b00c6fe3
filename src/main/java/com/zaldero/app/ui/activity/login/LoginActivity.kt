/*
 * Presents a login screen that routes to mobile login and registration by ARouter paths, and
 * closes itself once mobile login returns RESULT_OK. The mobile-login click starts its target for
 * a result with request code 0. onActivityResult matches that same code to pass the result on and
 * finish. A private helper builds a non-cancelable agreement dialog whose two clickable spans open
 * web pages.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.ui.viewmodel.login.LoginViewModel
import com.lanlavio.app.R
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseFloatActivity() {

    // The lazy delegate defers createViewModel until the first access, so the view model is not
    // built while the activity is being constructed.
    private val mViewModel by lazy {
        createViewModel(LoginViewModel::class.java)
    }

    override fun getStatusBarColor(): Int = R.color.white

    override fun getContentView(): Int = R.layout.activity_login

    override fun init() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 0 is the one passed by the mobile-login navigation, and only its RESULT_OK is
        // forwarded, so whoever started this screen gets the same result code.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun initListener() {

        btn_mobile_login.setOnClickListener {
            ARouter.getInstance().build("/app/mobileLogin").navigation(this, 0)
        }

        iv_alipay.setOnClickListener {
            showCustomToast("支付宝登录")
        }

        tv_register.setOnClickListener {
            ARouter.getInstance().build("/app/registerIdentity").navigation()
        }
    }

    private fun showDialog() {
        val color = color(R.color.color_1890ff)
        val content = "请您认真阅读《用户服务协议》和《隐私政策》的全部条款，同意后可开始使用们的服务"
        val spanContent = SpannableStringBuilder(content)
        // Span ends are exclusive. Indices 6 to 14 cover the first bracketed title, brackets
        // included, and 15 to 21 cover the second, so any edit to the text must shift these
        // offsets too.
        spanContent.setSpan(
            ClickSpan(color, View.OnClickListener {
                ARouter.getInstance().build("/base/web").withString("title", "用户协议")
                    .withString("url", HttpManager.getUserAgreementUrl())
                    .navigation()
            }),
            6,
            14,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanContent.setSpan(
            ClickSpan(color, View.OnClickListener {
                ARouter.getInstance().build("/base/web").withString("title", "隐私政策")
                    .withString("url", HttpManager.getPrivacyUrl())
                    .navigation()
            }),
            15,
            21,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Back-press and outside-touch cancel are both off, so only the two buttons close the
        // dialog, and each of them only dismisses it.
        CustomDialog.Builder(this)
            .setTitle("请您认真阅读")
            .setContent(spanContent)
            .setContentTextSize(16)
            .setContentGravity(Gravity.LEFT)
            .setBottomLeftContent("不同意")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _: View, dialog: CustomDialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("同意")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _: View, dialog: CustomDialog ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }
}
