/*
 * Opens the app's popups from any Context. The hint popup is built centered, shown at once and
 * returned so the caller can dismiss it later; the bond popup is shown but not returned, so its
 * outcome reaches the caller only through the Boolean listener.
 */
package com.zaldero.app.base.extend

import android.content.Context
import android.text.Spanned
import android.view.Gravity
import com.zaldero.app.base.ui.popup.BondHintPopupWindow
import com.zaldero.app.base.ui.popup.CustomPopupWindow
import razerdp.basepopup.BasePopupWindow

/**
 * 弹出提示框
 */
fun Context.showHintPopupWindow(title: String? = null, content: String? = null, spanned: Spanned? = null, leftContent: String? = null, rightContent: String, cancelAble: Boolean = true, time: Long? = null, listener: ((Int) -> Unit)? = null): BasePopupWindow{
    val basePopupWindow =  CustomPopupWindow(this, title, content, spanned, leftContent, rightContent, cancelAble = cancelAble, time = time, listener = listener).setPopupGravity(Gravity.CENTER)
    basePopupWindow.showPopupWindow()
    return basePopupWindow
}

fun Context.bondHintPopupWindow(listener: ((Boolean) -> Unit)){
    BondHintPopupWindow(this, listener).show()
}
