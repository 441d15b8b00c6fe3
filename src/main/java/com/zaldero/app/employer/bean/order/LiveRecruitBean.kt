/*
 * Pairs a live id with an integer type; both must be supplied.
 */
package com.zaldero.app.employer.bean.order

data class LiveRecruitBean(
    var liveId:String,
    var type:Int
)
