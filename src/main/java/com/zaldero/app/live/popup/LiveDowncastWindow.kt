/*
 * Bottom popup that collects a short message. The init block sets the content view; onViewCreated
 * then wires a live trimmed-length counter and two click targets. onClick either closes the window
 * or hands the trimmed text to the listener before dismissing. Showing and dismissing both use a
 * 300 ms fade combined with a vertical slide.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveDowncastWindow(
    context: Context,
    val listener: (msg: String) -> Unit
) : MyBottomPopupWindow(context), View.OnClickListener {
    init {
        setContentView(R.layout.popup_live_downcast)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener(contentView)
    }

    private fun initListener(contentView: View){
        contentView.findViewById<ShapeEditText>(R.id.et_msg).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts the trimmed text, so "  hi " shows 2/40, and a null Editable shows 0/40.
                // The counter view is looked up again on every edit.
                contentView.findViewById<TextView>(R.id.tv_num_hint).text="${s?.trim()?.length ?: 0}/40"
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_downcast).setOnClickListener(this)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).
        withTranslation(TranslationConfig.FROM_BOTTOM).apply {
            AlphaConfig.IN.duration(300)
            TranslationConfig.FROM_BOTTOM.duration(300)
        }.toShow()
    }

    override fun onCreateDismissAnimation(): Animation {

        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT)
            .withTranslation(TranslationConfig.TO_BOTTOM).apply {
                AlphaConfig.OUT.duration(300)
                TranslationConfig.TO_BOTTOM.duration(300)
            }.toShow()
    }

    override fun onClick(v: View?) {
        // Taps that isFastClick reports as too quick are dropped, so one intent cannot fire the
        // listener twice.
        if (v?.isFastClick() == true) return
        when(v?.id){
            R.id.iv_close->{
                dismiss()
            }
            R.id.tv_downcast->{
                // The text is re-read from the field at click time and trimmed. An empty field
                // reaches the listener as an empty string, and dismiss runs only after the
                // listener returns.
                val msg = getContentView().findViewById<ShapeEditText>(R.id.et_msg).text.toString().trim()
                listener(msg)
                dismiss()
            }
        }
    }

}
