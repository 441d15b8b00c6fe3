/*
 * Area node with a required name and code, an optional center, a selection flag and optional
 * nested child areas of the same type.
 */
package com.zaldero.app.base.bean.home

import java.io.Serializable

/**
 * Serializable covers the nested children too, so every child node is written along with its
 * parent.
 */
data class TertiaryAreaBean(
    var area_name: String,
    var area_code: String,
    var center: String? = null,
    var isSelect: Boolean = false,
    var children:List<TertiaryAreaBean>? = null
): Serializable
