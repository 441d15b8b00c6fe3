/*
 * Work type, count and a mutable selection flag, initially false.
 */
package com.zaldero.app.bean

data class WorkTypeBean(val workType: String, val num: Int, var isSelect: Boolean = false)
