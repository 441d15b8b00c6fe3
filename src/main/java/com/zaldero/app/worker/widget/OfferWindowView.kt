/*
 * Shows a draggable floating window with an icon and a text panel that slides open and shut to
 * show a live countdown for the first offer in a list. create inflates the layout and wires up
 * drag, drop and click handling. One Handler owns the delayed auto-close: any message it receives
 * runs the close animation. A tap on the collapsed window opens it, and a tap on the open window
 * opens the order. setData starts a 500 ms ticker that drives checkTime until the first offer's
 * countdown ends. clear releases all of this.
 */
package com.zaldero.app.worker.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.HomeOfferBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class OfferWindowView {
    // 位置
    private var isLeft = true
    /**
     * Every message, whatever its what value, collapses the panel, so
     * removeCallbacksAndMessages(null) is how a pending auto-close is cancelled. The Handler is
     * bound to the Looper of the thread that builds this object.
     */
    private val mHandler = Handler { startCloseAnimator(); true }
    private var mIvImg: ImageView? = null
    private var mCallBackListener: (() -> Unit)? = null
    private var mDisposable: Disposable? = null
    private var mOpenAnimator: ValueAnimator? = null
    private var mCloseAnimator: ValueAnimator? = null
    var mTvOfferTime: TextView? = null
    private var mContentView: WindowLayout? = null
    private var mRoot: ShapeLinearLayout? = null

    /**
     * Must run before getWindow, which throws on the null content view. The listener gets true
     * when a drag starts and false when it ends.
     */
    fun create(context: Context, isLeft: Boolean, listener: (Boolean) -> Unit): OfferWindowView {
        this.isLeft = isLeft
        mContentView = context.layout(R.layout.include_worker_window_offer) as WindowLayout?
        mRoot = mContentView?.findViewById(R.id.ll_container)
        mTvOfferTime = mContentView?.findViewById(R.id.tv_offer_time)
        mIvImg = mContentView?.findViewById(R.id.iv_icon)
        changeDirection(isLeft)
        mContentView?.setOnMoveListener {
            listener.invoke(true)
            // Stops a pending auto-close from collapsing the panel while the user drags it.
            mHandler.removeCallbacksAndMessages(null)
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnFinishListener {
            listener.invoke(false)
            // A non-zero laid-out width means the panel is open, so it is scheduled to collapse 3
            // s after the drop.
            if (mTvOfferTime?.width ?: 0 > 0)
                mHandler.sendEmptyMessageDelayed(0, 3000)
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnClickListener {
            // Taps during the 300 ms animations are dropped so that the two animators never
            // overlap.
            if (isAnimatorRunning()) return@setOnClickListener
            mTvOfferTime?.measure(0, 0)
            // A single offer opens its order screen directly, while several offers post an event
            // instead. A null or empty list does nothing.
            if ((mTvOfferTime?.width ?: 0) > 0) {//展开状态时
                if (mOfferList?.size == 1) {
                    ARouter.getInstance().build("/worker/orderStatus")
                        .withString("ORDER_NO", mOfferList?.get(0)?.orderNo ?: "").navigation()
                }
                if ((mOfferList?.size ?: 0) > 1) {
                    EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_SKIP_ORDER_FRAGMENT))
                }
            } else
                startOpenAnimator()

        }
        // The panel collapses 3 s after creation unless a drag cancels this.
        mHandler.sendEmptyMessageDelayed(0, 3000)
        return this

    }

    fun getWindow(): WindowLayout {
        return mContentView!!
    }

    private fun isAnimatorRunning(): Boolean {
        return mOpenAnimator?.isRunning == true || mCloseAnimator?.isRunning == true
    }


    private fun startOpenAnimator() {
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvOfferTime?.measure(0, 0)
        // The starting x is captured once so each frame is placed from a fixed origin rather than
        // from the previous frame.
        val chagne = mContentView?.x ?: 0F
        val maxWidth = mTvOfferTime?.measuredWidth ?: 0
        mOpenAnimator = ValueAnimator.ofInt(0, maxWidth)
        mOpenAnimator?.duration = 300
        mOpenAnimator?.addUpdateListener {
            val newWidth = it.animatedValue.toString().toInt()
            val lp = mTvOfferTime?.layoutParams
            lp?.width = newWidth
            mTvOfferTime?.layoutParams = lp
            if (!isLeft) {
                // On the right side the window moves left as the text widens, which keeps its
                // right edge fixed. For example, x=500 with a measured width of 120 ends at x=380.
                mContentView?.x = chagne - newWidth
            }
        }
        mOpenAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                mContentView?.setDrag(true)
                // After opening, the panel collapses again 3 s later.
                mHandler.sendEmptyMessageDelayed(0, 3000)
            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        mOpenAnimator?.start()
    }

    private fun startCloseAnimator() {
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvOfferTime?.measure(0, 0)
        val chagne = mContentView?.x ?: 0F
        val maxWidth = mTvOfferTime?.measuredWidth ?: 0
        mCloseAnimator = ValueAnimator.ofInt(maxWidth, 0)
        mCloseAnimator?.duration = 300
        mCloseAnimator?.addUpdateListener {
            val newWidth = it.animatedValue.toString().toInt()
            val lp = mTvOfferTime?.layoutParams
            lp?.width = newWidth
            mTvOfferTime?.layoutParams = lp
            if (!isLeft) {
                // This undoes the shift made on opening: starting at x=380 with width 120, the
                // last frame (newWidth 0) puts x back at 500.
                mContentView?.x = chagne + maxWidth - newWidth
            }
        }
        mCloseAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                mContentView?.setDrag(true)
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        mCloseAnimator?.start()
    }

    fun changeDirection(isLeft: Boolean) {
        if (isLeft) {
            mIvImg?.bringToFront()
            mRoot?.setHideRadiusSide(4)
        } else {
            mTvOfferTime?.bringToFront()
            mRoot?.setHideRadiusSide(2)
        }

    }

    private var mOfferList: List<HomeOfferBean>? = null
    fun setData(offerList: List<HomeOfferBean>) {
        mOfferList = offerList
        var haveTimer = false
        offerList.forEach {
            if (it.countDownTime > 0) haveTimer = true
        }
        if (haveTimer) {
            // The ticker starts only if some offer has time left. Ticks arrive on the main thread
            // because checkTime changes views.
            Observable.interval(500, 500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    checkTime()
                }, {

                }, {

                }, {
                    //取消上一次的倒计时
                    if (mDisposable != null && mDisposable?.isDisposed == false)
                        mDisposable?.dispose()
                    mDisposable = it

                })
        }

    }

    private fun checkTime() {
        if ((mOfferList?.size ?: 0) >= 1) {
            // Only the first offer is timed. The others are shown only as a count.
            val offer = mOfferList!![0]
            if (offer.countDownTime > 0) {
                offer.spendTime += 500
            }
            // countDownTime is read again after the 500 ms is added, so the tick that uses up the
            // time ends the ticker right away.
            if (offer.countDownTime <= 0) {
                if (mDisposable?.isDisposed == false)
                    mDisposable?.dispose()
                //结束倒计时
                mTvOfferTime?.postDelayed({
                    mCallBackListener?.invoke()
                }, 1500)
            } else {
                //更新显示时间
                if (mOfferList?.size == 1) {
                    mTvOfferTime?.text = "报价中\n(${DateUtil.getCountDown(offer.countDownTime)})"
                } else {
                    mTvOfferTime?.text =
                        "报价中\n(${mOfferList?.size})\n(${DateUtil.getCountDown(offer.countDownTime)})"
                }

            }
        }
    }

    fun setCallBackListener(listener: () -> Unit) {
        mCallBackListener = listener
    }

    /**
     * Cancelling the animators and handler messages here stops any later frame or auto-close from
     * touching the window after it is cleared.
     */
    fun clear() {
        mOfferList = null
        if (mDisposable?.isDisposed == false)
            mDisposable?.dispose()
        mCallBackListener = null
        mOpenAnimator?.cancel()
        mCloseAnimator?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val TAG = "worker_offer"
    }

}
