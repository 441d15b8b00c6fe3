/*
 * Room entity marking one message id as read; the caller chooses the integer primary key.
 */
package com.zaldero.app.chat.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Unique msg_id keeps one read marker per message.
 */
@Entity(
    tableName = "system-message-read",
    indices = [
        Index(
            value = ["msg_id"],
            unique = true
        )
    ]
)
data class SystemMessageReadEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "msg_id")
    var msgId: String?
) : Serializable
