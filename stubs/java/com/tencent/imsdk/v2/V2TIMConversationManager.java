// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), an in-memory IM: see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    void reset() {
        listeners.clear();
    }

    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversations, pinned first, then by last message, newest first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> all = im.conversations(user);
            // nextSeq is read as an offset into the sorted list, and the offset of the next page
            // comes back, or 0 once finished; in the SDK it is a cursor the caller only passes
            // back.
            int from = (int) Math.min(all.size(), nextSeq);
            int to = Math.min(all.size(), from + count);
            boolean finished = to >= all.size();
            im.succeed(callback, new V2TIMConversationResult(finished ? 0 : to, finished, new ArrayList<>(all.subList(from, to))));
        }
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            im.succeed(callback, im.conversation(user, conversationID));
        }
    }

    /** Removes the conversation and its messages from the logged-in user's view. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.ConversationState state = im.state(user, conversationID);
            for (V2TIMMessage m : im.conversationMessages(user, conversationID)) state.hiddenMsgIDs.add(m.msgID);
            boolean hadUnread = state.unread != 0;
            state.unread = 0;
            state.deleted = true;
            state.pinned = false;
            im.succeed(callback);
            if (hadUnread) notifyUnread(user);
        }
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            im.state(user, conversationID).pinned = isPinned;
            im.succeed(callback);
            notifyChanged(user, conversationID, false);
        }
    }

    void notifyChanged(String user, String conversationID, boolean isNew) {
        V2TIMManager im = im();
        List<V2TIMConversation> changed = Collections.singletonList(im.conversation(user, conversationID));
        long unread = im.totalUnread(user);
        im.post(() -> {
            for (V2TIMConversationListener l : listeners) {
                if (isNew) {
                    l.onNewConversation(changed);
                } else {
                    l.onConversationChanged(changed);
                }
                l.onTotalUnreadMessageCountChanged(unread);
            }
        });
    }

    private void notifyUnread(String user) {
        long unread = im().totalUnread(user);
        im().post(() -> {
            for (V2TIMConversationListener l : listeners) l.onTotalUnreadMessageCountChanged(unread);
        });
    }
}
