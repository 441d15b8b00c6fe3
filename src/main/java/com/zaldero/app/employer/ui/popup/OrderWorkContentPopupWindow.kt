/*
 * A bottom-sheet popup for editing an order's work description: up to three images or videos, a
 * text body, and one recorded voice note that is uploaded through OssManager. The committed fields
 * hold the last confirmed values, and the mLocal* fields are working copies that init() loads from
 * them. Confirm validates the input, copies the working copies back and passes everything to
 * mListener. Cancel passes true with empty values and leaves the committed fields unchanged. Voice
 * playback is a play/stop toggle backed by a fresh AliPlayer instance on each start.
 */
package com.zaldero.app.employer.ui.popup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.extend.cancelCustomToast
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.manager.RecordManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.RecordVoicePopupWindow
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.ui.dialog.OrderCreateWindowDialog

import com.tencent.imsdk.base.ThreadUtils

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

@Deprecated(message = "弃用")
class OrderWorkContentPopupWindow(context: Context, private val mListener: (Boolean, List<ImageUploadView.ImageUploadEntity>?, String?, String?, String?, String?, Long) -> Unit) : BasePopupWindow(context) {
    /**
     * Committed state: written only by confirm, reset and the voice delete button, and read by
     * init() to refill the views.
     */
    private var mImages: MutableList<ImageUploadView.ImageUploadEntity> = ArrayList()
    private var mContent: String? = null
    private var mRecordPath: String? = null
    /**
     * Working copies of the voice fields, changed by recording, upload callbacks and delete; they
     * reach the committed fields only on confirm.
     */
    var mLocalRecordPath: String? = null
    private var mRecordTime = 0L
    var mLocalRecordTime = 0L
    private var mRecordUrl: String? = null
    var mLocalRecordUrl: String? = null
    /**
     * True from the end of a recording until OssManager reports success or failure; confirm
     * refuses to close while it is set.
     */
    var isRecordUploading = false

    private var mDialog: OrderCreateWindowDialog? = null
    private var mRecordVoicePopupWindow: RecordVoicePopupWindow? = null
    private var mMediaPlayer: AliPlayer? = null
    /**
     * 1 once the player has prepared and started, otherwise 0; start() reads it to decide between
     * stopping and playing.
     */
    private var mAliPlayerStatus = 0

    init {
        setContentView(R.layout.fragment_employer_order_create_work_content)

        // Keeps the content EditText above the soft keyboard, using the flag value passed to
        // setKeyboardAdaptionMode.
        setKeyboardAdaptive(true)
        // keyboard adaption flags for the content input
        setKeyboardAdaptionMode(R.id.et_content, 589824)

        // Outside taps and the back key are disabled, so the popup closes only through the cancel
        // and confirm buttons, which end pending uploads or commit state first.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(false)
    }

    /**
     * Listeners are attached before init() fills the views, so the count labels and text watcher
     * are already in place when the views are filled.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
    }

    /**
     * Releases the speech recognizer and any playing voice before every dismissal, whichever
     * button triggered it.
     */
    override fun onBeforeDismiss(): Boolean {
        RecordManager.releaseSpeechRecognizer()
        stop()
        return super.onBeforeDismiss()
    }


    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300L)).withTranslation(TranslationConfig.FROM_BOTTOM.duration(300L)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300L)).withTranslation(TranslationConfig.TO_BOTTOM.duration(300L)).toShow()
    }


    /**
     * Rebuilds the views from the committed state and discards unconfirmed edits by overwriting
     * the working voice copies; it runs on view creation and again from reset().
     */
    private fun init(){
        val contentView = getContentView()

        contentView.findViewById<ImageUploadView>(R.id.ll_image).run {
            cancelUploading()
            setData(mImages)
            notifyDataSetChanged()
        }
        // Image counter shown as "(count/3)", for example "(2/3)" with two entries.
        contentView.findViewById<TextView>(R.id.tv_count).text = "(${mImages.size}/3)"

        mLocalRecordPath = mRecordPath
        mLocalRecordTime = mRecordTime
        mLocalRecordUrl = mRecordUrl

        // The text is set 200 ms later on the EditText's own message queue rather than
        // immediately; a null mContent becomes an empty string.
        contentView.findViewById<ShapeEditText>(R.id.et_content).postDelayed({
            contentView.findViewById<ShapeEditText>(R.id.et_content).setText(if (mContent == null) "" else mContent)
        },200L)

        // An empty path shows the record button; otherwise the voice bubble is shown, sized from
        // whole seconds, so 4500 ms gives 4 and the label "4″".
        if (mLocalRecordPath.isNullOrEmpty()){
            contentView.findViewById<ShapeLinearLayout>(R.id.ll_record).visibility = VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_voice_container).visibility = GONE
        }else{
            val layoutParams = contentView.findViewById<ShapeLinearLayout>(R.id.ll_voice).getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.width = Util.getVoiceWidth(mLocalRecordTime / 1000, max = 250f, min = 60f)
            contentView.findViewById<ShapeLinearLayout>(R.id.ll_voice).setLayoutParams(layoutParams)

            contentView.findViewById<TextView>(R.id.tv_voice).text = "${mLocalRecordTime/1000}″"

            contentView.findViewById<ShapeLinearLayout>(R.id.ll_record).visibility = GONE
            contentView.findViewById<LinearLayout>(R.id.ll_voice_container).visibility = VISIBLE
        }
    }

    /**
     * Wires every control once; all handlers look views up through contentView on each event
     * rather than caching them.
     */
    private fun initListener(){
        val contentView = getContentView()
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {

            hideSoftInput(contentView.findViewById<ShapeEditText>(R.id.et_content))

            // Cancel stops any in-flight voice and image uploads before notifying the listener, so
            // their callbacks do not keep changing state for a discarded edit.
            OssManager.stopPut(mLocalRecordPath)
            contentView.findViewById<ImageUploadView>(R.id.ll_image).cancelUploading()

            mListener?.invoke(true,null,null,null,null,null,0L)
            dismiss()
        }

        // Checks run in this order and the first failure shows a toast and returns: images still
        // uploading, empty text, fewer than 10 characters (a 9-character entry is rejected), voice
        // still uploading.
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

            if (contentView.findViewById<ImageUploadView>(R.id.ll_image).isUploading()){
                contentView.context.showCustomToast("图片视频上传中,请稍后")
                return@setOnClickListener
            }
            val content = contentView.findViewById<ShapeEditText>(R.id.et_content).get()
            if (content.isNullOrEmpty()){
                contentView.context.showCustomToast("请输入工作内容")
                return@setOnClickListener
            }

            if (content.length < 10){
                contentView.context.showCustomToast("工作内容最少10个字")
                return@setOnClickListener
            }


            if (isRecordUploading){
                contentView.context.showCustomToast("语音上传中,请稍后")
                return@setOnClickListener
            }

            // Commits the working state so that the next init() or show restores exactly what was
            // confirmed.
            mImages = contentView.findViewById<ImageUploadView>(R.id.ll_image).getData()
            mContent = content
            mRecordPath = mLocalRecordPath
            mRecordTime = mLocalRecordTime
            mRecordUrl = mLocalRecordUrl
            hideSoftInput(contentView.findViewById<ShapeEditText>(R.id.et_content))

            // The image view is asked for all entries, then the successful video and the
            // successful images separately; the voice is reported as the uploaded URL, not the
            // local path.
            mListener?.invoke(false
                ,contentView.findViewById<ImageUploadView>(R.id.ll_image).getData()
                ,contentView.findViewById<ImageUploadView>(R.id.ll_image).getSuccessVideo()
                ,contentView.findViewById<ImageUploadView>(R.id.ll_image).getSuccessImages()
                ,content
                ,mRecordUrl
                ,mRecordTime)
            dismiss()
        }

        // Adding or deleting a media item refreshes the "(n/3)" counter from the view's current
        // count.
        contentView.findViewById<ImageUploadView>(R.id.ll_image).setOnAddListener {
            contentView.findViewById<TextView>(R.id.tv_count).text = "(${contentView.findViewById<ImageUploadView>(R.id.ll_image).getDataCount()}/3)"
        }
        contentView.findViewById<ImageUploadView>(R.id.ll_image).setOnDeleteClickListener {
            contentView.findViewById<TextView>(R.id.tv_count).text = "(${contentView.findViewById<ImageUploadView>(R.id.ll_image).getDataCount()}/3)"
        }
        // Updates the "n/900" character counter on every change, including the delayed setText in
        // init() and an imported transcription.
        contentView.findViewById<ShapeEditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                contentView.findViewById<TextView>(R.id.tv_content_count).text = "${contentView.findViewById<ShapeEditText>(R.id.et_content).get().length}/900"
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        // Press-and-hold recording: DOWN starts a RecordVoicePopupWindow, MOVE and UP forward raw
        // screen coordinates to it, and the parent is kept from intercepting the gesture in
        // between.
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_record).setOnTouchListener { view, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {

                    contentView.cancelCustomToast()
                    //禁止父类拦截事件
                    view.getParent().requestDisallowInterceptTouchEvent(true)

                    // Recording starts only if both audio and storage permissions are already
                    // granted; otherwise the permissions are requested and the result is ignored,
                    // so the user must press again.
                    if (contentView.context.packageManager.checkPermission(Manifest.permission.RECORD_AUDIO,contentView.context.packageName) == PackageManager.PERMISSION_GRANTED
                        && contentView.context.packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,contentView.context.packageName) == PackageManager.PERMISSION_GRANTED ){

                        // mDialog is never assigned in this class, so the context-based
                        // constructor is the branch that runs here.
                        mRecordVoicePopupWindow = if (mDialog == null) RecordVoicePopupWindow(contentView.context) else RecordVoicePopupWindow(mDialog!!.getDialog())

                        // Called with the file path and duration in milliseconds; the UI switches
                        // to the voice bubble at once, before the upload finishes.
                        mRecordVoicePopupWindow?.setOnRecordFinishListener { path, duration ->

                            isRecordUploading = true

                            mLocalRecordPath = path
                            mLocalRecordTime = duration

                            // Bubble width comes from Util.getVoiceWidth with the duration in
                            // whole seconds, bounded by the min 60 and max 250 passed in.
                            val params = contentView.findViewById<ShapeLinearLayout>(R.id.ll_voice)?.layoutParams as LinearLayout.LayoutParams
                            params.width = Util.getVoiceWidth(duration / 1000, max = 250f, min = 60f)
                            contentView.findViewById<ShapeLinearLayout>(R.id.ll_voice)?.layoutParams = params

                            contentView.findViewById<TextView>(R.id.tv_voice).text = "${duration/1000}″"

                            contentView.findViewById<ShapeLinearLayout>(R.id.ll_record).visibility = GONE
                            contentView.findViewById<LinearLayout>(R.id.ll_voice_container).visibility = VISIBLE

                            // On success only the URL and flag change, with no view work; the URL
                            // is what confirm later reports.
                            OssManager.put(OssManager.Type.RECORD,mLocalRecordPath!!,object : OssManager.OnPutListener{
                                override fun onSuccess(objectKey: String, path: String, url: String) {
                                    isRecordUploading = false
                                    mLocalRecordUrl = url
                                }

                                override fun onProgress(progress: Int) {}
                                // A failed upload clears every working voice field and returns the
                                // UI to the record button; view changes and the toast are posted
                                // with runOnUiThread.
                                override fun onFailure(error: String) {

                                    isRecordUploading = false
                                    mLocalRecordPath = null
                                    mLocalRecordTime = 0
                                    mLocalRecordUrl = null

                                    ThreadUtils.runOnUiThread {
                                        contentView.findViewById<ShapeLinearLayout>(R.id.ll_record).visibility = VISIBLE
                                        contentView.findViewById<LinearLayout>(R.id.ll_voice_container).visibility = GONE
                                        contentView.context.showCustomToast("语音上传失败")
                                    }
                                }
                            })


                        }

                        // Receives recognized text and asks whether to import it; "keep only the
                        // voice" just closes the dialog, and "import" appends the text.
                        mRecordVoicePopupWindow?.setOnRecordTextFinishListener {

                            CustomDialog.Builder(contentView.context).apply {
                                setTitle("是否导入工作内容")
                                setTitleBold(true)
                                setTitleTextSize(16)
                                setContent("语音内容可以转文字导入至工作内容，请确认是否导入？")
                                setContentTextColor(contentView.context.color(R.color.color_59))
                                setContentTextSize(16)
                                setBottomLeftContent("仅保留原语音")
                                setBottomLeftTextSize(14)
                                setBottomLeftOnClickListener { _, dialog ->
                                    dialog.dismiss()
                                }
                                setBottomRightContent("导入")
                                setBottomRightTextSize(14)
                                setBottomRightOnClickListener { _, dialog ->
                                    dialog.dismiss()

                                    // append() changes the field's own Editable and returns it;
                                    // setText and setSelection then place the cursor at the end of
                                    // the combined text.
                                    val editable = contentView.findViewById<ShapeEditText>(R.id.et_content).editableText.append(it)
                                    contentView.findViewById<ShapeEditText>(R.id.et_content).setText(editable)
                                    contentView.findViewById<ShapeEditText>(R.id.et_content).setSelection(editable.length)
                                }
                            }.build().show()
                        }


                        // The recorder popup is anchored to the pressed view and starts recording
                        // inside this DOWN event.
                        mRecordVoicePopupWindow?.attachView(view)
                        mRecordVoicePopupWindow?.down(true)

                    }else
                        RxPermissions(contentView.context as AppCompatActivity).request(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {}
                }
                // If permission was missing on DOWN, mRecordVoicePopupWindow may be null or an
                // earlier instance, so MOVE and UP act on whatever it holds.
                MotionEvent.ACTION_MOVE -> mRecordVoicePopupWindow?.move(event.rawX,event.rawY)
                MotionEvent.ACTION_UP -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    mRecordVoicePopupWindow?.up(event.rawX,event.rawY)
                }
            }

            // Returning true consumes the whole gesture, so the record button handles its own
            // events.
            true
        }

        // Tapping the bubble plays the working path; after reset() that path holds the server URL,
        // which UrlSource also accepts.
        contentView.findViewById<ShapeLinearLayout>(R.id.ll_voice).setOnClickListener {
            start(mLocalRecordPath)
        }

        // Delete clears both the working and committed voice, so the voice stays gone even if the
        // user later cancels.
        contentView.findViewById<TextView>(R.id.tv_record_delete).setOnClickListener {
            contentView.context.showCustomToast("删除成功")

            OssManager.stopPut(mLocalRecordPath)
            isRecordUploading = false
            mLocalRecordPath = null
            mLocalRecordTime = 0
            mLocalRecordUrl = null

            mRecordPath = null
            mRecordTime = 0
            mRecordUrl = null
            stop()
            contentView.findViewById<ShapeLinearLayout>(R.id.ll_record).visibility = VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_voice_container).visibility = GONE
        }
    }

    /**
     * Builds a new player: prepare triggers start and sets status 1; an error shows a toast and
     * stops; completion sets status 0 and stops, which also releases the player.
     */
    private fun initMediaPlayer(){
        mMediaPlayer = AliPlayerFactory.createAliPlayer(context)
        mMediaPlayer?.apply {
            setOnPreparedListener {
                mAliPlayerStatus = 1
                mMediaPlayer?.start()
            }
        }
        mMediaPlayer?.apply {
            setOnErrorListener {
                context.showCustomToast("播放失败")
                this@OrderWorkContentPopupWindow.stop()
            }
        }
        mMediaPlayer?.apply {
            setOnCompletionListener {
                mAliPlayerStatus = 0
                this@OrderWorkContentPopupWindow.stop()
            }
        }
    }

    /**
     * Toggle: a second tap while status is 1 only stops playback; otherwise any previous player is
     * released and a fresh one prepares the path.
     */
    private fun start(path: String?){
        val contentView = getContentView()

        if (mAliPlayerStatus == 1){
            mAliPlayerStatus = 0
            stop()
            return
        }
        // Stops any old player and resets the animation before a new player is created, so at most
        // one player is alive.
        stop()

        initMediaPlayer()
        mMediaPlayer?.reset()
        val source = UrlSource().apply { uri = path }
        mMediaPlayer?.setDataSource(source)
        mMediaPlayer?.prepare()
        (contentView.findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).start()
    }

    /**
     * Resets the speaker animation to its first frame, then stops and releases the player; it is
     * called from dismissal, errors, completion and delete, including when no player exists.
     */
    private fun stop(){
        val contentView = getContentView()

        (contentView.findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).stop()
        (contentView.findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).selectDrawable(0)
        mMediaPlayer?.run {
            stop()
            release()
        }
        mMediaPlayer = null
        mAliPlayerStatus = 0
    }

    /**
     * Loads order data into the committed fields and rebuilds the views; a null image list becomes
     * empty and the working voice fields are cleared first.
     */
    fun reset(createOrderBean: CreateOrderBean){
        mImages.clear()
        mImages.addAll(createOrderBean.imageUploadEntitys ?: arrayListOf())
        mContent = createOrderBean.content

        mLocalRecordPath = null
        mLocalRecordTime = 0L
        mLocalRecordUrl = null
        // The path is set to the URL too, so init() treats a saved voice as present and playback
        // streams it from that URL.
        mRecordUrl = createOrderBean.voiceUrl
        mRecordPath = createOrderBean.voiceUrl
        mRecordTime = createOrderBean.voiceTime

        init()
    }
}
