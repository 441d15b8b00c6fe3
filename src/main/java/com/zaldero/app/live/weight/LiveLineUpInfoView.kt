/*
 * Shows the queue for taking the mic: the last five queued avatars, the queue size, and a
 * one-second ticker that displays either the current stage's remaining five minutes or the active
 * speaker's time. mType picks what each tick renders (0 stage, 1 speaker, 2 resting), and
 * mCurrentTime, seeded from the server, is advanced locally by the ticker. The speak-finish
 * listener fires when a speaker's countdown reaches zero, and removeTimer should be called to stop
 * the ticker when the view is finished.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.adapter.LineUpWorkerHeadAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.live_line_up_info.view.*

//排队上麦
class LiveLineUpInfoView : ConstraintLayout {
    private var mDisposable: Disposable? = null
    private var mProcessStartTime = 0L
    private var mProcess = 0  //进度  0开始类型  1介绍中  2交流中  3报价中 4选主中
    private var mCurrentTime = 0L
    private var mSpeakEndTime = 0L //倒计时结束时间
    private var mSpeakStartTime = 0L
    private var mType = 0   //类型 0 开始类型 1发言中  2即将开始
    private var mListener: (() -> Unit)? = null
    private var mLineUpWorkers: List<LiveWorker> = arrayListOf()
    // Returns the full list last given to setLineUpWorker, not only the five shown.
    fun getLineUpWorkers() = mLineUpWorkers
    private val mHeadAdapter: LineUpWorkerHeadAdapter by lazy {  LineUpWorkerHeadAdapter()  }
    private var mContentView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContentView = context.layout(R.layout.live_line_up_info)
        addView(mContentView, LayoutParams(-1, -2))
        // Reversed horizontal layout with stackFromEnd keeps the avatars packed from one edge as
        // the list changes.
        val linearLayoutManager1 = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true)
        linearLayoutManager1.stackFromEnd = true
        rv_head.layoutManager = linearLayoutManager1
        rv_head.adapter = mHeadAdapter
    }
    //阶段进度
    fun setProgress(liveProgressInfo: LiveProgressInfo?) {
        // While a speaker is active, stage updates are ignored until rest or setType changes
        // mType.
        if (mType == 1) {
            return
        }
        mType = 0
        group_user_speak.visibility = GONE
        mCurrentTime = liveProgressInfo?.currentTime ?: 0L
        mProcessStartTime = liveProgressInfo?.processStartTime ?: 0L
        mProcess = liveProgressInfo?.process ?: 0
        if (mProcess != 0) {
            startTime()
        } else {
            mDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            tv_info.text = "订单即将开始···"
        }
    }

    fun setUserSpeak(seatInfo: SeatInfo) {
        mType = 1
        mCurrentTime = seatInfo.currentTime ?: 0L
        mSpeakEndTime = seatInfo.speakEndTime ?: 0L
        mSpeakStartTime = seatInfo.speakStartTime ?: 0L
        group_user_speak.visibility = VISIBLE
        iv_head.loadImage(seatInfo.avatar,isCircle = true)
        // The label shows the seat number minus one, e.g. seat 3 becomes "2号发言中"; a null seat
        // gives -1.
        tv_info.text = "${(seatInfo.seat ?: 0) - 1}号发言中"
        startTime()
    }

    //排队人员
    fun setLineUpWorker(list: List<LiveWorker>) {
        this.mLineUpWorkers = list
        if (list.isEmpty() == true) {
            rv_head.visibility = GONE
        } else {
            rv_head.visibility = VISIBLE
        }
        tv_num.text = "${mLineUpWorkers.size}"
        // For 8 workers only items 3..7 are shown, while tv_num still reads 8.
        if(list.size>5)
            mHeadAdapter.setList(list.subList(list.size-5,list.size))
        else mHeadAdapter.setList(list)
        val toolsCount = list?.count { it.oneself == 1 } ?: 0
        // INVISIBLE keeps the space reserved so the layout doesn't shift when the hint appears.
        tv_offer.visibility = if (toolsCount > 0) VISIBLE else INVISIBLE
    }

    private fun startTime() {
        // The first tick fires at once; each tick renders and then adds a second to mCurrentTime,
        // and ticks in type 2 render nothing.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (mType == 0) {
                setProgressTime()
            } else if (mType == 1) {
                setSpeakTime()
            }
            mCurrentTime += 1000
        }, {
        }, {
        }, {
            // Disposing the previous subscription here means only one ticker runs, however often
            // startTime is called.
            mDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            mDisposable = it
        })
    }

    private fun setSpeakTime() {
        //有倒计时
        if (mSpeakEndTime != 0L) {
            // Integer division truncates, e.g. end 30500 and current 0 shows "30s"; at zero or
            // below the ticker stops and the listener is told.
            var time = (mSpeakEndTime - mCurrentTime) / 1000
            tv_time.text = "${time}s"
            if (time <= 0) {
                mDisposable?.run {
                    if (!isDisposed) {
                        dispose()
                    }
                }
                mListener?.invoke()
            }
        } else {
            // Without an end time the speaker's elapsed seconds count up instead.
            val time = (mCurrentTime - mSpeakStartTime) / 1000
            tv_time.text = "${time}s"
        }
    }

    //阶段进度
    private fun setProgressTime() {
        var passTime = mCurrentTime - mProcessStartTime
        var standardTime = 5 * 60 * 1000L
        var infoTime = ""
        // Within the five-minute budget the remaining time is shown; past it the overrun gets a
        // leading minus, e.g. 360000 ms passed shows minus the format of 60000 ms.
        infoTime = if (passTime < standardTime) {
            DateUtil.getPassTimeForM_S(5 * 60 * 1000 - passTime)
        } else {
            "-${DateUtil.getPassTimeForM_S(passTime - (5 * 60 * 1000))}"
        }
        // A stage outside 1..4 leaves tv_info as it was.
        when (mProcess) {
            1 -> tv_info.text = "招工介绍 $infoTime"
            2 -> tv_info.text = "解答交流 $infoTime"
            3 -> tv_info.text = "统一报价 $infoTime"
            4 -> tv_info.text = "雇主选择 $infoTime"
        }
    }

    fun addSpeakFinishListener(listener: () -> Unit) {
        this.mListener = listener
    }

    fun removeTimer() {
        mDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    fun rest() {
        // The ticker keeps running, but with type 2 its ticks skip all rendering.
        mType = 2
        group_user_speak.visibility = GONE
        tv_info.text = "订单即将开始..."
    }

    fun setType(type:Int) {
        this.mType = type
    }
}
