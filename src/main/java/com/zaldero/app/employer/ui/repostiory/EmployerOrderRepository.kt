/*
 * Builds the request bodies for the employer side's order calls and hands each one to
 * HttpManager.mEmployerApiService, returning the Retrofit Response untouched so status and error
 * handling stay with the caller. Most methods start from createJson() and add keys with the set
 * extension, either as a chain or by index assignment on the same object. The four large
 * order-form builders send their required fields every time and add each optional field only when
 * it carries a value, so the server sees a missing key rather than an empty one. Apart from the
 * arguments, the only inputs are ChatManager.loginUser and DataManager.location, both read at call
 * time.
 */
package com.zaldero.app.employer.ui.repostiory

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.extends_.isNullOrZero
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.order.OrderInfoBean.OrderProblemBean
import com.zaldero.app.base.bean.order.OrderInfoBean.OrderTimeBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.extend.toJsonArray
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.invited.KeyWordBean
import com.zaldero.app.employer.bean.order.ApplyFinishBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.bean.order.LiveRecruitBean
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import com.zaldero.app.employer.bean.order.OrderDetailCardBean
import com.zaldero.app.employer.bean.order.PayMarginInfoBean
import com.zaldero.app.employer.bean.order.PublishOrderChatGroupBean
import com.zaldero.app.employer.bean.order.PublishOrderLiveRoomBean
import com.zaldero.app.employer.bean.order.WaitEvaluateBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.bean.status.OrderProcessBean
import com.zaldero.app.employer.bean.status.OrderStatusWorkerBean
import com.zaldero.app.employer.manager.HttpManager
import com.zaldero.app.live.dialog.SimpleOrder

import java.math.BigDecimal

import retrofit2.Response

/**
 * Stateless singleton, so callers may use any method from any coroutine in any order. Every method
 * is suspend, delegates to exactly one service call and does not read or change the response it
 * gets back.
 */
object EmployerOrderRepository : BaseRepository() {

    /**
     * 获取范围内的工人位置
     */
    suspend fun getWorkerLatLng(
        lat: Double,
        lng: Double,
        areaCode: String,
        range: Double
    ): Response<BaseResponseBean<WorkerMarkerLatLngBean>> {
        // Sends the four arguments under their own names. This differs from getAreaWorkerLatLng
        // only in the service method and in parameter order (lat, lng, areaCode, range here), so
        // check the order when a call switches between them.
        return HttpManager.mEmployerApiService.getWorkerLatLng(
            createJson()
                .set("lat", lat)
                .set("lng", lng)
                .set("areaCode", areaCode)
                .set("range", range)
        )
    }
    /**
     * 获取指定区域内的工人位置
     */
    suspend fun getAreaWorkerLatLng(
        areaCode: String,
        lat: Double,
        lng: Double,
        range: Double
    ): Response<BaseResponseBean<WorkerMarkerLatLngBean>> {
        // Sends the same four keys as getWorkerLatLng to a different service call; here areaCode
        // is the first parameter.
        return HttpManager.mEmployerApiService.getAreaWorkerLatLng(
            createJson()
                .set("areaCode", areaCode)
                .set("lat", lat)
                .set("lng", lng)
                .set("range", range)
        )
    }

    /**
     * 获取最后一次完成的订单
     */
    suspend fun getFinishOrder(): Response<BaseResponseBean<OrderInfoBean>> {
        // No request body is built; the service call takes no arguments.
        return HttpManager.mEmployerApiService.lastFinishOrder()
    }

    /**
     * 获取订单详情
     */
    suspend fun getOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
        // The body holds only orderNo, passed through unchecked, so an empty string is sent as is.
        return HttpManager.mEmployerApiService.getOrderDetail(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 发表订单
     */
    suspend fun releaseOrder(
        orderNo: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: List<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: List<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String?,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
        orderChannelList: List<OrderChannelBean>
    ): Response<BaseResponseBean<String>> {
        // Required form fields are written every time, whatever their value: 0.0 salaries, a 0
        // count or empty strings such as content or workAge still produce keys.
        val json = createJson()
            .set("content", content)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("inspectionFocus", inspectionFocus)
            .set("number", number)
            .set("offerType", offerType)
            .set("orderSource", orderSource)
            .set("releaseAddress", releaseAddress)
            .set("releaseAreaCode", releaseAreaCode)
            .set("releaseLat", releaseLat)
            .set("releaseLng", releaseLng)
            .set("salaryType", salaryType)
        // The chain's result is discarded and json is sent later, so this depends on set changing
        // json in place rather than returning a new object.
        json
            .set("settlement", settlement)
            .set("tagType", tagType)
            .set("totalSalary", totalSalary)
            .set("workAddress", workAddress)
            .set("workAge", workAge)
            .set("workAreaCode", workAreaCode)
            .set("workDurationDay", workDurationDay)
            .set("workDurationHours", workDurationHours)
            .set("workEndTime", workEndTime)
            .set("workLat", workLat)
            .set("workLng", workLng)
            .set("workSex", workSex)
        // orderChannelList has no emptiness check, so an empty list is still sent under its key,
        // unlike orderProblemDTOList and orderTimeDTOList below.
        json
            .set("workStartTime", workStartTime)
            .set("depositType", depositType)
            .set("orderCompleteModel", orderCompleteModel)
            .set("orderChannelList", orderChannelList)

        // orderNo is optional: null and "" both leave the key out, while a value such as "A1" adds
        // it. Whitespace-only text is not empty, so " " would still be sent.
        if (!orderNo.isNullOrEmpty()) {
            json["orderNo"] = orderNo
        }
        // Each floor field is checked on its own, so they can arrive partly filled. Example:
        // floorCount "" with floorSalary "12" sends only floorSalary.
        if (!floorCount.isNullOrEmpty()) {
            json["floorCount"] = floorCount
        }
        if (!floorCountUnit.isNullOrEmpty()) {
            json["floorCountUnit"] = floorCountUnit
        }
        if (!floorSalary.isNullOrEmpty()) {
            json["floorSalary"] = floorSalary
        }
        if (!floorSalaryUnit.isNullOrEmpty()) {
            json["floorSalaryUnit"] = floorSalaryUnit
        }
        if (!liveId.isNullOrEmpty()) {
            json["liveId"] = liveId
        }
        // Lists use the collection form of isNullOrEmpty: null and an empty list both omit the
        // key, so the server never receives an empty problem list.
        if (!orderProblemDTOList.isNullOrEmpty()) {
            json["orderProblemDTOList"] = orderProblemDTOList
        }
        if (!orderTimeDTOList.isNullOrEmpty()) {
            json["orderTimeDTOList"] = orderTimeDTOList
        }
        if (!picture.isNullOrEmpty()) {
            json["picture"] = picture
        }
        // The number fields use isNullOrZero instead of the string check. The ?: 0 only gives the
        // setter a non-null Int once the guard has passed.
        if (!recruitTime.isNullOrZero()) {
            json["recruitTime"] = recruitTime ?: 0
        }
        if (!skill.isNullOrEmpty()) {
            json["skill"] = skill
        }
        if (!video.isNullOrEmpty()) {
            json["video"] = video
        }
        if (!voice.isNullOrEmpty()) {
            json["voice"] = voice
        }
        // Same guard as recruitTime, applied to the Long voiceTime, with 0L as the non-null
        // fallback.
        if (!voiceTime.isNullOrZero()) {
            json["voiceTime"] = voiceTime ?: 0L
        }
        if (!welfare.isNullOrEmpty()) {
            json["welfare"] = welfare
        }
        // The body is sent only after every optional key has been decided, so nothing is added
        // after the request starts.
        return HttpManager.mEmployerApiService.releaseOrder(json)
    }

    /**
     * 保存邀请转发工单草稿
     */
    suspend fun saveInviteForwardOrderDraft(
        userType: Int,
        latitude: Double,
        longitude: Double,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: List<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: List<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String?,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
        orderChannelList: List<OrderChannelBean>
    ): Response<BaseResponseBean<String>> {
        // Same form as releaseOrder, with userType, latitude and longitude as extra required keys.
        // There is no orderNo parameter, so this body never carries one.
        val json = createJson()
            .set("userType", userType)
            .set("latitude", latitude)
            .set("longitude", longitude)
            .set("content", content)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("inspectionFocus", inspectionFocus)
            .set("number", number)
            .set("offerType", offerType)
            .set("orderSource", orderSource)
            .set("releaseAddress", releaseAddress)
            .set("releaseAreaCode", releaseAreaCode)
        // Continues on the same json object; as in releaseOrder, the discarded chain result
        // depends on set mutating in place.
        json
            .set("releaseLat", releaseLat)
            .set("releaseLng", releaseLng)
            .set("salaryType", salaryType)
            .set("settlement", settlement)
            .set("tagType", tagType)
            .set("totalSalary", totalSalary)
            .set("workAddress", workAddress)
            .set("workAge", workAge)
            .set("workAreaCode", workAreaCode)
            .set("workDurationDay", workDurationDay)
            .set("workDurationHours", workDurationHours)
            .set("workEndTime", workEndTime)
        json
            .set("workLat", workLat)
            .set("workLng", workLng)
            .set("workSex", workSex)
            .set("workStartTime", workStartTime)
            .set("depositType", depositType)
            .set("orderCompleteModel", orderCompleteModel)
            .set("orderChannelList", orderChannelList)

        // The optional fields follow the same rules as releaseOrder: null or "" strings and null
        // or empty lists are left out, while whitespace-only strings are sent.
        if (!floorCount.isNullOrEmpty()) {
            json["floorCount"] = floorCount
        }
        if (!floorCountUnit.isNullOrEmpty()) {
            json["floorCountUnit"] = floorCountUnit
        }
        if (!floorSalary.isNullOrEmpty()) {
            json["floorSalary"] = floorSalary
        }
        if (!floorSalaryUnit.isNullOrEmpty()) {
            json["floorSalaryUnit"] = floorSalaryUnit
        }
        if (!liveId.isNullOrEmpty()) {
            json["liveId"] = liveId
        }
        if (!orderProblemDTOList.isNullOrEmpty()) {
            json["orderProblemDTOList"] = orderProblemDTOList
        }
        if (!orderTimeDTOList.isNullOrEmpty()) {
            json["orderTimeDTOList"] = orderTimeDTOList
        }
        if (!picture.isNullOrEmpty()) {
            json["picture"] = picture
        }
        if (!recruitTime.isNullOrZero()) {
            json["recruitTime"] = recruitTime ?: 0
        }
        if (!skill.isNullOrEmpty()) {
            json["skill"] = skill
        }
        if (!video.isNullOrEmpty()) {
            json["video"] = video
        }
        if (!voice.isNullOrEmpty()) {
            json["voice"] = voice
        }
        if (!voiceTime.isNullOrZero()) {
            json["voiceTime"] = voiceTime ?: 0L
        }
        if (!welfare.isNullOrEmpty()) {
            json["welfare"] = welfare
        }
        // Returns whatever the draft service call returns, without looking at the body or status.
        return HttpManager.mEmployerApiService.saveInviteForwardOrderDraft(json)
    }

    /**
     * 客服代发订单
     */
    suspend fun customerServiceReleaseOrder(
        userId: String?,
        customerServiceId: String?,
        editSource: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: List<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: List<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String?,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int
    ): Response<BaseResponseBean<String>> {
        // userId, customerServiceId and editSource are always present. A null value becomes "", so
        // userId = null is sent as "userId": "" rather than being left out. This is unlike the
        // optional fields below.
        val json = createJson()
            .set("userId", userId ?: "")
            .set("customerServiceId", customerServiceId ?: "")
            .set("editSource", editSource ?: "")
            .set("content", content)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("inspectionFocus", inspectionFocus)
            .set("number", number)
            .set("offerType", offerType)
            .set("orderSource", orderSource)
            .set("releaseAddress", releaseAddress)
            .set("releaseAreaCode", releaseAreaCode)
        json
            .set("releaseLat", releaseLat)
            .set("releaseLng", releaseLng)
            .set("salaryType", salaryType)
            .set("settlement", settlement)
            .set("tagType", tagType)
            .set("totalSalary", totalSalary)
            .set("workAddress", workAddress)
            .set("workAge", workAge)
            .set("workAreaCode", workAreaCode)
            .set("workDurationDay", workDurationDay)
            .set("workDurationHours", workDurationHours)
            .set("workEndTime", workEndTime)
        // Unlike releaseOrder, this form takes no orderChannelList and no orderNo, so neither key
        // is ever sent here.
        json
            .set("workLat", workLat)
            .set("workLng", workLng)
            .set("workSex", workSex)
            .set("workStartTime", workStartTime)
            .set("depositType", depositType)
            .set("orderCompleteModel", orderCompleteModel)
        // The optional fields use the same presence rules as releaseOrder.
        if (!floorCount.isNullOrEmpty()) {
            json["floorCount"] = floorCount
        }
        if (!floorCountUnit.isNullOrEmpty()) {
            json["floorCountUnit"] = floorCountUnit
        }
        if (!floorSalary.isNullOrEmpty()) {
            json["floorSalary"] = floorSalary
        }
        if (!floorSalaryUnit.isNullOrEmpty()) {
            json["floorSalaryUnit"] = floorSalaryUnit
        }
        if (!liveId.isNullOrEmpty()) {
            json["liveId"] = liveId
        }
        if (!orderProblemDTOList.isNullOrEmpty()) {
            json["orderProblemDTOList"] = orderProblemDTOList
        }
        if (!orderTimeDTOList.isNullOrEmpty()) {
            json["orderTimeDTOList"] = orderTimeDTOList
        }
        if (!picture.isNullOrEmpty()) {
            json["picture"] = picture
        }
        if (!recruitTime.isNullOrZero()) {
            json["recruitTime"] = recruitTime ?: 0
        }
        if (!skill.isNullOrEmpty()) {
            json["skill"] = skill
        }
        if (!video.isNullOrEmpty()) {
            json["video"] = video
        }
        if (!voice.isNullOrEmpty()) {
            json["voice"] = voice
        }
        if (!voiceTime.isNullOrZero()) {
            json["voiceTime"] = voiceTime ?: 0L
        }
        if (!welfare.isNullOrEmpty()) {
            json["welfare"] = welfare
        }
        // Forwards the completed body to the customer-service release call.
        return HttpManager.mEmployerApiService.customerServiceReleaseOrder(json)
    }

    /**
     * 获取订单流程
     */
    suspend fun getOrderProcess(
        orderNo: String
    ): Response<BaseResponseBean<List<OrderProcessBean>>> {
        // Sends only orderNo; the response body is a list of process entries.
        return HttpManager.mEmployerApiService.getOrderProcess(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 获取订单等待评价列表
     */
    suspend fun getOrderWaitEvaluate(orderNo: String): Response<BaseResponseBean<WaitEvaluateBean>> {
        // Single-key body, keyed by orderNo.
        return HttpManager.mEmployerApiService.getOrderWaitEvaluate(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 提交订单评价
     */
    suspend fun addOrderEvaluate(list: List<EvaluateInfoBean>): Response<BaseResponseBean<Any>> {
        // The body here is a JSON array made by toJsonArray from the list, not an object from
        // createJson. An empty list therefore sends an empty array.
        return HttpManager.mEmployerApiService.addOrderEvaluate(
            list.toJsonArray()
        )
    }

    /**
     * 获取订单评价详情
     */
    suspend fun getOrderEvaluate(orderNo: String): Response<BaseResponseBean<List<EvaluateInfoBean>>> {
        // Reads the evaluations of one order; the response type matches the list that
        // addOrderEvaluate sends.
        return HttpManager.mEmployerApiService.getOrderEvaluate(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 获取对工人评价情况
     */
    suspend fun getOrderReceiverEvaluate(): Response<BaseResponseBean<List<EvaluateInfoBean>>> {
        // No body; the service call takes no arguments.
        return HttpManager.mEmployerApiService.getOrderReceiverEvaluate()
    }

    /**
     * 获取申请结束订单信息
     */
    suspend fun getOrderApplyFinish(
        orderNo: String
    ): Response<BaseResponseBean<ApplyFinishBean>> {
        // Fetches the details for ending an order early, by orderNo.
        return HttpManager.mEmployerApiService.getOrderApplyFinish(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 申请结束订单
     */
    suspend fun applyFinishOrder(
        orderNo: String
    ): Response<BaseResponseBean<Any>> {
        // Sends only orderNo; the response body is typed Any, so callers should rely on the status
        // rather than on the data.
        return HttpManager.mEmployerApiService.applyFinishOrder(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 处理申请结束订单
     */
    suspend fun handlerApplyFinishOrder(
        orderNo: String,
        status: Int
    ): Response<BaseResponseBean<Any>> {
        // status is passed through as the caller's Int without any check, so the allowed values
        // are set by the server.
        return HttpManager.mEmployerApiService.handlerApplyFinishOrder(
            createJson()
                .set("orderNo", orderNo)
                .set("status", status)
        )
    }

    /**
     * 拒绝工人报价
     */
    suspend fun refuseWorkerOffer(
        orderNo: String
    ): Response<BaseResponseBean<Any>> {
        // Body with orderNo only.
        return HttpManager.mEmployerApiService.refuseWorkerOffer(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 选择工人
     */
    suspend fun chooseWorker(
        orderNo: String,
        orderNos: List<String>
    ): Response<BaseResponseBean<Any>> {
        // The chosen workers' order numbers go under workerOrderNoList, next to the parent
        // orderNo. No emptiness check is made, so an empty list is sent as is.
        return HttpManager.mEmployerApiService.chooseWorker(
            createJson()
                .set("orderNo", orderNo)
                .set("workerOrderNoList", orderNos)
        )
    }

    /**
     * 编辑并重新发送
     */
    suspend fun editResend(
        orderNo: String,
        everyoneSalary: Double,
        hoursSalary: Double,
        totalSalary: Double,
        salaryType: Int,
        welfare: String?,
    ): Response<BaseResponseBean<String>> {
        // Only the salary fields and salaryType are resent, together with orderNo; the other order
        // fields are not part of this body.
        val json = createJson()
            .set("orderNo", orderNo)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("totalSalary", totalSalary)
            .set("salaryType", salaryType)
        // welfare follows the same rule as in the large forms: null or "" omits the key, any other
        // text is sent.
        if (!welfare.isNullOrEmpty()) {
            json["welfare"] = welfare
        }
        return HttpManager.mEmployerApiService.editResend(json)
    }

    /**
     * 发起订单支付
     */
    suspend fun startPayOrder(
        orderNo: String,
        couponIdList: List<String>? = null,
        payMoney: BigDecimal = BigDecimal.valueOf(5),
        payType: Int = 1,
        payPassword: String? = null
    ): Response<BaseResponseBean<PayInfoBean>> {
        // With only orderNo given, the defaults send couponIdList as an empty list, payMoney 5 and
        // payType 1. A null couponIdList is swapped for an empty list, so the key is always
        // present.
        val json = createJson()
            .set("couponIdList", couponIdList ?: arrayListOf<String>())
            .set("orderNo", orderNo)
            .set("payMoney", payMoney)
            .set("payType", payType)
        // Unlike the form builders, this checks only for null: an empty payPassword "" is still
        // added, and only null leaves the key out.
        if (payPassword != null) {
            json["payPassword"] = payPassword
        }
        // The PayInfoBean in the response is returned without being read here.
        return HttpManager.mEmployerApiService.startPayOrder(json)
    }

    /**
     * 测试支付回调
     */
    suspend fun testPayCallback(
        payOrderNo: String
    ): Response<BaseResponseBean<Any>> {
        // The key is payOrderNo, not orderNo, so pass the payment order number rather than the
        // work order number.
        return HttpManager.mEmployerApiService.testPayCallback(
            createJson()
                .set("payOrderNo", payOrderNo)
        )
    }

    /**
     * 开始工作
     */
    suspend fun startWork(
        orderNo: String
    ): Response<BaseResponseBean<Any>> {
        // Body with orderNo only.
        return HttpManager.mEmployerApiService.startWork(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 订单详情卡片
     */
    suspend fun getOrderDetailCard(
        orderNo: String
    ): Response<BaseResponseBean<OrderDetailCardBean>> {
        // Fetches the card summary of an order by orderNo.
        return HttpManager.mEmployerApiService.getOrderDetailCard(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 获取保证金缴纳信息
     */
    suspend fun getOfferPayInfo(
        orderNo: String
    ): Response<BaseResponseBean<PayMarginInfoBean>> {
        // Body with orderNo only; the response holds deposit payment information.
        return HttpManager.mEmployerApiService.getOfferPayInfo(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 再次唤起支付
     */
    suspend fun againPay(
        productOrderId: String,
        payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // The key is productOrderId, and payType is sent without any check or default, unlike
        // startPayOrder, which defaults it to 1.
        return HttpManager.mEmployerApiService.againPay(
            createJson()
                .set("productOrderId", productOrderId)
                .set("payType", payType)
        )
    }

    /**
     * 获取支付前信息
     */
    suspend fun getPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>> {
        // No body; the service call takes no arguments.
        return HttpManager.mEmployerApiService.getPayBeforeInfo()
    }

    /**
     * 密码支付确认
     */
    suspend fun xegPay(
        mPayPw: String,
        sign: String,
        tradeOrderNo: String
    ): Response<BaseResponseBean<Any>> {
        // mPayPw is sent under payPassword, together with sign and tradeOrderNo, all passed
        // through unchanged.
        return HttpManager.mEmployerApiService.xegPay(
            createJson()
                .set("payPassword", mPayPw)
                .set("sign", sign)
                .set("tradeOrderNo", tradeOrderNo)
        )
    }

    /**
     * 获取状态说明
     */
    suspend fun getExplain(type: Int): Response<BaseResponseBean<String>> {
        // Only type is sent; the Int is passed through, and its meaning is defined by the server.
        return HttpManager.mEmployerApiService.getExplain(
            createJson()
                .set("type", type)
        )
    }

    /**
     * 查询支付是否成功
     */
    suspend fun queryPaySuccess(tradeOrderNo: String): Response<BaseResponseBean<Boolean>> {
        // Takes tradeOrderNo, the same key xegPay sends, and returns a Boolean body.
        return HttpManager.mEmployerApiService.queryPaySuccess(
            createJson()
                .set("tradeOrderNo", tradeOrderNo)
        )
    }

    /**
     * 提醒缴纳保证金
     */
    suspend fun remindToPayTheDeposit(orderNo: String): Response<BaseResponseBean<Boolean>> {
        // Body with orderNo only; returns a Boolean body.
        return HttpManager.mEmployerApiService.remindToPayTheDeposit(
            createJson()
                .set("orderNo", orderNo)
        )
    }


    /**
     * 提醒报价
     */
    suspend fun remindToOffer(orderNo: String): Response<BaseResponseBean<Boolean>> {
        // Same single-key shape as remindToPayTheDeposit, aimed at a different service call.
        return HttpManager.mEmployerApiService.remindToOffer(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 获取直播完善工单详情
     */
    suspend fun getLivePerfectOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
        // Fetches the order by orderNo, typed as the same OrderInfoBean that getOrderDetail
        // returns.
        return HttpManager.mEmployerApiService.getLivePerfectOrderDetail(
            createJson()
                .set("orderNo", orderNo)
        )
    }


    /**
     * 直播间完善工单
     */
    suspend fun livePerfectOrder(
        orderNo: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        number: Int,
        offerType: Int,
        orderProblemDTOList: List<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: List<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String?,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        orderCompleteModel: Int,
    ): Response<BaseResponseBean<Any>> {
        // Same required fields as releaseOrder. This form has no liveId, depositType or
        // orderChannelList parameters, so those keys never appear in this body.
        val map = createJson()
            .set("content", content)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("inspectionFocus", inspectionFocus)
            .set("number", number)
            .set("offerType", offerType)
            .set("orderSource", orderSource)
            .set("releaseAddress", releaseAddress)
            .set("releaseAreaCode", releaseAreaCode)
            .set("releaseLat", releaseLat)
            .set("releaseLng", releaseLng)
            .set("salaryType", salaryType)
        map
            .set("settlement", settlement)
            .set("tagType", tagType)
            .set("totalSalary", totalSalary)
            .set("workAddress", workAddress)
            .set("workAge", workAge)
            .set("workAreaCode", workAreaCode)
            .set("workDurationDay", workDurationDay)
            .set("workDurationHours", workDurationHours)
            .set("workEndTime", workEndTime)
            .set("workLat", workLat)
            .set("workLng", workLng)
            .set("workSex", workSex)
        // imId comes from ChatManager.loginUser at the moment of the call, not from a parameter,
        // so it reflects whoever is logged in to chat then.
        map
            .set("workStartTime", workStartTime)
            .set("imId", ChatManager.loginUser)
            .set("orderCompleteModel", orderCompleteModel)
        // orderNo is optional here as well: null or "" leaves it out of the body.
        if (!orderNo.isNullOrEmpty()) {
            map["orderNo"] = orderNo
        }
        if (!floorCount.isNullOrEmpty()) {
            map["floorCount"] = floorCount
        }
        if (!floorCountUnit.isNullOrEmpty()) {
            map["floorCountUnit"] = floorCountUnit
        }
        if (!floorSalary.isNullOrEmpty()) {
            map["floorSalary"] = floorSalary
        }
        if (!floorSalaryUnit.isNullOrEmpty()) {
            map["floorSalaryUnit"] = floorSalaryUnit
        }

        if (!orderProblemDTOList.isNullOrEmpty()) {
            map["orderProblemDTOList"] = orderProblemDTOList
        }
        if (!orderTimeDTOList.isNullOrEmpty()) {
            map["orderTimeDTOList"] = orderTimeDTOList
        }
        if (!picture.isNullOrEmpty()) {
            map["picture"] = picture
        }
        // Example: recruitTime = null or 0 leaves the key out, while 7 sends recruitTime: 7.
        if (!recruitTime.isNullOrZero()) {
            map["recruitTime"] = recruitTime ?: 0
        }
        if (!skill.isNullOrEmpty()) {
            map["skill"] = skill
        }
        if (!video.isNullOrEmpty()) {
            map["video"] = video
        }
        if (!voice.isNullOrEmpty()) {
            map["voice"] = voice
        }
        if (!voiceTime.isNullOrZero()) {
            map["voiceTime"] = voiceTime ?: 0L
        }
        if (!welfare.isNullOrEmpty()) {
            map["welfare"] = welfare
        }
        // Sends the map to the live-room order completion call.
        return HttpManager.mEmployerApiService.livePerfectOrder(map)
    }

    /**
     * 直播间代新建工单
     */
    suspend fun liveInsteadOrder(
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: List<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: List<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String?,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
        orderChannelList: List<OrderChannelBean>,
        employerId: String,
        substituteLiveId: String,
    ): Response<BaseResponseBean<Any>> {
        // Builds a new order on another user's behalf. It has no orderNo parameter, so this body
        // never carries one.
        val map = createJson()
            .set("content", content)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("inspectionFocus", inspectionFocus)
            .set("number", number)
            .set("offerType", offerType)
            .set("orderSource", orderSource)
            .set("releaseAddress", releaseAddress)
            .set("releaseAreaCode", releaseAreaCode)
            .set("releaseLat", releaseLat)
            .set("releaseLng", releaseLng)
            .set("salaryType", salaryType)
        map
            .set("settlement", settlement)
            .set("tagType", tagType)
            .set("totalSalary", totalSalary)
            .set("workAddress", workAddress)
            .set("workAge", workAge)
            .set("workAreaCode", workAreaCode)
            .set("workDurationDay", workDurationDay)
            .set("workDurationHours", workDurationHours)
            .set("workEndTime", workEndTime)
            .set("workLat", workLat)
            .set("workLng", workLng)
            .set("workSex", workSex)
        // employerId is sent under the key userId, and substituteLiveId is always present. Both
        // are non-null Strings, so "" would still be sent.
        map
            .set("workStartTime", workStartTime)
            .set("depositType", depositType)
            .set("orderCompleteModel", orderCompleteModel)
            .set("orderChannelList", orderChannelList)
            .set("userId", employerId)
            .set("substituteLiveId", substituteLiveId)

        if (!floorCount.isNullOrEmpty()) {
            map["floorCount"] = floorCount
        }
        if (!floorCountUnit.isNullOrEmpty()) {
            map["floorCountUnit"] = floorCountUnit
        }
        if (!floorSalary.isNullOrEmpty()) {
            map["floorSalary"] = floorSalary
        }
        if (!floorSalaryUnit.isNullOrEmpty()) {
            map["floorSalaryUnit"] = floorSalaryUnit
        }
        // liveId is optional and separate from substituteLiveId: null or "" omits only liveId.
        if (!liveId.isNullOrEmpty()) {
            map["liveId"] = liveId
        }
        if (!orderProblemDTOList.isNullOrEmpty()) {
            map["orderProblemDTOList"] = orderProblemDTOList
        }
        if (!orderTimeDTOList.isNullOrEmpty()) {
            map["orderTimeDTOList"] = orderTimeDTOList
        }
        if (!picture.isNullOrEmpty()) {
            map["picture"] = picture
        }
        if (!recruitTime.isNullOrZero()) {
            map["recruitTime"] = recruitTime ?: 0
        }
        if (!skill.isNullOrEmpty()) {
            map["skill"] = skill
        }
        if (!video.isNullOrEmpty()) {
            map["video"] = video
        }
        if (!voice.isNullOrEmpty()) {
            map["voice"] = voice
        }
        if (!voiceTime.isNullOrZero()) {
            map["voiceTime"] = voiceTime ?: 0L
        }
        if (!welfare.isNullOrEmpty()) {
            map["welfare"] = welfare
        }
        // Sends the finished map without reading the response.
        return HttpManager.mEmployerApiService.liveInsteadOrder(map)
    }

    /**
     * 获取雇主直播完善工单详情
     */
    suspend fun getEmployerLivePerfectOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
        // Same body shape as getLivePerfectOrderDetail, sent to the employer-side service call.
        return HttpManager.mEmployerApiService.getEmployerLivePerfectOrderDetail(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 雇主直播完善工单
     */
    suspend fun employerLivePerfectOrder(
        orderNo: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        number: Int,
        offerType: Int,
        orderProblemDTOList: List<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: List<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String?,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        perfectType: Int,
        orderCompleteModel: Int,
    ): Response<BaseResponseBean<Any>> {
        // Matches livePerfectOrder's required fields but without imId, and adds perfectType.
        val map = createJson()
            .set("content", content)
            .set("everyoneSalary", everyoneSalary)
            .set("hoursSalary", hoursSalary)
            .set("inspectionFocus", inspectionFocus)
            .set("number", number)
            .set("offerType", offerType)
            .set("orderSource", orderSource)
            .set("releaseAddress", releaseAddress)
            .set("releaseAreaCode", releaseAreaCode)
            .set("releaseLat", releaseLat)
            .set("releaseLng", releaseLng)
            .set("salaryType", salaryType)
        map
            .set("settlement", settlement)
            .set("tagType", tagType)
            .set("totalSalary", totalSalary)
            .set("workAddress", workAddress)
            .set("workAge", workAge)
            .set("workAreaCode", workAreaCode)
            .set("workDurationDay", workDurationDay)
            .set("workDurationHours", workDurationHours)
            .set("workEndTime", workEndTime)
            .set("workLat", workLat)
            .set("workLng", workLng)
            .set("workSex", workSex)
        // perfectType and orderCompleteModel are sent on every call, whatever their value.
        map
            .set("workStartTime", workStartTime)
            .set("orderCompleteModel", orderCompleteModel)
            .set("perfectType", perfectType)
        // The optional keys below follow the same null or empty rules as livePerfectOrder.
        if (!orderNo.isNullOrEmpty()) {
            map["orderNo"] = orderNo
        }
        if (!floorCount.isNullOrEmpty()) {
            map["floorCount"] = floorCount
        }
        if (!floorCountUnit.isNullOrEmpty()) {
            map["floorCountUnit"] = floorCountUnit
        }
        if (!floorSalary.isNullOrEmpty()) {
            map["floorSalary"] = floorSalary
        }
        if (!floorSalaryUnit.isNullOrEmpty()) {
            map["floorSalaryUnit"] = floorSalaryUnit
        }

        if (!orderProblemDTOList.isNullOrEmpty()) {
            map["orderProblemDTOList"] = orderProblemDTOList
        }
        if (!orderTimeDTOList.isNullOrEmpty()) {
            map["orderTimeDTOList"] = orderTimeDTOList
        }
        if (!picture.isNullOrEmpty()) {
            map["picture"] = picture
        }
        if (!recruitTime.isNullOrZero()) {
            map["recruitTime"] = recruitTime ?: 0
        }
        if (!skill.isNullOrEmpty()) {
            map["skill"] = skill
        }
        if (!video.isNullOrEmpty()) {
            map["video"] = video
        }
        if (!voice.isNullOrEmpty()) {
            map["voice"] = voice
        }
        if (!voiceTime.isNullOrZero()) {
            map["voiceTime"] = voiceTime ?: 0L
        }
        if (!welfare.isNullOrEmpty()) {
            map["welfare"] = welfare
        }
        // Sends the map to the employer's live-room completion call.
        return HttpManager.mEmployerApiService.employerLivePerfectOrder(map)
    }

    /**
     * 获取发单可选直播间
     */
    suspend fun getPublishOrderLiveRoom(areaCode: String): Response<BaseResponseBean<List<PublishOrderLiveRoomBean>>> {
        // Body with areaCode only; the response is a list of live rooms.
        return HttpManager.mEmployerApiService.getPublishOrderLiveRoom(
            createJson()
                .set("areaCode", areaCode)
        )
    }

    /**
     * 获取发单可选群聊
     */
    suspend fun getPublishOrderChatGroup(userType: Int): Response<BaseResponseBean<List<PublishOrderChatGroupBean>>> {
        // Body with userType only; the response is a list of chat groups.
        return HttpManager.mEmployerApiService.getPublishOrderChatGroup(
            createJson()
                .set("userType", userType)
        )
    }

    /**
     * 获取附近的工人或者工长
     */
    suspend fun getNearbyWorkers(
        latitude: Double,
        longitude: Double,
        keyword: String = ""
    ): Response<BaseResponseBean<List<WorkerOrGroupBean>>> {
        // distance is always 50 and cannot be set by the caller. keyword defaults to "" and is
        // always sent, even when empty. The service method is getWorkSearchList, not one named
        // after this function.
        return HttpManager.mEmployerApiService.getWorkSearchList(
            createJson()
                .set("distance", 50)
                .set("latitude", latitude)
                .set("longitude", longitude)
                .set("keyword", keyword)
        )
    }

    /**
     * 获取技能列表
     */
    suspend fun querySkillList(): Response<BaseResponseBean<List<KeyWordBean>>> {
        // type is always 1; callers cannot pick a different list from here.
        return HttpManager.mEmployerApiService.querySkillList(createJson().set("type", 1))
    }

    /**
     * 直播招工
     */
    suspend fun liveRecruit(orderNo: String): Response<BaseResponseBean<LiveRecruitBean>> {
        // The argument is named orderNo but is sent under the key id.
        return HttpManager.mEmployerApiService.liveRecruit(
            createJson()
                .set("id", orderNo)
        )
    }

    /**
     * 获取代下单订单列表
     */
    suspend fun getCommissionerOrders(): Response<BaseResponseBean<List<EmployerOrderBean>>> {
        // Sends the empty object from createJson() with no keys added.
        return HttpManager.mEmployerApiService.getCommissionerOrders(
            createJson()
        )
    }

    /**
     * 获取工单内容模板
     */
    suspend fun getOrderContentTemplate(): Response<BaseResponseBean<List<OrderContentTemplateBean>>> {
        // areaCode is read from DataManager.location.area_code when the call runs, so a change of
        // location between calls changes the templates requested.
        return HttpManager.mEmployerApiService.getOrderContentTemplate(
            createJson()
                .set("areaCode", DataManager.location.area_code)
        )
    }

    /**
     * 更改工单结束模式
     */
    suspend fun changeOrderManualCompleteModel(orderNo: String): Response<BaseResponseBean<Any>> {
        // Body with orderNo only; the response body is typed Any.
        return HttpManager.mEmployerApiService.changeOrderManualCompleteModel(
            createJson()
                .set("orderNo", orderNo)
        )
    }

    /**
     * 获取工单对应工人状态列表
     */
    suspend fun getEmployerOrderStatusWorkerList(orderNo: String): Response<BaseResponseBean<OrderStatusWorkerBean>> {
        // Sends only orderNo; the response holds the worker status list for that order.
        return HttpManager.mEmployerApiService.getEmployerOrderStatusWorkerList(
            createJson()
            .set("orderNo", orderNo)
        )
    }


    /**
     * 完善简单工单
     */
    suspend fun perfectSimpleOrder(
        simpleOrder: SimpleOrder,
        orderNo: String?
    ): Response<BaseResponseBean<Any>> {
        // workerNum is sent under the key number, and a null orderNo becomes "", so the orderNo
        // key is always present. imId is read from ChatManager.loginUser at call time.
        return HttpManager.mEmployerApiService.perfectSimpleOrder(
            createJson()
                .set("content", simpleOrder.content)
                .set("dayType", simpleOrder.dayType)
                .set("imId", ChatManager.loginUser)
                .set("number", simpleOrder.workerNum)
                .set("orderNo", orderNo ?: "")
        )
    }

    /**
     * 雇主完善简单工单
     */
    suspend fun employerPerfectSimpleOrder(bean: OrderInfoBean): Response<BaseResponseBean<Any>> {
        // Null defaults keep every key present: content becomes "", dayType becomes 0 and orderNo
        // becomes "". number is sent as it is, and imId comes from ChatManager.loginUser.
        return HttpManager.mEmployerApiService.employerPerfectSimpleOrder(
            createJson()
                .set("content", bean.content ?: "")
                .set("dayType", bean.dayType ?: 0)
                .set("imId", ChatManager.loginUser)
                .set("number", bean.number)
                .set("orderNo", bean.orderNo ?: "")
        )
    }
}
