/*
 * Holds one user's home page profile: identity, credit score, order and evaluation counts, skills,
 * labels and received evaluations. Every parameter has a default, so each class also gets a
 * no-argument constructor, with counts at 0 and text at null. All three classes implement
 * Serializable, so the page can be written as one object if its runtime lists are serializable.
 */
package com.zaldero.app.base.bean

import java.io.Serializable

/**
 * 用户主页信息（工人或雇主）
 */
data class BaseHomePageBean(
    var userId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var sex: Int? = null,//0女，1男
    var age: Int? = null,
    var creditScore: Int = 0,
    var receiveOrderTotalNum: Int = 0,//累计接单
    var sendOrderTotalNum: Int = 0,//累计发单
    var goodEvaluateNum: Int = 0,//好评数
    var generalEvaluateNum: Int = 0,//中评数
    var skill: String? = null,//技能，逗号分隔
    var userLabelVOList: ArrayList<LabelBean>? = null,
    var workerOrderEvaluationVOList: List<EvaluationBean>? = null,//工人收到的评价
    var employerOrderEvaluationListVO: List<EvaluationBean>? = null,//雇主收到的评价
) : Serializable {

    /**
     * 评价标签：level 10 好评标签，30 一般标签；number 为次数
     */
    data class LabelBean(
        var name: String? = null,
        var level: Int = 30,
        var number: String? = null,
    ) : Serializable

    /**
     * One evaluation the user received; level defaults to 30, the same default LabelBean uses.
     */
    data class EvaluationBean(
        var orderNo: String? = null,
        var level: Int = 30,
        var content: String? = null,
        var label: String? = null,
        var picture: String? = null,
        var video: String? = null,
        var avatar: String? = null,
        var nickname: String? = null,
    ) : Serializable
}
