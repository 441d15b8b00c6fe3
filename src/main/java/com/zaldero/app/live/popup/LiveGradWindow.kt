/*
 * A popup reporting the result of grabbing the mic. `status` picks the headline and whether the
 * content block is visible. On success, startTime runs a one-second RxJava countdown that rewrites
 * the remaining seconds text and dismisses the window when the tick count reaches
 * grabWheatSpeakTime. Both image buttons dismiss immediately. onDismiss disposes the stored
 * subscription, so the timer never outlives the window.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
 * 抢麦弹窗
 */
class LiveGradWindow(
        context: Context,
        val status: Boolean,
        private val grabWheatSpeakTime: Long
) :
    BasePopupWindow(context) {

    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_live_grab)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPriority(Priority.HIGH)
        contentView.findViewById<TextView>(R.id.tv_grab_status).text =
                if (status) "抢麦成功" else "抢麦失败"
        contentView.findViewById<LinearLayout>(R.id.lay_content)
            .visibility = if (status) View.VISIBLE else View.GONE
        // On failure no timer runs, so the window stays open until the user closes it.
        if (status) {
            startTime()
        }
        contentView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.iv_bottom).setOnClickListener {
            dismiss()
        }

    }

    private fun startTime() {
        // The first tick arrives after 500 ms carrying 0, then one tick every 1000 ms. For
        // grabWheatSpeakTime 10, tick 0 shows 10, tick 9 shows 1, and tick 10 at about 10.5 s
        // dismisses.
        Observable.interval(500, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Uses >=, so a grabWheatSpeakTime of 0 or less dismisses on the very first tick
                // without showing any text.
                if (it >= grabWheatSpeakTime) {
                    if (mDisposable != null && mDisposable?.isDisposed == false) {
                        mDisposable?.dispose()
                    }
                    dismiss()
                } else {
                    contentView.findViewById<TextView>(R.id.tv_grab_time)
                        .text = "${grabWheatSpeakTime - it}″后将结束发言"
                }
            }, {

            }, {

            }, {
                // Keeps the latest subscription and disposes any previous one, so onDismiss can
                // stop this timer.
                if (mDisposable != null && mDisposable?.isDisposed == false) {
                    mDisposable?.dispose()
                }
                mDisposable = it
            })
    }


    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown on every dismissal, whether from a close button or the timer itself.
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
