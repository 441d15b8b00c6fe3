/*
 * After a successful claim, shows a fixed success toast first, then opens the "/app/coupon" route
 * through ARouter.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.extend.showCustomToast

suspend fun receiveHomePageActivitySuccess(
    context: Context,
) {
    context.showCustomToast("领取成功")
    ARouter.getInstance().build("/app/coupon").navigation()
}
