/*
 * Shows a popup once a live order has been grabbed or has finished recruiting, with the hired
 * workers in a horizontal list. If the viewer is the order's employer or one of the listed
 * workers, an enter-chat button appears with a five-second countdown that then calls the listener
 * and closes the popup. The countdown subscription is kept in mDisposable and disposed when the
 * popup is dismissed.
 */
package com.zaldero.app.live.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.ui.adapter.OrderFormWorkerAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.popup_live_order_finish.view.*
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import java.util.concurrent.TimeUnit

class LiveOrderFinishWindow(
    context: Context,
    private val bean: FinishOrderWorkerBean,
    private val isGrab: Boolean,
    private val listener: () -> Unit
) : BasePopupWindow(context) {

    private val mAdapter by lazy { OrderFormWorkerAdapter() }
    /**
     * Holds the active countdown subscription; startTime's onSubscribe replaces it, and it is
     * disposed when the countdown ends or the popup is dismissed.
     */
    private var mDisposable: Disposable? = null
    var mUserId: String = AppManager.mRole?.userId ?: ""

    init {
        setContentView(R.layout.popup_live_order_finish)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // isGrab only picks the title text; the rest of the layout is the same in both cases.
        if (isGrab) {
            contentView.tv_title.text = "抢单成功，进入群聊"
        } else {
            contentView.tv_title.text = "订单已完成招工"
        }

        mAdapter.setList(bean.workers)

        // A null worker list shows a count of 0.
        contentView.tv_finish_num.text = "雇主已完成招工${bean.workers?.size ?: 0}人"
        // 0 = horizontal orientation
        contentView.rv_worker.initLinearLayoutManager(0)
            .adapter = mAdapter

        // Null when the current user is not among the listed workers.
        val isWork = bean.workers?.firstOrNull { it.workerId == AppManager.mRole?.userId }
        // The employer branch needs both the matching user id and the employer user type, so an id
        // match alone does not show the button.
        if ((mUserId == bean.employerId &&
                    AppManager.mUserType == RoleEnum.EMPLOYER.role)
            || isWork != null
        ) {
            contentView.tv_enter_chat.visibility = View.VISIBLE
            startTime()
        }

        // The click only calls the listener; the popup stays open and any running countdown
        // continues.
        contentView.tv_enter_chat.setOnClickListener {
            listener()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startTime() {
        // Emits 0, 1, 2 and so on one second apart, starting at once, so the button reads 5s at
        // tick 0 and 1s at tick 4. At tick 5 the difference reaches 0 and the branch below fires,
        // about five seconds after start.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if ((5 - it) <= 0) {
                    // Disposing first stops further ticks, so the listener and dismiss run only
                    // once from here.
                    if (null != mDisposable && !mDisposable!!.isDisposed) {
                        mDisposable?.dispose()
                    }
                    listener()
                    dismiss()
                } else {
                    contentView.tv_enter_chat.text = "进入群聊(${5 - it}s)"
                }
            }, {
            }, {
            }, {
                // onSubscribe drops any earlier countdown before storing the new one, so a
                // repeated call to startTime leaves a single timer running.
                mDisposable?.run {
                    if (!isDisposed) {
                        dispose()
                    }
                }
                mDisposable = it
            })
    }

    override fun onCreateShowAnimation(): Animation {
        val alphaAnimation: AlphaConfig = AlphaConfig.IN
        val scaleAnimation: ScaleConfig = ScaleConfig.CENTER
        alphaAnimation.duration(300)
        scaleAnimation.duration(300)
        return AnimationHelper
            .asAnimation()
            .withAlpha(alphaAnimation)
            .withScale(scaleAnimation)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        val alphaAnimation: AlphaConfig = AlphaConfig.OUT
        // Shrinks from full size to zero while fading out, both over 300 ms.
        val scaleAnimation: ScaleConfig = ScaleConfig().scale(1.0f, 0.0f)
        alphaAnimation.duration(300)
        scaleAnimation.duration(300)
        return AnimationHelper
            .asAnimation()
            .withAlpha(alphaAnimation)
            .withScale(scaleAnimation)
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown if the popup closes early, so the listener is not called after
        // dismissal.
        mDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
