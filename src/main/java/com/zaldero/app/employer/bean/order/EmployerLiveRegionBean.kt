/*
 * Holds one region record that points to its parent through parentAdCode, with hasChildren and a
 * mutable isSelected flag.
 */
package com.zaldero.app.employer.bean.order

/**
 * Every property has a default, so a no-argument constructor exists, and equals compares
 * isSelected too.
 */
data class EmployerLiveRegionBean(
    var adCode : String? = null,
    var center : String? = null,
    var cityCode : String? = null,
    var firstWords : String? = null,
    var hasChildren : Boolean = false,
    var level : String? = null,
    var name : String? = null,
    var parentAdCode : String? = null,
    var isSelected : Boolean = false,

)
