package com.zaldero.app.employer.bean.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Gson fills list from the JSON key "applyFinishListVOList". The nested Info and Status types also
 * implement Serializable because Java serialization of this bean covers the whole object graph. A
 * non-serializable nested field would make serialization throw NotSerializableException.
 */
data class ApplyFinishBean(
    var content: String? = null,
    var orderSource: Int? = 0,
    var totalSalary: BigDecimal? = BigDecimal(0),
    var workAddress: String? = null,
    var workEndTime: Long? = 0,
    var workStartTime: Long? = 0,
    var payStatus: Int? = 0,
    @SerializedName("applyFinishListVOList")
    var list: MutableList<Info> = mutableListOf(),
) : Serializable {

    /**
     * workerId	string
     * 工人id
     * orderNo	string
     * 订单号
     * nickname	string
     * 工人昵称
     * avatar	string
     * 头像
     * workerSalary	number
     * 工人工资
     * welfareDemand	string
     * 福利诉求
     * applyFinishStatus	integer
     * 申请结单状态
     * refuseStatusVO	object
     * 拒绝次数 status
     * └ refuseCount	integer
     * 拒绝次数
     * └ canApplyTime	integer
     * 可结单时间戳
     * spendTime	number
     * 状态总耗时
     * sysTime	number
     * 过去了多久
     */
    data class Info(
        var workerId: String? = null,
        var orderNo: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var workerSalary: BigDecimal? = BigDecimal(0),
        var welfareDemand: String? = null,
        var applyFinishStatus: Int? = 0,
        var refuseStatusVO: Status? = null,
        var spendTime: Long = 0,
        var sysTime: Long = 0,
    ) :
        Serializable

    /**
     * refuseCount	integer
    拒绝次数
     * canApplyTime	integer
    可结单时间戳
     */
    data class Status(
        var refuseCount: Int,
        var canApplyTime: Long,
    ) : Serializable


}
