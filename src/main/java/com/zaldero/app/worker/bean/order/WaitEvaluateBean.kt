/*
 * Order data shown while waiting for an evaluation, with the worker's profile figures and
 * evaluation labels, built by Gson and Serializable.
 */
package com.zaldero.app.worker.bean.order

import com.google.gson.annotations.SerializedName
import com.zaldero.app.base.bean.KeyMapBean
import java.io.Serializable

/**
 * Every field defaults, so absent JSON keys stay null; labels come from the JSON key
 * evaluateLabelVOList and otherwise start empty.
 */
data class WaitEvaluateBean(
    var orderNo: String? = null,
    var userId: String? = null,
    var workerId: Int? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var workerSalary: String? = null,
    var welfareDemand: String? = null,
    var creditScore: Int? = null,
    var finishOrderNum: Int? = null,
    @SerializedName("evaluateLabelVOList")
    var labels: List<KeyMapBean> = arrayListOf()
) : Serializable
