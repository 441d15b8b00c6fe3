package com.zaldero.app.base.bean.home

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * 首页优惠券
 *
 * @param couponType 优惠券类型
 * @param money 金额
 */
data class HomeCouponBean(

    @SerializedName(value = "couponType" ,alternate= arrayOf("type"))
    var couponType: Int,
    var money: BigDecimal,

    @SerializedName(value = "number" ,alternate= arrayOf("num"))
    var number: Int
)
