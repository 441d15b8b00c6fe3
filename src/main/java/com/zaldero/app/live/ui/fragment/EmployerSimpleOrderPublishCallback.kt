/*
 * Only when the user confirms does it publish the prepared simple order through the view model,
 * with the send-order window; cancelling does nothing.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.dialog.SimpleOrder

/**
 * 雇主--确认发单
* */
class EmployerSimpleOrderPublishCallback(private val fragment: LiveFragment, private val order: SimpleOrder) : (Boolean) -> Unit {

    override fun invoke(isConfirm: Boolean) {
        if (isConfirm)
            fragment.mViewModel.employerSimpleOrderPublish(fragment.mContext, fragment.mSendOrderWindow, order)

    }


}
