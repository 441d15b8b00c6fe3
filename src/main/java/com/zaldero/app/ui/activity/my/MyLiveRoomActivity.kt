/*
 * Shows the user's live rooms in a pull-to-refresh list and opens a room when a row is tapped.
 * init sets the adapter's diff rules and click handler, attaches the adapter to the inner
 * RecyclerView, then requests the list from the view model. Pull-to-refresh repeats that same
 * request. Results arrive through the observed mLiveRoomList, and each non-null list is diffed
 * into the adapter so only changed rows are redrawn.
 */
package com.zaldero.app.ui.activity.my

import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.bean.LiveRoomBean
import com.zaldero.app.ui.adapter.MyLiveRoomAdapter
import com.zaldero.app.ui.viewmodel.MyLiveRoomViewModel
import com.lanlavio.app.R

/**
 * 我的直播间
 */
class MyLiveRoomActivity : BaseFloatActivity() {
    private val mViewModel by lazy { createViewModel(MyLiveRoomViewModel::class.java) }
    private val mAdapter by lazy { MyLiveRoomAdapter() }

    override fun getContentView(): Int {
        return R.layout.activity_my_live_room
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }

        findViewById<CustomRecyclerView>(R.id.custom_rv).setOnRefreshListener {
            mViewModel.getLiveRoomList(mContext, findViewById(R.id.custom_rv))
        }

        // A null emission is ignored, so the adapter keeps showing the rows it already has.
        mViewModel.mLiveRoomList.observe(this) {
            it?.let {
                // A new mutable list is built from the result, so the adapter does not hold the
                // view model's list object.
                mAdapter.setDiffNewData(it.toMutableList())
            }
        }
    }

    override fun init() {
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<LiveRoomBean>() {
            // Rows are matched by id only, so a room whose details change keeps its row and is
            // rebound rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: LiveRoomBean, newItem: LiveRoomBean) = oldItem.id == newItem.id

            // Only the fields compared here count; a change to any other field of LiveRoomBean
            // does not cause the row to be rebound.
            override fun areContentsTheSame(oldItem: LiveRoomBean, newItem: LiveRoomBean) =
                oldItem.liveLabel == newItem.liveLabel &&
                        oldItem.roomName == newItem.roomName &&
                        oldItem.isOfficial == newItem.isOfficial &&
                        oldItem.cover == newItem.cover &&
                        oldItem.hostName == newItem.hostName &&
                        oldItem.hostAvatar == newItem.hostAvatar &&
                        oldItem.liveStatus == newItem.liveStatus &&
                        oldItem.orderNumber == newItem.orderNumber &&
                        oldItem.userNumber == newItem.userNumber

        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            (adapter.data[position] as LiveRoomBean).run {
                // The tapped room's id is passed to the live route under the key "liveRoomId".
                ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId", id)
                    .navigation()
            }
        }

        findViewById<CustomRecyclerView>(R.id.custom_rv).recyclerView.initLinearLayoutManager().adapter = mAdapter

        // First load when the screen starts; later loads come only from pull-to-refresh.
        mViewModel.getLiveRoomList(mContext, findViewById(R.id.custom_rv))
    }
}
