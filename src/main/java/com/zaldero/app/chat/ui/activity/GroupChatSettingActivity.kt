/*
 * Shows a group chat's settings and acts on them through the chat managers: remark, pinning,
 * reporting, clearing history and leaving. The group id, name and owner flag come from the intent,
 * and the group type is looked up from the id. Two listeners registered in initListener keep the
 * pin switch and the remark row in step with manager events, and onDestroy removes both. Every
 * action that touches a conversation first maps the group id to its conversation id through
 * ChatManager.
 */
package com.zaldero.app.chat.ui.activity

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager
import kotlinx.android.synthetic.main.activity_chat_group_setting.*

/**
 * 群聊设置页面
 */
class GroupChatSettingActivity : BaseFloatActivity() {
    private val mGroupId by lazy { intent.getStringExtra("groupId") }
    private val mGroupName by lazy { intent.getStringExtra("groupName") }
    private val isOwner by lazy { intent.getBooleanExtra("isOwner", false) }
    // Resolved on first access, so it uses mGroupId and the manager's state at that moment.
    private val mType by lazy { ChatGroupManager.getType(mGroupId) }

    override fun getContentView(): Int {
        return R.layout.activity_chat_group_setting
    }

    // Copies the pinned state of each conversation the manager reports onto the pin switch.
    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {
            override fun onConversation(conversation: ChatConversationMessageBean) {
                super.onConversation(conversation)
                if (conversation != null) {
                    ll_top.setState(conversation.isTop)
                }
            }
        }
    }

    private val mOnRemarkListener by lazy {
        object : RemarkManager.OnRemarkListener {
            override fun onGroupRemarkChange(groupId: String, remark: String?) {
                super.onGroupRemarkChange(groupId, remark)
                // Ignores remark changes for other groups. For this group it reads the remark
                // again through RemarkManager.getRemark instead of using the passed remark.
                if (mGroupId == groupId) {
                    ll_remark.setContent(RemarkManager.getRemark(null, mGroupId, mGroupName))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing both listeners here stops the managers from calling back into the views of a
        // destroyed activity.
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        RemarkManager.removeOnRemarkListener(mOnRemarkListener)
    }

    override fun initListener() {
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        RemarkManager.setOnRemarkListener(mOnRemarkListener)
        actionbar.setOnBackClickListener { finish() }
        ll_remark.setOnClickListener {
            // Opens the remark editor with the same extra keys that editor reads.
            ARouter.getInstance().build("/chat/groupRemark")
                .withString("groupId", mGroupId)
                .withString("groupName", mGroupName)
                .navigation()
        }
        // Each flip of the switch pins or unpins this group's conversation, while
        // mOnConversationListener sets the switch back from manager events.
        ll_top.setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
                ChatConversationManager.setConversationTop(
                    ChatManager.groupIdToConversationId(mGroupId), true
                )
            }

            override fun close() {
                ChatConversationManager.setConversationTop(
                    ChatManager.groupIdToConversationId(mGroupId), false
                )
            }
        })
        ll_report.setOnClickListener {
            // The report screen receives the group name under the key name, not groupName.
            ARouter.getInstance().build("/chat/reportType")
                .withString("groupId", mGroupId)
                .withString("name", mGroupName)
                .navigation()
        }
        tv_clear.setOnClickListener {
            CustomDialog.Builder(mContext)
                .setTitle("是否清空聊天记录?")
                .setTitleTextSize(16)
                .setBottomLeftContent("取消")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
                .setBottomRightContent("清空")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    dialog.dismiss()
                    // Runs only after the user confirms; cancel just dismisses the dialog.
                    ChatMessageManager.removeAllGroupMessage(mGroupId)
                    showCustomToast("清空成功")
                }
                .build()
                .show()
        }
        tv_quit.setOnClickListener {
            CustomDialog.Builder(mContext)
                .setTitle("是否删除并退出群聊?")
                .setTitleTextSize(16)
                .setBottomLeftContent("取消")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
                .setBottomRightContent("删除")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    dialog.dismiss()
                    // The toast is shown before removal and quitting are requested. The home route
                    // is then opened with FLAG_ACTIVITY_CLEAR_TOP and action jump_chat, which
                    // clears activities above an existing home instance, this one included.
                    showCustomToast("删除成功")
                    ChatConversationManager.removeConversation(
                        ChatManager.groupIdToConversationId(mGroupId)
                    )
                    ChatGroupManager.quitGroup(mGroupId)
                    ARouter.getInstance().build("/app/home")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withString("action", "jump_chat")
                        .navigation()
                }
                .build()
                .show()
        }
    }

    override fun init() {
        // Users with the customer service role get no report entry.
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            ll_report.visibility = View.GONE
        }
        // The returned conversation is not used here; the pin switch is set only through
        // mOnConversationListener.
        ChatConversationManager.getConveration(
            ChatManager.groupIdToConversationId(mGroupId)
        )
        ll_remark.setContent(RemarkManager.getRemark(null, mGroupId, mGroupName))
        // Quit is shown only to a non-owner of an ORDER_TEMP group. For example, isOwner false
        // with type ORDER_TEMP gives VISIBLE, while an owner or any other type gives GONE.
        tv_quit.visibility =
            if (isOwner || mType != ChatGroupManager.Type.ORDER_TEMP) View.GONE else View.VISIBLE
    }
}
