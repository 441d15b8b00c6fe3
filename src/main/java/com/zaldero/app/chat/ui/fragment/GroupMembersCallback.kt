/*
 * Receives a group's member list and replaces the host fragment's copy with it. For
 * order-temporary groups it also builds the people bar the first time members arrive and refreshes
 * it on later deliveries.
 */
package com.zaldero.app.chat.ui.fragment

import android.view.View
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatTopBean
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.weiget.ChatTopLayout

/**
 * 群成员回调
 */
internal class GroupMembersCallback(private val host: GroupChatFragment) : (List<ChatGroupMemberBean>?) -> Unit {
    override fun invoke(groupMembers: List<ChatGroupMemberBean>?) {
        // Stops when the fragment has no view or its view lacks the action bar, so nothing changes
        // once the view is gone.
        if (host.view?.findViewById<View>(R.id.actionbar) == null) {
            return
        }
        // A null list leaves the previous members in place, while an empty list clears them.
        if (groupMembers == null) {
            return
        }
        host.mGroupMembers.clear()
        host.mGroupMembers.addAll(groupMembers)
        if (host.mType == ChatGroupManager.Type.ORDER_TEMP) {
            if (host.mPeopleTop == null) {
                // The member count excludes one member and never goes negative: 5 gives 4, and a
                // missing or 0 count gives 0. Avatars follow the members' natural sort order, and
                // null ids or avatars become empty strings.
                host.mPeopleTop = ChatTopBean(
                    "",
                    type = ChatTopBean.Type.PEOPLE,
                    ownerId = host.mOwner?.userId,
                    ownerAvatar = host.mOwner?.avatar,
                    ownerStatus = host.mEmployerOnline,
                    memberCount = ((host.mGroupInfo?.memberCount ?: 0) - 1).coerceAtLeast(0),
                    memberAvatars = host.mGroupMembers.sorted().map {
                        (it.userId ?: "") to (it.avatar ?: "")
                    }.toMutableList()
                )
                val order = host.mViewModel.mOrderDetail.value
                // The bar is built either way, but it is only shown while a loaded order has
                // status 10.
                if (order != null && host.mType == ChatGroupManager.Type.ORDER_TEMP && order.status == 10) {
                    host.mPeopleTop?.let {
                        host.view?.findViewById<ChatTopLayout>(R.id.ll_top)!!.addPeople(it)
                        host.scrollToBottom()
                    }
                }
            } else {
                // Once the bar exists, it is refreshed instead of rebuilt.
                host.updatePeopleTop()
            }
        }
    }
}
