/*
 * Shows a centered hint about sending an order, over a translucent dim background, and reports the
 * user's choice through listener. The sure button passes true and the ignore button passes false.
 * The check icon flips a local flag, writes it to MMKV under a key tied to the current user id,
 * and redraws the icon to match. Show and dismiss use 300 ms fade and scale animations.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class LiveHintSendOrderWindow(context: Context, val listener: (agree:Boolean)->Unit)
    : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_live_enployer_hint_send_order)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setBackgroundColor(Color.parseColor("#33000000"))
        // Both buttons only report the choice. Closing the window is left to the listener.
        contentView.findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {listener(true)}
        contentView.findViewById<ShapeTextView>(R.id.tv_ignore).setOnClickListener {listener(false)}
        contentView.findViewById<ImageView>(R.id.iv_check).setOnClickListener {
            isCheck = !isCheck
            // The key holds the logged-in user's id. With no user, Kotlin interpolates the text
            // null, so every such case shares one key.
            isCheck.setToMMKV("send_order_hint_${AppManager.mUser?.userInfo?.id}")
            // The icon is redrawn from the flag after each tap, so the checked image always
            // matches the value just saved.
            contentView.findViewById<ImageView>(R.id.iv_check).setImageResource(if (isCheck) R.drawable.ic_live_check else R.drawable.ic_live_uncheck)
        }
    }

    /**
     * Starts as false each time the window is created and is not read back from MMKV here, so the
     * icon always opens unchecked.
     */
    private var isCheck = false

    /**
     * Fades in while scaling from the center, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withScale(ScaleConfig.CENTER.duration(300))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withScale(ScaleConfig().scale(1f,0f).duration(300))
            .toShow()
    }
}
