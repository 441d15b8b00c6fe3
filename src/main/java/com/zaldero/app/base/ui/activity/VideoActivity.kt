/*
 * Plays the video at the intent's URL in v_player, full-screen in portrait. Setup sets autoplay
 * on, looping off and the title, then prepares a UrlSource. The player pauses in onStop and is
 * released in onDestroy. A chat listener registered in initListener is removed in onDestroy; if
 * the message matching msgId is revoked, the screen closes. Back actions are refused while the
 * player is locked, and the volume keys step the music stream.
 */
package com.zaldero.app.base.ui.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.aliyun.player.source.UrlSource
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.ChatManager
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : BaseFloatActivity() {
    private val mTitle by lazy { intent.getStringExtra("title") }
    private val mUrl by lazy { intent.getStringExtra("url") }
    // Compared with revoked message ids by mChatListener; if it is null, no revoke ever matches.
    internal val mMsgId by lazy { intent.getStringExtra("msgId") }

    override fun onStop() {
        super.onStop()
        // Pausing keeps the player intact; it is released only in onDestroy.
        v_player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        v_player.release()
        // Passes the same lazy instance that initListener registered, so ChatManager stops calling
        // into this finished activity.
        ChatManager.removeOnChatListener(mChatListener)
    }

    override fun onBackPressed() {
        // Mirrors the lock check on the player's own back listener, so both back paths behave
        // alike.
        if (v_player.isLock()) {
            showCustomToast("请解锁")
            return
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes the key; FLAG_SHOW_UI shows the system volume panel for each
            // one-step change.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                //增加音量
                val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                )
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                //减少音量
                val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                )
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun getContentView() = R.layout.activity_video

    override fun init() {
        // This flag is needed for the statusBarColor and navigationBarColor assignments below to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.WHITE

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // On devices matched by isStrangePhone, the immersive systemUiVisibility flags are skipped
        // and only FLAG_FULLSCREEN applies.
        if (!isStrangePhone()) {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        v_player.hideFullScreen()
        v_player.isAutoPlay(true)
        v_player.isLoop(false)
        v_player.setTitle(mTitle)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        v_player.changeFullScreenState(false)
        // The source is built from mUrl and set before prepare, which is called last, after
        // autoplay was enabled.
        val urlSource = UrlSource()
        urlSource.setUri(mUrl)
        v_player.setDataSource(urlSource)
        v_player.prepare()
    }

    // Matches Build.DEVICE case-insensitively. Because && binds tighter than ||, "V4" and
    // "m1metal" also need the listed MANUFACTURER; for example, DEVICE "v4" from any other maker
    // returns false.
    private fun isStrangePhone(): Boolean {
        return "mx5".equals(android.os.Build.DEVICE, ignoreCase = true) || "Redmi Note2".equals(
            android.os.Build.DEVICE,
            ignoreCase = true
        ) || "Z00A_1".equals(android.os.Build.DEVICE, ignoreCase = true) || "hwH60-L02".equals(
            android.os.Build.DEVICE,
            ignoreCase = true
        ) || "hermes".equals(android.os.Build.DEVICE, ignoreCase = true) || "V4".equals(
            android.os.Build.DEVICE,
            ignoreCase = true
        ) && "Meitu".equals(android.os.Build.MANUFACTURER, ignoreCase = true) || "m1metal".equals(
            android.os.Build.DEVICE,
            ignoreCase = true
        ) && "Meizu".equals(android.os.Build.MANUFACTURER, ignoreCase = true)
    }

    override fun initListener() {
        ChatManager.setOnChatListener(mChatListener)
        v_player.setOnBackListener {
            if (v_player.isLock()) {
                showCustomToast("请解锁")
                return@setOnBackListener
            }
            finish()
        }
    }

    // Lazy, so setOnChatListener and removeOnChatListener receive the same object; it is created
    // on first use in initListener.
    private val mChatListener by lazy {
        object : ChatManager.OnChatListener {
            override fun onRevokeMessage(msgId: String) {
                super.onRevokeMessage(msgId)
                // Only the revoke of the message this screen was opened for shows the toast and
                // closes it.
                if (mMsgId == msgId) {
                    showCustomToast("消息已被撤回")
                    finish()
                }
            }
        }
    }
}
