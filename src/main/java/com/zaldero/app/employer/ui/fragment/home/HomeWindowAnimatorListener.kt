/*
 * Animator listener that makes a FrameLayout visible when a show animation starts and invisible
 * when a hide animation ends.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

class HomeWindowAnimatorListener(
    private val isShow: Boolean,
    private val layout: FrameLayout
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE keeps the layout's space, so surrounding views don't shift.
        if (!isShow) layout.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        if (isShow) layout.visibility = View.VISIBLE
    }

}
