/*
 * Searches a member list handed over by intent, matching nicknames as the user types, and for
 * admins lets each result be messaged or kicked from the group. init reads the admin flag and the
 * full list, then binds the adapter; the text watcher calls searchData on every non-empty change.
 * A kick stores the target's imId in mImId before asking CommunityViewModel, and when
 * mKickPeopleResult reports true, the entries with that imId are dropped from both the full list
 * and the adapter and a kick event is posted on EventBus.
 */
package com.zaldero.app.chat.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.showSoftInput
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommunityMembersBean
import com.zaldero.app.chat.ui.adapter.ChatMembersAdapter
import com.zaldero.app.chat.ui.viewmodel.CommunityViewModel
import kotlinx.android.synthetic.main.activity_chat_community_members_search.*
import org.greenrobot.eventbus.EventBus

class CommunityMembersSearchActivity : BaseFloatActivity() {

    var mIsAdmin = false

     var mAllMembersDatas: MutableList<CommunityMembersBean.MembersItemBean> = mutableListOf()

    /**
     * Built on first access, so it reads mIsAdmin at that moment; init sets the flag before
     * initMembersList first touches the adapter.
     */
    private val mMembersAdapter: ChatMembersAdapter by lazy { ChatMembersAdapter(mIsAdmin) }

     var mImId: String = ""

    private val mViewModel: CommunityViewModel by lazy {
        createViewModel(CommunityViewModel::class.java)
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun getContentView(): Int {
        return R.layout.activity_chat_community_members_search
    }

    override fun initListener() {
        mViewModel.mKickPeopleResult.observe(this) {
            if (it) {
                // Matches against mImId, the member whose kick was last requested, and posts one
                // kick event for each removed entry.
                val chooseMemberList = mAllMembersDatas.filter { it.imId == mImId }
                chooseMemberList.forEach {
                    mAllMembersDatas.remove(it)
                    mMembersAdapter.remove(it)
                    EventBus.getDefault().post(EventBean(EventBean.Type.CHAT_GROUP_MEMBERS_KICK))
                }
            }
        }
        tv_cancel.setOnClickListener {
            finish()
        }
        et_members_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (s.isNotEmpty()) {
                        iv_delete_edit.visibility = View.VISIBLE
                        searchData(s.toString())
                    } else {
                        iv_delete_edit.visibility = View.INVISIBLE
                        ll_empty.showContent()
                    }
                }
            }
        })
        iv_delete_edit.setOnClickListener {
            et_members_search.setText("")
        }
    }

    override fun init() {
        et_members_search.postDelayed({ et_members_search.showSoftInput() }, 200)
        mIsAdmin = intent.getBooleanExtra("isAdmin", false)
        // The caller must pass the full list as a serializable "allDatas" extra; if it is missing,
        // this cast of null to a non-null list throws.
        mAllMembersDatas = intent.getSerializableExtra("allDatas") as MutableList<CommunityMembersBean.MembersItemBean>
        initMembersList()
    }
    private fun initMembersList(){
        ry_members_search_list.adapter = mMembersAdapter
        // Only admins get child click handling; for others the list shows results with no actions.
        if (mIsAdmin) {
            mMembersAdapter.addChildClickViewIds(R.id.iv_message, R.id.tv_delete)
            //消息item子view item点击
            mMembersAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.isFastClick()) return@setOnItemChildClickListener
                //获取该触摸item的position对应的数据
                val item = adapter.data[position] as CommunityMembersBean.MembersItemBean
                when (view.id) {
                    R.id.iv_message -> {
                        ARouter.getInstance().build("/chat/chatParent").withString("userId", item.imId).withString("name", item.nickname).navigation()
                    }
                    R.id.tv_delete -> {
                        // Remembered here so the kick result observer knows which member to
                        // remove; only one pending kick is tracked, and a later tap overwrites it.
                        mImId = item.imId
                        mViewModel.kickGroupMembers(mActivity,intent.getStringExtra("groupId"), item.imId)
                    }
                }
            }
        }
    }
    private fun searchData(seaechImgId: String) {
        val filter: MutableList<CommunityMembersBean.MembersItemBean> = mutableListOf()
        mAllMembersDatas.forEach {
            // Case-sensitive substring match, so "an" finds "Jane" but not "Ann".
            if (it.nickname.contains(seaechImgId)) {
                filter.add(it)
            }
        }
        // On no match this returns before setList, so the adapter keeps its previous results
        // behind the empty view.
        if (filter.isEmpty()) {
            ll_empty.showEmpty("暂无搜索结果")
            return
        } else {
            ll_empty.showContent()
        }
        mMembersAdapter.setList(filter)
    }
}
