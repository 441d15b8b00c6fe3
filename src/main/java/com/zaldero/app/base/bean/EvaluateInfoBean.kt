package com.zaldero.app.base.bean

import java.io.Serializable

//评价信息
data class EvaluateInfoBean(
    var orderNo: String? = null,
    var workerId: String? = null,
    var level: Int = 30,
    var content: String? = null,
    var label: String? = null,
    var labelId: String? = null,
    var picture: String? = null,
    var video: String? = null,
    var avatar: String? = null,
    var nickname: String? = null,
    var isLast: Boolean = false
) : Serializable
