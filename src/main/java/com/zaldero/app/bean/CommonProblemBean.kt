/*
 * Pairs a common problem's title with a url; both may be null.
 */
package com.zaldero.app.bean

data class CommonProblemBean(
    var title: String? = null,
    var url: String? = null
)
