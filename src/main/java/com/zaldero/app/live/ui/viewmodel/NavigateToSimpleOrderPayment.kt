/*
 * Closes the popup if there is one, then opens the order payment screen for a result.
 */
package com.zaldero.app.live.ui.viewmodel

import android.app.Activity
import android.content.Context

import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.launcher.ARouter

private fun navigateToSimpleOrderPayment(popupWindow: DialogFragment?, context: Context, orderNo: String?) {
    popupWindow?.dismiss()
    // Starts the screen with request code 4, so the context must be an Activity.
    ARouter.getInstance().build("/employer/orderPay")
        .withString("ORDER_NO", orderNo)
        .withBoolean("isJustFinish", true)
        .navigation(context as Activity, 4)
}
