/*
 * Renders a live-room counter badge that shows either the worker's queued-line count or the
 * employer's order count, plus an offer hint and short "worker queued" notices. setLinesOrOrderNum
 * picks the count by user role and starts a repeating RxJava timer chain in startTime. Each step
 * of that chain plays the background frame animation and then alternates the badge between the
 * bare number and a sentence. showWorkerQueue stacks animated notices in a RelativeLayout, and
 * startQueueTime removes them after a delay. mCycle and the two Disposables ensure only the latest
 * timer chain and the latest queue timer can act, and onDetachedFromWindow ends both.
 */
package com.zaldero.app.live.weight

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.MarqueeTextView
import com.zaldero.app.live.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The role is read once from AppManager at construction and falls back to an empty string, which
 * is handled the same as any non-worker role.
 */
class LiveLineUpView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**跑马灯数字**/
    private var mTvNum: MarqueeTextView? = null

    /**数字和文字滚动**/
    private var mDisposable: Disposable? = null

    /**工人排队消息时间**/
    private var mQueueDisposable: Disposable? = null

    /**图片背景**/
    private var mImgBg: ImageView? = null

    /**用户角色**/
    private val mUserRole:String = AppManager.mUserType ?: ""

    /**有报价提示的订单号*/
    private val mOfferHintOrderNo = mutableListOf<String>()

    /**是否显示数字*/
    private var isShowNum = true

    /**滚动周期编号*/
    private var mCycle = 0

    private var mContentView: View? = null

    init {
        // All child views are looked up inside this inflated layout, so every public method does
        // nothing if it is null.
        mContentView = context.layout(R.layout.include_live_line_up)
        addView(
            mContentView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**设置数据*/
    fun setLinesOrOrderNum(workerLines: List<WorkerLineOrderBean>?,
                           employerOrders: List<EmployerOrderBean>?){
        var size = 0
        // Workers see the size of workerLines; every other role sees the employer order count, and
        // a null list counts as 0.
        if(mUserRole == RoleEnum.WORKER.role) {
            size = workerLines?.size ?: 0
        }else{
            var flag = false
            // The flag becomes true if any employer order number is already in mOfferHintOrderNo,
            // so the hint reflects offers recorded earlier through showOfferHint.
            employerOrders.orEmpty().forEach {bean->
                mOfferHintOrderNo.forEach {
                    if(bean.employerOrderNo == it){
                        flag = true
                        return@forEach
                    }
                }
                if(flag) return@forEach
            }

            if(flag) {
                mContentView?.findViewById<TextView>(R.id.tv_offer_hint)?.visibility = View.VISIBLE
            }else{
                mContentView?.findViewById<TextView>(R.id.tv_offer_hint)?.visibility = View.INVISIBLE
            }
            size = employerOrders?.size ?: 0
        }
        mContentView?.let {
            mTvNum = it.findViewById(R.id.tv_num)
            // Bumping the cycle makes any 650 ms callback posted by an earlier chain see a stale
            // cycle and return without changing the badge.
            mCycle++
            mTvNum?.visibility = View.VISIBLE
            mTvNum?.text = size.toString()
            mTvNum?.start()
            // The background is reset to its first frame so the number shows over a still image
            // until the timer fires.
            mImgBg = it.findViewById(R.id.img_bg)
            ((mImgBg?.background) as AnimationDrawable).stop()
            ((mImgBg?.background) as AnimationDrawable).selectDrawable(0)
            // The first switch comes after 5 s, and later switches come every 15 s from inside
            // startTime. isShowNum is not reset here, so the next label depends on where the
            // previous chain stopped.
            startTime(size, 5000L)
        }
    }

    /**显示或隐藏报价提示*/
    fun showOfferHint(flag:Boolean, orderNo:String){
        mContentView?.let {
            if(flag) {
                // Duplicates are skipped, so one remove call is always enough to clear an order
                // number.
                if(!mOfferHintOrderNo.contains(orderNo))
                    mOfferHintOrderNo.add(orderNo)
                it.findViewById<TextView>(R.id.tv_offer_hint).visibility = View.VISIBLE
            }
            else{
                mOfferHintOrderNo.remove(orderNo)
                // The hint stays visible while any other order still has an offer, and is hidden
                // only once the list is empty.
                if(mOfferHintOrderNo.size > 0) return
                it.findViewById<TextView>(R.id.tv_offer_hint).visibility = View.INVISIBLE
            }
        }
    }

    /**工人排队显示*/
    fun showWorkerQueue(){
        mContentView?.let {
            val tv = TextView(it.context)
            tv.textSize = 10F
            tv.gravity = Gravity.CENTER
            tv.setTextColor(it.context.color(R.color.green))
            tv.text = "排队工人+1"
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                16.toDp()
            )
            // Each notice sits at the bottom of the container, 16 dp tall, before addNotice slides
            // it up.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            val layWorkerQueue: RelativeLayout = it.findViewById(R.id.lay_worker_queue)
            // Only the newest existing notice is animated out here. Any older one is left for the
            // delayed removal in startQueueTime.
            if(layWorkerQueue.childCount > 0) {
                val childView = layWorkerQueue.getChildAt(layWorkerQueue.childCount - 1)
                if (childView != null) {
                    removeNotice(layWorkerQueue, childView)
                }
            }
            layWorkerQueue.addView(tv, params)
            addNotice(tv)
        }
    }

    /**添加通告**/
    private fun addNotice(childView: View) {
        val set = AnimatorSet()
        // The new notice moves from its bottom slot up 16 dp while fading in over 300 ms.
        val animator1 = ObjectAnimator.ofFloat(childView, "translationY",
            -16.toDp().toFloat()
        )
        val animator2 = ObjectAnimator.ofFloat(childView, "alpha", 0f, 1f)
        set.playTogether(animator1, animator2)
        set.duration = 300L
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The 3 s removal countdown starts only after the entry animation ends.
                startQueueTime()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        set.start()
    }

    /**移除多余通告**/
    private fun removeNotice(view: ViewGroup, childView: View) {
        val set = AnimatorSet()
        // The outgoing notice moves up 32 dp, twice the entry offset, so it clears the slot the
        // new notice moves into.
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(
            childView,
            "translationY",
            -(32.toDp()).toFloat()
        )
        val animator2 = ObjectAnimator.ofFloat(childView, "alpha", 1f, 0f)
        set.playTogether(animator1, animator2)
        set.duration = 300L
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The view is removed only when the fade ends, so the container briefly holds both
                // notices.
                view.removeView(childView)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        set.start()
    }

    /**
     * 获得有报价提示的订单号列表
     */
    fun getOfferHintList(): MutableList<String>  = mOfferHintOrderNo

    /**工人排队信息结束*/
    private fun startQueueTime() {
        Observable.timer(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mContentView?.let {
                    // Index 0 is the oldest notice still in the container.
                    if(it.findViewById<RelativeLayout>(R.id.lay_worker_queue).childCount > 0) {
                        val childView =
                            it.findViewById<RelativeLayout>(R.id.lay_worker_queue).getChildAt(0)
                        if (childView != null) {
                            removeNotice(it.findViewById(R.id.lay_worker_queue), childView)
                        }
                    }
                }
            }, {

            }, {

            }, {
                // A new subscription disposes the previous pending queue timer, so only the latest
                // call to startQueueTime removes a notice.
                it?.let { disposable ->
                    mQueueDisposable?.apply {
                        if(!this.isDisposed) this.dispose()
                    }
                    mQueueDisposable = disposable
                }
            })
    }

    /***
     * 开始计时器（滚动）
     * @param num 数量
     * @param delay 延迟毫秒数
     */
    private fun startTime(num:Int, delay: Long){
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The number is hidden while the frame animation plays, and the swap back happens
                // 650 ms later.
                mTvNum?.visibility = View.INVISIBLE
                mTvNum?.stop()
                ((mImgBg?.background) as AnimationDrawable).start()
                // The cycle is captured now, so a later setLinesOrOrderNum or detach turns this
                // posted callback into a no-op.
                val cycle = mCycle
                mTvNum?.postDelayed({
                    if(cycle != mCycle) return@postDelayed
                    mTvNum?.visibility = View.VISIBLE
                    ((mImgBg?.background) as AnimationDrawable).stop()
                    ((mImgBg?.background) as AnimationDrawable).selectDrawable(0)
                    // The badge alternates between two labels. With num = 3 it first shows "3",
                    // then the sentence form with 3 after about 5.65 s, then "3" again about 15.65
                    // s after that.
                    if(isShowNum){
                        isShowNum = false
                        mTvNum?.text = "你一共排了${num}个订单"
                    }else{
                        isShowNum = true
                        mTvNum?.text = num.toString()
                    }
                    mTvNum?.start()
                    startTime(num, 15000L)
                }, 650L)
            }, {

            }, {

            }, {
                // Replacing the previous Disposable keeps a single pending step, so calling
                // setLinesOrOrderNum again does not run two chains in parallel.
                it?.let { disposable ->
                    mDisposable?.apply {
                        if(!this.isDisposed) this.dispose()
                    }
                    mDisposable = disposable
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The increment stops a 650 ms callback that is already posted, which disposing the timers
        // alone would not do.
        mCycle++
        mDisposable?.dispose()
        mQueueDisposable?.dispose()
    }
}
