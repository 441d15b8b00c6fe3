/*
 * An optional payment info string and payment order number, both null unless set.
 */
package com.zaldero.app.base.bean.pay

data class PayInfoBean(
    var payInfo: String? = null,
    var payOrderNo: String? = null,
)
