/*
 * Receives a generated image path, possibly off the UI thread. On the UI thread it dismisses the
 * loading dialog, then either passes the path to ThirdPartyManager.wxShareImage or shows a failure
 * toast.
 */
package com.zaldero.app.employer.ui.activity.order

import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.ThirdPartyManager

internal class ShareImageCallback(private val activity: OrderDetailActivity) : (String?) -> Unit {

    override fun invoke(filePath: String?) {
        activity.runOnUiThread {
            shareImage(activity, filePath)
        }
    }

    private fun shareImage(activity: OrderDetailActivity, filePath: String?) {
        activity.mLoadingDialog.dismiss()
        // Null and empty paths both count as failure.
        if (filePath.isNullOrEmpty()) {
            activity.showCustomToast("生成失败")
            return
        }
        ThirdPartyManager.wxShareImage(
                activity.mContext,
                activity.mLoadingDialog,
                filePath,
                null,
                true
        )
    }
}
