/*
 * A centered popup that invites the user to join the talk, with the main button labelled by role.
 * It also offers a "don't remind me" style toggle held in `isNoHint`. Tapping the hint layer only
 * flips that flag and swaps its check icon. Both the cancel and main buttons report an analytics
 * event, write the flag to MMKV under a per-user key and dismiss. The main button also calls
 * `listener` before dismissing.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.helper.widget.Layer
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * 一起聊弹窗
 */
class LiveGossipHintWindow(
        context: Context,
        val role: String,
        val listener: () -> Unit
) :
        BasePopupWindow(context), View.OnClickListener {

    /**
     * Starts false on every new window. Only the cancel and tv_upper_wheat branches persist it, so
     * a window closed any other way stores nothing.
     */
    private var isNoHint = false

    init {
        setContentView(R.layout.popup_live_gossip_hint)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The two checks are independent; a role matching neither keeps the layout's own label.
        if (role == RoleEnum.WORKER.role) {
            contentView.findViewById<ShapeTextView>(R.id.tv_upper_wheat).text = "一起聊"
        }
        if (role == RoleEnum.EMPLOYER.role) {
            contentView.findViewById<ShapeTextView>(R.id.tv_upper_wheat).text = "上麦招工"
        }
        contentView.findViewById<Layer>(R.id.lay_hint).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_upper_wheat).setOnClickListener(this)
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.apply { duration(300) })
                .withScale(ScaleConfig.CENTER.apply { duration(300) })
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.apply { duration(300) })
                .withScale(ScaleConfig().scale(1.0f, 0.0f).apply { duration(300) })
                .toShow()
    }

    override fun onClick(v: View?) {
        // Uses a 500 ms argument to isFastClick, unlike the default call in the other windows.
        if (v != null && v.isFastClick(500L)) return
        when (v?.id) {
            R.id.lay_hint -> {
                val contentView = this.contentView
                // The icon always mirrors the flag: true shows ic_checked, false shows
                // ic_unchecked.
                if (isNoHint) {
                    isNoHint = false
                    contentView.findViewById<ImageView>(R.id.iv_status)
                            .setImageResource(R.drawable.ic_unchecked)
                } else {
                    isNoHint = true
                    contentView.findViewById<ImageView>(R.id.iv_status)
                            .setImageResource(R.drawable.ic_checked)
                }
            }
            R.id.tv_cancel -> {
                // Both branches submit the same event pair, so the reported event does not depend
                // on role.
                if (role == RoleEnum.WORKER.role) {
                    UmengPushMobUtil.submitMob(
                            "talkingGossip",
                            "windowWait"
                    )
                } else {
                    UmengPushMobUtil.submitMob(
                            "talkingGossip",
                            "windowWait"
                    )
                }
                // The key embeds the user id through a string template, so a null mUser or
                // userInfo yields the literal key "gossip_hint_null".
                isNoHint.setToMMKV("gossip_hint_${AppManager.mUser?.userInfo?.id}")
                dismiss()
            }
            R.id.tv_upper_wheat -> {
                if (role == RoleEnum.WORKER.role) {
                    //应聘
                    UmengPushMobUtil.submitMob(
                            "talkingGossip",
                            "windowTalk"
                    )
                } else {
                    //招工
                    UmengPushMobUtil.submitMob(
                            "talkingGossip",
                            "windowTalk"
                    )
                }
                isNoHint.setToMMKV("gossip_hint_${AppManager.mUser?.userInfo?.id}")
                // The listener runs before dismiss, while the window is still showing.
                listener.invoke()
                dismiss()
            }
        }
    }
}
