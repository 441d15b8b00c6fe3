package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.res.SecurityDeposityBean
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
            fetchEmployerInfo()
        },
            employerInfoFailure(context), {
                mGetEmployerInfo.value = it
            })
    }

    fun getSecurityDeposit(context: Context, refresh: SwipeRefreshLayout? = null) {
        launch({
            fetchSecurityDeposit()
        },
            loadSecurityDeposit(refresh, this, context)
        ) { list ->
            finishSecurityDeposit(refresh, this@EmployerMyViewModel)
        }

    }

    fun getSecurityDepositProgress(context: Context, depositId: String) {
        launchLoadingDialog(context, {
            fetchSecurityDepositProgress(depositId)
        },
            securityDepositProgressFailure(context), {
                mSecurityDeposityProgress.value = it
            })
    }

    fun getLiveCollect(
        context: Context,
        pageNum: Int, pageSize: Int, refresh: SwipeRefreshLayout? = null
    ) {
        launch({
            fetchLiveCollect(pageNum, pageSize)
        },
            loadLiveCollect(refresh, this, context), {
                mLiveCollect.value = it
                // The refresh indicator is cleared after the page is posted. When refresh is null,
                // nothing is cleared here.
                refresh?.setRefreshing(false)
            })
    }

    fun collectLiveRoom(context: Context, liveId: Long, status: Int) {
        launchLoadingDialog(context, {
            fetchCollectLiveRoom(liveId, status)
        },
            collectLiveRoomFailure(context), {
                // This is only ever set to true, and only on success. Failures go to
                // collectLiveRoomFailure, so observers never see false from this call.
                mCollectLiveRoom.value = true
            })
    }

    fun getMyBanners(seat: String, useRange: String) {
        launch({
            fetchMyBanners(seat, useRange)
        },
            myBannersFailure(), {
                mMyBanners.value = it
            })
    }

    var mRecommendVideo = MutableLiveData<MutableList<ForumVideoListBean>>()
    fun getRecommendVideo() {
        launch({
            fetchRecommendVideo()
        },
            recommendVideoFailure(), {
                mRecommendVideo.value = it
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
            fetchReviseLike(bbsId, bbsType, praiseStatus)
        },
            reviseLikeFailure(context), {
                // Observers read this as a pair: index 0 is the new praise status, index 1 is the
                // list position. For example, status 1 on item 3 posts [1, 3].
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
            bindAgentFailure(context), {
                // As with collecting, true is the only value posted. A failed bind never updates
                // mBindAgent.
                mBindAgent.value = true
            })
    }

    var mAgentInfo = MutableLiveData<AgentInfoBean>()
    fun getAgentInfo(context: Context, phone: String) {
        launchLoadingDialog(context, {
            fetchAgentInfo(phone)
        },
            agentInfoFailure(context), {
                mAgentInfo.value = it
            })
    }

    /**
     * 获取团队审核状态
     */
    var mTeamButtonStatus = MutableLiveData<Int>()
    fun getTeamButtonStatus(context: Context) {
        launch({
            fetchTeamAuditStatus()
        }, teamAuditStatusFailure(context), {
            // A null result posts null rather than skipping, so observers of mTeamButtonStatus
            // must handle a null status.
            mTeamButtonStatus.value = it?.auditStatus
        })
    }
}
