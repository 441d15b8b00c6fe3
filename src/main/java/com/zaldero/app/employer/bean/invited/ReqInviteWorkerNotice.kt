/*
 * Groups nullable fields for a notice request, including a nullable list that may contain null
 * Invitee entries.
 */
package com.zaldero.app.employer.bean.invited

data class ReqInviteWorkerNotice(
    var hostUserRole: String?,
    var invitees: MutableList<Invitee?>?,
    var noticeType: Int?,
    var orderNo: String?,
    var userId: String?,
    var userType: String?
)
