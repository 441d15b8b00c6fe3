/*
 * Keeps an in-memory list of remarks, each tied to either a user id or a group id, filled by
 * getRemarks from DataBaseManager and emptied, together with all listeners, when ChatManager's
 * clear listener fires after init. Lookups go through getRemark, which falls back to the name
 * passed in. Each change method edits the list, writes through DataBaseManager, refreshes
 * ChatConversationManager and then tells every registered listener.
 */
package com.zaldero.app.chat.manager

import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.db.entity.RemarkEntity
import java.util.concurrent.CopyOnWriteArrayList

object RemarkManager {

    private val TAG by lazy { "RemarkManager" }

    private val mRemarks = mutableListOf<RemarkEntity>()
    /**
     * A copy-on-write list, so the forEach loops in the change methods iterate over a snapshot
     * even if a listener adds or removes itself during its callback.
     */
    private val mRemarkListener = CopyOnWriteArrayList<OnRemarkListener>()

    fun init() {
        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            mRemarks.clear()
            mRemarkListener.clear()
        }
    }

    /**
     * A user match wins over a group match; for example, with only a remark for group "g1",
     * getRemark("u1", "g1", "Bob") returns that remark, and with no matching entry it returns
     * "Bob".
     */
    fun getRemark(userId: String?, groupId: String?, name: String?): String? {
        if (!userId.isNullOrEmpty()) {
            val entity = mRemarks.firstOrNull { it.userId == userId }
            if (entity != null) {
                return entity.remark
            }
        }
        if (!groupId.isNullOrEmpty()) {
            val entity = mRemarks.firstOrNull { it.groupId == groupId }
            if (entity == null) {
                return name
            } else {
                return entity.remark
            }
        }
        return name
    }

    fun getRemarks() {
        // The callback replaces the whole cache, then refreshes conversations so displayed names
        // pick up the loaded remarks.
        return DataBaseManager.getRemarks {
            mRemarks.clear()
            mRemarks.addAll(it)
            LogUtil.log(TAG, "备注:${mRemarks}")
            ChatConversationManager.notifyChange()
        }
    }

    fun changeUserRemark(userId: String?, remark: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        val entity = mRemarks.firstOrNull { it.userId == userId }
        // A null or empty remark means delete, yet the database call and listeners below still
        // receive that remark.
        if (remark.isNullOrEmpty()) {
            if (entity != null) {
                mRemarks.remove(entity)
            }
        } else {
            if (entity == null) {
                // New entries get id 0 and a null group id, so group lookups never match them.
                mRemarks.add(RemarkEntity(0, userId, null, remark))
            } else {
                entity.remark = remark
            }
        }
        DataBaseManager.changeUserRemark(userId, remark)
        ChatConversationManager.notifyChange()
        mRemarkListener.forEach {
            it.onUserRemarkChange(userId, remark)
        }
    }

    fun changeGroupRemark(groupId: String?, remark: String?) {
        if (groupId.isNullOrEmpty()) {
            return
        }
        val entity = mRemarks.firstOrNull { it.groupId == groupId }
        if (remark.isNullOrEmpty()) {
            if (entity != null) {
                mRemarks.remove(entity)
            }
        } else {
            if (entity == null) {
                mRemarks.add(RemarkEntity(0, null, groupId, remark))
            } else {
                entity.remark = remark
            }
        }
        DataBaseManager.changeGroupRemark(groupId, remark)
        ChatConversationManager.notifyChange()
        mRemarkListener.forEach {
            it.onGroupRemarkChange(groupId, remark)
        }
    }

    fun setOnRemarkListener(listener: OnRemarkListener) {
        mRemarkListener.add(listener)
    }

    fun removeOnRemarkListener(listener: OnRemarkListener) {
        mRemarkListener.remove(listener)
    }

    /**
     * Both methods have empty bodies, so implementers override only the change they care about.
     */
    interface OnRemarkListener {
        fun onGroupRemarkChange(groupId: String, remark: String?) {}
        fun onUserRemarkChange(userId: String, remark: String?) {}
    }
}
