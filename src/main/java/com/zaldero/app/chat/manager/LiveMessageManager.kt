/*
 * Routes live-room messages to registered listeners. Group system messages are parsed with Gson,
 * and those of type LIVE_BODY go to onMessage along with their group id. Live system messages from
 * ChatMessageManager go to onUserMessage, and only when no listener returns true does every
 * listener then get onUserMessageInHome. Listeners sit in a CopyOnWriteArrayList with the newest
 * first, and all of them are dropped when ChatManager clears.
 */
package com.zaldero.app.chat.manager

import com.google.gson.Gson
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.enum_.MessageType

import java.util.concurrent.CopyOnWriteArrayList

object LiveMessageManager {


    /** TAG */
    private val TAG by lazy { "LiveMessageManager" }

    /** 回调 */
    private val mOnLiveMessageListeners = CopyOnWriteArrayList<OnLiveMessageListener>()

    fun init() {

        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            mOnLiveMessageListeners.clear()
        }

        ChatGroupManager.setOnGroupListener(object : ChatGroupManager.OnGroupListener {

            override fun onReceiverSystemMessage(groupId: String, content: String) {
                super.onReceiverSystemMessage(groupId, content)
                LogUtil.log(TAG, "来自$groupId:$content")
                //来自直播
                val value = Gson().fromJson(content, ChatMessageContentBean.Message::class.java)
                if (value.type == MessageType.LIVE_BODY.type) {
                    //内容
                    notifyMessage(groupId, value.content.toString())
                }
            }

        })

        ChatMessageManager.setOnMessageListener(object : ChatMessageManager.OnMessageListener {

            override fun onLiveSystemMessage(content: String?) {
                super.onLiveSystemMessage(content)
                //来自直播
                LogUtil.log(TAG, "来自系统:$content")
                // A null content is passed on as an empty string.
                notifyUserMessage(content ?: "")
            }

        })

    }

    /**
     * 【使用】
     */
    fun setOnLiveMessageListener(listener: OnLiveMessageListener) {
        // Inserts at index 0, so the newest listener is notified first; adding the same listener
        // twice makes it notified twice.
        mOnLiveMessageListeners.add(0, listener)
    }

    /**
     * 【不使用】
     */
    fun removeOnLiveMessageListener(listener: OnLiveMessageListener) {
        mOnLiveMessageListeners.remove(listener)
    }

    /**
     * 【直播间消息】
     */
    private fun notifyMessage(groupId: String, body: String) {
        mOnLiveMessageListeners.forEach {
            it.onMessage(groupId, body)
        }
    }

    /**
     * 【用户消息】
     */
    private fun notifyUserMessage(body: String) {
        var isEnable = true
        // Every listener is still asked after one returns true; with two listeners returning false
        // and true, both see onUserMessage and onUserMessageInHome is skipped.
        mOnLiveMessageListeners.forEach {
            if (it.onUserMessage(body)) {
                isEnable = false
            }
        }
        if (isEnable) {
            notifyUserMessageInHome(body)
        }
    }

    /**
     * 【用户消息】(首页)
     */
    private fun notifyUserMessageInHome(body: String) {
        mOnLiveMessageListeners.forEach {
            it.onUserMessageInHome(body)
        }
    }

    interface OnLiveMessageListener {

        /**
         * 【直播间消息】
         */
        fun onMessage(groupId: String, body: String) {}

        /**
         * 【用户消息】
         */
        fun onUserMessage(body: String): Boolean {
            // By default a listener does not consume the message, so the home delivery still
            // happens.
            return false
        }

        /**
         * 【用户消息】(首页)
         */
        fun onUserMessageInHome(body: String) {}

    }


}
