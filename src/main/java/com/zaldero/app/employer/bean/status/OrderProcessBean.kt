/*
 * Holds a title, content text and createTime, all nullable; Serializable, so instances can pass
 * through Java serialization.
 */
package com.zaldero.app.employer.bean.status

import java.io.Serializable

data class OrderProcessBean(
    var content: String? = null,
    var createTime: Long? = null,
    var title: String? = null
) : Serializable
