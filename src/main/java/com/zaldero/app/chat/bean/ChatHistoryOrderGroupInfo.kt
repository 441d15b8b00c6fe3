/*
 * Nullable title plus flags marking an entry as a header or a footer.
 */
package com.zaldero.app.chat.bean

data class ChatHistoryOrderGroupInfo(
    var title: String? = null,
    var isHeader: Boolean = false,
    var isFooter: Boolean = false
)
