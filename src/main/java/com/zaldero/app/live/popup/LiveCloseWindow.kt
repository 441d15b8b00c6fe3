/*
 * Top-sliding popup with share, replace, minimize and close actions. Each action is an icon and a
 * text label, and both report the same CloseType to listener and then dismiss. onViewCreated
 * decides once whether the replace pair appears, using isCurrentEmployer, liveType and liveStatus.
 * It then registers this class as the click handler for all eight views. onClick drops fast repeat
 * taps and maps either view of a pair to its action. Show and dismiss use a 300 ms fade with a
 * slide from and back to the top.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveCloseWindow(
    context: Context,
    private val isCurrentEmployer: Boolean,
    private val liveType: Int,
    private val liveStatus: Int,
    private val listener: (CloseType) -> Unit,
) :
    BasePopupWindow(context),
    View.OnClickListener {


    /**
     * One value per icon-and-label pair handled in onClick.
     */
    enum class CloseType {
        SHARE,
        REPLACE,
        MIN,
        CLOSE,

    }

    init {
        setContentView(R.layout.popup_live_close)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        //当前雇主在类型为10且状态为1的直播中显示替岗，否则隐藏
        if (isCurrentEmployer && liveType == 10 && liveStatus == 1) {
            contentView.findViewById<ImageView>(R.id.iv_replace).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_replace).visibility = View.VISIBLE
        } else {
            // Any mismatch lands here, e.g. isCurrentEmployer true and liveType 10 but liveStatus
            // 0. GONE also frees the pair's layout space.
            contentView.findViewById<ImageView>(R.id.iv_replace).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tv_replace).visibility = View.GONE
        }
        contentView.findViewById<ImageView>(R.id.ic_live_share).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_live_share).setOnClickListener(this)
        // Listeners are attached even when the replace pair is GONE. A gone view receives no taps,
        // so REPLACE can only come from a visible pair.
        contentView.findViewById<ImageView>(R.id.iv_replace).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_replace).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_live_share).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.ic_live_min).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_live_min).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.ic_live_close).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_live_close).setOnClickListener(this)
    }

    /**
     * Enters from the top, unlike the bottom sheets, with fade and slide each lasting 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300L))
            .withTranslation(TranslationConfig.FROM_TOP.duration(300L)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300L))
            .withTranslation(TranslationConfig.TO_TOP.duration(300L)).toShow()
    }

    override fun onClick(v: View?) {
        // A null view passes this check but matches no id, so nothing happens.
        if (v?.isFastClick() != true) {
            when (v?.id) {
                // Each branch calls listener before dismiss, so the caller receives the choice
                // while the window is still showing.
                R.id.tv_live_share, R.id.ic_live_share -> {
                    listener.invoke(CloseType.SHARE)
                    dismiss()
                }

                R.id.tv_replace, R.id.iv_replace -> {
                    listener.invoke(CloseType.REPLACE)
                    dismiss()
                }
                R.id.tv_live_min, R.id.ic_live_min -> {
                    listener.invoke(CloseType.MIN)
                    dismiss()
                }
                R.id.tv_live_close, R.id.ic_live_close -> {
                    listener.invoke(CloseType.CLOSE)
                    dismiss()
                }

            }
        }
    }
}
