/*
 * Forwards the red package details chosen in the dialog straight to the view model's
 * sendRedPackage, with no checks.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.dialog.RedPackageInfo

class RedPackageSendCallback(private val fragment: LiveFragment) : (RedPackageInfo) -> Unit {
    override fun invoke(redPackageInfo: RedPackageInfo) {
        fragment.mViewModel.sendRedPackage(fragment.mContext, redPackageInfo)

    }

}
