/*
 * Builds a bottom bar with three buttons (voice, mic and music) from a layout. When a button is
 * clicked, it writes that button's LiveBtnType into the view's tag and passes the view to one
 * shared listener. setData stores a VoiceBean and decides whether the mic and music buttons are
 * shown. The three status setters then write their flag into that same bean and swap the button's
 * icon and label. Every setter works inside mBean?.run, so it does nothing until setData has been
 * called.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveBtnType

class LiveVoiceBottomView constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private var mContentView: View? = null
    private var mBean: VoiceBean? = null
    /**
     * Holds one callback for all three buttons. It is null until setListener is called, and clicks
     * before then are dropped.
     */
    private var mListener: ((view: View) -> Unit)? = null

    /**
     * setData keeps a reference to the caller's instance, so the status setters change the
     * caller's bean in place. isHost and isInWheat are read only by initData, so changing them
     * later has no visible effect until setData runs again.
     */
    data class VoiceBean(
        val liveType: Int,
        val roomStatus: Int,
        var isHost: Boolean = false,
        var isInWheat: Boolean = false,
        var isMute: Boolean = false,
        var micStatus: Boolean = false,
        var bgmStatus: Boolean = false,
    )

    init {
        mContentView = context.layout(R.layout.live_voice_bottom_view)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        /**
         * The tag is written just before the listener runs, so the listener always sees this
         * button's type, replacing any earlier tag.
         */
        findViewById<LiveOperateBtnView>(R.id.iv_voice).setOnClickListener {
            it.tag = LiveBtnType.VOICE
            mListener?.invoke(it)
        }
        findViewById<LiveOperateBtnView>(R.id.iv_mic).setOnClickListener {
            it.tag = LiveBtnType.MIC
            mListener?.invoke(it)
        }
        findViewById<LiveOperateBtnView>(R.id.iv_music).setOnClickListener {
            it.tag = LiveBtnType.MUSIC
            mListener?.invoke(it)
        }
    }

    fun setData(bean: VoiceBean) {
        mBean = bean
        initData()
    }

    /**
     * Only the mic and music buttons are shown or hidden here; the voice button keeps its layout
     * visibility. The music rule is the mic rule plus a liveType check. For example, a non-host
     * employer on the mic with roomStatus 1 and liveType 10 sees the mic button but not the music
     * button.
     */
    private fun initData() {
        mBean?.run {
            //主播，或上麦的雇主且直播类型为20，并且房间状态为1时显示
            if ((isHost || (isInWheat && AppManager.mUserType == RoleEnum.EMPLOYER.role && liveType == 20)) && roomStatus == 1) {
                findViewById<LiveOperateBtnView>(R.id.iv_music).visibility = View.VISIBLE
            } else {
                findViewById<LiveOperateBtnView>(R.id.iv_music).visibility = View.GONE
            }
            //主播，或上麦的雇主，并且房间状态为1时显示
            if ((isHost || (isInWheat && AppManager.mUserType == RoleEnum.EMPLOYER.role)) && roomStatus == 1) {
                findViewById<LiveOperateBtnView>(R.id.iv_mic).visibility = View.VISIBLE
            } else {
                findViewById<LiveOperateBtnView>(R.id.iv_mic).visibility = View.GONE
            }
        }
    }

    /**
     * 设置扬声器按钮的图标和状态
     */
    fun setVoiceStatus(status: Boolean) {
        // A true status means muted and shows the voice-off icon.
        mBean?.run {
            isMute = status
            if (status) {
                findViewById<LiveOperateBtnView>(R.id.iv_voice).setData(R.drawable.ic_voice_off, "静音")
            } else {
                findViewById<LiveOperateBtnView>(R.id.iv_voice).setData(R.drawable.ic_voice_on, "扩音")
            }
        }
    }

    /**
     * 设置麦克风按钮的图标和状态
     */
    fun setMicStatus(status: Boolean) {
        mBean?.run {
            micStatus = status
            if (status) {
                findViewById<LiveOperateBtnView>(R.id.iv_mic).setData(R.drawable.ic_mic_on, "开麦")
            } else {
                findViewById<LiveOperateBtnView>(R.id.iv_mic).setData(R.drawable.ic_mic_off, "闭麦")
            }
        }
    }

    /**
     * 设置BGM按钮的图标和状态
     */
    fun setBgmStatus(status: Boolean, isShowToast: Boolean = true) {
        // Both branches use the same label and differ only in icon. Passing false for isShowToast
        // updates the button without a toast.
        mBean?.run {
            bgmStatus = status
            if (status) {
                findViewById<LiveOperateBtnView>(R.id.iv_music).setData(R.drawable.ic_background_music_on, "音乐")
                if (isShowToast) {
                    context.showCustomToast("已开启背景音乐")
                }
            } else {
                findViewById<LiveOperateBtnView>(R.id.iv_music).setData(R.drawable.ic_background_music_off, "音乐")
                if (isShowToast) {
                    context.showCustomToast("已关闭背景音乐")
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setListener(listener: (view: View) -> Unit) {
        mListener = listener
    }

}
