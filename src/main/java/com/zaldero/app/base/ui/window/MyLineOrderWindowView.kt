/*
 * Shows a small floating window with the count of the worker's queued lines or the employer's
 * orders, switching between the bare number and a sentence that quotes it. create inflates the
 * layout and must run first, because every other method works through mContentView and getWindow
 * throws until it is set. setLinesOrOrderNum starts a chain of RxJava timers: the number hides
 * while the background frame animation plays, then a posted Runnable swaps the text and schedules
 * the next swap. Offer hints are stored as order numbers that decide whether the hint label shows.
 * showWorkerQueue slides in a short "+1" notice that a three-second timer slides out again.
 */
package com.zaldero.app.base.ui.window

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.MarqueeTextView
import com.zaldero.app.base.widget.WindowLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 我的排单窗口
 * */
class MyLineOrderWindowView {
    private var mContentView: WindowLayout? = null
    private var mTvNum: MarqueeTextView? = null
    private var mImgBg: ImageView? = null

    /**
     * Holds the current count timer; each new startTime subscription disposes the one before it,
     * so only one swap cycle runs at a time.
     */
    private var mDisposable: Disposable? = null

    /**
     * Kept in a field so the detach listener and a restarted timer can take back a swap that has
     * been posted but has not run yet.
     */
    private var mSwapRunnable: Runnable? = null

    /**
     * Holds the queue notice's removal timer; a newer notice replaces and disposes it.
     */
    private var mQueueDisposable: Disposable? = null

    private var mLines: List<WorkerLineOrderBean>? = null

    private var mOrders: List<EmployerOrderBean>? = null

    /**
     * Order numbers with an open offer hint, kept free of duplicates by showOfferHint; the hint
     * label stays visible while this list is non-empty.
     */
    private val mOfferHintOrderNo = mutableListOf<String>()

    /**
     * True means the next swap shows the sentence and false means it shows the bare number;
     * setLinesOrOrderNum never resets it, so a new count keeps the current phase.
     */
    private var isShowNum = true

    private var isLive = true

    /**
     * Read once when the object is built; any value other than the worker role takes the employer
     * branch in setLinesOrOrderNum.
     */
    private val mUserRole: String = getFromMMKV<String>("user_type").orEmpty()

    fun create(context: Context, isLive: Boolean = true): MyLineOrderWindowView {
        mContentView = context.layout(R.layout.include_my_line_order) as WindowLayout
        this.isLive = isLive
        // Taking the window off the screen stops the count's timer and its pending swap (posted on
        // the count view, so removed at that view's own detach); the next count starts them again.
        mContentView?.findViewById<View>(R.id.tv_num)?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                mDisposable?.dispose()
                mSwapRunnable?.let { r -> v.removeCallbacks(r) }
            }
        })
        // Outside live mode the queue notice area and the offer hint are removed from layout
        // entirely.
        if (!isLive) {
            mContentView?.findViewById<RelativeLayout>(R.id.lay_worker_queue)?.visibility = View.GONE
            mContentView?.findViewById<TextView>(R.id.tv_offer_hint)?.visibility = View.GONE
        }
        return this
    }

    fun getWindow(): WindowLayout = mContentView!!

    /**
     * For example, a worker with 3 lines sees "3"; after 5 s the number hides and the background
     * animates; 650 ms later the sentence with 3 appears; 15 s after that the cycle returns to
     * "3".
     */
    fun setLinesOrOrderNum(workerLines: List<WorkerLineOrderBean>?, employerOrders: List<EmployerOrderBean>?) {
        val follow = if (mUserRole == RoleEnum.WORKER.role) {
            workerLines?.size ?: 0
        } else {
            // The hint shows if any incoming order matches a stored hint number; otherwise
            // INVISIBLE hides it but keeps its layout space.
            if (employerOrders?.any { order -> mOfferHintOrderNo.any { order.employerOrderNo == it } } == true) {
                mContentView?.findViewById<TextView>(R.id.tv_offer_hint)?.visibility = View.VISIBLE
            } else {
                mContentView?.findViewById<TextView>(R.id.tv_offer_hint)?.visibility = View.INVISIBLE
            }
            employerOrders?.size ?: 0
        }
        // The two views are cached in fields for the timer callbacks; the background is stopped at
        // frame 0 before the 5 s timer restarts.
        mContentView?.apply {
            mTvNum = findViewById(R.id.tv_num)
            mTvNum?.text = "$follow"
            mTvNum?.visibility = View.VISIBLE
            mTvNum?.start()
            mImgBg = findViewById(R.id.img_bg)
            (mImgBg?.background as AnimationDrawable).stop()
            (mImgBg?.background as AnimationDrawable).selectDrawable(0)
            startTime(follow, 5_000)
        }
    }

    /**
     * Adding the same order twice stores it once; on removal the label hides only when no stored
     * order is left.
     */
    fun showOfferHint(flag: Boolean, orderNo: String) {
        mContentView?.apply {
            if (flag) {
                if (!mOfferHintOrderNo.any { it == orderNo }) mOfferHintOrderNo.add(orderNo)
                findViewById<TextView>(R.id.tv_offer_hint).visibility = View.VISIBLE
            } else {
                mOfferHintOrderNo.remove(orderNo)
                if (mOfferHintOrderNo.size > 0) return
                findViewById<TextView>(R.id.tv_offer_hint).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds a 16 dp green label pinned to the bottom of the queue area; a notice already at index
     * 0 is animated out before the new one goes in.
     */
    fun showWorkerQueue() {
        mContentView?.apply {
            val tv = TextView(context)
            tv.textSize = 10f
            tv.gravity = Gravity.CENTER
            tv.setTextColor(context.color(R.color.green))
            tv.text = "排队工人+1"
            val layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, 16.toDp())
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            if (findViewById<RelativeLayout>(R.id.lay_worker_queue).childCount > 0) {
                val child = findViewById<RelativeLayout>(R.id.lay_worker_queue).getChildAt(0)
                child?.let {
                    removeNotice(findViewById<RelativeLayout>(R.id.lay_worker_queue), it)
                }
            }
            findViewById<RelativeLayout>(R.id.lay_worker_queue).addView(tv, layoutParams)
            addNotice(tv)
        }
    }

    /**
     * Moves the view from 0 to -16 dp while fading it in over 300 ms; once it finishes, the 3 s
     * removal timer starts.
     */
    private fun addNotice(childView: View) {
        val animatorSet = AnimatorSet()
        val animatorLayout = ObjectAnimator.ofFloat(childView, "translationY", -16.toDp().toFloat())
        val animatorAlpha = ObjectAnimator.ofFloat(childView, "alpha", 0f, 1f)
        animatorSet.playTogether(animatorLayout, animatorAlpha)
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                startQueueTime()
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Carries the notice on from -16 dp to -32 dp while it fades out, and detaches it from its
     * parent only after the animation ends.
     */
    private fun removeNotice(view: ViewGroup, childView: View) {
        val animatorSet = AnimatorSet()
        val animatorLayout = ObjectAnimator.ofFloat(childView, "translationY", -32.toDp().toFloat())
        val animatorAlpha = ObjectAnimator.ofFloat(childView, "alpha", 1f, 0f)
        animatorSet.playTogether(animatorLayout, animatorAlpha)
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                view.removeView(childView)
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Returns the backing list itself, not a copy, so callers see later additions and removals.
     */
    fun getOfferHintList(): List<String> = mOfferHintOrderNo

    /**
     * After 3 s on the main thread, animates out whatever child is at index 0 of the queue area;
     * onSubscribe disposes any earlier pending timer, so only the latest notice's countdown runs.
     */
    private fun startQueueTime() {
        Observable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mContentView?.apply {
                    if (findViewById<RelativeLayout>(R.id.lay_worker_queue).childCount > 0) {
                        val child = findViewById<RelativeLayout>(R.id.lay_worker_queue).getChildAt(0)
                        child?.let {
                            removeNotice(findViewById<RelativeLayout>(R.id.lay_worker_queue), it)
                        }
                    }
                }
            }, {
            }, {
            }, {
                if (mQueueDisposable != null && !mQueueDisposable!!.isDisposed) mQueueDisposable!!.dispose()
                mQueueDisposable = it
            })
    }

    /**
     * Each run hides the number, plays the background animation, and posts the swap that calls
     * startTime again with 15 000 ms, so the cycle repeats until it is disposed or the count view
     * detaches.
     */
    private fun startTime(num: Int, delay: Long) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mTvNum?.visibility = View.INVISIBLE
                mTvNum?.stop()

                (mImgBg?.background as AnimationDrawable).start()

                mSwapRunnable = Runnable {
                    mTvNum?.visibility = View.VISIBLE
                    (mImgBg?.background as AnimationDrawable).stop()
                    (mImgBg?.background as AnimationDrawable).selectDrawable(0)
                    if (isShowNum) {
                        isShowNum = false
                        mTvNum?.text = "你一共排了${num}个订单"
                    } else {
                        isShowNum = true
                        mTvNum?.text = "$num"
                    }
                    mTvNum?.start()

                    startTime(num, 15_000)
                }
                // Posted on the count view rather than a scheduler, so the detach listener from
                // create can remove it with removeCallbacks.
                mTvNum?.postDelayed(mSwapRunnable, 650)
            }, {
            }, {
            }, {
                // Runs on subscribe, before the delay starts: the previous timer and any swap it
                // has already posted are cancelled, so a new count replaces the old cycle instead
                // of running beside it.
                if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable!!.dispose()
                mSwapRunnable?.let { r -> mTvNum?.removeCallbacks(r) }
                mDisposable = it
            })
    }

    companion object {
        const val TAG = "MyLineOrderWindowView"
    }
}
