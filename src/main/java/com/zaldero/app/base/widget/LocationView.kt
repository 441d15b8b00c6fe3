/*
 * Animates a map location marker between a raised pose and a resting pose. The marker layout is
 * inflated into this view once, and each animation method looks up the same three children by ID
 * every time it runs: the circle, the line under it and the bottom piece. startMoveAnimation lifts
 * the circle and the line and shrinks the line and the bottom, and startEndAnimation plays the
 * same five changes in reverse. Each call builds a new 300 ms set whose animators start from fixed
 * values, not from where the views currently sit.
 */
package com.zaldero.app.base.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R

/**
 * 功能描述: 自定义
 */
class LocationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        // Attaching the layout to this view makes its children reachable through this view's
        // findViewById.
        context.layout(R.layout.include_map_location, this, true)
    }

    fun startMoveAnimation() {
        val animatorSet = AnimatorSet()
        // The set's duration and interpolator are applied to every child animator, so all five
        // changes finish together.
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        // A negative translationY moves a view up. The circle and the line both travel by the same
        // -12 value passed through toDp, so they stay joined.
        val moveToTop =
            ObjectAnimator.ofFloat(findViewById<ShapeLinearLayout>(R.id.ll_location_circle),
                                   "translationY",
                                   0f,
                                   (-12).toDp().toFloat())

        val moveLineToTop =
            ObjectAnimator.ofFloat(findViewById<ShapeImageView>(R.id.iv_location_line),
                                   "translationY",
                                   0f,
                                   (-12).toDp().toFloat())

        // Scaling the line to 60% height around its default centre pivot shortens it while it
        // rises.
        val moveLineToBottom =
            ObjectAnimator.ofFloat(findViewById<ShapeImageView>(R.id.iv_location_line),
                                   "scaleY",
                                   1f,
                                   0.6f)

        // The bottom shrinks evenly to 80% on both axes, so it keeps its shape.
        val moveBottom1 = ObjectAnimator.ofFloat(
            findViewById<RelativeLayout>(R.id.ll_location_bottom), "scaleX", 1f, 0.8f
        )

        val moveBottom2 = ObjectAnimator.ofFloat(
            findViewById<RelativeLayout>(R.id.ll_location_bottom), "scaleY", 1f, 0.8f
        )
        animatorSet.playTogether(moveToTop,
                                 moveLineToTop,
                                 moveLineToBottom,
                                 moveBottom1,
                                 moveBottom2)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    fun startEndAnimation() {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        // Every start and end value mirrors startMoveAnimation, returning translation to 0 and
        // scale to 1. Calling this while the move set is running first snaps the views to the
        // raised values.
        val moveToTop =
            ObjectAnimator.ofFloat(findViewById<ShapeLinearLayout>(R.id.ll_location_circle),
                                   "translationY",
                                   (-12).toDp().toFloat(),
                                   0f)

        val moveLineToTop =
            ObjectAnimator.ofFloat(findViewById<ShapeImageView>(R.id.iv_location_line),
                                   "translationY",
                                   (-12).toDp().toFloat(),
                                   0f)

        val moveLineToBottom =
            ObjectAnimator.ofFloat(findViewById<ShapeImageView>(R.id.iv_location_line),
                                   "scaleY",
                                   0.6f,
                                   1f)

        val moveBottom1 = ObjectAnimator.ofFloat(
            findViewById<RelativeLayout>(R.id.ll_location_bottom), "scaleX", 0.8f, 1f
        )

        val moveBottom2 = ObjectAnimator.ofFloat(
            findViewById<RelativeLayout>(R.id.ll_location_bottom), "scaleY", 0.8f, 1f
        )
        animatorSet.playTogether(moveToTop,
                                 moveLineToTop,
                                 moveLineToBottom,
                                 moveBottom1,
                                 moveBottom2)
        animatorSet.start()
    }
}
