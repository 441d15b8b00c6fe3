/*
 * Edits the work-content part of an order: free text, up to three images or videos in ll_image,
 * and one voice recording that is uploaded as soon as it is recorded. State is kept twice: the
 * m-fields hold the last confirmed values (or those loaded by reset), while the mLocal-fields hold
 * the recording being edited. init copies confirmed values into the local ones, and the confirm
 * button copies them back before reporting through mListener. Cancel reports true with no data. A
 * template chosen on another screen arrives as an EventBean and replaces the text and, when it has
 * any, the media.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.cancelCustomToast
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.RecordVoicePopupWindow
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import com.zaldero.app.employer.ui.dialog.OrderCreateWindowDialog
import kotlinx.android.synthetic.main.fragment_employer_order_create_work_content.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkContentFragment : BaseFragment() {
    companion object {
        /**
         * The listener's first argument is true for cancel and false for confirm; the rest are the
         * media list, video URL, image URLs, text, voice URL and voice length in the same unit as
         * recordTime, which the UI divides by 1000 to show seconds.
         */
        fun getInstance(listener: (Boolean, images: MutableList<ImageUploadView.ImageUploadEntity>?, videoUrl: String?, imgUrls: String?, info: String?, voiceUrl: String?, voiceLength: Long?) -> Unit): WorkContentFragment {
            return WorkContentFragment().apply { mListener = listener }
        }
    }

    /** Set by getInstance; a page the system re-creates has none, so its buttons report to nobody. */
    private var mListener: ((Boolean, images: MutableList<ImageUploadView.ImageUploadEntity>?, videoUrl: String?, imgUrls: String?, info: String?, voiceUrl: String?, voiceLength: Long?) -> Unit)? = null


    /**
     * When set, each recording popup is built on this dialog's window instead of on mContext.
     */
    private var mDialog: OrderCreateWindowDialog? = null
    /**
     * Confirmed media list; init hands this same list object to ll_image, and confirm replaces it
     * with ll_image.getData().
     */
    private var mImages = mutableListOf<ImageUploadView.ImageUploadEntity>()
    private var mContent: String? = null
    private var mRecordUrl: String? = null
    /**
     * reset fills this with the voice URL, so it can hold a remote address as well as a local
     * file; start passes either one to the player as its uri.
     */
    private var mRecordPath: String? = null
    private var mRecordTime: Long = 0
    /**
     * Working copies of the recording, edited by record, upload and delete, and committed to the
     * three fields above only on confirm.
     */
    private var mLocalRecordPath: String? = null
    private var mLocalRecordUrl: String? = null
    private var mLocalRecordTime: Long = 0
    private var mRecordVoicePopupWindow: RecordVoicePopupWindow? = null
    private var mMediaPlayer: AliPlayer? = null
    /**
     * 1 once the player has prepared and started, 0 otherwise; start reads it so that a second tap
     * on the voice bubble stops playback.
     */
    private var mAliPlayerStatus: Int = 0
    /**
     * True from the end of a recording until its upload succeeds or fails, or until the recording
     * is deleted; confirm refuses to finish while it is true.
     */
    private var isRecordUploading = false

    /**
     * Halts voice playback and the MediaManager prompt sound when the page leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        stop()
        MediaManager.stopPublishOrderContentLength()
    }

    /**
     * Inflated once and reused, so the same view and its listeners return each time the fragment's
     * view is recreated.
     */
    private val mView by lazy { layout(getContentView()) }

    override fun getCustomContentView(): View {
        // A view can have only one parent, so it is detached from the previous one before it is
        // returned again; re-adding an attached view would throw IllegalStateException.
        if (mView.parent != null) {
            (mView.parent as ViewGroup).removeView(mView);
        }
        return mView;
    }

    override fun getContentView(): Int {

        return R.layout.fragment_employer_order_create_work_content
    }

    /**
     * Rebuilds the screen from the confirmed state on each showing, so an unconfirmed recording or
     * deletion from the last showing is dropped.
     */
    override fun init() {
        ll_image.cancelUploading()
        ll_image.setData(mImages)
        ll_image.notifyDataSetChanged()
        // The counter shows entries out of three; with two entries it reads "(2/3)".
        tv_count.text = "(${mImages.size}/3)"
        mLocalRecordPath = mRecordPath
        mLocalRecordTime = mRecordTime
        mLocalRecordUrl = mRecordUrl
        // The saved text is applied 200 ms after init, replacing whatever the field holds at that
        // moment; the safe call covers a view that is gone by then.
        et_content.postDelayed({ et_content?.setText(mContent ?: "") }, 200)
        // An empty local path shows the record button; otherwise it shows the voice bubble for the
        // confirmed recording.
        if (mLocalRecordPath.isNullOrEmpty()) {
            ll_record.visibility = View.VISIBLE
            ll_voice_container.visibility = View.GONE
        } else {
            val layoutParams = ll_voice.layoutParams as LinearLayout.LayoutParams
            // Width comes from Util.getVoiceWidth using whole seconds, with 250f and 60f passed as
            // max and maxSecond; integer division means 15999 ms counts as 15.
            layoutParams.width =
                Util.getVoiceWidth((mLocalRecordTime / 1000), max = 250f, maxSecond = 60f)
            ll_voice.setLayoutParams(layoutParams)
            tv_voice.text = "${mLocalRecordTime / 1000}″"
            ll_record.visibility = View.GONE
            ll_voice_container.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        // Stops any running voice upload and media uploads, then reports cancel. The confirmed
        // fields stay as they were, so the next init restores them.
        tv_cancel.setOnClickListener {
            et_content.hideSoftInput()
            OssManager.stopPut(mLocalRecordPath)
            ll_image.cancelUploading()
            mListener?.invoke(true, null, null, null, null, null, 0)
        }

        tv_template.setOnClickListener {
            ARouter.getInstance()
                .build(
                    "/employer/orderContentTemplate").navigation()
        }

        // Checks run in order: media still uploading, empty text, fewer than 10 characters, then
        // voice still uploading. The first failing check shows a toast and stops. The empty and
        // short-text cases also play the MediaManager prompt.
        tv_confirm.setOnClickListener {
            if (ll_image.isUploading()) showCustomToast("图片视频上传中,请稍后")
            else {
                val content = et_content.get()
                if (content.isNullOrEmpty()) {
                    showCustomToast("请输入工作内容")
                    MediaManager.playPublishOrderContentLength()
                } else {
                    // Counts characters: 9 are rejected and 10 are accepted.
                    if (content.length < 10) {
                        showCustomToast("工作内容最少10个字")
                        MediaManager.playPublishOrderContentLength()
                    } else {
                        if (isRecordUploading) showCustomToast("语音上传中,请稍后")
                        else {
                            // Commits the local values into the confirmed fields before reporting,
                            // so a later init shows exactly what was confirmed.
                            mImages = ll_image.getData()
                            mContent = content
                            mRecordPath = mLocalRecordPath
                            mRecordTime = mLocalRecordTime
                            mRecordUrl = mLocalRecordUrl
                            et_content.hideSoftInput()
                            mListener?.invoke(
                                false,
                                ll_image.getData(),
                                ll_image.getSuccessVideo(),
                                ll_image.getSuccessImages(),
                                content,
                                mRecordUrl,
                                mRecordTime
                            )
                        }
                    }
                }
            }
        }

        // Adding and deleting both recount from ll_image, not from mImages.
        ll_image.setOnAddListener { tv_count.text = "(${ll_image.getDataCount()}/3)" }
        ll_image.setOnDeleteClickListener { tv_count.text = "(${ll_image.getDataCount()}/3)" }

        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the length from the field itself, not from s, out of 900; 25 characters
                // reads "25/900".
                tv_content_count.text = "${et_content.get().length}/900"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Push-to-talk: a press opens a recording popup, and moves and releases are forwarded to
        // it. The listener returns true for every event so that it keeps receiving the rest of the
        // gesture.
        ll_record.setOnTouchListener { v, event ->
            when (event.action.and(255)) {
                MotionEvent.ACTION_DOWN -> {
                    cancelCustomToast()
                    // Stops a scrolling parent from taking the move and up events while recording;
                    // the release on ACTION_UP gives them back.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // If either permission is missing, both are requested and the result is
                    // ignored. Recording starts only on a later press, once both are granted.
                    if (mContext.packageManager.checkPermission(
                            Manifest.permission.RECORD_AUDIO,
                            mContext.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        RxPermissions(this).request(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe { }
                    } else if (
                        mContext.packageManager.checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            mContext.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        RxPermissions(this).request(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe { }
                    } else {
                        // A fresh popup is built on every press that has both permissions.
                        mRecordVoicePopupWindow = if (mDialog == null) RecordVoicePopupWindow(mContext)
                        else RecordVoicePopupWindow(mDialog!!.dialog)
                        // On finish, the bubble is shown at once and the upload starts. The local
                        // path and time are set now, but the URL only arrives when the upload
                        // succeeds.
                        mRecordVoicePopupWindow?.setOnRecordFinishListener { path, recordTime ->
                            isRecordUploading = true
                            mLocalRecordPath = path
                            mLocalRecordTime = recordTime
                            val layoutParams = ll_voice?.layoutParams as LinearLayout.LayoutParams
                            layoutParams.width =
                                Util.getVoiceWidth((recordTime / 1000), max = 250f, maxSecond = 60f)
                            ll_voice?.setLayoutParams(layoutParams)
                            tv_voice.text = "${recordTime / 1000}″"
                            ll_record.visibility = View.GONE
                            ll_voice_container.visibility = View.VISIBLE

                            OssManager.put(
                                OssManager.Type.RECORD,
                                mLocalRecordPath!!,
                                object : OssManager.OnPutListener {
                                    // Only stores the URL and clears the flag; confirm reports
                                    // mLocalRecordUrl.
                                    override fun onSuccess(
                                        objectKey: String, path: String, url: String
                                    ) {
                                        isRecordUploading = false
                                        mLocalRecordUrl = url
                                    }

                                    // Drops the local recording entirely. The fields are reset on
                                    // the callback's own thread, while the view changes and toast
                                    // are sent to the UI thread with runOnUiThread.
                                    override fun onFailure(error: String) {
                                        isRecordUploading = false
                                        mLocalRecordPath = null
                                        mLocalRecordTime = 0
                                        mLocalRecordUrl = null
                                        mActivity.runOnUiThread {
                                            ll_record.visibility = View.VISIBLE
                                            ll_voice_container.visibility = View.GONE
                                            showCustomToast("语音上传失败")
                                        }
                                    }

                                    override fun onProgress(progress: Int) {

                                    }
                                })
                        }

                        // Offers to append the popup's recognised text to the content. The left
                        // button only dismisses the dialog.
                        mRecordVoicePopupWindow?.setOnRecordTextFinishListener {
                            // Skips the dialog when the view is already gone.
                            if (et_content == null) return@setOnRecordTextFinishListener
                            CustomDialog.Builder(mContext)
                                .setTitle("是否导入工作内容").setTitleBold(true).setTitleTextSize(16)
                                .setContent("语音内容可以转文字导入至工作内容，请确认是否导入？")
                                .setContentTextColor(mContext.color(R.color.color_59))
                                .setContentTextSize(16)
                                .setBottomLeftContent("仅保留原语音").setBottomLeftTextSize(14)
                                .setBottomLeftOnClickListener { _, dialog ->
                                    dialog.dismiss()
                                }
                                .setBottomRightContent("导入").setBottomRightTextSize(14)
                                .setBottomRightOnClickListener { _, dialog ->
                                    dialog.dismiss()
                                    // Appends to the current text and moves the cursor to the end;
                                    // "abc" plus "def" leaves it at 6.
                                    et_content?.apply {
                                        val append = this.editableText.append(it)
                                        this.setText(append)
                                        this.setSelection(append.length)
                                    }
                                }.build().show()
                        }

                        mRecordVoicePopupWindow?.attachView(v)
                        // The popup is attached to the pressed view before recording starts.
                        mRecordVoicePopupWindow?.down(true)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    // The popup receives the raw screen coordinates of the release.
                    mRecordVoicePopupWindow?.up(event.rawX, event.rawY)
                }

                MotionEvent.ACTION_MOVE -> mRecordVoicePopupWindow?.move(event.rawX, event.rawY)
            }
            true
        }
        ll_voice.setOnClickListener {
            // Plays the local recording, or stops it if it is already playing; see start.
            start(mLocalRecordPath)
        }

        // Cancels any voice upload, clears the local recording and stops playback. The confirmed
        // recording stays until the next confirm.
        tv_record_delete.setOnClickListener {
            showCustomToast("删除成功")
            OssManager.stopPut(mLocalRecordPath)
            isRecordUploading = false
            mLocalRecordPath = null
            mLocalRecordTime = 0
            mLocalRecordUrl = null
            stop()
            ll_record.visibility = View.VISIBLE
            ll_voice_container.visibility = View.GONE
        }
    }

    /**
     * Creates a new player on every call. Prepared marks it playing and starts it, an error shows
     * a toast and stops, and completion stops.
     */
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(context);
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()
        }
        mMediaPlayer?.setOnErrorListener {
            showCustomToast("播放失败")
            stop()
        }
        mMediaPlayer?.setOnCompletionListener {
            mAliPlayerStatus = 0
            stop()
        }
    }

    /**
     * Toggles playback. While the player is still preparing the status is 0, so a tap then
     * restarts playback instead of stopping it.
     */
    private fun start(path: String?) {
        if (mAliPlayerStatus == 1) {
            mAliPlayerStatus = 0
            stop()
            return
        }
        // Releases any earlier player so only one exists at a time.
        stop()
        initMediaPlayer()
        mMediaPlayer?.reset()
        var urlSource = UrlSource();
        urlSource.uri = path
        mMediaPlayer?.setDataSource(urlSource)
        // Audio begins in the prepared callback, but the bubble animation starts right away.
        mMediaPlayer?.prepare()
        (iv_voice.background as AnimationDrawable).start()
    }

    /**
     * Resets the animation to its first frame, releases the player and nulls it, so the next start
     * builds a new one.
     */
    private fun stop() {
        (iv_voice.background as AnimationDrawable).stop()
        (iv_voice.background as AnimationDrawable).selectDrawable(0)
        mMediaPlayer?.let {
            it.stop()
            it.release()
        }
        mMediaPlayer = null
        mAliPlayerStatus = 0
    }

    /**
     * Makes the base class register this fragment for EventBus, which delivers onEvent.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Only the template event is handled; every other type is ignored.
        when (eventBean.type) {
            EventBean.Type.EMPLOYER_ORDER_CONTENT_TEMPLATE -> {
                // Fills the content and the media of the chosen template
                val orderContentTemplateBean = eventBean.any as? OrderContentTemplateBean
                // The text is always replaced, and a missing bean leaves the field empty.
                et_content.setText(orderContentTemplateBean?.content)
                val images = mutableListOf<ImageUploadView.ImageUploadEntity>()
                // A non-empty video becomes one type-2 entry, added first.
                orderContentTemplateBean?.video?.let {
                    if (it.isNotEmpty()) {
                        // Entries are marked finished at progress 100, with path and url both set
                        // to the remote address.
                        images.add(
                            ImageUploadView.ImageUploadEntity(
                                url = it,
                                type = 2,
                                path = it,
                                isUploading = false,
                                progress = 100,
                                isUploadError = false
                            )
                        )
                    }
                }
                orderContentTemplateBean?.picture?.let {
                    if (it.isNotEmpty()) {
                        // Pictures are a comma-separated list of type-1 entries, and empty parts
                        // are skipped; "a.jpg,,b.jpg" gives two entries.
                        it.split(",").forEach { url ->
                            if (url.isNotEmpty()) {
                                images.add(
                                    ImageUploadView.ImageUploadEntity(
                                        url = url,
                                        type = 1,
                                        path = url,
                                        isUploading = false,
                                        progress = 100,
                                        isUploadError = false
                                    )
                                )
                            }
                        }
                    }
                }

                // Media is replaced only when the template has some; otherwise the current media
                // stays.
                if (images.isNotEmpty()) {
                    // mImages is cleared and refilled in place, so ll_image, which holds the same
                    // list, shows the new entries.
                    mImages.clear()
                    mImages.addAll(images)
                    ll_image.cancelUploading()
                    ll_image.setData(mImages)
                    ll_image.notifyDataSetChanged()
                    tv_count.text = "(${mImages.size}/3)"
                }
            }
            else -> {}
        }
    }

    /**
     * Pass the dialog that hosts this page so recording popups attach to its window; passing null
     * makes them use mContext.
     */
    fun setDialog(dialog: OrderCreateWindowDialog?) {
        mDialog = dialog
    }

    /**
     * Loads a previously built order into the confirmed fields only; the screen shows it at the
     * next init. The voice URL fills both the URL and the path.
     */
    fun reset(createOrderBean: CreateOrderBean) {
        mImages.clear()
        mImages.addAll(createOrderBean.imageUploadEntitys ?: mutableListOf())
        mContent = createOrderBean.content
        mRecordUrl = createOrderBean.voiceUrl
        mRecordPath = createOrderBean.voiceUrl
        mRecordTime = createOrderBean.voiceTime
    }
}
