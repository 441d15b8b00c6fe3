/*
 * Plays one voice clip at a time through a single lazily created AliPlayer. A play call resets the
 * player, sets a URL source and prepares it, and the prepared callback then starts playback. On
 * completion or error the listener is told first, after which stop clears the current voice.
 */
package com.zaldero.app.base.manager

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.zaldero.app.base.bean.home.WorldVoice

/**
 * 语音
 */
object WorldVoicePlayManger {

    val currentVoice: WorldVoice?
        get() = mWorldVoice
    private var mWorldVoice: WorldVoice? = null

    private val mMediaPlayer: AliPlayer? by lazy {
        return@lazy AliPlayerFactory.createAliPlayer(AppManager.mApplicationContext)
    }

    init {
        // The callbacks are registered once, when the object is first used, and this first access
        // also creates the player.
        mMediaPlayer?.apply {
            setOnPreparedListener(::onPrepared) // 准备完成时会回调
            setOnErrorListener(::onError) // 播放错误时回调
            setOnCompletionListener(::onCompletion) // 播放完成时回调
        }
    }

    private fun onPrepared() {
        mMediaPlayer?.start()
    }

    private fun onError(errorInfo: ErrorInfo) {
        // The listener is notified before stop, so currentVoice is still set inside the callback.
        mListener?.onVoicePlayError()
        stop()
    }

    private fun onCompletion() {
        mListener?.onVoicePlayCompletion()
        stop()
    }


    fun play(voice: WorldVoice) {
        mWorldVoice = voice
        val urlSource = UrlSource()
        urlSource.uri = voice.url
        // Resetting first lets a new clip replace one that is already playing.
        mMediaPlayer?.reset()
        mMediaPlayer?.setDataSource(urlSource)
        mMediaPlayer?.prepare()
    }

    /**
     * This overload leaves currentVoice as it was, so it can still name an earlier voice.
     */
    fun play(urlStr: String) {
        val urlSource = UrlSource()
        urlSource.uri = urlStr
        mMediaPlayer?.reset()
        mMediaPlayer?.setDataSource(urlSource)
        mMediaPlayer?.prepare()
    }


    fun stop() {
        mWorldVoice = null
        mMediaPlayer?.stop()
    }

    // 设置监听
    private var mListener: SetOnVoicePlayListener? = null

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setPlayListener(listener: SetOnVoicePlayListener) {
        this.mListener = listener
    }

    interface SetOnVoicePlayListener {
        fun onVoicePlayCompletion()

        fun onVoicePlayError()
    }
}
