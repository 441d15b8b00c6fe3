package com.zaldero.app.forum.weiget.recorder

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.Locale

/**
 * One shared ExoPlayer for a recorded voice: plays, pauses, seeks, and while playing reports the
 * position, duration and buffered position to its media listeners once a second.
 */
class ExoPlayerManager private constructor() {

    interface MediaControlListener {
        fun setCurPositionTime(curPositionTime: Long)

        fun setDurationTime(durationTime: Long)

        fun setBufferedPositionTime(bufferedPosition: Long)

        fun setCurTimeString(curTimeString: String?)

        fun setDurationTimeString(durationTimeString: String?)
    }

    /** What Util.getStringForTime writes into, shared with the screen's scrubbing. */
    val formatBuilder = StringBuilder()
    val formatter = Formatter(formatBuilder, Locale.getDefault())

    /** True while nothing plays; the screen also sets it from the player's state. */
    var isPaused = true

    private var mContext: Context? = null
    private var mPlayer: SimpleExoPlayer? = null
    private val mListeners = mutableListOf<Player.EventListener>()
    private val mMediaListeners = mutableListOf<MediaControlListener>()
    private val mHandler = Handler(Looper.getMainLooper())
    private val mProgress = object : Runnable {
        override fun run() {
            reportProgress()
            val player = mPlayer ?: return
            if (player.playWhenReady && player.playbackState != Player.STATE_ENDED) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    fun init(context: Context) {
        mContext = context.applicationContext
    }

    fun addListener(listener: Player.EventListener) {
        mListeners.add(listener)
        mPlayer?.addListener(listener)
    }

    fun removeListener(listener: Player.EventListener) {
        mListeners.remove(listener)
        mPlayer?.removeListener(listener)
    }

    fun addMediaListener(listener: MediaControlListener?) {
        listener?.let { mMediaListeners.add(it) }
    }

    fun removeMediaListener(listener: MediaControlListener?) {
        mMediaListeners.remove(listener)
    }

    /** Plays the file or address from the start; init must have given a context. */
    fun startRadio(uri: String?) {
        if (uri.isNullOrEmpty()) return
        val player = mPlayer ?: SimpleExoPlayer.Builder(mContext!!).build().also { player ->
            mListeners.forEach { player.addListener(it) }
            mPlayer = player
        }
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.playWhenReady = true
        isPaused = false
    }

    fun pauseRadio() {
        mPlayer?.playWhenReady = false
        isPaused = true
    }

    /** Goes on from where it paused; a voice that played to its end starts again. */
    fun resumeRadio() {
        val player = mPlayer ?: return
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.playWhenReady = true
        isPaused = false
        startListenProgress()
    }

    fun stopRadio() {
        mHandler.removeCallbacks(mProgress)
        mPlayer?.stop()
        isPaused = true
    }

    fun releasePlayer() {
        mHandler.removeCallbacks(mProgress)
        mPlayer?.release()
        mPlayer = null
        isPaused = true
    }

    fun seekToTimeBarPosition(position: Long) {
        mPlayer?.seekTo(position)
        reportProgress()
    }

    /** Reports now and then once a second while the player plays. */
    fun startListenProgress() {
        mHandler.removeCallbacks(mProgress)
        mHandler.post(mProgress)
    }

    private fun reportProgress() {
        val player = mPlayer ?: return
        val duration = if (player.duration == C.TIME_UNSET) 0L else player.duration
        val position = player.currentPosition
        val buffered = player.bufferedPosition
        val positionText = Util.getStringForTime(formatBuilder, formatter, position)
        val durationText = Util.getStringForTime(formatBuilder, formatter, duration)
        mMediaListeners.forEach {
            it.setDurationTime(duration)
            it.setCurPositionTime(position)
            it.setBufferedPositionTime(buffered)
            it.setCurTimeString(positionText)
            it.setDurationTimeString(durationText)
        }
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 1000L
        private val sDefault by lazy { ExoPlayerManager() }

        @JvmStatic
        fun getDefault() = sDefault
    }
}
