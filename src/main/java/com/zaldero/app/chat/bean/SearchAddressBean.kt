/*
 * Holds a location's latitude and longitude, with optional area code and address text, as one
 * Serializable value.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class SearchAddressBean(
    val latitude: Double,
    val longitude: Double,
    val areaCode: String? = null,
    val address: String? = null,
    val detailAddress: String? = null,
): Serializable
