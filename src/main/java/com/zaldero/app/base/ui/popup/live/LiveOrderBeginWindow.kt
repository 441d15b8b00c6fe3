/*
 * Shows a bottom popup that presents a live-room order as a worker-role order card, with a
 * countdown that closes it on its own after 15 seconds. Once the content view exists,
 * onViewCreated wires the two buttons, fills the card and button labels according to isInLive, and
 * then starts an Rx interval timer. The timer's Disposable is kept in mDisposable and released in
 * onDismiss. Outside live mode, the right button passes order.liveId to listener before closing,
 * while the left button only closes.
 */
package com.zaldero.app.base.ui.popup.live

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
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

/**
 * isInLive defaults to true, and in that mode listener is never invoked; listener may also be
 * null, and the call is then skipped.
 */
class LiveOrderBeginWindow(
    context: Context,
    val order: LiveEmployerBaseOrder,private val isInLive:Boolean = true,val listener:((String)->Unit)? = null
) : BasePopupWindow(context), View.OnClickListener {

    init {
        setContentView(R.layout.popup_live_order_begin)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
        // The timer starts last because each tick looks up tv_time in the content view.
        startTime()
    }
    /**
     * Holds the countdown subscription so that onDismiss, or a later startTime call, can dispose
     * it.
     */
    private var mDisposable:Disposable? = null

    private fun startTime(){
        val time = 15L
        // Results are observed on the main thread because the tick handler edits a TextView and
        // may dismiss the popup.
        Observable.interval(0,1000,TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Ticks count 0, 1, 2… from the moment of subscribing. Tick 0 shows "15s" and tick
                // 14 shows "1s". Tick 15, about 15 s in, gives 15-15=0 and closes the popup.
                if (time-it <=0){
                    this.dismiss()
                }else{
                    contentView.findViewById<TextView>(R.id.tv_time).text = "${time-it}s"
                }
            },{},{},{
                mDisposable?.run {
                    if (!isDisposed) dispose()
                }

                mDisposable = it
            })
    }
    private fun initListener() {
        contentView.run {
            findViewById<ShapeTextView>(R.id.tv_left).setOnClickListener(this@LiveOrderBeginWindow)
            findViewById<ShapeTextView>(R.id.tv_right).setOnClickListener(this@LiveOrderBeginWindow)
        }
    }

    private fun init() {
        contentView.run {
            // A null everyoneSalary shows a fixed text label instead of a price. Otherwise the
            // toMoney result is prefixed with the yuan sign.
            val salary = order.everyoneSalary?.run { "￥${toMoney()}" }?:"工人报价"
            findViewById<OrderCardView>(R.id.order_card).steValue(
                OrderCardView.OrderCardBean(role = RoleEnum.WORKER.role,
                    content = order.content,
                    salary = salary,
                    startDate = order.workStartTime,
                    endDate = order.workEndTime,
                    title = order.skill,
                    workerNum = order.workerNum,
                    address = order.workAddress)
            )
            // In live mode only the right button is relabeled, and tv_left keeps whatever
            // visibility the layout gives it. Otherwise tv_left is made visible, and the two
            // buttons are labeled to decline or to enter the live room.
            if (isInLive)
                findViewById<ShapeTextView>(R.id.tv_right).text = "我知道了"
            else{
                findViewById<ShapeTextView>(R.id.tv_left).visibility = View.VISIBLE
                findViewById<ShapeTextView>(R.id.tv_left).text = "暂不进入"
                findViewById<ShapeTextView>(R.id.tv_right).text = "进入直播间"
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps for which isFastClick returns true are dropped before any action runs.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            R.id.tv_left -> {
                this.dismiss()
            }
            R.id.tv_right -> {
                // The liveId is reported only outside live mode; the popup closes in both cases.
                if (!isInLive)
                    listener?.invoke(order.liveId)
                this.dismiss()
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300L))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300L))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300L))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300L))
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Every dismissal, whether from a button or from the countdown reaching zero, stops the
        // timer, so no further tick touches the closed popup.
        mDisposable?.run {
            if (!isDisposed) dispose()
        }
    }
}
