/*
 * Binds voice-message rows in a chat RecyclerView: each bind shows either the right-hand sent
 * bubble, the left-hand received bubble, or a revoke notice, and both bubble sides go through init
 * for avatar, width, duration and tap-to-play. Playback state is a single mPlayId on this
 * singleton object, so at most one message is tracked as playing: playVoice stops the current one,
 * starts the icon animation and ChatVoiceManager, and stopVoice resets the icon and clears the id.
 * Long press opens a popup whose index result deletes or revokes. The error icon calls resend,
 * which swaps the failed entry for a fresh copy and sends it through ChatMessageManager.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.ChatVoiceManager
import com.zaldero.app.chat.manager.RemarkManager

// 语音
object VoiceType : ItemType<ChatMessageBean> {
    override fun getContentView(): Int = R.layout.listitem_chat_voice
    /**
     * Id of the message currently playing, or null when nothing is tracked; being on the object,
     * it is shared by every bound row and outlives any single view.
     */
    private var mPlayId: String? = null

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The previous list item is passed so the time label can be computed relative to it; at
        // position 0 getOrNull(-1) yields null.
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        // 时间
        computingTime(tv_time, bean, list?.getOrNull(position - 1))

        // Rows are recycled, so every branch sets the visibility of both containers and of the
        // revoke notice explicitly; otherwise state from the item bound earlier would leak into
        // this row.
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).isVisible = false

            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right).isVisible = false
                view.findViewById<TextView>(R.id.tv_revoke).isVisible = true
                view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                val iv_content_right = view.findViewById<ShapeLinearLayout>(R.id.ll_right)
                dismissPop(iv_content_right)
            } else {
                // 我的
                view.findViewById<LinearLayout>(R.id.ll_container_right).isVisible = true

                initSend(recyclerView, view, position, bean, list)

                view.findViewById<TextView>(R.id.tv_revoke).isVisible = false
            }
        } else if (!bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_right).isVisible = false

            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left).isVisible = false
                view.findViewById<TextView>(R.id.tv_revoke).isVisible = true
                // In groups the notice is prefixed with the name RemarkManager.getRemark returns
                // for the sender; one-to-one chats use a fixed phrase instead.
                if (bean.isGroup) {
                    view.findViewById<TextView>(R.id.tv_revoke).text =
                        "${
                            RemarkManager.getRemark(
                                bean.sendTo,
                                null,
                                bean.sendUserName
                            )
                        }撤回了一条消息"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                }

                val iv_content_left = view.findViewById<ShapeLinearLayout>(R.id.ll_left)
                dismissPop(iv_content_left)
            } else {
                // 别人的
                view.findViewById<LinearLayout>(R.id.ll_container_left).isVisible = true

                initReceiver(recyclerView, view, position, bean, list)

                view.findViewById<TextView>(R.id.tv_revoke).isVisible = false
            }
        }
    }

    // 初始化共同数据
    private fun init(
        recyclerView: RecyclerView?,
        position: Int,
        bean: ChatMessageBean,
        list: List<ChatMessageBean>?,
        iv_head: XEGHeadView,
        ll_container: LinearLayout,
        iv_voice: ImageView,
        tv_duration: TextView
    ) {
        iv_head.setData(XEGHeadView.HeadBean(bean.role.role, bean.sendUserId, bean.sendUserAvatar))

        // Integer division truncates, so 2500 becomes 2 and 400 becomes 0, which is raised to 1 so
        // no bubble shows a zero duration.
        val voiceDuration = (bean.voiceTime / 1000).coerceAtLeast(1L)
        // The params object is changed and then assigned back, because assigning layoutParams is
        // what makes the view lay itself out again with the new width.
        val params = ll_container.layoutParams as LinearLayout.LayoutParams
        params.width = Util.getVoiceWidth(voiceDuration, max = 200f, min = 60f)
        ll_container.layoutParams = params
        tv_duration.text = "${voiceDuration}″"

        // The isFastClick guard drops rapid repeat taps, so a double tap cannot start playback and
        // immediately toggle it off.
        ll_container.setOnClickListener {
            if (Util.isFastClick()) return@setOnClickListener
            playVoice(recyclerView, list, position, bean)
        }
    }

    // 初始化我发送的数据
    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initSend(recyclerView, view, position, bean, list)

        init(
            recyclerView,
            position,
            bean,
            list,
            view.findViewById(R.id.iv_head_right),
            view.findViewById(R.id.ll_right),
            view.findViewById(R.id.iv_voice_right),
            view.findViewById(R.id.tv_content_right)
        )

        // 消息发送失败
        view.findViewById<ImageView>(R.id.iv_error).isVisible = bean.isError
        // Error icon and progress follow the bean's flags on every bind, since a recycled row may
        // still show them from another message.
        view.findViewById<ProgressBar>(R.id.progress).isVisible = bean.isSending

        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            resend(recyclerView, bean, list)
        }

        // 长按事件
        val iv_content_right = view.findViewById<ShapeLinearLayout>(R.id.ll_right)
        iv_content_right.setOnLongClickListener {
            // The popup callback receives an action index: 0 deletes the message and 1 revokes it;
            // the revoke option is governed by isAllowRevoke(bean).
            showPopup(
                iv_content_right,
                true,
                isAllowRevoke(bean),
                false,
                false
            ) {
                when (it) {
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }

                    1 -> {
                        revokeMessage(recyclerView, position, bean)
                    }
                }
            }
            // Returning true consumes the long press, so the bubble's click listener from init
            // does not also start playback.
            true
        }
    }

    // 初始化别人发送的数据
    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initReceiver(recyclerView, view, position, bean, list)

        init(
            recyclerView,
            position,
            bean,
            list,
            view.findViewById(R.id.iv_head_left),
            view.findViewById(R.id.ll_left),
            view.findViewById(R.id.iv_voice_left),
            view.findViewById(R.id.tv_content_left)
        )

        // Only group messages show the sender name; the tag and call icon depend on the sender's
        // role and on adapter ownership checks.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).isVisible = true
            view.findViewById<TextView>(R.id.tv_name_left).text = RemarkManager.getRemark(
                bean.sendTo,
                null,
                bean.sendUserName
            )
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
            // An employer sender the adapter reports as owner gets the employer tag and call icon;
            // a worker sender, when the logged-in user is owner, gets only the call icon; anyone
            // else gets neither.
            if (bean.role == MessageRole.EMPLOYER && getAdapter(recyclerView)?.isOwner(
                    bean.sendTo
                ) == true
            ) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).isVisible = true
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"

                view.findViewById<ImageView>(R.id.iv_call_left).isVisible = true
            } else if (bean.role == MessageRole.WORKER && getAdapter(recyclerView)?.isOwner(
                    ChatManager.getLoginUser()
                ) == true
            ) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).isVisible = false

                view.findViewById<ImageView>(R.id.iv_call_left).isVisible = true
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).isVisible = false

                view.findViewById<ImageView>(R.id.iv_call_left).isVisible = false
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).isVisible = false
        }

        // The call listener is attached on every bind; it only has an effect while the icon is
        // visible.
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo)
        }

        // 长按事件
        val iv_content_left = view.findViewById<ShapeLinearLayout>(R.id.ll_left)
        iv_content_left.setOnLongClickListener {
            // Received messages offer no revoke, so only index 0 (delete) is handled.
            showPopup(
                iv_content_left,
                false,
                false,
                false,
                false
            ) {
                when (it) {
                    0 -> {
                        deleteMessage(recyclerView, list, bean)
                    }
                }
            }
            // Consumes the long press for the same reason as on the sent side.
            true
        }
    }

    // 播放语音
    private fun playVoice(
        recyclerView: RecyclerView?,
        list: List<ChatMessageBean>?,
        position: Int,
        bean: ChatMessageBean
    ) {
        // Tapping the message already playing acts as a toggle: it stops and returns without
        // restarting.
        if (mPlayId == bean.id) {
            stopVoice(recyclerView, list)
            return
        }
        // Any other playing message is stopped first so its icon animation is reset before mPlayId
        // is overwritten.
        stopVoice(recyclerView, list)

        mPlayId = bean.id

        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        // findViewByPosition returns null for a row that is not laid out, in which case no icon
        // animates but audio still starts.
        val view = layoutManager.findViewByPosition(position)
        val iv_content_left = view?.findViewById<ImageView>(R.id.iv_voice_left)
        val iv_content_right = view?.findViewById<ImageView>(R.id.iv_voice_right)

        // Both voice icons need an AnimationDrawable background, or this cast throws.
        iv_content_left?.let { (it.background as AnimationDrawable).start() }
        iv_content_right?.let { (it.background as AnimationDrawable).start() }

        // create receives a callback that calls stopVoice, so whenever ChatVoiceManager invokes it
        // the icon and mPlayId are reset; create is called before start.
        ChatVoiceManager.create(recyclerView?.context) {
            stopVoice(recyclerView, list)
        }
        ChatVoiceManager.start(bean)
    }

    // 停止播放语音
    fun stopVoice(recyclerView: RecyclerView?, list: List<ChatMessageBean>?) {
        // With no id tracked there is no row or player to stop, and only mPlayId is cleared.
        if (!mPlayId.isNullOrEmpty()) {
            // index is set to the position of the list entry whose id equals mPlayId, so the
            // matching row's icon can be located.
            var index = 0
            val map = list?.filterIndexed { i, it ->
                if (mPlayId == it.id) index = i
                mPlayId == it.id
            }

            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val view = layoutManager.findViewByPosition(index)
            val iv_content_left = view?.findViewById<ImageView>(R.id.iv_voice_left)
            val iv_content_right = view?.findViewById<ImageView>(R.id.iv_voice_right)
            // stop halts the animation and selectDrawable(0) returns the icon to its first frame,
            // its resting image.
            iv_content_left?.let {
                (it.background as AnimationDrawable).stop()
                (it.background as AnimationDrawable).selectDrawable(0)
            }
            iv_content_right?.let {
                (it.background as AnimationDrawable).stop()
                (it.background as AnimationDrawable).selectDrawable(0)
            }

            ChatVoiceManager.stop()
        }
        // Cleared on every path, so after any call no message counts as playing and the next tap
        // starts fresh.
        mPlayId = null
    }

    // 重新发送
    private fun resend(recyclerView: RecyclerView?, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        // Without a target id the message cannot be addressed, so nothing is removed or sent.
        if (bean.sendTo.isNullOrEmpty()) return

        // The failed entry is dropped from the list and from ChatMessageManager's store; its copy
        // gets a new time and is appended later as the newest message.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        val message = bean.copy(
            time = System.currentTimeMillis(),
            isSending = true,
            isError = false
        )
        // sendTo holds a user id for one-to-one chats and a group id for groups, so exactly one of
        // userId and groupId is non-null.
        val userId = if (message.isGroup) null else message.sendTo
        val groupId = if (message.isGroup) message.sendTo else null
        if (!FileUtil.isFileExist(message.voice)) {
            message.isUploading = false
            ChatMessageManager.sendVoiceMessage(userId, groupId, message.voice, message.voiceTime) { bool, v2message ->
                message.id = v2message.msgID
                // The callback's boolean is stored directly as isError; the message also takes the
                // new msgID, and the row is refreshed by that id.
                message.isError = bool
                message.isSending = false
                message.v2Message = v2message

                refreshItem(recyclerView, v2message.msgID)
            }
        } else {
            // When the voice file exists locally it is uploaded first, and the returned url is
            // what gets sent.
            message.isUploading = true
            OssManager.put(OssManager.Type.CHAT, message.voice ?: "", object : OssManager.OnPutListener {
                override fun onSuccess(objectKey: String, path: String, url: String) {
                    message.isUploading = false
                    ChatMessageManager.sendVoiceMessage(userId, groupId, url, message.voiceTime) { bool, v2message ->
                        message.id = v2message.msgID
                        message.isError = bool
                        message.isSending = false
                        message.v2Message = v2message

                        refreshItem(recyclerView, v2message.msgID)
                    }
                }

                // A failed upload marks the copy as errored so the error icon reappears; the row
                // is refreshed by the copy's existing id, since no new one was issued.
                override fun onFailure(error: String) {
                    message.isError = true
                    message.isSending = false
                    message.isUploading = false

                    refreshItem(recyclerView, message.id)
                }

                override fun onProgress(progress: Int) {

                }

            })
        }
        // The send and upload callbacks update this same object that is appended here, so
        // refreshItem later redraws this entry in place.
        list?.add(message)
        // The whole list is redrawn because one item was removed and another appended at the end.
        recyclerView?.adapter?.notifyDataSetChanged()
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        // Scrolls to the last position, itemCount - 1, so the resent message is visible at the
        // bottom.
        layoutManager.scrollToPositionWithOffset((recyclerView?.adapter?.itemCount ?: 0) - 1, 0)
    }
}
