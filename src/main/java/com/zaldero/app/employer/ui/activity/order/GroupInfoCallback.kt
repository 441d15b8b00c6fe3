/*
 * Reacts to a chat group info lookup for the order. On success it records the group owner and the
 * user's role, registers the message listener, reveals the chat views, loads the quick voice items
 * for that role and then requests history. A failed lookup leaves the screen unchanged.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.View
import android.widget.LinearLayout
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.chat.bean.ChatGroupMemberBean.Role
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.chat.weiget.ChatQuickVoiceView
import com.zaldero.app.employer.R

internal class GroupInfoCallback(private val activity: OrderDetailActivity) : (Boolean, V2TIMGroupInfo?, Int) -> Unit {


    override fun invoke(success: Boolean, groupInfo: V2TIMGroupInfo?, memberNum: Int) {
        if (success) {
            activity.mAdapter.mOwnerId = groupInfo?.owner
            // Numeric group role codes: 400 is owner, 300 admin and 200 member. A null group info
            // or any other code gives UNDEFINED.
            activity.mRole = when (groupInfo?.role) {
                400 -> {
                    Role.OWNER
                }
                300 -> {
                    Role.ADMIN
                }
                200 -> {
                    Role.MEMBER
                }
                else -> {
                    Role.UNDEFINED
                }
            }

            ChatMessageManager.setOnMessageListener(activity.mOnMessageListener)

            activity.findViewById<ShapeLinearLayout>(R.id.ll_danmu).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_chat).visibility = View.VISIBLE
            activity.findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).visibility = View.VISIBLE
            // Relies on mRole being set above. Admins get the employer quick voice set and
            // everyone else gets the worker set.
            activity.findViewById<ChatQuickVoiceView>(R.id.ll_quick_voice).getDatas(if (activity.mRole.isAdmin()) MessageRole.EMPLOYER.role else MessageRole.WORKER.role)
            activity.findViewById<LinearLayout>(R.id.ll_employer_chat).visibility = View.VISIBLE
            activity.getHistory()
        }
    }
}
