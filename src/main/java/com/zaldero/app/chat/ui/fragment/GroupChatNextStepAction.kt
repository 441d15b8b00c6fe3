package com.zaldero.app.chat.ui.fragment

/**
 * Does nothing when invoked. It serves as an empty () -> Unit callback.
 */
private object GroupChatNextStepAction : () -> Unit {
    override fun invoke() {
    }
}
