/*
 * Serializable order channel data; orderSource defaults to 1, workerIds to an empty mutable list.
 */
package com.zaldero.app.base.bean

import java.io.Serializable

data class OrderChannelBean(
    var orderSource:Int = 1,
    var groupCommunityId:String? = null,
    var liveId:String? = null,
    var publishDuration:Int = 0,
    var workerIds:MutableList<String> = mutableListOf()
):Serializable
