/*
 * Plain data holder for one order search tag with three strings.
 */
package com.zaldero.app.base.bean.find

/**
 * All three fields are non-null with no defaults, so each must be given.
 */
data class OrderSearchTagBean(
    var areaName: String,
    var icoImg: String,
    var words: String
)
