package com.zaldero.app.base.manager

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.weldatro.framework.constants.MmkvConstant
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.home.LocationBean

/**
 * Data the screens share: the area the user browses, the fixed tag lists of the order forms and
 * which orders the worker has already looked at.
 */
object DataManager {

    /**
     * 福利标签，带"+"的一项打开自定义福利输入框
     */
    val mWelfare = listOf("包吃", "包住", "包车费", "有补贴", "其他福利+")

    /**
     * 社群可公开展示的位置，选中的按下标提交
     */
    val mPubPosition = listOf("附近社群", "直播间", "订单详情")

    /**
     * The area shown when the user has chosen none and no location has been found yet.
     */
    private val DEFAULT_LOCATION = LocationBean.Item("110101", "东城区", "北京市", "116.416357,39.928353", "北京市")

    /**
     * 工人看过的订单：用户id -> 订单号
     */
    var mWorkerLooked: MutableMap<String, Set<String>>? = null

    /**
     * 当前浏览的地区（定位或手动选择后存于"LOCATION"）
     */
    val location: LocationBean.Item
        @JvmName("location") get() = getLocation()

    fun getLocation(): LocationBean.Item = getFromMMKV<LocationBean.Item>(MmkvConstant.LOCATION) ?: DEFAULT_LOCATION

    /**
     * 记录当前工人看过此订单
     */
    fun setWorkerLooked(orderNo: String?) {
        if (orderNo.isNullOrEmpty()) return
        val userId = AppManager.mRole?.userId ?: return
        val looked = mWorkerLooked ?: mutableMapOf()
        looked[userId] = (looked[userId] ?: emptySet()) + orderNo
        mWorkerLooked = looked
        MMKV.defaultMMKV()?.putString(MmkvConstant.WORKER_LOOKED, Gson().toJson(looked))
    }

    /**
     * 当前工人是否看过此订单
     */
    fun getWorkerLooked(orderNo: String): Boolean {
        val userId = AppManager.mRole?.userId ?: return false
        return mWorkerLooked?.get(userId)?.contains(orderNo) == true
    }

    /**
     * 分享活动页地址，type区分活动
     */
    fun getShareActiveUrl(type: Int): String = HttpManager.getWebHost() + "share/active/$type"

    /**
     * 记录雇主首页弹出领券弹窗的时间
     */
    fun setEmployerHomeCouponTime() {
        System.currentTimeMillis().setToMMKV(MmkvConstant.EMPLOYER_COUPON_POPUP)
    }

    /**
     * 记录雇主首页弹出优惠券过期弹窗的时间
     */
    fun setEmployerHomeBeOveredCouponTime() {
        System.currentTimeMillis().setToMMKV(MmkvConstant.EMPLOYER_BE_OVERED_COUPON_POPUP)
    }
}
