/*
 * Provides a self-contained video header view that plays a URL through an AliPlayer onto its own
 * SurfaceView. Construction inflates the layout, creates the player, wires listeners and attaches
 * the surface callback. Callers set a source with setDataUrl and then call prepare; the prepared
 * listener starts playback on its own. Player info events drive the SeekBar, the cover image stays
 * until the first frame renders, and release tears the player down for good.
 */
package com.zaldero.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import coil.load
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.weldatro.framework.extends_.loadImage
import com.zaldero.team.R
import kotlinx.android.synthetic.main.include_top_video.view.*

class XEGTopVideo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    // Holds the last buffered position reported by the player, which is shown as the SeekBar's
    // secondary progress.
    private var mCurrentBufferedPosition: Long = 0
    private var mUrlSource: UrlSource? = null

    //暂停,开始,播放件
    private var mVideoPlayer: AliPlayer? = null
    private var mPlayState: Int = -1
    // Reads 0 once the player is released, so code reading it afterward sees an empty duration.
    private val duration: Long
        get() = mVideoPlayer?.duration ?: 0

    init {
        // The layout must be inflated before the listener and surface setup, because both touch
        // synthetic views such as iv_mute and surface_view.
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.include_top_video, this, true)
        mVideoPlayer = AliPlayerFactory.createAliPlayer(context)
        initListener()
        initSurfaceView()
    }

    private fun initListener() {
        // Errors and completion both go through stop(), so the play icon reappears in either case.
        mVideoPlayer?.setOnErrorListener { stop() }
        // Auto-starting here means callers only need to call prepare after setDataUrl.
        mVideoPlayer?.setOnPreparedListener {
            println("启动了")
            start()
        }
        mVideoPlayer?.setOnCompletionListener { stop() }
        mVideoPlayer?.setOnInfoListener {
            when (it.code) {
                InfoCode.CurrentPosition -> {
                    println(it.extraValue.toInt().toString())
                    // The reported position becomes the SeekBar progress directly, in the same
                    // units as the duration used for max.
                    findViewById<SeekBar>(R.id.mSeekBar).progress = it.extraValue.toInt()
                }
                InfoCode.BufferedPosition -> {
                    println("max:${duration.toInt()}")
                    // max is refreshed only on buffered-position events, so until the first one
                    // arrives the SeekBar keeps its default max of 100.
                    findViewById<SeekBar>(R.id.mSeekBar).max = duration.toInt()

                    mCurrentBufferedPosition = it.extraValue
                    findViewById<SeekBar>(R.id.mSeekBar).secondaryProgress =
                        mCurrentBufferedPosition.toInt()
                }
                else -> {}
            }
        }
        mVideoPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {
            }

            override fun onLoadingEnd() {
            }

        })

        mVideoPlayer?.setOnRenderingStartListener {
            // The cover snapshot covers the surface until the first video frame is actually drawn.
            iv_cover.visibility = View.INVISIBLE
        }
        this.iv_mute.setOnClickListener {
            // Each tap flips the player's mute state and swaps the icon to match.
            if (mVideoPlayer?.isMute == true) {
                this.iv_mute.load(R.drawable.ic_video_mute)
                mVideoPlayer?.setMute(false)
            } else {
                this.iv_mute.load(R.drawable.ic_video_unmute)
                mVideoPlayer?.setMute(true)
            }
        }
    }

    private fun initSurfaceView() {
        surface_view.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder?) {
                // Attaching the surface only when it exists, and detaching it on destroy, keeps
                // the player from drawing to a dead surface.
                mVideoPlayer?.setSurface(holder?.surface)
            }

            override fun surfaceChanged(
                holder: SurfaceHolder?,
                format: Int,
                width: Int,
                height: Int
            ) {
                mVideoPlayer?.surfaceChanged()

            }

            override fun surfaceDestroyed(holder: SurfaceHolder?) {
                mVideoPlayer?.setSurface(null)
            }
        })
    }

    fun setDataUrl(url: UrlSource) {
        this.mUrlSource = url
        mVideoPlayer?.setDataSource(url)
        val split = mUrlSource?.uri!!.split("?")
        val url = "${split[0]}?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
        iv_cover.loadImage(url)
    }

    fun reset() {
        mVideoPlayer?.reset()
    }

    fun release() {
        // The player is stopped and its surface detached before release, then set to null. After
        // that, every ?. call in this view does nothing, so the view cannot play again.
        stop()
        mVideoPlayer?.setSurface(null)
        mVideoPlayer?.release()
        mVideoPlayer = null
    }


    fun prepare() {
        mVideoPlayer?.prepare()
        // prepare hides the play icon, while start leaves it alone, because start normally runs
        // from the prepared callback.
        iv_video_play.visibility = View.INVISIBLE
    }

    fun stop() {
        mVideoPlayer?.stop()
        iv_video_play.visibility = View.VISIBLE
    }

    fun pause() {
        mVideoPlayer?.pause()
        iv_video_play.visibility = View.VISIBLE
    }

    fun start() {
        mVideoPlayer?.start()
    }

}
