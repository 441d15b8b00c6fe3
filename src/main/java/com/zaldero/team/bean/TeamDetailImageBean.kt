/*
 * Pairs an image url with the item type a multi-item adapter reads.
 */
package com.zaldero.team.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TeamDetailImageBean(
    var url:String,
    override val itemType:Int,
) : MultiItemEntity
