/*
 * Room entity for one remark row, unique per user and group pair.
 */
package com.zaldero.app.chat.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * SQLite treats NULLs as distinct, so two rows sharing a user id with null group ids do not
 * conflict.
 */
@Entity(
    tableName = "remark", indices = [
        Index(
            value = ["user_id", "group_id"],
            unique = true
        )
    ]
)
data class RemarkEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "user_id")
    var userId: String?,
    @ColumnInfo(name = "group_id")
    var groupId: String?,
    @ColumnInfo(name = "remark")
    var remark: String?
) : Serializable
