package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager

internal class CommunityChatFragmentGroupListener(private val fragment: CommunityChatFragment) :
    ChatGroupManager.OnGroupListener {

    override fun onMemberEnter(groupId: String, userId: String, avatar: String, name: String) {
        super.onMemberEnter(groupId, userId, avatar, name)
        if (groupId == fragment.mGroupId) {
            fragment.mCommunityVM.getGroupMembers(groupId)
        }
    }

    override fun onMemberLeave(groupId: String, userId: String, avatar: String, name: String) {
        super.onMemberLeave(groupId, userId, avatar, name)
        if (groupId == fragment.mGroupId) {
            fragment.mCommunityVM.getGroupMembers(groupId)
        }
    }

    override fun onGroupInfoChanged(groupId: String?, changeInfos: MutableList<V2TIMGroupChangeInfo>?) {
        super.onGroupInfoChanged(groupId, changeInfos)
        if (groupId != fragment.mGroupId) return
        changeInfos.takeIf { !it.isNullOrEmpty() }?.let {
            it[0].run {
                // Type 2: group name changed
                if (type == 2) {
                    fragment.view?.findViewById<ActionBar>(R.id.actionbar)!!.setTitle(value)
                }
            }
        }
    }

    override fun onMemberKicked(groupId: String, opUser: V2TIMGroupMemberInfo, memberList: MutableList<V2TIMGroupMemberInfo>) {
        super.onMemberKicked(groupId, opUser, memberList)
        if (groupId != fragment.mGroupId) return
        memberList.takeIf { !it.isNullOrEmpty() }?.let {
            memberList[0].run {
                if (memberList.any { m -> m.userID == ChatManager.loginUser }) {
                    fragment.mActivity.showCustomToast("已被管理员踢出群聊")
                    fragment.mActivity.finish()
                    ChatConversationManager.removeConversation(ChatManager.groupIdToConversationId(fragment.mGroupId))
                } else {
                    fragment.mCommunityVM.getGroupMembers(fragment.mGroupId!!)
                }
            }
        }
    }

    override fun onGroupDismissed(groupId: String) {
        super.onGroupDismissed(groupId)
        if (groupId == fragment.mGroupId) {
            fragment.showCustomToast("群已解散")
            fragment.mActivity.finish()
        }
    }

}
