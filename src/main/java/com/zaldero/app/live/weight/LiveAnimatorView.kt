/*
 * Plays overlay animations on top of a live room screen: a head icon that grows and then flies
 * onto a microphone seat, a label that pops over the process bar, banners that slide open and
 * closed, a firework image and a grab-speaking panel. It fills itself from its own layout, but it
 * finds the seat and process views through its parent, so it must sit directly inside a
 * ConstraintLayout that also holds live_mic_top and live_process. While attached to a window it is
 * registered with LiveMessageManager and drops messages for other rooms. Each multi-step sequence
 * chains its next step from an end listener or a postDelayed call rather than running one
 * timeline.
 */
package com.zaldero.app.live.weight

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveRoomChooseWorkerBean
import com.zaldero.app.live.utils.LiveNotifyUtils

class LiveAnimatorView : RelativeLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Every shorter constructor ends here with zero defaults, so the layout is attached whichever
     * constructor is used.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Later calls look up img_head, iv_firework, tv_process and the grab-speaking views on
        // this view itself, so they must come from the layout attached here.
        context.layout(R.layout.include_live_animator, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while the view is in a window and removed again below,
        // so the manager does not keep a detached view. Both calls pass the same lazy mListener
        // instance.
        LiveMessageManager.setOnLiveMessageListener(mListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveMessageManager.removeOnLiveMessageListener(mListener)
    }

    /**
     * Requires the parent to be a ConstraintLayout whose live_mic_top child holds mic_employer.
     * Otherwise the cast or the chained lookup throws.
     */
    private fun getEmployerView(): LiveMicrophoneView {
        return (parent as ConstraintLayout)
            .findViewById<LiveTopMicView>(R.id.live_mic_top)
            .findViewById(R.id.mic_employer)
    }

    private fun getHostView(): LiveMicrophoneView {
        return (parent as ConstraintLayout)
            .findViewById<LiveTopMicView>(R.id.live_mic_top)
            .findViewById(R.id.mic_anchor)
    }

    private fun getProcessView(): LiveProcessView {
        return (parent as ConstraintLayout).findViewById(R.id.live_process)
    }

    /**
     * Stays null until setRoomId is called. While it is null, any notification that carries a room
     * id is dropped by the listener.
     */
    private var mRoomId: String? = null

    fun setRoomId(roomId: String) {
        mRoomId = roomId
    }

    fun showFirework() {
        findViewById<ImageView>(R.id.iv_firework).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_firework).loadImage(R.drawable.ic_live_firework)
    }

    fun hideFirework() {
        findViewById<ImageView>(R.id.iv_firework).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_firework).loadImage(null)
    }

    fun startHintAnimation(type: Int) {
        // Type 1 selects the host icon, and later the host seat. Any other value selects the
        // employer icon and seat.
        if (type == 1) findViewById<ImageView>(R.id.img_head).loadImage(R.drawable.icon_host)
        else findViewById<ImageView>(R.id.img_head).loadImage(R.drawable.icon_employer)
        val set = AnimatorSet()
        // Grows img_head from its current scale to 2 while it fades in from 0 to 1. All three
        // animators run together for 1.5 s.
        val animatorX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.img_head),
            "scaleX",
            findViewById<ImageView>(R.id.img_head).scaleX,
            2f
        )
        val animatorY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.img_head),
            "scaleY",
            findViewById<ImageView>(R.id.img_head).scaleY,
            2f
        )
        val animatorAlpha =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.img_head), "alpha", 0f, 1f)
        set.playTogether(animatorX, animatorY, animatorAlpha)
        set.duration = 1500L
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // After a 100 ms pause, the icon, now at scale 2, flies to its seat.
                findViewById<ImageView>(R.id.img_head)
                    .postDelayed({ hostMoveAnimation(type) }, 100)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    private fun hostMoveAnimation(type: Int) {
        // The target is the iv_head of the host or employer microphone view, chosen by the same
        // type rule as the icon.
        val imgHead =
            if (type == 1) getHostView().findViewById<ImageView>(R.id.iv_head)
            else getEmployerView().findViewById<ImageView>(R.id.iv_head)
        val imgLocation = intArrayOf(0, 0)
        // Fills imgLocation with the target's screen coordinates, which feed the translation
        // targets below.
        imgHead.getLocationOnScreen(imgLocation)
        val set = AnimatorSet()
        // Starts from 2 because the previous step ends at that scale, then shrinks to 0.714 during
        // the move.
        val animatorScaleX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.img_head),
            "scaleX",
            2f,
            0.714f
        )
        val animatorScaleY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.img_head),
            "scaleY",
            2f,
            0.714f
        )
        // A single-value ofFloat animates from the current translation to this value. For example,
        // a target at screen x 300 with width 100 and img_head.x of 500 gives 300 - 50 - 500 =
        // -250.
        val animatorX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.img_head),
            "translationX",
            imgLocation[0].toFloat() - imgHead.width / 2 - findViewById<ImageView>(R.id.img_head).x
        )
        val animatorY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.img_head),
            "translationY",
            imgLocation[1].toFloat() - imgHead.width / 2 - findViewById<ImageView>(R.id.img_head).y
        )
        set.playTogether(animatorScaleX, animatorScaleY, animatorX, animatorY)
        set.duration = 1500L
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restores img_head to alpha 0, no translation and scale 1, so the next
                // startHintAnimation grows from scale 1 and fades in from nothing.
                findViewById<ImageView>(R.id.img_head).alpha = 0f
                findViewById<ImageView>(R.id.img_head).translationX = 0f
                findViewById<ImageView>(R.id.img_head).translationY = 0f
                findViewById<ImageView>(R.id.img_head).scaleX = 1f
                findViewById<ImageView>(R.id.img_head).scaleY = 1f
                // The host pass chains straight into the employer pass. The employer pass ends the
                // sequence, so a single call with type 1 runs both icons in turn.
                if (type == 1) {
                    startHintAnimation(2)
                } else {
                    // Store a per-user flag once the hint sequence has finished
                    true.setToMMKV("${AppManager.mUser?.userInfo?.id ?: ""}_role_hint")
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * Shows msg centred over the live_process view, pops it up, holds it, then shrinks it away.
     */
    fun startProcessAnimation(msg: String) {
        val processView = getProcessView()
        val leftTopLocation = intArrayOf(0, 0)
        processView.getLocationOnScreen(leftTopLocation)
        findViewById<ShapeTextView>(R.id.tv_process).text = msg
        // Centres the label across the process view's width. For example, a width of 1000 and a
        // label width of 200 give x = 400.
        findViewById<ShapeTextView>(R.id.tv_process).x =
            ((processView.width - findViewById<ShapeTextView>(R.id.tv_process).width) / 2.0f)
        // Adds the process view's screen y to the vertical centring offset. For example, screen y
        // 600, height 80 and label height 40 give y = 620.
        findViewById<ShapeTextView>(R.id.tv_process).y =
            leftTopLocation[1] + ((processView.height - findViewById<ShapeTextView>(R.id.tv_process).height) / 2.0f)
        val set = AnimatorSet()
        // Scales from 1 to 3.5 while fading in, together over 150 ms.
        val animatorX = ObjectAnimator.ofFloat(
            findViewById<ShapeTextView>(R.id.tv_process),
            "scaleX",
            1.0f,
            3.5f
        )
        val animatorY = ObjectAnimator.ofFloat(
            findViewById<ShapeTextView>(R.id.tv_process),
            "scaleY",
            1.0f,
            3.5f
        )
        val animatorAlpha =
            ObjectAnimator.ofFloat(findViewById<ShapeTextView>(R.id.tv_process), "alpha", 0f, 1f)
        set.playTogether(animatorX, animatorY, animatorAlpha)
        set.duration = 150
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Keeps the enlarged label on screen for 1.5 s before it shrinks away.
                findViewById<ShapeTextView>(R.id.tv_process)?.postDelayed(
                    { cancelProcessAnimation() },
                    1500L
                )
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    private fun cancelProcessAnimation() {
        val processView = getProcessView()
        val leftTopLocation = intArrayOf(0, 0)
        processView.getLocationOnScreen(leftTopLocation)
        val set = AnimatorSet()
        // Shrinks from whatever scale the label has now down to 0, and fades from 1 to 0, over 150
        // ms.
        val animatorX = ObjectAnimator.ofFloat(
            findViewById<ShapeTextView>(R.id.tv_process), "scaleX",
            findViewById<ShapeTextView>(R.id.tv_process).scaleX, 0f
        )
        val animatorY = ObjectAnimator.ofFloat(
            findViewById<ShapeTextView>(R.id.tv_process), "scaleY",
            findViewById<ShapeTextView>(R.id.tv_process).scaleY, 0f
        )
        val animatorAlpha =
            ObjectAnimator.ofFloat(findViewById<ShapeTextView>(R.id.tv_process), "alpha", 1f, 0f)
        set.playTogether(animatorX, animatorY, animatorAlpha)
        set.duration = 150
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Scale goes back to 1 but alpha stays 0, so the label stays invisible until
                // startProcessAnimation fades it in again.
                findViewById<ShapeTextView>(R.id.tv_process).alpha = 0f
                findViewById<ShapeTextView>(R.id.tv_process).scaleX = 1f
                findViewById<ShapeTextView>(R.id.tv_process).scaleY = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * Each call adds a new banner 96 dp below the top, centred horizontally, that removes itself
     * later. Calls that overlap stack banners at the same spot.
     */
    fun addNotice(msg: String) {
        val container = context.layout(R.layout.popup_live_progress_hint)
        val tvProgress = container.findViewById<TextView>(R.id.tv_progress)
        // The width is 83% of this view's current width, so it is 0 if the view has not been laid
        // out yet. The height starts at 0 and the animator grows it.
        val params = LayoutParams(
            (width * 0.83).toInt(),
            0
        )
        params.addRule(CENTER_HORIZONTAL)
        params.topMargin = 96.toDp()
        addView(container, params)
        tvProgress.text = msg
        // Grows the banner from 0 to 52 dp over 500 ms by rewriting its layout height on every
        // frame.
        val animator = ValueAnimator.ofInt(0, 52.toDp())
        animator?.addUpdateListener { animation ->
            val p = container.layoutParams
            // The animated value is a boxed Int, converted through its string form back to an int
            // for the layout height.
            p.height = Integer.parseInt(animation.animatedValue.toString())
            container.layoutParams = p
        }
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Holds the fully opened banner for 1.5 s, then collapses it.
                container.postDelayed({ removeNotice(container) }, 1500)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator?.duration = 500
        animator?.start()
    }

    private fun removeNotice(container: View) {
        // Collapses from the last measured height, normally the 52 dp reached above, down to 0
        // over 500 ms.
        val animator = ValueAnimator.ofInt(container.measuredHeight, 0.toDp())
        animator?.addUpdateListener { animation ->
            val p = container.layoutParams
            p.height = Integer.parseInt(animation.animatedValue.toString())
            container.layoutParams = p
        }
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The banner leaves the hierarchy only after the collapse finishes, so the removal
                // is never visible as a jump.
                removeView(container)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator?.duration = 500
        animator?.start()
    }

    /**
     * Created lazily so that onAttachedToWindow and onDetachedFromWindow pass the very same object
     * to the manager.
     */
    private val mListener by lazy {
        object : LiveMessageManager.OnLiveMessageListener {
            override fun onMessage(groupId: String, body: String) {
                super.onMessage(groupId, body)
                // The callback receives the parsed type, entity and room id, and it returns early
                // for any room id that differs from mRoomId.
                LiveNotifyUtils.handleNotify(body) { type, entity, roomId, t ->
                    if (mRoomId != roomId) return@handleNotify
                    if (type == 1006) {
                        (entity as LiveRoomChooseWorkerBean)
                    }
                    if (type == 1044) {
                        (entity as LiveRoomChooseWorkerBean)
                    }
                }
            }
        }
    }

    /**
     * Shows the grab-speaking panel with its title and a looping GIF loaded through Glide. Hiding
     * only sets the panel to GONE and leaves the title and the iv_mic_speak image as they are.
     */
    fun setGrabStatus(isSpeaking: Boolean) {
        if (isSpeaking) {
            findViewById<ShapeConstraintLayout>(R.id.lay_other_grab_speaking).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = "观众发言中"
            Glide.with(context)
                .asGif()
                .load(R.drawable.gif_live_grab_speaking)
                .into(findViewById<ImageView>(R.id.iv_mic_speak))
        } else {
            findViewById<ShapeConstraintLayout>(R.id.lay_other_grab_speaking).visibility =
                View.GONE
        }
    }
}
