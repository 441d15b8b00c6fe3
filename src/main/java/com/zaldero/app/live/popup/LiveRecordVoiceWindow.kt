/*
 * A bottom popup that records a voice clip while the user holds a button, then lets them play it
 * back, delete it or send it. A press checks the microphone permission, then registers a
 * LiveTRTCManager callback that feeds raw audio frames to an MP3 encoder thread, while an Rx timer
 * counts elapsed milliseconds into mRecordTime. Lifting the finger clears the isRecord and istag
 * flags. The next audio frame sees both cleared and stops the encoder, after which a clip of at
 * least one second switches the view to its finished state. Playback creates a fresh AliPlayer per
 * tap and releases it on stop, completion, error or dismissal.
 */
package com.zaldero.app.live.popup

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.RecordManager
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.live.R
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.MyBottomPopupWindow
import com.zaldero.app.live.weight.SpreadView
import com.zlw.main.recorderlib.recorder.mp3.Mp3EncodeThread
import com.zlw.main.recorderlib.utils.ByteUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * The listener receives the recorded file's path and the counted duration in milliseconds; it is
 * called only from the send button, once a clip exists.
 */
class LiveRecordVoiceWindow(
    val activity: AppCompatActivity,
    val listener: (voiceUrl: String, recordTime: Long) -> Unit
) : MyBottomPopupWindow(activity) {

    /**
     * File the encoder writes to; it is set in record() and cleared once the encoder has stopped.
     */
    private var mMp3File: File? = null
    private var mMp3EncodeThread: Mp3EncodeThread? = null
    /**
     * isRecord and istag are both set when recording starts and both cleared when the finger
     * lifts. The audio callback treats both being false as the one-time stop signal and sets istag
     * again, so stopRecord runs once. isRecord also blocks outside touches.
     */
    private var isRecord = false;
    private var istag = false;
    /**
     * Subscription of the 30 ms recording timer, disposed on release or cancel so the count stops.
     */
    private var mDisposable: Disposable? = null
    private var mMediaPlayer: AliPlayer? = null

    /**
     * Elapsed recording time in milliseconds, advanced in 30 ms steps by the timer and checked
     * against the one-second minimum.
     */
    private var mRecordTime = 0L
    /**
     * Path of the last accepted recording, used for playback and passed to the listener on send.
     */
    private var mVoiceUrl: String? = null

    //阿里播放器state
    private var mAliPlayerStatus: Int = 0

    init {
        setContentView(R.layout.popup_live_record_voice)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Press-and-hold recording: down starts it, up or cancel ends it. Returning true consumes
        // every event, so the later up and cancel events still reach this listener.
        contentView.findViewById<ImageView>(R.id.iv_voice).setOnTouchListener { v, event ->
            when (event.action) {
                //授权判断
                MotionEvent.ACTION_DOWN -> startRecordVoice()
                // Only the timer and the animation stop here; the encoder is stopped by the next
                // captured audio frame, which sees both flags cleared.
                MotionEvent.ACTION_UP -> {
                    if (mDisposable?.isDisposed == false) {
                        mDisposable?.dispose()
                    }
                    contentView?.findViewById<SpreadView>(R.id.spreadView)?.stop()
//                录音结束，停止录音，转换mp3
                    isRecord = false
                    istag = false

                }
                // Handled like ACTION_UP, so an interrupted gesture still ends the recording.
                MotionEvent.ACTION_CANCEL -> {
                    if (mDisposable?.isDisposed == false) {
                        mDisposable?.dispose()
                    }
                    contentView?.findViewById<SpreadView>(R.id.spreadView)?.stop()
//                录音结束，停止录音，转换mp3
                    isRecord = false
                    istag = false

                }
            }
            true
        }

        // Tapping the duration label plays the clip, or stops it if it is already playing.
        contentView.findViewById<ShapeTextView>(R.id.tv_voice_time).setOnClickListener {
            start(mVoiceUrl)
        }

        //去删除录音
        contentView.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            delVoice()
        }

        //发送麦序申请
        contentView.findViewById<ShapeTextView>(R.id.tv_send).setOnClickListener {
            // Nothing is sent without a recorded path, and the button stays disabled until a clip
            // is finished.
            mVoiceUrl?.let { voiceUrl ->
                listener(voiceUrl, mRecordTime)
            }
        }

        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Send starts disabled because no clip exists yet.
        sendClickable(false)
    }

    //重新录入语音view状态
    private fun delVoice() {
        // Returns to the recording layout and resets the timer text; mVoiceUrl keeps its old
        // value, but send is disabled again.
        getContentView().findViewById<Group>(R.id.group_record_finish).visibility = View.GONE
        getContentView().findViewById<Group>(R.id.group_record).visibility = View.VISIBLE
        getContentView().findViewById<DinproMediumTextView>(R.id.tv_time).text = "00:00"
        sendClickable(false)
    }

    //录入语音
    private fun startRecordVoice() {
        // Without microphone permission the press only asks for it and ignores the result, so
        // after a grant recording begins on the next press.
        if (activity.packageManager.checkPermission(
                Manifest.permission.RECORD_AUDIO,
                activity.packageName
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val rxPermissions = RxPermissions(activity as FragmentActivity)
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe { }
        } else {
            isRecord = true
            record()
            startTimer()
            getContentView().findViewById<SpreadView>(R.id.spreadView).start()
		}
	}

    private fun record() {
        isRecord = true;
        istag = true;
//        设置Mp3生成文件
        LiveTRTCManager.setOnRecordListener(object : LiveTRTCManager.SetOnRecordListener {
            // Called for each captured audio frame while this listener is registered.
            override fun onCapturedRawAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
                // Reached on the first frame after release; setting istag makes later frames skip
                // this branch, so stopRecord runs once.
                if (!isRecord && !istag) {
                    //一次性停止返回
                    istag = true;
                    stopRecord();
                    return;
                }
                // Frame bytes are converted to 16-bit samples and queued for MP3 encoding; when
                // the encoder thread is null the frame goes nowhere.
                val shorts: ShortArray = ByteUtils.toShorts(frame?.data)
                mMp3EncodeThread?.addChangeBuffer(Mp3EncodeThread.ChangeBuffer(shorts, shorts.size));
            }
        })

        // With no file path, no encoder is created and captured frames are discarded.
        RecordManager.getFilePath()?.let {
            mMp3File = File(it)
            // The buffer size comes from RecordManager; the thread starts here and runs until
            // stopSafe.
            mMp3EncodeThread = Mp3EncodeThread(mMp3File!!, RecordManager.getBufferSize().toInt()).apply {
                this.start()

            }
        }
    }

    /**
     * 停止录音
     */
    private fun stopRecord() {
        // The callback runs after the encoder finishes, and only then is the recording judged.
        mMp3EncodeThread?.stopSafe {
            mMp3EncodeThread = null

            mMp3File?.let {
                // UI updates go to the main thread. With the 30 ms timer, 33 ticks give 990 ms and
                // are rejected as too short, while 34 ticks give 1020 ms and are accepted.
                GlobalScope.launch(Dispatchers.Main) {
                    val path = it.path
                    if (mRecordTime < 1000L) {
                        getContentView().findViewById<DinproMediumTextView>(R.id.tv_time).text ="00:00"
                        activity.showCustomToast("说话时间太短")
                    } else {
                        mVoiceUrl = path
                        recordVoiceFinish(mRecordTime)
                    }
                }
            }
            // Cleared right after launching; the coroutine already holds the file through it.
            mMp3File = null
        }
    }

    ////录音结束，切换view状态
    internal fun recordVoiceFinish(time: Long) {
        getContentView().findViewById<Group>(R.id.group_record).visibility = View.GONE
        getContentView().findViewById<Group>(R.id.group_record_finish).visibility = View.VISIBLE
        // The formatted time is split on ':' and its first two parts are joined with ″, so a value
        // like "00:05" becomes "00″05"; the split must yield at least two parts.
        getContentView().findViewById<ShapeTextView>(R.id.tv_voice_time)
            .text = DateUtil.getPassTime(time).split(":").let { list ->
            "${list[0]}″${list[1]}"
        }
        sendClickable(true)
    }

    //开始录音，计时器开始走
    private fun startTimer() {
        // The count restarts at zero for each recording.
        mRecordTime = 0
        Observable.interval(30, 30, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mRecordTime += 30
                getContentView().findViewById<DinproMediumTextView>(R.id.tv_time).text = DateUtil.getPassTime(mRecordTime)
            }, {
            }, {
            }) {
                // Any earlier timer is disposed before the new subscription is stored, so only one
                // timer updates mRecordTime at a time.
                mDisposable?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }
                mDisposable = it
            }
    }

    //播放麦序语音
    private fun start(path: String?) {

        // A tap while playing acts as a stop toggle.
        if (mAliPlayerStatus == 1) {
            //如果点击时状态是播放中，则点击去切换播放状态
            mAliPlayerStatus = 0
            stop()
            return
        }
        // Any previous player is released before a new one is created for this tap.
        stop()
        initMediaPlayer()
        mMediaPlayer?.reset()
        val source = UrlSource()
        source.uri = path
        mMediaPlayer?.setDataSource(source)
        // Playback begins asynchronously in the prepared listener, while the animation starts at
        // once.
        mMediaPlayer?.prepare()
        val animationDrawable =
            getContentView().findViewById<ImageView>(R.id.iv_voice_anim).background as AnimationDrawable
        animationDrawable.start()
    }

    private fun initMediaPlayer() {
        // A new player is made for each playback; the status becomes 1 only once preparation
        // finishes.
        mMediaPlayer = AliPlayerFactory.createAliPlayer(activity)
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()
        }
        // Error and completion both reset the status and release the player through stop().
        mMediaPlayer?.setOnErrorListener {
            activity.showCustomToast("播放失败")
            mAliPlayerStatus = 0
            stop()
        }
        mMediaPlayer?.setOnCompletionListener {
            mAliPlayerStatus = 0
            stop()
        }
    }

    /**
     * Resets the animation to its first frame and releases the player; when no player exists, only
     * the animation is reset.
     */
    private fun stop() {
        val animationDrawable =
            getContentView().findViewById<ImageView>(R.id.iv_voice_anim).background as AnimationDrawable
        animationDrawable.stop()
        animationDrawable.selectDrawable(0)
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
        }
        mMediaPlayer = null
    }

    override fun onOutSideTouch(event: MotionEvent, touchInMask: Boolean, isMaskPressed: Boolean):Boolean {
        // While recording, outside touches are consumed instead of reaching the base popup's
        // handling.
        return if (isRecord) {
            true
        } else {
            super.onOutSideTouch(event, touchInMask, isMaskPressed)
        }
    }

    //发送按钮点击状态
    private fun sendClickable(isClick: Boolean) {
        // Swaps the fill and text colours, reapplies the shape, then sets clickable and enabled to
        // match.
        if (!isClick) {
            getContentView().findViewById<ShapeTextView>(R.id.tv_send)
                .setNormalColor(getContentView().context.color(R.color.color_f0))
            getContentView().findViewById<ShapeTextView>(R.id.tv_send)
                .setTextColor(getContentView().context.color(R.color.color_9e))
            getContentView().findViewById<ShapeTextView>(R.id.tv_send).setShape()
        } else {
            getContentView().findViewById<ShapeTextView>(R.id.tv_send)
                .setNormalColor(getContentView().context.color(R.color.color_ffcf00))
            getContentView().findViewById<ShapeTextView>(R.id.tv_send)
                .setTextColor(getContentView().context.color(R.color.color_1f))
            getContentView().findViewById<ShapeTextView>(R.id.tv_send).setShape()
        }
        getContentView().findViewById<ShapeTextView>(R.id.tv_send).isClickable = isClick
        getContentView().findViewById<ShapeTextView>(R.id.tv_send).isEnabled = isClick
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops and releases the player however the window closes.
        mAliPlayerStatus = 0
        stop()
    }

    /**
     * Fades in and slides up from the bottom over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .toShow()
    }

    /**
     * Fades out and slides down over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .toShow()
    }

}
