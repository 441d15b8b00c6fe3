/*
 * Binds the group member grid for ChatMemberView. The last adapter position always becomes the
 * invite button, and every other position shows a member's avatar and nickname. Tapping the invite
 * cell reads the current group info from the owning view and opens the share screen with it.
 */
package com.zaldero.app.chat.weiget

import android.widget.TextView
import coil.load
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.invisible
import com.weldatro.framework.extends_.show
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean

class MemberAdapter(
    private val chatMemberView: ChatMemberView, layoutResId: Int
) : BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ChatGroupMemberBean) {
        val headView = holder.getView<XEGHeadView>(R.id.iv_head)
        val tvName = holder.getView<TextView>(R.id.tv_name)

        // The invite cell is chosen by position, not by item content, so this depends on
        // setMembers placing its placeholder last.
        if (holder.adapterPosition == data.size - 1) {
            handleInviteBuddyView(headView, tvName)
        } else {
            handleHeadView(headView, tvName, item)
        }
    }


    private fun handleHeadView(
        headView: XEGHeadView,
        tvName: TextView,
        item: ChatGroupMemberBean
    ) {


        tvName.show()
        tvName.text = item.nickname

        headView.setData(
            XEGHeadView.HeadBean(
                if (1 == item.userType) "worker" else "employer", item.userId, item.avatar
            )
        )
    }

    private fun handleInviteBuddyView(headView: XEGHeadView, tvName: TextView) {
        tvName.invisible()
        headView.ivHead?.load(R.drawable.ic_chat_member_add)
        headView.setHeadBackground(0)
        // Group fields are read at tap time, so they reflect the latest mGroupInfo on the owning
        // view.
        headView.ivHead?.setOnClickListener {
            ARouter.getInstance().build("/app/chatShare")
                .withString("groupId", chatMemberView.mGroupInfo?.groupID)
                .withString("nickName", chatMemberView.mGroupInfo?.groupName)
                .withString("avatar", chatMemberView.mGroupInfo?.faceUrl).navigation()
        }
    }
}
