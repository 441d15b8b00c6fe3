/*
 * Shows a tips dialog that cannot be cancelled, with a "don't show again" toggle whose choice is
 * stored in MMKV under a key specific to the user type and user id.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.R
import com.zaldero.app.base.manager.AppManager

/**
 * <p>劳务广场提示对话框</p>
 */
class LaborMarketTipsDialog(context: Context) : Dialog(context, R.style.dialog) {

    /**
     * Built once at construction, so a null role puts "null" into the key, and a later role change
     * needs a new instance.
     */
    private var mKey: String = "LABOR_MARKET_TIPS_${AppManager.mUserType}_${AppManager.mRole?.userId}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_labor_market_tips)
        // Back presses and outside taps are ignored, so the submit button is the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<LinearLayout>(R.id.ll_check).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_check).isSelected = !findViewById<LinearLayout>(R.id.ll_check).isSelected
        }
        findViewById<ShapeButton>(R.id.btn_submit).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_check).isSelected) {
                // When the toggle is unchecked, nothing is written and the stored value stays as
                // it was.
                true.setToMMKV(mKey)
            }
            dismiss()
        }
    }

    fun showTips() {
        // The dialog shows only when the stored value is exactly false; a null result does not
        // show it.
        if (getFromMMKV<Boolean>(mKey) == false) {
            show()
        }
    }

}
