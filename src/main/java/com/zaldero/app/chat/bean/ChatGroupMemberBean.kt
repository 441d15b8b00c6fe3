/*
 * Serializable group member with a role, a time, a nickname and a user type. Members sort by time,
 * newest first, and display names come from RemarkManager. OWNER and ADMIN count as admins, and
 * the member's isAdmin gives the same answer as role.isAdmin().
 */
package com.zaldero.app.chat.bean

import com.zaldero.app.chat.manager.RemarkManager
import java.io.Serializable

data class ChatGroupMemberBean(
    var userId: String?,
    var name: String?,
    var avatar: String?,
    var role: Role,
    var time: Long,
    var nickname: String = "",
    var userType: Int = 0
) : Serializable, Comparable<ChatGroupMemberBean> {

    // Later time sorts first.
    override fun compareTo(other: ChatGroupMemberBean): Int {
        // Example: times 200 and 100 order as 200 then 100.
        return when {
            this.time > other.time -> -1
            this.time == other.time -> 0
            else -> 1
        }
    }

    fun getRemarkName(): String? {
        return RemarkManager.getRemark(userId, null, name)
    }

    fun isAdmin(): Boolean {
        return role == Role.OWNER || role == Role.ADMIN
    }

    fun isMember(): Boolean {
        return role == Role.MEMBER
    }

    enum class Role {
        OWNER,
        ADMIN,
        MEMBER,
        UNDEFINED;

        fun isAdmin(): Boolean {
            return this == OWNER || this == ADMIN
        }

        fun isOwner(): Boolean {
            return this == OWNER
        }
    }
}
