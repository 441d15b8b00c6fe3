/*
 * Shows an order's text detail and an optional voice clip, and plays the clip through an AliPlayer
 * when the voice row is tapped. setData fills and sizes the views, start builds a fresh player for
 * each tap, and stop releases it and resets the ivVoice animation. stop runs on error, on
 * completion, on detach and before every start. The ivVoice background must be an
 * AnimationDrawable, since both start and stop cast it.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailWorkInfoBinding
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.LifeCycleLinearLayout

/**
 * 订单详情工作信息view
 */
class OrderDetailWorkInfoView(context: Context, attrs: AttributeSet): LifeCycleLinearLayout<IncludeOrderDetailWorkInfoBinding>(context, attrs) {
    /**
     * Null whenever nothing is playing, because stop releases the player and clears this field.
     */
    private var mMediaPlayer: AliPlayer? = null
    /**
     * Holds the last value passed to setData, so the click handler reads the current voiceUrl,
     * which may be null.
     */
    private val mData = MutableLiveData<Data>()
    override fun getLayout(): Int = R.layout.include_order_detail_work_info

    override fun init() {
        mBinding!!.llVoice.setOnClickListener {
            start(mData.value?.voiceUrl)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun setData(data: Data?) {
        mData.value = data
        // A null argument still clears mData but leaves the views showing the previous data.
        if (data == null) return
        mBinding?.run {
            tvContent.visibility = if (data.content.isNullOrEmpty()) View.GONE else View.VISIBLE
            if(tvContent.isVisible) {
                tvContent.text = data.content
            }
            llVoice.visibility = if (data.voiceUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (llVoice.isVisible) {
                val params = mBinding!!.llVoice.layoutParams as LinearLayout.LayoutParams
                // Width scales with whole seconds, clamped between 60 and 250. Integer division
                // means 4500 ms counts as 4 seconds, the same value tvVoice shows.
                params.width = Util.getVoiceWidth(data.voiceTime/1000, max = 250f, min = 60f)
                llVoice.layoutParams = params
                tvVoice.text = "${data.voiceTime/1000}″"
            }
        }
    }

    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(
            context
        )
        mMediaPlayer?.setOnPreparedListener {
            // Playback begins only once preparation finishes, while the icon animation starts as
            // soon as prepare is called.
            mMediaPlayer?.start()
        }
        mMediaPlayer?.setOnErrorListener {
            context.showCustomToast("播放失败")
            stop()
        }
        mMediaPlayer?.setOnCompletionListener {
            stop()
        }
    }

    private fun start(path: String?) {
        // Releasing any earlier player first makes a second tap restart the clip instead of
        // overlapping it.
        stop()
        initMediaPlayer()
        mMediaPlayer?.reset()
        val source = UrlSource()
        source.uri = path
        mMediaPlayer?.setDataSource(source)
        mMediaPlayer?.prepare()
        (mBinding!!.ivVoice.background as AnimationDrawable).start()
    }

    private fun stop() {
        (mBinding!!.ivVoice.background as AnimationDrawable).stop()
        (mBinding!!.ivVoice.background as AnimationDrawable).selectDrawable(0)//重置第一帧图像
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * content 详情内容
     * voiceUrl 语音url
     * voiceTime 语音时长,单位毫秒
     */
    data class Data(var content: String?, var voiceUrl: String?, var voiceTime: Long = 0)
}
