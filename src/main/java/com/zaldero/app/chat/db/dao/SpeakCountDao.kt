/*
 * Stores one count per group, listing, inserting and deleting them by group id.
 */
package com.zaldero.app.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zaldero.app.chat.db.entity.SpeakCountEntity

@Dao
interface SpeakCountDao {
    @Query("SELECT * FROM speak_count")
    fun getCounts(): List<SpeakCountEntity>

    /**
     * Duplicate id or group id is ignored; existing counts are never overwritten here.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCount(count: SpeakCountEntity)

    @Query("DELETE FROM speak_count WHERE group_id IS :groupId")
    fun deleteCount(groupId: String?)
}
