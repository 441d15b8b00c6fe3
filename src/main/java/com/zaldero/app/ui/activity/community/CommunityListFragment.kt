package com.zaldero.app.ui.activity.community

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.lanlavio.app.R
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.chat.GroupChatInfoBean.GroupChatListBean
import com.zaldero.app.base.bean.chat.GroupChatInfoBean.LabelBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.window.GroupPayPopupWindow
import com.zaldero.app.base.ui.window.JoinGroupPopupWindow
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.ui.adapter.CommunityListAdapter
import com.zaldero.app.ui.adapter.WorkerTypeListAdapter
import com.zaldero.app.ui.viewmodel.CommunityListViewModel
import razerdp.basepopup.BasePopupWindow

/**
 *  社群列表
 */

class CommunityListFragment : BaseFragment(), View.OnClickListener {

    /**
     * 社群的类型 0创建、1加入、2附近、3按标签
     */
    private val mType: Int by lazy {
        // Without a "type" argument the fragment falls back to 0, the created-groups list.
        arguments?.getInt("type") ?: 0
    }
    /**
     * Null means no label filter; only type 3 uses it.
     */
    private var mLabelId: String? = null
    private val mViewModel: CommunityListViewModel by lazy { createViewModel(CommunityListViewModel::class.java) }

    /**
     * 加群类型 -1初始化 1是普通
     */
    private var mJoinType = -1
    private var mUserCreditScore: String? = null

    companion object {
        /**
         * Use this factory so the type reaches the arguments bundle that mType reads.
         */
        fun getInstance(type: Int): CommunityListFragment {
            val fragment = CommunityListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_community_list
    }
    /**
     * Reloads each time the fragment resumes, so groups joined or created on other screens show
     * up.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * The listener is registered in initListener and must be removed here so the manager stops
     * calling a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
    }

    override fun initListener() {
        // Every list observer checks mType, so only the list matching this fragment's type is
        // applied.
        mViewModel.mMyCreateGroups.observe(this) {
            if (mType == 0) {
                mAdapter.setList(it.groups)
                // When creating is disabled, the create row is greyed out and the method returns
                // before the remaining-count text is written.
                requireView().findViewById<ConstraintLayout>(R.id.lay_create).isEnabled = it.enabled
                if (!it.enabled) {
                    requireView().findViewById<TextView>(R.id.tv_create_info).setTextColor(color(R.color.color_9e))
                    requireView().findViewById<TextView>(R.id.tv_add_chat_group).setTextColor(color(R.color.color_9e))
                    requireView().findViewById<TextView>(R.id.tv_create_info).text = "您当前不可建群，请联系管理员"
                    return@observe
                }
                // groupNum is how many groups can still be created; at 0 or below the row is
                // greyed out as at the limit.
                if (it.groupNum > 0) {
                    requireView().findViewById<TextView>(R.id.tv_create_info).text = "您还可创建${it.groupNum}个，如需多创建请联系平台客服"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_create_info).setTextColor(color(R.color.color_9e))
                    requireView().findViewById<TextView>(R.id.tv_add_chat_group).setTextColor(color(R.color.color_9e))
                    requireView().findViewById<TextView>(R.id.tv_create_info).text = "您当前群数量已达上限，如需多创建请联系平台客服"
                }
            }
        }
        mViewModel.mMyCommunityGroups.observe(this) {
            if (mType == 1) {
                if (!it.groups.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
                // Under 20 joined groups, the shortfall is requested as recommendations. For
                // example, 7 joined asks for 13 and none joined asks for 20.
                if (it.groups.isNullOrEmpty() || it.groups.size < 20) {
                    val num = if (it.groups.isNullOrEmpty()) {
                        20
                    } else {
                        20 - it.groups.size
                    }
                    // A user who is not logged in is sent as id 0.
                    mViewModel.getRecommendGroups(mContext, DataManager.location.area_code, ChatManager.loginUser?.toLong() ?: 0L, num)
                }
                mAdapter.setList(it.groups)
            }
        }
        // The recommended header, list and divider stay hidden until a non-empty recommendation
        // result arrives.
        mViewModel.mRecommendGroups.observe(this) {
            if (mType == 1) {
                if (!it.groups.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_recommend_chat).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.bottom_rv).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.v_line).visibility = View.VISIBLE
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                    mRecommendAdapter.setList(it.groups)
                }
            }
        }
        mViewModel.mCommunityGroups.observe(this) {
            if (mType == 2) {
                if (!it.groups.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
                mAdapter.setList(sortGroups(it.groups?.toMutableList()))
            }
        }
        mViewModel.mLabelOfGroups.observe(this) {
            if (mType == 3) {
                if (!it.groups.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
                mAdapter.setList(sortGroups(it.groups?.toMutableList()))
                // The label chips are rebuilt only while no label is chosen, so a filtered reload
                // keeps the row and its selection.
                if (mLabelId.isNullOrEmpty()) {
                    mWorkerTypeAdapter.setList(it.labels)
                }
            }
        }
        // Join results are handled only after the join window set mJoinType to 1. It goes back to
        // -1 only once the join succeeds.
        mViewModel.mJoinGroup.observe(this) {
            if (mJoinType == 1) {
                if (it.joinedStatus == 1) {
                    showCustomToast("您已加入此群聊")
                    ARouter.getInstance().build("/chat/chatParent").withString("groupId", it.groupId).navigation()
                    mJoinType = -1
                } else {
                    // A group with a question shows it first. The pay window opens only for a paid
                    // group that has no question text.
                    if (it.groupQa) {
                        System.out.println("弹窗")
                        showProblemWindow(it)
                    } else {
                        if (it.groupCharge) {
                            if (it.groupQ.isNullOrEmpty()) {
                                showGroupPayWindow(it)
                            }
                        }
                    }
                }
            }
        }
        mViewModel.mEmployerInfo.observe(this) {
            mUserCreditScore = it.creditScore
        }
        mViewModel.mWorkerInfo.observe(this) {
            mUserCreditScore = it.creditScore
        }
        // Unread-count changes from this listener redraw the main list.
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        requireView().findViewById<ConstraintLayout>(R.id.lay_create).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            when (mType) {
                0 -> {
                    mViewModel.getMyCreateGroups(mContext, requireView().findViewById(R.id.lay_refresh))
                }

                1 -> {
                    val userId = ChatManager.loginUser?.toLong() ?: 0L
                    mViewModel.getMyCommunityGroups(mContext, userId, requireView().findViewById(R.id.lay_refresh))
                }

                2 -> {
                    // Location permission is requested again on each refresh. Groups load only if
                    // it is granted and a location comes back.
                    RxPermissions(this).request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                        .subscribe { hasPermission ->
                            if (hasPermission) {
                                LocationManager.startLocation(mContext) { location ->
                                    val userId = ChatManager.loginUser?.toLong() ?: 0L
                                    val latitude = location.latitude
                                    val longitude = location.longitude
                                    mViewModel.getCommunityGroups(
                                        mContext, userId, latitude, longitude, requireView().findViewById(R.id.lay_refresh)
                                    )
                                }
                            }
                        }
                }

                3 -> {
                    val userId = ChatManager.loginUser?.toLong() ?: 0L
                    mViewModel.getLabelOfGroups(mContext, DataManager.location.area_code, userId, mLabelId, requireView().findViewById(R.id.lay_refresh))
                }
            }
        }
        // Joined groups open the chat directly; any other group shows the join window first.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as GroupChatListBean
            if (data.isIn) {
                ARouter.getInstance().build("/chat/chatParent").withString("groupId", data.groupId).navigation()
            } else {
                showJoinGroup(data)
            }
        }
        mRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as GroupChatListBean
            if (data.isIn) {
                ARouter.getInstance().build("/chat/chatParent").withString("groupId", data.groupId).navigation()
            } else {
                showJoinGroup(data)
            }
        }
    }

    override fun init() {
        // Starts in the empty state. The observers switch to content only when a non-empty list
        // arrives; type 0 switches at once in initData.
        requireView().findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
        // 判断当前用户角色
        if (AppManager.mUserType == RoleEnum.WORKER.role) {
            mViewModel.getWorkerInfo()
        } else {
            mViewModel.getEmployerInfo()
        }
        initData()

        // The label chips are laid out in a 4-column grid.
        requireView().findViewById<RecyclerView>(R.id.top_rv).initGridLayoutManager(4).setAdapter(mWorkerTypeAdapter)
        mWorkerTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as LabelBean
            // The toggled state is read before all chips are cleared. This keeps the selection
            // single, and tapping the selected chip again deselects it.
            val isSelect = !data.isSelect
            adapter.data.forEach {
                (it as LabelBean).isSelect = false
            }
            data.isSelect = isSelect
            adapter.notifyDataSetChanged()
            // Tapping the current label again clears the filter to null, which reloads groups for
            // all labels.
            mLabelId = if (mLabelId == data.labelId) null else data.labelId
            val userId = ChatManager.loginUser?.toLong() ?: 0L
            mViewModel.getLabelOfGroups(mContext, DataManager.location.area_code, userId, mLabelId, requireView().findViewById(R.id.lay_refresh))
        }
        requireView().findViewById<RecyclerView>(R.id.center_rv).initLinearLayoutManager().setAdapter(mAdapter)
        requireView().findViewById<RecyclerView>(R.id.bottom_rv).initLinearLayoutManager().setAdapter(mRecommendAdapter)
    }

    private fun initData() {
        when (mType) {
            0 -> {
                // 我创建的
                requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                requireView().findViewById<ConstraintLayout>(R.id.lay_create).visibility = View.VISIBLE
                mViewModel.getMyCreateGroups(mContext, requireView().findViewById(R.id.lay_refresh))
            }

            1 -> {
                // 我加入的
                val userId = ChatManager.loginUser
                // Without a logged-in user, the joined-groups list is not requested at all.
                if (userId.isNullOrEmpty()) {
                    return
                }
                mViewModel.getMyCommunityGroups(mContext, userId.toLong(), requireView().findViewById(R.id.lay_refresh))
            }

            2 -> {
                // 附近的社群
                RxPermissions(this).request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                    .subscribe { hasPermission ->
                        if (hasPermission) {
                            LocationManager.startLocation(mContext) { location ->
                                val userId = ChatManager.loginUser?.toLong() ?: 0L
                                val latitude = location.latitude
                                val longitude = location.longitude
                                mViewModel.getCommunityGroups(
                                    mContext,
                                    userId,
                                    latitude,
                                    longitude,
                                    requireView().findViewById(R.id.lay_refresh)
                                )
                            }
                        }
                    }
            }

            3 -> {
                // 按标签
                requireView().findViewById<RecyclerView>(R.id.top_rv).visibility = View.VISIBLE
                val userId = ChatManager.loginUser?.toLong() ?: 0L
                mViewModel.getLabelOfGroups(
                    mContext,
                    DataManager.location.area_code,
                    userId,
                    mLabelId,
                    requireView().findViewById(R.id.lay_refresh)
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps within 500 ms of the previous one are ignored, so the create screen does not open
        // twice.
        if (v?.isFastClick(500) == true) {
            return
        }
        when (v?.id) {
            R.id.lay_create -> {
                ARouter.getInstance().build("/chat/communitySetting").navigation()
            }
        }
    }

    private val mAdapter: CommunityListAdapter by lazy { CommunityListAdapter() }
    private val mRecommendAdapter: CommunityListAdapter by lazy { CommunityListAdapter() }
    private val mWorkerTypeAdapter: WorkerTypeListAdapter by lazy { WorkerTypeListAdapter() }

    private fun showJoinGroup(data: GroupChatListBean) {
        JoinGroupPopupWindow(mContext, object : JoinGroupPopupWindow.OnJoinGroupListener {
            override fun onJoinGroupListener() {
                // This requires a logged-in user; a null loginUser throws here. A missing groupId
                // is sent as an empty string.
                mViewModel.joinGroup(mContext, data.groupId ?: "", ChatManager.loginUser!!.toLong())
                // This marks the next join result as one this fragment started, so the observer
                // reacts to it.
                mJoinType = 1
            }
        }).setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .showPopupWindow()
    }

    private fun showGroupPayWindow(data: JoinGroupBean) {
        // The fee is passed to the window as text.
        GroupPayPopupWindow(mContext, data.groupChargeFee.toString(), object : GroupPayPopupWindow.OnPayBtnListener {
            override fun onPayBtnListener() {
                ARouter.getInstance().build("/base/pay")
                    .withInt("type", 1)
                    .withString("groupId", data.groupId)
                    .navigation()
            }
        }).setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            ).setBackgroundColor(color("#4d000000"))
            .showPopupWindow()
    }

    private fun showProblemWindow(data: JoinGroupBean) {
        // groupQ is asserted non-null, so this is reached only for groups whose question is set.
        CustomDialog.Builder(mContext)
            .setContent(data.groupQ!!)
            .setContentTextSize(16)
            .setContentBold(true)
            .setContentTextColor(mContext.color(R.color.color_1f))
            .setContentGravity(Gravity.CENTER)
            .setBottomLeftStyle(1)
            .setBottomLeftContent("是")
            .setBottomLeftTextSize(16)
            .setBottomLeftTexBold(true)
            .setBottomLeftOnClickListener { v, dialog ->
                dialog.dismiss()
                // "是" sends true as the answer and "否" sends false. The dialog cannot be dismissed
                // any other way.
                mViewModel.joinGroup(mContext, data.groupId ?: "", ChatManager.loginUser!!.toLong(), true)
            }
            .setBottomRightContent("否")
            .setBottomRightTextSize(16)
            .setBottomRightTexBold(true)
            .setBottomRightOnClickListener { v, dialog ->
                dialog.dismiss()
                mViewModel.joinGroup(mContext, data.groupId ?: "", ChatManager.loginUser!!.toLong(), false)
            }.setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build().show()
    }


    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {
            override fun onConversation(bean: ChatConversationMessageBean) {
                super.onConversation(bean)
            }

            override fun onNoReadCountChange(noReadCount: Int) {
                super.onNoReadCountChange(noReadCount)
                // Unread counts are part of each row, so the whole main list is redrawn.
                mAdapter.notifyDataSetChanged()
            }

            override fun onConversationChange() {
                super.onConversationChange()
            }

            override fun onNoReadCountChange(noReadCount: Int, singleNoReadCount: Int) {
                super.onNoReadCountChange(noReadCount, singleNoReadCount)
            }
        }
    }

    /**
     * 对数据进行排序，将已加入的群放到前面
     */
    private fun sortGroups(groups: MutableList<GroupChatListBean>?): MutableList<GroupChatListBean> {
        // A new list is returned, so the adapter never holds the caller's list.
        val newGroups = mutableListOf<GroupChatListBean>()
        // Lists of 0 or 1 items need no sorting; a null input yields an empty list.
        if (!groups.isNullOrEmpty() && groups.size > 1) {
            // This sorts the passed list in place. False sorts before true, so joined groups come
            // first, and sortBy is stable, so each part keeps the server order.
            groups.sortBy { !it.isIn }
        }
        newGroups.addAll(groups ?: mutableListOf())
        return newGroups
    }

}
