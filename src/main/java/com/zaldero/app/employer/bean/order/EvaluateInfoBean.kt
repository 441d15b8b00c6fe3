/*
 * Holds one review of an order for a worker, with rating level, text, label, picture, video and
 * reviewer profile.
 */
package com.zaldero.app.employer.bean.order

import java.io.Serializable

/**
 * Serializable, so an instance can go through Java object streams; level is the only field with a
 * set default, 30.
 */
data class EvaluateInfoBean(
    var orderNo: String? = null,
    var workerId: String? = null,
    var level: Int = 30,//评价等级，默认30
    var content: String? = null,//评价内容
    var label: String? = null,//评价标签
    var labelId: String? = null,
    var picture: String? = null,//评价图片
    var video: String? = null,//评价视频
    var avatar: String? = null,//头像
    var nickname: String? = null//昵称
):Serializable
