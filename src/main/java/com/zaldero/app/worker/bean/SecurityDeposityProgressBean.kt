package com.zaldero.app.worker.bean

import java.io.Serializable

/**保证金进度条*/
data class SecurityDeposityProgressBean(
    var title: String? = null,
    var money: Float? = 0.0f,
    var createTime: Long? = 0,
    /**
     * <li>1 正数</li>
     * <li>-1 负数值</li>
     * <li>2 灰色</li>
     * */
    var type: Int = 0// 类型
) : Serializable
