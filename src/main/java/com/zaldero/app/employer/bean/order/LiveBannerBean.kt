/*
 * Holds one live banner entry: a url and a picture url.
 */
package com.zaldero.app.employer.bean.order

data class LiveBannerBean(
    var url: String? = null,
    var pictureUrl: String? = null
)
