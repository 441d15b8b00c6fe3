/*
 * Tracks which system messages have been read, keyed by message id, loaded by
 * getSystemMessageReads and cleared through ChatManager's clear listener after init.
 */
package com.zaldero.app.chat.manager

import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.db.entity.SystemMessageReadEntity

object SystemMessageReadManager {

    private val TAG by lazy { "SystemMessageReadManager" }

    private val mReads = mutableListOf<SystemMessageReadEntity>()

    fun init() {
        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            mReads.clear()
        }
    }

    fun getSystemMessageReads() {
        return DataBaseManager.getSystemMessageReads {
            mReads.clear()
            mReads.addAll(it)
        }
    }

    fun isSystemMessageRead(msgId: String): Boolean {
        return mReads.any { it.msgId == msgId }
    }

    fun addSystemMessageRead(entity: SystemMessageReadEntity) {
        // No duplicate check is made; isSystemMessageRead still returns true for a repeated id.
        mReads.add(entity)
        DataBaseManager.addSystemMessageRead(entity)
    }

    fun addAllSystemMessageReads(entitys: List<SystemMessageReadEntity>) {
        // Replaces the whole cache with the given list rather than merging into it.
        mReads.clear()
        mReads.addAll(entitys)
        DataBaseManager.addAllSystemMessageReads(entitys)
    }
}
