/*
 * Shows a modal popup with the fee still owed before new orders, with the amount in red and
 * wording chosen by the role read from MMKV. Taps reach the caller through listener: 1 for the
 * tv_watch button, and 2 for the close icon, which also dismisses the popup. Outside taps never
 * dismiss it, and upData redraws the message and close icon for a new amount. Back from
 * HomeActivity opens the home screen; anywhere else it dismisses the popup and finishes the host
 * activity.
 */
package com.zaldero.app.base.ui.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import java.math.BigDecimal
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * 补充弹窗
 */
class SupplementaryHintPopupWindow(private val context: Context,val money: BigDecimal,val listener: (show :Int) ->Unit): BasePopupWindow(context) {


    // 按存储类型从 MMKV 读取用户角色，读不到时为空串
    var mUserRole: String = getFromMMKV<String>("user_type") ?: ""

    init {
        setContentView(R.layout.popup_supplementary_hint)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setOutSideDismiss(false)
        init(money)
        contentView.findViewById<ShapeTextView>(R.id.tv_watch).setOnClickListener {

            listener(1)
        }
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {

            listener(2)
            dismiss()
        }
    }


    private fun init(money: BigDecimal){
        val contentView = getContentView()
        // replace wraps every occurrence of the formatted amount in a font tag, and Html.fromHtml
        // turns that markup into styled text.
        val spanned = Html.fromHtml(
            if (mUserRole==RoleEnum.EMPLOYER.role) {
                "您有￥${toMoney(money)} 待补缴费用，请支付后再发新订单，谢谢~ "
            } else {
                "您有￥${toMoney(money)} 待补缴费用，请支付后再接新订单，谢谢~ "
            }.replace(
                toMoney(money),
                "<font color='#F24822'>${toMoney(money)}</font>",false
            )
        )
        contentView.findViewById<TextView>(R.id.tv_content).text =     spanned

        // BigDecimal comparison ignores scale, so 10.00 keeps the close icon visible while 10.01
        // hides it, leaving only the button or back to leave the popup.
        if (money > (10).toBigDecimal()){

            contentView.findViewById<ImageView>(R.id.iv_close).visibility =View.GONE
        }else{
            contentView.findViewById<ImageView>(R.id.iv_close).visibility =View.VISIBLE
        }

    }

    fun upData(money: BigDecimal){

        init(money)
    }

    override fun onBackPressed(): Boolean {

        // Both branches return true, so the default back handling never runs while the popup is
        // showing.
        return if ((context as Activity).localClassName == "com.zaldero.app.ui.activity.home.HomeActivity") {
            // ACTION_MAIN with CATEGORY_HOME sends the user to the launcher and leaves
            // HomeActivity open.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            context.startActivity(intent)
            true
        } else {
            dismiss()
            (context as Activity).finish()
            true
        }
    }

    override fun onCreateShowAnimation(): Animation =AnimationHelper.asAnimation()
        .withAlpha(AlphaConfig.IN.apply { duration(300) })
        .withScale(ScaleConfig.CENTER.apply { duration(300) })
        .toShow()

    /**
     * The dismiss animation fades out while scaling from full size down to zero, both over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation = AnimationHelper.asAnimation()
        .withAlpha(AlphaConfig.OUT.apply { duration(300) })
        .withScale(ScaleConfig.CENTER.apply {
            scale(1f, 0f)
            duration(300)
        })
        .toShow()

    fun getHostContext(): Context = this.context
}
