/*
 * Wraps the worker-side network calls. Each suspend method either calls
 * HttpManager.mWorkerApiService directly or first builds request parameters by chaining set calls
 * on createJson(), and it returns the retrofit Response unchanged. Nothing is cached, retried or
 * checked here, so callers must run these methods from a coroutine and inspect both the HTTP
 * status and the BaseResponseBean themselves. The object keeps no state of its own between calls.
 */
package com.zaldero.app.worker.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.res.WorkerSecurityDeposityBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.worker.bean.MyInfoBean
import com.zaldero.app.worker.bean.SecurityDeposityProgressBean
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.bean.WorkerLiveCollectBean
import com.zaldero.app.worker.manager.HttpManager
import retrofit2.Response

/**
 * 描述：工作人员-我的 Repository
 */
object WorkerMyRepository : BaseRepository() {

    /**
     * 工作人员-信息
     */
    suspend fun getWorkerInfo(): Response<BaseResponseBean<MyInfoBean>> {
        return HttpManager.mWorkerApiService.getWorkerInfo()
    }

    /**
     * 工作人员-保证金详情
     */
    suspend fun getSecurityDeposit(): Response<BaseResponseBean<WorkerSecurityDeposityBean>> {
        return HttpManager.mWorkerApiService.getSecurityDeposit()
    }

    /**
     * 工作人员-保证金进度
     */
    suspend fun getSecurityDepositProgress(depositId: String): Response<BaseResponseBean<List<SecurityDeposityProgressBean>>> {
        // depositId is the only field sent, and the result is a list of progress entries for that
        // one deposit.
        val params = createJson().set("depositId", depositId)
        return HttpManager.mWorkerApiService.getSecurityDepositProgress(params)
    }

    /**
     * 工作人员-直播间收藏
     */
    suspend fun getLiveCollect(
        pageNum: Int,
        pageSize: Int
    ): Response<BaseResponseBean<WorkerLiveCollectBean>> {
        // pageNum and pageSize are sent exactly as given and are not checked here, so paging
        // limits rest with the caller and the server.
        val params = createJson().set("pageNum", pageNum).set("pageSize", pageSize)
        return HttpManager.mWorkerApiService.getLiveCollect(params)
    }

    /**
     * 直播间收藏/取消收藏
     * @param liveId 直播间id
     * @param status 收藏状态
     */
    suspend fun collectRoom(liveId: Long, status: Int): Response<BaseResponseBean<Boolean>> {
        // The same endpoint handles both collecting and uncollecting, and status tells it which
        // one is wanted.
        val params = createJson().set("liveId", liveId).set("status", status)
        return HttpManager.mWorkerApiService.collectLiveRoom(params)
    }

    /**
     * 工作人员提交竞价
     * @param orderNo 订单编号
     * @param workerSalary 竞价价格
     * @param welfareDemand 具体描述
     */
    suspend fun workerSubmitOffer(
        orderNo: String,
        workerSalary: String,
        welfareDemand: String
    ): Response<BaseResponseBean<Boolean>> {
        // workerSalary is sent as a String, so any number formatting or validation must happen
        // before this call.
        val params = createJson().set("orderNo", orderNo).set("workerSalary", workerSalary)
            .set("welfareDemand", welfareDemand)
        return HttpManager.mWorkerApiService.workerSubmitOffer(params)
    }

    /**
     * 推荐视频
     */
    suspend fun getRecommendVideo(): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        return HttpManager.mWorkerApiService.getRecommendVideo()
    }

    /**
     * 获取技能
     */
    suspend fun getSkills(): Response<BaseResponseBean<SkillBean>> {
        return HttpManager.mWorkerApiService.getSkills()
    }

    /**
     * 保存已经设置的技能
     */
    suspend fun saveSkills(list: List<SkillBean.Item>): Response<BaseResponseBean<Any>> {
        // The whole list of SkillBean.Item values goes under a single skills field, so one save
        // sends every chosen skill at once.
        val params = createJson().set("skills", list)
        return HttpManager.mWorkerApiService.saveSkills(params)
    }

    /**
     * 修改点赞状态
     * @param bbsId 评论ID
     * @param bbsType 评论类型
     * @param praiseStatus 点赞状态
     */
    suspend fun reviseLikeState(
        bbsId: Long,
        bbsType: Int,
        praiseStatus: Int
    ): Response<BaseResponseBean<Boolean>> {
        // All three values go into one parameter object, so the server gets the comment id, its
        // type and the wanted like state in a single request.
        val params = createJson().set("bbsId", bbsId)
            .set("bbsType", bbsType)
            .set("praiseStatus", praiseStatus)
        return HttpManager.mWorkerApiService.reviseLikeState(params)
    }

    /**
     * 经纪公司信息
     * @param phone 经纪公司手机号
     */
    suspend fun getAgentInfo(phone: String): Response<BaseResponseBean<AgentInfoBean>> {
        // getAgentInfo and workerBindAgent build the same phone-only parameters but call different
        // endpoints: the first looks up the agency and the second binds it.
        val params = createJson().set("phone", phone)
        return HttpManager.mWorkerApiService.getAgentInfo(params)
    }

    /**
     * 工作人员-经纪公司绑定
     * @param phone 手机号
     */
    suspend fun workerBindAgent(phone: String): Response<BaseResponseBean<Boolean>> {
        val params = createJson().set("phone", phone)
        return HttpManager.mWorkerApiService.workerBindAgent(params)
    }
}
