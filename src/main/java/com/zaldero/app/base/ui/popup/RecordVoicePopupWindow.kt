/*
 * Runs a hold-to-record voice overlay that the caller drives with down, move and up from its own
 * touch handling. down shows the popup, clears the cancel flag and starts RecordManager with a
 * callback. move checks whether the finger is inside the attached view to switch between the send
 * and cancel states. up stops recording and dismisses. The callback updates the elapsed time,
 * posts timer text to the view, stops once mMaxTime is reached, and reports the file path unless
 * isCannel is set. mTime, mRecordTime, isCannel and mMaxTime are shared between the touch methods
 * and the recorder callback.
 */
package com.zaldero.app.base.ui.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.RecordManager
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zlw.main.recorderlib.recorder.RecordHelper
import java.text.SimpleDateFormat
import java.util.TimeZone
import razerdp.basepopup.BasePopupWindow

class RecordVoicePopupWindow : BasePopupWindow {
    /**
     * Each constructor forwards to the matching BasePopupWindow constructor and sets the same
     * layout.
     */
    constructor(dialog: Dialog) : super(dialog) {
        setContentView(R.layout.popup_record_voice)
    }

    constructor(dialog: Dialog, w: Int, h: Int) : super(dialog, w, h) {
        setContentView(R.layout.popup_record_voice)
    }

    constructor(context: Context) : super(context) {
        setContentView(R.layout.popup_record_voice)
    }

    constructor(context: Context, w: Int, h: Int) : super(context, w, h) {
        setContentView(R.layout.popup_record_voice)
    }

    constructor(fragment: Fragment) : super(fragment) {
        setContentView(R.layout.popup_record_voice)
    }

    constructor(fragment: Fragment, w: Int, h: Int) : super(fragment, w, h) {
        setContentView(R.layout.popup_record_voice)
    }

    /**
     * While this is null, isInAttachView returns false, so every move marks the gesture as
     * cancelled.
     */
    private var mAttachView:View? = null

    private var mRecordFinishListener:((String,Long)-> Unit)? = null
    private var mRecordTextFinishListener:((String)-> Unit)? = null

    /**
     * Milliseconds elapsed in the current recording, taken from the latest non-STOP callback; it
     * drives both the timer text and the max-time stop.
     */
    private var mTime = 0L
    /**
     * Assigned only in the STOP branch of the callback, and 0 until the first STOP arrives.
     */
    private var mRecordTime = 0L

    /**
     * The default is 60000 ms, and the countdown text starts 10000 ms before this limit.
     */
    private var mMaxTime = 60 * 1000L

    /**
     * Reset to false by down and rewritten on every move; up relies on the value left by the last
     * move.
     */
    private var isCannel = false

    fun attachView(view: View){
        mAttachView = view
    }


    /**
     * Sets a transparent, centred popup that outside touches can neither pass through nor dismiss,
     * then shows it before recording starts.
     */
    fun down(isConvertText:Boolean =false){
        setBackgroundColor(0)
        setPopupGravity(Gravity.CENTER)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        showPopupWindow()
        isCannel = false
        record(isConvertText)
    }

    /**
     * A finger outside the attached view sets isCannel. While it is set, a finished recording is
     * not reported from the callback.
     */
    fun move(x:Float,y:Float){
        val isInAttachView = isInAttachView(x, y)
        contentView.apply {
            if(isInAttachView){
                isCannel = false
                findViewById<ShapeLinearLayout>(R.id.ll_container).setBackgroundColor(Color.parseColor("#CC000000"))
                findViewById<ImageView>(R.id.iv_cancel).visibility = View.GONE
                findViewById<DinproMediumTextView>(R.id.tv_time).visibility = View.VISIBLE
                // With the default 60000, recordTime is 50000. At mTime 53400 the text reads
                // "07″…", counting 10 − 3. The threshold is recordTime, so it follows
                // mMaxTime.
                val recordTime = mMaxTime - 10000
                // near the end show a seconds countdown, otherwise the elapsed time
                if(mTime >= recordTime && recordTime >= 1000){
                    findViewById<DinproMediumTextView>(R.id.tv_time).text = "${String.format("%02d",(10 - (mTime - recordTime)/1000).toInt())}″后将停止录音"
                }else{
                    // The formatter uses the GMT zone so the milliseconds print as a duration;
                    // 75000 prints "01:15" instead of being shifted by the device zone's offset.
                    val dateFormat: SimpleDateFormat = SimpleDateFormat("mm:ss")
                    dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
                    getContentView().findViewById<DinproMediumTextView>(R.id.tv_time).text = dateFormat.format(mTime)
                }
                findViewById<TextView>(R.id.tv_content).text = "松开发送    上滑取消"
            }else{
                isCannel = true
                findViewById<ShapeLinearLayout>(R.id.ll_container).setBackgroundColor(Color.parseColor("#CCF24822"))
                findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
                findViewById<DinproMediumTextView>(R.id.tv_time).visibility = View.GONE
                findViewById<TextView>(R.id.tv_content).text = "松开手指    取消发送"
            }
        }

    }

    /**
     * Ignores the coordinates; whether the result is sent depends only on isCannel as left by the
     * last move.
     */
    fun up(x:Float,y:Float){

        RecordManager.stop()
        dismiss()
    }

    /**
     * The new limit is read on the next callback or move, so it also applies to a recording
     * already in progress.
     */
    fun setMaxTime(time:Long){
        mMaxTime = time
    }

    fun setOnRecordFinishListener(listener:(AacPath:String,time:Long)-> Unit){
        mRecordFinishListener = listener
    }
    fun setOnRecordTextFinishListener(listener:(content:String)-> Unit){
        mRecordTextFinishListener = listener
    }

    private fun record(isConvertText: Boolean = false){
        RecordManager.setOnRecordListener(object : RecordManager.OnRecordListener{
            override fun onRecordDataListener(bs: ByteArray) {
                super.onRecordDataListener(bs)
            }

            override fun soundSizeCallBack(size: Int) {
                super.soundSizeCallBack(size)
            }

            override fun callback(state: RecordHelper.RecordState?, time: Long, path: String?, text: String?) {
                // On STOP, time is stored first, so the listener gets this recording's duration.
                if(state == RecordHelper.RecordState.STOP){
                    mRecordTime = time
                    path?.let {
                        if(!isCannel){
                            mRecordFinishListener?.invoke(it,mRecordTime)
                        }
                    }
                    return
                }
                // The callback writes mTime directly, while view changes are posted so they run on
                // the content view's UI thread.
                mTime = time
                getContentView()?.post{
                    contentView.apply {
                        val recordTime = mMaxTime - 10000
                        // near the end show a seconds countdown, otherwise the elapsed time
                        if(mTime >= recordTime && recordTime >= 1000){
                            // Limits below 11000 make recordTime smaller than 1000, so those
                            // recordings never show the countdown; 10000 gives recordTime 0, and
                            // the mm:ss timer stays throughout.
                            findViewById<DinproMediumTextView>(R.id.tv_time).text = "${String.format("%02d",(10 - (mTime - recordTime)/1000).toInt())}″后将停止录音"
                        }else{
                            val dateFormat: SimpleDateFormat = SimpleDateFormat("mm:ss")
                            dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
                            getContentView().findViewById<DinproMediumTextView>(R.id.tv_time).text = dateFormat.format(mTime)
                        }
                    }
                }

                // On reaching the limit, recording stops and dismissal is posted; the return skips
                // this tick's path handling.
                if(mTime >= mMaxTime){
                    RecordManager.stop()
                    getContentView()?.post {
                        dismiss()
                    }

                    return
                }

                // Non-STOP ticks that carry a path toast when mRecordTime is below 1000 ms;
                // otherwise they report the path and pass the text, or an empty string, to
                // getVoiceText.
                path?.let {

                    if(!isCannel){
                        if(mRecordTime < 1000L){
                            context?.showCustomToast("说话时间太短")
                        }else{
                            mRecordFinishListener?.invoke(it,mRecordTime)
                            RecordManager.getVoiceText(text ?: "")
                        }
                    }

                }


            }

            // Recognised text goes only to the text listener, which may be null.
            override fun textCallBack(text: String) {
                super.textCallBack(text)
                mRecordTextFinishListener?.invoke(text)

            }

        })
        RecordManager.start()
    }

    /**
     * The bounds are inclusive screen coordinates from getLocationOnScreen and the measured size,
     * so x and y must be raw screen positions. A view at (100, 500) sized 200×80 accepts x from
     * 100 to 300 and y from 500 to 580.
     */
    private fun isInAttachView(x: Float, y: Float): Boolean {
        mAttachView?.run {
            val point =  IntArray(2)
            getLocationOnScreen(point)

            if(
                x >= point[0] && x <= (point[0] + measuredWidth)
                && y >= point[1] && y <= (point[1] + measuredHeight)
            ){
                return true
            }
        }
        return false
    }
}
