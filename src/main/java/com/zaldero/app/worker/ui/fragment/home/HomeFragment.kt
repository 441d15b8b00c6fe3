/*
 * Animates a ViewPager2 to another page over a chosen duration and easing by turning a
 * ValueAnimator's progress into a sequence of fake drags, so the move runs at that speed rather
 * than the pager's own smooth scroll.
 */
package com.zaldero.app.worker.ui.fragment.home

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setCurrentItem(item: Int, duration: Long, interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(), pagePxWidth: Int = width) {
    // The distance is one page width per page to move, so going from page 1 to page 3 on a 1080 px
    // page gives 2160, and going backwards gives a negative value.
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    var previousValue = 0
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // Only the change since the last frame is dragged, because fakeDragBy takes a relative
        // offset. For example, the animated values 0, 400 and 1000 drag by 400 and then by 600.
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        // The offset is negated because fakeDragBy moves to later pages on negative offsets, so a
        // positive pxToDrag moves forward.
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        // The fake drag must begin before the first fakeDragBy call and end once the animation
        // finishes.
        override fun onAnimationStart(animation: Animator) { beginFakeDrag() }
        override fun onAnimationEnd(animation: Animator) { endFakeDrag() }
        override fun onAnimationCancel(animation: Animator) { /* Ignored */ }
        override fun onAnimationRepeat(animation: Animator) { /* Ignored */ }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}
