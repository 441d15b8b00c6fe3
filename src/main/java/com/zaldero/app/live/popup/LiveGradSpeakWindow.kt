/*
 * A popup shown while the user is speaking, with an animated mic GIF and a countdown drawn by
 * OverImageView. startTime runs a 16 ms RxJava interval whose ticks arrive on the main thread.
 * Each tick subtracts 16 from `last` and redraws progress as total milliseconds against remaining
 * milliseconds. Once `last` goes negative, the subscription is disposed and the window dismisses.
 * The Disposable captured in onSubscribe is also disposed in onDismiss, so cancelling early stops
 * the timer too.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.widget.OverImageView
import com.zaldero.app.live.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * 发言弹窗
 */
class LiveGradSpeakWindow(
        context: Context,
        val status: Boolean,
        private val grabWheatSpeakTime: Long
) :
    BasePopupWindow(context) {

    private var mDisposable: Disposable? = null
    /**
     * Remaining time in milliseconds. For example, grabWheatSpeakTime 15 starts it at 15000; tick
     * 937 leaves 8 and tick 938 leaves -8, which triggers dismiss.
     */
    var last = grabWheatSpeakTime * 1000

    init {
        setContentView(R.layout.popup_live_grab_speak)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPriority(Priority.HIGH)
        contentView.findViewById<TextView>(R.id.tv_title).text = "正在发言"
        Glide.with(contentView.context).asGif()
            .load(R.drawable.gif_live_grab_speaking)
            .into(contentView.findViewById<ImageView>(R.id.iv_mic_speak))
        contentView.findViewById<ShapeTextView>(R.id.tv_cancel_speak)
            .setOnClickListener {
                //停止发言
                dismiss()
            }
        // The countdown starts as soon as the view is created, not when the user acts.
        startTime()
    }

    private fun startTime() {

        // The first tick fires at once, then every 16 ms. Ticks are observed on the main thread,
        // so view updates inside are allowed.
        Observable
            .interval(0, 16, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                last -= 16
                // Reaching exactly zero still draws one more frame; only a negative value ends the
                // countdown.
                if(last < 0) {
                    if (mDisposable != null && !mDisposable!!.isDisposed) {
                        mDisposable!!.dispose()
                    }
                    dismiss()
                    return@subscribe
                }
                // Progress is given as total milliseconds and remaining milliseconds, both in the
                // same unit.
                contentView.findViewById<OverImageView>(R.id.over_img)
                        ?.setProgress(grabWheatSpeakTime * 1000, last)
            }, {

            }, {

            }, {
                // Any earlier subscription is disposed and the new one kept, so onDismiss and the
                // tick handler can stop this timer.
                if (mDisposable != null && !mDisposable!!.isDisposed) {
                    mDisposable!!.dispose()
                }
                mDisposable = it
            })
    }


    override fun onDismiss() {
        super.onDismiss()
        // Stops ticks after any dismissal, including the cancel button, so no further view updates
        // run on a closed window.
        mDisposable?.dispose()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.apply { duration(300) })
                .withScale(ScaleConfig.CENTER.apply { duration(300) })
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.apply { duration(300) })
                .withScale(ScaleConfig().scale(1.0f, 0.0f).apply { duration(300) })
                .toShow()
    }

}
