/*
 * Builds a draggable floating window whose order-line label slides open and shut across its width.
 * create inflates the layout and wires the drag, drop and tap callbacks, so it must run before
 * getWindow. A tap on a collapsed label runs the open animator, and a tap on an open label passes
 * the current orders to the listener. mHandler collapses the label through the close animator.
 * That collapse is queued 3 s after create, after a drop while the label is open, and after
 * opening ends.
 */
package com.zaldero.app.worker.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.worker.R

class WorkerOrderLineWindowView {

    /**
     * Updated by every move and drop, and read on each animator frame to decide whether the
     * window's x must shift.
     */
    var isLeft = true

    private var mContentView: WindowLayout? = null

    private var mOpenAnimator: ValueAnimator? = null
    private var mCloseAnimator: ValueAnimator? = null
    private var mOrders: List<WorkerLineOrderBean> = ArrayList()

    private var mRoot: ShapeLinearLayout? = null
    private var mIvOrderLine: ImageView? = null
    public var mTvOrderLine: TextView? = null

    /**
     * Any message starts the collapse, so removeCallbacksAndMessages(null) elsewhere cancels a
     * pending collapse.
     */
    val mHandler: Handler = Handler {
        startCloseAnimator()
        true
    }

    /**
     * Throws if create has not run yet.
     */
    fun getWindow() = mContentView!!

    fun create(
        context: Context,
        isLeft: Boolean,
        orders: List<WorkerLineOrderBean>,
        moveListener: (move: Boolean) -> Unit,
        listener: (order: List<WorkerLineOrderBean>) -> Unit
    ): WorkerOrderLineWindowView {
        this.isLeft = isLeft
        this.mOrders = orders
        mContentView = context.layout(R.layout.include_worker_window_order_line) as WindowLayout?
        mRoot = mContentView?.findViewById(R.id.ll_container)
        mTvOrderLine = mContentView?.findViewById(R.id.tv_order_line)
        mIvOrderLine = mContentView?.findViewById(R.id.iv_order_line)
        changeDirection(isLeft)
        // While the window is dragged, the pending collapse is cancelled, and the side reported by
        // the callback becomes the new isLeft.
        mContentView?.setOnMoveListener {
            moveListener(true)
            mHandler.removeCallbacksAndMessages(null)
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnFinishListener {
            moveListener(false)
            // A collapse is queued again only when the label is open, so dropping a collapsed
            // window leaves it collapsed.
            if ((mTvOrderLine?.width ?: 0) > 0) mHandler.sendEmptyMessageDelayed(0, 3000)
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnClickListener {
            // Taps are ignored while either animator runs, so a second open or close cannot start
            // on top of the first.
            if (isAnimatorRunning()) return@setOnClickListener
            mTvOrderLine?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // This reads the laid-out width, not the measured one, so it is 0 once the label has
            // collapsed.
            if ((mTvOrderLine?.width ?: 0) > 0) {
                listener(mOrders)
            } else {
                startOpenAnimator()
            }
        }

        // 3s贴边
        mHandler.sendEmptyMessageDelayed(0, 3000)

        return this
    }

    /**
     * Only the next tap on an open label sees the new list, and nothing is redrawn.
     */
    fun changeOrders(orders: List<WorkerLineOrderBean>) {
        this.mOrders = orders
    }

    private fun isAnimatorRunning() =
        (mOpenAnimator?.isRunning == true) || (mCloseAnimator?.isRunning == true)

    private fun startOpenAnimator() {
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvOrderLine?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val startX = mContentView?.x ?: 0f
        val width = mTvOrderLine?.measuredWidth ?: 0
        // For example, with a measured label width of 120, the label's width steps from 0 to 120
        // over 300 ms.
        mOpenAnimator = ValueAnimator.ofInt(0, width)
        mOpenAnimator?.duration = 300
        mOpenAnimator?.addUpdateListener { animation ->
            val parseInt = animation.animatedValue.toString().toInt()
            var params: ViewGroup.LayoutParams? = null
            params = mTvOrderLine?.layoutParams
            params?.width = parseInt
            mTvOrderLine?.layoutParams = params
            // On the right side, x moves from startX to startX - 120, so the window's right edge
            // stays where it was.
            if (!isLeft) mContentView?.x = startX - parseInt
        }
        mOpenAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mContentView?.setDrag(true)
                // Drag is turned off for the whole animation and turned back on here, with the
                // next collapse queued.
                mHandler.sendEmptyMessageDelayed(0, 3000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mOpenAnimator?.start()
    }

    private fun startCloseAnimator() {
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvOrderLine?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val startX = mContentView?.x ?: 0f
        val width = mTvOrderLine?.measuredWidth ?: 0
        mCloseAnimator = ValueAnimator.ofInt(width, 0)
        mCloseAnimator?.duration = 300
        mCloseAnimator?.addUpdateListener { animation ->
            val parseInt = animation.animatedValue.toString().toInt()
            var params: ViewGroup.LayoutParams? = null
            params = mTvOrderLine?.layoutParams
            params?.width = parseInt
            mTvOrderLine?.layoutParams = params
            // On the right side, x moves back from startX to startX + width as the label shrinks,
            // which restores the right edge.
            if (!isLeft) mContentView?.x = startX + width - parseInt
        }
        mCloseAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // No collapse is queued here, because the label is already closed.
                mContentView?.setDrag(true)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mCloseAnimator?.start()
    }

    /**
     * This chooses which child draws on top and which value goes to setHideRadiusSide.
     */
    fun changeDirection(left: Boolean) {
        if (left) {
            mIvOrderLine?.bringToFront()
            mRoot?.setHideRadiusSide(4)
        } else {
            mTvOrderLine?.bringToFront()
            mRoot?.setHideRadiusSide(2)
        }
    }

    companion object {
        public const val TAG = "WorkerOrderLineWindowView"
    }
}
