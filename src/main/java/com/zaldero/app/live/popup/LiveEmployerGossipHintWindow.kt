/*
 * Centered prompt that shows the host's avatar and offers two choices. Both choices log a tracking
 * event and store the isNoHint flag under a per-user key before dismissing. Only the
 * tv_upper_wheat choice also invokes the listener. The window fades and scales in from the centre,
 * and fades out while shrinking to zero on dismiss.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class LiveEmployerGossipHintWindow(
    private val context: Context,
    val hostHeadUrl: String,
    val listener: () -> Unit
) : BasePopupWindow(context), View.OnClickListener {

    /**
     * This is never reassigned here, so the value written on either click is false.
     */
    private var isNoHint = false

    init {
        setContentView(R.layout.popup_live_employer_gossip_hint)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The avatar is cropped to a circle, and the default avatar is shown both while loading
        // and when the URL fails.
        contentView.findViewById<ShapeImageView>(R.id.iv_host_head).loadImage(
            url = hostHeadUrl, placeHolder = R.drawable.ic_default_avatar,
            error = R.drawable.ic_default_avatar, isCircle = true
        )
        contentView.findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_upper_wheat).setOnClickListener(this)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).
        withScale(ScaleConfig.CENTER).apply {
            AlphaConfig.IN.duration(300)
            ScaleConfig.CENTER.duration(300)
        }.toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        // A custom scale from 1 to 0 is used for the exit instead of the shared ScaleConfig.CENTER
        // used on show.
        val scaleConfig = ScaleConfig().scale(1f,0f)
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).
        withScale(scaleConfig).apply {
            AlphaConfig.OUT.duration(300)
            scaleConfig.duration(300)
        }.toShow()
    }

    override fun onClick(v: View?) {
        if (v?.isFastClick(500) == true) return
        when(v?.id){
            R.id.tv_cancel->{
                UmengPushMobUtil.submitMob("talkingGossip","windowWait")
                // The key is the prefix plus the current user id. With no logged-in user, Kotlin
                // string concatenation yields "gossip_hint_null".
                isNoHint.setToMMKV("gossip_hint_"+AppManager.mUser?.userInfo?.id)
                dismiss()
            }
            R.id.tv_upper_wheat->{
                UmengPushMobUtil.submitMob("talkingGossip","windowTalk")
                isNoHint.setToMMKV("gossip_hint_"+AppManager.mUser?.userInfo?.id)
                // The listener runs before dismiss, so the caller acts while the window is still
                // showing.
                listener()
                dismiss()
            }
        }
    }
}
