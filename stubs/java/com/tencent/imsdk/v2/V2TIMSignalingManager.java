// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), an in-memory IM: see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call invitations. An invitation is kept until it is accepted, rejected, cancelled or times out.
 * Listeners hear of an event when the logged-in user is the party it is addressed to (the invitee
 * for new invitations and cancels, the inviter for answers and time-outs). An invitee who logs in
 * while an invitation to them is still open hears of it then, as the SDK hands an online user the
 * invitations (not for online users only) that have not timed out.
 */
public class V2TIMSignalingManager {
    private final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Invitation> invitations = new HashMap<>();

    private static class Invitation {
        String inviter;
        String groupID;
        List<String> invitees;
        String data;
        boolean onlineUserOnly;
    }

    V2TIMSignalingManager() {
    }

    void reset() {
        listeners.clear();
        invitations.clear();
    }

    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, int timeout, V2TIMCallback callback) {
        return start(null, Collections.singletonList(invitee), data, onlineUserOnly, timeout, callback);
    }

    private String start(String groupID, List<String> invitees, String data, boolean onlineUserOnly, int timeout, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            String id = im.newId();
            Invitation inv = new Invitation();
            inv.inviter = user;
            inv.groupID = groupID;
            inv.invitees = new ArrayList<>(invitees);
            inv.data = data;
            inv.onlineUserOnly = onlineUserOnly;
            invitations.put(id, inv);
            im.succeed(callback);
            if (inv.invitees.contains(user)) {
                im.post(() -> {
                    for (V2TIMSignalingListener l : listeners) l.onReceiveNewInvitation(id, user, groupID, inv.invitees, data);
                });
            }
            if (timeout > 0) {
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                    Invitation left;
                    synchronized (im) {
                        left = invitations.remove(id);
                    }
                    if (left != null && left.inviter.equals(im.getLoginUser())) {
                        for (V2TIMSignalingListener l : listeners) l.onInvitationTimeout(id, left.invitees);
                    }
                }, timeout * 1000L);
            }
            return id;
        }
    }

    /** Hands the open invitations to the user who has just logged in, when they are an invitee. */
    void deliverOpenInvitations(String user) {
        V2TIMManager im = im();
        synchronized (im) {
            for (Map.Entry<String, Invitation> e : invitations.entrySet()) {
                Invitation inv = e.getValue();
                if (inv.invitees.contains(user) && !inv.inviter.equals(user) && !inv.onlineUserOnly) {
                    String id = e.getKey();
                    im.post(() -> {
                        for (V2TIMSignalingListener l : listeners) l.onReceiveNewInvitation(id, inv.inviter, inv.groupID, inv.invitees, inv.data);
                    });
                }
            }
        }
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            Invitation inv = invitations.remove(inviteID);
            if (inv == null || !inv.inviter.equals(im.getLoginUser())) {
                im.fail(callback, 8010, "invitation not found");
                return;
            }
            im.succeed(callback);
            if (inv.invitees.contains(inv.inviter)) {
                im.post(() -> {
                    for (V2TIMSignalingListener l : listeners) l.onInvitationCancelled(inviteID, inv.inviter, data);
                });
            }
        }
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, true, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, false, callback);
    }

    private void answer(String inviteID, String data, boolean accept, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            String user = im.getLoginUser();
            Invitation inv = invitations.get(inviteID);
            if (inv == null || user == null || !inv.invitees.contains(user)) {
                im.fail(callback, 8010, "invitation not found");
                return;
            }
            invitations.remove(inviteID);
            im.succeed(callback);
            if (inv.inviter.equals(user)) {
                im.post(() -> {
                    for (V2TIMSignalingListener l : listeners) {
                        if (accept) {
                            l.onInviteeAccepted(inviteID, user, data);
                        } else {
                            l.onInviteeRejected(inviteID, user, data);
                        }
                    }
                });
            }
        }
    }
}
