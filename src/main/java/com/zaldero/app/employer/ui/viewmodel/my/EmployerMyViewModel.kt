/*
 * Drives an employer's personal page: each public method starts a request through the base class's
 * launch or launchLoadingDialog helper and publishes the result to its own LiveData field. In each
 * call, the first block performs the request. The second block handles failure: most methods show
 * the error value's first component as a toast when it is not null. The third block receives the
 * successful result. No field is shared between methods, so calls can run in any order.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.HomeBannerBean
import com.zaldero.app.employer.bean.SecurityDeposityProgressBean
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean

class EmployerMyViewModel: BaseViewModel() {
    var mGetEmployerInfo = MutableLiveData<EmployerInfoBean>()
    var mSecurityDeposity = MutableLiveData<MutableList<SecurityDeposityBean>>()
    var mSecurityDeposityProgress = MutableLiveData<List<SecurityDeposityProgressBean>>()
    var mCollectLiveRoom = MutableLiveData<Boolean>()
    var mLiveCollect = MutableLiveData<EmployerLiveCollectBean>()
    val mMyBanners = MutableLiveData<MutableList<HomeBannerBean>>()

    fun getEmployerInfo(context: Context) {
        launch({
            getEmployerInfoRequest()
        },
            { it.first?.let { s -> context.showCustomToast(s) } }, {
                mGetEmployerInfo.value = it
            })
    }

    /**
     * When the request fails, the refresh spinner is stopped, the message is shown and null is
     * posted. When it succeeds, the list goes to getSecurityDepositSuccess together with this view
     * model. orEmpty turns a null list into an empty one, so that helper never gets null.
     */
    fun getSecurityDeposit(context: Context, refresh: SwipeRefreshLayout? = null) {
        launch({
            getSecurityDepositRequest()
        },
            {
                refresh?.setRefreshing(false)
                it.first?.let { s -> context.showCustomToast(s) }
                // Observers of mSecurityDeposity must accept null, which signals a failed load.
                mSecurityDeposity.value = null
            }
        ) { list ->
            getSecurityDepositSuccess(refresh, this@EmployerMyViewModel, list.orEmpty())
        }

    }

    fun getSecurityDepositProgress(context: Context, depositId: String) {
        launchLoadingDialog(context, {
            getSecurityDepositProgressRequest(depositId)
        },
            { it.first?.let { s -> context.showCustomToast(s) } }, {
                mSecurityDeposityProgress.value = it
            })
    }

    /**
     * pageNum and pageSize are passed to the request unchanged. On success the page is posted
     * before the spinner stops. On failure null is posted, just as in getSecurityDeposit.
     */
    fun getLiveCollect(
        context: Context,
        pageNum: Int, pageSize: Int, refresh: SwipeRefreshLayout? = null
    ) {
        launch({
            getLiveCollectRequest(pageNum, pageSize)
        },
            {
                it.first?.let { s -> context.showCustomToast(s) }
                refresh?.isRefreshing = false
                mLiveCollect.value = null
            }, {
                mLiveCollect.value = it
                refresh?.setRefreshing(false)
            })
    }

    /**
     * Only true is ever posted, and only on success. The value carries neither liveId nor status,
     * so the observer has to remember which room and state it asked for.
     */
    fun collectLiveRoom(context: Context, liveId: Long, status: Int) {
        launchLoadingDialog(context, {
            collectLiveRoomRequest(liveId, status)
        },
            { it.first?.let { s -> context.showCustomToast(s) } }, {
                mCollectLiveRoom.value = true
            })
    }

    fun getMyBanners(seat: String, useRange: String) {
        launch({
            getMyBannersRequest(seat, useRange)
        },
            { }, {
                mMyBanners.value = it.toMutableList()
            })
    }

    var mRecommendVideo = MutableLiveData<MutableList<ForumVideoListBean>>()
    fun getRecommendVideo() {
        launch({
            getRecommendVideoRequest()
        },
            { }, {
                // A null result is posted as null rather than as an empty list.
                mRecommendVideo.value = it?.toMutableList()
            })

    }

    var mReviseLike = MutableLiveData<MutableList<Int>>()
    fun reviseLikeState(
        context: Context,
        bbsId: String,
        bbsType: Int,
        praiseStatus: Int,
        position: Int
    ) {
        launchLoadingDialog(context, {
            // The request object is built with the three arguments and then invoked with ().
            ReviseLikeStateRequest(bbsId, bbsType, praiseStatus)()
        },
            { it.first?.let { s -> context.showCustomToast(s) } }, {
                // The posted list echoes the caller's arguments rather than server data: index 0
                // is praiseStatus and index 1 is position. For example, praiseStatus 1 at position
                // 3 gives [1, 3].
                val list = mutableListOf<Int>()
                list.add(praiseStatus)
                list.add(position)
                mReviseLike.value = list
            })

    }

    var mBindAgent = MutableLiveData<Boolean>()
    fun bindAgent(context: Context, phone: String) {
        launchLoadingDialog(context, {
            bindAgentRequest(phone)
        },
            { it.first?.let { s -> context.showCustomToast(s) } }, {
                mBindAgent.value = true
            })
    }

    var mAgentInfo = MutableLiveData<AgentInfoBean>()
    fun getAgentInfo(context: Context, phone: String) {
        launchLoadingDialog(context, {
            getAgentInfoRequest(phone)
        },
            { it.first?.let { s -> context.showCustomToast(s) } }, {
                mAgentInfo.value = it
            })
    }

    /**
     * 获取团队审核状态
     */
    var mTeamButtonStatus = MutableLiveData<Int>()
    fun getTeamButtonStatus(context: Context) {
        launch({
            getTeamButtonStatusRequest()
        }, { it.first?.let { s -> context.showCustomToast(s) } }, {
            // The posted value is null when the result or its auditStatus is null.
            mTeamButtonStatus.value = it?.auditStatus
        })
    }
}
