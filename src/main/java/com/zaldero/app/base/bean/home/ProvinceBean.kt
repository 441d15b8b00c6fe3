/*
 * Pairs a nullable name with a required city list and a selection flag that starts false.
 */
package com.zaldero.app.base.bean.home

data class ProvinceBean(
    var name: String?, var citys: List<CityBean>, var isSelect: Boolean = false
)
