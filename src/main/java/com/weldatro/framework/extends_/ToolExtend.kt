/*
 * Plain functions, callable from Java as static members of this file's class, that forward to the
 * extensions. Here showToast takes non-null text, so it calls ToastUtil directly without the null
 * check.
 */
package com.weldatro.framework.extends_

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.utils.ToastUtil

/*
 * Forms of the extensions that take the context, view or value as their first argument, for
 * callers with no such receiver at hand.
 */

fun toDp(value: Int): Int = value.toDp()

fun toSp(value: Int): Int = value.toSp()

fun color(context: Context, @ColorRes id: Int): Int = context.color(id)

fun layout(context: Context, @LayoutRes id: Int): View = context.layout(id)

fun layout(context: Context, @LayoutRes id: Int, parent: ViewGroup?, attachToRoot: Boolean): View =
    context.layout(id, parent, attachToRoot)

fun getScreenWidth(context: Context): Int = context.getScreenWidth()

fun getScreenHeight(context: Context): Int = context.getScreenHeight()

fun showToast(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    ToastUtil.showToast(context, text, duration)
}

/**
 * Closes the keyboard through this view's window token.
 */
fun hideSoftInput(view: View) = view.hideSoftInput()

fun get(textView: TextView): String = textView.get()

fun setNestedScrollingEnabled(recyclerView: RecyclerView): RecyclerView =
    recyclerView.setNestedScrollingEnabled()

/**
 * Builds the Rect and uses the one-Rect overload, which hands every item a fresh copy of it.
 */
fun addItemDecoration(recyclerView: RecyclerView, left: Int, top: Int, right: Int, bottom: Int): RecyclerView =
    recyclerView.addItemDecoration(Rect(left, top, right, bottom))

fun setToMMKV(value: Any?, key: String) = value.setToMMKV(key)

/**
 * This must be inline and reified as well, because getFromMMKV picks its read method by T's class
 * name at the call site.
 */
inline fun <reified T> getFromMMKV(key: String): T? = key.getFromMMKV<T>()
