/*
 * Shows the host a bottom popup with an order card, a grid of seats 2 to 9 and a 15-second
 * countdown that closes it. init fills the card from the bean's order, pads seatInfo with an empty
 * UpperWorker for each missing seat, sorts it and hands it to the adapter. startTime then drives
 * the countdown on the main thread. Callers use upperWheat to mark a seat as up, and the popup
 * closes once every seat with a nickname and avatar is up. The timer handle is kept in mDisposable
 * and released in onDismiss.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.weldatro.framework.extends_.initGridLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorkerUpperWheatForHostBean
import com.zaldero.app.live.bean.UpperWorker
import com.zaldero.app.live.ui.adapter.WorkerUpperWheatAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveWorkerUpperWheatForHostWindow(
    context: Context,
    val bean: LiveWorkerUpperWheatForHostBean
) : MyBottomPopupWindow(context) {
    private var mDisposable: Disposable? = null
    private val mAdapter: WorkerUpperWheatAdapter by lazy { WorkerUpperWheatAdapter() }

    init {
        setContentView(R.layout.popup_live_worker_upper_wheat_for_host_remind)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        init()
        startTime()
    }

    private fun startTime() {
        // i=0 shows 15s and i=14 shows 1s. At i=15 the popup dismisses, and onDismiss then
        // disposes the timer, since this tick does not.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ i: Long ->
                if (15 - i <= 0) {
                   dismiss()
                } else {
                    contentView.findViewById<TextView>(R.id.tv_time).text = "${15 - i}s"
                }
            }, { }, { }, { disposable: Disposable ->
                mDisposable?.apply {
                    if (!isDisposed)
                        dispose()
                }
                mDisposable = disposable
            })
    }

    private fun init() {
        val liveEmployerBaseOrder = bean.liveEmployerBaseOrderVO
        // A null salary shows a fixed label instead of a ￥ amount formatted by toMoney.
        val everySalary = liveEmployerBaseOrder.everyoneSalary?.let {
            "￥${it.toMoney()}"
        } ?: "工人报价"
        contentView.findViewById<OrderCardView>(R.id.order_card)
            .steValue(
                OrderCardView.OrderCardBean(
                    role = RoleEnum.WORKER.role,
                    source = 3,
                    title = liveEmployerBaseOrder.content,
                    startDate = liveEmployerBaseOrder.workStartTime,
                    endDate = liveEmployerBaseOrder.workEndTime,
                    isSimple = liveEmployerBaseOrder.orderType == 2,
                    content = liveEmployerBaseOrder.skill,
                    workerNum =  liveEmployerBaseOrder.workerNum,
                    address =  liveEmployerBaseOrder.workAddress,
                    salary = everySalary,
                )
            )
        // fill every seat from 2 to 9 that has no worker yet with an empty one
        (2..9).forEach { index ->
            if (bean.seatInfo.all { it.seat != index }) bean.seatInfo.add(
                UpperWorker(
                    seat = index
                )
            )
        }
        // Sorting by seat after padding makes each list index equal its seat minus 2, which
        // upperWheat relies on. This holds only if seatInfo arrives with seats in 2..9 and at most
        // one entry per seat.
        if (bean.seatInfo.size > 1)
            bean.seatInfo.sortBy { it.seat }
        contentView.findViewById<RecyclerView>(R.id.rv_worker)
            .initGridLayoutManager(4)
            .setAdapter(mAdapter)
        mAdapter.setList(bean.seatInfo)
    }

    /**
     * Marks the given seat as up; for example, seat 5 is list index 3. The popup closes once no
     * seat with both a nickname and an avatar is left without static 1, so the padded empty seats
     * never keep it open.
     */
    fun upperWheat(seat: Int) {
        mAdapter.data[seat - 2].static = 1
        mAdapter.notifyItemChanged(seat - 2, "upper")
        if (mAdapter.data.firstOrNull { it.static != 1
                    && !it.nickname.isNullOrEmpty()
                    && !it.avatar.isNullOrEmpty()
            } == null
        ) {
            dismiss()
        }
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .toShow()
    }

    /**
     * Stops the countdown whenever the popup closes, whether by timeout, through upperWheat or by
     * any other dismiss.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

}
