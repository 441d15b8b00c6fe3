/*
 * Gson maps the JSON keys waitEvaluateVOList and evaluateLabelVOList onto list and labels, each
 * starting as an empty list.
 */
package com.zaldero.app.employer.bean.order

import com.google.gson.annotations.SerializedName
import com.zaldero.app.base.bean.KeyMapBean
import java.io.Serializable

/**
 * 待评价
 * */
data class WaitEvaluateBean(
    @SerializedName("waitEvaluateVOList")
    var list: MutableList<Item> = mutableListOf(),

    @SerializedName("evaluateLabelVOList")
    var labels: MutableList<KeyMapBean> = mutableListOf()
) : Serializable {
    /**
     * Serializable as well, because serializing the outer bean also writes every Item in list.
     */
    data class Item(
        var orderNo: String? = null,
        var workerId: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var workerSalary: String? = null,
        var welfareDemand: String? = null
    ) : Serializable
}
