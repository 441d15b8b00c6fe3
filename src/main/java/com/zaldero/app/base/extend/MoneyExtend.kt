package com.zaldero.app.base.extend

import java.math.BigDecimal

/**
 * 格式化金额显示，同 BigDecimal.toMoney
 */
fun toMoney(money: BigDecimal): String = money.toMoney()
