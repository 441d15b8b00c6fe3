/*
 * Shows a dimmed, centred notice with a countdown of the remaining block time, updated every 500
 * ms on the main thread. startTime runs from onViewCreated, and its subscription stores the
 * Disposable so that both the expiry branch and onDismiss can stop the timer. isFinish decides
 * what a dismissal means. When the countdown expires, it is cleared before dismiss, so listener
 * runs and the Activity is kept. Any other dismissal, such as a tap on tv_know, leaves it true and
 * finishes the hosting Activity.
 */
package com.zaldero.app.live.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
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
 * 直播间被拉黑提示倒计时
 */
class LiveBlackTimeDownWindow(context:Context,lastDownTime:Long ,private val listener:(()->Unit)) : BasePopupWindow(context) {
    var isFinish:Boolean=true
    private var mDisposable: Disposable? = null
    /**
     * The constructor's seconds converted to milliseconds; for example, 90 becomes 90000.
     */
    var last=lastDownTime*1000
    init {
        setContentView(R.layout.popup_black_time_down)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPriority(Priority.LOW)
        setBackgroundColor(Color.parseColor("#33000000"))
        contentView.findViewById<TextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }
        startTime()
    }


    /**
     * interval emits at once, so the first tick already subtracts 500, and from 90000 the text
     * first reads 1分29秒. Starting from 1 second, the value goes 500, then 0 (shown as 0分0秒), then
     * -500, which ends the countdown.
     */
    private fun startTime() {
        Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                last-=500L
                if(last<0){
                    if (null != mDisposable && !mDisposable!!.isDisposed) {
                        mDisposable!!.dispose()
                    }
                    listener()
                    // Cleared so that onDismiss does not finish the Activity after the countdown
                    // has expired.
                    isFinish=false
                    dismiss()
                }else{
                    contentView.findViewById<TextView>(R.id.tv_down_time).text="${(last/1000)/60}分${(last/1000)%60}秒"
                }
            }, {
            }, {
            }, { d ->
                if (null != mDisposable && !mDisposable!!.isDisposed) {
                    mDisposable!!.dispose()
                }
                // Keeps the handle of this subscription so that the expiry branch and onDismiss
                // can stop the ticks.
                mDisposable = d
            })
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withScale(ScaleConfig.CENTER.duration(300))
            .toShow()
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withScale(ScaleConfig().scale(1f,0f).duration(300))
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        mDisposable?.dispose()
        // The cast requires the popup to have been built with an Activity context.
        if(isFinish) (context as Activity).finish()
    }
}
