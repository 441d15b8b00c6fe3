/*
 * Holds a named place and its coordinates; coordinates default to 0.0.
 */
package com.zaldero.app.employer.bean

import java.io.Serializable

data class LocalSearchBean(
    var name:String?=null,
    var lat:Double=0.0,
    var lng:Double=0.0
):Serializable
