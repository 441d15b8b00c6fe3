/*
 * Defines the binder contract for chat-top rows, with shared helpers that reach the owning
 * ChatTopAdapter for admin status and deletion and that turn URL spans into in-app web navigation.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.chat.ui.adapter.ChatTopAdapter

interface ItemType<T> {
    val contentView: Int
    fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: T, list: MutableList<T>?)
    /**
     * False when the RecyclerView is null or its adapter is not a ChatTopAdapter.
     */
    fun isAdmin(recyclerView: RecyclerView?) = getAdapter(recyclerView)?.isAdmin() ?: false
    fun delete(recyclerView: RecyclerView?, id: String) {
        // Does nothing unless the adapter is a ChatTopAdapter with a listener set; the listener
        // receives the message id.
        getAdapter(recyclerView)?.listener?.invoke(id)
    }

    fun getAdapter(recyclerView: RecyclerView?) = recyclerView?.adapter as? ChatTopAdapter

    fun getContent(s: Spanned): CharSequence {
        val builder = SpannableStringBuilder(s)
        // Copies the text, then for each URLSpan adds a ClickableSpan over the same start and end
        // with the same flags; the new span opens the /base/web route with the span's url.
        builder.getSpans(0, s.length, URLSpan::class.java)
            .forEach { span ->
                (builder.getSpanStart(span)..builder.getSpanEnd(span)).let { range ->
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            ARouter.getInstance().build("/base/web")
                                .withString("url", span.url)
                                .navigation()
                        }
                    }, range.first, range.last, builder.getSpanFlags(span))
                }
            }
        return builder
    }
}
