/*
 * Caches one speak count per group id, loaded by getSpeakCounts from DataBaseManager and cleared
 * through ChatManager's clear listener once init runs. getSpeakCount returns 0 for a group with no
 * entry.
 */
package com.zaldero.app.chat.manager

import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.db.entity.SpeakCountEntity

object SpeakCountManager {

    private val TAG by lazy { "SpeakCountManager" }

    private val mCounts = mutableListOf<SpeakCountEntity>()

    fun init() {
        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            mCounts.clear()
        }
    }

    fun getSpeakCounts() {
        return DataBaseManager.getSpeakCounts {
            mCounts.clear()
            mCounts.addAll(it)
        }
    }

    fun changeSpeakCount(entity: SpeakCountEntity) {
        val list = mCounts.filter { it.groupId == entity.groupId }

        // When the group already exists, only the count of its last matching entry is overwritten;
        // the passed entity is not stored.
        val i = mCounts.indexOfLast { it.groupId == entity.groupId }
        if (i < 0) {
            mCounts.add(entity)
        } else {
            val orNull = mCounts.getOrNull(i)
            orNull?.count = entity.count
        }
        // The database is written in both cases.
        DataBaseManager.addSpeakCount(entity)
    }

    fun getSpeakCount(groupId: String): Int {
        val find = mCounts.firstOrNull { it.groupId == groupId }
        if (find == null) {
            return 0
        }
        return find.count
    }
}
