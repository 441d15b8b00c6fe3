/*
 * Holds one conversation entry; compareTo orders by time descending, so sorting puts later entries
 * first, and equal times compare as 0 regardless of isTop.
 */
package com.zaldero.app.base.bean.chat

import java.io.Serializable

data class ConversionMessageBean(var id: String?, var groupId: String?, var name: String?, var avatar: String?, var noReadCount: Int, var content: String, var time: Long, var isTop: Boolean = false) : Serializable, Comparable<ConversionMessageBean> {
    override fun compareTo(other: ConversionMessageBean): Int {
        if (time > other.time) {
            return -1
        } else if (time == other.time) {
            return 0
        }
        return 1
    }
}
