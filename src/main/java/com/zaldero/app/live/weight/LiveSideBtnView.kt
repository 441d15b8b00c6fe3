/*
 * A side button that widens into an order card and then folds back by itself. open() stretches the
 * background v_bg from its collapsed width to most of the screen width, then openOrder() fills
 * lay_order and unrolls it downward. After a 5 s wait, Handler message 1 starts closeOrder(),
 * which rolls the card up and hands off to close() to shrink the background. All steps share the
 * animator fields, isOpen and mHandler, and the entry points refuse to start while an animator
 * runs.
 */
package com.zaldero.app.live.weight

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.live.R
import kotlinx.android.synthetic.main.live_side_btn_view.view.*

class LiveSideBtnView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    // 内容View
    private var mContentView: View? = null

    // 收起时的宽度
    private var mWidth: Int = 0

    // 是否展示
    private var isOpen: Boolean = false

    // 订单数据
    private var mOrder: OrderCardView.OrderCardBean? = null

    // 展示动画
    private var openAnimator: ValueAnimator? = null

    // 关闭动画
    private var closeAnimator: ValueAnimator? = null

    // 显示计时器
    val mHandler = Handler(Handler.Callback {
        // Message 1 is sent 5 s after the card finishes unrolling; closeOrder() first removes all
        // pending callbacks and messages, so a manual close also cancels this timer.
        when (it.what) {
            1 -> closeOrder()
        }
        true
    })

    // 订单点击回调
    private var mListener: ((String) -> Unit)? = null

    init {
        // Inflates the content layout and adds it filling the width (-1) and wrapping the height
        // (-2).
        mContentView = context.layout(R.layout.live_side_btn_view)
        addView(mContentView, LayoutParams(-1, -2))
        // Styled attributes are read only when attrs is non-null; without them setData() never
        // runs and the close controls get no click listeners.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.LiveSideView
            )
            val bgColor = typedArray.getColor(
                R.styleable.LiveSideView_sideBackgroundColor,
                context.resources.getColor(R.color.color_ffcf00)
            )
            // A missing sideSrc yields 0, which setData() treats as hiding the icon.
            val src =
                typedArray.getResourceId(R.styleable.LiveSideView_sideSrc, 0)

            val textColor = typedArray.getColor(
                R.styleable.LiveSideView_sideTextColor,
                context.resources.getColor(R.color.color_1f)
            )
            val text = typedArray.getString(R.styleable.LiveSideView_sideText)
            typedArray.recycle()
            // When sideText is absent, a fixed default label is used.
            setData(
                bgColor, src, textColor, text ?: "\u4fa7\u8fb9\u6309\u94ae"
            )
        }
    }
    private fun setData(
        backgroundColor: Int,
        src: Int,
        textColor: Int,
        text: String
    ) {
        mContentView?.apply {
            v_bg.setNormalColor(backgroundColor)
            v_bg.setShape()
            if (src == 0) {
                iv_icon.visibility = View.GONE
            } else {
                iv_icon.visibility = View.VISIBLE
                iv_icon.setImageResource(src)
            }
            tv_text.setTextColor(textColor)
            tv_text.setText(text)

            // Both close controls ignore rapid repeat taps and any tap while either animator is
            // running, so closeOrder() cannot start on top of an expand or collapse.
            iv_close.setOnClickListener {
                if (it.isFastClick()) return@setOnClickListener
                if (openAnimator?.isRunning == true || closeAnimator?.isRunning == true) return@setOnClickListener
                closeOrder()
            }

            tv_close.setOnClickListener {
                if (it.isFastClick()) return@setOnClickListener
                if (openAnimator?.isRunning == true || closeAnimator?.isRunning == true) return@setOnClickListener
                closeOrder()
            }

        }
    }

    fun isShowPoint(showStatus: Boolean) {
        mContentView?.apply {
            if (showStatus) {
                iv_point.visibility = View.VISIBLE
            } else {
                iv_point.visibility = View.GONE
            }
        }
    }

    //设置背景色
    fun setViewColor(color: Int) {
        mContentView?.apply {
            // Takes a color resource id and resolves it through context.color, unlike setData(),
            // which receives an already resolved color int.
            v_bg.setNormalColor(context.color(color))
            v_bg.setShape()
        }
    }

    //设置图标
    fun setSrc(src: Int?) {
        mContentView?.apply {
            // Here null, not 0, is what hides the icon.
            if (src != null) {
                iv_icon.visibility = View.VISIBLE
                iv_icon.setImageResource(src)
            } else {
                iv_icon.visibility = View.GONE
            }
        }
    }

    //设置字体颜色
    fun setTextColor(colorId: Int) {
        mContentView?.apply {
            tv_text.setTextColor(context.color(colorId))
        }
    }

    //设置文字
    fun setText(str: String) {
        mContentView?.apply {
            tv_text.setText(str)
        }
    }

    /**
     * 是否正在展开
     */
    fun isRunning(): Boolean {
        // True while expanded or while any animation is in progress, so callers can avoid starting
        // a second open().
        return isOpen || openAnimator?.isRunning == true || closeAnimator?.isRunning == true
    }

    /**
     * 展开
     */
    fun open(order: OrderCardView.OrderCardBean) {
        // Unless the stored order's source is -1, the call is skipped when the stored orderNo is
        // empty or the new order matches the stored one on every compared field. With no stored
        // order, null != -1 holds, so this check also runs on the first call.
        if (mOrder?.source != -1) {
            if (mOrder?.orderNo?.isEmpty() == true) return
            if (mOrder?.orderNo == order.orderNo && mOrder?.isSimple == order.isSimple && mOrder?.title == order.title &&
                mOrder?.startDate == order.startDate && mOrder?.endDate == order.endDate &&
                mOrder?.salary == order.salary && mOrder?.workerNum == order.workerNum &&
                mOrder?.content == order.content && mOrder?.address == order.address
            ) return
        }

        // Refuses to start while already open or animating; mOrder is replaced only after this
        // guard.
        if (isOpen || openAnimator?.isRunning == true || closeAnimator?.isRunning == true) return

        mOrder = order

        // The first call records the collapsed width, so later closes return to it.
        if (mWidth == 0) {
            mWidth = measuredWidth
        }

        isOpen = true
        // The target width is 0.936 of the screen width, truncated; on a 1080 px wide screen that
        // gives 1010.
        openAnimator = ValueAnimator.ofInt(mWidth, (context.getScreenWidth() * 0.936).toInt())
        openAnimator?.addUpdateListener {
            val layoutParams = v_bg.layoutParams
            layoutParams.width = it.animatedValue.toString().toInt()
            // Each frame compares the new width with the 315.toDp() threshold, so the close
            // controls show only while the button is wider than that.
            if (layoutParams.width > 315.toDp()) {
                showBack(true)
            } else {
                showBack(false)
            }
            v_bg.layoutParams = layoutParams
        }

        openAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                openOrder(order)
                lay_order.measure(0, 0)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        openAnimator?.duration = 300
        openAnimator?.start()
    }

    private fun openOrder(order: OrderCardView.OrderCardBean) {
        lay_order.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // The click reports the order number, or an empty string when it is null.
            mListener?.invoke(order.orderNo ?: "")
        }
        lay_order.steValue(order)
        lay_order.visibility = View.VISIBLE

        // The 100 ms delay lets lay_order become visible before it is measured; measure(0, 0) uses
        // unspecified specs, which gives its natural height as the unroll target.
        mHandler.postDelayed({
            lay_order.measure(0, 0)
            // openAnimator is reassigned here, so the busy checks elsewhere also cover this second
            // phase.
            openAnimator = ValueAnimator.ofInt(0, lay_order.measuredHeight)
            openAnimator?.addUpdateListener {
                val layoutParams = lay_order.layoutParams
                layoutParams.height = it.animatedValue.toString().toInt()
                lay_order.layoutParams = layoutParams
            }

            openAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Waits 5 s after the card unrolls, then sends message 1 to trigger
                    // closeOrder().
                    mHandler.postDelayed(Runnable {
                        mHandler.sendEmptyMessage(1)

                    }, 5000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            openAnimator?.duration = 500
            openAnimator?.start()
        }, 100)
    }

    private fun closeOrder() {
        // Clears the pending auto-close runnable and message, so a manual close does not lead to a
        // second collapse.
        mHandler.removeCallbacksAndMessages(null)
        // Collapses the card from its last measured height to 0.toDp() over 500 ms.
        closeAnimator = ValueAnimator.ofInt(lay_order.measuredHeight, 0.toDp())
        closeAnimator?.addUpdateListener {
            val layoutParams = lay_order.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            lay_order.layoutParams = layoutParams
        }

        closeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Chains into close(), so the background shrinks only after the card is folded.
                close()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        closeAnimator?.duration = 500
        closeAnimator?.start()
    }

    /**
     * 收起
     */
    private fun close() {
        // Does nothing unless the view is open, and returns while the expand animator is still
        // running.
        if (!isOpen) {
            return
        }

        if (openAnimator?.isRunning == true) {
            return
        }
        // 执行移动动画
        isOpen = false
        measure(0, 0)
        closeAnimator =
            ValueAnimator.ofInt(v_bg.layoutParams.width, mWidth)
        closeAnimator?.addUpdateListener {
            val layoutParams = v_bg.layoutParams
            layoutParams.width = it.animatedValue.toString().toInt()
            if (layoutParams.width > 315.toDp()) {
                showBack(true)
            } else {
                showBack(false)
            }
            v_bg.layoutParams = layoutParams
        }

        closeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // lay_order is hidden only after the shrink finishes, so it stays laid out during
                // the animation.
                lay_order.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        closeAnimator?.duration = 300
        closeAnimator?.start()
    }

    private fun showBack(isShow: Boolean) {
        synchronized(this) {
            if (isShow) {
                // iv_close's visibility stands for both controls; they change only when it differs
                // from the target, which avoids redundant updates on every animation frame.
                if (mContentView?.iv_close?.visibility != View.VISIBLE) {
                    //显示
                    mContentView?.iv_close?.visibility = View.VISIBLE
                    mContentView?.tv_close?.visibility = View.VISIBLE
                }
            } else {
                if (mContentView?.iv_close?.visibility != View.GONE) {
                    //隐藏
                    mContentView?.iv_close?.visibility = View.GONE
                    mContentView?.tv_close?.visibility = View.GONE
                }
            }
        }
    }


    // The listener receives the order number when the expanded card is tapped.
    fun setOrderClickListener(listener: (String) -> Unit) {
        mListener = listener
    }

}
