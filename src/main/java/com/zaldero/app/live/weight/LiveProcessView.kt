/*
 * Shows a live room's elapsed-time label above a seven-step progress strip. setProgress takes the
 * current times and step from a LiveProgressInfo, highlights the matching step, scrolls the strip
 * to it and restarts a one-second RxJava timer. Each tick shows currentTime − wheatTime as text,
 * copies currentTime into every step item for the adapter, and then adds 1000 ms. Only the latest
 * subscription is kept in mDisposable, so removeTimer or rest stops the display from advancing.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.ui.adapter.LiveProgressAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveProcessView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val mProgressAdapter: LiveProgressAdapter by lazy {
        LiveProgressAdapter()
    }

    /**
     * Seven entries with process 1..7; an item is highlighted when its process equals mProcess.
     */
    private val mProgressList: MutableList<LiveProgressInfo> = mutableListOf()
    private var mContentView: View? = null
    /**
     * Milliseconds, since each tick adds 1000.
     */
    private var mCurrentTime = 0L
    private var mProcessStartTime = 0L
    /**
     * Starts at 0, so the first setProgress with a step of 1..7 always rebuilds the highlight.
     */
    private var mProcess = 0
    private var mWheatTime = 0L
    private var mDisposable: Disposable? = null

    init {
        // 初始化流程
        (1..7).forEach {
            mProgressList.add(
                LiveProgressInfo(process = it)
            )
        }

        mContentView = context.layout(R.layout.live_program)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val typeface = Typeface.createFromAsset(context.assets, "font/DINPro-Medium.otf")
        findViewById<ShapeTextView>(R.id.tv_time).typeface = typeface
        findViewById<ShapeTextView>(R.id.tv_time).setOnClickListener {
            // A tap cycles mProcess 0→1→2→3→4→1 and restarts the timer, but leaves the highlighted
            // item unchanged.
            mProcess = (mProcess % 4) + 1
            startTime()
        }
        mProgressAdapter.also {
            it.setList(mProgressList)
        }
        // 禁止横向手动滑动，仅由代码滚动到当前流程
        findViewById<RecyclerView>(R.id.rv_progress).layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        findViewById<RecyclerView>(R.id.rv_progress).adapter = mProgressAdapter
    }

    /**
     * 计时
     *
     */
    fun setProgress(progress: LiveProgressInfo) {
        mCurrentTime = progress.currentTime
        mProcessStartTime = progress.processStartTime
        mWheatTime = progress.wheatTime

        // A null process counts as 0, which matches no item and clears every highlight; the list
        // is rebuilt only when the step changes.
        if (mProcess != (progress.process ?: 0)) {
            mProcess = progress.process ?: 0
            mProgressList.forEach {
                if (mProcess == it.process) {
                    it.isCurrentProgress = true
                    it.processStartTime = mProcessStartTime
                } else {
                    it.isCurrentProgress = false
                    it.processStartTime = 0
                }
            }
            (findViewById<RecyclerView>(R.id.rv_progress).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                mProcess - 1, 0
            )
            mProgressAdapter.notifyDataSetChanged()
        }

        // The timer is restarted on every call, even when the step did not change.
        startTime()
    }

    /**
     * 开始计时
     */
    private fun startTime() {
        // The first tick fires with no delay, so the label updates at once; ticks are delivered on
        // the main thread.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                setProgressTime()
                // The label is drawn before the increment, so the first tick shows the received
                // currentTime itself.
                mCurrentTime += 1000
            }, {

            }, {

            }, {
                // On each new subscription the previous timer is disposed, so at most one ticks at
                // a time.
                if (mDisposable?.isDisposed == false) {
                    mDisposable?.dispose()
                }
                mDisposable = it
            })
    }

    /**
     *  设置流程显示时间
     */
    private fun setProgressTime() {
        // For example, currentTime 125000 and wheatTime 5000 give 120000 ms, which DateUtil
        // formats.
        val passTime = (mCurrentTime - mWheatTime)
        findViewById<ShapeTextView>(R.id.tv_time).text = DateUtil.getPassTimeForM_S(passTime)
        mProgressList.forEach {
            it.currentTime = mCurrentTime
        }
        mProgressAdapter.notifyDataSetChanged()
    }

    /**
     * 获取 直播已经开始多少时间
     */
    fun getPassTime(): String {
        // Returns the text before the first colon, e.g. "12:34" gives "12"; text without a colon
        // is returned whole.
        return findViewById<ShapeTextView>(R.id.tv_time).text.split(":")[0]
    }

    fun removeTimer() {
        if (mDisposable?.isDisposed == false) mDisposable?.dispose()
    }

    /**
     * 重置计时器
     */
    fun rest() {
        // Only the label and the timer are reset; the stored times and the current step are kept.
        findViewById<ShapeTextView>(R.id.tv_time).text = "00:00"
        removeTimer()
    }

}
