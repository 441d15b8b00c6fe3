/*
 * Singleton repository for employer order actions. Most methods send a single orderNo key to a
 * matching endpoint on HttpManager.mEmployerApiService and return the raw Retrofit Response.
 * getLstShortOrder is the exception: it turns an OrderScreenBean filter plus optional coordinates
 * into query keys for the short-order list. No state is kept between calls.
 */
package com.zaldero.app.employer.ui.repostiory

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.bean.order.ShortOrderBean
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.manager.HttpManager
import retrofit2.Response
import java.util.Calendar

/**
 * 雇主端订单
 */
object EmployerOrderListRepository : BaseRepository() {
    /** 获取订单列表  */
    suspend fun getOrderList(): Response<BaseResponseBean<List<EmployerOrderBean>>> {
        return HttpManager.mEmployerApiService.getOrderList()
    }

    /** 获取订单状态  */
    suspend fun getOrderStatus(orderNo: String): Response<BaseResponseBean<OrderStatusBean>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.getOrderStatus(params)
    }

    /** 转滴滴  */
    suspend fun turnDidi(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.turnDidi(params)
    }

    /** 转offer  */
    suspend fun turnOffer(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.turnOffer(params)
    }

    /** 取消订单  */
    suspend fun orderCancel(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.orderCancel(params)
    }

    /** 申请退回保证金  */
    suspend fun applyReturnDeposit(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.applyReturnDeposit(params)
    }

    /** 终止推单  */
    suspend fun stopPushOrder(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.stopPushOrder(params)
    }

    /** 删除订单  */
    suspend fun deleteOrder(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.deleteOrder(params)
    }

    /** 完成招聘  */
    suspend fun finishRecruit(orderNo: String): Response<BaseResponseBean<String>> {
        val params = createJson()
            .set("orderNo", orderNo)
        return HttpManager.mEmployerApiService.finishRecruit(params)
    }

    /**
     * Parameters set to null are left out of the request, except offerType and sortRule, which are
     * always sent.
     */
    suspend fun getLstShortOrder(
        areaCode: String,
        latitude: Double?,
        longitude: Double?,
        orderScreenBean: OrderScreenBean,
    ): Response<BaseResponseBean<List<ShortOrderBean>>> {
        // If no date was picked, calendar is null, so startMillis stays null and workStartTime is
        // omitted.
        val calendar = orderScreenBean.calendar
        // 所选日期当天零点
        var startMillis = calendar?.run {
            // The time is copied into a new Calendar, so the caller's calendar is not altered. In
            // the default time zone, a pick of 15:30 becomes 00:00:00.000 of that same day.
            Calendar.getInstance().apply {
                timeInMillis = this@run.timeInMillis
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        // 薪资范围
        var offerType: Int? = null
        var minPay: Int? = null
        var maxPay: Int? = null
        // Indexes 1 to 4 pick preset pay bands with offerType 1. Index 0 picks offerType 2 with no
        // pay limits. Any other non-null index leaves all three values null.
        when (orderScreenBean.offerIndex) {
            1 -> {
                offerType = 1
                minPay = 0
                maxPay = 100
            }
            2 -> {
                offerType = 1
                minPay = 100
                maxPay = 300
            }
            3 -> {
                offerType = 1
                minPay = 300
                maxPay = 500
            }
            4 -> {
                offerType = 1
                minPay = 500
                // The top band has no upper limit, so maxSalary is not sent for index 4.
                maxPay = null
            }
            0 -> {
                offerType = 2
            }
        }

        // Custom minSalary and maxSalary are used only when no preset index is chosen, so preset
        // bands override them.
        if (orderScreenBean.offerIndex == null) {
            minPay = orderScreenBean.minSalary
            maxPay = orderScreenBean.maxSalary
        }

        val params = createJson()
            .set("areaCode", areaCode)

        // Latitude and longitude are added independently of each other, so one can be sent without
        // the other.
        if (latitude != null) {
            params.set("lat", latitude)
        }

        if (longitude != null) {
            params.set("lng", longitude)
        }

        minPay?.run {
            params.set("minSalary", this)
        }

        maxPay?.run {
            params.set("maxSalary", this)
        }
        // offerType is sent in every case: 2 only for index 0, otherwise 1. For example, index 7
        // or a null index still sends 1.
        if (offerType == 2) params.set("offerType", offerType)
        else params.set("offerType", 1)

        startMillis?.run {
            params.set("workStartTime", this)
        }

        // Distance sorting is requested only when both coordinates are present. Otherwise the list
        // is sorted by publish time.
        if (latitude != null && longitude != null)
            params.set("sortRule", 1) //智能排序 1为距离 2为发布时间
        else params.set("sortRule", 2)

        return HttpManager.mEmployerApiService.getLstShortOrder(params)
    }

}
