/*
 * Shows the settings screen for a one-to-one chat with the user whose id and name arrive as intent
 * extras. init hides the report entry for some users, requests the conversation for that user, and
 * fills the remark label. initListener registers a conversation listener and a remark listener
 * that refresh the pin switch and remark label, and onDestroy removes both. The remark, report and
 * clear-history entries and the pin switch all act on the same user id.
 */
package com.zaldero.app.chat.ui.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.LabelView
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.base.widget.SwitchLabelView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager

class SingleChatSettingActivity : BaseFloatActivity() {

    /**
     * Both extras are read once on first access and are null if absent; they are passed on
     * unchanged to routes and managers.
     */
    private val mUserId: String? by lazy { intent.getStringExtra("userId") }
    private val mUserName: String? by lazy { intent.getStringExtra("userName") }

    /**
     * Lazy creation keeps one instance, so the object registered in initListener is the same one
     * removed in onDestroy.
     */
    private val mOnConversationListener: ChatConversationManager.OnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {
            override fun onConversation(conversation: ChatConversationMessageBean) {
                // The switch shows whatever isTop the manager reports.
                conversation?.run { findViewById<SwitchLabelView>(R.id.ll_top).setState(isTop) }
            }

        }
    }

    private val mOnRemarkListener: RemarkManager.OnRemarkListener by lazy {
        object : RemarkManager.OnRemarkListener {
            /**
             * The userId and remark arguments are ignored, so any user's remark change re-reads
             * the remark for mUserId with the same call used in init.
             */
            override fun onUserRemarkChange(userId: String, remark: String?) {
                findViewById<LabelView>(R.id.ll_remark).setContent(
                    RemarkManager.getRemark(
                        mUserId,
                        null,
                        mUserName
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listeners stops the managers from calling into a destroyed activity's
        // views.
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        RemarkManager.removeOnRemarkListener(mOnRemarkListener)
    }

    override fun getContentView(): Int = R.layout.activity_chat_single_setting

    override fun initListener() {
        // Registered here and removed in onDestroy.
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        RemarkManager.setOnRemarkListener(mOnRemarkListener)

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }

        findViewById<LabelView>(R.id.ll_remark).setOnClickListener {
            ARouter.getInstance().build("/chat/singleRemark")
                .withString("userId", mUserId)
                .withString("userName", mUserName)
                .navigation()
        }

        // Opening or closing the switch pins or unpins the conversation, using the same
        // user-to-conversation id mapping as init.
        findViewById<SwitchLabelView>(R.id.ll_top)
            .setSlideListener(object : SlideSwitch.SlideListener {
                override fun open() {
                    ChatConversationManager.setConversationTop(
                        ChatManager.userIdToConversationId(mUserId),
                        true
                    )
                }

                override fun close() {
                    ChatConversationManager.setConversationTop(
                        ChatManager.userIdToConversationId(mUserId),
                        false
                    )
                }
            })

        // The report route takes the name under "name", while the remark route uses "userName".
        findViewById<LabelView>(R.id.ll_report).setOnClickListener {
            ARouter.getInstance().build("/chat/reportType")
                .withString("userId", mUserId)
                .withString("name", mUserName)
                .navigation()
        }

        // History is cleared only through the dialog's right button, which dismisses, removes all
        // messages for mUserId, then toasts; the left button only dismisses.
        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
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
                    ChatMessageManager.removeAllUserMessage(mUserId)
                    showCustomToast("清空成功")
                }
                .build()
                .show()
        }
    }

    override fun init() {
        // No report entry for user ids ending in 3 or for customer service accounts
        if (mUserId?.toLong()?.rem(10) == 3L || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<LabelView>(R.id.ll_report).visibility = View.GONE
        }

        // Any return value is unused; the pin switch is set only when mOnConversationListener is
        // called.
        ChatConversationManager.getConveration(ChatManager.userIdToConversationId(mUserId))

        // Fills the label initially; mOnRemarkListener repeats this on later changes.
        findViewById<LabelView>(R.id.ll_remark).setContent(
            RemarkManager.getRemark(
                mUserId,
                null,
                mUserName
            )
        )
    }

}
