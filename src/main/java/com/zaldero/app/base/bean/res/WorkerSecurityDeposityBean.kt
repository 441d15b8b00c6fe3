/*
 * Pairs a BigDecimal deposit amount with a mutable list of entries, empty by default.
 */
package com.zaldero.app.base.bean.res

import java.math.BigDecimal

data class WorkerSecurityDeposityBean(
    // 保证金金额
    var money:BigDecimal,
    var voList:MutableList<SecurityDeposityBean> = mutableListOf()
)
