/*
 * A deposit record whose fields all default to null; money is an exact BigDecimal.
 */
package com.zaldero.app.worker.bean.status

import java.math.BigDecimal

data class OrderMarginBean(
    var depositStatus: Int? = null,
    var id: String? = null,
    var money: BigDecimal? = null,
    var payOrderNo: String? = null,
    var payType: Int? = null
)
