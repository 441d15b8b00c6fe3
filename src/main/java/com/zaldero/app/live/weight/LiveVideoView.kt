/*
 * Shows a floating, draggable panel with three video surfaces (worker, presenter, employer), a
 * title and per-seat status overlays, and lets LiveTRTCManager drive it through a callback object.
 * Inflation in init builds the child tree, then the callback is registered and the click and touch
 * listeners are wired. Every later update looks up its children by id. LiveTRTCManager calls back
 * to fetch the three TXCloudVideoView targets, set the title, pick the layout by live type, switch
 * overlays per seat and open or close the panel. show and dismiss animate the sizes of the title
 * bar and the video area, and visibility changes only inside those animations. Taps are reported
 * as integer codes to a single listener set through onSeatVideoStatusListener.
 */
package com.zaldero.app.live.weight

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.live.R
import com.zaldero.app.live.utils.LiveTRTCManager

/**
 * 音视频通话
 */
class LiveVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Receives 0 when the status icon is tapped and 1 when any seat's open panel is tapped. It
     * stays null until onSeatVideoStatusListener is called, so earlier taps do nothing.
     */
    private var mVideoStatusListener: ((Int) -> Unit)? = null

    /**
     * Built lazily and registered with LiveTRTCManager in init and again in onAttachedToWindow.
     * onDetachedFromWindow clears that registration while it is still this view's.
     */
    private val mCallBack by lazy {
        // Each method looks up its views by id on every call and caches no references, so it only
        // works once the layout has been inflated in init.
        object : LiveTRTCManager.CallBack {
            /**
             * The Triple order is worker, presenter, employer, and callers reading first, second
             * and third depend on that order.
             */
            override fun getVideoView(): Triple<TXCloudVideoView, TXCloudVideoView, TXCloudVideoView> {
                return Triple(
                    findViewById<TXCloudVideoView>(R.id.v_video_worker),
                    findViewById<TXCloudVideoView>(R.id.v_video_presenter),
                    findViewById<TXCloudVideoView>(R.id.v_video_employer)
                )
            }

            override fun changeTitle(title: String) {
                findViewById<TextView>(R.id.tv_video_name).text = title
            }

            /**
             * Goes through show and dismiss, whose visibility checks ignore a repeated call with
             * the same value.
             */
            override fun changeShowStatus(isShow: Boolean) {
                if (isShow) {
                    show()
                } else {
                    dismiss()
                }
            }

            override fun setLiveType(liveType: Int) {
                setLiveTypeView(liveType)
            }

            /**
             * Updates the shared status icon first, then the worker overlays. When isShow is true,
             * only the error panel shows. When it is false, the error panel is hidden and either
             * the open panel (the logged-in user's own seat) or the close panel (anyone else's
             * seat) is shown. Example: with imId equal to ChatManager.loginUser and isShow false,
             * only ll_worker_video_open is visible, and tapping it sends 1.
             */
            override fun setWorkerVideoStatus(imId: String?, isShow: Boolean) {
                setVideoStatus(imId, isShow)
                if (isShow) {
                    findViewById<LinearLayout>(R.id.ll_worker_video_error).visibility = VISIBLE
                    findViewById<LinearLayout>(R.id.ll_worker_video_close).visibility = GONE
                    findViewById<LinearLayout>(R.id.ll_worker_video_open).visibility = GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_worker_video_error).visibility = GONE
                    if (imId == ChatManager.loginUser) {
                        findViewById<LinearLayout>(R.id.ll_worker_video_close).visibility = GONE
                        findViewById<LinearLayout>(R.id.ll_worker_video_open).visibility =
                            VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_worker_video_close).visibility =
                            VISIBLE
                        findViewById<LinearLayout>(R.id.ll_worker_video_open).visibility = GONE
                    }
                }
            }

            /**
             * Applies the same three-panel switch as the worker seat to the host panels.
             */
            override fun setHostVideoStatus(imId: String?, isShow: Boolean) {
                setVideoStatus(imId, isShow)
                if (isShow) {
                    findViewById<LinearLayout>(R.id.ll_host_video_error).visibility = VISIBLE
                    findViewById<LinearLayout>(R.id.ll_host_video_close).visibility = GONE
                    findViewById<LinearLayout>(R.id.ll_host_video_open).visibility = GONE

                } else {
                    findViewById<LinearLayout>(R.id.ll_host_video_error).visibility = GONE
                    if (imId == ChatManager.loginUser) {
                        findViewById<LinearLayout>(R.id.ll_host_video_close).visibility = GONE
                        findViewById<LinearLayout>(R.id.ll_host_video_open).visibility = VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_host_video_close).visibility = VISIBLE
                        findViewById<LinearLayout>(R.id.ll_host_video_open).visibility = GONE
                    }
                }
            }

            /**
             * Applies the same three-panel switch as the worker seat to the employer panels.
             */
            override fun setEmployerVideoStatus(imId: String?, isShow: Boolean) {
                setVideoStatus(imId, isShow)
                if (isShow) {
                    findViewById<LinearLayout>(R.id.ll_employer_video_error).visibility = VISIBLE
                    findViewById<LinearLayout>(R.id.ll_employer_video_close).visibility = GONE
                    findViewById<LinearLayout>(R.id.ll_employer_video_open).visibility = GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_employer_video_error).visibility = GONE
                    if (imId == ChatManager.loginUser) {
                        findViewById<LinearLayout>(R.id.ll_employer_video_close).visibility =
                            GONE
                        findViewById<LinearLayout>(R.id.ll_employer_video_open).visibility =
                            VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_employer_video_close).visibility =
                            VISIBLE
                        findViewById<LinearLayout>(R.id.ll_employer_video_open).visibility = GONE
                    }
                }
            }

            /**
             * The status icon is shown only when the logged-in user holds one of the three seats.
             * The comparison uses ==, so a null loginUser matches any null seat id and the icon is
             * shown.
             */
            override fun setVideoImIds(
                workerImId: String?,
                employerImId: String?,
                hostImId: String?
            ) {
                val loginUser = ChatManager.loginUser
                if (loginUser != workerImId && loginUser != employerImId && loginUser != hostImId) {
                    findViewById<ImageView>(R.id.iv_video_status).visibility = GONE
                } else {
                    findViewById<ImageView>(R.id.iv_video_status).visibility = VISIBLE
                }
            }
        }
    }

    init {
        // Inflates with attachToRoot true, so the included layout's views become children of this
        // LinearLayout and the findViewById calls can reach them.
        context.layout(R.layout.include_live_video_view, this, true)
        // Must run after inflation because it attaches listeners to the inflated children.
        init()
    }

    /**
     * Only an update for the logged-in user's own seat changes the icon; updates for other users
     * leave it as it is. setOnClickListener makes a view clickable, so turning clickability off
     * here is what stops the icon from sending 0 while its video is off.
     */
    private fun setVideoStatus(imId: String?, isShow: Boolean) {
        if (imId == ChatManager.loginUser) {
            if (isShow) {
                findViewById<ImageView>(R.id.iv_video_status).setImageResource(R.drawable.ic_live_video_status)
                findViewById<ImageView>(R.id.iv_video_status).isClickable = true
            } else {
                findViewById<ImageView>(R.id.iv_video_status).setImageResource(R.drawable.ic_live_video_status_close)
                findViewById<ImageView>(R.id.iv_video_status).isClickable = false
            }
        }
    }

    /**
     * Registers again on reattach, because detaching removes the callback.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveTRTCManager.setOnVideoCallBack(mCallBack)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveTRTCManager.removeOnVideoCallBack(mCallBack)
    }

    private fun init() {
        // Registers during construction, so the manager can reach this view before it is attached
        // to a window.
        LiveTRTCManager.setOnVideoCallBack(mCallBack)
        findViewById<ImageView>(R.id.iv_video_status).setOnClickListener { mVideoStatusListener?.invoke(0) }
        findViewById<LinearLayout>(R.id.ll_worker_video_open).setOnClickListener {
            mVideoStatusListener?.invoke(
                1
            )
        }
        findViewById<LinearLayout>(R.id.ll_host_video_open).setOnClickListener {
            mVideoStatusListener?.invoke(
                1
            )
        }
        findViewById<LinearLayout>(R.id.ll_employer_video_open).setOnClickListener {
            mVideoStatusListener?.invoke(
                1
            )
        }
        // The listener returns true for every event, so the view keeps getting MOVE and UP after
        // DOWN. mLastPoint is set only on DOWN. Event coordinates are relative to this view, which
        // moves with the finger, so the offset from the grab point is exactly the distance still
        // to move.
        this@LiveVideoView.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {

                    // Stops ancestors from intercepting the gesture while it is a drag; the hold
                    // is released on UP.
                    parent.requestDisallowInterceptTouchEvent(true)
                    mLastPoint.x = event.x.toInt()
                    mLastPoint.y = event.y.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val offsetX = event.x.toInt() - mLastPoint.x
                    val offsetY = event.y.toInt() - mLastPoint.y
                    // x and y include translation, so the new position is the current on-screen
                    // left and top plus the offset.
                    var currentLeft = x.toInt()
                    currentLeft += offsetX
                    var currentTop = y.toInt()
                    currentTop += offsetY

                    // Keeps a 16dp margin left and right, and 40dp top and bottom, inside the
                    // parent. The upper bound is kept at or above the lower one, so a parent
                    // narrower than width plus 32dp pins the view to the margin. Example at density 3 with
                    // parent 1080px and width 300px: the allowed x range is 48..732.
                    val correctLeft = currentLeft.coerceIn(
                        16.toDp(),
                        maxOf(16.toDp(), parent.let { it as ViewGroup }.width - width - 16.toDp())
                    )

                    // Clamps vertically the same way with a 40dp margin. Example at density 3,
                    // with parent height 1920px and view height 600px: the range is 120..1200.
                    val correctTop = currentTop.coerceIn(
                        40.toDp(),
                        maxOf(40.toDp(), ((parent.let { it as ViewGroup })).height - height - 40.toDp())
                    )
                    // Setting x and y changes only the translation; the layout position stays
                    // where it is.
                    x = correctLeft.toFloat()
                    y = correctTop.toFloat()

                }

                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            true
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun onSeatVideoStatusListener(listener: ((Int) -> Unit)) {
        this.mVideoStatusListener = listener
    }


    private var mShowAnimatorSet: AnimatorSet? = null
    /**
     * Kept so that show can tell whether a dismiss is still running and cancel it.
     */
    private var mDismissAnimatorSet: AnimatorSet? = null
    /**
     * The touch point at ACTION_DOWN, in this view's own coordinates.
     */
    private var mLastPoint = Point(0, 0)

    /**
     * 按直播类型显示或隐藏主持人视频
     */
    fun setLiveTypeView(liveType: Int) {
        // For liveType 20, the presenter seat is hidden and lay_top_video gets zero height with
        // weight 1, so it takes the space left in its LinearLayout parent. Any other value only
        // makes the presenter visible again.
        if (liveType == 20) {
            findViewById<RelativeLayout>(R.id.lay_presenter).visibility = GONE
            val params =
                findViewById<RelativeLayout>(R.id.lay_top_video).layoutParams as LayoutParams
            params.height = 0
            params.weight = 1f
        } else {
            findViewById<RelativeLayout>(R.id.lay_presenter).visibility = VISIBLE
        }
    }

    fun show() {
        // Does nothing once VISIBLE, unless a dismiss is still running, which is cancelled first.
        // visibility becomes VISIBLE only when the show animation starts.
        if (mDismissAnimatorSet?.isStarted == true) {
            // After the cancel, the show animation starts again from zero size, not from the
            // partly shrunk state.
            mDismissAnimatorSet?.cancel()
        } else if (visibility == View.VISIBLE) return
        showAnimator()
    }

    fun dismiss() {
        // Only a VISIBLE view is animated away; a GONE or INVISIBLE view is left as it is.
        if (visibility != View.VISIBLE) return
        dismissAnimator()
    }

    private fun showAnimator() {
        // measure(0, 0) passes UNSPECIFIED specs, so a view not yet laid out gets its natural size
        // as the target to animate towards.
        if (measuredWidth == 0 || measuredHeight == 0) {
            measure(0, 0)
        }
        if (findViewById<LinearLayout>(R.id.ll_video_title).measuredHeight == 0) {
            findViewById<LinearLayout>(R.id.ll_video_title).measure(0, 0)
        }
        // The title bar width grows first, from 0 to this view's measured width over 500 ms.
        val viewWidthAnim = ValueAnimator.ofFloat(0f, measuredWidth.toFloat()).apply {
            addUpdateListener {
                val params = findViewById<LinearLayout>(R.id.ll_video_title).layoutParams

                // animatedValue is typed Any; going through its string gives the Float, which is
                // then truncated to whole pixels.
                params.width = it.animatedValue.toString().toFloat().toInt()
                findViewById<LinearLayout>(R.id.ll_video_title).layoutParams = params
            }
            duration = 500
        }
        // The video area's target height is the whole view's height minus the title bar. It grows
        // after the 500 ms start delay, so the full show takes 1000 ms. Example: measuredHeight
        // 600 and a title of 80 make the height run from 0 to 520 between 500 ms and 1000 ms.
        val viewHeightAnim = ValueAnimator.ofFloat(
            0f,
            (measuredHeight.toFloat() - findViewById<LinearLayout>(R.id.ll_video_title).measuredHeight)
        ).apply {
            addUpdateListener {
                val params = findViewById<LinearLayout>(R.id.ll_video).layoutParams
                params.height = it.animatedValue.toString().toFloat().toInt()
                findViewById<LinearLayout>(R.id.ll_video).layoutParams = params
            }
            startDelay = 500
            duration = 500
        }
        mShowAnimatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is set here rather than in show, so the view appears only once
                    // the animation actually starts.
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        mShowAnimatorSet?.playTogether(viewWidthAnim, viewHeightAnim)
        mShowAnimatorSet?.start()
    }

    private fun dismissAnimator() {
        if (measuredWidth == 0 || measuredHeight == 0) {
            measure(0, 0)
        }
        if (findViewById<LinearLayout>(R.id.ll_video_title).measuredHeight == 0) {
            findViewById<LinearLayout>(R.id.ll_video_title).measure(0, 0)
        }
        // Dismiss reverses the order: the video area height shrinks first, then the title bar
        // width shrinks after a 500 ms delay, again 1000 ms in total.
        val viewWidthAnim = ValueAnimator.ofFloat(measuredWidth.toFloat(), 0f).apply {
            addUpdateListener {
                val params = findViewById<LinearLayout>(R.id.ll_video_title).layoutParams
                params.width = it.animatedValue.toString().toFloat().toInt()
                findViewById<LinearLayout>(R.id.ll_video_title).layoutParams = params
            }
            startDelay = 500
            duration = 500
        }
        val viewHeightAnim = ValueAnimator.ofFloat(
            (measuredHeight.toFloat()
                    - findViewById<LinearLayout>(R.id.ll_video_title).measuredHeight),
            0f
        ).apply {
            addUpdateListener {
                val params = findViewById<LinearLayout>(R.id.ll_video).layoutParams
                params.height = it.animatedValue.toString().toFloat().toInt()
                findViewById<LinearLayout>(R.id.ll_video).layoutParams = params
            }
            duration = 500
        }
        mDismissAnimatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The view is set GONE only here, so it stays VISIBLE while it shrinks.
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        mDismissAnimatorSet?.playTogether(viewWidthAnim, viewHeightAnim)
        mDismissAnimatorSet?.start()
    }
}
