/*
 * Provides a bottom input popup for sending a chat message, which opens the keyboard on show and
 * moves with it. The keyboard listener ties the popup's life to the keyboard: once the keyboard
 * has been seen open, closing it dismisses the popup. A TextWatcher recolours the send button
 * depending on whether the trimmed input is empty. The send click passes non-blank trimmed text to
 * listener and then dismisses.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 底部发送消息
 */
class LiveBottomChatWindow(context:Context,val listener:((String)->Unit)) : BasePopupWindow(context),View.OnClickListener {
    /**
     * Set once the keyboard has been visible; before that, a not-visible report is ignored, so the
     * popup does not close before the keyboard ever opens.
     */
    var keyboard=false
    init {
        setContentView(R.layout.popup_live_bottom_chat)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Keyboard adaption is tied to the chat field so the popup follows the keyboard, and with
        // auto show the keyboard opens as soon as the popup appears.
        setKeyboardAdaptive(true)
        // keyboard adaption flags
        setKeyboardAdaptionMode(contentView.findViewById<ShapeEditText>(R.id.et_chat),655360)
        setAutoShowKeyboard(true)
        setOnKeyboardChangeListener { keyboardHeight, isVisible ->
            if(isVisible) keyboard=true
            if(!isVisible && keyboard)  dismiss()
        }
        contentView.findViewById<ShapeEditText>(R.id.et_chat).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Input made only of whitespace counts as empty, so the button keeps its grey
                // colours until real text is typed.
                if (s.toString().trim().isEmpty()) {
                    contentView.findViewById<ShapeTextView>(R.id.tv_send).setNormalColor(contentView.context.color(R.color.color_f0))
                    contentView.findViewById<ShapeTextView>(R.id.tv_send).setTextColor(contentView.context.color(R.color.color_9e))
                } else {
                    contentView.findViewById<ShapeTextView>(R.id.tv_send).setNormalColor(contentView.context.color(R.color.color_ffcf00))
                    contentView.findViewById<ShapeTextView>(R.id.tv_send).setTextColor(contentView.context.color(R.color.color_1f))
                }
                // Called after the colour setters on every text change so that the updated colours
                // are applied to the button's shape.
                contentView.findViewById<ShapeTextView>(R.id.tv_send).setShape()
            }
        })

        contentView.findViewById<ShapeTextView>(R.id.tv_send).setOnClickListener(this)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT)
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toShow()
    }

    override fun onClick(v: View?) {
        if(v?.isFastClick() == true) return
         when(v?.id){
            R.id.tv_send-> {
                val text=contentView.findViewById<ShapeEditText>(R.id.et_chat).text.toString().trim()
                // Blank input keeps the popup open and calls nothing, which matches the grey state
                // of the button.
                if(text.isEmpty()) return
                listener(text)
                // Dismissed only after listener returns, so the caller gets the text before the
                // popup closes.
                dismiss()
            }
        }
    }
}
