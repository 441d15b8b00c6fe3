/*
 * After a successful result, asks the host's view model for type 2 supplementary data; a failure
 * does nothing.
 */
package com.zaldero.app.chat.ui.fragment

/**
 * 结果成功后请求补充资料（类型2）
 */
internal class SupplementaryTwoRequest(private val host: GroupChatFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            host.mViewModel.getSupplementary(host.mContext, 2)
        }
    }
}
