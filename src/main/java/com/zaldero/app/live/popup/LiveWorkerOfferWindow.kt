/*
 * Shows a centered popup where a worker types a price and submits it to the listener as the raw
 * text. In the normal mode, a per-second ticker shows the seconds left until the seat's offer
 * deadline on the submit button and closes the popup once the deadline passes. In self-recommend
 * mode, the title changes and no ticker runs. The ticker subscription lives in mDisposable and is
 * disposed when the popup is dismissed.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.setPointNum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.SeatInfo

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
 * 说明：打开工人报价
 * isOfferSelf 是否为报价自荐
 * workerSeatInfo 工人座位信息
 * listener 提交报价之后回调
 */
class LiveWorkerOfferWindow(
    context: Context,
    private val isOfferSelf: Boolean = false,
    private val workerSeatInfo: SeatInfo? = null,
    val listener: (String) -> Unit
) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Holds the ticker subscription; it stays null in self-recommend mode because the ticker never
     * starts.
     */
    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_live_worker_offer)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        if (isOfferSelf) contentView.findViewById<TextView>(R.id.tv_title).text = "报价自荐"
        contentView.findViewById<ShapeEditText>(R.id.et_price).setPointNum(6, 2)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_offer).setOnClickListener(this)

        // Only the deadline-bound offer uses a countdown; in self-recommend mode the popup stays
        // open until it is closed or submitted.
        if (!isOfferSelf) {
            startTime()
        }
    }

    private fun startTime() {
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing seat gives 0 for both values, so time is negative on the first tick
                // and the popup closes at once.
                val endTime: Long = workerSeatInfo?.offerEndTime ?: 0
                val timeDifference: Long = workerSeatInfo?.offerTimeDifference ?: 0
                // Example: offerEndTime 100000, offerTimeDifference 2000 and a clock of 95000 give
                // 3000 ms, which is shown as 3s.
                val time = endTime - timeDifference - System.currentTimeMillis()

                // Integer division truncates toward zero, so anything under a full second,
                // including -999 ms, is shown as 0s.
                contentView.findViewById<ShapeTextView>(R.id.tv_offer).text =
                    "报价（${time / 1000 }s）"

                // Dismissing runs onDismiss, which disposes this ticker so it stops firing.
                if (time < 0) dismiss()
            }, {}, {}, { d ->
                if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable?.dispose()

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

    override fun onClick(v: View?) {
        if (v?.isFastClick() == true) return

        when (v?.id) {
            R.id.iv_close -> dismiss()
            R.id.tv_offer -> {
                val price =
                    contentView.findViewById<ShapeEditText>(R.id.et_price).text.toString()
                // Empty input, or any value equal to zero such as "0" or "0.00", shows a toast and
                // keeps the popup open instead of submitting.
                if (price.isNotEmpty() && price.toDouble() != 0.0) {
                    // The listener receives the text as typed, not the parsed number.
                    listener(price)
                    dismiss()
                } else contentView.context.showCustomToast("请输入报价金额")
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        // Stops the ticker whichever way the popup closes: close icon, successful submit or
        // expired deadline.
        if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable?.dispose()
    }
}
