package com.zaldero.app.worker.bean.order

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 接单活动实体类
 */
data class WorkerActivityList(
    var activityType: Int,//活动类型
    var id: String,//活动id
    var oldPrice: BigDecimal,//原价
    var price: BigDecimal,//现价
    var title: String,//活动标题
    @SerializedName(value = "workerActivityDetailListVOList", alternate = ["activityDetailListVOList"])
    var workerActivityDetailListVOList: List<WorkerActivityDetail>//活动详情
)
