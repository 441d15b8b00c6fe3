/*
 * Shows a strip with two seats, one host seat and one employer seat, each drawn by a
 * LiveMicrophoneView, plus buttons to start or cancel a private chat. The layout is inflated and
 * the click handlers are attached once in init. Callers then push seat data through setHostInfo
 * and setEmployerInfo, which keep the latest SeatInfo so that a later click on a seat can hand it
 * to the listener. Private-chat visuals and button visibility are switched only by calls from
 * outside, and rest clears both.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.SeatInfo

/**
 * The two-argument constructor lets this view be inflated from XML; it holds no child references
 * and looks each child up by id on every call.
 */
class LiveTopMicView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var mContentView: View? = null
    /**
     * Holds the last seat passed to setHostInfo, even when that seat is empty; while it is still
     * null, clicks on the host seat do nothing.
     */
    private var mHostInfo: SeatInfo? = null
    private var mEmployerInfo: SeatInfo? = null

    /**
     * There is a single listener, and addOperateListener replaces any earlier one.
     */
    private var mListener: OperateListener? = null

    init {
        mContentView = context.layout(R.layout.live_top_mic).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        initListener()
    }

    private fun initListener() {
        mContentView?.let {
            it.findViewById<LiveMicrophoneView>(R.id.mic_anchor)
                .setOnClickListener { v ->
                    if (v.isFastClick()) return@setOnClickListener
                    // The seat is read at click time, so the listener gets whatever setHostInfo
                    // stored last, including an empty seat with userId "0".
                    mHostInfo?.let { hostInfo -> mListener?.onItemClickListener(hostInfo) }
                }
            it.findViewById<LiveMicrophoneView>(R.id.mic_employer)
                .setOnClickListener { v ->
                    if (v.isFastClick()) return@setOnClickListener
                    mEmployerInfo?.let { employerInfo -> mListener?.onItemClickListener(employerInfo) }
                }
            it.findViewById<ShapeTextView>(R.id.tv_chat)
                .setOnClickListener { v ->
                    if (v.isFastClick()) return@setOnClickListener
                    mListener?.onPrivateChat()
                }
            it.findViewById<ShapeTextView>(R.id.tv_cancel)
                .setOnClickListener { v ->
                    if (v.isFastClick()) return@setOnClickListener
                    mListener?.onCancelPrivateChat()
                }
        }
    }

    fun setHostInfo(hostInfo: SeatInfo) {
        mContentView?.let {
            mHostInfo = hostInfo
            // A user id of "0" means the seat is empty
            if (hostInfo.userId == "0") {
                it.findViewById<LiveMicrophoneView>(R.id.mic_anchor)
                    .restSeat()
                it.findViewById<LiveMicrophoneView>(R.id.mic_anchor).setUserName("主持麦位")

            } else {
                it.findViewById<LiveMicrophoneView>(R.id.mic_anchor).setUserHead(hostInfo.avatar ?: "")
                it.findViewById<LiveMicrophoneView>(R.id.mic_anchor).setUserName(hostInfo.nickName ?: "")
                it.findViewById<LiveMicrophoneView>(R.id.mic_anchor).setSpeakStatus(hostInfo
                        .speakStatus == 1)
                it.findViewById<LiveMicrophoneView>(R.id.mic_anchor).setMicSpeakRang(0, 0, 0)
            }
            // The host sign uses the same empty-seat test as the branch above, so it is shown only
            // for an occupied seat.
            it.findViewById<LiveMicrophoneView>(R.id.mic_anchor).setHostSign(hostInfo.userId != "0")
        }
    }

    fun setEmployerInfo(employerInfo: SeatInfo) {
        mContentView?.let {
            mEmployerInfo = employerInfo
            // The employer seat counts as occupied only when it has a user and seatStatus is
            // exactly 20; for example, userId "7" with seatStatus 10 is still reset and labelled
            // as an empty seat.
            if (employerInfo.userId == "0" || employerInfo.seatStatus != 20) {
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer)
                    .restSeat()
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setUserName("雇主麦位")
            } else {
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setUserHead(employerInfo.avatar ?: "")
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setUserName(employerInfo.nickName ?: "")
                // Only the employer seat passes status and online state, with the first argument
                // fixed to false.
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setSeatStatus(false, employerInfo.seatStatus,
                        employerInfo.onLineStatus)
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setSpeakStatus(employerInfo.speakStatus == 1)
                it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setMicSpeakRang(0, 0, 0)
            }
            // This uses the same two-part test as the branch above, so the sign matches what the
            // seat shows.
            it.findViewById<LiveMicrophoneView>(R.id.mic_employer).setEmployerSign(employerInfo.userId != "0" && employerInfo.seatStatus == 20)
        }
    }

    fun setPrivateChatIng() {
        mContentView?.let {
            // cancelPrivateChat undoes this background change and the badge visibility one for
            // one.
            it.findViewById<ImageView>(R.id.lay_bg).setBackgroundResource(R.drawable.ic_private_chat_bg)
            it.findViewById<ImageView>(R.id.iv_private_chat).visibility = VISIBLE
            it.findViewById<TextView>(R.id.tv_private_chat).visibility = VISIBLE

            // Glide plays the drawable as an animated GIF inside the badge image.
            Glide.with(it.context)
                    .asGif()
                    .load(R.drawable.ic_private_chat_ing)
                    .into(it.findViewById(R.id.iv_private_chat))
        }
    }

    fun cancelPrivateChat() {
        mContentView?.let {
            // Resource id 0 removes the background that setPrivateChatIng set.
            it.findViewById<ImageView>(R.id.lay_bg).setBackgroundResource(0)
            it.findViewById<ImageView>(R.id.iv_private_chat).visibility = GONE
            it.findViewById<TextView>(R.id.tv_private_chat).visibility = GONE
            it.findViewById<ImageView>(R.id.iv_private_chat).loadImage("")
        }
    }

    fun showPrivateChat() {
        // This searches the view's own hierarchy, which contains the inflated content view, so it
        // does not go through mContentView.
        findViewById<ShapeTextView>(R.id.tv_chat)
            .visibility = VISIBLE
        findViewById<ShapeTextView>(R.id.tv_cancel).visibility = GONE
    }

    fun showCancelPrivateChat() {
        findViewById<ShapeTextView>(R.id.tv_cancel).visibility = VISIBLE
        findViewById<ShapeTextView>(R.id.tv_chat)
            .visibility = GONE
    }

    fun rest() {
        // Returns the strip to its idle state, with no private-chat visuals and neither chat
        // button visible.
        cancelPrivateChat()
        findViewById<ShapeTextView>(R.id.tv_chat)
            .visibility = GONE
        findViewById<ShapeTextView>(R.id.tv_cancel).visibility = GONE
    }

    fun addOperateListener(listener: OperateListener) {
        mListener = listener
    }

    interface OperateListener {
        fun onItemClickListener(seatInfo: SeatInfo)
        /**
         * The empty default bodies mean implementers only have to handle seat clicks.
         */
        fun onPrivateChat() {}
        fun onCancelPrivateChat() {}
    }

    /**
     * Only makes the host seat visible; nothing in this class hides it.
     */
    fun showMicAnchor() {
        findViewById<LiveMicrophoneView>(R.id.mic_anchor).visibility = VISIBLE
    }

}
