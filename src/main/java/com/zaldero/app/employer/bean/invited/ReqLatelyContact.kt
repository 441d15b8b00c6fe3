/*
 * Carries the same two non-null fields as Invitee, under a separate data class type.
 */
package com.zaldero.app.employer.bean.invited

data class ReqLatelyContact(
    var inviteesId: String,
    var inviteesType: Int
)
