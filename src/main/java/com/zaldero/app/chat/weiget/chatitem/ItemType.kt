/*
 * Default helpers for chat message item renderers; implementers supply the layout and binding, and
 * reuse these for timestamps, copying, delete and revoke confirmation dialogs, the long-press menu
 * and link handling. Actions that need the host screen go through the ChatAdapter's listener as a
 * Type plus an id and a string. The anchor view's tag holds the open MessageItemPopupWindow:
 * showPopup sets it, dismissPop clears it, and link clicks in getContent check it. Revoke and
 * delete update the bean or list and ChatMessageManager first, then refresh the RecyclerView.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.BaseAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.adapter.ChatAdapter
import com.zaldero.app.chat.ui.popup.MessageItemPopupWindow

import razerdp.basepopup.BasePopupWindow

/**
 * 聊天消息条目类型
 */
interface ItemType<T> {

    /**
     * 布局文件
     */
    fun getContentView(): Int

    /**
     * 更新UI
     */
    fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: T, list: MutableList<T>?)

    /**
     * 配置接收消息
     */
    fun initReceiver(recyclerView: RecyclerView?, view: View, position: Int, bean: T, list: MutableList<T>?) {}

    /**
     * 配置发送消息
     */
    fun initSend(recyclerView: RecyclerView?, view: View, position: Int, bean: T, list: MutableList<T>?) {}

    /**
     * Shows the time label when there is no previous message, when the gap is at least 300000 ms
     * (5 minutes), or when the bean's isShowTime is set. Example: previous at 10:00:00, current at
     * 10:04:59 gives 299000 ms, so the label is hidden unless isShowTime is set. The text is set
     * either way.
     */
    fun computingTime(textView: TextView, current: ChatMessageBean, last: ChatMessageBean?) {
        val list = last == null || current.time - last.time >= 5 * 60 * 1000
        textView.visibility = if (list || current.isShowTime) View.VISIBLE else View.GONE
        textView.text = DateUtil.getDescriptionDate(current.time)
    }

    /**
     * Puts the string on the system clipboard as plain text labelled "text", then shows a success
     * toast.
     */
    fun copy(context: Context, s: String) {
        val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", s)
        systemService.setPrimaryClip(clipData)
        context.showCustomToast("复制成功")
    }


    /**
     * recyclerView must not be null. Nothing is removed until the right button is pressed; the
     * bean is then dropped from the list and from ChatMessageManager by id, and the whole adapter
     * is refreshed because later positions shift.
     */
    fun deleteMessage(recyclerView: RecyclerView?, list: MutableList<ChatMessageBean>?, bean: ChatMessageBean) {
        val context = recyclerView!!.context
        CustomDialog.Builder(context)
            .setTitle("是否删除此条消息?")
            .setTitleTextSize(16)
            .setTitleBold(true)
            .setContent("消息删除后将无法修复")
            .setContentTextSize(16)
            .setContentTextColor(context.color(R.color.color_1f))
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("删除")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                list?.remove(bean)
                ChatMessageManager.removeMessage(bean.id)
                recyclerView.adapter?.notifyDataSetChanged()
            }
            .build()
            .show()
    }

    /**
     * Without a v2Message there is nothing to revoke, so only a failure toast is shown and no
     * dialog opens.
     */
    fun revokeMessage(recyclerView: RecyclerView?, position: Int, bean: ChatMessageBean) {
        if (bean.v2Message == null) {
            recyclerView?.context.showCustomToast("撤回失败")
            return
        }
        val context = recyclerView!!.context
        CustomDialog.Builder(context)
            .setTitle("是否撤回此条消息?")
            .setTitleTextSize(16)
            .setTitleBold(true)
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("撤回")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                // The bean is marked revoked only when the call succeeds and the returned message
                // has the same msgID. Only that row is redrawn, and the listener gets REVOKE with
                // the msgID.
                ChatMessageManager.revokeMessage(bean.v2Message!!) { success, v2TIMMessage ->
                    if (success && bean.v2Message!!.msgID == v2TIMMessage?.msgID) {
                        bean.revoke = true
                        recyclerView.adapter?.notifyItemChanged(position)
                        getAdapter(recyclerView)?.listener?.invoke(Type.REVOKE, v2TIMMessage?.msgID, null)
                    }
                    if (!success) {
                        recyclerView?.context.showCustomToast("撤回失败")
                    }
                }
            }
            .build()
            .show()
    }

    /**
     * True only when the message is at most 120000 ms (2 minutes) old, has a v2Message, and that
     * message is the user's own. Example: sent 150 s ago gives 150000 > 120000, so false.
     */
    fun isAllowRevoke(bean: ChatMessageBean): Boolean {
        return if (System.currentTimeMillis() - bean.time > 1000 * 60 * 2 || bean.v2Message == null || !bean.v2Message!!.isSelf) {
            false
        } else true
    }

    /**
     * The adapter is cast to BaseAdapter. The last item whose id equals msgId is used; a null list
     * or no match gives -1 and no refresh. The notify is posted so it runs later on the view's
     * message queue.
     */
    fun refreshItem(recyclerView: RecyclerView?, msgId: String) {
        if (recyclerView != null) {
            val adapter = recyclerView.adapter as BaseAdapter<ChatMessageBean, *>
            val index = adapter.getList()?.indexOfLast { it ->
                val isRe = msgId == it.id
                isRe
            } ?: -1
            if (index >= 0) {
                recyclerView.post {
                    adapter.notifyItemChanged(index)
                }

            }
        }
    }

    /**
     * Coordinates are in the window. By default the menu opens above the anchor with a -2dp
     * offset, aligned right for sent and left for received messages.
     */
    fun showPopup(
        v: View,
        isSend: Boolean,
        isShowRevoke: Boolean = false,
        isShowTop: Boolean = false,
        isShowCopy: Boolean = false,
        listener: ((Int) -> Unit)? = null
    ): MessageItemPopupWindow {
        val localVisibleRect = IntArray(2) { 0 }
        v.getLocationInWindow(localVisibleRect)

        var gravity = if (isSend) Gravity.TOP or Gravity.RIGHT else Gravity.TOP or Gravity.LEFT
        var ofSetY = (-2).toDp()
        var isFlipped = false
        // 上方空间不足时改为在下方弹出
        if (localVisibleRect[1] - 100.toDp() < 0) {
            ofSetY = 2.toDp()
            gravity = if (isSend) Gravity.BOTTOM or Gravity.RIGHT else Gravity.BOTTOM or Gravity.LEFT
            isFlipped = true
        }
        val pw = MessageItemPopupWindow(
            v.context,
            isSend,
            isFlipped,
            isShowRevoke,
            isShowTop,
            isShowCopy,
            listener
        )
        // A zero colour gives the popup a transparent background.
        pw.setBackgroundColor(0)
        pw.setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )
        pw.setPopupGravity(gravity)
        pw.setOffsetY(ofSetY)
        pw.linkTo(v)
        pw.showPopupWindow(v)
        // The tag is read by dismissPop and by link clicks in getContent.
        v.tag = pw
        return pw
    }

    fun dismissPop(v: View) {
        val pw = v.tag
        if (pw is MessageItemPopupWindow) {
            pw.dismiss()
        }
        // The tag is cleared even if it held no popup.
        v.tag = null
    }

    /**
     * Null when the adapter is not a ChatAdapter; callers then skip the listener.
     */
    fun getAdapter(recyclerView: RecyclerView?) = recyclerView?.adapter as? ChatAdapter

    fun top(recyclerView: RecyclerView?, id: String?, message: String) {
        // A null or empty id, or an empty message, gives a failure toast instead of a TOP action.
        if (id.isNullOrEmpty() || message.isEmpty()) {
            recyclerView?.context.showCustomToast("置顶失败")
            return
        }
        getAdapter(recyclerView)?.listener?.invoke(Type.TOP, id, message)
    }


    /**
     * The TextView's text must already be Spanned. Each URLSpan gets a ClickableSpan over the same
     * range with the same flags, and the URLSpan is kept.
     */
    fun getContent(textView: TextView) {
        val text = textView.text as Spanned
        val builder = SpannableStringBuilder(text)
        val urlArr = builder.getSpans(0, text.length, URLSpan::class.java)
        urlArr.forEach {
            val start = builder.getSpanStart(it)
            val end = builder.getSpanEnd(it)
            val flags = builder.getSpanFlags(it)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val pw = textView.tag
                    // A click is ignored while this view's popup menu is showing; otherwise the
                    // URL opens through the "/base/web" route.
                    if (pw is MessageItemPopupWindow && pw.isShowing) {
                        return
                    }
                    ARouter.getInstance().build("/base/web").withString("url", it.url).navigation()
                }
            }, start, end, flags)
        }
        textView.text = builder
    }


    /**
     * Action codes passed as the first argument to the ChatAdapter listener. TOP, REVOKE and CALL
     * are sent from here.
     */
    enum class Type {
        //置顶
        TOP,

        //撤回
        REVOKE,

        //查看 客服订单
        CUSTOMER_SERVICE_ORDER,

        //手机号位置点击
        CALL,

        //查看 雇主订单
        EMPLOYER_ORDER,

        //导入地址
        IMPORT_ADDRESS
    }

    /**
     * False when the adapter is missing or not a ChatAdapter.
     */
    fun isAdmin(recyclerView: RecyclerView?): Boolean = getAdapter(recyclerView)?.isAdmin ?: false
    fun showCallDialog(recyclerView: RecyclerView?, id: String?) {
        if (recyclerView == null || recyclerView.context == null) return
        // No dialog is shown here. CALL is forwarded with the id and the string "mobile".
        getAdapter(recyclerView)?.listener?.invoke(Type.CALL, id, "mobile")
    }


}
