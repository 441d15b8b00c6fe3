/*
 * Wraps the IM SDK behind one object that callers use with plain ids and lambdas. init starts the
 * SDK and attaches two fixed SDK listeners that fan events out to the OnChatListener list. login
 * needs AppManager.mRole with a non-empty imId; it signs that id in and, on success, pushes the
 * role's name and avatar. The send, history, group and member calls each give the SDK a one-off
 * callback that turns its result into a Boolean, a code or an empty list. clear logs out and
 * empties both listener lists, so listeners must register again after it.
 */
package com.zaldero.app.base.manager

import android.content.Context
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.util.GenerateTestUserSig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one place that talks to the IM SDK. Every message is a custom message whose data is the
 * JSON the chat module builds; listeners registered here hear of received and revoked messages.
 * The IM account of a role is its imId.
 */
object ChatManager {

    /**
     * Tag for the LogUtil lines written on login and send.
     */
    private const val TAG = "ChatManager"

    // IM SDKAppID and the secret key used to generate the test user signature
    private const val SDK_APP_ID = 0
    private const val SECRET_KEY = "YOUR_SECRET_KEY"

    /**
     * CopyOnWriteArrayList lets SDK callbacks iterate while screens add or remove listeners,
     * without a ConcurrentModificationException.
     */
    private val mOnChatListeners = CopyOnWriteArrayList<OnChatListener>()
    private val mOnClearListeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * 当前登录的IM账号，未登录时为空字符串
     */
    val loginUser: String
        /**
         * The JvmName keeps this getter from clashing on the JVM with getLoginUser below; Java
         * sees it as loginUser().
         */
        @JvmName("loginUser") get() = getLoginUser()

    /**
     * The SDK value comes from Java and may be null; the elvis turns it into the empty string that
     * clear tests for.
     */
    fun getLoginUser(): String = V2TIMManager.getInstance().loginUser ?: ""

    interface OnChatListener {
        /**
         * Empty default bodies let an implementation override only the events it needs.
         */
        fun onReceiverMessage(message: V2TIMMessage) {}

        fun onRevokeMessage(msgId: String) {}

        fun onSignChange(sign: String) {}
    }

    private val mSdkListener = object : V2TIMSDKListener() {
        override fun onSelfInfoUpdated(info: V2TIMUserFullInfo) {
            // A null signature is passed on as "", so listeners always get a non-null String.
            mOnChatListeners.forEach { it.onSignChange(info.selfSignature ?: "") }
        }
    }

    private val mMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            mOnChatListeners.forEach { it.onReceiverMessage(msg) }
        }

        override fun onRecvMessageRevoked(msgID: String) {
            mOnChatListeners.forEach { it.onRevokeMessage(msgID) }
        }
    }

    /**
     * Starts the SDK and routes its message and account events to the registered listeners. Each
     * start of the app (the splash screen) calls it; the listeners are the same each time, so the
     * SDK holds each once.
     */
    fun init(context: Context) {
        // mSdkListener is given to initSDK, so onSelfInfoUpdated events arrive only once this has
        // run.
        V2TIMManager.getInstance().initSDK(context, SDK_APP_ID, V2TIMSDKConfig(), mSdkListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener)
    }

    /**
     * Logs the current role's IM account in, then gives it the role's name and avatar.
     */
    fun login() {
        val imId = AppManager.mRole?.imId
        // With no role or no imId, nothing is logged in and no callback runs.
        if (imId.isNullOrEmpty()) return
        // The user signature is computed on the device from the imId, SDK_APP_ID and SECRET_KEY.
        V2TIMManager.getInstance().login(imId, GenerateTestUserSig.genTestUserSig(imId, SDK_APP_ID, SECRET_KEY), object : V2TIMCallback {
            override fun onSuccess() {
                LogUtil.log(TAG, "login: $imId")
                // Runs only on success, so the profile is set on the account that just logged in.
                changeUserInfo()
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.log(TAG, "login failed: $code $desc")
            }
        })
    }

    /**
     * Logs out and tells every clear listener, then forgets all listeners: the chat managers
     * register again when chat starts anew.
     */
    fun clear() {
        // Logs out only when an account is logged in; the clear listeners are told in either case.
        if (getLoginUser().isNotEmpty()) V2TIMManager.getInstance().logout(null)
        mOnClearListeners.forEach { it.invoke() }
        // Listeners are dropped after being told, so each clear listener runs at most once.
        mOnClearListeners.clear()
        mOnChatListeners.clear()
    }

    fun setOnClearListener(listener: () -> Unit) {
        mOnClearListeners.add(listener)
    }

    fun setOnChatListener(listener: OnChatListener) {
        mOnChatListeners.add(listener)
    }

    fun removeOnChatListener(listener: OnChatListener) {
        // Removal matches by equals, so the same instance given to setOnChatListener must be
        // passed.
        mOnChatListeners.remove(listener)
    }

    /**
     * Example: userId "42" gives "c2c_42"; null gives "c2c_".
     */
    fun userIdToConversationId(userId: String?) = "c2c_${userId ?: ""}"

    fun groupIdToConversationId(groupId: String?) = "group_${groupId ?: ""}"

    /**
     * 同步当前角色的昵称、头像到IM资料
     */
    fun changeUserInfo() {
        val info = V2TIMUserFullInfo()
        // With no role, both nickname and face URL are set to null.
        info.setNickname(AppManager.mRole?.nickname)
        info.faceUrl = AppManager.mRole?.avatar
        V2TIMManager.getInstance().setSelfInfo(info, null)
    }

    fun getUserInfo(userIds: List<String>, listener: (isSuccess: Boolean, list: List<V2TIMUserFullInfo>?) -> Unit) {
        V2TIMManager.getInstance().getUsersInfo(userIds, object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            // Success can hand the listener a null list.
            override fun onSuccess(list: List<V2TIMUserFullInfo>?) = listener(true, list)

            override fun onError(code: Int, desc: String?) = listener(false, null)
        })
    }

    /**
     * 发送消息：userId为单聊对象，否则发往groupId群
     */
    fun sendMessage(userId: String?, groupId: String?, text: String?, desc: String?, listener: ((Boolean, V2TIMMessage) -> Unit)? = null) {
        // Differs from sendNotityMessage only in the onlineUserOnly flag passed to send.
        send(createMessage(text, desc), userId, groupId, listener)
    }

    /**
     * 发送通知类消息（置顶、快捷语音），只发给在线的人
     */
    fun sendNotityMessage(userId: String?, groupId: String?, text: String?, desc: String?, listener: ((Boolean, V2TIMMessage) -> Unit)? = null) {
        send(createMessage(text, desc), userId, groupId, listener, true)
    }

    private fun createMessage(text: String?, desc: String?): V2TIMMessage =
        V2TIMManager.getMessageManager().createCustomMessage((text ?: "").toByteArray(), desc, null)

    private fun send(message: V2TIMMessage, userId: String?, groupId: String?, listener: ((Boolean, V2TIMMessage) -> Unit)?, onlineUserOnly: Boolean = false) {
        // Example: userId "" with groupId "g1" sends to group g1; userId "u1" sends to u1 and
        // ignores groupId.
        val receiver = if (userId.isNullOrEmpty()) null else userId
        val group = if (receiver == null) groupId else null
        V2TIMManager.getMessageManager().sendMessage(message, receiver, group, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, onlineUserOnly, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(msg: V2TIMMessage) {
                    listener?.invoke(true, msg)
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.log(TAG, "send failed: $code $desc")
                    // On error the caller gets back the message it built, since the SDK returns
                    // none.
                    listener?.invoke(false, message)
                }
            })
    }

    fun revokeMessage(message: V2TIMMessage, listener: ((Boolean, V2TIMMessage) -> Unit)?) {
        V2TIMManager.getMessageManager().revokeMessage(message, object : V2TIMCallback {
            override fun onSuccess() {
                listener?.invoke(true, message)
            }

            override fun onError(code: Int, desc: String?) {
                listener?.invoke(false, message)
            }
        })
    }

    fun removeMessage(msgId: String?, listener: ((Boolean) -> Unit)? = null) {
        // A null or empty id fails at once without any SDK call.
        if (msgId.isNullOrEmpty()) {
            listener?.invoke(false)
            return
        }
        V2TIMManager.getMessageManager().findMessages(listOf(msgId), object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(list: List<V2TIMMessage>?) {
                // No matching message counts as failure and nothing is deleted.
                if (list.isNullOrEmpty()) {
                    listener?.invoke(false)
                    return
                }
                V2TIMManager.getMessageManager().deleteMessages(list, callback(listener))
            }

            override fun onError(code: Int, desc: String?) {
                listener?.invoke(false)
            }
        })
    }

    fun removeAllUserMessage(userId: String?) {
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(userId, null)
    }

    fun removeAllGroupMessage(groupId: String?) {
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupId, null)
    }

    fun clearUserNoReadMessage(userId: String?) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null)
    }

    fun clearGroupNoReadMessage(groupId: String?) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, null)
    }

    /**
     * 单聊历史消息，从lastMessage往前取count条，新的在前
     */
    fun getUserHistory(userId: String?, lastMessage: V2TIMMessage?, count: Int, listener: (List<V2TIMMessage>) -> Unit) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, count, lastMessage, historyCallback(listener))
    }

    /**
     * 群聊历史消息，从lastMessage往前取20条，新的在前
     */
    fun getGroupHistory(groupId: String?, lastMessage: V2TIMMessage?, listener: (List<V2TIMMessage>) -> Unit) {
        // The page size is fixed at 20, while getUserHistory takes count from the caller.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, lastMessage, historyCallback(listener))
    }

    private fun historyCallback(listener: (List<V2TIMMessage>) -> Unit) = object : V2TIMValueCallback<List<V2TIMMessage>> {
        // Null lists and errors both reach the listener as an empty list, so a failure looks the
        // same as no more history.
        override fun onSuccess(list: List<V2TIMMessage>?) = listener(list ?: emptyList())

        override fun onError(code: Int, desc: String?) = listener(emptyList())
    }

    fun joinGroup(groupId: String?, listener: ((isSuccess: Boolean) -> Unit)? = null) {
        // An empty string is sent as the join message.
        V2TIMManager.getInstance().joinGroup(groupId, "", callback(listener))
    }

    fun quitGroup(groupId: String?, listener: ((isSuccess: Boolean) -> Unit)? = null) {
        V2TIMManager.getInstance().quitGroup(groupId, callback(listener))
    }

    private fun callback(listener: ((Boolean) -> Unit)?) = object : V2TIMCallback {
        override fun onSuccess() {
            listener?.invoke(true)
        }

        override fun onError(code: Int, desc: String?) {
            listener?.invoke(false)
        }
    }

    fun getGroupInfo(groupId: String?, listener: ((isSuccess: Boolean, groupInfo: V2TIMGroupInfo?, code: Int) -> Unit)? = null) {
        // A null groupId is queried as "".
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId ?: ""), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(list: List<V2TIMGroupInfoResult>?) {
                val result = list?.firstOrNull()
                // Success needs the first result's resultCode to be 0; an empty result list gives
                // false, null info and code -1.
                listener?.invoke(result?.resultCode == 0, result?.groupInfo, result?.resultCode ?: -1)
            }

            override fun onError(code: Int, desc: String?) {
                listener?.invoke(false, null, code)
            }
        })
    }

    fun getGroupOwner(groupId: String?, listener: (isSuccess: Boolean, code: Int, list: List<V2TIMGroupMemberFullInfo>?) -> Unit) {
        // Asks only for members that pass the owner filter.
        getMembers(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER) { isSuccess, code, list -> listener(isSuccess, code, list) }
    }

    fun getGroupMembers(groupId: String?, filter: Int, listener: (isSuccess: Boolean, list: List<V2TIMGroupMemberFullInfo>?) -> Unit) {
        getMembers(groupId, filter) { isSuccess, _, list -> listener(isSuccess, list) }
    }

    private fun getMembers(groupId: String?, filter: Int, listener: (Boolean, Int, List<V2TIMGroupMemberFullInfo>?) -> Unit) {
        // nextSeq 0 asks for the first page of members, and only that page is returned.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, filter, 0, object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
            // The code is 0 on every success; a null result passes a null list.
            override fun onSuccess(result: V2TIMGroupMemberInfoResult?) = listener(true, 0, result?.memberInfoList)

            override fun onError(code: Int, desc: String?) = listener(false, code, null)
        })
    }

    /**
     * 取消发出的通话邀请
     */
    fun cancel(inviteId: String?, data: String?) {
        // No callback is given, so the outcome of the cancel is not reported.
        V2TIMManager.getSignalingManager().cancel(inviteId, data, null)
    }
}
