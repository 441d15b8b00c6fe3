// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), whose real classes load a native
// library. An in-memory IM inside the app's process: login takes any non-empty user id (no key
// check); sent messages, conversations, groups and profiles are kept in memory for the life of the
// process, and handed to the listeners the app registered. Callbacks are posted to the main thread.
// Only one user is online (the logged-in one): a message reaches onRecvNewMessage when it is
// addressed to that user; other users see their messages when they log in later.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_MESSAGE_NOT_FOUND = 6004;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMSignalingManager SIGNALING_MANAGER = new V2TIMSignalingManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private Context application;
    private boolean initialized;
    private String loginUser;
    private long nextId;

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    // Kept data, shared by all users of this process.
    final List<V2TIMMessage> messages = new ArrayList<>();
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** Per user: conversation id -> that user's view of it (unread count, pinned, hidden messages). */
    final Map<String, Map<String, ConversationState>> conversationStates = new HashMap<>();

    static class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    }

    static class ConversationState {
        int unread;
        boolean pinned;
        boolean deleted;
        final Set<String> hiddenMsgIDs = new HashSet<>();
    }

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /**
     * The sdkAppID and config arguments are never read and the result is always true, whereas the
     * real SDK binds to the app named by sdkAppID, applies the config, and can return false when
     * initialization fails.
     */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        Context app = context.getApplicationContext();
        if (application != null && app != application) {
            // A new application (a new process, or a new test): the IM starts empty, and the
            // listeners of the old application are dropped.
            loginUser = null;
            messages.clear();
            profiles.clear();
            groups.clear();
            conversationStates.clear();
            sdkListeners.clear();
            groupListeners.clear();
            MESSAGE_MANAGER.reset();
            CONVERSATION_MANAGER.reset();
            SIGNALING_MANAGER.reset();
        }
        application = app;
        initialized = true;
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
            post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid userID");
            return;
        }
        loginUser = userID;
        profile(userID);
        succeed(callback);
        SIGNALING_MANAGER.deliverOpenInvitations(userID);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        succeed(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        if (userIDList != null) {
            for (String id : userIDList) list.add(profile(id));
        }
        succeed(callback, list);
    }

    /**
     * Only the nickname, face URL and self signature of info are copied here, whereas the real SDK
     * also takes the other profile fields the info carries, such as gender, birthday and custom
     * fields.
     */
    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        if (info.getNickName() != null) self.setNickname(info.getNickName());
        if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
        if (info.getSelfSignature() != null) self.setSelfSignature(info.getSelfSignature());
        succeed(callback);
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) l.onSelfInfoUpdated(self);
        });
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListeners.clear();
        if (listener != null) groupListeners.add(listener);
    }

    /**
     * Joins the logged-in user to the group. The backend makes the app's groups, so a group id not
     * seen before is taken as existing and made here on first join.
     */
    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // The message argument is never read here, whereas the real SDK sends it as the join
        // request to the group's admins when the group needs approval. Joining a Work group also
        // succeeds here, while the real service only lets users into Work groups by invitation.
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
            return;
        }
        Group group = groups.get(groupID);
        if (group == null) group = newGroup(groupID, GROUP_TYPE_WORK, groupID);
        if (group.members.containsKey(loginUser)) {
            fail(callback, 10013, "already group member");
            return;
        }
        V2TIMGroupMemberFullInfo member = addMember(group, loginUser);
        succeed(callback);
        List<V2TIMGroupMemberInfo> entered = new ArrayList<>();
        entered.add(member);
        post(() -> {
            for (V2TIMGroupListener l : groupListeners) l.onMemberEnter(groupID, entered);
        });
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        if (loginUser == null || group == null || !group.members.containsKey(loginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a group member");
            return;
        }
        group.members.remove(loginUser);
        succeed(callback);
        post(() -> {
            for (V2TIMGroupListener l : groupListeners) l.onQuitFromGroup(groupID);
        });
    }

    /**
     * The IM server's group system notification (its REST API), in-process: the app's backend
     * stand-in hands a group's custom data here, and the logged-in user, when a member of the
     * group, hears of it through the group listeners' onReceiveRESTCustomData.
     */
    public static void sendGroupSystemNotification(String groupID, byte[] customData) {
        V2TIMManager im = INSTANCE;
        synchronized (im) {
            Group group = im.groups.get(groupID);
            if (im.loginUser == null || group == null || !group.members.containsKey(im.loginUser)) return;
        }
        im.post(() -> {
            for (V2TIMGroupListener l : im.groupListeners) l.onReceiveRESTCustomData(groupID, customData);
        });
    }

    /**
     * The IM server's one-to-one message from its administrator (its REST API), in-process: the
     * app's backend stand-in hands a user's custom data here, and it reaches the message listeners
     * when that user is the logged-in one (only one user is online).
     */
    public static void sendSystemMessage(String userID, byte[] customData) {
        V2TIMManager im = INSTANCE;
        V2TIMMessage message = getMessageManager().createCustomMessage(customData);
        synchronized (im) {
            if (im.loginUser == null || !im.loginUser.equals(userID)) return;
            message.msgID = im.newId();
            message.timestamp = System.currentTimeMillis() / 1000;
            message.sender = "administrator";
            message.userID = userID;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        }
        getMessageManager().deliver(message);
    }

    // ---- shared by the managers ----

    synchronized String newId() {
        return Long.toString(System.currentTimeMillis(), 36) + "-" + (++nextId);
    }

    V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.setUserID(userID);
            profiles.put(userID, info);
        }
        return info;
    }

    /** A new group with that id. */
    Group newGroup(String groupID, String groupType, String groupName) {
        Group group = new Group();
        group.info.setGroupID(groupID);
        group.info.setGroupType(groupType);
        group.info.setGroupName(groupName);
        group.info.createTime = System.currentTimeMillis() / 1000;
        groups.put(groupID, group);
        return group;
    }

    V2TIMGroupMemberFullInfo addMember(Group group, String userID) {
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        V2TIMUserFullInfo p = profile(userID);
        member.userID = userID;
        member.nickName = p.getNickName();
        member.faceUrl = p.getFaceUrl();
        member.joinTime = System.currentTimeMillis() / 1000;
        group.members.put(userID, member);
        state(userID, conversationIdOfGroup(group.info.getGroupID())).deleted = false;
        return member;
    }

    /** A copy of the group's info as the logged-in user sees it. */
    V2TIMGroupInfo groupInfo(Group group) {
        V2TIMGroupInfo src = group.info;
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(src.getGroupID());
        info.setGroupType(src.getGroupType());
        info.setGroupName(src.getGroupName());
        info.setFaceUrl(src.getFaceUrl());
        info.setIntroduction(src.getIntroduction());
        info.setNotification(src.getNotification());
        info.owner = src.owner;
        info.createTime = src.createTime;
        info.memberCount = group.members.size();
        V2TIMGroupMemberFullInfo self = loginUser == null ? null : group.members.get(loginUser);
        info.role = self == null ? 0 : self.role;
        return info;
    }

    ConversationState state(String user, String conversationID) {
        Map<String, ConversationState> states = conversationStates.get(user);
        if (states == null) {
            states = new HashMap<>();
            conversationStates.put(user, states);
        }
        ConversationState state = states.get(conversationID);
        if (state == null) {
            state = new ConversationState();
            states.put(conversationID, state);
        }
        return state;
    }

    static String conversationIdOfUser(String userID) {
        return "c2c_" + userID;
    }

    static String conversationIdOfGroup(String groupID) {
        return "group_" + groupID;
    }

    /** The conversation id that a kept message has for the given user, or null if it is not theirs. */
    String conversationIdFor(V2TIMMessage msg, String user) {
        if (msg.groupID != null && !msg.groupID.isEmpty()) {
            Group group = groups.get(msg.groupID);
            return group != null && group.members.containsKey(user) ? conversationIdOfGroup(msg.groupID) : null;
        }
        if (user.equals(msg.sender)) return conversationIdOfUser(msg.userID);
        if (user.equals(msg.userID)) return conversationIdOfUser(msg.sender);
        return null;
    }

    /** The messages of a conversation that the user still sees, oldest first. */
    List<V2TIMMessage> conversationMessages(String user, String conversationID) {
        ConversationState state = state(user, conversationID);
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (conversationID.equals(conversationIdFor(m, user)) && !state.hiddenMsgIDs.contains(m.msgID)) {
                list.add(m);
            }
        }
        return list;
    }

    /** A message as the given user receives it: for one-to-one messages userID is the other party. */
    V2TIMMessage viewFor(V2TIMMessage msg, String user) {
        if (msg.groupID != null && !msg.groupID.isEmpty() || user.equals(msg.sender)) return msg;
        V2TIMMessage copy = new V2TIMMessage(msg.textElem, msg.customElem);
        copy.msgID = msg.msgID;
        copy.timestamp = msg.timestamp;
        copy.sender = msg.sender;
        copy.nickName = msg.nickName;
        copy.faceUrl = msg.faceUrl;
        copy.userID = msg.sender;
        copy.status = msg.status;
        copy.priority = msg.priority;
        copy.setCloudCustomData(msg.getCloudCustomData());
        return copy;
    }

    List<V2TIMConversation> conversations(String user) {
        Map<String, V2TIMConversation> byId = new LinkedHashMap<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(user)) {
                String id = conversationIdOfGroup(group.info.getGroupID());
                if (!state(user, id).deleted) byId.put(id, conversation(user, id));
            }
        }
        for (V2TIMMessage m : messages) {
            String id = conversationIdFor(m, user);
            if (id != null && !byId.containsKey(id) && !state(user, id).deleted) byId.put(id, conversation(user, id));
        }
        List<V2TIMConversation> list = new ArrayList<>(byId.values());
        Collections.sort(list, (a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            long ta = a.lastMessage == null ? 0 : a.lastMessage.timestamp;
            long tb = b.lastMessage == null ? 0 : b.lastMessage.timestamp;
            return Long.compare(tb, ta);
        });
        return list;
    }

    V2TIMConversation conversation(String user, String conversationID) {
        V2TIMConversation c = new V2TIMConversation();
        ConversationState state = state(user, conversationID);
        c.conversationID = conversationID;
        c.unreadCount = state.unread;
        c.pinned = state.pinned;
        List<V2TIMMessage> list = conversationMessages(user, conversationID);
        c.lastMessage = list.isEmpty() ? null : viewFor(list.get(list.size() - 1), user);
        if (conversationID.startsWith("group_")) {
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = conversationID.substring("group_".length());
            Group group = groups.get(c.groupID);
            if (group != null) {
                c.groupType = group.info.getGroupType();
                c.showName = group.info.getGroupName();
                c.faceUrl = group.info.getFaceUrl();
            }
        } else {
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = conversationID.substring("c2c_".length());
            V2TIMUserFullInfo p = profile(c.userID);
            c.showName = p.getNickName() == null || p.getNickName().isEmpty() ? c.userID : p.getNickName();
            c.faceUrl = p.getFaceUrl();
        }
        return c;
    }

    long totalUnread(String user) {
        long total = 0;
        for (V2TIMConversation c : conversations(user)) total += c.unreadCount;
        return total;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    void succeed(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }
}
