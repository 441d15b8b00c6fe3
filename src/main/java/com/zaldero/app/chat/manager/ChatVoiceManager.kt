/*
 * Plays one chat voice message at a time through a single AliPlayer. create must come before
 * start, because start only drives the player that create built. start resets the player, loads
 * the message's voice URL and prepares it, and the prepared callback begins playback. Completion
 * or error clears the current message and calls the create listener. stop releases the player and
 * drops the listener, and it also runs on ChatManager clear or when the playing message is
 * revoked.
 */
package com.zaldero.app.chat.manager

import android.content.Context

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.bean.ChatMessageBean

object ChatVoiceManager {

    private var mListener: (() -> Unit)? = null

    private var mMediaPlayer: AliPlayer? = null

    /**
     * Message now playing, or null when idle; its id is matched against revoked ids.
     */
    var mBean: ChatMessageBean? = null

    fun init() {

        ChatManager.setOnClearListener { stop() }

        ChatManager.setOnChatListener(object : ChatManager.OnChatListener {
            override fun onRevokeMessage(msgId: String) {
                super.onRevokeMessage(msgId)
                if (mBean?.id == msgId) {
                    stop()
                }
            }
        })

    }

    /**
     * 【创建】
     */
    fun create(context: Context?, listener: () -> Unit) {
        mListener = listener
        mMediaPlayer = AliPlayerFactory.createAliPlayer(context)
        mMediaPlayer?.setOnPreparedListener {
            mMediaPlayer?.start()
        }
        mMediaPlayer?.setOnErrorListener {
            mBean = null
            listener.invoke()
        }
        mMediaPlayer?.setOnCompletionListener {
            mBean = null
            listener.invoke()
        }
    }

    /**
     * 【播放】
     */
    fun start(bean: ChatMessageBean) {
        mBean = bean
        mMediaPlayer?.reset()
        val source = UrlSource()
        source.uri = bean.voice
        mMediaPlayer?.setDataSource(source)
        mMediaPlayer?.prepare()
    }

    /**
     * 【停止】
     */
    fun stop() {
        mListener = null
        mBean = null
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * 【通知all】
     */
    fun stopAll() {
        // Calls the create listener without stopping playback; after stop it does nothing, since
        // the listener is null.
        mListener?.invoke()
    }

}
