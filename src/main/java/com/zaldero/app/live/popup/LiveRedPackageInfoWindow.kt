/*
 * Shows a red-packet popup with the sender's avatar, nickname and title, and passes the user's
 * taps to the caller's listener as 1 or 2. The caller reports the grab result through robSuccess
 * or robFail. Both go through startRotation, which turns the content view edge-on, swaps the grab
 * panel for the success or fail panel, then turns it back to face the user. The lazily built
 * adapter is the state they share: onViewCreated attaches it to the list, and a successful flip
 * fills it.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.ui.adapter.LiveRoberAdapter
import com.zaldero.app.live.weight.Rotate3dAnimation

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class LiveRedPackageInfoWindow(
    context: Context,
    private val hongBaoInfo: LiveHongBaoInfo,
    val listener: (pos: Int) -> Unit
) : BasePopupWindow(context) {

    /**
     * Built once per window on first use, so the list attached in onViewCreated and the one filled
     * after a successful grab are the same instance.
     */
    private val mAdapter by lazy { LiveRoberAdapter() }

    init {
        setContentView(R.layout.popup_red_package_info)
    }

    /**
     * Fade and scale run together, both lasting 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        val alphaConfig = AlphaConfig.IN
        val scaleConfig = ScaleConfig.CENTER
        alphaConfig.duration(300)
        scaleConfig.duration(300)
        return AnimationHelper.asAnimation().withAlpha(alphaConfig).withScale(scaleConfig).toShow()
    }

    /**
     * Scaling from 1.0 to 0.0 while fading out shrinks the popup to nothing over the same 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        val alphaConfig = AlphaConfig.OUT
        val scaleConfig = ScaleConfig().scale(1.0f, 0.0f)
        alphaConfig.duration(300)
        scaleConfig.duration(300)
        return AnimationHelper.asAnimation().withAlpha(alphaConfig).withScale(scaleConfig).toShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.apply {
            // The avatar and sender line are filled in the grab, fail and success panels up front,
            // so whichever panel the flip reveals already shows them.
            findViewById<ShapeImageView>(R.id.iv_head).loadImage(hongBaoInfo.avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar)
            findViewById<ShapeImageView>(R.id.iv_fail_head).loadImage(hongBaoInfo.avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar)
            findViewById<TextView>(R.id.tv_sender).text = "${hongBaoInfo.nickname}发出的红包"
            findViewById<TextView>(R.id.tv_msg).text = hongBaoInfo.title
            findViewById<TextView>(R.id.tv_fail_sender).text = "${hongBaoInfo.nickname}发出的红包"
            findViewById<TextView>(R.id.tv_success_sender).text = "${hongBaoInfo.nickname}发出的红包"
            findViewById<RecyclerView>(R.id.rv_rob).apply {
                initLinearLayoutManager().adapter = mAdapter
            }
            // isFastClick drops repeated taps; the grab image reports 1 and the tv_see_rob text
            // reports 2.
            findViewById<ImageView>(R.id.iv_rob_money).setOnClickListener {
                if (!it.isFastClick()) {
                    listener.invoke(1)
                }
            }
            findViewById<TextView>(R.id.tv_see_rob).setOnClickListener {
                if (!it.isFastClick()) {
                    listener.invoke(2)
                }
            }
        }
    }

    /**
     * Flips to the success panel, filling it from the given bean.
     */
    fun robSuccess(liveRobInfoBean: LiveRobInfoBean) {
        startRotation(true, liveRobInfoBean)
    }

    fun robFail() {
        startRotation(false)
    }

    /**
     * First half of the flip turns from 0 to 90 degrees around the centre of the content view over
     * 300 ms. fillAfter keeps it held edge-on, so the panels can be swapped out of sight before
     * the second half runs.
     */
    private fun startRotation(isSuccess: Boolean, liveRobInfoBean: LiveRobInfoBean? = null) {
        val rotation = Rotate3dAnimation(0f, 90f, contentView.width / 2f,
            contentView.height / 2f, 0f, true)
        rotation.interpolator = LinearInterpolator()
        rotation.duration = 300
        rotation.fillAfter = true
        contentView.startAnimation(rotation)
        rotation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                contentView.apply {
                    // The grab panel is hidden whatever the outcome.
                    findViewById<ConstraintLayout>(R.id.lay_rob).visibility = View.GONE
                    if (isSuccess) {
                        findViewById<TextView>(R.id.tv_money).text = "￥${liveRobInfoBean?.amount}"
                        // Null details fall back to an empty list, which clears any rows shown
                        // before.
                        mAdapter.setList(liveRobInfoBean?.details ?: arrayListOf())
                        findViewById<ShapeConstraintLayout>(R.id.lay_rob_success).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.lay_rob_fail).visibility = View.GONE
                        // Only an explicit false hides tv_saved_money; true or null leaves it as
                        // laid out. INVISIBLE keeps its space so the layout does not shift.
                        if (liveRobInfoBean?.isGrab == false) {
                            val tvSavedMoney = findViewById<TextView>(R.id.tv_saved_money)
                            tvSavedMoney.visibility = View.INVISIBLE
                        }
                    } else {
                        findViewById<ShapeConstraintLayout>(R.id.lay_rob_success).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.lay_rob_fail).visibility = View.VISIBLE
                    }
                    // Inside apply, width and height are the content view's. Turning from -90 back
                    // to 0 brings the swapped panel face-on and completes the flip.
                    val rotation = Rotate3dAnimation(-90f, 0f, width / 2f,
                        height / 2f, 0f, true)
                    rotation.interpolator = LinearInterpolator()
                    rotation.duration = 300
                    rotation.fillAfter = true
                    startAnimation(rotation)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }
}
