/*
 * Wraps the worker order endpoints of HttpManager.mWorkerApiService as suspend calls to be run
 * from coroutines. Most methods build a JSON body from createJson() and chained set calls, keyed
 * by the field names sent to the server. Each method returns the Retrofit Response unchanged, so
 * status checks and error handling are left to the caller. Optional arguments are added only when
 * they differ from their defaults, so the field is left out of the body instead of being sent as
 * zero or empty.
 */
package com.zaldero.app.worker.ui.repository

import com.amap.api.maps.model.LatLng
import com.google.gson.JsonParser
import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.extends_.toJson
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.worker.bean.order.ApplyFinishBean
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.bean.order.OfferApplyBean
import com.zaldero.app.worker.bean.order.OrderDetailCardBean
import com.zaldero.app.worker.bean.order.WaitEvaluateBean
import com.zaldero.app.worker.bean.status.OrderProcessBean
import com.zaldero.app.worker.manager.HttpManager
import java.math.BigDecimal
import retrofit2.Response

object OrderRepository : BaseRepository() {

    /**
     * 待评价列表
     */
    suspend fun getOrderWaitEvaluate(orderNo: String, userId: Int): Response<BaseResponseBean<WaitEvaluateBean>> {
        // Sends orderNo and userId together in one body; neither is checked here, so empty or
        // invalid values reach the server as given.
        return HttpManager.mWorkerApiService.getOrderWaitEvaluate(createJson().set("orderNo", orderNo).set("userId", userId))
    }

    /**
     * 完成-评价
     */
    suspend fun addOrderEvaluate( info: EvaluateInfoBean): Response<BaseResponseBean<Any>> {
        // Serializes the whole bean to a JSON string with toJson and parses it back into a JSON
        // tree, so the body carries every field the bean serializes rather than hand-picked keys.
        return HttpManager.mWorkerApiService.addOrderEvaluate(JsonParser().parse(info.toJson()))
    }

    /**
     * 获取评价
     */
    suspend fun getOrderEvaluate( orderNo: String): Response<BaseResponseBean<EvaluateInfoBean>> {
        return HttpManager.mWorkerApiService.getOrderEvaluate(createJson().set("orderNo", orderNo))
    }

    /**
     * 接活人评价
     */
    suspend fun getOrderReceiverEvaluate(): Response<BaseResponseBean<List<EvaluateInfoBean>>> {
        // This is the only call in this object that sends no request body.
        return HttpManager.mWorkerApiService.getOrderReceiverEvaluate()
    }

    /**
     * 申请确认完成信息
     */
    suspend fun getOrderApplyFinish(orderNo: String): Response<BaseResponseBean<ApplyFinishBean>> {
        return HttpManager.mWorkerApiService.getOrderApplyFinish(createJson().set("orderNo", orderNo))
    }

    /**
     * 申请完成
     */
    suspend fun applyFinishOrder(orderNo: String): Response<BaseResponseBean<Any>> {
        return HttpManager.mWorkerApiService.applyFinishOrder(createJson().set("orderNo", orderNo))
    }

    /**
     * 到点-申请确认成功状态-处理
     */
    suspend fun handlerApplyFinishOrder(orderNo: String,status: Int): Response<BaseResponseBean<Any>> {
        // The status code is forwarded as an integer without any local check on its range.
        return HttpManager.mWorkerApiService.handlerApplyFinishOrder(createJson().set("orderNo", orderNo).set("status", status))
    }

    /**
     * 获取工单详情
     */
    suspend fun getOrderDetail(orderNo: String, orderSource: Int = 0, liveId: String? = null, groupId: String? = null): Response<BaseResponseBean<OrderInfoBean>> {
        return HttpManager.mWorkerApiService.getOrderDetail(createJson().set("orderNo", orderNo).apply {
            // An orderSource of 0, the default, leaves out orderSource and both ids. Source 3 adds
            // liveId and source 4 adds groupId, and a null id is sent as an empty string; for
            // example, orderSource 3 with liveId null sends orderNo, orderSource 3 and liveId "".
            // Any other non-zero source sends only orderSource.
            if (orderSource != 0) {
                set("orderSource",orderSource)
                if (orderSource == 3) set("liveId",liveId ?: "")
                if (orderSource == 4) set("groupId",groupId ?: "")
            }
        })
    }


    /**
     * 获取雇主工单详情
     */
    suspend fun getEmployerOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
        return HttpManager.mWorkerApiService.getEmployerOrderDetail(createJson().set("orderNo", orderNo))
    }

    /**
     * 获取-工单完成进度
     */
    suspend fun getOrderProcess( orderNo: String): Response<BaseResponseBean<List<OrderProcessBean>>> {
        return HttpManager.mWorkerApiService.getOrderProcess(createJson().set("orderNo", orderNo))
    }

    /**
     * 报价
     */
    suspend fun orderOffer(orderNo: String, offerWay: Int, workerSalary: Int = 0,
                           welfareDemand: String? = null, commissioner: String = "N"): Response<BaseResponseBean<String>> {
        // offerWay and commissioner are always sent, with commissioner as "N" unless the caller
        // passes another value.
        return HttpManager.mWorkerApiService.orderOffer(createJson().set("orderNo",orderNo)
            .set("offerWay",offerWay).set("commissioner",commissioner).apply {
                // A salary of 0, the default, is treated as absent, so passing 0 leaves
                // workerSalary out of the body.
                if (workerSalary != 0) set("workerSalary",workerSalary)
                // welfareDemand is added only when it is neither null nor empty.
                if (!welfareDemand.isNullOrEmpty()) set("welfareDemand",welfareDemand!!)
            })
    }

    /**
     * 工人申请报价
     */
    suspend fun offerOrderApply(orderNo: String, offerWay: Int, workerSalary: BigDecimal = BigDecimal(0),
                           welfareDemand: String? = null, commissioner: String = "N", latLng: LatLng? = null): Response<BaseResponseBean<OfferApplyBean>> {
        return HttpManager.mWorkerApiService.offerOrderApply(createJson().set("orderNo",orderNo)
            .set("offerWay",offerWay).set("commissioner",commissioner).apply {
                // BigDecimal's != uses equals, which also compares scale. BigDecimal(0) is
                // therefore omitted, but a zero with another scale, such as 0.00, is not equal and
                // is sent.
                if (workerSalary != BigDecimal(0)) set("workerSalary",workerSalary)
                // Coordinates go as a pair: with latLng null, neither offerLat nor offerLng
                // appears, and otherwise both are sent.
                if (latLng != null) {
                    set("offerLat",latLng.latitude)
                    set("offerLng",latLng.longitude)
                }
                if (!welfareDemand.isNullOrEmpty()) set("welfareDemand",welfareDemand!!)
            })
    }

    /**
     * 疑问解答
     */
    suspend fun orderAnswerProblem(orderNo: String, result:Int): Response<BaseResponseBean<Any>> {
        // The caller's result is sent under the key reply.
        return HttpManager.mWorkerApiService.orderAnswerProblem(createJson().set("orderNo",orderNo)
            .set("reply", result))
    }

    /**
     * 是否愿意报价
     */
    suspend fun orderUpdateOfferStatus(orderNo: String,status:Int): Response<BaseResponseBean<Any>> {
        return HttpManager.mWorkerApiService.orderUpdateOfferStatus(createJson().set("orderNo",orderNo)
            .set("status", status))
    }

    /**
     * 获取工单详情卡片信息
     */
    suspend fun getOrderDetailCard(orderNo:String): Response<BaseResponseBean<OrderDetailCardBean>> {
        return HttpManager.mWorkerApiService.getOrderDetailCard(createJson().set("orderNo",orderNo))
    }

    /**
     * 申请排队中
     */
    suspend fun applyQueue(orderNo:String): Response<BaseResponseBean<String>> {
        return HttpManager.mWorkerApiService.applyQueue(createJson().set("orderNo",orderNo))
    }

    /**
     * 修改填写的个人信息
     */
    suspend fun changeWorkerInfo(age:Int,gender:Int): Response<BaseResponseBean<String>> {
        // This call is not tied to an order and sends only age and gender.
        return HttpManager.mWorkerApiService.changeWorkerInfo(createJson().set("age",age).set("gender",gender))
    }
}
