/*
 * Shows a drawer with two lists of live rooms: recommended rooms and a queue that holds either
 * worker lines or employer orders. The room id from the fragment arguments is copied onto the view
 * model in init. refresh asks the view model to load both lists, and the LiveData observers set up
 * in initListener fill the adapters and switch the empty-state views. Tapping a row passes that
 * room's id to the callback given to setSkipLiveRoomListener, except that a queue row for the
 * current room only shows a toast.
 */
package com.zaldero.app.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.RecommedLiveRoomBean
import com.zaldero.app.live.ui.adapter.RecommendLiveRoomAdapter
import com.zaldero.app.live.ui.viewmodel.DrawerViewModel

class DrawerFragment : BaseFragment() {


    private val mViewModel: DrawerViewModel by lazy {
        createViewModel(DrawerViewModel::class.java)
    }

    private val mRecommendAdapter: RecommendLiveRoomAdapter by lazy {
        RecommendLiveRoomAdapter()
    }
    private val mQueueAdapter: RecommendLiveRoomAdapter by lazy {
        RecommendLiveRoomAdapter(true)
    }
    /**
     * Receives the id of the room to switch to; it stays null until setSkipLiveRoomListener is
     * called, so taps before then do nothing.
     */
    private var mListener: ((String) -> Unit)? = null

    companion object {
        /**
         * The "liveRoomId" key must match the key read back in init.
         */
        fun newInstance(liveId: String): DrawerFragment {
            val fragment = DrawerFragment()
            val bundle = Bundle().apply {
                putString("liveRoomId", liveId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView() = R.layout.fragment_drawer_layout

    override fun initListener() {
        mViewModel.mRecommendLiveRoom.observe(this) {
            it?.run {
                mRecommendAdapter.setList(this)
                // The shared tv_no_data view is hidden once any list has items, and nothing here
                // shows it again; an empty list only hides its own group.
                if (this.count() > 0) {
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility =
                        View.GONE
                    requireView().findViewById<Group>(R.id.group_live_room).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<Group>(R.id.group_live_room).visibility =
                        View.GONE
                }
            }
        }
        mViewModel.mWorkerLines.observe(this) {
            it?.run {
                // The worker-lines and employer-orders observers both write to mQueueAdapter, so
                // the adapter shows whichever list was emitted last; the role check below only
                // decides visibility.
                mQueueAdapter.setList(this)
                if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                    if (this.count() > 0) {
                        requireView().findViewById<TextView>(R.id.tv_no_data).visibility =
                            View.GONE
                        requireView().findViewById<Group>(R.id.group_queue).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<Group>(R.id.group_queue).visibility =
                            View.GONE
                    }
                }
            }
        }
        mViewModel.mEmployerOrders.observe(this) {
            it?.run {
                mQueueAdapter.setList(this)
                if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    if (this.count() > 0) {
                        requireView().findViewById<TextView>(R.id.tv_no_data).visibility =
                            View.GONE
                        requireView().findViewById<Group>(R.id.group_queue).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<Group>(R.id.group_queue).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

    override fun init() {
        // A missing argument becomes an empty string rather than null, so the same-room check
        // below never compares against null.
        mViewModel.mRoomId = arguments?.getString("liveRoomId").orEmpty()
        mQueueAdapter.setOnItemClickListener { adapter, view, position ->
            if (!view.isFastClick()) {
                val bean = adapter.data[position] as RecommedLiveRoomBean
                // A tap on the room the user is already in shows a toast and does not invoke the
                // callback.
                if (mViewModel.mRoomId == bean.id) {
                    showLiveToast("您正在直播间中")
                    return@setOnItemClickListener
                }
                mListener?.invoke(bean.id)
            }
        }
        mRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            if (!view.isFastClick()) {
                // Recommended rows skip the same-room check and always forward the id.
                val bean = adapter.data[position] as RecommedLiveRoomBean
                mListener?.invoke(bean.id)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_queue).initLinearLayoutManager()
            .setAdapter(mQueueAdapter)
        requireView().findViewById<RecyclerView>(R.id.rv_live_room).initLinearLayoutManager()
            .setAdapter(mRecommendAdapter)
    }

    /**
     * Results do not come back from these calls; they arrive through the LiveData observed in
     * initListener.
     */
    fun refresh() {
        mViewModel.getLiveRoom(mContext)
        mViewModel.getMyOrdersOrMyLineUp(mContext)
    }

    fun setSkipLiveRoomListener(function: (String) -> Unit) {
        this.mListener = function
    }
}
