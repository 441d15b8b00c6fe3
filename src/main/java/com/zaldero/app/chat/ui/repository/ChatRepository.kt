/*
 * Builds request bodies for the chat screens' server calls and hands each one to
 * HttpManager.mApiService. Every method starts from createJson(), adds its fields by key with set,
 * and returns the Retrofit Response unchanged, so checking status codes and the BaseResponseBean
 * wrapper is left to the caller. The object holds no state of its own. Every method is suspend and
 * must be called from a coroutine. Some fields are left out or replaced when they are null, empty
 * or zero, as noted at each method.
 */
package com.zaldero.app.chat.ui.repository

import com.amap.api.maps.model.LatLng
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.chat.bean.AutoReplyBean
import com.zaldero.app.chat.bean.ChatOnlineBean
import com.zaldero.app.chat.bean.ChatOrderDetailBean
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import com.zaldero.app.chat.bean.ChatTopContentBean
import com.zaldero.app.chat.bean.ChatWorkerBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.bean.OfferApplyBean
import com.zaldero.app.chat.bean.StatusBean
import com.zaldero.app.chat.manager.HttpManager
import java.math.BigDecimal
import retrofit2.Response

object ChatRepository: BaseRepository(){

    suspend fun getCommonWords(id:String?): Response<BaseResponseBean<List<CommonWordBean>>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.getCommonWords(mJson)
    }

    /**
     * The id parameter is sent under the key imId here, while getCommonWords and deleteCommonWord
     * send theirs as id, so the same argument name maps to different request keys across these
     * methods.
     */
    suspend fun addCommonWord(id:String?,word:String?): Response<BaseResponseBean<String>>{
        val mJson = createJson().set("imId",id).set("words",word)
        return HttpManager.mApiService.addCommonWord(mJson)
    }

    suspend fun deleteCommonWord(id:String?): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.deleteCommonWord(mJson)
    }


    suspend fun getOrderDetail(id:String?,groupId:String?): Response<BaseResponseBean<ChatOrderDetailBean>>{
        val mJson = createJson().set("imId",id).set("groupId",groupId)
        return HttpManager.mApiService.getOrderDetail(mJson)
    }

    /**
     * The whole list is set as one value under To_Account, and a null list is passed to set as it
     * is.
     */
    suspend fun getOnlineStatus(ids:List<String>?): Response<BaseResponseBean<ChatOnlineBean>>{
        val mJson = createJson().set("To_Account",ids)
        return HttpManager.mApiService.getOnlineStatus(mJson)
    }

    suspend fun getTops(id:String?): Response<BaseResponseBean<ChatTopContentBean>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.getTops(mJson)
    }

    /**
     * Coordinates are sent as plain Double values, and the group id goes under groupId, not id.
     */
    suspend fun mapTop(id:String?,lat:Double,lng:Double,address:String?): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("groupId",id)
            .set("lat",lat)
            .set("lng",lng)
            .set("address",address)
        return HttpManager.mApiService.mapTop(mJson)
    }

    /**
     * The message text is placed under the key massage exactly as written here.
     */
    suspend fun contentTop(id:String?,msgId: String?,message: String?): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("groupId",id)
            .set("msgId",msgId)
            .set("massage",message)
        return HttpManager.mApiService.contentTop(mJson)
    }

    suspend fun deleteTop(id:String?): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.deleteTop(mJson)
    }

    /**
     * Nullable fields fall back to an empty string, so the toUserName, toUserType, url, videoUrl
     * and userType keys are always present. For example, a null toUserType is sent as "" rather
     * than a number. toUserId and content have no fallback, and complainType and reportType are
     * required Ints.
     */
    suspend fun report(complainType: Int,content:String?,toUserId:String?,toUserName: String?,toUserType: Int?,url: String?,videoUrl: String?,userType: Int?,reportType: Int): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("complainType",complainType)
            .set("toUserId",toUserId)
            .set("content",content)
            .set("toUserName",toUserName?:"")
            .set("toUserType",toUserType?:"")
            .set("url",url?:"")
            .set("videoUrl",videoUrl?:"")
            .set("userType",userType?:"")
            .set("reportType",reportType)
        return HttpManager.mApiService.report(mJson)
    }

    /**
     * The role argument is sent under the key id.
     */
    suspend fun getQuickVoice(role: String?): Response<BaseResponseBean<List<ChatQuickVoiceBean>>>{
        val id = createJson().set("id",role)
        return HttpManager.mApiService.getQuickVoice(id)
    }

    suspend fun getWorkers(id:String?): Response<BaseResponseBean<List<ChatWorkerBean>>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.getWorkers(mJson)
    }


    /**
     * A zero salary and a null or empty welfareDemand count as not given and are left out. For
     * example, orderOffer("A1", 2) sends only orderNo and offerWay, while workerSalary = 300 adds
     * that key. The results of the conditional set calls are not kept, so these fields reach the
     * request only through set updating mJson itself.
     */
    suspend fun orderOffer(orderNo: String?,offerWay: Int,workerSalary: Int = 0,welfareDemand: String? = null): Response<BaseResponseBean<String>>{
        val mJson = createJson().set("orderNo",orderNo)
            .set("offerWay",offerWay)
        if(workerSalary!=0){
            mJson.set("workerSalary",workerSalary)
        }
        if(!welfareDemand.isNullOrEmpty()){
            mJson.set("welfareDemand",welfareDemand)
        }
        return HttpManager.mApiService.orderOffer(mJson)
    }

    /**
     * commissioner is always sent and defaults to "N". The salary check uses BigDecimal equality,
     * which counts scale: the default BigDecimal(0) is left out, but 0.00 is not equal to it and
     * is sent. When latLng is given, its latitude and longitude go as offerLat and offerLng;
     * otherwise neither key appears.
     */
    suspend fun offerOrderApply(orderNo: String?,offerWay: Int,workerSalary: BigDecimal = BigDecimal(0),welfareDemand: String? = null,commissioner: String = "N",latLng: LatLng? = null): Response<BaseResponseBean<OfferApplyBean>>{
        val mJson = createJson().set("orderNo", orderNo)
            .set("offerWay", offerWay)
            .set("commissioner", commissioner)
        if (workerSalary != BigDecimal(0)) {
            mJson.set("workerSalary", workerSalary)
        }
        if (latLng != null) {
            mJson.set("offerLat", latLng.latitude)
            mJson.set("offerLng", latLng.longitude)
        }
        if (!welfareDemand.isNullOrEmpty()) {
            mJson.set("welfareDemand", welfareDemand)
        }
        return HttpManager.mApiService.offerOrderApply(mJson)
    }

    /**
     * status is passed through as an Int without any range check.
     */
    suspend fun orderUpdateOfferStatus(orderNo: String?,status: Int): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("orderNo",orderNo)
            .set("status",status)
        return HttpManager.mApiService.orderUpdateOfferStatus(mJson)
    }

    suspend fun getCustomerServiceOrderDetail(orderNo: String?): Response<BaseResponseBean<OrderInfoBean>>{
        val mJson = createJson().set("orderNo",orderNo)
        return HttpManager.mApiService.getCustomerServiceOrderDetail(mJson)
    }

    suspend fun getCustomerServiceAutoReply(id:String?): Response<BaseResponseBean<AutoReplyBean>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.getCustomerServiceAutoReply(mJson)
    }

    /**
     * A null content becomes an empty string, so the content key is always sent.
     */
    suspend fun setCustomerServiceAutoReply(id:String?,content: String?): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("imId",id)
            .set("content",content?:"")
        return HttpManager.mApiService.setCustomerServiceAutoReply(mJson)
    }

    suspend fun getCustomerServiceStatus(id:String?): Response<BaseResponseBean<StatusBean>>{
        val mJson = createJson().set("id",id)
        return HttpManager.mApiService.getCustomerServiceStatus(mJson)
    }

    suspend fun changeCustomerServiceStatus(id:String?,userCustomerServiceStatus:Int): Response<BaseResponseBean<Any>>{
        val mJson = createJson().set("id",id)
            .set("userCustomerServiceStatus",userCustomerServiceStatus)
        return HttpManager.mApiService.changeCustomerServiceStatus(mJson)
    }

}
