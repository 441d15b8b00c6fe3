/*
 * Shows a live room as a small draggable overlay window owned by a service. create adds the view
 * to the WindowManager near the bottom-right corner and then binds the room data and the touch
 * handling. A drag moves the window within clamped bounds. Releasing the finger slides the window
 * to the nearer side, and a release close to the press point also opens the room. The view is its
 * own LifecycleOwner and ViewModelStoreOwner: it is CREATED when constructed, STARTED when
 * attached and DESTROYED when detached, and the store is cleared at that point.
 */
package com.zaldero.app.live.weight

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.live.LiveRoomMinBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.service.LiveMinWindowService
import com.zaldero.app.live.utils.LiveTRTCManager
import kotlin.math.abs

/**
 * Lint's ViewConstructor check is suppressed because this view is only built in code from the
 * service and has no XML-style constructors.
 */
@SuppressLint("ViewConstructor")
class LiveMinWindow(
    private val mService: LiveMinWindowService,
) : ConstraintLayout(mService), ViewModelStoreOwner, LifecycleOwner {
    /**
     * Resolved lazily from the service and used for every add, position update and remove of this
     * overlay.
     */
    private val windowManager: WindowManager by lazy {
        mService.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Window x/y captured at ACTION_DOWN; each move adds the total finger offset to this point.
     */
    private var mOldParam = Point(0, 0)
    /**
     * Raw screen position of the finger at ACTION_DOWN, used both for the drag offset and for tap
     * detection.
     */
    private var mLastPoint = Point(0, 0)
    /**
     * Snap-to-edge animation; while it runs, every touch is consumed and ignored so a drag cannot
     * fight it.
     */
    private var mAnimator: ValueAnimator? = null
    private var mBean: LiveRoomMinBean? = null

    private val mLifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    private val mViewModelStore: ViewModelStore = ViewModelStore()

    init {
        mService.layout(R.layout.include_live_room_min, this, true)

        // CREATED is reached at construction, before the view is attached to any window.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching moves the lifecycle only to STARTED; it never reaches RESUMED.
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching ends the lifecycle and clears the ViewModels held by this view.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        mViewModelStore.clear()
    }

    /**
     * Must run before any touch handling works: it adds the window, and only then does init
     * install the listeners.
     */
    fun create(bean: LiveRoomMinBean) {
        val layoutParams = WindowManager.LayoutParams()
        // The overlay type depends on the API level: TYPE_APPLICATION_OVERLAY from O onward,
        // TYPE_PHONE below that.
        layoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // NOT_FOCUSABLE leaves input focus with whatever is underneath; NOT_TOUCH_MODAL passes
        // touches outside this small window on to other windows.
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, which matches the
        // clamping done while dragging.
        layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        // The start position equals the drag maxima: x = screen width − 64.toDp(), y = screen
        // height − 64.toDp() − 60.toDp().
        layoutParams.x = mService.getScreenWidth() - 64.toDp()
        layoutParams.y = mService.getScreenHeight() - 64.toDp() - 60.toDp()

        // addView installs these params as this view's layoutParams, which the touch and animation
        // code later cast back to WindowManager.LayoutParams.
        windowManager.addView(this, layoutParams)

        init(bean)
    }

    /**
     * 初始化页面
     */
    private fun init(bean: LiveRoomMinBean) {
        mBean = bean

        findViewById<ImageView>(R.id.img_live_room_cover).loadImage(bean.liveCover, isCircle = true)

        findViewById<ImageView>(R.id.img_action).loadImage(R.drawable.ic_live_room_min)

        // The close button appears only when the bean allows closing.
        if (bean.isCanClose) {
            findViewById<ImageView>(R.id.img_min_close).visibility = VISIBLE
        } else {
            findViewById<ImageView>(R.id.img_min_close).visibility = GONE
        }

        findViewById<ImageView>(R.id.img_min_close).setOnClickListener {
            // Closing leaves the TRTC room first, then stops the owning service.
            LiveTRTCManager.exitRoom()

            mService.stopSelf()
        }

        // The listener returns true for every event, so the window consumes all of its touches.
        setOnTouchListener { _, event ->
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    if (mAnimator?.isRunning == true) return@setOnTouchListener true
                    mLastPoint.x = event.rawX.toInt()
                    mLastPoint.y = event.rawY.toInt()
                    // Records the window's position at the press; moves are computed from this
                    // point, not added step by step.
                    mOldParam.x = (layoutParams as WindowManager.LayoutParams).x
                    mOldParam.y = (layoutParams as WindowManager.LayoutParams).y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (mAnimator?.isRunning == true) return@setOnTouchListener true
                    // The offset is measured from the press point, so new position = position at
                    // press + total finger travel.
                    val dx = event.rawX.toInt() - mLastPoint.x
                    val dy = event.rawY.toInt() - mLastPoint.y

                    var tmpX = mOldParam.x.plus(dx)
                    var tmpY = mOldParam.y.plus(dy)

                    // x is clamped to [0, width − 64.toDp()]; y is clamped to [60.toDp(), height −
                    // 64.toDp() − 60.toDp()], with the same maxima as the starting position.
                    tmpX = tmpX.coerceAtLeast(0.toDp())
                    tmpX = tmpX.coerceAtMost(mService.getScreenWidth() - 64.toDp())

                    tmpY = tmpY.coerceAtLeast(60.toDp())
                    tmpY = tmpY.coerceAtMost(
                        mService.getScreenHeight() - 64.toDp() - 60.toDp()
                    )

                    (layoutParams as WindowManager.LayoutParams).x = tmpX
                    (layoutParams as WindowManager.LayoutParams).y = tmpY
                    windowManager.updateViewLayout(this, layoutParams)
                }
                MotionEvent.ACTION_UP -> {
                    if (mAnimator?.isRunning == true) return@setOnTouchListener true
                    // A snap starts on every release, including a release that counts as a tap.
                    startAnimator()
                    // A release within 20 px of the press on both axes counts as a tap; for
                    // example, a press at (500, 800) and a release at (510, 815) opens the room.
                    if (abs(event.rawX - mLastPoint.x) < 20 && abs(event.rawY - mLastPoint.y) < 20) {
                        onClick(bean)
                    }
                }
            }

            true
        }
    }

    private fun onClick(bean: LiveRoomMinBean) {
        // Returns early when isFastClick(500) is true, then routes to /live/LiveActivity, passing
        // the room id as liveRoomId.
        if (isFastClick(500)) return
        ARouter.getInstance()
            .build("/live/LiveActivity")
            .withString("liveRoomId", bean.liveId)
            .navigation()
    }

    /**
     * 开始动画 靠近最近的边
     */
    private fun startAnimator() {
        val param = layoutParams as WindowManager.LayoutParams
        val start = param.x
        // Snap targets are 16.toDp() on the left and width − 64.toDp() on the right; a drag can
        // reach x = 0, which still snaps to 16.toDp().
        val end = 16.toDp()
        val end2 = mService.getScreenWidth() - 64.toDp()

        // If the window already sits on a target, only the icon is reset and no animator is
        // created.
        if (start == end || start == end2) {
            findViewById<ImageView>(R.id.img_action).loadImage(R.drawable.ic_live_room_min)
            return
        }

        // The target is chosen by the window's left x against half the screen width; with a width
        // of 1080, x = 400 goes left and x = 600 goes right.
        mAnimator = ValueAnimator.ofInt(
            start,
            if (start < mService.getScreenWidth() / 2) end else end2
        )

        mAnimator?.addUpdateListener {
            // Each frame writes the animated Int into the shared params.
            param.x = it.animatedValue.toString().toInt()
            try {
                // An update can throw if the window is no longer attached; the failure stops the
                // service.
                windowManager.updateViewLayout(this, param)
            } catch (e: Exception) {
                e.printStackTrace()
                mService.stopSelf()
            }
        }

        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            // The icon is reset only when the slide ends, not when it is cancelled.
            override fun onAnimationEnd(animator: Animator) {
                findViewById<ImageView>(R.id.img_action).loadImage(R.drawable.ic_live_room_min)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        // The slide lasts 300 ms.
        mAnimator?.duration = 300
        mAnimator?.start()
    }

    fun destroy() {
        // The animation is cancelled before removal so no further frame updates a removed view;
        // removeView expects create to have added it.
        mAnimator?.cancel()
        windowManager.removeView(this)
    }

    override fun getViewModelStore(): ViewModelStore = mViewModelStore

    override fun getLifecycle(): Lifecycle = mLifecycleRegistry
}
