/*
 * Fetches forum data through ForumRepository and publishes each result on its own LiveData for the
 * screens to observe. Every request goes through the BaseViewModel launch helpers as a request
 * block, an error block and a success block, and each error block shows the message as a toast
 * when one is present. The two paged lists also take the caller's adapter and refresh layout and
 * set their load-more and refreshing states directly. The user role is read once, when the view
 * model is created.
 */
package com.zaldero.app.forum.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.forum.bean.ForumChannelBannerBean
import com.zaldero.app.forum.bean.ForumChannelListBean
import com.zaldero.app.forum.ui.adapter.ForumSquareAdapter
import com.zaldero.app.forum.ui.adapter.ForumVideoAdapter
import com.zaldero.app.forum.ui.repository.ForumRepository

class ForumEntranceViewModel : BaseViewModel() {

    /**
     * Role string sent with most requests; falls back to the worker role when AppManager holds
     * none.
     */
    var mUserType: String = AppManager.mUserType ?: RoleEnum.WORKER.role

    /**
     * 1 for worker, 2 for any other role; computed once from mUserType at construction, so later
     * changes to mUserType do not update it.
     */
    var mUserTypeInt: Int = if (RoleEnum.WORKER.role == mUserType) 1 else 2

    //短视频列表
    var mForumVideoLiveData = MutableLiveData<List<ForumVideoListBean>>()

    //论坛频道banner
    var mChannelBanner = MutableLiveData<List<ForumChannelBannerBean>>()

    //论坛今日视频
    var mForumTodayVideoData = MutableLiveData<List<ForumVideoListBean>>()

    //论坛频道
    var mForumChannelData = MutableLiveData<List<ForumChannelListBean>>()

    //论社区列表图
    var mForumSquareData = MutableLiveData<List<ForumVideoListBean>>()

    //点赞状态改变
    var mChangePraise = MutableLiveData<Int>()

    /**
     * 获取首页信息
     */
    fun getVideoPlazaInfo(context: Context, adapter: ForumVideoAdapter, refreshLayout: SwipeRefreshLayout, skipId: String) {
        // The second argument 1 selects the short-video list; getSquareInfo calls the same
        // repository method with 2.
        launch({ ForumRepository.getVideoPlazaInfo(mUserType, 1, skipId) }, { errMsg ->
            adapter.loadMoreModule.loadMoreFail()
            refreshLayout.isRefreshing = false
            errMsg.first?.let {
                context.showCustomToast(it)
            }
        }, {
            refreshLayout.isRefreshing = false
            mForumVideoLiveData.value = it
            // Exactly 10 items keeps load-more open; fewer, more or null ends paging.
            if (it != null && it.size == 10) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
        })
    }

    /**
     * 获取社区频道banner
     */
    fun getChannelBanner(context: Context) {
        // Sends "4" and the numeric role as text, e.g. "1" for a worker.
        launch({ ForumRepository.getChannelBanner("4", mUserTypeInt.toString()) }, { errMsg ->
            errMsg.first?.let {
                context.showCustomToast(it)
            }
        }, {
            mChannelBanner.value = it
        })
    }

    /**
     * 获取今日特推
     */
    fun getTodayVideoList(context: Context, refreshLayout: SwipeRefreshLayout) {
        launch({ ForumRepository.getTodayVideoList(mUserType, 1, 2) }, { errMsg ->
            refreshLayout.isRefreshing = false
            // On failure the list becomes empty instead of keeping its old value, so observers
            // still receive an update.
            mForumTodayVideoData.value = ArrayList()
            errMsg.first?.let {
                context.showCustomToast(it)
            }
        }, {
            refreshLayout.isRefreshing = false
            mForumTodayVideoData.value = it
        })
    }

    /**
     * 获取社区频道列表
     */
    fun getChannelList(context: Context) {
        // Reads AppManager directly instead of mUserType, so a null role gives 2 here while
        // mUserType would fall back to worker.
        val type = if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2
        // Page 1, 30 channels; only the inner list is published, or null when the response is
        // null.
        launch({ ForumRepository.getChannelList(1, 30, type) }, { errMsg ->
            errMsg.first?.let {
                context.showCustomToast(it)
            }
        }, {
            mForumChannelData.value = it?.list
        })
    }

    /**
     * 获取社区列表
     */
    fun getSquareInfo(context: Context, adapter: ForumSquareAdapter, refreshLayout: SwipeRefreshLayout, skipId: String) {
        launch({ ForumRepository.getVideoPlazaInfo(mUserType, 2, skipId) }, { errMsg ->
            adapter.loadMoreModule.loadMoreFail()
            refreshLayout.isRefreshing = false
            errMsg.first?.let {
                context.showCustomToast(it)
            }
        }, {
            refreshLayout.isRefreshing = false
            mForumSquareData.value = it
            // A null result counts as 0 items and ends paging.
            if ((it?.size ?: 0) < 10) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        })

    }

    /**
     * 社区或视频点赞状态改变
     */
    fun changePraiseStatus(context: Context, bbsId: String, bbsType: Int, praiseStatus: Int) {
        launchLoadingDialog(context, { ForumRepository.changePraiseStatus(mUserType, bbsId, bbsType, praiseStatus) }, { errMsg ->
            errMsg.first?.let { context.showCustomToast(it) }
        }, {
            // Publishes 1 as a change signal; the new praise status is not carried.
            mChangePraise.value = 1
        })
    }
}
