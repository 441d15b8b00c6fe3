/*
 * Reads, adds, updates and deletes per-user or per-group remark rows.
 */
package com.zaldero.app.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zaldero.app.chat.db.entity.RemarkEntity

@Dao
interface RemarkDao {
    @Query("SELECT * FROM remark")
    fun getRemarks(): List<RemarkEntity>

    /**
     * Rows clashing on id or the user-group pair are dropped silently.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRemark(remark: RemarkEntity)

    /**
     * IS matches NULL too, so null removes rows without a user id.
     */
    @Query("DELETE FROM remark WHERE user_id IS :userId")
    fun deleteUserRemark(userId: String?)

    @Query("DELETE FROM remark WHERE group_id IS :groupId")
    fun deleteGroupRemark(groupId: String?)

    @Update
    fun changeRemark(remark: RemarkEntity)
}
