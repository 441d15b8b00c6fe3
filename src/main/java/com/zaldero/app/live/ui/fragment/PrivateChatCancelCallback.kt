/*
 * When the dialog returns type 1, calls privacyChat with 0 through the view model; otherwise
 * nothing.
 */
package com.zaldero.app.live.ui.fragment

/**
 * 私聊
 * */
class PrivateChatCancelCallback(private val fragment: LiveFragment) : (Int) -> Unit {
    override fun invoke(type: Int) {
        if (type == 1) {
            fragment.mViewModel.privacyChat(fragment.mContext, 0)
        }
    }

}
