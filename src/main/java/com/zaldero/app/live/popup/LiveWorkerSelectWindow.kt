/*
 * Shows a popup that counts down from 5 in tv_time once a second, then runs the listener callback
 * and closes itself. An RxJava interval started in onViewCreated produces the ticks, and they are
 * handled on the main thread. The subscription handle is kept in mDisposable so that both the end
 * of the count and onDismiss can stop it. If the popup closes before the count ends, the ticks
 * stop and the listener is not called.
 */
package com.zaldero.app.live.popup

import android.content.Context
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

class LiveWorkerSelectWindow(
    context: Context,

    val listener: () -> Unit
) : BasePopupWindow(context) {
    /**
     * Handle of the running countdown, set when the interval subscribes and disposed when the
     * count ends or the popup closes.
     */
    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_live_worker_select)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        startTime()
    }

    private fun startTime() {
        // The first tick comes at once: i=0 shows 5 and i=4 shows 1. At i=5, 5-5=0 ends the count,
        // about five seconds after showing.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ i: Long ->
                if (5 - i <= 0) {
                    if (mDisposable != null && !mDisposable!!.isDisposed) {
                        mDisposable!!.dispose()
                    }
                    listener.invoke()
                    dismiss()
                } else {
                    contentView.findViewById<TextView>(R.id.tv_time).text = "${5 - i}"
                }
            }, { }, { }, { disposable: Disposable ->
                mDisposable?.apply {
                    if (!isDisposed)
                        dispose()
                }
                mDisposable = disposable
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
            .withScale(ScaleConfig().scale(1f, 0f).duration(300))
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

}
