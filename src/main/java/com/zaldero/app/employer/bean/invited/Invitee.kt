/*
 * Holds one invitee's string id and integer type as mutable, non-null properties.
 */
package com.zaldero.app.employer.bean.invited

data class Invitee(
    var inviteesId: String,
    var inviteesType: Int
)
