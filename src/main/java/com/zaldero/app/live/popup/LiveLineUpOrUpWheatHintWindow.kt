/*
 * Shows a centered hint with the user's avatar and a one-line message that closes itself after 3
 * seconds. A `type` of 0 gives the queue message, and any other `type` gives an on-mic message
 * picked by `index`. Outside taps are ignored, and it fades and scales in and out over 300 ms.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.live.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 *@desc     排队或上麦提示框
 */
class LiveLineUpOrUpWheatHintWindow constructor(
    context: Context, private val imgUrl: String, private val index: Int,
    private val type: Int,
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_live_worker_hint)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Outside taps do not close the hint; the delayed dismiss below closes it.
        setOutSideDismiss(false)
        contentView.findViewById<ShapeImageView>(R.id.iv_head).loadImage(
            imgUrl, placeHolder = R.drawable.ic_default_avatar, error = R.drawable.ic_default_avatar
        )
        // The message is built as plain text, then the highlighted part is wrapped in a green font
        // tag before HTML parsing; for example, `index` 2 highlights "第2位".
        val text: CharSequence = if (type == 0) {
            Html.fromHtml("排队成功，您排在第${index}位".replace("第${index}位", "<font color='#13C287'>第${index}位</font>"))
        } else {
            // `index` 0 highlights "您已上麦" after the publish message, -1 shows plain unstyled text,
            // and any other value, such as 3, highlights "第3位".
            when (index) {
                0 -> {
                    Html.fromHtml("发布成功，您已上麦".replace("您已上麦", "<font color='#13C287'>您已上麦</font>"))
                }
                -1 -> {
                    "您已上麦"
                }
                else -> {
                    Html.fromHtml("您已上麦，在第${index}位".replace("第${index}位", "<font color='#13C287'>第${index}位</font>"))
                }
            }
        }
        contentView.findViewById<TextView>(R.id.tv_title).text = text
        // After 3000 ms the hint closes on its own.
        contentView.postDelayed({
            dismiss()
        }, 3000)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300))
            .withScale(ScaleConfig.CENTER.duration(300)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300))
            .withScale(ScaleConfig().scale(1f, 0f).duration(300)).toShow()
    }

}
