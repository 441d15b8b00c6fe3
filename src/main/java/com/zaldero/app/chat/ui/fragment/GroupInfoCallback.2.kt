package com.zaldero.app.chat.ui.fragment

import android.view.View
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.RemarkManager

/**
 * 群信息回调
 */
internal class GroupInfoCallback(private val host: GroupChatFragment) : (Boolean, V2TIMGroupInfo?, Int) -> Unit {
    override fun invoke(success: Boolean, v2Info: V2TIMGroupInfo?, code: Int) {
        // Ignore late results once the fragment's view is gone or lacks the action bar.
        if (host.view?.findViewById<View>(R.id.actionbar) == null) {
            return
        }
        if (success) {
            host.mGroupInfo = v2Info
            // A name the screen already has is kept. The group name only fills an empty one.
            if (host.mGroupName.isNullOrEmpty()) {
                v2Info?.groupName?.let {
                    host.mGroupName = it
                    host.view?.findViewById<ActionBar>(R.id.actionbar)!!
                        .setTitle(RemarkManager.getRemark(null, host.mGroupId, host.mGroupName))
                }
            }
            val memberCount = v2Info?.memberCount ?: 0
            // For 12 members the subtitle reads "(12)". Zero or missing info clears it.
            if (memberCount > 0) {
                host.view?.findViewById<ActionBar>(R.id.actionbar)!!
                    .setSubTitle("($memberCount)")
            } else {
                host.view?.findViewById<ActionBar>(R.id.actionbar)!!
                    .setSubTitle(null)
            }//群成员数量
            host.mGroupInfo?.let {
                // The role is mapped only once: 300 admin, 400 owner, 200 member, anything else
                // undefined.
                if (!host.isInitRole) {
                    host.mRole = when (host.mGroupInfo?.role) {
                        300 -> ChatGroupMemberBean.Role.ADMIN
                        400 -> ChatGroupMemberBean.Role.OWNER
                        200 -> ChatGroupMemberBean.Role.MEMBER
                        else -> ChatGroupMemberBean.Role.UNDEFINED
                    }//当前用户在群中的身份
                    host.initRole()
                }
            }
            // Members are fetched after mGroupInfo is set, so the people bar can read memberCount.
            ChatGroupManager.getGroupMembers(host.mGroupId, onCallback = GroupMembersCallback(host))
        } else if (code == 10010 || code == 100015) {
            //解散或者删除群
            host.showCustomToast("群聊已解散")
            // These two codes mean the group is dismissed or deleted, so drop the conversation and
            // close. Other failures are ignored.
            ChatConversationManager.removeConversation(host.mConversationId)
            host.mActivity.finish()
        }
    }
}
