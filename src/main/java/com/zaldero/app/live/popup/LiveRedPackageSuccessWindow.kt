/*
 * A popup that inflates the red-packet success layout and uses the same 300 ms fade-and-scale show
 * and dismiss animations as the info window; the no-argument listener is kept as a property.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.zaldero.app.live.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class LiveRedPackageSuccessWindow(
    context: Context,
    val listener: () -> Unit
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_red_package_success)
    }

    /**
     * Fades and scales in together over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        val alphaConfig = AlphaConfig.IN
        val scaleConfig = ScaleConfig.CENTER
        alphaConfig.duration(300)
        scaleConfig.duration(300)
        return AnimationHelper.asAnimation().withAlpha(alphaConfig).withScale(scaleConfig).toShow()
    }

    /**
     * Shrinks from full size to zero while fading out, both over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        val alphaConfig = AlphaConfig.OUT
        val scaleConfig = ScaleConfig().scale(1.0f, 0.0f)
        alphaConfig.duration(300)
        scaleConfig.duration(300)
        return AnimationHelper.asAnimation().withAlpha(alphaConfig).withScale(scaleConfig).toShow()
    }

    /**
     * Only the base setup runs; no views are bound here.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
    }
}
