/*
 * Shows incoming chat messages one at a time as a bubble that slides in from the right edge, plays
 * the message's voice clip with an AliPlayer, then slides out to the left and makes way for the
 * next queued message. The head of mMessage is always the bubble on screen and also supplies the
 * voice URL. When the exit animation ends, the head is removed and the new head gets its own
 * bubble. mAnimator and mMediaPlayer hold the single active animation and player. Hiding or
 * detaching the view clears the queue, stops both and removes the bubble. The view also acts as
 * its own LifecycleOwner, driven by attach and detach.
 */
package com.zaldero.app.chat.weiget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole

class ChatQuickVoiceShowView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ViewModelStoreOwner, LifecycleOwner {

    /**
     * A new ViewModelStore is returned on every call, so nothing put in it is kept between calls.
     */
    override fun getViewModelStore(): ViewModelStore = ViewModelStore()

    private val mLifecycleRegistry = LifecycleRegistry(this)

    private var mAnimator: ValueAnimator? = null

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    private var mMediaPlayer: AliPlayer? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching moves the registry from CREATED, set in init, to STARTED.
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching marks the lifecycle DESTROYED and then tears down playback and animation
        // through stop().
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        stop()
    }

    private val mAudioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Index 0 is the message whose bubble is showing. Entries leave the list only when a bubble's
     * exit animation ends or on teardown.
     */
    private var mMessage: MutableList<ChatMessageBean> = mutableListOf()

    /**
     * Messages are dropped while the view is not visible. A bubble is built only when none is
     * showing, so a message that arrives mid-display waits. For example, adding A then B gives the
     * queue [A, B] with A shown, and once A exits the queue becomes [B] and B is shown.
     */
    fun add(msg: ChatMessageBean) {
        if (visibility == VISIBLE) {
            mMessage.add(msg)
            if (childCount == 0) {
                addView(msg)
            }
        }
    }

    fun stop() {
        // Clearing the queue before cancelling matters: cancel() also fires onAnimationEnd, and
        // with an empty queue the end listeners find no next message to show.
        mMessage.clear()
        mAnimator?.cancel()
        mAnimator = null
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
        if (childCount > 0) {
            getChildAt(0).clearAnimation()
        }
        removeAllViews()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any state other than VISIBLE, meaning INVISIBLE or GONE, tears everything down. super
        // runs first, so the visibility checks in the animation end listeners already see the
        // hidden state when cancel() fires them.
        if (visibility != View.VISIBLE) { // 隐藏清空所有内容
            mMessage.clear()
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
            mAnimator?.cancel()
            mAnimator = null
            if (childCount > 0) {
                getChildAt(0).clearAnimation()
            }
            removeAllViews()
        }
    }

    /**
     * Only Gravity.TOP is treated specially when a bubble is placed; any other value centres the
     * bubble vertically.
     */
    private var showGravity = Gravity.TOP

    /**
     * 切换 Gravity
     */
    fun changeGravity(gravity: Int) {
        // This affects only bubbles built after the call.
        showGravity = gravity
    }


    init {
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    private fun addView(msg: ChatMessageBean) {
        val view: View = context.layout(R.layout.include_chat_quick_voice_show)
        this.addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // EMPLOYER messages get the yellow background and the dark text; every other role gets
        // blue with white text.
        val loginUser = msg.role == MessageRole.EMPLOYER
        if (loginUser) {
            view.setBackgroundColor(view.context.color(R.color.color_ffcf00))
        } else {
            view.setBackgroundColor(view.context.color(R.color.color_1890ff))
        }
        val headView = view.findViewById<XEGHeadView>(R.id.iv_head)
        headView.setData(
            XEGHeadView.HeadBean(null, null, msg.sendUserAvatar)
        )
        view.findViewById<TextView>(R.id.tv_employer).visibility = if (msg.role == MessageRole.EMPLOYER) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_content).text = msg.text
        view.findViewById<TextView>(R.id.tv_content).setTextColor(if (loginUser) view.context.color(R.color.color_1f) else view.context.color(R.color.white))
        // Passing 0 for both specs means UNSPECIFIED, so measuredWidth and measuredHeight give the
        // bubble's natural size, which the positions and animations below rely on.
        view.measure(0, 0)
        view.x = width.toFloat()
        // With TOP, toDp(215) is used in place of the view height; otherwise the bubble is centred
        // in the height. For example, a height of 400 and a bubble of 80 gives y = 200 - 40 = 160.
        view.y = (if (showGravity == Gravity.TOP) toDp(215) else height).toFloat() / 2 - view.measuredHeight / 2

        // isPlayMusic returns true, so the slide-in, voice, slide-out path is the one taken.
        if (isPlayMusic()) {
            startInAnimator(view)
        } else {
           startAnimatorAll(view)
        }
    }

    private fun isPlayMusic(): Boolean {
        return true
    }

    /**
     * 动画横跨全部屏幕
     */
    private fun startAnimatorAll(view: View) {
        // The bubble sweeps from the right edge until it is fully off the left edge over 6
        // seconds. Its end listener advances the queue without checking visibility.
        mAnimator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            width.toFloat(),
            -view.measuredWidth.toFloat()
        )
        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                this@ChatQuickVoiceShowView.removeAllViews()
                if (mMessage.isNotEmpty()) {
                    mMessage.removeAt(0)
                }
                mMessage.getOrNull(0)?.let {
                    addView(it)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mAnimator?.duration = 6000
        mAnimator?.start()
    }

    /**
     * 进入效果
     */
    private fun startInAnimator(view: View) {
        // The bubble ends horizontally centred. For example, a width of 1080 and a bubble of 400
        // stops it at 540 - 200 = 340.
        mAnimator =
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                width.toFloat(),
                width / 2f - view.measuredWidth / 2f
            )
        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The voice starts only once the slide-in is done, and is skipped if the view was
                // hidden meanwhile.
                if (visibility == VISIBLE) { // 进入结束后播放语音
                    playMusic(view)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mAnimator?.duration = 3000
        mAnimator?.start()
    }

    /**
     * 出去动画
     */
    private fun startOutAnimator(view: View) {
        // The bubble runs from the centred position reached by startInAnimator until it is fully
        // off the left edge.
        mAnimator =
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                width / 2f - view.measuredWidth / 2f,
                -view.measuredWidth.toFloat()
            )
        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Without this check, the cancel() during teardown would remove the head again and
                // build a new bubble.
                if (visibility == VISIBLE) { // 退出结束后显示下一条
                    this@ChatQuickVoiceShowView.removeAllViews()
                    if (mMessage.isNotEmpty()) {
                        mMessage.removeAt(0)
                    }
                    mMessage.getOrNull(0)?.let {
                        addView(it)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mAnimator?.duration = 3000
        mAnimator?.start()
    }


    /**
     * Any previous player is stopped and released before a new one is created. Both an error and
     * completion start the exit animation, so the queue moves on even when a clip fails to play.
     */
    private fun playMusic(view: View) {
        if (visibility != VISIBLE) {
            return
        }
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = AliPlayerFactory.createAliPlayer(context)
        mMediaPlayer?.setOnPreparedListener {
            mMediaPlayer?.start()
        }
        mMediaPlayer?.setOnErrorListener {
            startOutAnimator(view)
        }
        mMediaPlayer?.setOnCompletionListener {
            startOutAnimator(view)
        }
        mMediaPlayer?.reset()
        val pUrlSource = UrlSource()
        // The URL comes from the queue head, which is the message of the bubble on screen.
        pUrlSource.uri = mMessage.getOrNull(0)?.voice
        mMediaPlayer?.setDataSource(pUrlSource)
        mMediaPlayer?.prepare()
    }

}
