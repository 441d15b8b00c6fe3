/*
 * A no-argument action that passes the bound supplementary bean's type to the host's nextStep.
 */
package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.bean.wallet.SupplementaryBean

/**
 * 下一步操作
 */
internal class NextStepAction(private val host: GroupChatFragment, private val bean: SupplementaryBean) : () -> Unit {
    override fun invoke() {
        host.nextStep(bean.type)
    }
}
