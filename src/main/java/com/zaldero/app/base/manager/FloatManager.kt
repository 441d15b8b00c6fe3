/*
 * Shows one sliding notification view at a time inside a FrameLayout container and dismisses it by
 * timer, swipe or tap. The host calls attach first; addFloatView then slides a bean's view in,
 * swaps it in place, or fades the old one out before sliding the new one in. After the slide-in a
 * delayed handler message triggers the slide-out, while the touch listener lets the user drag the
 * view away or tap it. All of this shares the module-level fields mFloatView, mAttachedView and
 * the animator references, which each animation listener resets when it finishes.
 */
package com.zaldero.app.base.manager

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import kotlin.math.abs

object FloatManager {

    // Any message hides the current float view
    private val mHandler = Handler(Handler.Callback {
        animOut()
        true
    })

    /**
     * Running animators are kept so addFloatView can see whether a slide-in, slide-out or drag
     * animation is in progress; each listener sets its field back to null on end.
     */
    private var mShowAnimator: Animator? = null
    private var mRemoveAnimator: Animator? = null
    private var mMoveAnimatorSet: AnimatorSet? = null
    private var mAlphaAnimator: Animator? = null

    /**
     * Every float view is added here, and removeAllViews clears the whole container, not only the
     * float view.
     */
    private var mAttachedView: FrameLayout? = null

    /**
     * The bean currently on screen; null means nothing is shown. It must be set before animIn,
     * because animIn reads it.
     */
    private var mFloatView: FloatViewBean? = null

    private const val ANIMATOR_TIME = 500L
    private const val SHOW_TIME = 3000L

    /**
     * detach runs first so pending hide messages and views from a previous container are cleared
     * before the new one is stored.
     */
    fun attach(parent: FrameLayout?) {
        detach()
        mAttachedView = parent
    }

    /**
     * Pending messages are removed first so a queued animOut cannot run on the container being
     * dropped. mFloatView is not reset here; clear does that.
     */
    private fun detach() {
        mHandler.removeCallbacksAndMessages(null)
        remove()
        mAttachedView = null
    }

    private fun remove() {
        mAttachedView?.apply {
            children.forEach {
                it.clearAnimation()
            }
            removeAllViews()
        }
    }

    /**
     * If nothing is shown, the view slides in. If a view of the same type is shown and no
     * slide-in, slide-out or drag is running, it is swapped without animation. Otherwise the old
     * view fades and the new one then slides in. Example: an IM bean arriving while an idle IM
     * bean is shown is swapped; a SYSTEM bean arriving then takes the fade path.
     */
    fun addFloatView(bean: FloatViewBean) {
        mAttachedView ?: return
        if (mFloatView == null) {
            mFloatView = bean
            animIn()
            listenerTouch()
        } else {
            if (mFloatView!!.type == bean.type && !(mShowAnimator?.isRunning == true) && !(mRemoveAnimator?.isRunning == true) && !(mMoveAnimatorSet?.isRunning == true)) {
                remove()
                mAttachedView?.addView(
                    bean.view,
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                )
                // Measuring with UNSPECIFIED specs gives measuredHeight before layout, which
                // animOut later uses as its slide distance.
                bean.view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                mFloatView = bean
                listenerTouch()
                // Removing before sending restarts the countdown, so the swapped view stays a full
                // SHOW_TIME after the swap.
                mHandler.removeMessages(256)
                mHandler.sendEmptyMessageDelayed(256, SHOW_TIME)
            } else {
                alphaOut(bean)
            }
        }
    }

    private fun animIn() {
        mFloatView?.apply {
            val mFloatItem = view
            mAttachedView?.addView(
                mFloatItem,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
            // With a measured height of 200 px, translationY runs from -200f to 0f over 500 ms, so
            // the view starts just above the container's top edge.
            mFloatItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            mShowAnimator = ObjectAnimator.ofFloat(mFloatItem, "translationY", -mFloatItem.measuredHeight.toFloat(), 0f).apply {
                duration = ANIMATOR_TIME
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator?) {
                        // Clears any earlier hide timer so it cannot start animOut in the middle
                        // of the slide-in.
                        mHandler.removeCallbacksAndMessages(null)
                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        mShowAnimator = null
                        // The 3000 ms timer starts only after the slide, so the view is on screen
                        // for about 3500 ms in all.
                        mHandler.sendEmptyMessageDelayed(256, SHOW_TIME)
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                        mShowAnimator = null
                        mHandler.sendEmptyMessageDelayed(256, SHOW_TIME)
                    }

                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                })
            }
            mShowAnimator?.start()
        }
    }

    /**
     * Slides the view up by its measured height. The end and cancel listeners both empty the
     * container and null mFloatView, so the next addFloatView takes the first branch.
     */
    private fun animOut() {
        mFloatView?.apply {
            val item = view
            mRemoveAnimator = ObjectAnimator.ofFloat(item, "translationY", 0f, -item.measuredHeight.toFloat()).apply {
                duration = ANIMATOR_TIME
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        mAttachedView?.removeAllViews()
                        mFloatView = null
                        mHandler.removeCallbacksAndMessages(null)
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                        mAttachedView?.removeAllViews()
                        mFloatView = null
                        mHandler.removeCallbacksAndMessages(null)
                    }

                    override fun onAnimationStart(p0: Animator?) {

                    }
                })
            }
            mRemoveAnimator?.start()
        }
    }

    /**
     * Animates translationX and translationY from the view's current x and y to the target over
     * 200 ms. When isDelete is set, the end or cancel listener removes the view and clears state,
     * as animOut does.
     */
    private fun move(toX: Float, toY: Float, isDelete: Boolean = false) {
        mFloatView?.apply {
            val moveX = ObjectAnimator.ofFloat(view, "translationX", view.x, toX).setDuration(200)
            val moveY = ObjectAnimator.ofFloat(view, "translationY", view.y, toY).setDuration(200)
            mMoveAnimatorSet = AnimatorSet().apply {
                playTogether(moveX, moveY)
                duration = 200

                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        mMoveAnimatorSet = null
                        if (isDelete) {
                            mHandler.removeCallbacksAndMessages(null)
                            mAttachedView?.removeAllViews()
                            mFloatView = null
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        mMoveAnimatorSet = null
                        if (isDelete) {
                            mHandler.removeCallbacksAndMessages(null)
                            mAttachedView?.removeAllViews()
                            mFloatView = null
                        }
                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }
                })
            }
            mMoveAnimatorSet?.start()
        }

    }

    /**
     * Fades the current view to alpha 0 over 200 ms, then empties the container. With a bean, that
     * bean then slides in as a fresh notification. Without one (the tap path), the view is only
     * removed. Cancel does nothing, so state stays as it was.
     */
    private fun alphaOut(bean: FloatViewBean? = null) {
        mFloatView?.apply {
            mAlphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                duration = 200
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        mAlphaAnimator = null
                        mAttachedView?.removeAllViews()
                        mFloatView = null
                        mHandler.removeCallbacksAndMessages(null)
                        bean?.apply {
                            mFloatView = this
                            animIn()
                            listenerTouch()
                        }
                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationStart(p0: Animator?) {

                    }
                })
            }
            mAlphaAnimator?.start()
        }
    }

    /**
     * Gesture state lives in locals captured by the listener, so each call gives the current
     * bean's view its own fresh state. Returning true consumes every event, so a click only
     * happens through the explicit performClick.
     */
    private fun listenerTouch() {
        mFloatView?.apply {
            var downX = 0f
            var downY = 0f
            var viewX = 0f
            var viewY = 0f
            var mCanMove = false
            view.run {
                setOnTouchListener { _, event ->
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.rawX
                            downY = event.rawY
                            viewX = this.x
                            viewY = this.y
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            val offsetX = downX - event.rawX
                            val offsetY = downY - event.rawY
                            // A horizontal travel over toDp(100) or a vertical travel over
                            // toDp(20) dismisses the view. The vertical check comes first and
                            // sends the view off the top edge.
                            if (abs(offsetX) > toDp(100) || abs(offsetY) > toDp(20)) {
                                // 删除
                                if (abs(offsetY) > toDp(20)) {
                                    move(x, -this.measuredHeight.toFloat(), true)
                                } else {
                                    // The exit side follows where the drag left the view: ending
                                    // left of its start slides it to -measuredWidth, otherwise to
                                    // +measuredWidth.
                                    if (x < viewX) {
                                        move(-this.measuredWidth.toFloat(), y, true)
                                    } else {
                                        move(this.measuredWidth.toFloat(), y, true)
                                    }
                                }
                            } else {
                                // Below both thresholds the view springs back to the position
                                // captured on ACTION_DOWN.
                                move(viewX, viewY)
                            }
                            // A tap is reported when no MOVE event arrived, or when travel is
                            // under 10 px on both axes, e.g. a 4 px jitter.
                            if (!mCanMove || (abs(offsetX) < 10f && abs(
                                    offsetY
                                ) < 10f)
                            ) {
                                performClick()
                            }
                            // The gesture state is reset so the next ACTION_DOWN starts clean.
                            downX = 0f
                            downY = 0f
                            mCanMove = false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            mCanMove = true
                            val offsetX = downX - event.rawX
                            val offsetY = downY - event.rawY
                            // x follows the finger freely. coerceAtMost(viewY) lets y rise but
                            // never go below its starting position.
                            x = viewX - offsetX
                            y = (viewY - offsetY).coerceAtMost(viewY)
                        }
                    }
                    true
                }
                // Runs the bean's own listener and then fades the view out without a replacement.
                // A bean without a listener ignores taps.
                setOnClickListener {
                    mFloatView?.apply {
                        onClickListener?.apply {
                            onClick(view)
                            alphaOut()
                        }
                    }
                }
            }
        }
    }

    /**
     * The content text is replaced only when the shown bean is of type IM and its msgId equals the
     * given one. If the view has no such TextView, nothing changes.
     */
    fun revoke(msgId: String?) {
        mFloatView?.apply {
            if (this.msgId == msgId && type == FloatViewBean.Type.IM) {
                view.findViewById<TextView>(R.id.tv_notification_im_content)?.apply {
                    text = "撤回了一条消息"
                }
            }
        }
    }

    /**
     * Applies only to IM beans. A count of 0 is shown as 1, e.g. 0 gives "1条未读消息" and 5 gives
     * "5条未读消息".
     */
    fun noReadCount(noReadCount: Int) {
        mFloatView?.apply {
            if (msgId == msgId && type == FloatViewBean.Type.IM) {
                view.findViewById<TextView>(R.id.tv_notification_im_count).text = if (noReadCount == 0) "1条未读消息" else "${noReadCount}条未读消息"
            }
        }
    }

    /**
     * Unlike attach, this also nulls mFloatView. With the container dropped, addFloatView returns
     * early until attach is called again.
     */
    fun clear() {
        detach()
        mFloatView = null
    }

    /**
     * Fields are mutable. type decides between an in-place swap and a fade in addFloatView, and
     * msgId is what revoke matches against.
     */
    data class FloatViewBean(
        var view: View,
        var type: Type,
        var onClickListener: View.OnClickListener? = null,
        var msgId: String? = null
    ) {
        enum class Type {
            IM, SYSTEM
        }
    }

}
