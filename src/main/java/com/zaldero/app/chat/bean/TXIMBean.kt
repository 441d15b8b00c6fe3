/*
 * Serializable record with a business id, invite fields, an action type and raw data text.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class TXIMBean(
    var businessID: Int = 0,
    var inviteID: String? = null,
    var inviter: String? = null,
    var actionType: Int = 0,
    var data: String? = null
) : Serializable {

    /**
     * Nested holder for one nullable type value.
     */
    data class Data(var type: Int?) : Serializable

}
