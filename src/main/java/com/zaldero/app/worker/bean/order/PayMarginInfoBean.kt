package com.zaldero.app.worker.bean.order

import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import java.math.BigDecimal

/**
 * 保证金及工作时长弹窗实体类
 */
data class PayMarginInfoBean(
   var productOrderId: String,    //产品订单id
   var offerWay: Int,             //报价方式
   var activityListVO: WorkerActivityList? = null,     //活动
   var areaDeposit: BigDecimal,   //区域的保证金
   var offerCouponListVOList: List<WalletInfoCoupon>?,   //优惠券（加价券）
   var oneselfMoney: BigDecimal,  //个人花费保证金
   var payMoney: BigDecimal,      //支付中的金额
   var payStatus: Int,            //支付状态
   var serviceMoney: BigDecimal,          //服务费
   var voucherCouponListVOList: List<WalletInfoCoupon>?,   //优惠券（服务券）
   var walletBalance: BigDecimal,    //钱包余额
   var workerActivityListVOList: List<WorkerActivityList>?,   //活动列表
   //押金类型
   var depositType: Int?,
   var liveId: String
)
