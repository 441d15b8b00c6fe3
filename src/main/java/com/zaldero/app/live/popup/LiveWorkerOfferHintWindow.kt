/*
 * Shows a centered popup with an offer button and a three-second countdown. Tapping the button or
 * letting the countdown reach zero calls the listener and dismisses the popup. The countdown
 * subscription is kept in mDisposable so that dismissing the popup, by any route, stops it.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.weldatro.framework.widget.textview.ShapeTextView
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
 * 说明：有报价
 */
class LiveWorkerOfferHintWindow(context: Context, val listener: () -> Unit) :
    BasePopupWindow(context) {
    /**
     * Assigned in onSubscribe, and disposed when the countdown ends or the popup is dismissed.
     */
    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_live_worker_offer_hint)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        contentView.findViewById<ShapeTextView>(R.id.tv_offer).setOnClickListener {
            listener()
            dismiss()
        }

        startTime()
    }

    private fun startTime() {
        // Emits 0, 1, 2 and so on, starting immediately and then once per second, delivered on the
        // main thread.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong ->
                val time = 3L
                // Ticks 0, 1 and 2 show 3, 2 and 1; tick 3 gives 3 - 3 = 0, so the timer is
                // stopped before the listener fires and the popup closes.
                if (time - aLong <= 0) {
                    if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable?.dispose()
                    listener()
                    dismiss()
                } else contentView.findViewById<TextView>(R.id.tv_time).text =
                    (time - aLong).toString()
            }, {}, {}, { d ->
                if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable?.dispose()

                // Any earlier subscription is disposed before the new one is stored, so at most
                // one countdown is tracked at a time.
                mDisposable = d
            })
    }

    override fun onCreateShowAnimation(): Animation {
        val alpha = AlphaConfig.IN.duration(300)
        val scale = ScaleConfig.CENTER.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alpha)
            .withScale(scale)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        val alpha = AlphaConfig.OUT.duration(300)
        val scale = ScaleConfig().scale(1f, 0f).duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alpha)
            .withScale(scale)
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()

        // Stopping the timer here means a tap-triggered dismiss cannot be followed by a second
        // listener call from a later tick.
        if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable?.dispose()
    }
}
