/*
 * Carries two Int counts and an exact BigDecimal total amount, all required at construction.
 */
package com.zaldero.app.worker.bean

import java.math.BigDecimal

data class HomeOrderStatisticBean(var dispatchNum: Int, var takingNum: Int, var totalAmount: BigDecimal)
