/*
 * Bottom popup that presents the order from a WorkerUpperWheatBean as an order card with two
 * avatars and reports the user's choice. A 15-second countdown closes it if nothing is chosen.
 * onViewCreated wires the buttons, fills the views and starts the timer, in that order. The
 * timer's Disposable is shared with onDismiss, which stops it whenever the window closes. A click
 * passes 1 (tv_cancel) or 2 (tv_up), together with the order number, to the optional listener and
 * then dismisses.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.live.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import android.widget.TextView

class LiveEmployerUpperWheatForHostWindow(
    context: Context,
    val workerBean: WorkerUpperWheatBean? = null,
    val listener: ((type: Int, orderNo: String?) -> Unit)? = null,
) : BasePopupWindow(context), View.OnClickListener {

    init {
        setContentView(R.layout.popup_live_employer_upper_wheat_for_host)
    }

    /**
     * Set in init from workerBean. It stays null when workerBean or its order is null, and clicks
     * then report a null order number.
     */
    private var mOrder: LiveEmployerBaseOrder? = null

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
        startTime()
    }

    /**
     * Kept so that onSubscribe can drop an older timer and onDismiss can stop the current one.
     */
    private var mDisposable: Disposable? = null

    // 15 second countdown; the window closes when it runs out
    private fun startTime(){
        // The first tick (0) fires at once, so the label reads 15s, then counts down each second
        // to 1s at tick 14. Tick 15 gives 0 and dismisses the window, about 15 seconds after it
        // opened.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Any earlier subscription is disposed before the new one is stored, so
                    // calling startTime again leaves only one running timer.
                    if (mDisposable != null && !mDisposable!!.isDisposed ) {
                        mDisposable!!.dispose()
                    }
                    mDisposable = d
                }
                override fun onNext(num: Long) {
                    if(15 - num > 0){
                        getContentView().findViewById<TextView>(R.id.tv_time).text = "${15 - num}s"
                    }else dismiss()
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    private fun init() {
        val contentView = getContentView()
        mOrder = workerBean?.liveEmployerBaseOrderVO
        mOrder?.let {
            // The formatted salary is shown only when it is set and numerically not 0 (0.00 too);
            // otherwise the fixed worker-quote label is used.
            val workerPriceStr =
                if(it.everyoneSalary!=null) {
                    if(it.everyoneSalary!!.signum() != 0) {
                        "￥${it.everyoneSalary!!.toMoney()}"
                    }else "工人报价"
                }else "工人报价"

            // The card is always built with the WORKER role and source 3. isSimple is true only
            // for orderType 2.
            contentView.findViewById<OrderCardView>(R.id.order_card).steValue(
                OrderCardView.OrderCardBean(
                    role = RoleEnum.WORKER.role,
                    source = 3,
                    title = it.content,
                    startDate = it.workStartTime,
                    endDate = it.workEndTime,
                    isSimple = it.orderType == 2,
                    content = it.skill,
                    salary = workerPriceStr,
                    workerNum = it.workerNum,
                    address = it.workAddress
                )
            )
        }
        // The avatars are loaded outside the order block, so they are requested even when no order
        // is present.
        contentView.findViewById<ShapeImageView>(R.id.iv_avatar1).loadImage(url =workerBean?.compereAvatar,placeHolder = R.drawable.ic_default_avatar,error = R.drawable.ic_default_avatar,isCircle = true)
        contentView.findViewById<ShapeImageView>(R.id.iv_avatar3).loadImage(url =workerBean?.employerAvatar,placeHolder = R.drawable.ic_default_avatar,error = R.drawable.ic_default_avatar,isCircle = true)
    }

    private fun initListener() {
        getContentView().findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        getContentView().findViewById<View>(R.id.tv_up).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v?.isFastClick() == true) return
        when (v?.id) {
            R.id.tv_cancel ->{
                // Type 1 marks the cancel choice. dismiss follows the callback, and onDismiss then
                // stops the countdown.
                listener?.invoke(1,mOrder?.orderNo)
                dismiss()
            }
            R.id.tv_up ->{
                listener?.invoke(2,mOrder?.orderNo)
                dismiss()
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).
        withTranslation(TranslationConfig.FROM_BOTTOM).apply {
            AlphaConfig.IN.duration(300)
            TranslationConfig.FROM_BOTTOM.duration(300)
        }.toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).
        withTranslation(TranslationConfig.TO_BOTTOM).apply {
            AlphaConfig.OUT.duration(300)
            TranslationConfig.TO_BOTTOM.duration(300)
        }.toShow()
    }

    /**
     * Runs for every close, including the countdown's own dismiss. This stops the interval, so no
     * later tick updates the label or calls dismiss again.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
    }

}
