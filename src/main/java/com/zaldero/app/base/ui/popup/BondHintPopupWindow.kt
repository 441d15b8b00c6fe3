/*
 * Dialog that explains the integrity deposit for the current user role and reports the user's
 * choice through mListener, passing false for cancel and true for confirm. onCreate sets the
 * layout, wires both buttons, fills the texts and then calls MediaManager.playMarginDialog. onStop
 * calls stopMarginDialog, so that media is tied to the dialog's visible lifetime.
 */
package com.zaldero.app.base.ui.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.MediaManager

/**
 * 保证金提示弹窗
 */

class BondHintPopupWindow(
    context: Context,
    val mListener: ((isSure: Boolean) -> Unit)
) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_bond_hint)
        initListener()
        init()
    }

    override fun onStop() {
        super.onStop()
        MediaManager.stopMarginDialog()
    }

    private fun initListener() {
        // Each button dismisses the dialog first and then calls the callback with its choice.
        findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            mListener.let {
                it(false)
            }
        }
        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            mListener.let {
                it(true)
            }
        }
    }

    private fun init() {
        // Only the worker and employer roles get texts here; any other mUserType keeps the
        // layout's own title and content, and the media still starts.
        when (AppManager.mUserType) {
            RoleEnum.WORKER.role -> {
                findViewById<TextView>(R.id.tv_title).text = "诚信保证金\n用于保证工人的守信行为"
                findViewById<TextView>(R.id.tv_content).text = "退还规则：诚信保证金将在订单结束或订单失败当晚12点退还。"
            }
            RoleEnum.EMPLOYER.role -> {
                findViewById<TextView>(R.id.tv_title).text = "诚信保证金\n用于保证雇主的守信行为"
                findViewById<TextView>(R.id.tv_content).text = "退还规则：诚信保证金将在订单结束或订单失败2小时内退还。"
            }
        }
        MediaManager.playMarginDialog()
    }

}
