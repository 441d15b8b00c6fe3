// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), an in-memory IM: see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    void reset() {
        listeners.clear();
    }

    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data, description, extension));
    }

    /**
     * Keeps the message and hands it on: the conversation listeners of the logged-in user hear of
     * the changed conversation, and if the message is addressed to the logged-in user, the message
     * listeners receive it. Returns the message id.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // The offlinePushInfo argument is never read and the callback's onProgress is never called
        // here; the real SDK uses the push info for the notification shown to offline receivers.
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            message.msgID = im.newId();
            message.timestamp = System.currentTimeMillis() / 1000;
            message.priority = priority;
            boolean toGroup = groupID != null && !groupID.isEmpty();
            int code = 0;
            String desc = null;
            if (user == null) {
                code = V2TIMManager.ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (toGroup && !im.groups.containsKey(groupID)) {
                code = V2TIMManager.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (toGroup && !im.groups.get(groupID).members.containsKey(user)) {
                code = V2TIMManager.ERR_NOT_GROUP_MEMBER;
                desc = "not a group member";
            } else if (!toGroup && (receiver == null || receiver.isEmpty())) {
                code = V2TIMManager.ERR_INVALID_PARAMETERS;
                desc = "no receiver";
            }
            if (code != 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                im.fail(callback, code, desc);
                return message.msgID;
            }
            V2TIMUserFullInfo self = im.profile(user);
            message.sender = user;
            message.nickName = self.getNickName();
            message.faceUrl = self.getFaceUrl();
            message.groupID = toGroup ? groupID : null;
            message.userID = toGroup ? null : receiver;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (onlineUserOnly) {
                // Not kept: only the logged-in user is online.
                if (!toGroup && receiver.equals(user)) deliver(message);
                im.succeed(callback, message);
                return message.msgID;
            }
            im.messages.add(message);

            // Every receiver gets an unread message and sees the conversation again.
            List<String> receivers = new ArrayList<>();
            if (toGroup) {
                receivers.addAll(im.groups.get(groupID).members.keySet());
            } else {
                receivers.add(receiver);
            }
            for (String r : receivers) {
                String id = im.conversationIdFor(message, r);
                V2TIMManager.ConversationState state = im.state(r, id);
                state.deleted = false;
                if (!r.equals(user)) state.unread++;
            }
            String ownId = im.conversationIdFor(message, user);
            im.state(user, ownId).deleted = false;

            im.succeed(callback, message);
            if (!toGroup && receiver.equals(user)) deliver(message);
            V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
            boolean isNew = im.conversationMessages(user, ownId).size() == 1;
            conversations.notifyChanged(user, ownId, isNew);
        }
        return message.msgID;
    }

    void deliver(V2TIMMessage message) {
        im().post(() -> {
            for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(message);
        });
    }

    /** The one-to-one messages with userID before lastMsg (or the newest), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMManager.conversationIdOfUser(userID), count, lastMsg, callback);
    }

    /** The group's messages before lastMsg (or the newest), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMManager.conversationIdOfGroup(groupID), count, lastMsg, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMMessage> all = im.conversationMessages(user, conversationID);
            int end = all.size();
            if (lastMsg != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).msgID.equals(lastMsg.msgID)) {
                        end = i;
                        break;
                    }
                }
            }
            List<V2TIMMessage> page = new ArrayList<>();
            for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(im.viewFor(all.get(i), user));
            im.succeed(callback, page);
        }
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            List<V2TIMMessage> found = new ArrayList<>();
            for (V2TIMMessage m : im.messages) {
                if (messageIDList.contains(m.msgID) && user != null && im.conversationIdFor(m, user) != null) {
                    found.add(im.viewFor(m, user));
                }
            }
            im.succeed(callback, found);
        }
    }

    /** Only the sender may revoke; the message stays, marked revoked. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        // No revoke notice reaches any listener and no time limit applies here, whereas the real
        // SDK tells the conversation's other members through onRecvMessageRevoked and refuses
        // revokes after a time set for the app.
        V2TIMManager im = im();
        synchronized (im) {
            V2TIMMessage kept = find(msg.msgID);
            if (kept == null) {
                im.fail(callback, V2TIMManager.ERR_MESSAGE_NOT_FOUND, "message not found");
                return;
            }
            if (!kept.isSelf()) {
                im.fail(callback, 20016, "only the sender may revoke");
                return;
            }
            kept.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            im.succeed(callback);
        }
    }

    /** Deletes the messages for the logged-in user only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMMessage m : messages) {
                V2TIMMessage kept = find(m.msgID);
                String id = kept == null ? null : im.conversationIdFor(kept, user);
                if (id != null) im.state(user, id).hiddenMsgIDs.add(kept.msgID);
            }
            im.succeed(callback);
        }
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clear(V2TIMManager.conversationIdOfUser(userID), callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clear(V2TIMManager.conversationIdOfGroup(groupID), callback);
    }

    private void clear(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.ConversationState state = im.state(user, conversationID);
            for (V2TIMMessage m : im.conversationMessages(user, conversationID)) state.hiddenMsgIDs.add(m.msgID);
            state.unread = 0;
            im.succeed(callback);
            V2TIMManager.getConversationManager().notifyChanged(user, conversationID, false);
        }
    }

    /**
     * No read receipt goes to the other user here, unlike the real SDK, whose one-to-one read
     * report reaches the peer's onRecvC2CReadReceipt.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMManager.conversationIdOfUser(userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMManager.conversationIdOfGroup(groupID), callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.ConversationState state = im.state(user, conversationID);
            boolean changed = state.unread != 0;
            state.unread = 0;
            im.succeed(callback);
            if (changed) V2TIMManager.getConversationManager().notifyChanged(user, conversationID, false);
        }
    }

    /**
     * Finds the kept messages whose text, or custom description, holds every keyword; grouped by
     * conversation, in one conversation if the param names one. As the SDK answers: over all
     * conversations, a conversation with more than one match comes back as its count without
     * messages, and the total counts conversations; in one conversation, all its matches come back
     * and the total counts messages.
     */
    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        // Of the param only the keyword list, conversation id, page index and page size are read,
        // and an empty keyword list matches nothing, whereas the real SDK can also match any one
        // keyword and filter by sender, message type and time.
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<String> keywords = param.getKeywordList() == null ? Collections.emptyList() : param.getKeywordList();
            Map<String, List<V2TIMMessage>> byConversation = new LinkedHashMap<>();
            for (V2TIMMessage m : im.messages) {
                String id = im.conversationIdFor(m, user);
                if (id == null || im.state(user, id).hiddenMsgIDs.contains(m.msgID)) continue;
                if (param.getConversationID() != null && !param.getConversationID().equals(id)) continue;
                String text = m.textElem != null ? m.textElem.getText()
                        : m.customElem != null ? m.customElem.getDescription() : null;
                if (text == null || keywords.isEmpty()) continue;
                boolean all = true;
                for (String k : keywords) all &= k != null && text.contains(k);
                if (!all) continue;
                List<V2TIMMessage> list = byConversation.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    byConversation.put(id, list);
                }
                list.add(0, im.viewFor(m, user));
            }
            boolean all = param.getConversationID() == null;
            List<V2TIMMessageSearchResultItem> items = new ArrayList<>();
            int total = 0;
            for (Map.Entry<String, List<V2TIMMessage>> e : byConversation.entrySet()) {
                int count = e.getValue().size();
                items.add(new V2TIMMessageSearchResultItem(e.getKey(), count,
                        all && count > 1 ? new ArrayList<>() : e.getValue()));
                total += all ? 1 : count;
            }
            int from = Math.min(items.size(), param.getPageIndex() * param.getPageSize());
            int to = Math.min(items.size(), from + param.getPageSize());
            im.succeed(callback, new V2TIMMessageSearchResult(total, new ArrayList<>(items.subList(from, to))));
        }
    }

    private V2TIMMessage find(String msgID) {
        for (V2TIMMessage m : im().messages) {
            if (m.msgID.equals(msgID)) return m;
        }
        return null;
    }
}
