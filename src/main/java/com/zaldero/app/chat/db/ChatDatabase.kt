/*
 * Room database over the remark, speak count and system message read tables, with one generated
 * DAO per table.
 */
package com.zaldero.app.chat.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.zaldero.app.chat.db.dao.RemarkDao
import com.zaldero.app.chat.db.dao.SpeakCountDao
import com.zaldero.app.chat.db.dao.SystemMessageReadDao
import com.zaldero.app.chat.db.entity.RemarkEntity
import com.zaldero.app.chat.db.entity.SpeakCountEntity
import com.zaldero.app.chat.db.entity.SystemMessageReadEntity

/**
 *@description :数据库管理类
 *
 **/
@Database(entities = [RemarkEntity::class, SpeakCountEntity::class, SystemMessageReadEntity::class], version = 2, exportSchema = true)
internal abstract class ChatDatabase : RoomDatabase() {
    /**
     * Changing any entity's columns or indices needs a higher version, since Room checks the
     * stored schema on open.
     */
    abstract fun remarkDao(): RemarkDao
    abstract fun speakCountDao(): SpeakCountDao
    abstract fun systemMessageReadDao(): SystemMessageReadDao
}
