/*
 * Turns incoming IM messages into alerts: a floating in-app card while ActivityListManager reports
 * a foreground activity, or a system notification otherwise. showNotification reads the custom
 * payload to find the sender role. It sends admin messages that carry no group ID down the
 * system-notice path and every other message down the chat path. System notices post under tag
 * "app_notice" with id 0 and call alerts under "app_notice" with id 999. Chat notifications use
 * the peer user ID or group ID as tag with id 0, so a newer message from the same conversation
 * replaces the older one, and the cancel helpers rely on these same tag and id pairs.
 */
package com.zaldero.app.chat.manager

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.ImageLoaderFactory
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.base.manager.FloatManager
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.enum_.MessageRole
import org.greenrobot.eventbus.EventBus

object NotificationManager {

    /**
     * Fetched once from the application context on first use; every post and cancel in this object
     * goes through this instance.
     */
    val mNotificationManager: android.app.NotificationManager by lazy {
        AppManager.mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
    }

    /**
     * Entry point for each received message. Any exception thrown while parsing, routing or
     * building views is caught and dropped, so a failure shows nothing and never reaches the
     * caller. Only the foreground branches play the message sound before adding the float card;
     * the background branches post a notification and play nothing here.
     */
    fun showNotification(message: V2TIMMessage) {
        try {
            // Non-custom messages carry no data, so Gson gets an empty string and returns null.
            // Such a message then takes the NONE role below.
            val messageContent = Gson().fromJson(String(message.customElem?.data ?: ByteArray(0)), ChatMessageContentBean::class.java)
            //系统消息
            val messageRole = when (messageContent?.user?.role) {
                // The payload role string is compared with each MessageRole's role value in turn;
                // a null payload or an unmatched value lands on NONE.
                MessageRole.WORKER.role -> MessageRole.WORKER
                MessageRole.EMPLOYER.role -> MessageRole.EMPLOYER
                MessageRole.ADMIN.role -> MessageRole.ADMIN
                MessageRole.CUSTOMER_SERVICE.role -> MessageRole.CUSTOMER_SERVICE
                MessageRole.PRESENTER.role -> MessageRole.PRESENTER
                else -> MessageRole.NONE
            }
            // Only admin messages outside a group count as system notices; an admin message inside
            // a group falls through to the chat path below. The bean from
            // ChatMessageManager.toMessage supplies the admin title, content, image, url and type.
            if (messageRole == MessageRole.ADMIN && message.groupID.isNullOrEmpty()) {
                val bean = ChatMessageManager.toMessage(message)
                if (isForeground()) {
                    MediaManager.playMessageMedia()
                    showAppSystemNotification(bean.id, bean.adminTitle, bean.adminContent, bean.adminImage, bean.adminUrl, bean.adminType)
                } else {
                    showPhoneSystemNotification(bean.id, bean.adminTitle, bean.adminContent, bean.adminImage, bean.adminUrl, bean.adminType)
                }
                // Returning here keeps a system notice from also being shown as a chat message.
                return
            }
            if (isForeground()) {
                MediaManager.playMessageMedia()
                showAppIMNotification(message, messageRole)
            } else {
                showPhoneIMNotification(message, messageRole)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Inflates the system float card and fills the title and content. A click listener exists only
     * when url is non-empty; a tap resolves url through IntentManager.intentTo and navigates, and
     * does nothing if that returns null. Only inside that same url branch, a NEW_ORDER type also
     * posts the worker quick-order refresh event and plays the order sound right away, not on tap.
     * msgId travels with the float view bean.
     */
    private fun showAppSystemNotification(msgId: String? = null, title: String? = null, content: String? = null, image: String? = null, url: String? = null, type: String? = null) {
        val view = AppManager.mApplicationContext.layout(R.layout.include_notification_float_system)
        val tvSystemTitle = view.findViewById<TextView>(R.id.tv_notification_system_name)
        val tvSystemContent = view.findViewById<TextView>(R.id.tv_notification_system_content)
        tvSystemTitle.text = title
        tvSystemContent.text = content
        var listener: View.OnClickListener? = null
        if (!url.isNullOrEmpty()) {
            listener = View.OnClickListener {
                IntentManager.intentTo(url)?.navigation()
            }
            if (type == ChatMessageBean.AdminMessageType.NEW_ORDER.type) {
                EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_QUICK_ORDER_LIST_REFRESH))
                //播放接单语音
                MediaManager.playOrderMedia()
            }
        }
        FloatManager.addFloatView(
                FloatManager.FloatViewBean(view,
                        FloatManager.FloatViewBean.Type.SYSTEM,
                        listener,
                        msgId
                ))
    }

    /**
     * Inflates the chat float card. The tap listener added at the end captures userID, groupID and
     * nickName and opens /chat/chatParent with them, so groupId stays null for a one-to-one
     * message and userId stays null for a group message. nickName is a captured var, so a tap made
     * after the group-info callback has run sees the fetched group name.
     */
    private fun showAppIMNotification(message: V2TIMMessage, role: MessageRole) {
        val view = AppManager.mApplicationContext.layout(R.layout.include_notification_float_chat)
        var userID: String? = null
        var groupID: String? = null
        var nickName: String? = null
        //未读消息数
        val tvIMCount = view.findViewById<TextView>(R.id.tv_notification_im_count)
        // A count of zero clears the label; for example, 5 shows "5" followed by the
        // unread-message suffix.
        val count = ChatConversationManager.noReadCount
        tvIMCount.text = if (count != 0) "$count" + "条未读消息" else ""
        //头像
        val xegHeadView = view.findViewById<XEGHeadView>(R.id.iv_notification_im_avatar)
        //姓名
        val tvIMName = view.findViewById<TextView>(R.id.tv_notification_im_name)
        //标签
        val tvIMTag = view.findViewById<TextView>(R.id.tv_notification_im_tag)
        //内容
        val tvIMContent = view.findViewById<TextView>(R.id.tv_notification_im_content)
        if (message.groupID.isNullOrEmpty()) {
            userID = message.userID
            nickName = message.nickName
            //载入头像
            xegHeadView.setData(XEGHeadView.HeadBean(avatar = message.faceUrl))
            //名字
            tvIMName.text = RemarkManager.getRemark(message.userID, null, message.nickName)
            tvIMName.requestLayout()
            //客服
            if (userID?.toLong()?.mod(10) == 3) {
                // The tag appears only when the user ID, parsed as a number, leaves 3 mod 10:
                // 1000023 shows it and 1000024 hides it.
                tvIMTag.visibility = View.VISIBLE
                tvIMTag.setBackgroundColor(AppManager.mApplicationContext.color(R.color.color_ffcf00))
                tvIMTag.setTextColor(AppManager.mApplicationContext.color(R.color.color_1f))
                tvIMTag.text = "客服"
            } else {
                tvIMTag.visibility = View.GONE
            }
            //最后消息内容
            EmojiManager.handlerEmojiText(tvIMContent, ChatConversationManager.getConversionContent(message), false)
        } else {
            // Group branch: the avatar and name come first from the cached conversation data.
            groupID = message.groupID
            var groupFaceUrl = ChatConversationManager.getGroupAvatar(message.groupID)
            nickName = ChatConversationManager.getGroupName(message.groupID)
            // When this check fails, the card is filled only inside the group-info callback. The
            // float view is still added below without this method waiting for that callback.
            if (groupID.isNullOrEmpty() || nickName.isNullOrEmpty()) {
                ChatGroupManager.getGroupInfo(message.groupID) { _, groupInfo, _ ->
                    groupFaceUrl = groupInfo?.faceUrl
                    nickName = groupInfo?.groupName
                    //载入头像
                    xegHeadView.setData(XEGHeadView.HeadBean(avatar = groupFaceUrl))
                    //名字
                    tvIMName.text = RemarkManager.getRemark(null, message.groupID, nickName)
                    tvIMName.requestLayout()
                    //接单群
                    if (message.groupID.contains("finish")) {
                        // A group ID containing "finish" gets the orange tag with white text; any
                        // other group hides the tag. The non-callback branch below applies the
                        // same rule.
                        tvIMTag.visibility = View.VISIBLE
                        tvIMTag.setBackgroundColor(AppManager.mApplicationContext.color(R.color.orange))
                        tvIMTag.setTextColor(AppManager.mApplicationContext.color(R.color.white))
                        tvIMTag.text = "干活"
                    } else {
                        tvIMTag.visibility = View.GONE
                    }
                    //最后消息内容
                    EmojiManager.handlerEmojiText(tvIMContent, ChatConversationManager.getConversionContent(message), false)
                }
            } else {
                //载入头像
                xegHeadView.setData(XEGHeadView.HeadBean(avatar = groupFaceUrl))
                //名字
                tvIMName.text = RemarkManager.getRemark(null, message.groupID, nickName)
                tvIMName.requestLayout()
                //接单群
                if (message.groupID.contains("finish")) {
                    tvIMTag.visibility = View.VISIBLE
                    tvIMTag.setBackgroundColor(AppManager.mApplicationContext.color(R.color.orange))
                    tvIMTag.setTextColor(AppManager.mApplicationContext.color(R.color.white))
                    tvIMTag.text = "干活"
                } else {
                    tvIMTag.visibility = View.GONE
                }
                //最后消息内容
                EmojiManager.handlerEmojiText(tvIMContent, ChatConversationManager.getConversionContent(message), false)
            }
        }
        // The message ID is passed as the float view's id alongside the chat tap listener.
        FloatManager.addFloatView(
                FloatManager.FloatViewBean(view,
                        FloatManager.FloatViewBean.Type.IM,
                        View.OnClickListener {
                            ARouter.getInstance().build("/chat/chatParent")
                                    .withString("userId", userID)
                                    .withString("groupId", groupID)
                                    .withString("name", nickName)
                                    .navigation()
                        },
                        message.msgID
                ))
    }

    /**
     * Resolves url into an ARouter postcard, and LogisticsCenter.completion fills in its
     * destination activity. Each extra is copied into an explicit Intent as a string;
     * Bundle.getString gives null for a value of another type. A null url leaves nextIntent null,
     * so the notice is posted with no tap target. The fixed "app_notice"/0 slot means each new
     * notice replaces the previous one, and removeSystemNotification cancels it.
     */
    private fun showPhoneSystemNotification(msgId: String? = null, title: String? = null, content: String? = null, image: String? = null, url: String? = null, type: String? = null) {
        val postCard = if (url == null) null else IntentManager.intentTo(url)
        var nextIntent: Intent? = null
        postCard?.apply {
            LogisticsCenter.completion(postCard)
            nextIntent = Intent(AppManager.mApplicationContext, this.destination)
            this.extras.keySet().forEach {
                nextIntent?.putExtra(it, this.extras.getString(it))
            }
        }
        mNotificationManager.notify("app_notice", 0, createPhoneNotification(title, content, nextIntent))
    }

    /**
     * Type 1 is a voice call and opens the customer-service home or the app home, depending on
     * AppManager.mUserType; any other type opens the video-call page. The notification is posted
     * first without an avatar, into the "app_notice"/999 slot that the avatar load in
     * createPhoneVoiceVideoNotification posts to again.
     */
    fun showPhoneSystemVoiceVideoNotification(name: String, type: Int, headUrl: String) {
        val postCard = if (type == 1) {
            if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                ARouter.getInstance().build("/customer_service/home")
            } else {
                ARouter.getInstance().build("/app/home")
            }
        } else {
            ARouter.getInstance().build("/chat/videoCall")
        }
        var nextIntent: Intent? = null
        postCard?.apply {
            LogisticsCenter.completion(postCard)
            nextIntent = Intent(AppManager.mApplicationContext, this.destination)
        }
        mNotificationManager.notify("app_notice", 999, createPhoneVoiceVideoNotification(name, type, headUrl, nextIntent))
    }

    /**
     * Builds an explicit Intent to the chat page, then loads the avatar through Coil. The
     * notification is posted only from the image callbacks, with the bitmap on success and without
     * one on error, so nothing appears until the load finishes. The tag is userID for a one-to-one
     * message and groupID for a group, always with id 0.
     */
    private fun showPhoneIMNotification(message: V2TIMMessage, role: MessageRole) {
        var postCard: Postcard? = null
        var userID: String? = null
        var groupID: String? = null
        var nickName: String? = null
        var nextIntent: Intent? = null
        if (message.groupID.isNullOrEmpty()) {
            userID = message.userID
            nickName = message.nickName
            postCard = ARouter.getInstance().build("/chat/chatParent")
            postCard?.apply {
                LogisticsCenter.completion(postCard)
                nextIntent = Intent(AppManager.mApplicationContext, this.destination)
                nextIntent?.putExtra("userId", userID)
                nextIntent?.putExtra("groupId", groupID)
                nextIntent?.putExtra("name", nickName)
            }
            val request = ImageRequest.Builder(AppManager.mApplicationContext)
                    .data(message.faceUrl)
                    .target(onError = {
                        mNotificationManager.notify(userID, 0, createPhoneNotification(nickName, ChatConversationManager.getConversionContent(message), nextIntent))
                    }) { drawable ->
                        mNotificationManager.notify(userID, 0, createPhoneNotification(nickName, ChatConversationManager.getConversionContent(message), nextIntent, drawable.toBitmap()))
                    }
                    .build()
            ImageLoaderFactory.getImageLoader(AppManager.mApplicationContext).enqueue(request)
        } else {
            // userID stays null here, so the userId extra is null for group chats.
            groupID = message.groupID
            var groupFaceUrl = ChatConversationManager.getGroupAvatar(message.groupID)
            nickName = ChatConversationManager.getGroupName(message.groupID)
            postCard = ARouter.getInstance().build("/chat/chatParent")
            postCard?.apply {
                LogisticsCenter.completion(postCard)
                nextIntent = Intent(AppManager.mApplicationContext, this.destination)
                nextIntent?.putExtra("userId", userID)
                nextIntent?.putExtra("groupId", groupID)
                nextIntent?.putExtra("name", nickName)
            }
            // The intent extras were set above, so the name extra keeps the cached group name. The
            // notification title uses the name fetched in this callback.
            if (groupID.isNullOrEmpty() || nickName.isNullOrEmpty()) {
                ChatGroupManager.getGroupInfo(message.groupID) { _, groupInfo, _ ->
                    groupFaceUrl = groupInfo?.faceUrl
                    nickName = groupInfo?.groupName
                    val request = ImageRequest.Builder(AppManager.mApplicationContext)
                            .data(groupFaceUrl)
                            .target(onError = {
                                mNotificationManager.notify(groupID, 0, createPhoneNotification(nickName, ChatConversationManager.getConversionContent(message), nextIntent))
                            }) { drawable ->
                                mNotificationManager.notify(groupID, 0, createPhoneNotification(nickName, ChatConversationManager.getConversionContent(message), nextIntent, drawable.toBitmap()))
                            }
                            .build()
                    ImageLoaderFactory.getImageLoader(AppManager.mApplicationContext).enqueue(request)
                }
            } else {
                val request = ImageRequest.Builder(AppManager.mApplicationContext)
                        .data(groupFaceUrl)
                        .target(onError = {
                            mNotificationManager.notify(groupID, 0, createPhoneNotification(nickName, ChatConversationManager.getConversionContent(message), nextIntent))
                        }) { drawable ->
                            mNotificationManager.notify(groupID, 0, createPhoneNotification(nickName, ChatConversationManager.getConversionContent(message), nextIntent, drawable.toBitmap()))
                        }
                        .build()
                ImageLoaderFactory.getImageLoader(AppManager.mApplicationContext).enqueue(request)
            }
        }
    }

    /**
     * Builds a chat-style notification on the "message" channel with maximum priority. When an
     * intent is given, the request code is the hash of its URI form, so two intents with the same
     * URI share a PendingIntent slot. The large icon is set only when a bitmap is passed.
     */
    internal fun createPhoneNotification(title: String?, content: String?, intent: Intent? = null, bitmap: Bitmap? = null): Notification {
        val builder = NotificationCompat.Builder(AppManager.mApplicationContext, "message")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon)
        intent?.let {
            val requestCode = intent.toUri(0).hashCode()
            // While isOpen reports activities, only the target activity is launched. Otherwise
            // getActivities launches the app home with the target on top, so pressing back from
            // the target returns to home instead of leaving the app.
            val pendingIntent = if (isOpen()) {
                // The request code follows the intent and its extras, so FLAG_CANCEL_CURRENT
                // replaces only an earlier PendingIntent for the same target, and the extras are
                // always the ones from this call.
                PendingIntent.getActivity(AppManager.mApplicationContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            } else {
                // The home route is resolved to its activity class on every call through
                // LogisticsCenter.completion.
                PendingIntent.getActivities(AppManager.mApplicationContext, requestCode, arrayOf(ARouter.getInstance().build("/app/home").let {
                    LogisticsCenter.completion(it)
                    Intent(AppManager.mApplicationContext, it.destination)
                }, intent), PendingIntent.FLAG_CANCEL_CURRENT)
            }
            // Opened only by a tap: a full-screen intent would launch it by itself while the device
            // is locked or its screen is off.
            builder.setContentIntent(pendingIntent)
        }
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }
        return builder.build()
    }

    /**
     * Fills the call layout through RemoteViews: the name, plus the voice text and phone icon for
     * type 1, or the video text and icon for any other type. The "voice_video_call" channel is
     * used with DEFAULT_ALL, so sound, vibration and lights follow the system defaults. The caller
     * posts the returned notification, which has no avatar yet.
     */
    private fun createPhoneVoiceVideoNotification(name: String, type: Int, headUrl: String?, intent: Intent? = null): Notification {
        val remoteViews = RemoteViews(AppManager.mApplicationContext.packageName, R.layout.include_notification_voice_video)
        remoteViews.setTextViewText(R.id.tv_name, name)
        if (type == 1) {
            remoteViews.setTextViewText(R.id.tv_type, "邀请您进行语音通话")
            remoteViews.setImageViewResource(R.id.iv_type, R.drawable.ic_green_phone)
        } else {
            remoteViews.setTextViewText(R.id.tv_type, "邀请您进行视频通话")
            remoteViews.setImageViewResource(R.id.iv_type, R.drawable.ic_green_video)
        }
        val builder = NotificationCompat.Builder(AppManager.mApplicationContext, "voice_video_call")
                .setAutoCancel(true)
                .setCustomContentView(remoteViews)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon)
        intent?.let {
            // The request code is always 0, so FLAG_CANCEL_CURRENT replaces the PendingIntent of
            // any earlier call alert. The same PendingIntent serves as both the tap target and the
            // full-screen intent.
            val pendingIntent = PendingIntent.getActivity(AppManager.mApplicationContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            builder.setContentIntent(pendingIntent)
            builder.setFullScreenIntent(pendingIntent, false)
        }
        // The avatar loads asynchronously into remoteViews, and the call notification is posted
        // again once it is set.
        val request = ImageRequest.Builder(AppManager.mApplicationContext)
                .data(headUrl)
                .transformations(CircleCropTransformation())
                .target { drawable ->
                    remoteViews.setImageViewBitmap(R.id.iv_head, drawable.toBitmap())
                    // This reuses the shared builder with setOnlyAlertOnce, so the update that
                    // adds the avatar does not sound or vibrate again. The target has only a
                    // success callback, so if the load fails the first notification stays without
                    // an avatar.
                    mNotificationManager.notify("app_notice", 999, builder.setOnlyAlertOnce(true).build())
                }
                .build()
        // The image request is queued before the first build is returned, and it re-posts only
        // when it succeeds.
        ImageLoaderFactory.getImageLoader(AppManager.mApplicationContext).enqueue(request)
        return builder.build()
    }

    private fun isOpen(): Boolean {
        // The result decides whether a notification tap launches the target alone or the home
        // screen beneath it.
        return ActivityListManager.getActivityCount() > 0
    }

    fun isForeground(): Boolean {
        // Reads a different ActivityListManager count than isOpen. It decides whether
        // showNotification shows a float card with sound or a system notification.
        return ActivityListManager.getCount() > 0
    }

    fun removeSystemNotification() {
        // Removes only the system-notice slot; a call alert under the same tag with id 999 stays.
        mNotificationManager.cancel("app_notice", 0)
    }

    fun removeIMNotification(tag: String, id: Int) {
        // To match a chat notification, pass the peer user ID or group ID as tag with id 0.
        mNotificationManager.cancel(tag, id)
    }

    fun clearAll() {
        // Removes every notification this app has posted, including call alerts and all chat
        // notifications.
        mNotificationManager.cancelAll()
    }
}
