/*
 * Bottom popup that shows an order card and an avatar, and counts down ten seconds. When the
 * countdown ends, or the up button is tapped, it calls the listener with code 2 and the order
 * number, then closes. onViewCreated wires the click, fills mOrder and the views from workerBean
 * or employerBean according to type, and then starts a once-per-second RxJava timer. The timer's
 * subscription is kept in mDisposable and released in onDismiss, so ticks stop once the popup
 * closes.
 */
package com.zaldero.app.base.ui.popup.live

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.live.EmployerUpperWheatBean
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveUpperWheatWindow(context: Context, val workerBean: WorkerUpperWheatBean? = null
                           , val employerBean: EmployerUpperWheatBean? = null, val type: Int
                           , val listener: ((Int, String?) -> Unit)? = null)
    : BasePopupWindow(context), View.OnClickListener {

    /**
     * Handle to the countdown subscription, set in onSubscribe and disposed on dismiss so ticks
     * stop after the popup closes.
     */
    private var mDisposable: Disposable? = null

    /**
     * Order taken in init from the bean that matches type. It is read when the listener fires, so
     * its orderNo is passed as null if the bean or its order was missing.
     */
    private var mOrder: LiveEmployerBaseOrder? = null


    init {
        setContentView(R.layout.popup_live_upper_wheat_remind)
    }

    /**
     * The order of these calls matters: init must fill mOrder before the timer can report it, and
     * all three need contentView, which is only available from here on.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
        startTime()
    }

    private fun startTime() {
        // Emits 0, 1, 2, ... starting at once, one value per second, and delivers them on the main
        // thread so the time label can be updated.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Remaining seconds are 10 minus the tick: tick 0 shows 10秒 and tick 9
                            // shows 1秒. Tick 10 gives 0, which reports code 2 with the order
                            // number and dismisses, about ten seconds after showing.
                            if ((10 - it) <= 0) {
                                listener?.invoke(2, mOrder?.orderNo)
                                dismiss()
                            } else {
                                contentView.findViewById<TextView>(R.id.tv_time).text = "${10 - it}秒"
                            }
                        },
                        {

                        },
                        {

                        },
                        {
                            // Runs on subscribe: any earlier subscription that is still live is
                            // disposed before the new one is stored, so only one timer is held.
                            if (null != mDisposable && !mDisposable!!.isDisposed) {
                                mDisposable!!.dispose()
                            }
                            mDisposable = it
                        }
                )
    }

    private fun initListener() {
        contentView.findViewById<ShapeTextView>(R.id.tv_up).setOnClickListener(this)
    }

    private fun init() {
        // type 1 takes the order from workerBean; every other value takes it from employerBean.
        mOrder = if (type == 1) {
            workerBean?.liveEmployerBaseOrderVO
        } else {
            employerBean?.liveEmployerBaseOrderVO
        }
        // When no order is present, the card is left unfilled.
        mOrder?.let {
            contentView.findViewById<OrderCardView>(R.id.order_card)
                    .steValue(OrderCardView.OrderCardBean(RoleEnum.WORKER.role,
                            3,
                            null,
                            null,
                            false,
                            it.orderType == 2,
                            it.content,
                            it.workStartTime,
                            it.workEndTime,
                            null,
                            if (it.everyoneSalary == null) {
                                "工人报价"
                            } else {
                                // A null salary, or one numerically equal to 0, shows the
                                // worker-quote label instead of a price.
                                if (it.everyoneSalary!!.signum() != 0) {
                                    "￥${it.everyoneSalary!!.toMoney()}"
                                } else "工人报价"
                            },
                            it.workerNum,
                            it.skill,
                            it.workAddress, false, null))
        }
        // The avatar is loaded only for type 1 or 2; any other type leaves the image view as laid
        // out.
        if (type == 1) {
            contentView.findViewById<ImageView>(R.id.iv_head).loadImage(workerBean?.workerAvatar,
                    null, R.color.color_9e, false, 0, true)
        } else if (type == 2) {
            contentView.findViewById<ImageView>(R.id.iv_head).loadImage(employerBean?.employerAvatar,
                    null, R.color.color_9e, false, 0, true)
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps, as judged by isFastClick, are ignored.
        if (v?.isFastClick() == true) return
        if (v?.id == R.id.tv_up) {
            // Same callback as when the countdown runs out: code 2 plus the order number, then
            // close.
            listener?.invoke(2, mOrder?.orderNo)
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        // Show animation fades in and slides up from the bottom, both over 300 ms.
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.apply {
                    duration(300)
                })
                .withTranslation(TranslationConfig.FROM_BOTTOM.apply {
                    duration(300)
                })
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        // Dismiss animation fades out and slides down toward the bottom, both over 300 ms.
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.apply {
                    duration(300)
                })
                .withTranslation(TranslationConfig.TO_BOTTOM.apply {
                    duration(300)
                })
                .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown so it cannot call the listener or touch views once the popup is
        // closed.
        if (mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
    }

}
