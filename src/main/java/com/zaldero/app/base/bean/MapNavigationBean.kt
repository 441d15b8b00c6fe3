/*
 * Serializable navigation target holding coordinates, address text and its Location kind.
 */
package com.zaldero.app.base.bean

import java.io.Serializable

data class MapNavigationBean(
    val lat: Double,
    val lng: Double,
    val address: String,
    val locationType: Location
) : Serializable
