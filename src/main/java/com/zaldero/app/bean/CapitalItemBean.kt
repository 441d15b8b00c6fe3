/*
 * Describes one money entry whose name, date, amount and type are required; implements
 * Serializable.
 */
package com.zaldero.app.bean

import java.io.Serializable

data class CapitalItemBean(
    var name: String,
    var date: String,
    var amount: Float,
    var type: String,
    var mode: String? = null,
    var orderNumber: String? = null,
    var returnMode: String? = null
) : Serializable
