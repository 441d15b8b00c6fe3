package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.weiget.ChatMemberView

/**
 * 获取群信息回调
 * */
internal class GroupInfoCallback(
    private val owner: CommunityChatFragment
) : (Boolean, V2TIMGroupInfo?, Int) -> Unit {
    override fun invoke(success: Boolean, groupInfo: V2TIMGroupInfo?, role: Int) {
        if (success) {
            // If the view or member strip is gone, the whole result is dropped and nothing is
            // stored on the fragment.
            if (owner.view?.findViewById<ChatMemberView>(R.id.ll_members) == null) {
                return
            }
            owner.mGroupInfo = groupInfo
            owner.view?.findViewById<ChatMemberView>(R.id.ll_members)?.setMGroupInfo(owner.mGroupInfo)
            // A group name already set is kept. The SDK name only fills an empty one, and the
            // title shows the remark for it if there is one.
            if (owner.mGroupName.isNullOrEmpty()) {
                owner.mGroupInfo?.groupName?.let {
                    owner.mGroupName = it
                    owner.view?.findViewById<ActionBar>(R.id.actionbar)
                        ?.setTitle(RemarkManager.getRemark(null, owner.mGroupId, owner.mGroupName))
                }
            }
            // A null or zero member count clears the subtitle instead of showing "(0)".
            if ((owner.mGroupInfo?.memberCount ?: 0) > 0) {
                owner.view?.findViewById<ActionBar>(R.id.actionbar)
                    ?.setSubTitle("(${owner.mGroupInfo?.memberCount ?: 0})")
            } else {
                owner.view?.findViewById<ActionBar>(R.id.actionbar)?.setSubTitle(null)
            }
            // The role is mapped only while isInitRole is false. Any role value other than 400,
            // 300 or 200 becomes UNDEFINED.
            if (owner.mGroupInfo != null && !owner.isInitRole) {
                // 400 群主, 300 管理员, 200 普通成员
                owner.mRole = when (owner.mGroupInfo?.role) {
                    400 -> ChatGroupMemberBean.Role.OWNER
                    300 -> ChatGroupMemberBean.Role.ADMIN
                    200 -> ChatGroupMemberBean.Role.MEMBER
                    else -> ChatGroupMemberBean.Role.UNDEFINED
                }
                owner.initRole()
            }
        }
    }
}
