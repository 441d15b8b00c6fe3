/*
 * Shows a draggable floating window with a dispatch countdown next to an icon, and opens or closes
 * the text label by animating its width. create inflates the layout and sets up the drag, drop and
 * click handlers. A Handler message closes the label; it is scheduled three seconds after
 * creation, after a drop, and after an open finishes. setData stores the order and starts a
 * half-second tick that rewrites the label until the countdown ends, then calls the
 * setCallBackListener listener 1.5 seconds later. clear stops the tick, both animators and any
 * pending close.
 */
package com.zaldero.app.employer.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.addListener
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.DispatchOrderBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class DispatchWindowView {
    companion object {
        const val TAG = "DispatchWindowView"
    }

    private var isLeft = true//浮窗方向
    private var mContentView: WindowLayout? = null
    private var mRoot: ShapeLinearLayout? = null
    private var mIvDispatchTime: ImageView? = null
    private var mTvDispatchTime: TextView? = null
    private var mOpenAnimator: ValueAnimator? = null
    private var mCloseAnimator: ValueAnimator? = null
    /**
     * Any message sent here closes the label; removeCallbacksAndMessages(null) cancels a pending
     * close before a new one is scheduled or an animation starts.
     */
    private val mHandler = Handler(Handler.Callback {
        startCloseAnimator()
        return@Callback true
    })

    private var mDispatch: DispatchOrderBean? = null
    private var mDisposable: Disposable? = null
    private var mCallBackListener: (() -> Unit)? = null

    /**
     * Every view field stays null until this runs, so call it before getWindow or setData; it
     * returns this for chaining.
     */
    fun create(context: Context, isLeft: Boolean): DispatchWindowView {
        this.isLeft = isLeft
        mContentView =
            context.layout(R.layout.include_employer_window_dispatch) as WindowLayout?
        mRoot = mContentView?.findViewById<ShapeLinearLayout>(R.id.ll_container)
        mTvDispatchTime = mContentView?.findViewById(R.id.tv_dispatch_time)
        mIvDispatchTime = mContentView?.findViewById(R.id.iv_dispatch_time)
        changeDirection(isLeft)
        // While the window is dragged, the pending auto-close is dropped, and the side follows the
        // drag so the child order and hidden corner match.
        mContentView?.setOnMoveListener {
            mHandler.removeCallbacksAndMessages(null)
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnFinishListener {
            // Only schedules a close when the label is currently open, meaning its laid-out width
            // is non-zero.
            if ((mTvDispatchTime?.width ?: 0) > 0) {
                mHandler.sendEmptyMessageDelayed(0, 3000)
            }
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnClickListener {
            if (isAnimatorRunning())
                return@setOnClickListener
            mTvDispatchTime?.measure(0, 0)
            // This checks the laid-out width, not measuredWidth, so it tells an open label from a
            // closed one.
            if ((mTvDispatchTime?.width ?: 0) > 0) {//展开时跳转
                // A single order with a non-empty number opens that order's status page; any other
                // case posts an event for the order list.
                if (mDispatch?.count == 1 && !mDispatch?.orderNo.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/employer/orderStatus")
                        .withString("ORDER_NO", mDispatch?.orderNo ?: "")
                        .navigation()
                } else
                    EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_SKIP_ORDER_FRAGMENT))
            } else {//收起时打开
                startOpenAnimator()
            }
        }
        mHandler.sendEmptyMessageDelayed(0, 3000)
        return this
    }

    fun getWindow() = mContentView!!

    /**
     * 动画是否运行
     */
    private fun isAnimatorRunning(): Boolean {
        if (mOpenAnimator?.isRunning == true)
            return true
        if (mCloseAnimator?.isRunning == true)
            return true
        return false
    }

    /**
     * 展开动画
     */
    private fun startOpenAnimator() {
        // Dragging is turned off during the animation and turned back on in onEnd.
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvDispatchTime?.measure(0, 0)
        // On the right side, x moves left by as much as the label grows, so the right edge stays
        // put; e.g. startX 900 and width 120 end at x 780.
        val startX = mContentView?.x ?: 0F
        mOpenAnimator = ValueAnimator.ofInt(0, mTvDispatchTime?.measuredWidth ?: 0)
        mOpenAnimator?.let {
            it.duration = 300
            it.addUpdateListener {
                val value = it.animatedValue.toString().toInt()
                mTvDispatchTime?.layoutParams = mTvDispatchTime?.layoutParams?.apply {
                    width = value
                }
                if (!this.isLeft)
                    mContentView?.x = startX - value
            }
            it.addListener(onEnd = {
                mContentView?.setDrag(true)
                mHandler.sendEmptyMessageDelayed(0, 3000)
            })
            it.start()
        }
    }

    /**
     * 收起动画
     */
    private fun startCloseAnimator() {
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvDispatchTime?.measure(0, 0)
        // The reverse of opening: x moves right by startWidth - value, e.g. startX 780 and
        // startWidth 120 return to 900 at value 0; no new close is scheduled in onEnd.
        val startX = mContentView?.x ?: 0F
        val startWidth = mTvDispatchTime?.measuredWidth ?: 0
        mCloseAnimator = ValueAnimator.ofInt(startWidth, 0)
        mCloseAnimator?.let {
            it.duration = 300
            it.addUpdateListener {
                val value = it.animatedValue.toString().toInt()
                mTvDispatchTime?.layoutParams = mTvDispatchTime?.layoutParams?.apply {
                    width = value
                }
                if (!this.isLeft)
                    mContentView?.x = startX + startWidth - value
            }
            it.addListener(onEnd = {
                mContentView?.setDrag(true)
            })
            it.start()
        }
    }

    /**
     * 设置浮窗的方向
     */
    private fun changeDirection(isLeft: Boolean) {
        // bringToFront moves that child to the end of its parent's child order, so the icon and
        // label swap sides with the window.
        if (isLeft) {
            mIvDispatchTime?.bringToFront()
            mRoot?.setHideRadiusSide(4)
        } else {
            mTvDispatchTime?.bringToFront()
            mRoot?.setHideRadiusSide(2)
        }
    }

    /**
     * 设置数据
     */
    fun setData(it: DispatchOrderBean) {
        mDispatch = it
        // onSubscribe disposes the previous tick before it stores the new one, so calling setData
        // again does not stack timers; errors and completion are ignored.
        Observable.interval(500, 500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkTime()
            }, {}, {}, {
                mDisposable?.apply {
                    if (!isDisposed)
                        this.dispose()
                }
                mDisposable = it
            })
    }

    /**
     * 检查倒计时
     */
    private fun checkTime() {
        mDispatch?.let {
            // Each 500 ms tick adds 500 to spendTime only while time remains; once
            // getCountDownTime is zero or below, the tick is disposed and the listener runs 1.5 s
            // later.
            if (it.getCountDownTime() > 0) {
                it.spendTime += 500//倒计时累计0.5s
            }
            if (it.getCountDownTime() <= 0) {
                mDisposable?.apply {
                    if (!isDisposed)
                        dispose()
                }
                mTvDispatchTime?.postDelayed({
                    mCallBackListener?.invoke()
                }, 1500)
            } else {
                // A single order shows only the countdown; several orders also show their count on
                // a line of its own.
                if (it.count == 1)
                    mTvDispatchTime?.text =
                        "派单中\n(${DateUtil.getCountDown(it.getCountDownTime())})"
                else
                    mTvDispatchTime?.text =
                        "派单中\n(${it.count})\n(${
                            DateUtil.getCountDown(
                                it.getCountDownTime()
                            )
                        })"
            }
        }
    }

    /**
     * 设置倒计时结束事件回调
     */
    fun setCallBackListener(listener: () -> Unit) {
        mCallBackListener = listener
    }

    /**
     * 清空资源
     */
    fun clear() {
        // If a delayed callback from checkTime is already queued, it finds the listener null here
        // and does nothing.
        mDispatch = null
        mDisposable?.apply {
            if (!isDisposed)
                dispose()
        }
        mCallBackListener = null
        mOpenAnimator?.cancel()
        mCloseAnimator?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }
}
