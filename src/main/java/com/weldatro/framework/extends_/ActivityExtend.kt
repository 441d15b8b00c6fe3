package com.weldatro.framework.extends_

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the keyboard from the focused view, or from the window when nothing has focus.
 */
fun Activity.hideSoftInput() {
    val view = currentFocus ?: window.decorView
    view.hideSoftInput()
}

fun Fragment.hideSoftInput() {
    activity?.hideSoftInput()
}

/**
 * Watches the visible part of the content view: listener gets the height the keyboard covers
 * and whether it counts as open (more than a quarter of the root view). Keep the returned
 * listener to remove it from the view tree observer.
 */
fun Activity.registerKeyboardListener(listener: (Int, Boolean) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val root = window.decorView
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = root.height - rect.bottom
        listener(keyboardHeight, keyboardHeight > root.height / 4)
    }
    root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    return layoutListener
}

internal fun View.inputMethodManager(): InputMethodManager {
    return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
