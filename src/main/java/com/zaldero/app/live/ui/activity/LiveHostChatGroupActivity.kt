/*
 * Lists a host's chat groups for one live room and takes the user into a group or through joining
 * it. init stores the room id in the view model, sets up the list and its item clicks, then
 * requests the groups. onResume requests them again, and each result replaces the adapter list.
 * Tapping a group either opens the chat screen or shows a join popup whose confirm calls
 * joinGroup. The mJoinGroup observer then opens the chat, asks the group question or offers
 * payment. The question's answers call joinGroup again, so the same observer handles the
 * follow-up.
 */
package com.zaldero.app.live.ui.activity

import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveGroupChatInfoBean
import com.zaldero.app.live.bean.LiveJoinGroupBean
import com.zaldero.app.live.popup.LiveGroupPayPopupWindow
import com.zaldero.app.live.popup.LiveJoinGroupPopupWindow
import com.zaldero.app.live.ui.adapter.HostChatGroupListAdapter
import com.zaldero.app.live.ui.viewmodel.LiveChatGroupViewModel
import razerdp.basepopup.BasePopupWindow

class LiveHostChatGroupActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(LiveChatGroupViewModel::class.java) }
    private val mAdapter by lazy { HostChatGroupListAdapter() }

    override fun getContentView(): Int {
        return R.layout.activity_live_host_chat_group
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }

        mViewModel.mJoinGroup.observe(this) { data ->
            if (data != null) {
                when {
                    // Branches are checked in order, so joinedStatus 1 wins over groupQa and
                    // groupCharge; a null value or a result that matches no branch shows nothing.
                    data.joinedStatus == 1 -> {
                        showCustomToast("您已加入此群聊")
                        // 跳转到聊天群
                        ARouter.getInstance().build("/chat/chatParent")
                            .withString("groupId", data.groupId)
                            .navigation()
                    }
                    data.groupQa -> showProblemWindow(data)
                    // For a charged group the pay popup opens only when groupQ is null or empty;
                    // otherwise nothing is shown.
                    data.groupCharge -> {
                        if (data.groupQ.isNullOrEmpty()){
                            showGroupPayWindow(data)
                        }
                    }
                }
            }
        }
        mViewModel.mHostChatGroup.observe(this) { data ->
            if (data != null) {
                // setList replaces the whole list on each result, so the reload from onResume does
                // not stack old items under new ones.
                mAdapter.setList(data.groups)
            }
        }
    }

    override fun init() {
        // A missing extra becomes an empty id rather than null, and it is set before the first
        // request at the end of init.
        mViewModel.mLiveId = intent.getStringExtra("liveRoomId") ?: ""

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as LiveGroupChatInfoBean.GroupChatListBean
            if (data.isIn) {
                // 跳转到chat群聊
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("groupId", data.groupId)
                    .navigation()
            } else {
                // 显示进群弹窗
                showJoinGroup(data)
            }
        }

        // The adapter shows this view whenever the list is empty, including when groups comes back
        // empty.
        val emptyView = layout(R.layout.include_empty_layout)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无数据"
        mAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.rv_chat_group).apply {
            initLinearLayoutManager().adapter = mAdapter
        }

        mViewModel.getHostChatGroup(mContext)
    }

    /**
     * 显示进群弹窗
     */
    private fun showJoinGroup(data: LiveGroupChatInfoBean.GroupChatListBean) {
        LiveJoinGroupPopupWindow(
            mContext,
            object : LiveJoinGroupPopupWindow.OnJoinGroupListener {
                override fun onJoinGroupListener() {
                    // A null groupId is sent as an empty string, and the user id is
                    // ChatManager.loginUser converted with toLong.
                    mViewModel.joinGroup(
                        mContext,
                        data.groupId ?: "",
                        ChatManager.loginUser.toLong()
                    )
                }
            }).setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .showPopupWindow()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every return to this screen, for example after the pay screen, so the isIn
        // flags on the items stay current.
        mViewModel.getHostChatGroup(mContext)
    }

    /**
     * 显示群回答提问弹窗
     */
    private fun showProblemWindow(data: LiveJoinGroupBean) {
        // The dialog cannot be closed by back or by an outside touch, so the user must pick 是 or
        // 否. Each button dismisses the dialog and calls joinGroup with true or false.
        CustomDialog.Builder(mContext)
            .setContent(data.groupQ)
            .setContentTextSize(16)
            .setContentBold(true)
            .setContentTextColor(mContext.color(R.color.color_1f))
            .setContentGravity(Gravity.CENTER)
            .setBottomLeftStyle(1)
            .setBottomLeftContent("是")
            .setBottomLeftTextSize(16)
            .setBottomLeftTexBold(true)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss()
                mViewModel.joinGroup(
                    mContext,
                    data.groupId ?: "",
                    ChatManager.loginUser.toLong(),
                    true
                )
            }
            .setBottomRightContent("否")
            .setBottomRightTextSize(16)
            .setBottomRightTexBold(true)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                mViewModel.joinGroup(
                    mContext,
                    data.groupId ?: "",
                    ChatManager.loginUser.toLong(),
                    false
                )
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build().show()
    }

    /**
     * 显示群聊付费弹窗
     */
    private fun showGroupPayWindow(data: LiveJoinGroupBean) {
        LiveGroupPayPopupWindow(
            mContext,
            data.groupChargeFee.toString(),
            object : LiveGroupPayPopupWindow.OnPayBtnListener {
                // Only opens the pay route with type 1 and the groupId; the list is reloaded by
                // onResume when the user comes back.
                override fun onPayBtnListener() {
                    // 群聊付费
                    ARouter.getInstance().build("/base/pay")
                        .withInt("type", 1)
                        .withString("groupId", data.groupId)
                        .navigation()
                }
            }).setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .setBackgroundColor(color("#4d000000"))
            .showPopupWindow()
    }
}
