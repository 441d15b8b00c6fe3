/*
 * Plain data holder whose fields all default to null; money keeps exact decimal amounts as
 * BigDecimal.
 */
package com.zaldero.app.employer.bean.status

import java.math.BigDecimal

data class OrderMarginBean(
    var depositStatus: Int? = null,
    var id: String? = null,
    var money: BigDecimal? = null,
    var payOrderNo: String? = null,
    var payType: Int? = null
)
