/*
 * Shows a popup that switches a worker between taking orders and resting, using a slider whose
 * texts, icon, background and colour are picked from the current status, along with counts and an
 * amount from the statistics bean. A completed slide reports the opposite status through
 * statusListener and closes the popup. When isDelay is set, an RxJava interval closes the popup by
 * itself after about five seconds. Its Disposable is kept in mHintDisposable, so sliding, the
 * timer's own firing and onDismiss can each cancel it.
 */
package com.zaldero.app.worker.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.HomeOrderStatisticBean
import com.zaldero.app.worker.widget.WzSlideView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * @Description:    工人接单状态
 */
class WorkerOrderReceivingStatusWindow(
    // Own getter name avoids clashing with BasePopupWindow.getContext()
    @get:JvmName("getWindowContext") val context: Context,
    val status: Boolean,
    val bean: HomeOrderStatisticBean,
    val isDelay: Boolean,
    private val statusListener: (status: Boolean) -> Unit
) :
    BasePopupWindow(context) {

    /**
     * Holds the auto-close timer's subscription. It is null until startCloseTimer subscribes, and
     * it is disposed by slider movement, by the timer when it fires, and on dismiss.
     */
    private var mHintDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_worker_order_receiving_status)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Each slider setting mirrors the other state: when status is true, the icon, blue
        // background and centre text describe taking orders and the complete text describes
        // resting; when status is false, these swap.
        contentView.findViewById<WzSlideView>(R.id.slide_worker_home_dash)
            .setLeftFrom(status)
            .setIconResId(if (status) R.drawable.icon_slide_button else R.drawable.icon_slide_rest)
            .setCenterText(if (status) "正在接活中，右滑停止接单  »" else "«  休息中，左滑开始接单")
            .setBackgroundResId(if (status) R.drawable.bg_slide_view_blue else R.drawable.bg_slide_view_green)
            .setCompleteText(if (status) "«  休息中，左滑开始接单" else "正在接活中，右滑停止接单  »")
            .setSecondaryColor(
                if (status) contentView.context.color(R.color.green) else contentView.context.color(R.color.blue)
            )
            .addSlideSuccessListener {
                // Reports the new status, the inverse of the one the popup opened with, before
                // closing.
                statusListener.invoke(!status)
                dismiss()
            }
            .addSlideMoveListener {
                // Any movement on the slider cancels the auto-close timer, so the popup cannot
                // close mid-slide; nothing restarts the timer afterwards.
                mHintDisposable?.apply {
                    if (!this.isDisposed) {
                        this.dispose()
                    }
                }
            }
            .build()

        contentView.findViewById<TextView>(R.id.tv_receiver_order).setText("${bean.takingNum}")
        contentView.findViewById<TextView>(R.id.tv_order_money).setText(bean.totalAmount.toMoney())
        contentView.findViewById<TextView>(R.id.tv_dispatch_order).setText("${bean.dispatchNum}")
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // Without isDelay, the popup stays open until the close icon is tapped or a slide
        // completes.
        if (isDelay){
            startCloseTimer()
        }
    }

    private fun startCloseTimer() {
        // The first tick comes after one second and ticks count from 0, so the value 4 arrives
        // about five seconds after subscribing.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == 4L) {
                    mHintDisposable?.apply {
                        if (!this.isDisposed) {
                            this.dispose()
                        }
                    }
                    dismiss()
                }
            }, {
            }, {

            }, {
                mHintDisposable?.apply {
                    if (!this.isDisposed) {
                        this.dispose()
                    }
                }
                // The onSubscribe callback disposes any earlier timer before storing the new
                // Disposable, so at most one timer stays active.
                mHintDisposable = it
            })
    }

    /**
     * Plays a slide up from the bottom together with a slide in from the right, both lasting 300
     * ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .withTranslation(TranslationConfig.FROM_RIGHT.duration(300))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .withTranslation(TranslationConfig.TO_RIGHT.duration(300))
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Disposing here covers every way the popup closes, so no later tick reaches a dismissed
        // window.
        mHintDisposable?.apply {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
    }
}
