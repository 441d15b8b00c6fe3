/*
 * Holds three nullable strings, each defaulting to null, so it can be built with no arguments.
 */
package com.zaldero.app.worker.bean

data class HomeBannerBean(
    var url: String? = null,
    var title: String? = null,
    var pictureUrl:String?=null
)
