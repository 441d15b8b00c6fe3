/*
 * Finishes chat setup after the IM group call. On failure it does nothing. Otherwise it records
 * the group owner and this member's role, shows the danmu, chat, quick voice and employer chat
 * views, loads quick phrases for the role and then asks for the chat history.
 */
package com.zaldero.app.worker.ui.activity.order

import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.chat.weiget.ChatQuickVoiceView
import com.zaldero.app.worker.R

class InitImCallback(
    private val activity: OrderDetailActivity
) : (Boolean, V2TIMGroupInfo?, Int) -> Unit {
    override fun invoke(success: Boolean, groupInfo: V2TIMGroupInfo?, role: Int) {
        if (!success) return
        activity.mAdapter.mOwnerId = groupInfo?.owner
        // 400, 300 and 200 map to owner, admin and member; any other value, or a null group, gives
        // UNDEFINED.
        activity.mRole = when (groupInfo?.role) {
            400 -> ChatGroupMemberBean.Role.OWNER
            300 -> ChatGroupMemberBean.Role.ADMIN
            200 -> ChatGroupMemberBean.Role.MEMBER
            else -> {
                ChatGroupMemberBean.Role.UNDEFINED
            }
        }
        // - 初始化弹幕
        activity.findViewById<ShapeLinearLayout>(R.id.ll_danmu).isVisible = true
        // - 聊天
        activity.findViewById<LinearLayout>(R.id.ll_chat).isVisible = true
        // - 展示快捷语
        activity.findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).isVisible = true

        // If the role passes isAdmin(), the employer phrase set is loaded; otherwise the worker
        // set is loaded.
        activity.findViewById<ChatQuickVoiceView>(R.id.ll_quick_voice).getDatas(
            if (activity.mRole.isAdmin()) MessageRole.EMPLOYER.role else MessageRole.WORKER.role
        )
        activity.findViewById<LinearLayout>(R.id.ll_employer_chat).isVisible = true

        activity.getHistory()
    }
}
