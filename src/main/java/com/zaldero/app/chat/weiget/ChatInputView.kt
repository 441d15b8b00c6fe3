/*
 * Builds the chat input bar, switching among text entry, hold-to-talk voice recording and bottom
 * panels for emoji, "more" actions and an optional caller-supplied view. The keyboard and the
 * panels share one slot, ll_bottom, whose height is the stored keyboard height, so a panel takes
 * the keyboard's place. A panel chosen while the keyboard is open is queued in mHideType and shown
 * about 100 ms after the keyboard listener reports the close. Callers must call attach with an
 * activity for keyboard tracking, then set listeners to receive sent text, recordings, permission
 * requests and scroll-to-bottom requests.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.weldatro.framework.extends_.registerKeyboardListener
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.showSoftInput
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.base.ui.popup.RecordVoicePopupWindow
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatVoiceManager
import kotlinx.android.synthetic.main.include_chat_input_view.view.*

class ChatInputView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Set by attach; the keyboard listener that drives mKeybroadOpen and mHideType is registered
    // on this activity.
    private var mActivity: AppCompatActivity? = null
    // Invoked after nearly every layout change here, so the host can keep the newest messages
    // visible.
    private var mScrollToBottomListener: (() -> Unit)? = null

    private var mAttachFaceView: ChatFaceView? = null     //表情附加View
    private var mAttachMoreView: ChatMoreView? = null     //更多附加View
    private var mAttachExtendView: View? = null           //扩展附加View



    // Written only by the keyboard listener in attachActivity, so it stays false until attach
    // receives a non-null activity.
    private var mKeybroadOpen = false             //键盘打开状态
    private var mHideType = 0                     //软键盘隐藏后切换 0: 正常隐藏 1: 表情View 2: 更多View 3: 扩展View

    private var mRecordVoicePopupWindow: RecordVoicePopupWindow? = null

    // Forwarded from the keyboard listener, and only when the open state actually changes.
    private var mKeyBroadListener: ((childHeight: Int, keyboardShow: Boolean) -> Unit)? = null
    private var mSendClickListener: ((content: String) -> Unit)? = null
    private var mExtendViewGoneListener: (() -> Unit)? = null
    private var mRequestPermissionListener: (() -> Unit)? = null
    private var mRecordFinishListener: ((filePath: String, time: Long) -> Unit)? = null

    // Inflates the layout first, because every view reference below is resolved from it.
    init {
        context?.layout(R.layout.include_chat_input_view, this, true)

        // The saved keyboard height is reused so panels match the keyboard; with nothing saved, a
        // 2000 px screen gives 2000 * 2 / 5 = 800 px.
        var bottomHeight = getFromMMKV<Int>("keyboard_height")
        if (bottomHeight.isNullOrZero()) {
            bottomHeight = context!!.screenHeight * 2 / 5
        }

        changeBottomHeight(bottomHeight!!)
        // Starts with send disabled while the input is empty.
        changeSendStatus()

        //声音按钮点击事件
        ll_voice.setOnClickListener {
            // A visible hold-to-talk button means voice mode is on, so this click returns to
            // typing and raises the keyboard.
            if (btn_voice.visibility == View.VISIBLE) {
                changeVoiceStatus(false)
                changeFaceStatus(false)
                changeMoreStatus(false)
                changeExtendStatus(false)
                ll_bottom.visibility = View.GONE
                et_input.requestFocus()
                et_input.showSoftInput()
            } else {
                // Entering voice mode closes every panel and the keyboard, since the voice button
                // replaces the text field.
                changeVoiceStatus(true)
                changeFaceStatus(false)
                changeMoreStatus(false)
                changeExtendStatus(false)
                ll_bottom.visibility = View.GONE
                et_input.clearFocus()
                et_input.hideSoftInput()
            }
            mScrollToBottomListener?.invoke()
        }

        //表情按钮点击事件
        ll_face.setOnClickListener {
            // With the keyboard open, the emoji panel is queued and opened by the keyboard-close
            // callback, so keyboard and panel never share ll_bottom.
            if (mKeybroadOpen) {
                mHideType = 1
                et_input.hideSoftInput()
            } else {
                // A second click on an open emoji panel toggles back to the keyboard.
                if (mAttachFaceView?.visibility == View.VISIBLE) {
                    changeVoiceStatus(false)
                    changeFaceStatus(false)
                    changeMoreStatus(false)
                    changeExtendStatus(false)
                    ll_bottom.visibility = View.GONE
                    et_input.requestFocus()
                    et_input.showSoftInput()
                } else {
                    changeVoiceStatus(false)
                    changeFaceStatus(true)
                    changeMoreStatus(false)
                    changeExtendStatus(false)
                }
            }
            mScrollToBottomListener?.invoke()
        }

        //更多按钮点击事件
        ll_more.setOnClickListener {

            // Same queue-then-show flow as the emoji button, using mHideType 2.
            if (mKeybroadOpen) {
                mHideType = 2
                et_input.hideSoftInput()
            } else {
                if (mAttachMoreView?.visibility == View.VISIBLE) {
                    changeVoiceStatus(false)
                    changeFaceStatus(false)
                    changeMoreStatus(false)
                    changeExtendStatus(false)
                    ll_bottom.visibility = View.GONE
                    et_input.requestFocus()
                    et_input.showSoftInput()
                } else {
                    changeVoiceStatus(false)
                    changeFaceStatus(false)
                    changeMoreStatus(true)
                    changeExtendStatus(false)
                }
            }
            mScrollToBottomListener?.invoke()
        }

        //输入框点击事件
        et_input.setOnTouchListener { v, event ->
            changeVoiceStatus(false)
            changeFaceStatus(false)
            changeMoreStatus(false)
            changeExtendStatus(false)
            ll_bottom.visibility = View.GONE
            // The scroll is delayed so the list scrolls after the panel is removed and the
            // keyboard starts to open.
            Handler().postDelayed({
                mScrollToBottomListener?.invoke()
            }, 100)
            // Returns false so the EditText still handles the touch itself, placing the cursor and
            // taking focus.
            false
        }

        //输入框内容变化监听
        et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Rechecked on every edit so the send button follows the current content.
                changeSendStatus()
            }
        })

        //语音按钮事件
        btn_voice.setOnTouchListener { v, event ->
            if (event.pointerCount == 1) {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // Recording starts only when both audio and storage permissions are
                        // granted; otherwise the host is asked to request them.
                        if (context!!.packageManager.checkPermission(
                                android.Manifest.permission.RECORD_AUDIO, context.packageName
                            ) == PackageManager.PERMISSION_GRANTED && context.packageManager.checkPermission(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, context.packageName
                            ) == PackageManager.PERMISSION_GRANTED){
                            // Stops any other voice activity before a new recording begins.
                            ChatVoiceManager.stopAll()
                            btn_voice.text = "松开 发送"
                            btn_voice.setNormalColor(context.color(R.color.color_9e))
                            btn_voice.setShape()
                            // A new popup is built for each press and given the current finish
                            // listener; later listener changes reach it through
                            // setOnRecordFinishListener.
                            mRecordVoicePopupWindow = RecordVoicePopupWindow(context).apply {
                                mRecordFinishListener?.let { setOnRecordFinishListener(it) }
                            }
                            mRecordVoicePopupWindow?.attachView(v)
                            mRecordVoicePopupWindow?.down()
                        }else{
                            mRequestPermissionListener?.invoke()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // When no popup exists, the handler returns true at once.
                        mRecordVoicePopupWindow?.move(event.rawX, event.rawY) ?: return@setOnTouchListener true
                    }
                    // Cancel is handled like release, so the label and color are reset however the
                    // gesture ends.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        btn_voice.text = "按住 说话"
                        btn_voice.setNormalColor(context!!.color(R.color.color_f0))
                        btn_voice.setShape()
                        mRecordVoicePopupWindow?.up(event.rawX, event.rawY)
                    }
                    else -> {
                    }
                }
            }
            true
        }

        //发送按钮点击事件
        btn_send.setOnClickListener {
            // The text is read before the field is cleared, then handed to the send listener.
            val content = et_input.get()
            et_input.setText(null)
            mSendClickListener?.invoke("$content")
        }

    }

    // Every argument is optional; a null faceView or extendView simply leaves that panel out.
    fun attach(activity: AppCompatActivity? = null, faceView: ChatFaceView? = null, moreView: ChatMoreView? = null, extendView: View? = null) {
        attachActivity(activity)
        attachFaceView(faceView)
        attachMoreView(moreView)
        attachExtendView(extendView)
    }

    //附加Activity
    private fun attachActivity(activity: AppCompatActivity?) {
        this.mActivity = activity
        activity?.registerKeyboardListener { childHeight, isKeyBroadOpen ->
            if (mKeybroadOpen == isKeyBroadOpen) {
                return@registerKeyboardListener
            }
            mKeybroadOpen = isKeyBroadOpen
            if (isKeyBroadOpen) {
                // The height is saved only the first time; for example, if 830 px is stored, a
                // later 900 px keyboard does not resize ll_bottom.
                var bottomHeight = getFromMMKV<Int>("keyboard_height")
                if (bottomHeight.isNullOrZero()) {
                    bottomHeight = childHeight
                    bottomHeight.setToMMKV("keyboard_height")
                    changeBottomHeight(bottomHeight)
                }
                mScrollToBottomListener?.invoke()
            } else {
                // mHideType chooses which panel replaces the keyboard; 0 shows nothing.
                when (mHideType) {
                    0 -> {
                    }
                    1 -> {
                        // The delay lets the keyboard finish closing before the panel appears in
                        // the freed space.
                        Handler().postDelayed({
                            changeVoiceStatus(false)
                            changeFaceStatus(true)
                            changeMoreStatus(false)
                            changeExtendStatus(false)
                            mScrollToBottomListener?.invoke()
                        }, 100)
                    }
                    2 -> {
                        Handler().postDelayed({
                            changeVoiceStatus(false)
                            changeFaceStatus(false)
                            changeMoreStatus(true)
                            changeExtendStatus(false)
                            mScrollToBottomListener?.invoke()
                        }, 100)
                    }
                    3 -> {
                        Handler().postDelayed({
                            changeVoiceStatus(false)
                            changeFaceStatus(false)
                            changeMoreStatus(false)
                            changeExtendStatus(true)
                            mScrollToBottomListener?.invoke()
                        }, 100)
                    }
                }
                // Cleared right away so a later, unrelated keyboard close does not reopen a panel.
                mHideType = 0
            }
            mKeyBroadListener?.invoke(childHeight, isKeyBroadOpen)
        }
    }

    //附加表情View
    private fun attachFaceView(v: ChatFaceView?) {
        this.mAttachFaceView = v
        v?.apply {
            // The panel fills ll_bottom; all panels stack there, and visibility decides which one
            // shows.
            this@ChatInputView.ll_bottom.addView(this, RelativeLayout.LayoutParams(-1, -1))
        }
        mAttachFaceView?.visibility = View.GONE
        mAttachFaceView?.setOnFaceClickListener(object : ChatFaceView.OnFaceClickListener {
            override fun onFaceClick(emoji: EmojiManager.Emoji) {
                et_input.requestFocus()
                // The emoji code is inserted at the cursor, then the whole text is passed to
                // EmojiManager.handlerEmojiText.
                val selectionStart = et_input.selectionStart
                val text = et_input.text
                text?.insert(selectionStart, "${emoji.filter}")
                EmojiManager.handlerEmojiText(et_input, "$text", true)
            }

            override fun onDeleteClick() {
                et_input.requestFocus()
                var isEmojiDelete = false
                val selectionStart = et_input.selectionStart
                val text = et_input.text
                // Deleting needs a character before the cursor; at position 0 nothing happens.
                if (selectionStart > 0 && text != null) {
                    if (text[selectionStart - 1] == ']') {
                        //向前查找匹配的'['，判断是否为完整表情
                        for (end in selectionStart - 2 downTo 0) {
                            if (text[end] == '[') {
                                val subSequence = text.subSequence(end, selectionStart).toString()
                                isEmojiDelete = EmojiManager.isFaceChar(subSequence)
                                if (isEmojiDelete) {
                                    text.delete(end, selectionStart)
                                }
                                // Stops at the first '[' found, whether or not it formed an emoji.
                                break
                            }
                        }
                    }
                    // Falls back to deleting a single character when no whole emoji was removed.
                    if (!isEmojiDelete) {
                        text.delete(selectionStart - 1, selectionStart)
                    }
                }
            }
        })
    }

    //附加更多View
    private fun attachMoreView(v: ChatMoreView?) {
        this.mAttachMoreView = v
        v?.apply {
            this@ChatInputView.ll_bottom.addView(this, RelativeLayout.LayoutParams(-1, -1))
        }
        // Without a more panel, the more button is hidden.
        if (mAttachMoreView == null) {
            ll_more.visibility = View.GONE
        }
        mAttachMoreView?.visibility = View.GONE
    }

    //附加扩展View
    private fun attachExtendView(v: View?) {
        this.mAttachExtendView = v
        v?.apply {
            this@ChatInputView.ll_bottom.addView(this, RelativeLayout.LayoutParams(-1, -1))
        }
        mAttachExtendView?.visibility = View.GONE
    }

    // Does nothing when no extend view was attached.
    fun changeExtendView(isShow: Boolean){
        if (mAttachExtendView == null) {
            return
        }
        // With the keyboard open, a show is queued for after it closes, through mHideType 3; a
        // hide queues nothing (mHideType 0).
        if (mKeybroadOpen) {
            mHideType = if (isShow) 3 else 0
            et_input.hideSoftInput()
        } else {
            if (isShow) {
                changeVoiceStatus(false)
                changeFaceStatus(false)
                changeMoreStatus(false)
                changeExtendStatus(true)
            } else {
                changeVoiceStatus(false)
                changeFaceStatus(false)
                changeMoreStatus(false)
                changeExtendStatus(false)
                ll_bottom.visibility = View.GONE
            }
        }
        // Called in both branches, so the host scrolls even when only the keyboard was closed.
        mScrollToBottomListener?.invoke()
    }

    //处理返回，返回true表示没有需要关闭的键盘或面板
    fun back(): Boolean {
        if (mKeybroadOpen) {
            changeVoiceStatus(false)
            changeFaceStatus(false)
            changeMoreStatus(false)
            changeExtendStatus(false)
            ll_bottom.visibility = View.GONE
            // Returns false because closing the keyboard used up this back press.
            et_input.hideSoftInput()
            return false
        } else {
            if (mAttachFaceView?.visibility == View.VISIBLE) {
                changeFaceStatus(false)
                ll_bottom.visibility = View.GONE
                return false
            } else if (mAttachMoreView?.visibility == View.VISIBLE) {
                changeMoreStatus(false)
                ll_bottom.visibility = View.GONE
                return false
            } else if (mAttachExtendView?.visibility == View.VISIBLE) {
                changeExtendStatus(false)
                ll_bottom.visibility = View.GONE
                return false
            }
        }
        return true
    }

    // Hides only the voice, emoji and more buttons; the text field and send area stay.
    fun hideAllFunction() {
        ll_voice.visibility = View.GONE
        ll_face.visibility = View.GONE
        ll_more.visibility = View.GONE
    }

    fun changeInputHint(hint: String) {
        et_input.hint = hint
    }

    // Clears the text whenever it is called, even when enabling.
    fun changeInputEnable(enable: Boolean) {
        et_input.setText(null)
        et_input.run {
            this.isEnabled = enable
        }
        if (!enable) {
            // Disabling drops any queued panel, so the keyboard closing below opens nothing.
            mHideType = 0
            changeVoiceStatus(false)
            changeFaceStatus(false)
            changeMoreStatus(false)
            changeExtendStatus(false)
            ll_bottom.visibility = View.GONE
            et_input.run {
                this.hideSoftInput()
            }
        }
    }

    fun hideSoftInput() {
        // Clears the queued panel so closing the keyboard opens nothing.
        mHideType = 0
        et_input.hideSoftInput()
    }

    fun setKeyBroadListener(listener: ((childHeight: Int, keyboardShow: Boolean) -> Unit)?) {
        mKeyBroadListener = listener
    }

    fun setOnSendClickListener(listener: ((content: String) -> Unit)?) {
        mSendClickListener = listener
    }

    fun setOnExtendViewGoneListener(listener: (() -> Unit)?) {
        mExtendViewGoneListener = listener
    }

    fun setOnScrollToBottomListener(listener: (() -> Unit)?) {
        mScrollToBottomListener = listener
    }

    fun setRequestPermissionListener(listener: (() -> Unit)?) {
        mRequestPermissionListener = listener
    }

    fun setOnRecordFinishListener(listener: ((filePath: String, time: Long) -> Unit)?) {
        mRecordFinishListener = listener
        // Also updates a popup that already exists, so a recording in progress reports to the new
        // listener.
        listener?.let { mRecordVoicePopupWindow?.setOnRecordFinishListener(it) }
    }

    // Voice mode swaps the text field and send area for the hold-to-talk button; ll_bottom is left
    // for the caller to handle.
    private fun changeVoiceStatus(isShow: Boolean) {
        if (isShow) {
            iv_voice.setImageResource(R.drawable.ic_chat_keyboard)
            btn_voice.visibility = View.VISIBLE
            et_input.visibility = View.GONE
            ll_send.visibility = View.GONE
        } else {
            iv_voice.setImageResource(R.drawable.ic_chat_voice)
            btn_voice.visibility = View.GONE
            et_input.visibility = View.VISIBLE
            ll_send.visibility = View.VISIBLE
        }
    }

    // Showing also makes ll_bottom visible, but hiding leaves it unchanged, so callers hide
    // ll_bottom themselves.
    private fun changeFaceStatus(isShow: Boolean) {
        if (isShow) {
            iv_face.setImageResource(R.drawable.ic_chat_keyboard)
            ll_bottom.visibility = View.VISIBLE
            mAttachFaceView?.visibility = View.VISIBLE
        } else {
            iv_face.setImageResource(R.drawable.ic_chat_face)
            mAttachFaceView?.visibility = View.GONE
        }
    }

    // Same show and hide rules as changeFaceStatus, for the more panel.
    private fun changeMoreStatus(isShow: Boolean) {
        if (isShow) {
            iv_more.setImageResource(R.drawable.ic_chat_keyboard)
            ll_bottom.visibility = View.VISIBLE
            mAttachMoreView?.visibility = View.VISIBLE
        } else {
            iv_more.setImageResource(R.drawable.ic_chat_more)
            mAttachMoreView?.visibility = View.GONE
        }
    }

    // Hiding fires mExtendViewGoneListener each time, and most mode changes here call this with
    // false, so the listener can run when the view was already gone.
    private fun changeExtendStatus(isShow: Boolean) {
        if (mAttachExtendView == null) {
            return
        }
        if (isShow) {
            ll_bottom.visibility = View.VISIBLE
            mAttachExtendView?.visibility = View.VISIBLE
        } else {
            mAttachExtendView?.visibility = View.GONE
            mExtendViewGoneListener?.invoke()
        }
    }

    // Skips the layout update when the height is unchanged, avoiding a needless relayout.
    private fun changeBottomHeight(height: Int) {
        val layoutParams = ll_bottom.layoutParams
        if (layoutParams.height == height) return
        layoutParams.height = height
        ll_bottom.layoutParams = layoutParams
    }

    // Send is enabled only when the input holds text.
    private fun changeSendStatus(){
        btn_send.isEnabled = !et_input.isNullOrEmpty()
    }

}
