/*
 * Shows a payment-password popup that passes the finished code string to the listener and then
 * dismisses itself. onViewCreated stores the content view, then wires the listeners, then fills
 * the optional amount and service-charge rows. The amount row appears only when money is non-null,
 * and the charge row only when charge is non-null. The close and forget-password buttons both
 * dismiss, and forget-password first opens the change-password route.
 */
package com.zaldero.app.base.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.CodeLayout
import com.zaldero.app.base.widget.DinproMediumTextView
import java.math.BigDecimal
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

@SuppressLint("SetTextI18n")
class PayPassWardPopupWindow(val context: Context, val money: BigDecimal? = null,private val charge:BigDecimal? = null,
                             val listener: (String) -> Unit) : BasePopupWindow(context), View.OnClickListener {

    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_pay_password)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Must be assigned before initListener and init, because both read mContentView and a
        // lateinit read before assignment throws.
        mContentView = contentView
        setAutoShowKeyboard(true)
        initListener()
        init()
    }

    private fun initListener() {
        mContentView.findViewById<ImageView>(R.id.ic_live_close).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_forget_password).setOnClickListener(this)
        // The callback runs before dismiss, so the listener still sees the popup as showing.
        mContentView.findViewById<CodeLayout>(R.id.ll_code).setOnFinishListener { str ->
            this.listener.invoke(str)
            dismiss()
        }
    }

    private fun init(){
        if(money != null){
            mContentView.findViewById<DinproMediumTextView>(R.id.tv_money).visibility = View.VISIBLE
            mContentView.findViewById<DinproMediumTextView>(R.id.tv_money).text = "${money.toMoney()}元"
        }
        if(charge != null){
            // ROUND_UP rounds away from zero at two decimals, so 1.231 becomes 1.24 and 1.2
            // becomes 1.20.
            val scaledCharge = charge.setScale(2, BigDecimal.ROUND_UP)
            mContentView.findViewById<Group>(R.id.group_service).visibility = View.VISIBLE
            mContentView.findViewById<DinproMediumTextView>(R.id.tv_charge).text = "￥${scaledCharge.toMoney()}"
        }
        // Focusing the code field here lets the automatic keyboard set in onViewCreated type into
        // it.
        mContentView.findViewById<CodeLayout>(R.id.ll_code).focus()

    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.duration(300))
                .withScale(ScaleConfig.CENTER.duration(300))
                .toShow()
    }

    /**
     * Fades out while scaling from 1 to 0 around the centre, taking 300 ms, which mirrors the show
     * animation.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.duration(300))
                .withScale(ScaleConfig.CENTER.scale(1f,0f).duration(300))
                .toShow()
    }

    override fun onClick(v: View?) {
        // When isFastClick reports true, the click is dropped before either branch runs.
        if (v?.isFastClick() == true) {
            return
        }
        when (v?.id) {
            R.id.ic_live_close -> {
                dismiss()
            }
            R.id.tv_forget_password -> {
                // Navigation starts before dismiss, so the popup closes after the new screen has
                // been requested.
                ARouter.getInstance().build("/app/changePayPasswordCode").navigation()
                dismiss()
            }
        }
    }

}
