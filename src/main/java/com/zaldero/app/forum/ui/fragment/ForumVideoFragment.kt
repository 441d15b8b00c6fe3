/*
 * Shows forum videos in a two-column staggered grid, loaded page by page using the id of the last
 * item received as the cursor. The first load, pull-to-refresh and bus events of type 1 or 3 reset
 * the cursor to "0", so the response replaces the list. Load-more sends the current cursor, so the
 * response is appended. A praise tap stores its position and item in fields, and the praise
 * observer later toggles that stored item. Bus updates with new counts patch the matching item in
 * place.
 */
package com.zaldero.app.forum.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.ForumEventBean
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.forum.R
import com.zaldero.app.forum.ui.adapter.ForumVideoAdapter
import com.zaldero.app.forum.ui.viewmodel.ForumEntranceViewModel
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumVideoFragment : BaseFragment() {

    private val mViewModel by lazy {
        createViewModel(ForumEntranceViewModel::class.java)
    }
    private val mMultiState by lazy {
        XEGMultiState()
    }
    private val mVideoAdapter by lazy {
        ForumVideoAdapter()
    }

    /**
     * Paging cursor: "0" asks for the first page; after each non-empty response it holds the id of
     * the last item.
     */
    var mLastId = "0"
    /**
     * This field and mItemData are written by the praise-button click and read by the
     * mChangePraise observer, so only the most recent tap is tracked when a response arrives.
     */
    var mPosition = 0
    var mItemData: ForumVideoListBean = ForumVideoListBean()


    override fun getContentView() = R.layout.fragment_forum_video

    override fun initListener() {
        mViewModel.mForumVideoLiveData.observe(this) {
            // The cursor still holds the value sent with the request, so "0" here means the
            // response is for the first page.
            if ("0" == mLastId) {
                mVideoAdapter.setList(it)
            } else {
                mVideoAdapter.addData(it)
            }
            // The empty message shows only when the first page is empty; an empty later page keeps
            // the existing items and hides the state view.
            if ("0" == mLastId && it.size == 0) {
                "暂无视频".let { value -> mMultiState.showCommonState(true, value) }
            } else {
                mMultiState.showCommonState(false)
            }
            // On an empty page the cursor is not advanced, so another load-more repeats the same
            // id.
            if (it.size > 0) {
                mLastId = it.last().id
            }
        }

        mViewModel.mChangePraise.observe(this) {
            // Example: praiseStatus true with praiseSum 5 becomes 4 and false; false with 5
            // becomes 6 and true.
            mItemData.praiseSum = if (mItemData.praiseStatus) { //当前点赞状态
                mItemData.praiseSum - 1
            } else {
                mItemData.praiseSum + 1
            }
            mItemData.praiseStatus = !mItemData.praiseStatus
            mVideoAdapter.notifyItemChanged(mPosition)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            requestData()
        }
    }

    override fun init() {
        initVideoList()
        mMultiState.run {
            // Binds the state view to the list and shows loading until the first response arrives.
            bindMultiSate(requireView().findViewById<View>(R.id.rv_order), null)
            showLoadingState()
        }
        requestData()
    }

    /**
     * A null skipId falls back to "0", which starts from the first page.
     */
    private fun requestData(skipId: String? = "0") {
        mLastId = skipId ?: "0"
        mViewModel.getVideoPlazaInfo(mContext, mVideoAdapter, requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh), mLastId)
    }

    private fun initVideoList() {
        val stagGridLayout = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rv_order).layoutManager = stagGridLayout
        requireView().findViewById<RecyclerView>(R.id.rv_order).addItemDecoration(6.toDp(), 6.toDp(), 6.toDp(), 6.toDp()).adapter = mVideoAdapter
        mVideoAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        mVideoAdapter.loadMoreModule.setOnLoadMoreListener {
            requestData(mLastId)
        }
        mVideoAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            // Sends the whole adapter list plus the tapped index. The cast requires the list's
            // runtime type to implement Serializable.
            ARouter.getInstance().build("/forum/ShortVideoPlayActivity").withInt("forum_video_index", position).withSerializable("forum_video_data", adapter.data as Serializable).navigation()
        }

        mVideoAdapter.addChildClickViewIds(R.id.iv_fabulous)
        mVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPosition = position
            mItemData = adapter.getItem(position) as ForumVideoListBean
            // The last argument is -1 to remove a praise and 1 to add one; the count changes only
            // when mChangePraise fires.
            if (mItemData.praiseStatus) { //点过赞了-取消点赞
                mViewModel.changePraiseStatus(mContext, mItemData.id, 1, -1)
            } else {
                mViewModel.changePraiseStatus(mContext, mItemData.id, 1, 1)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ForumEventbusBean) {
        when (bean.eventType) {
            1 -> {
                // Scrolls to the top before reloading the first page.
                requireView().findViewById<RecyclerView>(R.id.rv_order).scrollToPosition(0)
                requestData()
            }
            3 -> { //刷新数据
                requestData()
            }
            else -> {}
        }
    }

    override fun isOpenEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.FORUM_DATA_UPDATE -> { //局部数据更新
                val itemBean = eventBean.any as ForumEventBean
                var tmpBean: ForumVideoListBean? = null
                var position = -1
                // The loop does not stop at a match, so if an id occurs twice the last matching
                // index and item are used.
                mVideoAdapter.data.forEachIndexed { index, any ->
                    run {
                        if (itemBean.bbsId == any.id) {
                            position = index
                            tmpBean = any
                        }
                    }
                }
                // If no item matches bbsId, tmpBean stays null and nothing is updated or redrawn.
                tmpBean?.apply {
                    this.praiseSum = itemBean.praiseSum
                    this.praiseStatus = itemBean.praiseStatus
                    this.commentsSum = itemBean.commentsSum
                    mVideoAdapter.notifyItemChanged(position)
                }
            }
            else -> {}
        }
    }

}
