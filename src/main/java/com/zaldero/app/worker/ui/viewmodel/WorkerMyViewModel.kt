package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.res.WorkerSecurityDeposityBean
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.bean.MyInfoBean
import com.zaldero.app.worker.bean.SecurityDeposityProgressBean
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.bean.WorkerLiveCollectBean

/**
 * Holds one LiveData per request on the worker's own screen. The success callbacks assign
 * `.value`, which LiveData only allows on the main thread, so they must run there.
 */
class WorkerMyViewModel: BaseViewModel() {
    var mGetWorkerInfo: MutableLiveData<MyInfoBean> = MutableLiveData()
    var mSecurityDeposity: MutableLiveData<WorkerSecurityDeposityBean> = MutableLiveData()
    var mSecurityDeposityProgress: MutableLiveData<List<SecurityDeposityProgressBean>> = MutableLiveData()
    var mCollectLiveRoom: MutableLiveData<Boolean> = MutableLiveData()
    var mLiveCollect: MutableLiveData<WorkerLiveCollectBean> = MutableLiveData()
    var myBanners = MutableLiveData<List<HomeBannerBean>>()
    var mRecommendVideo = MutableLiveData<List<ForumVideoListBean>>()
    var mSkills = MutableLiveData<SkillBean>()
    var mSaveSkills = MutableLiveData<Boolean>()
    var mReviseLike = MutableLiveData<List<Int>>()
    var mBingAgent = MutableLiveData<Boolean>()
    var mAgentInfo = MutableLiveData<AgentInfoBean>()
    var mTeamButtonStatus = MutableLiveData<Int>()

    fun getWorkerInfo(context: Context) {
        launch(workerInfoRequest(), workerInfoError(context),{ workerInfoResponse -> mGetWorkerInfo.value = workerInfoResponse })
    }

    fun getSecurityDeposit(context: Context, refresh: SwipeRefreshLayout? = null) {
        // The same optional refresh view goes to both the error and the done handler.
        launch(securityDepositRequest(), securityDepositError(refresh, this, context), securityDepositDone(refresh, this))
    }

    fun getSecurityDepositProgress(context: Context, depositId: String) {
        launchLoadingDialog(context, depositProgressRequest(depositId), depositProgressError(context),{ progressResponse -> mSecurityDeposityProgress.value = progressResponse })
    }

    fun getLiveCollect(context: Context, pageNum: Int, pageSize: Int, refresh: SwipeRefreshLayout? = null) {
        // The spinner stops only after the page has been posted. With no refresh view passed (the
        // default), nothing is stopped.
        launch(liveCollectRequest(pageNum, pageSize), liveCollectError(refresh, this, context), {response -> mLiveCollect.value = response; refresh?.setRefreshing(false) })
    }

    fun collectLiveRoom(context: Context, liveId: Long, status: Int) {
        launchLoadingDialog(context, collectLiveRoomRequest(liveId, status), collectLiveRoomError(context),{ statusResponse -> mCollectLiveRoom.value = statusResponse })
    }

    fun getMyBanner(seat: String, useRange: String) {
        launch(myBannerRequest(seat, useRange), myBannerError(),{ banners ->
            myBanners.value = banners
        })
    }

    fun getRecommendVideo() {
        launch(recommendVideoRequest(), recommendVideoError(),{ videos ->
            mRecommendVideo.value = videos
        })
    }

    /**
     * Both branches post to mSkills, so observers cannot tell a silent reload from one shown with
     * a loading dialog.
     */
    fun getSkills(context: Context, isShowLoading: Boolean = true) {
        if (isShowLoading) {
            launchLoadingDialog(context, skillsRequest(), skillsError(context),{ skills ->
                this.mSkills.value = skills
            })
        } else {
            launch(skillsRequestQuiet(), skillsErrorQuiet(),{ skills ->
                this.mSkills.value = skills
            })
        }
    }

    fun saveSkills(context: Context, list: List<SkillBean.Item>) {
        // This class only ever posts true here; a failed save leaves mSaveSkills unchanged.
        launchLoadingDialog(context, saveSkillsRequest(list), saveSkillsError(context),{ mSaveSkills.value = true })
    }

    fun reviseLikeState(context: Context, bbsId: Long, bbsType: Int, praiseStatus: Int, position: Int) {
        // praiseStatus and position go both into the request and into the result handler, together
        // with this view model.
        launchLoadingDialog(context, reviseLikeRequest(bbsId, bbsType, praiseStatus), reviseLikeError(context), reviseLikeResult(praiseStatus, position, this))
    }

    fun getAgentInfo(context: Context, phone: String) {
        launchLoadingDialog(context, agentInfoRequest(phone), agentInfoError(context),{ response -> mAgentInfo.value = response })
    }

    fun workerBindAgent(context: Context, phone: String) {
        // As with saveSkills, only true is posted, and only on success.
        launchLoadingDialog(context, workerBindAgentRequest(phone), workerBindAgentError(context),{ mBingAgent.value = true })
    }

    fun getTeamButtonStatus(context: Context) {
        // Posts null when the response or its auditStatus is null, so observers of
        // mTeamButtonStatus must accept null.
        launch(teamButtonStatusRequest(), teamButtonStatusError(context),{ response -> mTeamButtonStatus.value = response?.auditStatus })
    }
}
