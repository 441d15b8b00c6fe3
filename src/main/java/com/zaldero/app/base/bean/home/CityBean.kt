/*
 * A nullable city name plus its areas, unselected by default.
 */
package com.zaldero.app.base.bean.home

data class CityBean(
    var name: String?,
    var areas: List<AreaBean>,
    var isSelect: Boolean = false,
)
