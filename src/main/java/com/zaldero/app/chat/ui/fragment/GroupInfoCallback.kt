/*
 * Handles the group-profile result for either a community chat or a group chat, writing the
 * profile into the fragment it was built for. Only the two public constructors reach the private
 * one, so exactly one of owner and host is non-null and invoke runs one branch. Both branches
 * store the profile, set the title from the group name only when no name is known yet, show the
 * member count as a subtitle and map the role code once, guarded by isInitRole. Only the
 * group-chat branch then loads members and reacts to failure codes.
 */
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
import com.zaldero.app.chat.weiget.ChatMemberView

/**
 * 获取群信息回调 (社群聊天或群聊)
 * */
internal class GroupInfoCallback private constructor(
    private val owner: CommunityChatFragment?,
    private val host: GroupChatFragment?
) : (Boolean, V2TIMGroupInfo?, Int) -> Unit {

    constructor(owner: CommunityChatFragment) : this(owner, null)

    constructor(host: GroupChatFragment) : this(null, host)

    override fun invoke(success: Boolean, groupInfo: V2TIMGroupInfo?, code: Int) {
        owner?.let { onCommunityInfo(it, success, groupInfo) }
        host?.let { onGroupInfo(it, success, groupInfo, code) }
    }

    private fun onCommunityInfo(owner: CommunityChatFragment, success: Boolean, groupInfo: V2TIMGroupInfo?) {
        if (success) {
            // A successful result is dropped when the member view cannot be found; on this path a
            // failed result is ignored entirely.
            if (owner.view?.findViewById<ChatMemberView>(R.id.ll_members) == null) {
                return
            }
            owner.mGroupInfo = groupInfo
            owner.view?.findViewById<ChatMemberView>(R.id.ll_members)?.mGroupInfo = owner.mGroupInfo
            if (owner.mGroupName.isNullOrEmpty()) {
                owner.mGroupInfo?.groupName?.let {
                    owner.mGroupName = it
                    owner.view?.findViewById<ActionBar>(R.id.actionbar)
                        ?.setTitle(RemarkManager.getRemark(null, owner.mGroupId, owner.mGroupName))
                }
            }
            // A count of 35 shows "(35)"; a null profile or a zero count clears the subtitle
            // instead of showing "(0)".
            if ((owner.mGroupInfo?.memberCount ?: 0) > 0) {
                owner.view?.findViewById<ActionBar>(R.id.actionbar)
                    ?.setSubTitle("(${owner.mGroupInfo?.memberCount ?: 0})")
            } else {
                owner.view?.findViewById<ActionBar>(R.id.actionbar)?.setSubTitle(null)
            }
            if (owner.mGroupInfo != null && !owner.isInitRole) {
                // 400 群主, 300 管理员, 200 普通成员
                owner.mRole = when (owner.mGroupInfo?.role) {
                    400 -> ChatGroupMemberBean.Role.OWNER
                    300 -> ChatGroupMemberBean.Role.ADMIN
                    200 -> ChatGroupMemberBean.Role.MEMBER
                    else -> ChatGroupMemberBean.Role.UNDEFINED
                }
                // initRole runs after mRole is assigned, so it sees the mapped role.
                owner.initRole()
            }
        }
    }

    private fun onGroupInfo(host: GroupChatFragment, success: Boolean, v2Info: V2TIMGroupInfo?, code: Int) {
        // Checked before success, so without the action bar neither the profile nor the
        // dissolved-group handling runs.
        if (host.view?.findViewById<View>(R.id.actionbar) == null) {
            return
        }
        if (success) {
            host.mGroupInfo = v2Info
            if (host.mGroupName.isNullOrEmpty()) {
                v2Info?.groupName?.let {
                    host.mGroupName = it
                    host.view?.findViewById<ActionBar>(R.id.actionbar)!!
                        .setTitle(RemarkManager.getRemark(null, host.mGroupId, host.mGroupName))
                }
            }
            val memberCount = v2Info?.memberCount ?: 0
            if (memberCount > 0) {
                host.view?.findViewById<ActionBar>(R.id.actionbar)!!
                    .setSubTitle("($memberCount)")
            } else {
                host.view?.findViewById<ActionBar>(R.id.actionbar)!!
                    .setSubTitle(null)
            }//群成员数量
            host.mGroupInfo?.let {
                if (!host.isInitRole) {
                    // Same role codes as the community branch: 400, 300 and 200, with anything
                    // else mapped to UNDEFINED.
                    host.mRole = when (host.mGroupInfo?.role) {
                        300 -> ChatGroupMemberBean.Role.ADMIN
                        400 -> ChatGroupMemberBean.Role.OWNER
                        200 -> ChatGroupMemberBean.Role.MEMBER
                        else -> ChatGroupMemberBean.Role.UNDEFINED
                    }//当前用户在群中的身份
                    host.initRole()
                }
            }
            // Members are requested only after a successful profile load, once the role has been
            // set.
            ChatGroupManager.getGroupMembers(host.mGroupId, listener = GroupMembersCallback(host))
        } else if (code == 10010 || code == 100015) {
            //解散或者删除群
            host.showCustomToast("群聊已解散")
            // The conversation is removed before the hosting activity is finished; any other
            // failure code leaves the screen unchanged.
            ChatConversationManager.removeConversation(host.mConversationId)
            host.mActivity.finish()
        }
    }
}
