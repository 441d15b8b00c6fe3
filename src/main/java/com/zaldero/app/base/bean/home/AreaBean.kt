/*
 * Holds one area's name, code, optional center and selection flag.
 */
package com.zaldero.app.base.bean.home

data class AreaBean(
    var name: String,
    var area_code: String,
    var center: String?,
    var isSelect:Boolean = false
)
