/*
 * Holds an instant order's icon, text and an optional nested template.
 */
package com.zaldero.app.employer.bean

data class InstantOrderBean (
    var icoImg:String ?= "",
    var words:String = "",
    var workingTemplate:Template ?= null
){
    /**
     * Content, picture and video are all nullable and default to null.
     */
    data class Template(
        var content:String ?= null,
        var picture:String ?= null,
        var video:String ?= null
    )
}
