/*
 * Room entity storing one integer count per group id.
 */
package com.zaldero.app.chat.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "speak_count", indices = [
        Index(
            value = ["group_id"],
            unique = true
        )
    ]
)
data class SpeakCountEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "group_id")
    var groupId: String?,
    @ColumnInfo(name = "count")
    var count: Int
) : Serializable
