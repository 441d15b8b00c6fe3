/*
 * A bottom popup that lets the user pick a 5, 15 or 30 minute duration for either muting or
 * kicking out, depending on the OperateType it is built with. onViewCreated wires all four text
 * views to this window as click listener and picks the title from `type`. onClick then turns the
 * tapped duration plus `type` into one specific OperateType and hands it to `listener`. Only the
 * cancel button closes the window itself.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 禁言窗口
 */
class LiveForbiddenWordsAndKickOutWindow(
        context: Context,
        val type: OperateType,
        val listener: (OperateType) -> Unit
) :
        MyBottomPopupWindow(context), View.OnClickListener {
    init {
        setContentView(R.layout.popup_live_forbidden_words_and_kick_out)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.tv_5_minute).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_15_minute).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_30_minute).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        // Only FORBIDDEN_WORDS and KICK_OUT get a title here; any other type keeps whatever title
        // the layout defines.
        if (type == OperateType.FORBIDDEN_WORDS) {
            contentView.findViewById<TextView>(R.id.tv_title).text = "选择禁言时间"
        } else if (type == OperateType.KICK_OUT) {
            contentView.findViewById<TextView>(R.id.tv_title).text = "选择踢出时间"
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.apply { duration(300) })
                .withTranslation(TranslationConfig.FROM_BOTTOM.apply { duration(300) })
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.apply { duration(300) })
                .withTranslation(TranslationConfig.TO_BOTTOM.apply { duration(300) })
                .toShow()
    }

    override fun onClick(v: View?) {
        // When isFastClick is true for the view, the tap is dropped before any listener call or
        // dismiss.
        if (v != null && v.isFastClick()) return
        when (v?.id) {
            R.id.tv_5_minute -> {
                // Example: type FORBIDDEN_WORDS and a tap on tv_5_minute gives CLOSE_WORDS_5,
                // while KICK_OUT gives KICK_OUT_5. Any other type invokes nothing, and the same
                // holds for the 15 and 30 minute branches.
                if (type == OperateType.FORBIDDEN_WORDS) {
                    listener.invoke(OperateType.CLOSE_WORDS_5)
                } else if (type == OperateType.KICK_OUT) {
                    listener.invoke(OperateType.KICK_OUT_5)
                }
            }
            R.id.tv_15_minute -> {
                if (type == OperateType.FORBIDDEN_WORDS) {
                    listener.invoke(OperateType.CLOSE_WORDS_15)
                } else if (type == OperateType.KICK_OUT) {
                    listener.invoke(OperateType.KICK_OUT_15)
                }
            }
            R.id.tv_30_minute -> {
                if (type == OperateType.FORBIDDEN_WORDS) {
                    listener.invoke(OperateType.CLOSE_WORDS_30)
                } else if (type == OperateType.KICK_OUT) {
                    listener.invoke(OperateType.KICK_OUT_30)
                }
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

}
