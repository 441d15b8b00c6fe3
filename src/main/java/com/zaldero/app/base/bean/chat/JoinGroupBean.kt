/*
 * Holds a group's join terms: paid entry and its fee, an entry question, whether admin review
 * applies, and a join status that defaults to -1.
 */
package com.zaldero.app.base.bean.chat

import java.math.BigDecimal

data class JoinGroupBean(
    /** 社群是否需要付费加入 */
    var groupCharge: Boolean = false,
    /** 付费金额 */
    var groupChargeFee: BigDecimal? = BigDecimal(0),
    var groupId: String? = null,
    /** 入群问题 */
    var groupQ: String? = null,
    /** 是否进群需要经过社群管理员或群主审核处理过 */
    var groupQa: Boolean = false,
    /** 记录加入这个群的状态，默认 -1 */
    var joinedStatus: Int = -1
)
