// Stand-in for EasyFloat (com.lzf.easyfloat), not served. show() adds the float's view to a
// window: the activity's window when built with an activity, else an application overlay window
// (the caller checks the overlay permission first). The float sits at its location (or gravity
// and offsets), can be dragged when drag is enabled, and dismiss(tag) removes it. The callbacks
// hear create, show, dismiss, touch, drag and drag end.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

class EasyFloat {

    companion object {
        private const val DEFAULT_TAG = "default"
        private val floats = LinkedHashMap<String, FloatWindow>()

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)

        /** Removes the float with that tag (the default one when null). */
        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, force: Boolean = false) {
            // The force argument is ignored, and the float is always removed at once, with no
            // animation in any case.
            floats.remove(tag ?: DEFAULT_TAG)?.remove()
        }

        /** The float's view, as given to setLayout, or null when there is no such float. */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(tag: String? = null): View? = floats[tag ?: DEFAULT_TAG]?.content
    }

    class Builder(private val context: Context) {
        internal var layout: View? = null
        internal var invokeView: ((View) -> Unit)? = null
        /**
         * showPattern is stored but never read. The window type depends only on whether the
         * context is an Activity, while EasyFloat uses the pattern to decide where and when the
         * float shows.
         */
        internal var showPattern = ShowPattern.CURRENT_ACTIVITY
        /**
         * sidePattern is never read, so a dragged float stays where it is dropped. With a pattern
         * other than DEFAULT, EasyFloat moves it to a side after the drag.
         */
        internal var sidePattern = SidePattern.DEFAULT
        internal var tag: String = DEFAULT_TAG
        internal var dragEnable = true
        internal var hasEditText = false
        internal var location: Pair<Int, Int>? = null
        internal var gravity = Gravity.TOP or Gravity.START
        internal var offsetX = 0
        internal var offsetY = 0
        /**
         * layoutChangedGravity is stored but never read, so a float that changes size is not
         * re-anchored by this gravity.
         */
        internal var layoutChangedGravity = Gravity.TOP or Gravity.START
        internal var widthMatch = false
        internal var heightMatch = false
        internal var displayHeight: ((Context) -> Int)? = null
        internal val callbacks = FloatCallbacks()

        fun setLayout(layoutView: View, invokeView: ((View) -> Unit)? = null) = apply {
            layout = layoutView
            this.invokeView = invokeView
        }

        fun setShowPattern(showPattern: ShowPattern) = apply { this.showPattern = showPattern }

        fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }

        fun setTag(floatTag: String?) = apply { tag = floatTag ?: DEFAULT_TAG }

        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

        fun hasEditText(hasEditText: Boolean) = apply { this.hasEditText = hasEditText }

        fun setLocation(x: Int, y: Int) = apply { location = x to y }

        fun setGravity(gravity: Int, dx: Int = 0, dy: Int = 0) = apply {
            this.gravity = gravity
            offsetX = dx
            offsetY = dy
        }

        fun setLayoutChangedGravity(gravity: Int) = apply { layoutChangedGravity = gravity }

        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false) = apply {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
        }

        /**
         * The animator is dropped, so the float appears and goes without animation. EasyFloat runs
         * show and dismiss through the given animator.
         */
        fun setAnimator(floatAnimator: OnFloatAnimator?) = apply { }

        fun setDisplayHeight(displayHeight: ((Context) -> Int)?) = apply { this.displayHeight = displayHeight }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) = apply {
            callbacks.builder = FloatCallbacks.Builder().also(builder)
        }

        fun show() {
            val view = layout
            if (view == null) {
                callbacks.builder?.createdResult?.invoke(false, "no float layout", null)
                return
            }
            floats.remove(tag)?.remove()
            val window = FloatWindow(context, this, view)
            if (window.add()) {
                floats[tag] = window
                invokeView?.invoke(view)
                callbacks.builder?.createdResult?.invoke(true, null, view)
                callbacks.builder?.showFun?.invoke(view)
            } else {
                callbacks.builder?.createdResult?.invoke(false, "the float window cannot be added", null)
            }
        }
    }

    /** One shown float: a frame holding the app's view, in its own window. */
    @SuppressLint("ClickableViewAccessibility", "ViewConstructor")
    internal class FloatWindow(context: Context, private val config: Builder, val content: View) : FrameLayout(context) {
        private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        private val params = WindowManager.LayoutParams()
        private val slop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        fun add(): Boolean {
            val activity = context as? Activity
            params.type = when {
                activity != null -> WindowManager.LayoutParams.TYPE_APPLICATION
                Build.VERSION.SDK_INT >= 26 -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else -> @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            }
            if (activity != null) params.token = activity.window.decorView.windowToken
            params.format = PixelFormat.RGBA_8888
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                if (config.hasEditText) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.width = if (config.widthMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            params.height = if (config.heightMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            val location = config.location
            if (location != null) {
                params.gravity = Gravity.TOP or Gravity.START
                params.x = location.first
                params.y = location.second
            } else {
                params.gravity = config.gravity
                params.x = config.offsetX
                params.y = config.offsetY
            }
            (content.parent as? ViewGroup)?.removeView(content)
            addView(content)
            return try {
                windowManager.addView(this, params)
                true
            } catch (e: RuntimeException) {
                removeView(content)
                false
            }
        }

        fun remove() {
            try {
                windowManager.removeView(this)
            } catch (ignored: RuntimeException) {
            }
            removeView(content)
            config.callbacks.builder?.dismissFun?.invoke()
        }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            config.callbacks.builder?.touchEventFun?.invoke(content, ev)
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> if (config.dragEnable &&
                    (Math.abs(ev.rawX - downX) > slop || Math.abs(ev.rawY - downY) > slop)) {
                    dragging = true
                }
            }
            return dragging
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!config.dragEnable) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    dragging = true
                    params.x = startX + (event.rawX - downX).toInt()
                    params.y = startY + (event.rawY - downY).toInt()
                    if (params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
                        params.y = startY - (event.rawY - downY).toInt()
                    }
                    params.y = params.y.coerceAtLeast(0)
                    config.displayHeight?.invoke(context)?.let { max -> params.y = params.y.coerceAtMost(max) }
                    try {
                        windowManager.updateViewLayout(this, params)
                    } catch (ignored: RuntimeException) {
                    }
                    config.callbacks.builder?.dragFun?.invoke(content, event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) config.callbacks.builder?.dragEndFun?.invoke(content)
                    dragging = false
                }
            }
            return true
        }
    }
}

/** The float's callbacks, set through registerCallback { ... }. */
class FloatCallbacks {
    internal var builder: Builder? = null

    class Builder {
        internal var createdResult: ((Boolean, String?, View?) -> Unit)? = null
        internal var showFun: ((View) -> Unit)? = null
        /**
         * hideFun is stored but never invoked, because nothing here hides a float. EasyFloat calls
         * it when a float is hidden.
         */
        internal var hideFun: ((View) -> Unit)? = null
        internal var dismissFun: (() -> Unit)? = null
        internal var touchEventFun: ((View, MotionEvent) -> Unit)? = null
        internal var dragFun: ((View, MotionEvent) -> Unit)? = null
        internal var dragEndFun: ((View) -> Unit)? = null

        fun createResult(action: (isCreated: Boolean, msg: String?, view: View?) -> Unit) {
            createdResult = action
        }

        fun show(action: (View) -> Unit) {
            showFun = action
        }

        fun hide(action: (View) -> Unit) {
            hideFun = action
        }

        fun dismiss(action: () -> Unit) {
            dismissFun = action
        }

        fun touchEvent(action: (view: View, event: MotionEvent) -> Unit) {
            touchEventFun = action
        }

        fun drag(action: (view: View, event: MotionEvent) -> Unit) {
            dragFun = action
        }

        fun dragEnd(action: (View) -> Unit) {
            dragEndFun = action
        }
    }
}
