/*
 * Exposes the worker profile screen's data to the UI as LiveData. Each public method starts one
 * request through the base class's launch or launchLoadingDialog helpers and writes the result
 * into its own MutableLiveData field, so callers observe the fields instead of receiving return
 * values. Each helper gets three lambdas: the request, a failure handler that toasts the pair's
 * first element through the given Context when it is non-null, and a success handler that sets the
 * field. Some calls pass an empty failure handler, so their errors stay silent.
 */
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
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.worker.ui.repository.WorkerMyRepository

class WorkerMyViewModel: BaseViewModel() {
    /**
     * Only getWorkerInfo writes this field.
     */
    var mGetWorkerInfo: MutableLiveData<MyInfoBean> = MutableLiveData()
    /**
     * Set to null when the request fails, so observers must handle null as well as a result.
     */
    var mSecurityDeposity: MutableLiveData<WorkerSecurityDeposityBean> = MutableLiveData()
    var mSecurityDeposityProgress: MutableLiveData<List<SecurityDeposityProgressBean>> = MutableLiveData()
    var mCollectLiveRoom: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Like mSecurityDeposity, this is cleared to null on failure.
     */
    var mLiveCollect: MutableLiveData<WorkerLiveCollectBean> = MutableLiveData()
    var myBanners = MutableLiveData<List<HomeBannerBean>>()
    var mRecommendVideo = MutableLiveData<List<ForumVideoListBean>>()
    var mSkills = MutableLiveData<SkillBean>()
    var mSaveSkills = MutableLiveData<Boolean>()
    var mReviseLike = MutableLiveData<List<Int>>()
    var mBingAgent = MutableLiveData<Boolean>()
    var mAgentInfo = MutableLiveData<AgentInfoBean>()
    /**
     * Holds only auditStatus from the team audit response, not the whole response.
     */
    var mTeamButtonStatus = MutableLiveData<Int>()

    fun getWorkerInfo(context: Context) {
        launch({ requestWorkerInfo() }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ workerInfoResponse -> mGetWorkerInfo.value = workerInfoResponse })
    }

    /**
     * The optional refresh spinner is stopped in both handlers, so a pull-to-refresh stops
     * spinning on success and on failure.
     */
    fun getSecurityDeposit(context: Context, refresh: SwipeRefreshLayout? = null) {
        launch({ WorkerMyRepository.getSecurityDeposit() }, {
            refresh?.setRefreshing(false)
            it.first?.let { msg -> context.showCustomToast(msg) }
            mSecurityDeposity.value = null
        }, {
            refresh?.setRefreshing(false)
            mSecurityDeposity.value = it
        })
    }

    fun getSecurityDepositProgress(context: Context, depositId: String) {
        launchLoadingDialog(context, { WorkerMyRepository.getSecurityDepositProgress(depositId) }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ progressResponse -> mSecurityDeposityProgress.value = progressResponse })
    }

    /**
     * pageNum and pageSize are passed to the request unchanged; this method keeps no paging state
     * of its own.
     */
    fun getLiveCollect(context: Context, pageNum: Int, pageSize: Int, refresh: SwipeRefreshLayout? = null) {
        launch({ getLiveCollectCall(pageNum, pageSize) }, {
            it.first?.let { msg -> context.showCustomToast(msg) }
            refresh?.setRefreshing(false)
            mLiveCollect.value = null
        }, {response -> mLiveCollect.value = response; refresh?.setRefreshing(false) })
    }

    fun collectLiveRoom(context: Context, liveId: Long, status: Int) {
        launchLoadingDialog(context, { collectLiveRoomCall(liveId, status) }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ statusResponse -> mCollectLiveRoom.value = statusResponse })
    }

    /**
     * The failure handler is empty, so no toast is shown and myBanners keeps its previous value.
     */
    fun getMyBanner(seat: String, useRange: String) {
        launch({ getMyBannerCall(seat, useRange) }, {},{ banners ->
            myBanners.value = banners
        })
    }

    fun getRecommendVideo() {
        launch({ getRecommendVideoCall() }, {},{ videos ->
            mRecommendVideo.value = videos
        })
    }

    /**
     * isShowLoading picks the variant. When true, the request runs under a loading dialog and
     * failures are toasted. When false, it runs through plain launch with an empty failure
     * handler, so a background reload fails without feedback. Both variants set mSkills the same
     * way.
     */
    fun getSkills(context: Context, isShowLoading: Boolean = true) {
        if (isShowLoading) {
            launchLoadingDialog(context, { WorkerMyRepository.getSkills() }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ skills ->
                this@WorkerMyViewModel.mSkills.value = skills
            })
        } else {
            launch({ WorkerMyRepository.getSkills() }, {},{ skills ->
                this@WorkerMyViewModel.mSkills.value = skills
            })
        }
    }

    /**
     * Success only sets mSaveSkills to true and carries no response body. LiveData notifies
     * observers on every setValue, so a repeat save still triggers them.
     */
    fun saveSkills(context: Context, list: List<SkillBean.Item>) {
        launchLoadingDialog(context, { WorkerMyRepository.saveSkills(list) }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ mSaveSkills.value = true })
    }

    /**
     * position is not sent with the request. After success it is passed, together with
     * praiseStatus, to updateReviseLikeState.
     */
    fun reviseLikeState(context: Context, bbsId: Long, bbsType: Int, praiseStatus: Int, position: Int) {
        launchLoadingDialog(context, { requestReviseLikeState(bbsId, bbsType, praiseStatus) }, { it.first?.let { msg -> context.showCustomToast(msg) } }, { updateReviseLikeState(praiseStatus, position) })
    }

    fun getAgentInfo(context: Context, phone: String) {
        launchLoadingDialog(context, { getAgentInfoCall(phone) }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ response -> mAgentInfo.value = response })
    }

    fun workerBindAgent(context: Context, phone: String) {
        launchLoadingDialog(context, { requestWorkerBindAgent(phone) }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ mBingAgent.value = true })
    }

    fun getTeamButtonStatus(context: Context) {
        // If response is null, the safe call posts null rather than skipping the update.
        launch({ FindRepository.getTeamWorkAuditStatus() }, { it.first?.let { msg -> context.showCustomToast(msg) } },{ response -> mTeamButtonStatus.value = response?.auditStatus })
    }
}
