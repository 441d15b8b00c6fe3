/*
 * Keeps a single recorder session: a PCM recorder captures 16 kHz mono 16-bit audio while each
 * captured buffer is also fed to an Mp3EncodeThread, so an mp3 and a PCM file are written side by
 * side. State changes, raw data, sound size and results all go to one OnRecordListener, with
 * mState and mTime shared between the recorder's callbacks and a one-second Timer. start() must
 * create the mp3 file and encoder before starting the recorder; when recording ends, the result
 * callback stops the encoder and reports FINISH with both paths. A separate path sends a stored
 * audio file to cloud speech recognition and returns the text.
 */
package com.zaldero.app.base.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.zaldero.app.base.R
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener
import com.zlw.main.recorderlib.recorder.mp3.Mp3EncodeThread
import com.zlw.main.recorderlib.utils.ByteUtils
import com.zlw.main.recorderlib.utils.FileUtils
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.json.JSONTokener

object RecordManager {

    /**
     * Only one listener is held; setting another replaces it, and while it is null every event is
     * dropped.
     */
    internal var mListener: OnRecordListener? = null
    /**
     * Holds the last state from the recorder except FINISH, which is never stored, so after a
     * finished recording it keeps the state reported before it.
     */
    internal var mState: RecordState? = RecordState.IDLE
    /**
     * Elapsed recording time in milliseconds, raised by 1000 per timer tick and zeroed by reset()
     * both in start() and when IDLE is reported.
     */
    internal var mTime: Long = 0

    private const val NOTIFICATION_CHANNEL_NAME = "Record"
    /**
     * Makes sure the notification channel is created only once per process.
     */
    private var isCreateChannel = false
    private val mManager: com.zlw.main.recorderlib.RecordManager by lazy { com.zlw.main.recorderlib.RecordManager.getInstance() }
    private var mMp3EncodeThread: Mp3EncodeThread? = null
    private var mMp3File: File? = null
    private var mTimer: Timer? = null
    private var mNotificationManager: NotificationManager? = null
    private var mNotification: Notification? = null

    /**
     * Runs on first access to the object, so AppManager.mApplication must already be set;
     * getBufferSize() reads the same sample rate, channel and encoding set here.
     */
    init {
        mManager.init(AppManager.mApplication, false)
        mManager.changeFormat(RecordConfig.RecordFormat.PCM)
        mManager.changeRecordConfig(mManager.recordConfig.setChannelConfig(AudioFormat.CHANNEL_IN_MONO))
        mManager.changeRecordConfig(mManager.recordConfig.setSampleRate(16000))
        mManager.changeRecordConfig(mManager.recordConfig.setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT))
        // The PCM files go into the same record directory that getFilePath() uses for the mp3.
        mManager.changeRecordDir("${AppManager.mApplication.externalCacheDir?.path}${File.separator}record${File.separator}")

        mManager.setRecordStateListener(object : RecordStateListener {
            override fun onStateChange(state: RecordState?) {
                // FINISH is still passed to the listener below but does not overwrite mState.
                if (state != RecordState.FINISH) mState = state
                when (state) {
                    // The listener sees the elapsed time before reset() zeroes it.
                    RecordState.IDLE -> {
                        mListener?.callback(state, mTime, null, null)
                        reset()
                    }
                    RecordState.RECORDING -> {
                        mListener?.callback(state, mTime, null, null)
                        // Any old timer is cancelled each time RECORDING is reported, so only one
                        // timer runs; mTime keeps counting across a pause and resume.
                        stopTimer()
                        startTimer()
                    }
                    RecordState.PAUSE -> {
                        mListener?.callback(state, mTime, null, null)
                        stopTimer()
                    }
                    RecordState.STOP -> {
                        mListener?.callback(state, mTime, null, null)
                        stopTimer()
                    }
                    RecordState.FINISH -> {
                        mListener?.callback(state, mTime, null, null)
                        stopTimer()
                    }
                    else -> Unit
                }
            }

            override fun onError(error: String?) {
            }
        })
        // Each buffer goes raw to the listener, then as short samples to the encoder; with no
        // encoder thread it only reaches the listener.
        mManager.setRecordDataListener { src ->
            mListener?.onRecordDataListener(src)
            val data = ByteUtils.toShorts(src)
            mMp3EncodeThread?.addChangeBuffer(Mp3EncodeThread.ChangeBuffer(data, data.size))
        }
        // The path given here is the recorder's PCM file, reported as pcmPath next to the mp3
        // path.
        mManager.setRecordResultListener { path ->
            // The duration is taken now: the encoder may finish after a later IDLE has zeroed mTime.
            val time = mTime
            // Report the finished mp3 only once the encoder has flushed everything
            mMp3EncodeThread?.stopSafe {
                // Runs after the encoder has stopped; the mp3 file is captured by let before it is
                // cleared, and if it was already null no FINISH with paths is sent.
                mMp3EncodeThread = null
                mMp3File?.let {
                    // The result callback is moved to the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        mListener?.callback(RecordState.FINISH, time, it.path, path.path)
                    }
                }
                mMp3File = null
            }
        }
        mManager.setRecordSoundSizeListener { soundSize ->
            mListener?.soundSizeCallBack(soundSize)
        }
    }

    private fun reset() {
        stopTimer()
        mTime = 0
    }

    /**
     * The first tick comes 1 s after starting and then every second, on the Timer's own thread,
     * not the main thread. Example: pausing at 3.5 s leaves mTime at 3000; after resume the next
     * tick gives 4000.
     */
    private fun startTimer() {
        mTimer = Timer()
        mTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                mTime += 1000
                mListener?.callback(mState!!, mTime, null, null)
            }

        }, 1000, 1000)
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer() builds
     * a new one.
     */
    private fun stopTimer() {
        mTimer?.cancel()
        mTimer?.purge()
        mTimer = null
    }

    /**
     * Replaces any shown notification with id 1001 by a fresh ongoing one.
     */
    private fun showNotification() {
        hideNotification()
        mNotification = buildNotification(AppManager.mApplicationContext)
        if (mNotificationManager == null) mNotificationManager = AppManager.mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager?.notify(1001, mNotification)
    }

    private fun hideNotification() {
        if (mNotificationManager == null) mNotificationManager = AppManager.mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager?.cancel(1001)
    }

    /**
     * On API 26 and above the channel id is the package name, with sound turned off; older
     * versions build without a channel.
     */
    private fun buildNotification(context: Context): Notification {
        var builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= 26) {
            if (mNotificationManager == null) mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val packageName = context.packageName
            if (!isCreateChannel) {
                val notificationChannel = NotificationChannel(packageName, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    enableLights(true)
                    lightColor = ContextCompat.getColor(context, R.color.color_1f)
                    setShowBadge(true)
                    setSound(null, null)
                }
                mNotificationManager?.createNotificationChannel(notificationChannel)
                isCreateChannel = true
            }
            builder = Notification.Builder(context.applicationContext, packageName)
        } else {
            builder = Notification.Builder(context.applicationContext)
        }
        builder.setSmallIcon(R.mipmap.icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText("正在后台录音")
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setSound(null)
            .setOngoing(true)
        // Below API 16 the older notification field is returned instead of build().
        return if (Build.VERSION.SDK_INT >= 16) builder.build() else builder.notification
    }

    /**
     * Created on first use; the init callback passed in is empty.
     */
    private val mSpeechRecognizer: SpeechRecognizer by lazy {
        SpeechRecognizer.createRecognizer(AppManager.mApplicationContext) {}
    }

    /**
     * Sets the cloud recognition parameters, starts a session, then writes the file's audio into
     * it and ends it; text arrives later through the listener.
     */
    fun getVoiceText(path: String) {
        mSpeechRecognizer.apply {
            setParameter(SpeechConstant.PARAMS, null)
            setParameter(SpeechConstant.ENGINE_TYPE, "cloud")
            setParameter(SpeechConstant.RESULT_TYPE, "json")
            setParameter(SpeechConstant.LANGUAGE, "zh_cn")
            setParameter(SpeechConstant.ACCENT, "mandarin")
            setParameter(SpeechConstant.VAD_BOS, "4000")
            setParameter(SpeechConstant.VAD_EOS, "1000")
            setParameter(SpeechConstant.ASR_PTT, "1")
            setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
            setParameter(SpeechConstant.ASR_AUDIO_PATH, "${AppManager.mApplicationContext.getExternalFilesDir("msc")?.absolutePath}/iat.wav")
            // -1: audio is fed in through writeAudio instead of the microphone
            setParameter(SpeechConstant.AUDIO_SOURCE, "" + -1)
        }.startListening(object : RecognizerListener {
            override fun onVolumeChanged(i: Int, bytes: ByteArray?) {}
            override fun onBeginOfSpeech() {}
            override fun onEndOfSpeech() {}
            // Each result is parsed on its own and passed to textCallBack, so one file can produce
            // several text callbacks.
            override fun onResult(recognizerResult: RecognizerResult?, b: Boolean) {
                recognizerResult?.apply {
                    mListener?.textCallBack(parseIatResult(resultString) ?: return)
                }
            }

            // Errors are only logged; the listener gets no text for them.
            override fun onError(speechError: SpeechError?) {
                Log.d("skx", speechError.toString())
            }

            override fun onEvent(i: Int, i1: Int, i2: Int, bundle: Bundle?) {}
        })
        // Any exception while reading the file cancels the session rather than ending it with
        // stopListening.
        try {
            FileInputStream(path).use { fis ->
                val bytes = ByteArray(1280)
                // Reads up to 1280 bytes at a time and passes only the count actually read, until
                // available() reports nothing left.
                while (fis.available() > 0) mSpeechRecognizer.writeAudio(bytes, 0, fis.read(bytes))
            }
            mSpeechRecognizer.stopListening()
        } catch (e: Exception) {
            mSpeechRecognizer.cancel()
        }
    }

    /**
     * Joins the first candidate "w" of each "ws" entry. Example:
     * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好"; a parse error returns whatever
     * text was gathered before it.
     */
    private fun parseIatResult(json: String): String {
        val ret = StringBuffer()
        try {
            val tokener = JSONTokener(json)
            val joResult = JSONObject(tokener)
            val lattice = joResult.getJSONArray("ws")
            for (i in 0 until lattice.length()) {
                val wsItem = lattice.getJSONObject(i)
                val wArray = wsItem.getJSONArray("cw")
                val wObject = wArray.getJSONObject(0)
                ret.append(wObject.getString("w"))
            }
        } catch (e: Exception) {
        }

        return ret.toString()
    }

    /**
     * The encoder thread is started before the recorder so the first data buffer already has a
     * consumer, and the timer and elapsed time are reset for the new recording.
     */
    fun start() {
        val filePath = getFilePath()
        mMp3File = File(filePath)
        mMp3EncodeThread = Mp3EncodeThread(mMp3File, getBufferSize()).apply { start() }
        reset()
        mManager.start()
    }

    /**
     * Builds <external cache>/record/record_yyyyMMdd_HH_mm_ss plus the mp3 extension, or returns
     * null if the directory cannot be made; two recordings started in the same second get the same
     * name.
     */
    fun getFilePath(): String? {
        val FILE_PATH =
            "${AppManager.mApplication.externalCacheDir?.path}" + File.separator + "record" + File.separator
        if (!FileUtils.createOrExistsDir(FILE_PATH)) return null
        val fileName =
            String.format(Locale.getDefault(), "record_%s", FileUtils.getNowString(SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE)))
        return String.format(Locale.getDefault(), "%s%s%s", FILE_PATH, fileName, RecordConfig.RecordFormat.MP3.extension)
    }

    fun pause() {
        mManager.pause()
    }

    fun resume() {
        mManager.resume()
    }

    /**
     * The recorder then reports its states and the result through the listeners set in init.
     */
    fun stop() {
        mManager.stop()
    }

    /**
     * Reading the lazy property here creates the recognizer if it was never used, then cancels and
     * destroys it.
     */
    fun releaseSpeechRecognizer() {
        mSpeechRecognizer?.apply {
            cancel()
            destroy()
        }
    }

    /**
     * Returns the last stored state, which is never FINISH.
     */
    fun getState(): RecordState {
        return mState!!
    }

    fun setOnRecordListener(listener: OnRecordListener) {
        mListener = listener
    }

    fun removeRecordListener() {
        mListener = null
    }

    /**
     * Always returns 0.0f.
     */
    fun getAudioVoiceLevel() = 0.0f

    /**
     * The minimum AudioRecord buffer for the current config, used as the encoder's buffer size.
     */
    fun getBufferSize() = AudioRecord.getMinBufferSize(
        mManager.recordConfig.sampleRate,
        mManager.recordConfig.channelConfig,
        mManager.recordConfig.encodingConfig
    )

    /**
     * Only callback must be implemented; the other three do nothing by default.
     */
    interface OnRecordListener {

        fun callback(
            recordState: RecordState?, time: Long, mp3Path: String?,
            pcmPath: String?
        )

        fun onRecordDataListener(src: ByteArray) {}

        fun soundSizeCallBack(soundSize: Int) {}

        fun textCallBack(text: String) {}
    }
}
