/*
 * Shows a group's members in a seven-column grid that ends with an invite cell, plus a manage
 * button that opens the community settings screen. setMembers appends a placeholder entry and
 * passes the list to MemberAdapter. The adapter reads mGroupInfo back from this view when the
 * invite cell is tapped, so the group info should be set before users can tap. setRole toggles the
 * manage button.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.show
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean

class ChatMemberView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val TAG = "ChatMemberView"
    }

    private val mMemberAdapter by lazy {
        MemberAdapter(this, R.layout.listitem_chat_member)
    }

    var mGroupInfo: V2TIMGroupInfo? = null

    init {
        context?.layout(R.layout.include_chat_member_view, this, true)

        findViewById<RecyclerView>(R.id.rv_members).run {
            initGridLayoutManager(7, null)
                .addItemDecoration {
                    // Gives every grid cell a 16dp top offset to space the rows.
                    return@addItemDecoration Rect(0, 16.toDp(), 0, 0)
                }
                .adapter = mMemberAdapter
        }

        findViewById<TextView>(R.id.tv_group_manage).setOnClickListener {
            // The group ID is read when the button is tapped, so it is null if mGroupInfo was
            // never set.
            ARouter.getInstance().build("/chat/communitySetting")
                .withString("groupId", mGroupInfo?.groupID)
                .navigation()
        }


    }

    /**
     * The caller's list is modified in place.
     */
    fun setMembers(members: MutableList<ChatGroupMemberBean>) {

        // Trailing placeholder entry, rendered by the adapter as the invite button
        members.add(
            ChatGroupMemberBean(
                "", "", "", ChatGroupMemberBean.Role.ADMIN, -1L
            )
        )

        // Caps the grid at 21 cells, which is three rows of seven. For example, 30 members plus
        // the placeholder make 31 entries, which become the first 20 members followed by the
        // placeholder.
        mMemberAdapter.setList(if (members.size > 21) members.subList(0, 20) + members.last() else members)
    }

    fun setRole(isAdmin: Boolean) {
        findViewById<TextView>(R.id.tv_group_manage).show(isAdmin)
    }
}
