/*
 * Holds one deposit progress entry; serializable, with numeric fields defaulting to zero.
 */
package com.zaldero.app.employer.bean

import java.io.Serializable

data class SecurityDeposityProgressBean(
    var title: String? = null,
    var money: Float? = 0.0f,
    var createTime: Long? = 0,
    var type: Int = 0
) : Serializable
