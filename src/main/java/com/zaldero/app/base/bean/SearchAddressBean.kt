/*
 * Holds one address search result; distance alone is var and stays 0.0 until reassigned.
 */
package com.zaldero.app.base.bean

import java.io.Serializable

data class SearchAddressBean(
    val latitude: Double,
    val longitude: Double,
    val areaCode: String,
    val address: String,
    val detailAddress: String,
    var distance: Double = 0.0,
    val recommend: Boolean = false,
    val isCurrentLocation: Boolean = false
) : Serializable
