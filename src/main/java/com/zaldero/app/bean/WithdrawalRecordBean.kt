/*
 * Holds a withdrawal record: audit, balance and withdraw amounts as BigDecimal plus nullable
 * capital-list entries.
 */
package com.zaldero.app.bean

import com.zaldero.app.base.bean.wallet.CapitalListBean

import java.math.BigDecimal

data class WithdrawalRecordBean(var auditMoney: BigDecimal, var balance: BigDecimal,
                                var walletDetailListVOList: MutableList<CapitalListBean?>, var withdrawMoney: BigDecimal)
