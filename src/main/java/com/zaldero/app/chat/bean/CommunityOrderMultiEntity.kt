package com.zaldero.app.chat.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the community's recent-order list: itemType 0 is a date header (date set), 1 is an
 * order row (orderInfo set).
 */
class CommunityOrderMultiEntity(
    override var itemType: Int = 0,
    var date: String? = null,
    var orderInfo: CommunityOrderBean? = null
) : MultiItemEntity
