/*
 * Holds one reusable phrase entry with a numeric type and nullable text.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class CommonWordBean(
    var id: String?,
    var type: Int,
    var words: String?
) : Serializable
