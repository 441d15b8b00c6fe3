/*
 * A popup grid of live-room operations whose entries depend on the user type, seat index, manager
 * role and live status; tapping an enabled entry passes its OperateType to the listener and closes
 * the popup. upData rebuilds operateList, hands it to the adapter and then checks for a countdown.
 * It runs once on view creation and again whenever an update method receives a changed value.
 * While a WORKER_OFFER entry still has time left, a one-second Rx interval redraws the grid;
 * mDisposable holds that subscription, which is disposed on expiry, when a newer timer subscribes,
 * or on dismiss.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation

import com.weldatro.framework.extends_.initGridLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveMoreOperateBean
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.adapter.LiveMoreOperateAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveMoreOperateWindow(
    context: Context,
    private var liveType: Int,
    private var mangerRole: Int,
    private var seatIndex: Int,
    private var liveStatus: Int,
    private var liveProcess: Int,
    private var workerSeatInfo: SeatInfo? = null,
    private val listener: (OperateType) -> Unit) : BasePopupWindow(context) {

    /**
     * Created lazily; upData in onViewCreated fills it before it is attached to the RecyclerView.
     */
    private val mAdapter by lazy { LiveMoreOperateAdapter() }
    /**
     * Rebuilt in place by setOperateList and passed to the adapter on every upData.
     */
    private val operateList = mutableListOf<LiveMoreOperateBean>()

    /**
     * The running countdown subscription, replaced in onSubscribe of each new timer.
     */
    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_live_more_operate)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setBackgroundColor(Color.parseColor("#33000000"))
        // Fills the adapter before the RecyclerView is set up, so the grid shows entries on first
        // layout.
        upData()

        contentView.findViewById<RecyclerView>(R.id.rv_operate).run {
            initGridLayoutManager(3)
            adapter = mAdapter
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            //点击操作
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }

            val mData = adapter.data[position] as LiveMoreOperateBean
            // Disabled entries are ignored and the popup stays open.
            if (!mData.isClickable) return@setOnItemClickListener
            // The listener runs before dismiss, while the popup is still showing.
            listener.invoke(mData.operateType)
            dismiss()
        }

    }

    /**
     * 设置列表
     */
    private fun setOperateList() {
        // Cleared first so repeated rebuilds do not duplicate entries. CLEAR_CHAT is always added.
        // Since && binds tighter than ||, CONTROL and SEAT_MANAGEMENT appear when (mangerRole != 0
        // and liveStatus == 1) or seatIndex == 0. For example, seatIndex 0 with mangerRole 0 and
        // liveStatus 0 still gets both, while seatIndex 2 with mangerRole 1 and liveStatus 0 gets
        // neither.
        operateList.clear()

        //工作员
        if (AppManager.mUserType == RoleEnum.WORKER.role && seatIndex != 0) {
            // Only this entry carries end time and time difference; without workerSeatInfo both
            // are null, and checkTime treats them as 0.
            operateList.add(
                LiveMoreOperateBean(
                    OperateType.WORKER_OFFER,
                    liveType,
                    liveStatus,
                    seatIndex,
                    liveProcess,
                    workerSeatInfo?.offerEndTime,
                    workerSeatInfo?.offerTimeDifference
                )
            )
            operateList.add(
                LiveMoreOperateBean(
                    OperateType.RAISE_HANDS,
                    liveType,
                    liveStatus,
                    seatIndex,
                    liveProcess
                )
            )
        }

        //坐席除了主播和工作员下麦
        if (seatIndex != 0 && seatIndex != 1) {
            // LOWER_WHEAT is offered on every seat except 0 and 1.
            operateList.add(
                LiveMoreOperateBean(
                    OperateType.LOWER_WHEAT,
                    liveType,
                    liveStatus,
                    seatIndex,
                    liveProcess
                )
            )
        }

        //清屏
        operateList.add(
            LiveMoreOperateBean(
                OperateType.CLEAR_CHAT,
                liveType,
                liveStatus,
                seatIndex,
                liveProcess
            )
        )

        //房间状态是开播并且自己不是游客，或自己是主播
        if (mangerRole != 0 && liveStatus == 1 || seatIndex == 0) {
            //房间控制
            operateList.add(
                LiveMoreOperateBean(
                    OperateType.CONTROL,
                    liveType,
                    liveStatus,
                    seatIndex,
                    liveProcess
                )
            )
            //房间管理
            operateList.add(
                LiveMoreOperateBean(
                    OperateType.SEAT_MANAGEMENT,
                    liveType,
                    liveStatus,
                    seatIndex,
                    liveProcess
                )
            )
        }
    }

    /**
     * Each update method returns early on an unchanged value, which avoids a rebuild and another
     * timer start.
     */
    fun updateLiveType(liveType: Int) {
        if (this.liveType == liveType) return
        this.liveType = liveType
        upData()
    }

    fun updateMangerRole(mangerRole: Int) {
        if (this.mangerRole == mangerRole) return
        this.mangerRole = mangerRole
        upData()
    }

    fun updateLiveStatus(liveStatus: Int) {
        if (this.liveStatus == liveStatus) return
        this.liveStatus = liveStatus
        upData()
    }

    fun updateProcess(process: Int) {
        if (liveProcess == process) return
        liveProcess = process
        upData()
    }

    fun updateSeat(seat: Int) {
        if (seatIndex == seat) return
        seatIndex = seat
        upData()
    }

    /**
     * Compared with ==, so equals on SeatInfo decides whether the offer times are rebuilt.
     */
    fun updateSeat(seat: SeatInfo) {
        if (workerSeatInfo == seat) return
        workerSeatInfo = seat
        upData()
    }

    private fun upData() {
        setOperateList()
        mAdapter.setList(operateList)
        // Runs after setList, so a countdown only starts for entries already in the adapter.
        checkTime()
    }

    private fun checkTime() {
        //是否需要开启计时
        val needTimeList = operateList.filter {
            // Remaining time is operateEndTime minus timeDifference minus now. With end 100000,
            // difference 2000 and now 90000, it is 8000, which is greater than 0, so the timer
            // starts. Null end and difference give a negative value, so no timer starts.
            if (it.operateType == OperateType.WORKER_OFFER) {
                //剩余时间
                val startTime =
                    (it.operateEndTime ?: 0L) - (it.timeDifference ?: 0L) - System.currentTimeMillis()
                startTime > 0
            } else {
                false
            }
        }

        // Only the first qualifying entry is timed, and setOperateList adds at most one
        // WORKER_OFFER.
        if (needTimeList.isNotEmpty()) {
            //开启倒计时任务
            startTime(needTimeList[0])
        }
    }

    //开始计时---抢单才有计时
    private fun startTime(bean: LiveMoreOperateBean) {
        // Ticks immediately and then every 1000 ms; each tick is handled on the main thread so the
        // adapter can be redrawn.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Once the time has passed, the timer disposes itself; that tick still redraws so
                // the expired state is shown.
                if ((bean.operateEndTime ?: 0L) - (bean.timeDifference
                        ?: 0L) - System.currentTimeMillis() < 0
                ) {
                    if (mDisposable != null && !mDisposable!!.isDisposed) {
                        mDisposable!!.dispose()
                    }
                }
                mAdapter.notifyDataSetChanged()
            }, {
            }, {}, {
                // Disposing the previous subscription before storing the new one keeps at most one
                // countdown running across rebuilds.
                if (mDisposable != null && !mDisposable!!.isDisposed) {
                    mDisposable!!.dispose()
                }
                mDisposable = it
            })

    }

    override fun onCreateShowAnimation(): Animation {
        // Fades in while sliding in from the top and right over 300 ms.
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_TOP.duration(300))
            .withTranslation(TranslationConfig.FROM_RIGHT.duration(300))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_TOP.duration(300))
            .withTranslation(TranslationConfig.TO_RIGHT.duration(300))
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown so it no longer redraws the adapter after the popup closes.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

}
