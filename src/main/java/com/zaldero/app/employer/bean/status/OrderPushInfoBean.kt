/*
 * Holds five nullable String fields defaulting to null, so even count-like values are kept as
 * text.
 */
package com.zaldero.app.employer.bean.status

data class OrderPushInfoBean(
    var kilometre: String? = null,
    var lookNum: String? = null,
    var offerNum: String? = null,
    var pushNum: String? = null,
    var queueNum: String? = null,
)
