/*
 * Shows a full-width agreement dialog at the bottom of the screen that closes only through its
 * refuse or agree button. initAgreement() builds the message with two clickable titles that route
 * to a web page. Each button dismisses the dialog and then passes the choice to mListener as false
 * or true.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.R
import com.zaldero.app.base.manager.HttpManager

/**
 * 用户隐私政策协议
 */
class AgreementDialog(context: Context, private val mListener: ((Boolean) -> Unit)? = null) : Dialog(context, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        val attributes = window!!.attributes
        attributes.width = getScreenWidth(context)
        window?.attributes = attributes

        // The back key and outside touches cannot close it, so the user must press one of the two
        // buttons.
        setCancelable(false)

        initAgreement()

        // Dismisses first and then reports false. The agree button reports true the same way.
        findViewById<ShapeButton>(R.id.btn_refused).setOnClickListener {
            dismiss()
            mListener?.invoke(false)
        }
        findViewById<ShapeButton>(R.id.btn_agree).setOnClickListener {
            dismiss()
            mListener?.invoke(true)
        }
    }

    /**
     * Turns the first and the last 《…》 in the text into green links that open the /base/web route
     * with a title and a URL from HttpManager.
     */
    private fun initAgreement() {
        val arr = "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"
        val string = SpannableString(arr)
        // indexOf finds the first bracket pair, and the end index adds 1 so the closing 》 falls
        // inside the span.
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                        .build("/base/web")
                        .withString("title", "用户协议")
                        .withString("url", HttpManager.getUserAgreementUrl())
                        .navigation()
            }
        }, arr.indexOf("《"), arr.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(context.color(R.color.color_219653)), arr.indexOf("《"), arr.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // lastIndexOf picks the second pair. With only one pair in the text, both links would
        // cover the same title.
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                        .build("/base/web")
                        .withString("title", "隐私政策")
                        .withString("url", HttpManager.getPrivacyUrl())
                        .navigation()
            }
        }, arr.lastIndexOf("《"), arr.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(context.color(R.color.color_219653)), arr.lastIndexOf("《"), arr.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_Agreement).text = string
        // Without LinkMovementMethod, the ClickableSpans receive no clicks.
        findViewById<TextView>(R.id.tv_Agreement).movementMethod = LinkMovementMethod.getInstance()
    }
}
