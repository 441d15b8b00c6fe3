/*
 * Holds two integer status codes, one for pay password and one for real-name status.
 */
package com.zaldero.app.base.bean.pay

data class PayBeforeInfo(
    var payPasswordStatus: Int,
    var realNameStatus: Int,
)
