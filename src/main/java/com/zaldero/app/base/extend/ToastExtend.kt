/*
 * Shows toasts with custom layouts through one file-level Toast, so only one of them is held at a
 * time. Each show call cancels the held toast, then inflates its layout into a new Toast centered
 * on screen; the Activity and Fragment variants only forward to the Context versions.
 */
package com.zaldero.app.base.extend

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

private var mToast: Toast? = null

fun Context?.showCustomToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG){
    // Cancelling comes before the null and blank check, so a call with blank text or a null
    // context just dismisses the current toast.
    mToast?.cancel()

    if (this == null || text.isBlank()){
        return
    }

    mToast = Toast(this)
    val view = this.layout(R.layout.include_toast)
    view?.findViewById<TextView>(R.id.tv_toast)?.text = text

    mToast?.setGravity(Gravity.CENTER, 0, 0)
    mToast?.view = view
    mToast?.duration = duration
    mToast?.show()
}

fun Context?.showLiveToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG){
    mToast?.cancel()

    if (this == null || text.isBlank()){
        return
    }

    mToast = Toast(this)
    val view = this.layout(R.layout.include_live_toast)
    view?.findViewById<TextView>(R.id.tv_toast)?.text = text

    mToast?.setGravity(Gravity.CENTER, 0, 0)
    mToast?.view = view
    mToast?.duration = duration
    mToast?.show()
}

fun showCustomToast(context: Context?, text: CharSequence) {
    context.showCustomToast(text)
}

fun Activity?.showCustomToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG){
    this?.baseContext.showCustomToast(text, duration)
}

fun Fragment?.showCustomToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG){
    this?.activity?.showCustomToast(text, duration)
}

fun Fragment?.showLiveToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG){
    this?.activity?.showLiveToast(text, duration)
}

/**
 * Declared on Any? so any caller, even with a null receiver, can dismiss the shared toast.
 */
fun Any?.cancelCustomToast(){
    mToast?.cancel()
}
