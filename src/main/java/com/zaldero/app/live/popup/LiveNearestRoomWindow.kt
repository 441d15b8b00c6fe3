/*
 * Shows a bottom popup with the nearest live room's host avatar, name and today's counts, and
 * closes it after a five-second countdown. onViewCreated starts startTimer, which keeps its
 * subscription in mDisposable. That subscription is disposed when the countdown ends, when a newer
 * subscription replaces it, and in onDismiss. The close-room button only invokes listener, while
 * the other button dismisses directly.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.utils.MyBottomPopupWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveNearestRoomWindow(
    context: Context,
    private val roomInfo: LiveNearestRoomInfo,
    val listener: () -> Unit
) : MyBottomPopupWindow(context) {
    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_live_nearst_room)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val iv_host_ava: ShapeImageView = contentView.findViewById(R.id.iv_host_ava)
        val tv_live_room_name: TextView = contentView.findViewById(R.id.tv_live_room_name)
        val tv_live_room_info: TextView = contentView.findViewById(R.id.tv_live_room_info)
        val tv_close_room: ShapeTextView = contentView.findViewById(R.id.tv_close_room)
        val tv_close: ShapeTextView = contentView.findViewById(R.id.tv_close)
        iv_host_ava.loadImage(roomInfo.avatar,R.drawable.ic_default_avatar,R.drawable.ic_default_avatar)
        tv_live_room_name.text = roomInfo.roomName
        tv_live_room_info.text = "今天已服务${roomInfo.serviceNum}人 共完成${roomInfo.orderNum}个订单"
        // Does not dismiss; what happens to the window is left to the caller.
        tv_close_room.setOnClickListener {
            listener.invoke()
        }
        tv_close.setOnClickListener {
            dismiss()
        }
        startTimer()
    }

    // Counts down five seconds on the close button, then closes the window
    private fun startTimer() {
        val duration = 5L
        // The first tick arrives at once with aLong 0, then one follows each second, and ticks are
        // handled on the main thread so the label can be changed.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ aLong ->
                if (duration - aLong <= 0) {
                    if (mDisposable != null && !mDisposable!!.isDisposed)
                        mDisposable!!.dispose()
                    dismiss()
                } else {
                    // The label wording depends on whether the current user type equals the worker
                    // role.
                    if (AppManager.mUserType == RoleEnum.WORKER.role) {
                        contentView.findViewById<ShapeTextView>(R.id.tv_close).text =
                            "看看主播有啥好活(${(duration - aLong)}s)"
                    } else {
                        contentView.findViewById<ShapeTextView>(R.id.tv_close).text =
                            "联系主播招工(${(duration - aLong)}s)"
                    }
                }
            }, {

            }, {

            }, {
                // Disposes any earlier subscription before keeping the new one, so a repeated
                // startTimer call cannot leave two countdowns running.
                if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable!!.dispose()
                mDisposable = it
            })
    }

    /**
     * Fades in and slides up from the bottom over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.apply { duration(300) })
            .withTranslation(TranslationConfig.FROM_BOTTOM.apply { duration(300) })
            .toShow()
    }


    /**
     * Fades out and slides down over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.apply { duration(300) })
            .withTranslation(TranslationConfig.TO_BOTTOM.apply { duration(300) })
            .toShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown on every path that closes the window, such as the close button, so
        // no later tick touches the view.
        if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable!!.dispose()
    }
}
