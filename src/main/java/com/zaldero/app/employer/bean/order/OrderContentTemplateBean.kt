package com.zaldero.app.employer.bean.order

import java.io.Serializable

/**
 * 功能：*订单内容模板对象
 */
data class OrderContentTemplateBean(
        var id              : String ?    = null,
        var title           : String ?    = null,
        var content         : String ?    = null,
        var picture         : String ?    = null,
        var video           : String ?    = null
) : Serializable
