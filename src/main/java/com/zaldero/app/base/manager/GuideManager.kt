/*
 * A single shared list player shows four guide videos. The player is built lazily on first use of
 * setSurface, surfaceChanged or preload. preload queues the four URLs, each under its own id, and
 * prepares the player, which then starts itself muted at 0.75 speed. setSurface and surfaceChanged
 * pass the display surface straight to that player. Whether playback finishes or fails, it ends in
 * the one stored callback.
 */
package com.zaldero.app.base.manager

import android.view.Surface
import com.aliyun.player.AliPlayerFactory

object GuideManager {

    private const val WORKER_HOME_GUIDE_VERSION = "worker_home_guide_version"
    private const val WORKER_LIVE_GUIDE_VERSION = "worker_live_guide_version"
    private const val EMPLOYER_HOME_GUIDE_VERSION = "employer_home_guide_version"
    private const val EMPLOYER_LIVE_GUIDE_VERSION = "employer_live_guide_version"
    private const val mWorkerHomeGuideUrl =
        "https://media.example/guide/worker_home_guide.mp4"
    private const val mWorkerHomeGuideVersion = 1
    private const val mWorkerLiveGuideUrl =
        "https://media.example/guide/worker_live_guide.mp4"
    private const val mWorkerLiveGuideVersion = 1

    private const val mEmployerHomeGuideUrl =
        "https://media.example/guide/employer_home_guide.mp4"
    private const val mEmployerHomeGuideVersion = 1
    private const val mEmployerLiveGuideUrl =
        "https://media.example/guide/employer_live_guide.mp4"
    private const val mEmployerLiveGuideVersion = 1

    /**
     * Creating the player reads AppManager.mApplicationContext, so that context must be set before
     * any method here touches mAliPlayer.
     */
    private val mAliPlayer by lazy {
        AliPlayerFactory.createAliListPlayer(AppManager.mApplicationContext).also {
            it.speed = 0.75f
            it.isMute = true
            it.setPreloadCount(5)
            // The listener takes no arguments, so `it` here is the player itself
            it.setOnPreparedListener {
                it.start()
            }
            // Completion and error both call the same listener, so a caller cannot tell a failed
            // guide from one that played to the end.
            it.setOnCompletionListener {
                mListener?.invoke()
            }
            it.setOnErrorListener {
                mListener?.invoke()
            }
        }
    }
    /**
     * Callback for the end of playback; while it is null, completion and errors notify nobody.
     */
    private var mListener: (() -> Unit)? = null

    enum class Type {
        WORKER_HOME,
        WORKER_LIVE,
        EMPLOYER_HOME,
        EMPLOYER_LIVE
    }

    fun show(type: Type, listener: () -> Unit): Boolean {
        return false
    }

    fun surfaceChanged() {
        mAliPlayer.surfaceChanged()
    }

    fun setSurface(surface: Surface?) {
        mAliPlayer.setSurface(surface)
    }

    fun preload() {
        // The second argument is the id the list player uses to tell the queued sources apart, one
        // per guide.
        mAliPlayer.addUrl(
            mWorkerHomeGuideUrl, "worker_home_guide"
        )
        mAliPlayer.addUrl(
            mWorkerLiveGuideUrl, "worker_live_guide"
        )
        mAliPlayer.addUrl(
            mEmployerHomeGuideUrl, "employer_home_guide"
        )
        mAliPlayer.addUrl(
            mEmployerLiveGuideUrl, "employer_live_guide"
        )
        // Called after all four sources are queued; the prepared listener then starts playback.
        mAliPlayer.prepare()
    }
}
