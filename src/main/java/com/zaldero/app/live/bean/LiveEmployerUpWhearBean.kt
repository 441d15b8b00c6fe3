/*
 * Wraps a single immutable imId string, compared by value as a data class.
 */
package com.zaldero.app.live.bean

data class LiveEmployerUpWhearBean(val imId: String)
