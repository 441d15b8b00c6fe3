/*
 * Each call returns a new Slide from the right edge that lasts 300 ms.
 */
package com.zaldero.app.base.ui.popup

import android.view.Gravity
import androidx.transition.Slide

/**
 * 滑动动画配置
 */
object SlideTransitionFactory : () -> Slide {

    override fun invoke(): Slide {
        return Slide(Gravity.RIGHT).apply {
            setDuration(300L)
        }
    }

}
