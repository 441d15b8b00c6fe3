/*
 * Singleton repository over the employer API service: each suspend method either forwards a plain
 * call to HttpManager.mEmployerApiService or first puts its arguments into a fresh object from
 * createJson() under fixed keys. The raw Retrofit Response wrapping BaseResponseBean is returned
 * unchanged, so callers must check the HTTP status and body themselves. The object keeps no state
 * of its own between calls.
 */
package com.zaldero.app.employer.ui.repostiory

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.SecurityDeposityProgressBean
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean
import com.zaldero.app.employer.manager.HttpManager
import retrofit2.Response

object EmployerMyRepository : BaseRepository() {

    /**
     * Takes no parameters, so the service alone decides which employer is returned.
     */
    suspend fun getEmployer(): Response<BaseResponseBean<EmployerInfoBean>> =
        HttpManager.mEmployerApiService.getEmployerInfo()

    /** 获取保证金  */
    suspend fun getSecurityDeposit(): Response<BaseResponseBean<List<SecurityDeposityBean>>> {
        return HttpManager.mEmployerApiService.getSecurityDeposit()
    }

    /**
     * Progress entries are fetched for one deposit, so depositId would come from an entry returned
     * by getSecurityDeposit.
     */
    suspend fun getSecurityDepositProgress(
        depositId: String,
    ): Response<BaseResponseBean<List<SecurityDeposityProgressBean>>> {
        // Only the depositId key is sent, and it is passed through with no check for blank values.
        val params = createJson()
            .set("depositId", depositId)

        return HttpManager.mEmployerApiService.getSecurityDepositProgress(params)
    }

    /** 获取收藏  */
    suspend fun getLiveCollect(
        pageNum: Int,
        pageSize: Int,
    ): Response<BaseResponseBean<EmployerLiveCollectBean>> {
        // The paging values are sent exactly as given, so the page numbering base and size limits
        // are whatever the service expects.
        val params = createJson()
            .set("pageNum", pageNum)
            .set("pageSize", pageSize)

        return HttpManager.mEmployerApiService.getLiveCollect(params)
    }

    /** 收藏/取消收藏直播间  */
    suspend fun collectLiveRoom(
        liveId: Long,
        status: Int,
    ): Response<BaseResponseBean<Boolean>> {
        // One method serves both collecting and uncollecting a live room, chosen by status, which
        // is sent unchanged.
        val params = createJson()
            .set("liveId", liveId)
            .set("status", status)

        return HttpManager.mEmployerApiService.collectLiveRoom(params)
    }

    /** 获取推荐视频  */
    suspend fun getRecommendVideo(): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        return HttpManager.mEmployerApiService.getRecommendVideo()
    }

    /** 修改点赞状态  */
    suspend fun reviseLikeState(
        bbsId: String,
        bbsType: Int,
        praiseStatus: Int,
    ): Response<BaseResponseBean<Boolean>> {
        // All three values are forwarded unchanged, so the caller must supply the target like
        // state in praiseStatus rather than a toggle.
        val params = createJson()
            .set("bbsId", bbsId)
            .set("bbsType", bbsType)
            .set("praiseStatus", praiseStatus)
        return HttpManager.mEmployerApiService.reviseLikeState(params)
    }

    /** 绑定经纪人  */
    suspend fun bindAgent(phone: String): Response<BaseResponseBean<Boolean>> {
        // The agent is identified only by phone number, the same key used by getAgentInfo.
        val params = createJson()
            .set("phone", phone)
        return HttpManager.mEmployerApiService.bindAgent(params)
    }

    /** 获取经纪人信息  */
    suspend fun getAgentInfo(phone: String): Response<BaseResponseBean<AgentInfoBean>> {
        val params = createJson()
            .set("phone", phone)
        return HttpManager.mEmployerApiService.getAgentInfo(params)
    }

}
