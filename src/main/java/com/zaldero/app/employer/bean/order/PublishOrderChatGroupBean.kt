package com.zaldero.app.employer.bean.order

import java.io.Serializable

/**
 * 功能：*发布订单的群信息对象
 */
data class PublishOrderChatGroupBean(
        var groupId     : String ?    = null,
        var groupName   : String ?    = null
) : Serializable
