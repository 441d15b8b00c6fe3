/*
 * Holds one order's summary for data binding, with getters marked @get:Bindable so layouts can
 * bind them, plus derived display strings. orderStatusZh combines payStatus and orderStatus. For
 * orderStatus 30 it calls currentOutWorkStartTime, which compares a service timestamp kept in MMKV
 * against workStartTime. That check and the date strings assert workStartTime or workEndTime is
 * non-null, so read them only after those are set.
 */
package com.zaldero.app.base.bean.binding

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.tencent.mmkv.MMKV
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.toMoney
import java.math.BigDecimal

class BindingBeanOrderBrief : BaseObservable() {
    @get:Bindable
    var editNum: Int? = null    //编辑
    @get:Bindable
    var offerNum: Int? = null    //报名数

    @get:Bindable
    var finishNum: Int? = null    //完工数

    /**
     * 客服数
     */
    @get:Bindable
    var didiNum: Int? = null

    @get:Bindable
    var payEndTime: Long? = null  //支付截止时间 包含保证金+尾款

    @get:Bindable
    var createTime: Long? = null

    @get:Bindable
    var orderStatus: Int? = null

    @get:Bindable
    var payStatus: Int? = null

    @get:Bindable
    var workAddress: String? = null  //工作地址

    @get:Bindable
    var workStartTime: Long? = null  //工作开始时间

    @get:Bindable
    var workEndTime: Long? = null   //工作结束时间

    @get:Bindable
    var number: Int? = null  //单次人数

    @get:Bindable
    var recruitEndTime: Long? = null   //报名结束时间

    @get:Bindable
    var offerType: Int =
        0  //酬劳类型(2:工人报价)

    @get:Bindable
    var evaluateStatus: Int? = null//评价状态 0未评价 1已评价


    @get:Bindable
    var repairStatus: Int? = null

    /**
     * 报酬
     */
    private var totalSalary: BigDecimal? = null

    @get:Bindable
    var orderNo: String? = null

    @get:Bindable
    var content: String? = null

    @get:Bindable
    var skill: String? = null

    @get:Bindable
    var liveId: Long? = null

    @get:Bindable
    var workerNum: Int? = null  //工人数量

    @get:Bindable
    var groupId: Long? = null

    /**
     * 订单类型 即时单 = 1(default) , 预约单 = 2
     */
    @get:Bindable
    var orderType: Int = 1

    /**
     * 判断当前时间是否大于开工时间
     */
    fun currentOutWorkStartTime(): Boolean {
            // Reads the timestamp stored under SERVICE_TIMESTAMP and falls back to the device
            // clock when none is stored; workStartTime must be set or this throws. Example: stored
            // 1000 with start 900 gives 100 > 0, so true; equal values give false.
            val kv = MMKV.defaultMMKV()!!
            val currentServiceTime = kv.getLong(
                "SERVICE_TIMESTAMP",
                System.currentTimeMillis()
            )
            return currentServiceTime - workStartTime!! > 0
    }

    /**
     * A null in either status gives an empty string. Pay status 10 or 20 takes priority unless the
     * order status is 50, so payStatus 10 with orderStatus 50 shows 已取消. Otherwise orderStatus
     * picks the text, and unknown codes give an empty string.
     */
    @get:Bindable(value = ["payStatus", "orderStatus"])
    val orderStatusZh: String
        get() {
            val status = payStatus
            if (status == null || orderStatus == null) return ""
            if (status != null && status == 10 && (orderStatus == null || orderStatus != 50)) {
                return "待支付"
            }
            if (status != null && status == 20 && (orderStatus == null || orderStatus != 50)) {
                return "支付中"
            }
            when (orderStatus) {
                10 -> return "待成单"
                30 -> {
                    if (currentOutWorkStartTime())
                        return "待完工"
                    return "待开工"
                }
                40 -> return "已完工"
                50 -> return "已取消"
                else -> return ""
            }
        }

    val workStartTimeWeekTime: String
        get() {
            // Weekday text, two spaces, then the HH:mm of the start time.
            val week = DateUtil.dateToWeek(workStartTime!!)
            return week.toString() + "  " + DateUtil.getFormatDate(workStartTime!!, "HH:mm")
        }


    val workStartTimeMD: String
        get() = DateUtil.getFormatDate(workStartTime!!, "MM月dd日")

    val workEndTimeWeekTime: String
        get() {

            val week = DateUtil.dateToWeek(workEndTime!!)
            return week.toString() + "  " + DateUtil.getFormatDate(workEndTime!!, "HH:mm")
        }

    val workEndTimeMD: String
        get() = DateUtil.getFormatDate(workEndTime!!, "MM月dd日")

    fun getTotalSalary(): String {
        // Offer type 2 shows a label instead of an amount; otherwise a null salary is formatted as
        // zero.
        if (offerType == 2)
            return "工人报价"
        else
            return (totalSalary ?: 0.toBigDecimal()).toMoney()
    }

    /**
     * Takes the raw amount while the getter returns display text, so the pair does not form one
     * Kotlin property.
     */
    fun setTotalSalary(totalSalary: BigDecimal?) {
        this.totalSalary = totalSalary
    }

}
