/*
 * Lists the workers for the group named in the groupId extra. ChatViewModel.getWorkers fetches
 * them into its mWorkers LiveData on start and again on each pull-to-refresh. The observer copies
 * every result into the list the adapter holds, switches between the empty and content states, and
 * puts the count in the title. isOwner is read once and handed to the adapter when it is built.
 */
package com.zaldero.app.chat.ui.activity

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatWorkerBean
import com.zaldero.app.chat.ui.adapter.WorkerListAdapter
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel

/**
 * 成单工人列表
 */
class WorkerListActivity : BaseFloatActivity() {

    /**
     * A missing extra becomes an empty string, which is still passed to getWorkers.
     */
    private val mGroupId: String by lazy { intent.getStringExtra("groupId") ?: "" }
    private val isOwner: Boolean by lazy { intent.getBooleanExtra("isOwner", false) }

    private val mWorkers: ArrayList<ChatWorkerBean> = arrayListOf()
    private val mAdapter: WorkerListAdapter by lazy { WorkerListAdapter(mContext, isOwner, mWorkers) }

    private val mViewModel: ChatViewModel by lazy { createViewModel(ChatViewModel::class.java) }

    override fun getContentView(): Int = R.layout.activity_chat_worker_list

    override fun initListener() {
        mViewModel.mWorkers.observe(this) {
            mWorkers.clear()
            // A null emission is treated as an empty list, so the empty state and the plain title
            // are shown.
            mWorkers.addAll(it ?: arrayListOf())
            // The same adapter is assigned again on every result, which makes the RecyclerView
            // rebind all rows in place of a change notification.
            findViewById<CustomRecyclerView>(R.id.rv_content).recyclerView.adapter = mAdapter
            if (mWorkers.isEmpty()) {
                findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
            } else {
                findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            }
            // For example, 3 workers give the title "成单工人(3)", while none gives "成单工人" with no
            // count.
            val titleSuffix = if (mWorkers.isEmpty()) {
                ""
            } else {
                "(${mWorkers.size})"
            }
            findViewById<ActionBar>(R.id.actionbar).setTitle("成单工人$titleSuffix")
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
        findViewById<CustomRecyclerView>(R.id.rv_content).setOnRefreshListener {
            mViewModel.getWorkers(findViewById(R.id.ll_empty), mGroupId)
        }
    }

    override fun init() {
        mViewModel.getWorkers(findViewById(R.id.ll_empty), mGroupId)
    }

}
