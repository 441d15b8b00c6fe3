/*
 * Holds one home banner's link, picture URL and title, each defaulting to null.
 */
package com.zaldero.app.employer.bean

data class HomeBannerBean (
    var url: String ?= null,
    var pictureUrl:String ?= null,
    var title:String ?= null
)
