/*
 * Shows a centred coupon dialog in one of two modes, filling a list with the given coupons and
 * relabelling the title and action button to match the mode. The layout is set in init, and when
 * the popup library hands back the inflated view in onViewCreated, that view is stored before
 * listeners are attached and the content is filled, because both steps read it. The action button
 * dismisses the popup and then runs the caller's callback, while the close icon only dismisses.
 * Showing and hiding both combine a fade with a scale around the centre.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.adapter.home.HomeCouponAdapter
import com.zaldero.app.base.widget.RecyclerView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class HomeCouponPopupWindow(
    private val context: Context,
    private val coupons: List<HomeCouponBean>,
    val type: HomeCoupon,
    val listener: () -> Unit
) : BasePopupWindow(context), View.OnClickListener {
    /**
     * The two modes that init switches on: RECEIVE shows the arrow and hides the expiry label, and
     * BE_OVERDUE does the reverse.
     */
    enum class HomeCoupon {
        RECEIVE, BE_OVERDUE
    }

    private val mAdapter by lazy { HomeCouponAdapter() }
    /**
     * Assigned once in onViewCreated; initListener and init both read it, so calling either
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_home_coupon)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        initListener()
        init()
    }

    private fun initListener() {
        mContentView.findViewById<TextView>(R.id.tv_use_now).setOnClickListener {
            // dismiss runs before listener, so the callback fires after the popup has started
            // closing; the close icon below never runs the callback.
            dismiss()
            listener()
        }
        mContentView.findViewById<ImageView>(R.id.ic_live_close).setOnClickListener {
            dismiss()
        }
    }

    private fun init() {
        mContentView.findViewById<RecyclerView>(R.id.rv_coupon)
            .initLinearLayoutManager()
            .setAdapter(mAdapter)
        mAdapter.setList(coupons)
        when (type) {
            HomeCoupon.RECEIVE -> {
                mContentView.findViewById<TextView>(R.id.tv_title).text = "每日专享礼包"
                mContentView.findViewById<TextView>(R.id.tv_use_now).text = "立即领取"
                mContentView.findViewById<ImageView>(R.id.iv_arrow_now).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the label's space in the layout, so it still
                // occupies room in RECEIVE mode.
                mContentView.findViewById<TextView>(R.id.tv_be_overdue).visibility = View.INVISIBLE
            }
            HomeCoupon.BE_OVERDUE -> {
                mContentView.findViewById<TextView>(R.id.tv_title).text = "优惠券即将过期"
                mContentView.findViewById<TextView>(R.id.tv_use_now).text = "立即使用"
                mContentView.findViewById<ImageView>(R.id.iv_arrow_now).visibility = View.INVISIBLE
                mContentView.findViewById<TextView>(R.id.tv_be_overdue).visibility = View.VISIBLE
            }
        }
    }

    /**
     * A 500 ms fade-in combined with a 500 ms scale from the centre.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.also { it.duration(500) })
            .withScale(ScaleConfig.CENTER.also { it.duration(500) })
            .toShow()
    }

    /**
     * At 300 ms, dismissal is shorter than showing: the popup fades out while scale(1F, 0F)
     * shrinks the content from full size toward nothing around its centre.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.also { it.duration(300) })
            .withScale(ScaleConfig.CENTER.also { it.scale(1F, .0F);it.duration(300) })
            .toShow()
    }

    override fun onClick(v: View?) {
        // A null view makes the safe call yield null, which is not true, so it passes this guard
        // but then matches no branch of the when below.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            R.id.ic_live_close -> {
                dismiss()
            }
        }
    }
}
