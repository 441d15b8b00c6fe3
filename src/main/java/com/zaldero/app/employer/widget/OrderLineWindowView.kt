/*
 * A floating order-line window whose text label slides open and shut beside an icon. create builds
 * the view, wires move, finish and click callbacks, and arms a 3 second timer. The Handler turns
 * any pending message into a close animation. A click while the label is collapsed opens it, and a
 * click while it is open passes the current order list to the caller. Both animators resize the
 * label width and, on the right side, shift the window's x by the same amount. Dragging is off
 * while they run.
 */
package com.zaldero.app.employer.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.employer.R

class OrderLineWindowView {

    companion object {
        const val TAG = "OrderLineWindowView"
    }

    /**
     * Which side the window sits on. The move and finish callbacks update it, and the animators
     * read it to decide whether x must shift.
     */
    private var isLeft: Boolean = true
    /**
     * Passed to the click listener once the label is open; changeOrders swaps it.
     */
    private var mOrders: List<EmployerOrderBean> = ArrayList()
    private var mContentView: WindowLayout? = null
    private var mRoot: ShapeLinearLayout? = null
    private var mTvOrderLine: TextView? = null
    private var mIvOrderLine: ImageView? = null

    private var mOpenAnimator: ValueAnimator? = null
    private var mCloseAnimator: ValueAnimator? = null

    /**
     * Throws through !! until create has run.
     */
    val window get() = mContentView!!

    /**
     * Any message, whatever its what, starts the close animation. Every path that posts here uses
     * a 3000 ms delay.
     */
    private val mHandler = Handler {
        startCloseAnimator()
        true
    }


    fun create(
        context: Context,
        isLeft: Boolean,
        orders: List<EmployerOrderBean>,
        listener: (List<EmployerOrderBean>) -> Unit

    ): OrderLineWindowView {
        this.isLeft = isLeft
        this.mOrders = orders

        mContentView =
            context.layout(R.layout.include_employer_window_order_line) as WindowLayout?
        mRoot = mContentView?.findViewById(R.id.ll_container)
        mTvOrderLine = mContentView?.findViewById(R.id.tv_order_line)
        mIvOrderLine = mContentView?.findViewById(R.id.iv_order_line)

        changeDirection(isLeft)

        // During a drag, cancel any pending close so the label does not collapse mid-move.
        mContentView?.setOnMoveListener {
            mHandler.removeCallbacksAndMessages(null)
            this.isLeft = it
            changeDirection(it)
        }
        // After a drag ends, restart the 3 s close timer only if the label still has width, that
        // is, only if it is open.
        mContentView?.setOnFinishListener {
            if (this.mTvOrderLine?.width ?: 0 > 0) {
                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            }
            this.isLeft = it
            changeDirection(it)
        }
        mContentView?.setOnClickListener {
            // Ignore clicks while either animator runs so that opening and closing cannot overlap.
            if (isAnimatorRunning()) return@setOnClickListener
            mTvOrderLine?.measure(0, 0)
            // A nonzero laid-out width means the label is open, so the click is forwarded;
            // otherwise the label opens.
            if (mTvOrderLine?.width ?: 0 > 0) {
                listener(mOrders)
            } else {
                startOpenAnimator()
            }

        }

        // Auto-collapse 3 s after creation.
        mHandler.sendEmptyMessageDelayed(0, 3 * 1000);

        return this
    }

    /**
     * Only the list given to the next click changes; the view is left untouched.
     */
    fun changeOrders(orders: List<EmployerOrderBean>) {
        this.mOrders = orders
    }

    private fun isAnimatorRunning(): Boolean {
        return mOpenAnimator?.isRunning == true || mCloseAnimator?.isRunning == true
    }

    private fun startOpenAnimator() {
        mContentView?.setDrag(false)
        // Clear the pending close so it cannot fire during opening.
        mHandler.removeCallbacksAndMessages(null)
        // measure(0, 0) uses UNSPECIFIED specs, so the label's natural width becomes the target.
        mTvOrderLine?.measure(0, 0)

        // Captured once so every frame offsets from the same origin.
        val startX = mContentView?.x ?: 0f

        mOpenAnimator = ValueAnimator.ofInt(0, mTvOrderLine?.measuredWidth ?: 0).also {
            it.duration = 300
            it.addUpdateListener { animation ->
                val animation = animation.animatedValue.toString().toInt()
                val params = mTvOrderLine?.layoutParams
                params?.width = animation
                mTvOrderLine?.layoutParams = params

                if (!isLeft) {
                    // Example: with startX 500 and a 120 px label, x ends at 380, so the window
                    // grows leftward.
                    mContentView?.x = startX - animation
                }

            }
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    mContentView?.setDrag(true)
                    // Once open, collapse again after 3 s unless a drag cancels it.
                    mHandler.sendEmptyMessageDelayed(0, 3 * 1000);

                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            it.start()
        }
    }

    private fun startCloseAnimator() {
        mContentView?.setDrag(false)
        mHandler.removeCallbacksAndMessages(null)
        mTvOrderLine?.measure(0, 0)

        val startX = mContentView?.x ?: 0f
        // The close runs from the natural width down to 0.
        val startWidth: Int = mTvOrderLine?.measuredWidth ?: 0

        mCloseAnimator = ValueAnimator.ofInt(startWidth, 0).also {
            it.duration = 300
            it.addUpdateListener { animation ->
                val animation = animation.animatedValue.toString().toInt()
                val params = mTvOrderLine?.layoutParams
                params?.width = animation
                mTvOrderLine?.layoutParams = params

                if (!isLeft) {
                    // Mirrors opening: with startX 380 and width 120, x goes from 380 to 500 as
                    // the label shrinks.
                    mContentView?.x = startX + startWidth - animation
                }
            }
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // No close timer is armed here; reopening arms the next one.
                    mContentView?.setDrag(true)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            it.start()
        }
    }

    /**
     * 图标切换
     * [left] 靠左
     */
    private fun changeDirection(left: Boolean) {
        // Moves the chosen child to the end of the root's child order and passes a side code to
        // setHideRadiusSide.
        if (left) {
            mIvOrderLine?.bringToFront()
            mRoot?.setHideRadiusSide(4)
        } else {
            mTvOrderLine?.bringToFront()
            mRoot?.setHideRadiusSide(2)
        }
    }

}
