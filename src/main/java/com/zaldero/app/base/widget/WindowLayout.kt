/*
 * Lets the user drag this LinearLayout inside its parent. After a drag, it slides with a 200 ms
 * linear animation to the parent's left or right edge, at a height clear of other children already
 * on that edge. A down event records the view's position and the parent's size and top offset.
 * Each move shifts the view by the raw pointer delta, clamped to the parent. Up or cancel picks
 * the edge from the last raw x and asks getBestY for a free y. initPoint does the same placement
 * without a gesture.
 */
package com.zaldero.app.base.widget

import android.animation.Animator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.view.children
import com.weldatro.framework.extends_.constrain
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.toDp
import kotlin.math.sqrt

class WindowLayout : LinearLayout {
    /**
     * Becomes true once the view has moved at least 2 units from where it was at ACTION_DOWN, and
     * stays true until the next ACTION_DOWN resets it; while true, both touch handlers claim the
     * gesture.
     */
    private var isDrug = false// 是否正在拖动
    /**
     * Only read and written by isWidthFill() and setWidthFill() in this class.
     */
    private var isWidthFill = false// 是否宽度填满
    /**
     * Raw screen coordinates of the last accepted pointer event; each move delta is measured from
     * them, and on release mLastRawX alone decides the edge.
     */
    private var mLastRawX = 0f
    private var mLastRawY = 0f
    /**
     * The view's x and y at ACTION_DOWN, used as the origin for the drag threshold and as the
     * fallback target when getBestY finds no free slot.
     */
    private var mOldX = 0f
    private var mOldY = 0f
    /**
     * The parent's top in window coordinates; raw y must lie between this and this plus the parent
     * height for a move to be accepted.
     */
    private var mRootTopY = 0
    /**
     * Parent size, refreshed on every down, in getBestY and in initPoint, so clamping and edge
     * choice follow the current layout.
     */
    private var mRootMeasuredWidth = 0
    private var mRootMeasuredHeight = 0
    /**
     * When false, ACTION_MOVE is ignored, so the view neither moves nor reaches the drag
     * threshold; set through setDrag.
     */
    private var isAllowDrag: Boolean = true
    /**
     * Invoked on every accepted move with true while the raw x is in the left half of the parent.
     */
    private var mMoveListener: ((Boolean) -> Unit)? = null
    /**
     * Invoked when a snap animation ends, with true for the left edge.
     */
    private var mFinishListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * A clickable view's super.onTouchEvent returns true for ACTION_DOWN, so the empty click
     * listener keeps the rest of the gesture coming to this view even when no child takes it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 设置空点击事件，使控件可点击
        setOnClickListener { }
    }

    /**
     * Calls super first, so children and this view's own handlers always see the event, and the
     * result of super is dropped. On a down that lands inside a child whose visibility is not
     * VISIBLE, false is returned, so the caller treats the down as not consumed here. Every other
     * event returns true.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        super.dispatchTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX
            val y = ev.rawY
            //遍历目标节点的所有子View节点并对坐标进行检测
            for (n in children) {
                // A ViewGroup child is not tested itself; find picks a leaf inside it, and that
                // leaf's on-screen bounds and visibility are checked.
                if (n is ViewGroup) {
                    ((n as? ViewGroup)?.let { find(it, x, y) })?.let {
                        val location = IntArray(2)
                        it.getLocationOnScreen(location)
                        if (x >= location[0]
                            && x <= (location[0] + it.measuredWidth)
                            && y >= location[1]
                            && y <= (location[1] + it.measuredHeight)
                            && it.visibility != VISIBLE
                        ) {
                            return false
                        }
                    }
                } else {
                    val location = IntArray(2)
                    n.getLocationOnScreen(location)
                    if (x >= location[0]
                        && x <= (location[0] + n.measuredWidth)
                        && y >= location[1]
                        && y <= (location[1] + n.measuredHeight)
                        && n.visibility != VISIBLE
                    ) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Walks the children from last to first and returns the first non-group child whose on-screen
     * rectangle, edges included, contains the point. On meeting a ViewGroup child it returns
     * whatever the search of that group returns, so children at lower indices are not examined. It
     * returns null for an empty group or when nothing matches.
     */
    fun find(n: ViewGroup, x: Float, y: Float): View? {
        for (i in n.childCount - 1 downTo 0) {
            val child = n.getChildAt(i)
            if (child is ViewGroup) {
                return find(child, x, y)
            } else {
                val location = IntArray(2)
                child.getLocationOnScreen(location)
                if (x >= location[0]
                    && x <= (location[0] + child.measuredWidth)
                    && y >= location[1]
                    && y <= (location[1] + child.measuredHeight)
                ) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * Runs the same drag state machine as onTouchEvent. Once this returns true, the child that
     * held the gesture gets ACTION_CANCEL and the remaining events go to onTouchEvent, so a drag
     * works even when it starts on a clickable child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            // A null event changes no state and just reports the current drag flag or the default.
            return isDrug || super.onInterceptTouchEvent(ev)
        }
        val rawX = ev.rawX
        val rawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // x and y here are the view's own position in the parent (View.getX/getY), not the
                // event coordinates.
                mOldX = x
                mOldY = y
                // Keeps scrolling ancestors from taking the moves away while the view may be
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)// 请求父控件不要拦截该View的滑动事件
                // Reorders this view to the end of the parent's children, so it draws above its
                // siblings while dragged.
                bringToFront()// 将该View带到最前端显示
                isDrug = false// 是否拖动
                mLastRawX = rawX
                mLastRawY = rawY
                // Parent bounds are captured on every down, so moves and the snap use the layout
                // current at the start of the gesture.
                if (parent is ViewGroup) {
                    val viewGroup = parent as ViewGroup
                    val location = IntArray(2)
                    viewGroup.getLocationInWindow(location)
                    mRootMeasuredHeight = viewGroup.measuredHeight//获取父窗体的高度
                    mRootMeasuredWidth = viewGroup.measuredWidth//获取父窗体的宽度
                    mRootTopY = location[1]
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves whose raw pointer falls outside the parent's span are dropped entirely.
                // They also do not update mLastRawX/Y, so the next accepted move's delta covers
                // the skipped distance.
                if (isAllowDrag && rawX >= 0f && rawX <= mRootMeasuredWidth && rawY >= mRootTopY && rawY <= mRootTopY + mRootMeasuredHeight) {
                    val dx = rawX - mLastRawX
                    val dy = rawY - mLastRawY
                    // 判断是否为拖动进行过滤
                    // 拖动距离 >= 2
                    if (!isDrug) {
                        // Measures the distance from the position at ACTION_DOWN and latches until
                        // the next ACTION_DOWN. Example: a total of 1.2 across and 1.6 down gives
                        // 2.0, which counts as a drag. The view still follows smaller moves before
                        // the threshold is met.
                        val tx = this.x + dx - mOldX
                        val ty = this.y + dy - mOldY
                        isDrug = sqrt((tx * tx + ty * ty).toDouble()) >= 2
                    }
                    // Example: parent width 1080 and view width 200 give maxX 880, so a computed x
                    // of 900 becomes 880 and -15 becomes 0.
                    var x = this.x + dx
                    var y = this.y + dy
                    val maxX = (mRootMeasuredWidth - width).toFloat()
                    // If the view is taller than the parent, maxY is negative: a negative y still
                    // becomes 0, but any positive y becomes maxY.
                    val maxY = (mRootMeasuredHeight - height).toFloat()
                    x = if (x < 0) {
                        0f
                    } else {
                        (if (x > maxX) {
                            maxX
                        } else {
                            x
                        }).toFloat()
                    }
                    y = if (y < 0) {
                        0f
                    } else {
                        (if (y > maxY) {
                            maxY
                        } else {
                            y
                        }).toFloat()
                    }
                    this.x = x
                    this.y = y
                    mLastRawX = rawX
                    mLastRawY = rawY
                    // The half width uses integer division, so a parent width of 1081 gives 540,
                    // and a raw x of exactly 540 counts as left.
                    if (rawX <= mRootMeasuredWidth / 2) { // left
                        mMoveListener?.invoke(true)
                    } else {
                        mMoveListener?.invoke(false)
                    }
                }
            }

            // The parent is released on every up or cancel, but the snap runs only after a real
            // drag, so a tap leaves the view in place.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)// 请求父控件拦截该View的滑动事件
                if (isDrug) {
                    val center = mRootMeasuredWidth / 2
                    var targetX: Float
                    var targetY: Float
                    // The edge follows the last accepted raw x, not the view's x. Example: parent
                    // width 1080 gives center 540; a raw x of 600 chooses the right edge, so
                    // targetX is 1080 minus the view width.
                    if (mLastRawX <= center) { // left
                        targetX = 0f
                        targetY = getBestY(true)
                    } else {
                        targetX = (mRootMeasuredWidth - this.measuredWidth).toFloat()
                        targetY = getBestY(false)
                    }
                    // getBestY returns -1 when that edge has no free slot, and the view then
                    // animates back to where it was at ACTION_DOWN.
                    if (targetY < 0) {
                        targetY = mOldY
                        targetX = mOldX
                    }
                    animate()
                        .setInterpolator(LinearInterpolator())
                        .setDuration(200)
                        .x(targetX)
                        .y(targetY)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // ViewPropertyAnimator also calls onAnimationEnd after a cancel, so
                            // the listener fires then too. When the target fell back to mOldX, the
                            // side reported is the side of the down position.
                            override fun onAnimationEnd(animation: Animator) {
                                mFinishListener?.invoke(targetX <= center)
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        }).start()
                }
            }

            else -> {}
        }
        // Before the threshold is reached, the default LinearLayout decision applies, which leaves
        // the events with the children.
        return isDrug || super.onInterceptTouchEvent(ev)
    }

    /**
     * Gets the events when no child consumed the down, or after onInterceptTouchEvent has claimed
     * the gesture. The body mirrors onInterceptTouchEvent, so a change to the drag rules has to be
     * made in both.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return isDrug || super.onTouchEvent(ev)
        }
        val rawX = ev.rawX
        val rawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mOldX = x
                mOldY = y
                parent.requestDisallowInterceptTouchEvent(true)// 请求父控件不要拦截该View的滑动事件
                bringToFront()// 将该View带到最前端显示
                isDrug = false// 是否拖动
                mLastRawX = rawX
                mLastRawY = rawY
                if (parent is ViewGroup) {
                    val viewGroup = parent as ViewGroup
                    val location = IntArray(2)
                    viewGroup.getLocationInWindow(location)
                    mRootMeasuredHeight = viewGroup.measuredHeight//获取父窗体的高度
                    mRootMeasuredWidth = viewGroup.measuredWidth//获取父窗体的宽度
                    mRootTopY = location[1]
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isAllowDrag && rawX >= 0f && rawX <= mRootMeasuredWidth && rawY >= mRootTopY && rawY <= mRootTopY + mRootMeasuredHeight) {
                    val dx = rawX - mLastRawX
                    val dy = rawY - mLastRawY
                    // 判断是否为拖动进行过滤
                    // 拖动距离 >= 2
                    if (!isDrug) {
                        // tx and ty are the total offset from the down position including this
                        // move. Example: 3 across and 4 down gives 5, which is a drag.
                        val tx = this.x + dx - mOldX
                        val ty = this.y + dy - mOldY
                        isDrug = sqrt((tx * tx + ty * ty).toDouble()) >= 2
                    }
                    var x = this.x + dx
                    var y = this.y + dy
                    val maxX = (mRootMeasuredWidth - width).toFloat()
                    val maxY = (mRootMeasuredHeight - height).toFloat()
                    x = if (x < 0) {
                        0f
                    } else {
                        (if (x > maxX) {
                            maxX
                        } else {
                            x
                        }).toFloat()
                    }
                    y = if (y < 0) {
                        0f
                    } else {
                        (if (y > maxY) {
                            maxY
                        } else {
                            y
                        }).toFloat()
                    }
                    this.x = x
                    this.y = y
                    mLastRawX = rawX
                    mLastRawY = rawY
                    if (rawX <= mRootMeasuredWidth / 2) { // left
                        mMoveListener?.invoke(true)
                    } else {
                        mMoveListener?.invoke(false)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)// 请求父控件拦截该View的滑动事件
                if (isDrug) {
                    val center = mRootMeasuredWidth / 2
                    var targetX: Float
                    var targetY: Float
                    // Uses the same edge rule as the intercept path: the last accepted raw x
                    // against the parent's integer half width.
                    if (mLastRawX <= center) { // left
                        targetX = 0f
                        targetY = getBestY(true)
                    } else {
                        targetX = (mRootMeasuredWidth - this.measuredWidth).toFloat()
                        targetY = getBestY(false)
                    }
                    if (targetY < 0) {
                        targetY = mOldY
                        targetX = mOldX
                    }
                    animate()
                        .setInterpolator(LinearInterpolator())
                        .setDuration(200)
                        .x(targetX)
                        .y(targetY)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                mFinishListener?.invoke(targetX <= center)
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        }).start()
                }
            }

            else -> {}
        }
        // For this clickable view, super returns true, so small moves below the threshold keep the
        // gesture here, and an up without a drag lets super perform the empty click.
        return isDrug || super.onTouchEvent(ev)
    }

    /**
     * Finds a y on the chosen edge where the view does not overlap the other children docked
     * there. It refreshes the stored parent bounds first. With no ViewGroup parent it returns the
     * current y.
     */
    private fun getBestY(isLeft: Boolean): Float {
        if (parent is ViewGroup) {
            val viewGroup = parent as ViewGroup
            val location = IntArray(2)
            viewGroup.getLocationInWindow(location)
            mRootMeasuredHeight = viewGroup.measuredHeight//获取父窗体的高度
            mRootMeasuredWidth = viewGroup.measuredWidth//获取父窗体的宽度
            mRootTopY = location[1]
            // Built from the edge the view is moving to, not from the current x.
            val edgeX = if (isLeft) 0f else (mRootMeasuredWidth - this.measuredWidth).toFloat()
            val targetView = RectF(edgeX, this.y, edgeX + this.measuredWidth, this.y + this.measuredHeight)
            // Peers are the other children with x exactly 0 for the left edge, or any x above 0
            // for the right edge. Each peer's rectangle is grown above and below by 8 passed
            // through toDp, and the first peer that collides is kept.
            val firstOrNull = viewGroup.children.filter { child ->
                if (child == this) {
                    return@filter false
                }
                if (isLeft) {
                    return@filter child.x == 0f
                } else {
                    return@filter child.x > 0f
                }
            }
                .map { child ->
                    return@map RectF(
                        child.x,
                        // 高度上增加间距
                        child.y - 8.toDp(),
                        child.x + child.measuredWidth,
                        child.y + child.measuredHeight + 8.toDp(),
                    )
                }.firstOrNull { child ->
                    // y坐标重合
                    return@firstOrNull (y >= child.top && y <= child.bottom) || (y + measuredHeight >= child.top && y + measuredHeight <= child.bottom) || targetView.intersect(child)
                }
            // With no colliding peer, the current y is already free. Example: a view from y 300 to
            // 400 and a peer from 350 to 450, padded by p: the view's bottom 400 lies inside the
            // padded peer, so it collides.
            if (firstOrNull == null) return y
            val left = if (isLeft) {
                0f
            } else {
                (mRootMeasuredWidth - this.measuredWidth).toFloat()
            }
            // 向上寻找第一个不与其他View重合的位置
            var topY = -1
            // Steps upward one unit at a time, rebuilding the candidate row and rerunning the full
            // peer test each step. topY stays -1 if row 0 still collides or the start y is
            // negative.
            for (i in y.toInt() downTo 0) {
                val view = RectF(left, i.toFloat(), left + this.measuredWidth, i + this.measuredHeight.toFloat())
                val firstTopOrNull = viewGroup.children.filter { child ->
                    if (child == this) {
                        return@filter false
                    }
                    if (isLeft) {
                        return@filter child.x == 0f
                    } else {
                        return@filter child.x > 0f
                    }
                }
                    .map { child ->
                        return@map RectF(
                            child.x,
                            child.y - 8.toDp(),
                            child.x + child.measuredWidth,
                            child.y + child.measuredHeight + 8.toDp(),
                        )
                    }.firstOrNull { child ->
                        return@firstOrNull (i.toFloat() >= child.top && i.toFloat() <= child.bottom) || (i + measuredHeight >= child.top && i + measuredHeight <= child.bottom) || view.intersect(child)
                    }
                if (firstTopOrNull == null) {
                    topY = i
                    break
                } else if (i == 0) {
                    topY = -1
                    break
                }
            }
            //向下寻找第一个不与其他View重合的位置
            var bottomY = -1
            // Steps downward until the view's bottom meets the parent's bottom. If the start y is
            // already below that limit, the range is empty and bottomY stays -1.
            for (i in y.toInt()..(mRootMeasuredHeight - this.measuredHeight)) {
                val view = RectF(left, i.toFloat(), left + this.measuredWidth, i + this.measuredHeight.toFloat())
                val firstBottomOrNull = viewGroup.children.filter { child ->
                    if (child == this) {
                        return@filter false
                    }
                    if (isLeft) {
                        return@filter child.x == 0f
                    } else {
                        return@filter child.x > 0f
                    }
                }
                    .map { child ->
                        return@map RectF(
                            child.x,
                            child.y - 8.toDp(),
                            child.x + child.measuredWidth,
                            child.y + child.measuredHeight + 8.toDp(),
                        )
                    }.firstOrNull { child ->
                        return@firstOrNull (i.toFloat() >= child.top && i.toFloat() <= child.bottom) || (i + measuredHeight >= child.top && i + measuredHeight <= child.bottom) || view.intersect(child)
                    }
                if (firstBottomOrNull == null) {
                    bottomY = i
                    break
                } else if (i == mRootMeasuredHeight - this.measuredHeight) {
                    bottomY = -1
                    break
                }
            }

            // 根据相对重合View中心的位置，优先选择向上或向下的位置
            val centerY = firstOrNull.centerY()
            if (this.y <= centerY) {
                return (if (topY != -1) {
                    topY
                } else if (bottomY != -1) {
                    bottomY
                } else {
                    -1
                }).toFloat()
            } else {
                return (if (bottomY != -1) {
                    bottomY
                } else if (topY != -1) {
                    topY
                } else {
                    -1
                }).toFloat()
            }
        }
        return this.y
    }

    /**
     * Docks the view at an edge without a gesture, for example right after it is added. It places
     * the view at once and then animates it to the edge and to the y returned by getBestY. The
     * finish listener receives isLeft.
     */
    fun initPoint(isLeft: Boolean, endY: Float = 0f) {
        if (parent is ViewGroup) {
            val viewGroup = parent as ViewGroup
            val location = IntArray(2)
            viewGroup.getLocationInWindow(location)
            mRootMeasuredHeight = viewGroup.measuredHeight//获取父窗体的高度
            mRootMeasuredWidth = viewGroup.measuredWidth//获取父窗体的宽度
            mRootTopY = location[1]
            // Before the parent has been laid out, both sizes are 0, so the screen size stands in
            // for the parent's area.
            if(mRootMeasuredWidth==0&&mRootMeasuredHeight==0){
                mRootMeasuredWidth = context.getScreenWidth()
                mRootMeasuredHeight = context.getScreenHeight()
            }
            if (this.measuredWidth==0&&this.measuredHeight==0){
                // UNSPECIFIED specs let the view report the size its content wants, so the edge
                // position and clamping below have real dimensions before layout.
                this.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED))
            }
            val x = if (isLeft) {
                0f
            } else {
                (mRootMeasuredWidth - this.measuredWidth).toFloat()
            }
            // x and y are set before the animation because getBestY reads this.y as the start of
            // its search.
            this.x = x
            // Clamped against measuredHeight, which is known even before layout.
            this.y = endY.constrain(0f, (mRootMeasuredHeight - this.measuredHeight).toFloat()) ?: 0f
            val center = mRootMeasuredWidth / 2
            // Decided from isLeft, not from the placed x, so a wide view still goes to the
            // requested edge.
            if (isLeft) { // left
                animate()
                    .setInterpolator(LinearInterpolator())
                    .setDuration(200)
                    .x(0f)
                    .y(getBestY(true))
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            mFinishListener?.invoke(true)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }).start()
            } else {
                animate()
                    .setInterpolator(LinearInterpolator())
                    .setDuration(200)
                    .x((mRootMeasuredWidth - this.measuredWidth).toFloat())
                    .y(getBestY(false))
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            mFinishListener?.invoke(false)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }).start()
            }
        }
    }

    /**
     * Returns this for chaining. With dragging off, down and up are still handled, but the drag
     * flag never becomes true, so no snap runs.
     */
    fun setDrag(isDrag: Boolean): WindowLayout {
        isAllowDrag = isDrag
        return this
    }

    fun isWidthFill(): Boolean {
        return isWidthFill
    }

    /**
     * Returns this for chaining; no other code in this class reads the flag.
     */
    fun setWidthFill(widthFill: Boolean): WindowLayout {
        isWidthFill = widthFill
        return this
    }

    /**
     * Stores a single listener and replaces any earlier one; the same holds for
     * setOnFinishListener.
     */
    fun setOnMoveListener(listener: (Boolean) -> Unit) {
        mMoveListener = listener
    }

    fun setOnFinishListener(listener: (Boolean) -> Unit) {
        mFinishListener = listener
    }
}
