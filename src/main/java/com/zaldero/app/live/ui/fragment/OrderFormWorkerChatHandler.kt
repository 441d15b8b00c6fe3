/*
 * No-argument callback that opens the chat parent screen for the bean's group id and name.
 */
package com.zaldero.app.live.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import kotlin.jvm.internal.Lambda

internal class OrderFormWorkerChatHandler(private val bean: FinishOrderWorkerBean, private val fragment: LiveFragment) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        ARouter.getInstance()
            .build("/chat/chatParent")
            .withString("groupId", bean.chatGroupId)
            .withString("name", bean.chatGroupName)
            .navigation()
        // Finishes the host activity only after navigation has been started.
        fragment.mActivity.finish()
    }
}
