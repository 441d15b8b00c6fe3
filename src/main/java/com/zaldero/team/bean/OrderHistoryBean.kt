/*
 * Mutable data holder for one order-history entry, with all four fields as non-null strings.
 */
package com.zaldero.team.bean

data class OrderHistoryBean(var month: String, var day: String, var orderTitle: String, var orderTime: String)
