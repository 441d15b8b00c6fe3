/*
 * Shows a user's short videos in a two-column staggered grid, with the data source chosen by the
 * "status" argument (1 for the user's works, 2 for liked videos) and the "role" argument (employer
 * or not). init sets up the list and requests the first page. The LiveData observers registered in
 * initListener append each returned page, stop paging after a short page and switch the empty
 * view. A like tap stores the row position in a field before calling the view model, and the
 * matching revise observer later reads that field to patch or remove the row. A ForumEventbusBean
 * with eventType 3 clears the list and reloads it.
 */
package com.zaldero.app.base.ui.fragment.dialog

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.util.NumberFormatUtils
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.EmptyLayout
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomepageVideoFragment : BaseFragment() {

    /**
     * Defaults to -1 when the argument is missing. Any value other than 1 or 2 makes requestData
     * and the load-more listener do nothing, and every observer ignore its data.
     */
    private val mStatus: Int by lazy { arguments?.getInt("status", -1) ?: -1 }
    /**
     * Turned into a Long for every request, falling back to 0 when null. It is also compared with
     * the signed-in user's id to decide whether an unlike removes the row.
     */
    private val mUserId: String? by lazy { NumberFormatUtils.strToNum(arguments?.getString("userId")) }
    private val mRole: String? by lazy { arguments?.getString("role") }

    /**
     * Row index of the last like tap in status 2, read by the mReviseLike observer once the change
     * is confirmed.
     */
    private var mLikeListPosition = 0
    /**
     * +1 or -1 from the last like tap in status 1, added to praiseSum when mReviseMineLike reports
     * success.
     */
    private var mLikeType = 0
    /**
     * Row index of the last like tap in status 1, read by the mReviseMineLike observer.
     */
    private var mMineListPosition = 0
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    private val mAdapter: HomepageVideoAdapter by lazy { HomepageVideoAdapter(arrayListOf()) }

    override fun getContentView() = R.layout.fragment_homepage_video

    override fun initListener() {
        // All four list observers share this logic. The first page replaces the list through
        // setList and later pages are appended, so the adapter must be empty before a reload.
        mViewModel.mEmployerLike.observe(this) {
            if (mStatus == 2 && it != null) {
                if (mAdapter.data.size == 0) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                // Pages are requested 10 at a time. A page of 7 items calls loadMoreEnd and stops
                // further requests, while a full page of 10 calls loadMoreComplete so the next
                // scroll can load again.
                if (it.size < 10) {
                    mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Checked after the merge, so an empty later page still shows content when earlier
                // pages exist.
                if (mAdapter.data.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showEmpty("暂无喜欢")
                } else {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
            }
        }
        // Same handling for the non-employer liked-video source, also accepted only in status 2.
        mViewModel.mWorkerLike.observe(this) {
            if (mStatus == 2 && it != null) {
                if (mAdapter.data.size == 0) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                if (it.size < 10) {
                    mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                if (mAdapter.data.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showEmpty("暂无喜欢")
                } else {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
            }
        }

        // Works lists are accepted only in status 1 and use their own empty-state text.
        mViewModel.mForumVideoList.observe(this) {
            if (mStatus == 1 && it != null) {
                if (mAdapter.data.size == 0) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                if (it.size < 10) {
                    mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                if (mAdapter.data.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showEmpty("暂无作品")
                } else {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
            }
        }
        mViewModel.mWorkerForumVideoList.observe(this) {
            if (mStatus == 1 && it != null) {
                if (mAdapter.data.size == 0) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                if (it.size < 10) {
                    mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                if (mAdapter.data.isNullOrEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showEmpty("暂无作品")
                } else {
                    requireView().findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
            }
        }
        // Flips the liked flag on the stored row and adds the stored delta. For example, tapping
        // an unliked row with praiseSum 5 gives collect 1, so the row becomes liked with 6.
        mViewModel.mReviseMineLike.observe(this) {
            if (it == true && mStatus == 1) {
                mAdapter.data[mMineListPosition].praiseStatus = !mAdapter.data[mMineListPosition].praiseStatus
                mAdapter.data[mMineListPosition].praiseSum += mLikeType
                mAdapter.notifyDataSetChanged()
            }
        }
        // On the signed-in user's own profile, an unlike drops the row from the liked list and
        // shows the empty view if nothing remains. On other profiles only the flag flips and
        // praiseSum is left unchanged.
        mViewModel.mReviseLike.observe(this) {
            if (it == true && mStatus == 2) {
                if (mUserId == AppManager.mUser?.userInfo?.id) {
                    mAdapter.removeAt(mLikeListPosition)
                    if (mAdapter.data.size == 0) {
                        requireView().findViewById<EmptyLayout>(R.id.ll_empty).showEmpty("暂无喜欢")
                    }
                } else {
                    mAdapter.data[mLikeListPosition].praiseStatus = !mAdapter.data[mLikeListPosition].praiseStatus
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

        // Later pages pass the likeId of the last loaded item as the cursor (the third argument),
        // where requestData passes 0. The last argument is 2 for employers and 1 otherwise,
        // matching requestData.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            when (mStatus) {
                1 -> {
                    if (mRole == RoleEnum.EMPLOYER.role) {
                        mViewModel.getMineVideo(
                            1,
                            10,
                            mAdapter.data.last().likeId!!.toInt(),
                            2,
                            mUserId?.toLong() ?: 0,
                            2
                        )
                    } else {
                        mViewModel.getWorkerMineVideo(
                            1,
                            10,
                            mAdapter.data.last().likeId!!.toInt(),
                            2,
                            mUserId?.toLong() ?: 0,
                            1
                        )
                    }

                }
                2 -> {
                    if (mRole == RoleEnum.EMPLOYER.role) {
                        mViewModel.getEmployerLikeVideo(
                            1,
                            10,
                            mAdapter.data.last().likeId!!.toInt(),
                            2,
                            mUserId?.toLong() ?: 0,
                            2
                        )
                    } else {
                        mViewModel.getWorkerLikeVideo(
                            1,
                            10,
                            mAdapter.data.last().likeId!!.toInt(),
                            2,
                            mUserId?.toLong() ?: 0,
                            1
                        )
                    }
                }
            }
        }
    }

    override fun init() {
        requireView().findViewById<CustomRecyclerView>(R.id.rv_video)
            .setEnabled(false)
        requireView().findViewById<CustomRecyclerView>(R.id.rv_video).recyclerView
            .layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<CustomRecyclerView>(R.id.rv_video).recyclerView
            .addItemDecoration(6.toDp(), 0, 6.toDp(), 8.toDp())
            .adapter = mAdapter
        // Stops load-more when the first page does not fill the screen, and asks for the next page
        // when three items remain before the end.
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        mAdapter.loadMoreModule.preLoadNumber = 3

        initAdapterListener()
        requestData()
    }

    /**
     * Requests the first page with cursor 0. Employers call the employer endpoints with a final
     * argument of 2; all other roles call the worker endpoints with 1.
     */
    private fun requestData() {
        when (mStatus) {
            1 -> {
                if (mRole == RoleEnum.EMPLOYER.role) {
                    mViewModel.getMineVideo(1, 10, 0, 2, mUserId?.toLong() ?: 0, 2)
                } else {
                    mViewModel.getWorkerMineVideo(1, 10, 0, 2, mUserId?.toLong() ?: 0, 1)
                }
            }
            2 -> {
                if (mRole == RoleEnum.EMPLOYER.role) {
                    mViewModel.getEmployerLikeVideo(1, 10, 0, 2, mUserId?.toLong() ?: 0, 2)
                } else {
                    mViewModel.getWorkerLikeVideo(1, 10, 0, 2, mUserId?.toLong() ?: 0, 1)
                }
            }
        }
    }

    private fun initAdapterListener() {
        // Opens the player through ARouter with the tapped position and the adapter's whole
        // current list, so the index refers to that list.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            ARouter.getInstance()
                .build("/forum/ShortVideoPlayActivity")
                .withInt("forum_video_index", position)
                .withSerializable("forum_video_data", adapter.data as Serializable?)
                .navigation()
        }

        mAdapter.addChildClickViewIds(R.id.iv_like)
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            when (mStatus) {
                //作品点赞
                1 -> {
                    val homepageVideo = mAdapter.data[position]
                    // A liked row sends -1 (unlike) and an unliked row sends 1.
                    val collect = if (homepageVideo.praiseStatus) -1 else 1
                    // Stored before the request so the result observer knows which row to update.
                    mMineListPosition = position
                    mViewModel.reviseMineLikeState(mContext, homepageVideo.id, homepageVideo.bbsType, collect)
                    // Kept for the mReviseMineLike observer, which adds it to praiseSum.
                    mLikeType = collect
                }
                //喜欢点赞
                2 -> {
                    val homepageVideo = adapter.data[position] as ForumVideoListBean
                    val collect = if (homepageVideo.praiseStatus) -1 else 1
                    // Only the position is stored here, because the liked-list observer never
                    // changes praiseSum.
                    mLikeListPosition = position
                    mViewModel.reviseLikeState(mContext, homepageVideo.id, homepageVideo.bbsType, collect)
                }
            }
        }
    }

    /**
     * Delivered on the main thread. The data is cleared without a notify, so the next first page
     * goes through setList and replaces the stale rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ForumEventbusBean) {
        if (mStatus == 1 || mStatus == 2) {
            if (bean.eventType == 3) {
                mAdapter.data.clear()
                requestData()
            }
        }
    }

    /**
     * Opts this fragment into EventBus handling, which onEvent relies on.
     */
    override fun isOpenEventBus() = true

    companion object {

        /**
         * Builds the fragment with its arguments. status should be 1 or 2, and role is compared
         * with RoleEnum.EMPLOYER.role to choose the endpoints.
         */
        fun getInstance(status: Int, userId: String, role: String): HomepageVideoFragment {
            return HomepageVideoFragment().apply {
                val bundle = Bundle()
                bundle.putInt("status", status)
                bundle.putString("userId", userId)
                bundle.putString("role", role)
                arguments = bundle
            }
        }
    }
}
