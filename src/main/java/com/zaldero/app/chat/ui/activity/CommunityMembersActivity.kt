/*
 * Shows a group chat's member list with a row of member-type filters above it, and lets an admin
 * message or remove members. init reads the admin flag and group id from the intent, sets up both
 * lists, then asks CommunityViewModel for members; the results come back through the LiveData
 * observers set in initListener. The isFirstType and isFirstList flags make the type list and the
 * full member list be taken only once, until a removal resets them for a refresh. mMembersJob
 * holds the running fetch so a new filter choice can cancel it.
 */
package com.zaldero.app.chat.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.showToast
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommunityMembersBean
import com.zaldero.app.chat.ui.adapter.ChatMembersAdapter
import com.zaldero.app.chat.ui.adapter.ChatMembersTypeAdapter
import com.zaldero.app.chat.ui.viewmodel.CommunityViewModel
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_chat_community_members.*
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群聊成员列表
 */
class CommunityMembersActivity : BaseFloatActivity() {
    override fun getContentView(): Int = R.layout.activity_chat_community_members

    private val mMembersTypeAdapter by lazy {
        ChatMembersTypeAdapter()
    }
    private val mMembersAdapter by lazy {
        // The lazy delegate reads mIsAdmin when the adapter is first used, so the flag must be set
        // from the intent before that.
        ChatMembersAdapter(mIsAdmin)
    }
    private var mMembersJob: Job?= null

    var mIsAdmin = false

    var mGroupId = ""

    /**
     * Holds the first member list received after a load or refresh, not the filtered ones; the
     * search screen gets this list.
     */
    var mAllMembersDatas: List<CommunityMembersBean.MembersItemBean> = mutableListOf()

    var isFirstType = true
    var isFirstList = true

    private val mViewModel by lazy {
        createViewModel(CommunityViewModel::class.java)
    }

    override fun initListener() {

        mViewModel.mGroupMembersType.observe(this){
            if (isFirstType) {
                // The first type starts selected, matching the unfiltered fetch that init starts.
                it[0].isSelect = true
                mMembersTypeAdapter.setList(it)
                isFirstType = false
            }
        }

        mViewModel.mGroupMembersDatas.observe(this){
            if (isFirstList) {
                // Only the first emission is kept, so picking a filter later changes what is shown
                // but not this full list.
                mAllMembersDatas = it
                isFirstList = false
                if (mIsAdmin) {
                    var id = AppManager.mUser?.userInfo?.id
                    // The admin list holds members whose userId equals the current user's id.
                    // This is an exact match, and "0" is used when no user is logged in.
                    mMembersAdapter.setMAdminList(
                        mAllMembersDatas.filter { t ->
                            t.userId == (id?: "0")
                        }.toMutableList()
                    )
                }
            }
            // Every emission replaces the shown rows, including results for a chosen member type.
            mMembersAdapter.setList(it)
        }

        mViewModel.mKickPeopleResult.observe(this){
            if(it) kickMembersSucces()
        }

        actionbar.setOnBackClickListener {
            finish()
        }

        ll_intent_search.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                .build("/chat/membersSearch")
                .withBoolean("isAdmin", mIsAdmin)
                .withString("groupId", mGroupId)
                .withSerializable("allDatas", mAllMembersDatas as Serializable)
                .navigation()
        }

    }

    override fun init() {
        mIsAdmin = intent.getBooleanExtra("isAdmin", false)
        // A missing or empty extra gives an empty group id, never null.
        mGroupId = if(intent.getStringExtra("groupId").isNullOrEmpty()) "" else intent.getStringExtra("groupId")!!
        initTypeList()
        initMembersList()
        mMembersJob = mViewModel.getGroupMembersList(this,mGroupId)
    }

    private fun initTypeList() {
        ry_type.adapter = mMembersTypeAdapter
        mMembersTypeAdapter.setOnItemClickListener { adapter, view, position ->
            var bean = adapter.data[position] as CommunityMembersBean.MembersTypeItemBean
            // Tapping the already selected type does nothing, so the same list is not fetched
            // again.
            if (bean.isSelect) return@setOnItemClickListener
            adapter.data.forEach {
                (it as CommunityMembersBean.MembersTypeItemBean).isSelect = false
            }
            bean.isSelect = true
            adapter.notifyDataSetChanged()
            // Cancels the earlier fetch so its result cannot land after the newly chosen type's
            // list and replace it.
            mMembersJob?.cancel()
            mMembersJob = mViewModel.getGroupMembersList(this, mGroupId, bean.labelId)
        }
    }

    private fun initMembersList() {
        ry_members_list.adapter = mMembersAdapter
        if (mIsAdmin) {
            ll_intent_search.visibility = View.VISIBLE
            //管理员编辑状态
            mMembersAdapter.addChildClickViewIds(R.id.iv_message, R.id.tv_delete)
            // Child clicks are only wired for admins; other users get the list without message or
            // delete actions.
            mMembersAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.isFastClick()) return@setOnItemChildClickListener
                var bean = adapter.data[position] as CommunityMembersBean.MembersItemBean
                // The check runs before both actions, so an admin can neither message nor remove
                // their own entry.
                if (ChatManager.loginUser == bean.imId) {
                    showToast("不能与自己聊天")
                    return@setOnItemChildClickListener
                }
                if (view.id == R.id.iv_message) {
                    ARouter.getInstance().build("/chat/chatParent")
                        .withString("userId",bean.imId)
                        .withString("name",bean.nickname)
                        .navigation()
                }
                if (view.id == R.id.tv_delete) {
                    mViewModel.kickGroupMembers(mActivity, mGroupId, bean.imId)
                }
            }
        }
    }

    private fun kickMembersSucces() {
        // Resetting both flags makes the next results replace the type list, reselect its first
        // entry and rebuild the full and admin lists.
        isFirstType = true
        isFirstList = true
        // Fetches with no label, so the list shows all members again after a removal.
        mViewModel.getGroupMembersList(this, mGroupId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // A removal reported by event refreshes the list in the same way as a removal made
            // here.
            EventBean.Type.CHAT_GROUP_MEMBERS_KICK -> {
                kickMembersSucces()
            }
            else -> {}
        }
    }

    override fun isOpenEventBus(): Boolean =true
}
