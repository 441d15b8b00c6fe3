/*
 * Keeps at most one supplementary-benefit hint popup on screen. show refreshes the amount in a
 * popup already open for the same context, or dismisses one opened from another context and builds
 * a new one; the dismiss listener clears mWindow so the next call starts fresh.
 */
package com.zaldero.app.base.manager

import android.content.Context
import android.view.Gravity
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.popup.SupplementaryHintPopupWindow
import razerdp.basepopup.BasePopupWindow
import java.math.BigDecimal

/**
 * 功能描述：补充福利页 弹窗 管理
 *
 **/
object SupplementaryManager {

    /**
     * Only showWindow assigns this, always with a SupplementaryHintPopupWindow, so the cast in
     * show holds.
     */
    private var mWindow: BasePopupWindow? = null

    fun show(context: Context, money: BigDecimal, listener: (() -> Unit)? = null) {
        if (mWindow?.isShowing == true) {
            if (context == mWindow?.context) {
                (mWindow as SupplementaryHintPopupWindow).upData(money)
                return
            } else {
                mWindow?.dismiss()
            }
        }
        showWindow(context, money, listener)
    }

    private fun showWindow(context: Context, money: BigDecimal, listener: (() -> Unit)?) {
        mWindow = SupplementaryHintPopupWindow(context, money) { pos ->
            when (pos) {
                // Position 1 closes the popup and opens the supplementary page; any other position
                // only invokes listener.
                1 -> {
                    mWindow?.dismiss()
                    ARouter.getInstance().build("/app/SupplementaryActivity").navigation()
                }
                else -> {
                    listener?.invoke()
                }
            }
        }.setBackPressEnable(false)
                .setPopupGravity(Gravity.CENTER)
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        mWindow = null
                    }
                })
        mWindow?.showPopupWindow()
    }
}
