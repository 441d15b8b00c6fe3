/*
 * Records which system messages are read, one row per message id, with bulk insert and clear.
 */
package com.zaldero.app.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zaldero.app.chat.db.entity.SystemMessageReadEntity

@Dao
interface SystemMessageReadDao {
    @Query("SELECT * FROM `system-message-read`")
    fun getReads(): List<SystemMessageReadEntity>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRead(entity: SystemMessageReadEntity)


    /**
     * Each duplicate entry is skipped while the rest are inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertReads(entitys: List<SystemMessageReadEntity>)


    /**
     * IS lets null match rows whose msg_id is null.
     */
    @Query("DELETE FROM `system-message-read` WHERE msg_id IS :msgId")
    fun deleteRead(msgId: String?)

    @Query("DELETE FROM `system-message-read`")
    fun deleteAllRead()

}
