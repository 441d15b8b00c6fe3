/*
 * Hosts an Aliyun player inside a FrameLayout that inflates its own control layout, draws video
 * onto a TextureView surface, and drives a play button, seek bar, time label, loading spinner and
 * lock button. Player callbacks registered in initListener move a private PlayState and refresh
 * the seek bar and time text, and the public prepare, start, pause and stop do the same from the
 * caller's side. A Handler runs a self-rescheduling 3-second tick that hides or shows the top and
 * bottom bars, and taps on the empty area are split into single and double taps by timing. release
 * is meant to be called last: it clears the handler, stops playback, detaches the surface and sets
 * the player reference to null.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast

class AliPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * State as tracked by this view, not read back from the player: IDIL after construction, stop
     * or error; PREPARING from prepare; PREPARED and PLAYING from callbacks or start; PAUSED from
     * pause; COMPLETED from the completion callback.
     */
    enum class PlayState {
        IDIL, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED,
    }

    /**
     * Result of getTrackType; ALL is also what it returns when neither a video nor an audio track
     * is selected.
     */
    enum class TrackType {
        ALL, ONLY_AUDIO, ONLY_VIDEO,
    }

    /**
     * Caller callbacks; while null, the matching event calls nothing.
     */
    private var mOnBackListener: (() -> Unit)? = null

    private var mOnPreparedListener: (() -> Unit)? = null

    private var mOnCompletionListener: (() -> Unit)? = null

    private var mOnFullScreenListener: (() -> Unit)? = null

    /**
     * Kept so prepare can hand the source to the player again after stop and reset.
     */
    private var mUrlSource: UrlSource? = null

    /**
     * A var so release can drop the reference; most calls below go through ?. for that reason.
     */
    private var mAliPlayer = AliPlayerFactory.createAliPlayer(context)

    /**
     * Wraps the TextureView's SurfaceTexture; created when it becomes available, released when it
     * is destroyed or on release.
     */
    private var mSurface: Surface? = null

    private var mPlayState = PlayState.IDIL

    /**
     * Duration, play position and buffered position in milliseconds; they feed the seek bar
     * through toInt, so seek bar units are milliseconds too.
     */
    private var mDuration = 0L

    private var mCurrentPosition = 0L

    private var mCurrentBufferedPosition = 0L

    /**
     * Time of the latest tap on the empty area; with mLastClickTime it holds the last two taps,
     * and a gap under mClickTimeInterval counts as a double tap.
     */
    private var mCurrentTime = 0L

    private var mLastClickTime = 0L

    private val mClickTimeInterval = 200L

    /**
     * True between the start and end of a bar slide; the handler skips show and dismiss while it
     * is set, so a toggle is not stacked on a running one.
     */
    private var isAnimationing = false

    /**
     * While true, back, play, seek and full-screen input is ignored and only the lock icon reacts.
     */
    private var isLock = false

    /**
     * Mirrors the last value passed to enableHardwareDecoder for getEnableHardwareDecoder.
     */
    private var isEnableHardwareDecoder = true

    /**
     * Changed only by changeFullScreenState; decides whether the lock icon appears with the
     * controls.
     */
    private var isFullScreen = false

    /**
     * Message codes: 0 is the periodic tick, 1 a single tap, 2 a double tap, 3 hiding the lock
     * icon. Returning false lets the message fall through to the Handler's default handleMessage.
     */
    private val mHandler = Handler {
        when (it.what) {
            0 -> { //定时任务，处理后 3 秒再次发送此消息
                // Tick with bars showing: they are hidden only while playing, so paused, completed
                // or idle playback keeps its controls on screen.
                if (findViewById<RelativeLayout>(R.id.mLayoutTop).visibility == VISIBLE && findViewById<LinearLayout>(R.id.mLayoutBottom).visibility == VISIBLE) {
                    if (!isAnimationing) {
                        //播放控制组件正在显示、播放器正在播放中，关闭播放控制组件
                        if (mPlayState == PlayState.PLAYING) {
                            dismiss()
                            findViewById<ImageView>(R.id.mIvLock).visibility = GONE
                        }
                    }
                } else {
                    // Tick with bars hidden: they come back when not playing, so a pause or
                    // completion brings them back within one tick of 3 s.
                    if (!isAnimationing && mPlayState != PlayState.PLAYING) {
                        //播放控制组件没有显示、播放器没有在播放中，显示播放控制组件
                        show()
                        if (isFullScreen) {
                            findViewById<ImageView>(R.id.mIvLock).visibility = VISIBLE
                        }
                    }
                }
                // Reschedules itself; the loop ends only when message 0 is removed, as lock and
                // release do.
                it.target.sendEmptyMessageDelayed(0, 3000)
            }
            1 -> { //用户点击屏幕后执行隐藏或显示播放控制板块操作，然后等待定时任务处理操作
                // Single tap toggles the bars in any play state, then restarts the tick so the
                // bars get a full 3 s before the tick acts on them.
                if (findViewById<RelativeLayout>(R.id.mLayoutTop).visibility == VISIBLE && findViewById<LinearLayout>(R.id.mLayoutBottom).visibility == VISIBLE) {
                    //播放控制组件正在显示，关闭播放控制组件
                    if (!isAnimationing) {
                        dismiss()
                        findViewById<ImageView>(R.id.mIvLock).visibility = GONE
                    }
                } else {
                    if (!isAnimationing) {
                        //播放控制组件没有显示，显示播放控制组件
                        show()
                        if (isFullScreen) {
                            findViewById<ImageView>(R.id.mIvLock).visibility = VISIBLE
                        }
                    }
                }
                //移除定时任务消息，
                it.target.removeMessages(0)
                //重建新的定时任务消息
                it.target.sendEmptyMessageDelayed(0, 3000)
            }
            // Double tap only toggles between PLAYING and PAUSED; unlike the play button it does
            // not prepare from IDIL or COMPLETED.
            2 -> { //用户双击时执行操作
                when (mPlayState) {
                    PlayState.PLAYING -> { //正在播放需要暂停播放
                        pause()
                    }
                    PlayState.PAUSED -> { //暂停中需要继续播放
                        start()
                    }
                    else -> {}
                }
            }
            // Posted 3 s after the lock icon is shown while locked, or after locking.
            3 -> {
                //锁屏3秒钟消息则隐藏
                findViewById<ImageView>(R.id.mIvLock).visibility = GONE
            }
        }

        return@Handler false
    }

    /**
     * The layout must be inflated first because every later step finds its views by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.include_aliplayer, this, true)

        mAliPlayer?.setVideoBackgroundColor(Color.BLACK)

        // Reads the player's config, changes one flag and writes the object back through the
        // config setter.
        mAliPlayer?.config = mAliPlayer?.config?.apply {
            mClearFrameWhenStop = false
        }

        // Enables the player cache in the app-specific external movies directory;
        // getExternalFilesDir returns null when that storage is unavailable, leaving mDir null.
        mAliPlayer.setCacheConfig(CacheConfig().apply {
            mEnable = true
            mDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath
            mMaxDurationS = 3600
            mMaxSizeMB = 500
        })

        // The first tick is posted before the listeners are wired; it runs later on the looper,
        // after init has finished.
        mHandler.sendEmptyMessageDelayed(0, 3000)

        initTextureView()

        initListener()

        initLoading()

        // Starts with a zeroed seek bar and a time label of 00:00/00:00.
        initTime()
    }

    private fun initTextureView() {
        findViewById<TextureView>(R.id.mVTextureView).surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            // Returning true lets TextureView release the SurfaceTexture itself; the Surface
            // around it is released here and the player detached so it stops drawing into it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mSurface?.release()
                mAliPlayer?.setSurface(null)
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                mAliPlayer?.surfaceChanged()
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

            // Video only appears once this runs, whether or not prepare was called earlier.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                mSurface = Surface(surface)
                mAliPlayer?.setSurface(mSurface)
            }

        }
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.mLayoutBack).setOnClickListener {
            if (isLock) return@setOnClickListener
            mOnBackListener?.invoke()
        }

        // Example: taps at 1000 ms and 1150 ms. The first posts message 1 for 1250; the second
        // sees a gap of 150 < 200, removes that message and sends 2, so only play/pause toggles.
        // With taps at 1000 and 1400, message 1 fires at 1250 and the bars toggle.
        findViewById<RelativeLayout>(R.id.mLayoutEmpty).setOnClickListener {
            //锁屏状态
            if (isLock) {
                //设置屏幕锁按钮显示，然后 3 秒后消失
                findViewById<ImageView>(R.id.mIvLock).visibility = VISIBLE
                mHandler.removeMessages(3)
                mHandler.sendEmptyMessageDelayed(3, 3000)
                return@setOnClickListener
            }
            //双击事件
            mLastClickTime = mCurrentTime
            mCurrentTime = System.currentTimeMillis()
            if ((mCurrentTime - mLastClickTime) < mClickTimeInterval) {
                // Clearing both times keeps a quick third tap from pairing with the second as
                // another double tap.
                mCurrentTime = 0L
                mLastClickTime = 0L
                // 移除隐藏或显示播放控制组件消息
                mHandler.removeMessages(1)
                // 执行双击时操作
                mHandler.sendEmptyMessage(2)
            } else {
                // 非双击事件，根据状态执行显示或隐藏播放控制组件
                mHandler.sendEmptyMessageDelayed(1, mClickTimeInterval + 50)
            }
        }

        // PREPARING and PREPARED are ignored, so a press during preparation does not restart it.
        findViewById<ImageView>(R.id.mIvPlay).setOnClickListener {
            if (isLock) return@setOnClickListener
            when (mPlayState) {
                PlayState.PLAYING -> { //正在播放需要暂停播放
                    pause()
                }
                PlayState.PAUSED -> { //暂停中需要继续播放
                    start()
                }
                PlayState.IDIL, PlayState.COMPLETED -> { //播放完成或未播放需要准备播放
                    prepare()
                }
                else -> {}
            }
        }

        findViewById<SeekBar>(R.id.mSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Seeks only when the finger lifts, using progress directly as milliseconds because
            // max is the duration.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isLock) return
                seekBar?.run {
                    seekTo(progress.toLong())
                }
            }
        })

        // Only notifies the caller; the view's own full-screen state changes only through
        // changeFullScreenState.
        findViewById<ImageView>(R.id.mIvFullScreen).setOnClickListener {
            if (isLock) return@setOnClickListener
            mOnFullScreenListener?.invoke()
        }

        // Unlocking shows the bars, re-enables seeking and restarts the tick. Locking hides the
        // bars, disables seeking and removes the tick so the bars stay hidden, then schedules the
        // lock icon to hide.
        findViewById<ImageView>(R.id.mIvLock).setOnClickListener {
            if (isLock) {
                isLock = false
                findViewById<ImageView>(R.id.mIvLock).setImageResource(R.drawable.ic_video_open_lock)
                show()
                findViewById<SeekBar>(R.id.mSeekBar).isEnabled = true
                mHandler.removeMessages(3)
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(0, 3000)
            } else {
                isLock = true
                findViewById<ImageView>(R.id.mIvLock).setImageResource(R.drawable.ic_video_lock)
                dismiss()
                findViewById<SeekBar>(R.id.mSeekBar).isEnabled = false
                mHandler.removeMessages(3)
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(3, 3000)
            }
        }

        // After preparation the seek bar max becomes the duration, the surface view hidden by stop
        // is shown again, and playback starts whatever the auto-play setting is, before the caller
        // is told.
        mAliPlayer?.setOnPreparedListener {
            mPlayState = PlayState.PREPARED

            mDuration = getDuration()
            mCurrentPosition = 0L
            mCurrentBufferedPosition = 0L
            findViewById<SeekBar>(R.id.mSeekBar).max = mDuration.toInt()
            findViewById<SeekBar>(R.id.mSeekBar).progress = mCurrentPosition.toInt()
            findViewById<SeekBar>(R.id.mSeekBar).secondaryProgress = mCurrentBufferedPosition.toInt()
            transformationTime()

            findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = GONE
            findViewById<TextView>(R.id.mTvLoading).text = null

            findViewById<TextureView>(R.id.mVTextureView).visibility = VISIBLE

            start()

            mOnPreparedListener?.invoke()
        }

        // Back to IDIL with a play icon, so the next press of the play button runs the full
        // prepare sequence again.
        mAliPlayer?.setOnErrorListener {
            showCustomToast(context, "播放失败")
            mPlayState = PlayState.IDIL
            findViewById<ImageView>(R.id.mIvPlay).setImageResource(R.drawable.ic_video_play)

            initTime()

            findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = GONE
            findViewById<TextView>(R.id.mTvLoading).text = null
        }

        // COMPLETED likewise makes the next play press call prepare rather than start.
        mAliPlayer?.setOnCompletionListener {
            mPlayState = PlayState.COMPLETED
            findViewById<TextureView>(R.id.mVTextureView).visibility = VISIBLE
            findViewById<ImageView>(R.id.mIvPlay).setImageResource(R.drawable.ic_video_play)
            findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = GONE
            findViewById<TextView>(R.id.mTvLoading).text = null
            mOnCompletionListener?.invoke()
        }

        mAliPlayer?.setOnSeekCompleteListener {

        }

        // Position and buffered reports carry milliseconds in extraValue. AutoPlayStart repeats
        // the prepared handling but sets PLAYING directly and neither calls start nor the caller's
        // prepared callback.
        mAliPlayer?.setOnInfoListener {
            when (it.code) {
                InfoCode.CurrentPosition -> {
                    mCurrentPosition = it.extraValue
                    findViewById<SeekBar>(R.id.mSeekBar).progress = mCurrentPosition.toInt()
                    transformationTime()
                }
                InfoCode.BufferedPosition -> {
                    mCurrentBufferedPosition = it.extraValue
                    findViewById<SeekBar>(R.id.mSeekBar).secondaryProgress = mCurrentBufferedPosition.toInt()
                }
                InfoCode.AutoPlayStart -> {
                    mPlayState = PlayState.PLAYING

                    mDuration = getDuration()
                    mCurrentPosition = 0L
                    mCurrentBufferedPosition = 0L
                    findViewById<SeekBar>(R.id.mSeekBar).max = mDuration.toInt()
                    findViewById<SeekBar>(R.id.mSeekBar).progress = mCurrentPosition.toInt()
                    findViewById<SeekBar>(R.id.mSeekBar).secondaryProgress = mCurrentBufferedPosition.toInt()
                    transformationTime()

                    findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = GONE
                    findViewById<TextView>(R.id.mTvLoading).text = null

                    findViewById<TextureView>(R.id.mVTextureView).visibility = VISIBLE
                }
                else -> {}
            }
        }

        // Begin and end toggle the spinner row; progress reports replace its text with the
        // buffered percent, for example 45 gives a text ending in 45%.
        mAliPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = VISIBLE
                findViewById<TextView>(R.id.mTvLoading).text = null
            }

            override fun onLoadingEnd() {
                findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = GONE
                findViewById<TextView>(R.id.mTvLoading).text = null
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                findViewById<TextView>(R.id.mTvLoading).text = "缓冲中 ${percent}%"
            }
        })

        mAliPlayer?.setOnRenderingStartListener {

        }

        mAliPlayer?.setOnSnapShotListener { bitmap, width, height ->

        }

        mAliPlayer?.setOnStateChangedListener {

        }

        mAliPlayer?.setOnTrackReadyListener {

        }

        mAliPlayer?.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(trackInfo: TrackInfo?) {

            }

            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {

            }
        })

    }

    /**
     * One-second linear spin around the icon's centre, repeated forever; started once here and
     * left running while its row is hidden.
     */
    private fun initLoading() {
        with(RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)) {
            interpolator = LinearInterpolator()
            repeatCount = RotateAnimation.INFINITE
            fillAfter = true
            duration = 1000L
            findViewById<ImageView>(R.id.mIvLoading).startAnimation(this)
        }
    }

    /**
     * Zeroes the three times and the seek bar, then redraws the label.
     */
    private fun initTime() {
        mDuration = 0L
        mCurrentPosition = 0L
        mCurrentBufferedPosition = 0L
        findViewById<SeekBar>(R.id.mSeekBar).max = mDuration.toInt()
        findViewById<SeekBar>(R.id.mSeekBar).progress = mCurrentPosition.toInt()
        findViewById<SeekBar>(R.id.mSeekBar).secondaryProgress = mCurrentBufferedPosition.toInt()
        transformationTime()
    }

    /**
     * Example: position 65000 ms, duration 125000 ms gives 01:05/02:05. Once either value reaches
     * an hour both halves use h:mm:ss, so 3725000 ms shows as 01:02:05.
     */
    private fun transformationTime() {
        val pCurHour = mCurrentPosition / 1000 / 3600
        val pCurMinite = mCurrentPosition / 1000 % 3600 / 60
        val pCurSecond = mCurrentPosition / 1000 % 3600 % 60

        val pTotalHour = mDuration / 1000 / 3600
        val pTotalMinite = mDuration / 1000 % 3600 / 60
        val pTotalSecond = mDuration / 1000 % 3600 % 60

        findViewById<TextView>(R.id.mTvTime).text = when {
            pCurHour <= 0L && pTotalHour <= 0L -> {
                "%02d:%02d/%02d:%02d".format(pCurMinite, pCurSecond, pTotalMinite, pTotalSecond)
            }
            else -> {
                "%02d:%02d:%02d/%02d:%02d:%02d".format(pCurHour, pCurMinite, pCurSecond, pTotalHour, pTotalMinite, pTotalSecond)
            }
        }
    }

    /**
     * Slides the top bar down from one bar height above and the bottom bar up from one height
     * below; they become visible when the slide starts and fillAfter keeps them in place.
     */
    private fun show() {
        with(getTopInAnimation(findViewById(R.id.mLayoutTop))) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    findViewById<RelativeLayout>(R.id.mLayoutTop).visibility = VISIBLE
                    isAnimationing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimationing = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<RelativeLayout>(R.id.mLayoutTop).startAnimation(this)
        }
        with(getBottomInAnimation(findViewById(R.id.mLayoutBottom))) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    findViewById<LinearLayout>(R.id.mLayoutBottom).visibility = VISIBLE
                    isAnimationing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimationing = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<LinearLayout>(R.id.mLayoutBottom).startAnimation(this)
        }
    }

    /**
     * The bars stay visible while sliding out and turn GONE only when each animation ends. Both
     * runs share isAnimationing and last 500 ms.
     */
    private fun dismiss() {
        with(getTopOutAnimation(findViewById(R.id.mLayoutTop))) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimationing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<RelativeLayout>(R.id.mLayoutTop).visibility = GONE
                    isAnimationing = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<RelativeLayout>(R.id.mLayoutTop).startAnimation(this)
        }
        with(getBottomOutAnimation(findViewById(R.id.mLayoutBottom))) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimationing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<LinearLayout>(R.id.mLayoutBottom).visibility = GONE
                    isAnimationing = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<LinearLayout>(R.id.mLayoutBottom).startAnimation(this)
        }
    }

    /**
     * Offsets are ABSOLUTE pixels taken from the bar's height at call time; a bar not yet laid out
     * has height 0 and does not move.
     */
    private fun getTopInAnimation(top: ViewGroup): TranslateAnimation {
        return TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -top.height.toFloat(), Animation.ABSOLUTE, 0f).apply {
            fillAfter = true
            duration = 500L
        }
    }

    private fun getTopOutAnimation(top: ViewGroup): TranslateAnimation {
        return TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -top.height.toFloat()).apply {
            duration = 500L
        }
    }

    private fun getBottomInAnimation(bottom: ViewGroup): TranslateAnimation {
        return TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, bottom.height.toFloat(), Animation.ABSOLUTE, 0f).apply {
            fillAfter = true
            duration = 500L
        }
    }

    private fun getBottomOutAnimation(bottom: ViewGroup): TranslateAnimation {
        return TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, bottom.height.toFloat()).apply {
            duration = 500L
        }
    }

    fun setOnBackListener(listener: () -> Unit) {
        mOnBackListener = listener
    }

    fun setOnPreparedListener(listener: () -> Unit) {
        mOnPreparedListener = listener
    }

    fun setOnCompletionListener(listener: () -> Unit) {
        mOnCompletionListener = listener
    }

    fun setOnFullScreenListener(listener: () -> Unit) {
        mOnFullScreenListener = listener
    }

    /**
     * Stored as well as set, since prepare sets the source on the player again.
     */
    fun setDataSource(url: UrlSource) {
        mUrlSource = url
        mAliPlayer?.setDataSource(url)
    }

    fun setMute(isMute: Boolean) {
        mAliPlayer?.setMute(isMute)
    }

    fun setVolume(v: Float) {
        mAliPlayer?.volume = v
    }

    /**
     * Returns 0 once the player reference is gone.
     */
    fun getVolume(): Float {
        return mAliPlayer?.volume ?: 0f
    }

    fun setAutoPlay(isAutoPlay: Boolean) {
        mAliPlayer?.isAutoPlay = isAutoPlay
    }

    fun setLoop(isLoop: Boolean) {
        mAliPlayer?.isLoop = isLoop
    }

    fun setSpeed(s: Float) {
        mAliPlayer.speed = s
    }

    fun snapshot() {
        mAliPlayer?.snapshot()
    }

    fun selectTrack(index: Int, focus: Boolean = false) {
        mAliPlayer?.selectTrack(index, focus)
    }

    /**
     * The surface view is hidden before stopping; the prepared, AutoPlayStart or completion
     * callback shows it again.
     */
    fun stop() {
        findViewById<TextureView>(R.id.mVTextureView).visibility = GONE
        mAliPlayer?.stop()
        mPlayState = PlayState.IDIL
        findViewById<ImageView>(R.id.mIvPlay).setImageResource(R.drawable.ic_video_play)
        initTime()
        findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = GONE
        findViewById<TextView>(R.id.mTvLoading).text = null
    }

    /**
     * stop and reset run before the source check, so with no source playback still stops and a
     * toast is shown. PREPARING keeps the play button from restarting preparation until the
     * prepared callback runs.
     */
    fun prepare() {
        stop()
        reset()
        if (mUrlSource == null) {
            showCustomToast(context, "未找到播放地址")
            return
        }
        mUrlSource?.let { mAliPlayer?.setDataSource(it) }
        mAliPlayer?.prepare()
        mPlayState = PlayState.PREPARING

        findViewById<LinearLayout>(R.id.mLayoutLoading).visibility = VISIBLE
        findViewById<TextView>(R.id.mTvLoading).text = "视频准备中"
        findViewById<ImageView>(R.id.mIvPlay).setImageResource(R.drawable.ic_video_pause)
    }

    /**
     * State and icon are set right after the call, without checking what state the player was in.
     */
    fun pause() {
        mAliPlayer?.pause()
        mPlayState = PlayState.PAUSED
        findViewById<ImageView>(R.id.mIvPlay).setImageResource(R.drawable.ic_video_play)
    }

    fun start() {
        mAliPlayer?.start()
        mPlayState = PlayState.PLAYING
        findViewById<ImageView>(R.id.mIvPlay).setImageResource(R.drawable.ic_video_pause)
    }

    fun reset() {
        mAliPlayer?.reset()
    }

    fun reload() {
        mAliPlayer?.reload()
    }

    /**
     * Handler messages go first so no tick touches the views; the surface is detached before the
     * player is released, and the Surface itself is released last.
     */
    fun release() {
        mHandler.removeCallbacksAndMessages(null)
        stop()
        mAliPlayer?.setSurface(null)
        mAliPlayer?.release()
        mAliPlayer = null
        mSurface?.release()
        mSurface = null
    }

    /**
     * Duration in milliseconds as reported by the player, 0 after release.
     */
    fun getDuration() = mAliPlayer?.duration ?: 0L

    fun getSelectTrack(type: TrackInfo.Type): TrackInfo? {
        return mAliPlayer?.currentTrack(type)
    }

    /**
     * Example: an audio track selected and no video track gives ONLY_AUDIO; neither selected falls
     * to ALL.
     */
    fun getTrackType(): TrackType {
        val videoTrack = getSelectTrack(TrackInfo.Type.TYPE_VIDEO)
        val audioTrack = getSelectTrack(TrackInfo.Type.TYPE_AUDIO)
        return when {
            (audioTrack == null && videoTrack != null) -> TrackType.ONLY_VIDEO
            (audioTrack != null && videoTrack == null) -> TrackType.ONLY_AUDIO
            else -> TrackType.ALL
        }
    }

    /**
     * Defaults to accurate seeking; the seek bar also uses this default.
     */
    fun seekTo(position: Long, seekMode: IPlayer.SeekMode = IPlayer.SeekMode.Accurate) {
        mAliPlayer?.seekTo(position, seekMode)
    }

    fun setCacheConfig(config: CacheConfig) {
        mAliPlayer?.setCacheConfig(config)
    }

    fun setPlayerConfig(config: PlayerConfig) {
        mAliPlayer?.config = config
    }

    fun getPlayerConfig() = mAliPlayer?.config

    fun setScaleMode(scaleMode: IPlayer.ScaleMode) {
        mAliPlayer.scaleMode = scaleMode
    }

    /**
     * Defaults from here on stand in only when the player reference is null.
     */
    fun getScaleMode() = mAliPlayer?.scaleMode ?: IPlayer.ScaleMode.SCALE_ASPECT_FIT

    fun setRotateMode(rotateMode: IPlayer.RotateMode) {
        mAliPlayer?.rotateMode = rotateMode
    }

    fun getRotateMode() = mAliPlayer?.rotateMode ?: IPlayer.RotateMode.ROTATE_0

    fun setMirrorMode(mirrorMode: IPlayer.MirrorMode) {
        mAliPlayer?.mirrorMode = mirrorMode
    }

    fun getMirrorMode() = mAliPlayer?.mirrorMode ?: IPlayer.MirrorMode.MIRROR_MODE_NONE

    fun getMediaInfo(): MediaInfo? {
        return mAliPlayer?.mediaInfo
    }

    /**
     * Stores the flag as well, so getEnableHardwareDecoder can answer without asking the player.
     */
    fun enableHardwareDecoder(enableHardwareDecoder: Boolean) {
        isEnableHardwareDecoder = enableHardwareDecoder
        mAliPlayer?.enableHardwareDecoder(enableHardwareDecoder)
    }

    fun getEnableHardwareDecoder() = isEnableHardwareDecoder

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.mTvTitle).text = title
    }

    fun isLock() = isLock

    fun hideFullScreen() {
        findViewById<ImageView>(R.id.mIvFullScreen).visibility = GONE
    }

    fun changeFullScreenState(fullScreen: Boolean) {
        // Switching full screen always clears the lock. Entering it shows the controls and the
        // lock icon and restarts the tick. Leaving it hides the lock icon, and if the lock was on,
        // it also shows the controls and restarts the tick.
        val wasLock = isLock
        isFullScreen = fullScreen
        findViewById<ImageView>(R.id.mIvFullScreen).setImageResource(if (isFullScreen) R.drawable.ic_video_fullscreen_close else R.drawable.ic_video_fullscreen)
        findViewById<ImageView>(R.id.mIvLock).visibility = if (isFullScreen) VISIBLE else GONE
        isLock = false
        findViewById<ImageView>(R.id.mIvLock).setImageResource(R.drawable.ic_video_open_lock)
        findViewById<SeekBar>(R.id.mSeekBar).isEnabled = true
        // Example: leaving full screen while unlocked only swaps icons, so the bars keep whatever
        // visibility they had.
        if (isFullScreen || wasLock) {
            mHandler.removeMessages(0)
            show()
            mHandler.sendEmptyMessageDelayed(0, 3000)
        }
    }

    /**
     * Same effect as setAutoPlay; with auto-play on, playback begins through the AutoPlayStart
     * info code.
     */
    fun isAutoPlay(isAutoPlay: Boolean) {
        mAliPlayer?.isAutoPlay = isAutoPlay
    }

    fun isLoop(isLoop: Boolean) {
        mAliPlayer?.isLoop = isLoop
    }

}
