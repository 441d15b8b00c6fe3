/*
 * Loads emoji bitmaps from assets on a background serial executor, keyed by the strings in the
 * emoji_filter array. It later swaps matching bracketed tokens in text for image spans. initEmoji
 * has to finish before handlerEmojiText or isFaceChar find anything; until then the map is empty
 * and text stays plain. The list and map are concurrent collections because they are filled on a
 * background thread and read from others.
 */
package com.zaldero.app.base.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.AsyncTask
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.EditText
import android.widget.TextView

import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R

import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

object EmojiManager {

    private val mContext: Context by lazy { AppManager.mApplicationContext }

    private val mResources: Resources by lazy { mContext.resources }
    private val mWidthHeight by lazy { 32.toDp() }
    private val mEmojiFilters by lazy { mResources.getStringArray(R.array.emoji_filter) }
    private var mEmojis: MutableList<Emoji> = CopyOnWriteArrayList()
    private var mEmojiMap: MutableMap<String, Bitmap> = ConcurrentHashMap()

    @SuppressLint("NewApi")
    fun initEmoji() {
        // Tasks run one at a time off the calling thread. Calling initEmoji twice appends every
        // emoji to mEmojis again, while the map just overwrites its entries.
        AsyncTask.SERIAL_EXECUTOR.execute {
            mEmojiFilters.forEach { filter ->
                var `is`: InputStream? = null
                try {
                    val options = BitmapFactory.Options()
                    // Declaring the source as 480 dpi and targeting the device dpi makes
                    // BitmapFactory scale the image, for example to half size on a 240 dpi screen.
                    options.inDensity = 480
                    options.inScreenDensity = mResources.displayMetrics.densityDpi
                    options.inTargetDensity = mResources.displayMetrics.densityDpi
                    mContext.assets.list("")
                    `is` = mContext.assets.open("emoji/".plus(filter).plus("@2x.png"))
                    val bitmap = BitmapFactory.decodeStream(`is`, Rect(0, 0, mWidthHeight, mWidthHeight), options)
                    bitmap?.let { emoji ->
                        val mEmoji = Emoji(filter, emoji)
                        mEmojis.add(mEmoji)
                        mEmojiMap[filter] = emoji
                    }
                } catch (ignored: Exception) {
                } finally {
                    `is`?.close()
                }
            }
        }
    }

    fun getEmojis() = mEmojis

    fun getCount() = mEmojis.size

    fun isFaceChar(s: String) = null != mEmojiMap[s]

    fun handlerEmojiText(v: TextView, s: CharSequence, typing: Boolean) {
        var emoji = false
        val spannableStringBuilder = SpannableStringBuilder(s)
        // The whole match, brackets included (for example "[smile]"), is the lookup key. Only
        // filters stored in that bracketed form get spans.
        val patten = Pattern.compile("\\[(\\S+?)\\]")
        val matcher = patten.matcher(s)
        while (matcher.find()) {
            val k = matcher.group()
            mEmojiMap[k]?.let { bp ->
                val span = ImageSpan(mContext, bp)
                spannableStringBuilder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                emoji = true
            }
        }
        // While typing, text with no known emoji is left untouched, so the view is not reset on
        // every keystroke.
        if (!emoji && typing) return
        // The cursor position is saved before the text is replaced, so it can be put back
        // afterwards.
        val editable = v.selectionStart
        v.text = spannableStringBuilder
        v.let { if (it is EditText) it.setSelection(editable) }
    }

    data class Emoji(var filter: String, var bitmap: Bitmap?)

}
