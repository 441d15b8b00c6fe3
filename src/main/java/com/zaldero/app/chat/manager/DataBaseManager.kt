/*
 * Keeps one Room chat database per current user id, opened lazily and cached, and offers
 * operations on remarks, system message reads and speak counts. Each public call launches on
 * GlobalScope and runs its DAO work on the IO dispatcher, so callers get no completion signal.
 * Readers pass their list to the listener on the main dispatcher. Writers delete the matching rows
 * and then insert, which replaces any earlier value.
 */
package com.zaldero.app.chat.manager

import androidx.room.Room
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.chat.db.ChatDatabase
import com.zaldero.app.chat.db.entity.RemarkEntity
import com.zaldero.app.chat.db.entity.SpeakCountEntity
import com.zaldero.app.chat.db.entity.SystemMessageReadEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DataBaseManager {

    /**
     * Cache of opened databases, keyed by user id, which also serves as the database name; entries
     * are never removed.
     */
    private val mDataBases: MutableMap<String, ChatDatabase> = mutableMapOf()

    /**
     * 获取数据库
     */
    @Synchronized
    private fun getDataBase(): ChatDatabase {
        // Without a role, the key "user" is used, so every call made while no role is set shares
        // one database. @Synchronized ensures only one builder runs per key.
        val userId = AppManager.mRole?.userId ?: "user"
        return if (mDataBases.containsKey(userId)) {
            mDataBases[userId]!!
        } else {
            // Schema changes drop the stored data because of destructive migration.
            Room.databaseBuilder(
                AppManager.mApplicationContext,
                ChatDatabase::class.java,
                userId
            ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also {
                mDataBases[userId] = it
            }
        }
    }

    /**备注**/
    fun changeUserRemark(userId: String, remark: String?) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Clears the old remark first; a null or empty remark only deletes and inserts
                // nothing.
                getDataBase().remarkDao().deleteUserRemark(userId)
                if (!remark.isNullOrEmpty()) {
                    getDataBase().remarkDao()
                        .insertRemark(RemarkEntity(0, userId, null, remark))
                }
            }
        }
    }

    fun changeGroupRemark(groupId: String, remark: String?) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Same as the user case, but the entity stores the group id and leaves the user id
                // null.
                getDataBase().remarkDao().deleteGroupRemark(groupId)
                if (!remark.isNullOrEmpty()) {
                    getDataBase().remarkDao()
                        .insertRemark(RemarkEntity(0, null, groupId, remark))
                }
            }
        }
    }

    fun getRemarks(listener: (List<RemarkEntity>) -> Unit) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val remarks = getDataBase().remarkDao().getRemarks()
                // Switches to the main dispatcher so the listener can update the UI.
                withContext(Dispatchers.Main) {
                    listener.invoke(remarks)
                }
            }
        }
    }

    /**系统已读**/
    fun getSystemMessageReads(listener: (List<SystemMessageReadEntity>) -> Unit) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val reads = getDataBase().systemMessageReadDao().getReads()
                withContext(Dispatchers.Main) {
                    listener.invoke(reads)
                }
            }
        }
    }

    fun addSystemMessageRead(entity: SystemMessageReadEntity) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // A null msgId deletes under the empty-string key before the entity is inserted.
                getDataBase().systemMessageReadDao().deleteRead(entity.msgId ?: "")
                getDataBase().systemMessageReadDao().insertRead(entity)
            }
        }
    }

    fun addAllSystemMessageReads(entitys: List<SystemMessageReadEntity>) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Replaces the whole table with the given list; an empty list clears every read.
                getDataBase().systemMessageReadDao().deleteAllRead()
                getDataBase().systemMessageReadDao().insertReads(entitys)
            }
        }
    }

    /**发言次数**/
    fun getSpeakCounts(listener: (List<SpeakCountEntity>) -> Unit) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val speakCounts = getDataBase().speakCountDao().getCounts()
                withContext(Dispatchers.Main) {
                    listener.invoke(speakCounts)
                }
            }
        }
    }

    fun addSpeakCount(entity: SpeakCountEntity) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Keyed by group id; a null groupId deletes under the empty-string key.
                getDataBase().speakCountDao().deleteCount(entity.groupId ?: "")
                getDataBase().speakCountDao().insertCount(entity)
            }
        }
    }

}
