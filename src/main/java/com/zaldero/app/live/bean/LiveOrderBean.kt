package com.zaldero.app.live.bean

import java.math.BigDecimal

/**
 * Only isBuyOffer has a default, and it stays null when not set, so any other constructor call
 * must pass every field. Salary amounts are BigDecimal rather than Double. Equality and hashCode
 * cover every var, including both worker lists, so changing any of them alters the hash of an
 * instance stored as a key.
 */
data class LiveOrderBean(
    // 报名符合要求的自由职业者列表
    var confirmWorkers: MutableList<LiveWorker>,
    // 岗位描述
    var content: String,
    // 直播口令
    var cueWord: String,
    //雇主id
    var employerId: String,
    // 人平薪酬
    var everyoneSalary: BigDecimal,
    // 所属客户的组直播 id
    var groupLiveId: String,
    // 所属客户的组直播名称
    var groupLiveName: String,
    var groupTmpId: String,
    var groupTmpName:String,
    // 小时薪酬
    var hoursSalary: BigDecimal,
    // 排查重点
    var inspectionFocus: String,
    var liveId: String,
    // 人数
    var number: Int,
    // 报价类型
    var offerType: Int,
    // 工单批次号
    var orderBatch: String,
    // 订单号
    var orderNo: String,
    // 数据来源
    var orderSource: Int,
    // 状态
    var orderStatus: Int,
    // 发单类型
    var orderType: Int,
    // 当前队列状态
    var queueStatus: Int,
    // 排队列表的自由职业者列表
    var queueWorkers: MutableList<LiveWorker>,
    // 招募截止时间
    var recruitEndTime: Long,
    // 结单时间
    var recruitFinishTime: Long,
    // 薪酬方式
    var salaryType: Int,
    // 技能
    var skill: String,
    var tagType: Int,
    // 总薪酬
    var totalSalary: BigDecimal,
    // 福利
    var welfare: String,
    //工作地址
    var workAddress: String,
    var workAge: String,
    var workAreaCode: String,
    // 需周时长（天）
    var workDurationDay: Int,
    // 需周时长（小时）
    var workDurationHours: Double,
    // 上岗结束时间
    var workEndTime: Long,
    var workLat: Double,
    var workLng: Double,
    // 性别
    var workSex: Int,
    // 上岗开始时间
    var workStartTime: Long,
    var workerNum: Int,
    // 工单类型
    var type: Int,
    // 是否是购买已有工单
    var isBuyOffer: Boolean?=null,
    var offerNum:Int,
)
