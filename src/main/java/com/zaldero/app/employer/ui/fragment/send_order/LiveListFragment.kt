/*
 * Shows a list of live rooms, a horizontal strip of recommended rooms and a banner, all fed by
 * LiveListViewModel. init requests the list and the banner, and initListener registers observers
 * that rebuild adapters on each emission and a pull-to-refresh that repeats both requests. A click
 * on a list item or a recommended room logs an analytics event and opens the live room screen by
 * route with its id. The recommended strip is a filtered copy of the same list emission.
 */
package com.zaldero.app.employer.ui.fragment.send_order

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.order.LiveListBean
import com.zaldero.app.employer.ui.adapter.order.EmployerLiveListAdapter
import com.zaldero.app.employer.ui.adapter.order.LiveBannerAdapter
import com.zaldero.app.employer.bean.order.LiveBannerBean
import com.zaldero.app.employer.ui.adapter.order.LiveRecommendAdapter
import com.zaldero.app.employer.ui.viewmodel.LiveListViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zaldero.app.employer.R

class LiveListFragment : BaseFragment() {

    companion object {
        /**
         * Stores the status under the "status" argument key so it is kept on fragment re-creation.
         */
        fun getInstance(status: Int): LiveListFragment {
            val fragment = LiveListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mViewModel: LiveListViewModel by lazy { createViewModel(LiveListViewModel::class.java) }

    private var mAdapter: EmployerLiveListAdapter? = null
    private var mBannerAdapter: LiveBannerAdapter? = null
    private var mAvatarAdapter: LiveRecommendAdapter? = null
    /**
     * Remembers which Banner view already has this fragment's lifecycle observer, so later banner
     * emissions don't register it again.
     */
    private var mObservedBanner: Banner<LiveBannerBean, LiveBannerAdapter>? = null

    override fun getContentView(): Int {
        return R.layout.fragment_employer_live_list
    }

    override fun initListener() {
        // Each non-null emission replaces both adapters; a null emission is treated as a load
        // failure.
        mViewModel.mLiveList.observe(this) {
            if (it != null) {
                mAdapter = EmployerLiveListAdapter(it.list?.toMutableList())
                mAdapter!!.setOnItemClickListener{ adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                    val data = adapter.data[position] as LiveListBean.ListBean
                    // Type 30 logs the "talkingGossip" event; any other type, e.g. 20, logs
                    // "editLiveorder".
                    if (data.liveType == 30) {
                        UmengPushMobUtil.submitMob("talkingGossip", "roomList")
                    } else {
                        UmengPushMobUtil.submitMob("editLiveorder", "roomList")
                    }
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", data.id)
                        .navigation()
                }
                // The adapter is set on whatever the run block returns, i.e. the result of the
                // chained layout setup calls.
                requireView().findViewById<RecyclerView>(R.id.rv_live_list).run {
                    initLinearLayoutManager()
                        .setNestedScrollingEnabled()
                }.adapter = mAdapter
                // Only rooms with liveStatus 1 and liveType other than 20 are recommended, e.g.
                // status 1 type 30 is kept, status 1 type 20 is dropped.
                val listRecommend = ArrayList<LiveListBean.ListBean>()
                it.list?.forEach { listBean ->
                    if (listBean.liveStatus == 1 && listBean.liveType != 20) {
                        listRecommend.add(listBean)
                    }
                }
                mAvatarAdapter = LiveRecommendAdapter(listRecommend)
                requireView().findViewById<RecyclerView>(R.id.rv_live_head).run {
                    initLinearLayoutManager(RecyclerView.HORIZONTAL)
                        .setNestedScrollingEnabled()
                }.adapter = mAvatarAdapter
                // Positions index listRecommend, the same list handed to the adapter, so they
                // match the filtered entries rather than the full list.
                mAvatarAdapter?.setOnItemClickListener{ _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                    if (listRecommend[position].liveType == 30) {
                        UmengPushMobUtil.submitMob("talkingGossip", "headImage")
                    } else {
                        UmengPushMobUtil.submitMob("editLiveorder", "headImage")
                    }
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", listRecommend[position].id)
                        .navigation()
                }
                requireView().findViewById<EmptyLayout>(R.id.empty_layout)
                    .showContent()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.empty_layout)
                    .showNetWorkError()
            }
        }

        mViewModel.mLiveBanner.observe(this) {
            mBannerAdapter = LiveBannerAdapter(it.toMutableList())
            val banner = requireView().findViewById<Banner<LiveBannerBean, LiveBannerAdapter>>(R.id.banner_live)
            // Identity check: if the view was recreated, the new Banner instance gets the
            // observer.
            if (mObservedBanner !== banner) {
                banner.addBannerLifecycleObserver(this)
                mObservedBanner = banner
            }
            banner
                .setAdapter(mBannerAdapter)
                .setIndicator(CircleIndicator(context))
                .start()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.ll_refresh)
            .setOnRefreshListener {
                // Same request as init (page 1, size 1000), but it also passes the refresh layout,
                // which the initial load does not.
                mViewModel.getLiveList(
                    mContext,
                    DataManager.getLocation().area_code,
                    1,
                    1000,
                    view?.findViewById<SwipeRefreshLayout>(R.id.ll_refresh)
                )
                mViewModel.getLiveBanner("2", "2")
            }
    }

    /**
     * Starts the initial loads; rendering happens in the observers set up in initListener.
     */
    override fun init() {
        mViewModel.getLiveList(mContext, DataManager.getLocation().area_code, 1, 1000)
        mViewModel.getLiveBanner("2", "2")
    }

}
