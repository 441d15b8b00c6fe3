/*
 * Renders one microphone seat in a live room: an inflated layout with avatar, name, seat index,
 * role badge, speaking ring, offer and raise-hand groups, and status overlays. Callers push state
 * through the public setters, and each setter only changes the visibility, text or style of child
 * views found by id. Two RxJava interval timers deliver their ticks on the main thread. One
 * advances the speaking ring across a start/end time range; the other briefly alternates the name
 * label when the own user's worker seat status moves from 10 to 20. setUserName and setSeatStatus
 * share isSelf, mName and mSeatStatus, so call order matters, and restSeat clears that state and
 * disposes both timers.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.CircleProgressLiveView
import com.zaldero.app.live.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class LiveMicrophoneView : ConstraintLayout {

    /**
     * Seat status from the previous setSeatStatus call with isWorker true. startNameTwinkle
     * compares it with the new status to detect the change from 10 to 20, and restSeat sets it
     * back to null.
     */
    private var mSeatStatus: Int? = null
    /**
     * Set by setUserName and read by startNameTwinkle; the name animation runs only when this is
     * true.
     */
    private var isSelf = false
    private var mContentView: View? = null
    /**
     * Range timestamps in ms, copied in by setMicSpeakRang. After that, mCurrentTime advances by
     * 200 on each timer tick instead of being read from a clock, so progress assumes the ticks
     * arrive on schedule.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L
    private var mCurrentTime = 0L
    /**
     * Name shown again on the even ticks of the name animation; cleared by restSeat.
     */
    private var mName: String? = null
    /**
     * Handle of the speaking-progress timer. It is replaced in the timer's onSubscribe callback,
     * which first disposes the previous timer.
     */
    private var mDisposable: Disposable? = null
    /**
     * Handle of the name animation timer, managed the same way as mDisposable.
     */
    private var mTwinkleDisposable: Disposable? = null

    /**
     * All three constructors do the same work: inflate the seat layout, add it at full width with
     * wrapped height, and start the animated mic GIF in iv_mic.
     */
    constructor(context: Context) : super(context) {
        mContentView = context.layout(R.layout.live_microphone)
        addView(mContentView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        Glide.with(context).asGif().load(R.drawable.ic_live_mic_status).into(findViewById<ImageView>(R.id.iv_mic))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContentView = context.layout(R.layout.live_microphone)
        addView(mContentView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        Glide.with(context).asGif().load(R.drawable.ic_live_mic_status).into(findViewById<ImageView>(R.id.iv_mic))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContentView = context.layout(R.layout.live_microphone)
        addView(mContentView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        Glide.with(context).asGif().load(R.drawable.ic_live_mic_status).into(findViewById<ImageView>(R.id.iv_mic))
    }

    /**
     * Stores isSelf and the name for the name animation. For another user the label shows the name
     * in 12sp white on a transparent background. For the own user it shows a fixed label in 9sp
     * dark text on yellow with 2dp corners. The animation alternates between these same two
     * styles.
     */
    fun setUserName(userName: String, isSelf: Boolean = false) {
        this.isSelf = isSelf
        this.mName = userName
        mContentView?.apply {
            if (!isSelf) {
                findViewById<ShapeTextView>(R.id.tv_name).setText(userName)
                findViewById<ShapeTextView>(R.id.tv_name).setTextSize(12F)
                findViewById<ShapeTextView>(R.id.tv_name).setTextColor(context.color(R.color.white))
                findViewById<ShapeTextView>(R.id.tv_name).setBackgroundColor(context.color(R.color.transparent))
                findViewById<ShapeTextView>(R.id.tv_name).setRadius(0)
            } else {
                findViewById<ShapeTextView>(R.id.tv_name).setText("我的位置")
                findViewById<ShapeTextView>(R.id.tv_name).setTextSize(9F)
                findViewById<ShapeTextView>(R.id.tv_name).setTextColor(context.color(R.color.color_1f))
                findViewById<ShapeTextView>(R.id.tv_name).setBackgroundColor(context.color(R.color.color_ffcf00))
                findViewById<ShapeTextView>(R.id.tv_name).setRadius(2.toDp())
            }
        }

    }

    /**
     * Shows the host badge and hides the employer badge. When the user is on the seat, the
     * speaking ring is shown in blue and reset to 0; otherwise the ring is hidden.
     */
    fun setHostSign(isOnWheat: Boolean) {
        if (isOnWheat) {
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.VISIBLE
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeColor(context.color(R.color.blue))
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeProgress(0)
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).invalidate()
        } else {
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.GONE
        }
        findViewById<ShapeTextView>(R.id.tv_host_sign).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_employer_sign).visibility = View.GONE
    }

    /**
     * Counterpart of setHostSign: shows the employer badge instead of the host badge and draws the
     * ring in yellow.
     */
    fun setEmployerSign(isOnWheat: Boolean) {
        if (isOnWheat) {
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.VISIBLE
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeColor(context.color(R.color.color_ffcf00))
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeProgress(0)
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).invalidate()
        } else {
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.GONE
        }
        findViewById<ShapeTextView>(R.id.tv_host_sign).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_employer_sign).visibility = View.VISIBLE
    }

    /**
     * 设置麦位 index
     */
    fun setMicIndex(micIndex: Int) {
        // Inside apply, the lookups run on the inflated content view rather than on this layout.
        mContentView?.apply {
            findViewById<ShapeTextView>(R.id.tv_position).visibility = VISIBLE
            findViewById<ShapeTextView>(R.id.tv_position).text = micIndex.toString()
        }

    }

    /**
     * 麦位上用户头像
     *
     * @param headUrl  头像地址
     * @param isWorker 是否为打工仔
     */
    fun setUserHead(headUrl: String, isWorker: Boolean = false) {
        // The same empty-seat drawable, chosen by isWorker, serves as the placeholder while
        // loading and as the fallback on error. The image is cropped to a circle.
        mContentView?.apply {
            findViewById<ShapeImageView>(R.id.iv_head).loadImage(
                url = headUrl, placeHolder = if (isWorker) R.drawable.ic_live_empty_worker else R.drawable.ic_live_empty_employer
                , error = if (isWorker) R.drawable.ic_live_empty_worker else R.drawable.ic_live_empty_employer, isCircle = true
            )
        }
    }

    /**
     * 设置话筒状态
     */
    fun setSpeakStatus(status: Boolean) {
        // true shows the mic GIF, the speaking mask and the ring, and hides the muted icon; false
        // does the reverse. The muted icon is set INVISIBLE rather than GONE, so it keeps its
        // layout space.
        if (status) {
            if (findViewById<ImageView>(R.id.iv_mic).visibility == GONE) {
                findViewById<ImageView>(R.id.iv_mic).visibility = View.VISIBLE
            }
            findViewById<ShapeImageView>(R.id.iv_speak_mask).visibility = View.VISIBLE
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_forbidden_words).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_mic).visibility = View.GONE
            findViewById<ShapeImageView>(R.id.iv_speak_mask).visibility = View.GONE
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_forbidden_words).visibility = View.VISIBLE
        }
    }

    /**
     * 设置麦位说话时长
     *
     * @param startTime   开始时间 (时间戳: ms)
     * @param endTime     结束时间 (时间戳: ms)
     * @param currentTime 当前时间 (时间戳: ms)
     */
    fun setMicSpeakRang(startTime: Long, endTime: Long, currentTime: Long) {
        // An endTime of 0 means there is no range: the ring is set to 0 and no fields are stored.
        if (endTime == 0L) {
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeProgress(0)
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).invalidate()
            return
        }
        // Reversed or already expired ranges are ignored, which leaves the ring and any running
        // timer as they were.
        if (startTime > endTime) {
            return
        }

        if (currentTime > endTime) {
            return
        }
        // Reloads the mic GIF so its animation restarts for the new range.
        Glide.with(context).asGif().load(R.drawable.ic_live_mic_status).into(findViewById<ImageView>(R.id.iv_mic))

        mStartTime = startTime
        mEndTime = endTime
        mCurrentTime = currentTime
        // Only startTime or currentTime can still be 0 here. If either is 0, the ring is drawn
        // full at once and no timer starts.
        if (startTime == 0L || endTime == 0L || currentTime == 0L) {
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeProgress(100)
            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).invalidate()
        } else {
            startTimer()
        }
    }

    /**
     * Ticks every 200 ms starting at once, generated on the io scheduler and handled on the main
     * thread. Each tick adds 200 ms before computing progress, so the first update already counts
     * 200 ms as elapsed. At 100 the mic GIF and speaking mask are hidden and the timer disposes
     * itself, leaving the ring visible at full.
     */
    private fun startTimer() {
        Observable.interval(0, 200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mCurrentTime += 200L
            val progress = getProgress()

            findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeProgress(progress)
            if (progress == 100) {
                findViewById<ImageView>(R.id.iv_mic).visibility = View.GONE
                findViewById<ShapeImageView>(R.id.iv_speak_mask).visibility = View.GONE
                mDisposable?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }
            }

        }, {}, {}, {
            // onSubscribe callback: disposes the previous progress timer before storing this one,
            // so a new setMicSpeakRang call replaces the running timer instead of adding a second
            // one.
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            mDisposable = it
        })
    }

    /**
     * Returns the elapsed share of the range as a percentage clamped to 1..100. Example: start
     * 1000, end 11000, current 6200 gives 5200 / 10000 * 100 = 52. A current time of 500 gives -5,
     * which is raised to 1.
     */
    private fun getProgress(): Int {
        val current = mCurrentTime - mStartTime
        val total = mEndTime - mStartTime
        return ((current.toFloat() / total * 100).toInt().coerceAtLeast(1)).coerceAtMost(100)
    }

    /**
     * 设置举手状态
     *
     * @param raiseStatus 1. 举手, 0. 取消举手
     */
    fun setRaiseStatus(raiseStatus: Int?) {
        // Only 1 and 0 change the group; null or any other value leaves its visibility unchanged.
        when (raiseStatus) {
            1 -> {
                findViewById<Group>(R.id.group_raise_hand).visibility = View.VISIBLE
            }
            0 -> {
                findViewById<Group>(R.id.group_raise_hand).visibility = View.GONE
            }
        }
    }

    /**
     * 设置出价状态
     *
     * @param offerPrice 出价金额
     */
    fun setOfferStatus(offerPrice: BigDecimal?) {
        // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not equal
        // 0 under equals. Null or any zero amount hides the offer group.
        if (offerPrice == null || offerPrice.compareTo(BigDecimal(0)) == 0) {
            findViewById<Group>(R.id.group_offer).visibility = View.GONE
        } else {
            findViewById<Group>(R.id.group_offer).visibility = View.VISIBLE
            // The amount is formatted by toMoney and followed by a fixed suffix.
            findViewById<ShapeTextView>(R.id.tv_offer).text = "${offerPrice.toMoney()}元"
        }
    }

    /**
     * 设置座位状态
     *
     * @param isWorker      是否为打工仔
     * @param seatStatus    打工仔座位状态
     * @param onLineStatus  员工在线状态
     * @param offerStatus  出价状态 30. 选中
     */
    fun setSeatStatus(isWorker: Boolean, seatStatus: Int?, onLineStatus: String?, offerStatus: Int? = null) {
        // Branch order matters: for a worker, seat status 10 takes precedence over offer status
        // 30. Both highlighted cases show the state tag and the mask. Offer status 30 also hides
        // the offer group and shows the lock. Every other case hides the tag, mask and lock.
        if (isWorker && seatStatus == 10) {
            findViewById<ShapeTextView>(R.id.tv_user_state).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.tv_user_state).setBackgroundColor(context.color(R.color.color_ffcf00))
            findViewById<ShapeTextView>(R.id.tv_user_state).setTextColor(context.color(R.color.color_1f))
            findViewById<ShapeTextView>(R.id.tv_user_state).text = "正在路上"
            findViewById<ShapeImageView>(R.id.iv_mask).visibility = View.VISIBLE
        } else if (isWorker && offerStatus == 30) {
            findViewById<Group>(R.id.group_offer).visibility = (View.GONE)
            findViewById<ShapeTextView>(R.id.tv_user_state).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.tv_user_state).setBackgroundColor(Color.parseColor("#F2C3E2FF"))
            findViewById<ShapeTextView>(R.id.tv_user_state).setTextColor(context.color(R.color.blue))
            findViewById<ShapeTextView>(R.id.tv_user_state).text = ("已被选中")
            findViewById<ImageView>(R.id.iv_lock).visibility = (View.VISIBLE)
            findViewById<ShapeImageView>(R.id.iv_mask).visibility = View.VISIBLE
        } else {
            findViewById<ShapeTextView>(R.id.tv_user_state).visibility = View.GONE
            findViewById<ShapeImageView>(R.id.iv_mask).visibility = (View.GONE)
            findViewById<ImageView>(R.id.iv_lock).visibility = (View.GONE)
        }
        // Called on every update, so that for worker seats mSeatStatus tracks the latest status
        // even when no animation starts.
        startNameTwinkle(isWorker, seatStatus)
        // This online check runs after the branches above and can override the mask. When online,
        // the mask is hidden for seat status 20 unless the offer status is 30. When offline, the
        // mask is shown only while the speaking mask is gone. Any value other than the exact
        // string Online, including null, counts as offline.
        if (onLineStatus == "Online") {
            if (seatStatus == 20 && (offerStatus == null || offerStatus != 30)) {
                findViewById<ShapeImageView>(R.id.iv_mask).visibility = (View.GONE)
            }

            findViewById<ShapeTextView>(R.id.tv_offline_tag).visibility = (View.GONE)
        } else {
            if (findViewById<ShapeImageView>(R.id.iv_speak_mask).visibility == GONE) {
                findViewById<ShapeImageView>(R.id.iv_mask).visibility = (View.VISIBLE)
            }
            findViewById<ShapeTextView>(R.id.tv_offline_tag).visibility = (View.VISIBLE)

        }
    }

    /**
     * Runs the name animation only for the own user's worker seat whose previous status was 10 and
     * new status is 20. Every other worker call just records the status, and non-worker calls
     * leave mSeatStatus untouched.
     */
    private fun startNameTwinkle(isWorker: Boolean, status: Int?) {

        if (isWorker) {
            if (mSeatStatus == null || status == null || mSeatStatus != 10 || status != 20 || !isSelf) {
                mSeatStatus = status
                return
            }
            mSeatStatus = status
            // Ticks every 618 ms starting at once. Ticks 0 and 2 show the name, ticks 1 and 3 show
            // the own-seat label, and tick 4 disposes the timer. The label therefore ends in the
            // own-seat style after about 1.9 s.
            Observable.interval(0, 618, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it > 3) {
                    mTwinkleDisposable?.apply {
                        if (!isDisposed) {
                            dispose()
                        }
                    }

                    return@subscribe
                }
                if (it % 2 == 0L) {
                    findViewById<ShapeTextView>(R.id.tv_name).setText(mName)
                    findViewById<ShapeTextView>(R.id.tv_name).setTextSize(12F)
                    findViewById<ShapeTextView>(R.id.tv_name).setTextColor(context.color(R.color.white))
                    findViewById<ShapeTextView>(R.id.tv_name).setBackgroundColor(context.color(R.color.transparent))
                    findViewById<ShapeTextView>(R.id.tv_name).setRadius(0)
                } else {
                    findViewById<ShapeTextView>(R.id.tv_name).setText("我的位置")
                    findViewById<ShapeTextView>(R.id.tv_name).setTextSize(9F)
                    findViewById<ShapeTextView>(R.id.tv_name).setTextColor(context.color(R.color.color_1f))
                    findViewById<ShapeTextView>(R.id.tv_name).setBackgroundColor(context.color(R.color.color_ffcf00))
                    findViewById<ShapeTextView>(R.id.tv_name).setRadius(2.toDp())
                }

            }, {}, {}, {
                // Same replace-and-dispose pattern as the progress timer.
                mTwinkleDisposable?.apply {
                    if (!isDisposed) {
                        dispose()
                    }
                }
                mTwinkleDisposable = it
            })
        }
    }

    /**
     * 重置麦位
     */
    fun restSeat(isWorker: Boolean = false) {

        // Resets the seat to its empty look. It shows the placeholder avatar chosen by isWorker
        // and the generic name, and hides all badges, tags, groups and masks. The muted icon
        // becomes INVISIBLE and the ring is shown at 0.
        if (isWorker) {
            findViewById<ShapeImageView>(R.id.iv_head).loadImage(
                url = R.drawable.ic_live_empty_worker, isCircle = true
            )
        } else {
            findViewById<ShapeImageView>(R.id.iv_head).loadImage(
                url = R.drawable.ic_live_empty_employer, isCircle = true
            )
        }
        findViewById<ShapeTextView>(R.id.tv_name).setText("麦位")
        findViewById<ShapeTextView>(R.id.tv_name).setTextSize(12F)
        findViewById<ShapeTextView>(R.id.tv_name).setTextColor(context.color(R.color.white))
        findViewById<ShapeTextView>(R.id.tv_name).setBackgroundColor(context.color(R.color.transparent))
        findViewById<ShapeTextView>(R.id.tv_name).setRadius(0)
        findViewById<ImageView>(R.id.iv_mic).visibility = View.GONE
        findViewById<ShapeTextView>(R.id.tv_user_state).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_lock).visibility = View.GONE
        findViewById<ShapeTextView>(R.id.tv_offline_tag).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_forbidden_words).visibility = View.INVISIBLE
        findViewById<ShapeTextView>(R.id.tv_host_sign).visibility = View.GONE
        findViewById<Group>(R.id.group_offer).visibility = View.GONE
        findViewById<Group>(R.id.group_raise_hand).visibility = View.GONE

        findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).visibility = View.VISIBLE
        findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).changeProgress(0)
        findViewById<CircleProgressLiveView>(R.id.tv_speak_progress).invalidate()
        findViewById<ShapeImageView>(R.id.iv_mask).visibility = View.GONE
        findViewById<ShapeImageView>(R.id.iv_speak_mask).visibility = View.GONE
        // With mSeatStatus cleared, the next setSeatStatus cannot start the name animation,
        // because the animation needs a previous status of 10.
        isSelf = false
        mSeatStatus = null
        mName = null
        // Both timers are stopped so that a pending tick cannot redraw the progress or the name on
        // the reset seat.
        mDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        mTwinkleDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }


}
