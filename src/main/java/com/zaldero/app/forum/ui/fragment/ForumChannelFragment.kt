/*
 * Builds a forum channel page with three parts: a banner, a "today's new" video strip and a
 * channel list. Each part is filled by its own LiveData on ForumEntranceViewModel, and its
 * observer shows or hides that part. Three show flags are then combined into one empty or content
 * state. A praise tap stores the tapped row; when the praise result arrives, that row's count and
 * status are flipped in place. The banner and channels load in init and on pull-to-refresh, and
 * videos load on every resume and on refresh.
 */
package com.zaldero.app.forum.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumChannelListBean
import com.zaldero.app.forum.ui.adapter.ForumChannelBannerAdapter
import com.zaldero.app.forum.ui.adapter.ForumChannelListAdapter
import com.zaldero.app.forum.ui.adapter.ForumVideoAdapter
import com.zaldero.app.forum.ui.viewmodel.ForumEntranceViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.Serializable

class ForumChannelFragment : BaseFragment() {
    private var mBannerAdapter = ForumChannelBannerAdapter(mutableListOf())
    private val mVideoAdapter by lazy { ForumVideoAdapter() } // 今日上新
    private val mChannelListAdapter by lazy { ForumChannelListAdapter() } // 频道列表
    private val mViewModel: ForumEntranceViewModel by lazy { createViewModel(ForumEntranceViewModel::class.java) }
    private val mMultiState by lazy { XEGMultiState() }
    var isShowBanner = false
    var isShowVideo = false
    var isShowChannel = false
    /**
     * Position and bean of the most recent praise tap; the mChangePraise observer updates only
     * this item, so a later tap replaces what the next result applies to.
     */
    var mVideoPosition = 0
    var mVideoItemData = ForumVideoListBean()

    override fun getContentView(): Int {
        return R.layout.fragment_forum_channel
    }

    override fun init() {
        initBanner()
        initVideoView()
        initChannelList()
        // The scroll view is bound as the content of the multi-state layout and shows loading
        // until one observer calls showAllView.
        mMultiState.bindMultiSate(view?.findViewById<View>(R.id.scrollview), null)
        mMultiState.showLoadingState()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Videos are fetched again each time the fragment resumes, not in init, and the refresh
        // layout is handed to the view model with the request.
        mViewModel.getTodayVideoList(mContext, view?.findViewById<SwipeRefreshLayout>(R.id.lay_refresh)!!)
    }

    // 根据是否展示显示对应状态布局
    private fun showAllView() {
        // The empty state appears only when all three flags are false, and they start false. For
        // example, no banner, no videos and three channels still shows the content.
        if (!(isShowBanner || isShowVideo || isShowChannel)) {
            mMultiState.showCommonState(true, "暂无数据")
        } else {
            mMultiState.showCommonState(false)
        }
    }

    // 获取列表数据
    private fun requestData() {
        mViewModel.getChannelBanner(mContext)
        mViewModel.getChannelList(mContext)
    }

    private fun initBanner() {
        view?.findViewById<Banner<*, *>>(R.id.banner_channel)!!
            .addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter)
            .setIndicator(CircleIndicator(context))
            .setIndicatorSelectedColor(resources.getColor(R.color.white))
            .setIndicatorNormalColor(Color.parseColor("#B3ffffff"))
            .start()
    }

    private fun initVideoView() {
        view?.findViewById<RecyclerView>(R.id.ry_video)!!
            .addItemDecoration(6.toDp(), 0.toDp(), 6.toDp(), 8.toDp())
            .setAdapter(mVideoAdapter)

        // The play screen gets the whole current video list plus the tapped index, so it can start
        // from that video within the list.
        mVideoAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance()
                .build("/forum/ShortVideoPlayActivity")
                .withInt("forum_video_index", position) // 当前视频在视频列表的索引
                .withSerializable("forum_video_data", adapter.data as Serializable) // 视频列表数据
                .navigation()
        }

        mVideoAdapter.addChildClickViewIds(R.id.iv_fabulous)
        mVideoAdapter.setOnItemChildClickListener { adapter, _, position ->
            mVideoPosition = position
            mVideoItemData = adapter.getItem(position) as ForumVideoListBean

            // A praised item sends -1 to withdraw the praise and an unpraised one sends +1; the
            // third argument is 1 in both cases.
            if (mVideoItemData.praiseStatus) {
                mViewModel.changePraiseStatus(mContext, mVideoItemData.id, 1, -1)
            } else {
                mViewModel.changePraiseStatus(mContext, mVideoItemData.id, 1, 1)
            }
        }
    }

    private fun initChannelList() {
        view?.findViewById<com.zaldero.app.base.widget.RecyclerView>(R.id.ry_channel_list)!!
            .setNestedScrollingEnabled(false)
        view?.findViewById<com.zaldero.app.base.widget.RecyclerView>(R.id.ry_channel_list)!!
            .setAdapter(mChannelListAdapter)

        mChannelListAdapter.setOnItemClickListener { adapter, view: View, position: Int ->
            val bean = adapter.getItem(position) as ForumChannelListBean
            ARouter.getInstance().build("/base/web")
                .withString("title", bean.title)
                .withString("url", bean.url)
                .navigation()
        }
    }

    override fun initListener() {
        mViewModel.mChannelBanner.observe(this, Observer {
            // An empty banner list hides the banner and leaves the adapter's old data untouched;
            // otherwise the new list replaces it.
            if (it.size == 0) {
                view?.findViewById<Banner<*, *>>(R.id.banner_channel)!!
                    .visibility = View.GONE
                isShowBanner = false
            } else {
                isShowBanner = true
                view?.findViewById<Banner<*, *>>(R.id.banner_channel)!!
                    .visibility = View.VISIBLE
                mBannerAdapter.setDatas(it)
            }
            showAllView()
        })

        mViewModel.mForumTodayVideoData.observe(this, Observer {
            // With no videos, the placeholder view is shown and the "today's new" header row is
            // hidden together with its content flag.
            if (it.size == 0) {
                view?.findViewById<View>(R.id.view_empty)!!
                    .visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_today_new)!!
                    .visibility = View.GONE
                isShowVideo = false
            } else {
                view?.findViewById<View>(R.id.view_empty)!!
                    .visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_today_new)!!
                    .visibility = View.VISIBLE
                isShowVideo = true
                mVideoAdapter.setList(it)
            }
            showAllView()
        })

        mViewModel.mChangePraise.observe(this, Observer {
            // The count is moved against the current status before the status is flipped. Praised
            // with 10 becomes 9 and unpraised; unpraised with 10 becomes 11 and praised. The
            // emitted value itself is not read.
            var number = mVideoItemData.praiseSum
            if (mVideoItemData.praiseStatus) {
                number--
                mVideoItemData.praiseSum = number
            } else {
                number++
                mVideoItemData.praiseSum = number
            }
            mVideoItemData.praiseStatus = !mVideoItemData.praiseStatus
            // Only the tapped row is rebound, because the bean was changed in place inside the
            // adapter's list.
            mVideoAdapter.notifyItemChanged(mVideoPosition)
        })

        mViewModel.mForumChannelData.observe(this, Observer {
            // An empty channel list only clears the flag; the adapter keeps whatever list it last
            // had.
            if (it.size == 0) {
                isShowChannel = false
            } else {
                isShowChannel = true
                mChannelListAdapter.setList(it)
            }
            showAllView()
        })

        // Pull-to-refresh reloads all three sources: the videos here, then the banner and channels
        // through requestData.
        view?.findViewById<SwipeRefreshLayout>(R.id.lay_refresh)!!.setOnRefreshListener {
            mViewModel.getTodayVideoList(mContext, view?.findViewById<SwipeRefreshLayout>(R.id.lay_refresh)!!)
            // 获取列表
            requestData()
        }

        // Tapping the "today's new" header row opens the forum entrance page.
        view?.findViewById<LinearLayout>(R.id.ll_today_new)!!.setOnClickListener {
            // 跳转到论坛入口页
            ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        }
    }
}
