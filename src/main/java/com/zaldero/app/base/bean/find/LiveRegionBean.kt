/*
 * Holds one region record as a mutable data class whose text fields default to null and whose two
 * flags default to false.
 */
package com.zaldero.app.base.bean.find

data class LiveRegionBean(
    var adCode: String? = null,
    var center: String? = null,
    var cityCode: String? = null,
    var firstWords: String? = null,
    var hasChildren: Boolean = false,
    var level: String? = null,
    var name: String? = null,
    var parentAdCode: String? = null,
    var isSelected: Boolean = false
)
