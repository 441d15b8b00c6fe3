package com.zaldero.app.base.bean.find

import java.math.BigDecimal

/**
 * Every field has a default, so an empty OrderBean can be built. All fields except isWatch may be
 * null, and isWatch starts false. Wages use BigDecimal to keep decimal amounts exact.
 */
data class OrderBean(
    var content:String?=null, //工作内容
    var createTime:Long?=null, //发布时间
    var everyoneSalary: BigDecimal?=null, //人均工资
    var orderNo:String?=null, //订单编号
    var settlement:String?=null,//工资结算方式
    var workAddress:String?=null,//地点
    var workAge:String?=null,//要求年龄范围
    var workEndTime:Long?=null,//工作结束时间
    var workSex:Int?=null,//性别要求 0、不限，1、男，2、女
    var workStartTime:Long?=null, //工作开始时间
    var offerType: Int?=null,// 是否是免押金 0是免押金 其他是付押金
    var isWatch: Boolean=false,// 是否已经观看
    var orderStatus:Int?=null,//牛人看到的订单状态 招募中和截单
    var orderSource:Int?=null, //订单来源 0=普通订单，2、直播间，3、售后 ,4、补录
    var orderType:Int?=null, //订单类型 0、管理订单（拉人），1、雇佣订单(挂单)
    var skill:String?=null, //工种
    var number:Int?=null, //招募人数
    var depositType:Int?=null, //保证金类型 0=缺席，1=迟到
    var payStatus:Int?=null, //支付状态
    var curNumber:Int?=null, //当前人数
    var viewNumber:Int?=null, //查看人数
    var substituteRecruitStatus:Int?=null,//是否是补录订单 0、否，1、是
    var liveId:String?=null,
    var groupId:String?=null//群号
)
