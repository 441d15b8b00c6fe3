/*
 * Serializable pair of an imId and auto-reply content, both nullable.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class AutoReplyBean(
    var imId: String? = null,
    var content: String? = null
) : Serializable
