/*
 * A centred popup with a single action: tapping tv_see_rob closes the window and then runs the
 * listener supplied by the caller.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class LiveRedPackageFailWindow(context: Context, val listener: () -> Unit) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_red_package_fail)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // The window is dismissed first, then the listener is called.
        contentView.findViewById<TextView>(R.id.tv_see_rob).setOnClickListener {
            dismiss()
            listener()
        }
    }

    /**
     * Fades in while scaling from the centre over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withScale(ScaleConfig.CENTER.duration(300))
            .toShow()
    }

    /**
     * Fades out while shrinking from full size to zero over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withScale(ScaleConfig().scale(1f, 0f).duration(300))
            .toShow()
    }

}
