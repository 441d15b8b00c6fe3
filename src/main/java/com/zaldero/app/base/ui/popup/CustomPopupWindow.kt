/*
 * Configurable confirm popup in which the title, the content, the left text and the right text are
 * each shown only when non-null. spanned is used only when content is null. A tap on the left
 * button reports 0 and a tap on the right button reports 1 to listener, and either tap then closes
 * the popup. cancelAble decides whether an outside touch or the back key can close it. When time
 * is above 1000 ms, an Rx interval counts down on the left button and then auto-dismisses. Its
 * Disposable is kept in mDisposable and disposed in onDismiss.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.isFastClick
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
 * 自定义弹窗
 */
class CustomPopupWindow(
    val popupContext: Context,
    val title: String? = null,
    val content: String? = null,
    val spanned: Spanned? = null,
    private val tvLeft: String? = null,
    private val tvRight: String? = null,
    val cancelAble: Boolean = true,
    val time: Long? = null,
    val listener: ((Int) -> Unit)? = null
) : BasePopupWindow(popupContext),
    View.OnClickListener {
    /**
     * Holds the running countdown subscription, so that onDismiss, or a newer countdown, can stop
     * it.
     */
    private var mDisposable: Disposable? = null

    init {
        setContentView(R.layout.popup_custom)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setBackgroundColor(Color.parseColor("#33000000"))
        title?.let {
            contentView.findViewById<TextView>(R.id.tv_title).run {
                visibility = View.VISIBLE
                text = it
            }

        }
        (content ?: spanned)?.let {
            contentView.findViewById<TextView>(R.id.tv_content).run {
                visibility = View.VISIBLE
                text = it
            }
        }
        tvLeft?.let {
            contentView.findViewById<ShapeTextView>(R.id.tv_left).run {
                visibility = View.VISIBLE
                text = it
            }
        }
        tvRight?.let {
            contentView.findViewById<ShapeTextView>(R.id.tv_right).run {
                visibility = View.VISIBLE
                text = it
            }
        }
        time?.let {
            if (it > 1000) {
                startTime(it)
            }
        }
        contentView.findViewById<ShapeTextView>(R.id.tv_left).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_right).setOnClickListener(this)
        setOutSideDismiss(cancelAble)
        setBackPressEnable(cancelAble)
    }

    private fun startTime(time: Long) {
        // Ticks t = 0, 1, 2… arrive every second, starting at once, and tick t means t*1000 ms
        // have passed. Integer division truncates the label. For example, with time = 2500 the
        // labels read 2s, 1s and 0s at t = 0, 1 and 2, and at t = 3 the check 3000 >= 2500
        // dismisses.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t * 1000 >= time) {
                    dismiss()
                } else {
                    contentView.findViewById<ShapeTextView>(R.id.tv_left)
                        .text = "$tvLeft(" + (time - t * 1000) / 1000 + "s)"
                }
            }, {
            }, {
            }, { d ->
                if (mDisposable != null && !mDisposable!!.isDisposed) {
                    // Any earlier live countdown is stopped before the new subscription is stored,
                    // so only one ticker updates the label.
                    mDisposable!!.dispose()
                }
                mDisposable = d
            })
    }

    override fun onClick(v: View?) {
        // A click that isFastClick flags is dropped before the listener or dismiss can run.
        if (v != null && v.isFastClick()) return
        when (v?.id) {
            R.id.tv_left -> {
                listener?.let {
                    it(0)
                }
                this.dismiss()
            }
            R.id.tv_right -> {
                listener?.let {
                    it(1)
                }
                this.dismiss()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stopping the ticker here keeps later ticks from touching the left button or calling
        // dismiss again after the popup has closed.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

    /**
     * 创建弹窗动画
     */
    override fun onCreateShowAnimation(): Animation {
        // The show animation fades in and scales from the center together, both over 300 ms.
        val alphaIn = AlphaConfig.IN
        val scaleCenter = ScaleConfig.CENTER
        alphaIn.duration(300)
        scaleCenter.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alphaIn)
            .withScale(scaleCenter)
            .toShow()
    }

    /**
     * 创建关闭动画
     */
    override fun onCreateDismissAnimation(): Animation? {
        val alphaOut = AlphaConfig.OUT
        // The dismiss animation shrinks from full size to zero while fading out, both over 300 ms.
        val scaleOut = ScaleConfig().scale(1F, 0F)
        alphaOut.duration(300)
        scaleOut.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alphaOut)
            .withScale(scaleOut)
            .toShow()
    }

}
