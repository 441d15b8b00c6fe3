/*
 * Renders live-room chat messages as single styled text lines. bindView picks a role tag and a
 * background tint for each message. getContent puts that tag and the sender name in front of the
 * message text as spans, and TagSpan draws the tag as a coloured rounded badge. The tag strings
 * link the two steps: TagSpan picks its badge colour by matching the start of the line against
 * those same tags. Tapping the name calls mListener with the message, except for messages from
 * "system_assistant".
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ReplacementSpan
import android.view.View

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageType
import kotlinx.android.synthetic.main.listitem_chat_live_chat.view.*

class LiveChatAdapter(context: Context, list: MutableList<ChatMessageBean>?, var mListener: ((chat: ChatMessageBean) -> Unit)) : SimpleAdapter<ChatMessageBean>(context, list) {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_live_chat
    }

    // The tag is chosen in priority order: the "system_assistant" sender first, then CHAT_TEXT
    // messages (no tag), then liveSeatIndex, then liveChatRole and the sendTo suffix. Each branch
    // also sets the row's background tint as a side effect.
    override fun bindView(view: View, position: Int, t: ChatMessageBean) {
        val tag = if (t.sendUserId == "system_assistant") {
            view.tv_content.setBackgroundColor(Color.parseColor("#1AF24822"))
            "系统"
        } else {
            if (t.type == MessageType.CHAT_TEXT) {
                view.tv_content.setBackgroundColor(Color.parseColor("#1A1890FF"))
                null
            } else {
                if (t.liveSeatIndex == 0) {
                    view.tv_content.setBackgroundColor(Color.parseColor("#1A1890FF"))
                    "主持"
                } else if (t.liveSeatIndex == 1) {
                    view.tv_content.setBackgroundColor(Color.parseColor("#1AFFCF00"))
                    "在麦雇主"
                } else if (t.liveSeatIndex in 2..9) {
                    view.tv_content.setBackgroundColor(Color.parseColor("#1A1BC47D"))
                    "${t.liveSeatIndex - 1}号麦"
                } else {
                    if (t.liveChatRole == ChatMessageBean.LiveChatRole.NONE) {
                        // With no live role, a sendTo ending in "1" picks the first label, and a
                        // null sendTo or any other ending picks the second.
                        if (t.sendTo?.endsWith("1") == true) {
                            view.tv_content.setBackgroundColor(Color.parseColor("#1A1BC47D"))
                            "工人"
                        } else {
                            view.tv_content.setBackgroundColor(Color.parseColor("#1AFFCF00"))
                            "雇主"
                        }
                    } else {
                        view.tv_content.setBackgroundColor(Color.parseColor("#1AFFA81E"))
                        "管理员"
                    }
                }
            }

        }
        view.tv_content.setTextColor(if (t.sendUserId == "system_assistant") color(mContext, R.color.color_1f) else color(mContext, R.color.color_1f))
        view.tv_content.text = getContent(t, t.text ?: "", t.sendUserName, tag)
        // Needed so that taps on the name span built in getContent reach it, because without a
        // movement method the TextView does not pass touches to clickable spans.
        view.tv_content.movementMethod = LinkMovementMethod.getInstance()
    }


    // Builds the line by inserting in front of the message text: the tag at 0, then the name right
    // after it. Example: text "hi", tag "主持" and name "Ann" give "主持Ann :   hi", with TagSpan on
    // 0..2 and the click span on 2..10. A null or empty name or tag just skips that prefix.
    private fun getContent(chat: ChatMessageBean, content: String, name: String? = null, tag: String? = null): Spanned {
        val builder = SpannableStringBuilder(content)
        val sendUserName: String = if (name.isNullOrEmpty()) {
            ""
        } else {
            "$name :   "
        }
        var index = 0
        if (!tag.isNullOrEmpty()) {
            index = tag.length
            builder.insert(0, tag)
            // EXCLUSIVE_EXCLUSIVE keeps the badge span from growing when the name is inserted at
            // its end offset.
            builder.setSpan(TagSpan(mContext), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (sendUserName.isNotEmpty()) {
            builder.insert(index, sendUserName)
            // The name stays a span for "system_assistant" messages, but its tap does nothing for
            // them.
            builder.setSpan(ClickSpan(color = color(mContext, R.color.color_1f), listener = {
                if (chat.sendUserId != "system_assistant") {
                    mListener.invoke(chat)
                }
            }), index, index + sendUserName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }


    // Replaces the tag characters with a filled rounded rectangle and white text at a fixed 12sp
    // size, whatever the TextView's own text size is.
    private class TagSpan(val mContext: Context) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            paint.textSize = 12.toSp().toFloat()
            // Reserves the tag's measured width plus 12dp, so there is space between the badge and
            // the name that follows.
            return paint.measureText(text, start, end).toInt() + 12.toDp()
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            // Matches against the whole line, not only start..end. This works because getContent
            // always puts the tag at offset 0. "在麦雇主" needs its own check because it does not
            // start with "雇主". The seat-number and "工人" tags fall to the else colour.
            paint.color = when {
                text.toString().startsWith("主持") -> {
                    color(mContext, R.color.blue)
                }
                text.toString().startsWith("雇主") || text.toString().startsWith("在麦雇主") -> {
                    color(mContext, R.color.color_ffcf00)
                }
                text.toString().startsWith("管理员") -> {
                    color(mContext, R.color.orange)
                }
                text.toString().startsWith("系统") -> {
                    color(mContext, R.color.red)
                }
                else -> {
                    color(mContext, R.color.green)
                }
            }

            paint.textSize = 12.toSp().toFloat()
            val width = paint.measureText(text, start, end) + 8.toDp()
            canvas.drawRoundRect(RectF(x, top.toFloat(), width, bottom.toFloat()), 2.toDp().toFloat(), 2.toDp().toFloat(), paint)

            // The same paint first fills the badge and is then switched to white for the label,
            // which is drawn 4dp in from x and 1dp above the baseline.
            paint.color = color(mContext, R.color.white)
            canvas.drawText(text, start, end, x + 4.toDp(), y.toFloat() - 1.toDp(), paint)
        }
    }

}
