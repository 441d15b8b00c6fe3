/*
 * Composes a forum post from text, uploaded images or a video, and an optional recorded voice
 * clip, then hands it to ForumReleaseViewModel. init adds a full-screen recorder view to the
 * window's decor view. When a recording completes, its length and upload go to the view model, and
 * the clip is loaded into the shared ExoPlayerManager singleton, whose callbacks drive timeBar and
 * tv_played_time. Video and voice exclude each other: adding a video hides the voice controls, and
 * a recording calls setOnlyShowImage(true). submit reads the view model's voiceUrl, voiceLength
 * and voiceIsUpload, and onDestroy removes the three listeners initPlayer attached before stopping
 * and releasing the player.
 */
package com.zaldero.app.forum.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.JsonObject
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.ui.viewmodel.ForumReleaseViewModel
import com.zaldero.app.forum.weiget.recorder.ExoPlayerManager
import com.zaldero.app.forum.weiget.recorder.XEGAudioRecordView
import kotlinx.android.synthetic.main.activity_forum_release.*

/**
 * 发布帖子页面
 */
class ForumReleaseActivity : BaseFloatActivity(), View.OnClickListener, Player.EventListener {
    // Scrub callbacks for timeBar, set in initListener; initPlayer attaches it only if
    // initListener has already run, and onDestroy removes the same instance.
    private var mTimeBarListener: TimeBar.OnScrubListener? = null
    // Copies position, duration and buffered updates from ExoPlayerManager into timeBar and
    // tv_played_time; the same instance is later passed to removeMediaListener.
    private var mMediaListener: ExoPlayerManager.MediaControlListener? = null
    // Built in init rather than inflated, it starts GONE and is given ll_record through
    // setOnViewTouchListener.
    private lateinit var recordVoiceView: XEGAudioRecordView
    // Created on first access, so init, the click handlers and submit all share one instance
    // holding the voice state.
    private val mViewModel: ForumReleaseViewModel by lazy { createViewModel(ForumReleaseViewModel::class.java) }

    override fun getContentView(): Int = R.layout.activity_forum_release

    override fun getStatusBarColor(): Int = R.color.white

    override fun initListener() {
        iv_back.setOnClickListener(this)
        rl_record_delete.setOnClickListener(this)
        rl_btn_record_play.setOnClickListener(this)
        tv_release.setOnClickListener(this)

        mTimeBarListener = object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                // Shows the scrub position as text at once, using the manager's shared format
                // builder and formatter.
                tv_played_time.text = Util.getStringForTime(ExoPlayerManager.getDefault().formatBuilder, ExoPlayerManager.getDefault().formatter, position)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Seeks on every move, so playback follows the thumb during the drag rather than
                // only on release.
                ExoPlayerManager.getDefault().seekToTimeBarPosition(position)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {

            }

        }
        mMediaListener = object : ExoPlayerManager.MediaControlListener {
            override fun setCurPositionTime(curPositionTime: Long) {
                // The player is a shared singleton and its callbacks can arrive while the
                // synthetic view lookup is null, so each setter checks first.
                if (timeBar != null) {
                    timeBar.setPosition(curPositionTime)
                }
            }

            override fun setDurationTime(durationTime: Long) {
                if (timeBar != null) {
                    timeBar.setDuration(durationTime)
                }
            }

            override fun setBufferedPositionTime(bufferedPosition: Long) {
                if (timeBar != null) {
                    timeBar.setBufferedPosition(bufferedPosition)
                }
            }

            override fun setCurTimeString(curTimeString: String?) {
                if (tv_played_time != null) {
                    tv_played_time.text = curTimeString
                }
            }

            override fun setDurationTimeString(durationTimeString: String?) {

            }
        }

        ll_image.setOnAddListener {
            // When a video is added, the voice controls are hidden and voiceIsUpload is set true,
            // so submit does not wait for audio.
            ll_image.getData().firstOrNull { it.type == ImageUploadView.ImageUploadEntity.VIDEO }?.let {
                mViewModel.voiceIsUpload.value = true
                ll_record.visibility = View.GONE
                ll_player_controller_root.visibility = View.GONE
            }
        }
        // After an item is removed the voice controls return: the record button when no clip
        // exists (voiceLength 0), otherwise the player bar.
        ll_image.setOnDeleteClickListener {
            if (mViewModel.voiceLength.value == 0) {
                ll_record.visibility = View.VISIBLE

            } else {
                ll_player_controller_root.visibility = View.VISIBLE

            }
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The limit hint appears from 400 characters on, e.g. 399 hides it and 400 shows
                // it.
                if ((s?.length ?: 0) > 399) {
                    tv_content_max_hint.visibility = View.VISIBLE
                } else {
                    tv_content_max_hint.visibility = View.GONE
                }
            }

        })
    }

    override fun init() {
        // Sized to match the window and centered, so once added to the decor view it overlays the
        // whole screen.
        recordVoiceView = XEGAudioRecordView(this).also { v ->
            mViewModel.decorView = window.decorView as ViewGroup
            v.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
            v.setOnViewTouchListener(ll_record)
            v.setOnAudioRecordListener(object : XEGAudioRecordView.OnAudioRecordListener {
                override fun onComplete(file: String?) {
                    // Stored before the upload starts so the voiceLength observer updates
                    // tv_total_time and submit can convert it to milliseconds.
                    mViewModel.voiceLength.value = v.getRecordLength()
                    mViewModel.uploadVoice(this@ForumReleaseActivity, file)
                    ll_player_controller_root.visibility = View.VISIBLE
                    ll_record.visibility = View.GONE
                    // voiceLength was set just above, so the non-null assertion holds; playerRadio
                    // loads the clip and pauses it, leaving it ready for the play button.
                    file?.let { playerRadio(it, mViewModel.voiceLength.value!!) }
                    ll_image.setOnlyShowImage(true)
                }

                override fun onCancel() {

                }

                override fun onTransferText(text: String?) {
                    // Recognized speech is appended to what is already typed, and the cursor moves
                    // to the end so typing continues after it.
                    val s = et_content.text.toString()
                    et_content.setText(s + text)
                    et_content.requestFocus()
                    et_content.setSelection(et_content.text.length)
                }

                override fun onError(error: String?) {

                }

            })
            v.visibility = View.GONE
        }
        // decorView was assigned inside the also block above, so the assertion holds here.
        mViewModel.decorView!!.addView(recordVoiceView)

        mViewModel.voiceLength.observe(this) {
            Log.w("voiceLength:", it.toString())
            // Shows seconds with a fixed 00 minute part, e.g. a length of 7 gives 00:07.
            tv_total_time.text = "00:" + "%02d".format(it)
        }

        initPlayer()
        ll_image.setForum(true)
        // An entity passed in by the launching screen under imgInfo is uploaded straight away.
        intent.getSerializableExtra("imgInfo")?.let {
            ll_image.uploadForumNew(it as ImageUploadView.ImageUploadEntity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request code 1000 returns an image entity under the same imgInfo key the launching
            // intent uses.
            if (requestCode == 1000) {
                data?.getSerializableExtra("imgInfo").let {
                    ll_image.uploadForumNew(it as ImageUploadView.ImageUploadEntity)
                }
            }
        }
    }

    private fun initPlayer() {
        // The manager is initialised with the application context, so it does not hold on to this
        // activity's context.
        applicationContext?.let {
            ExoPlayerManager.getDefault().init(it)
        }
        mTimeBarListener?.let {
            timeBar.addListener(it)
        }
        ExoPlayerManager.getDefault().addMediaListener(mMediaListener)
        ExoPlayerManager.getDefault().addListener(this)
    }

    private fun playerRadio(uri: String?, duration: Int) {
        ExoPlayerManager.getDefault().startRadio(uri)
        ExoPlayerManager.getDefault().pauseRadio()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.rl_record_delete -> {
                // Clearing the URL and length and setting voiceIsUpload true means submit no
                // longer waits on an audio upload, and the empty-post check sees no audio.
                showCustomToast("语音已删除")
                ll_image.setOnlyShowImage(false)

                ExoPlayerManager.getDefault().pauseRadio()
                ll_player_controller_root.visibility = View.GONE
                ll_record.visibility = View.VISIBLE

                mViewModel.voiceUrl.value = ""
                mViewModel.voiceLength.value = 0
                mViewModel.voiceIsUpload.value = true
            }
            R.id.rl_btn_record_play -> {
                // Relies on the manager's isPaused flag, which onPlayerStateChanged keeps in step
                // with the player's reported state.
                if (!ExoPlayerManager.getDefault().isPaused) {
                    iv_player_controller.setImageResource(R.drawable.ic_forum_record_pause)
                    ExoPlayerManager.getDefault().pauseRadio()
                } else {
                    iv_player_controller.setImageResource(R.drawable.ic_forum_audio_play)
                    ExoPlayerManager.getDefault().resumeRadio()
                }
            }
            R.id.tv_release -> {
                // isFastClick filters rapid repeat taps so one press does not post twice.
                if (v.isFastClick()) {
                    return
                }
                submit()
            }
            else -> {

            }
        }
    }

    private fun submit() {
        val contentText = et_content.text
        var audioUrl: String? = mViewModel.voiceUrl.value
        // Converts seconds to milliseconds, e.g. 12 becomes 12000; voiceLength is set by init's
        // observer path or the delete handler before this runs.
        var voiceDuration: Int = mViewModel.voiceLength.value!! * 1000
        val uploading = ll_image.isUploading()
        // The checks run in order: pending image or video uploads, then a pending voice upload,
        // then empty content, each showing a toast and returning.
        if (uploading) {
            showCustomToast("图片视频上传中,请稍后")
            return
        }
        val vis = mViewModel.voiceIsUpload.value as Boolean

        if (!vis) {
            showCustomToast("录音上传中,请稍后")
            return
        }
        // A post needs at least one of: text, an item in the image view, or a voice URL.
        if (contentText.isNullOrEmpty() && ll_image.getDataCount() == 0) {
            if (audioUrl.isNullOrEmpty()) {
                showCustomToast("必须添加一项数据")
                return
            }
        }
        var bbsType = 2
        var picturesUrl: String? = ll_image.getSuccessImages()
        val successVideo: String? = ll_image.getSuccessVideo()
        // A video URL containing oss makes the post type 1: its cover URL is the video URL without
        // its query plus a snapshot processing query, and the voice fields are blanked. Otherwise
        // the post stays type 2 with the image URLs.
        if (successVideo != null && successVideo.isNotEmpty() && successVideo.contains("oss")) {
            picturesUrl = successVideo.split("?")[0] + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
            bbsType = 1
            audioUrl = ""
            voiceDuration = 0
        }

        // voiceDuration and voiceUrl are sent as strings built by templates, and null picture or
        // video URLs become empty strings.
        val json = JsonObject().set("bbsType", bbsType).set("content", contentText)
                .set("picturesUrl", picturesUrl ?: "")
                .set("videoUrl", ll_image.getSuccessVideo() ?: "")
                .set("voiceDuration", "$voiceDuration")
                .set("voiceUrl", "$audioUrl")
        mViewModel.submit(this, bbsType, json)

    }

    // Only playWhenReady together with STATE_READY counts as playing; every other combination
    // marks the manager paused and shows the play icon.
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady) {
            when (playbackState) {
                Player.STATE_READY -> {
                    iv_player_controller.setImageResource(R.drawable.ic_forum_record_pause)
                    ExoPlayerManager.getDefault().isPaused = false
                }
                Player.STATE_ENDED -> {
                    iv_player_controller.setImageResource(R.drawable.ic_forum_audio_play)
                    ExoPlayerManager.getDefault().isPaused = true
                }
                else -> {
                    iv_player_controller.setImageResource(R.drawable.ic_forum_audio_play)
                    ExoPlayerManager.getDefault().isPaused = true
                }
            }
        } else {
            iv_player_controller.setImageResource(R.drawable.ic_forum_audio_play)
            ExoPlayerManager.getDefault().isPaused = true
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Progress polling starts when loading begins; the manager then reports progress through
        // mMediaListener.
        if (isLoading) ExoPlayerManager.getDefault().startListenProgress()
    }

    override fun onBackPressed() {

        // Both the system back press and iv_back lead here, so leaving needs confirmation; only
        // the right button finishes the activity, and the left one just dismisses the dialog.
        CustomDialog.Builder(this).setTitle("是否退出编辑")
                .setTitleBold(true).setTitleTextSize(16)
                .setContentTextColor(color(R.color.color_59)).setContentTextSize(16)
                .setBottomLeftContent("否").setBottomLeftTextSize(14).setBottomLeftOnClickListener { view, dialog ->
                    dialog.dismiss()
                }
                .setBottomRightContent("是").setBottomRightTextSize(14).setBottomRightOnClickListener { view, dialog ->
                    finish()
                }.build().show()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors initPlayer, removing the listeners before stopping and releasing the
        // player, so the shared singleton does not call into a destroyed activity.
        mTimeBarListener?.let {
            timeBar.removeListener(it)
        }
        ExoPlayerManager.getDefault().removeMediaListener(mMediaListener)
        ExoPlayerManager.getDefault().removeListener(this)
        ExoPlayerManager.getDefault().stopRadio()
        ExoPlayerManager.getDefault().releasePlayer()
    }

}
