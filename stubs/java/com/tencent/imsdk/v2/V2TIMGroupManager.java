// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), an in-memory IM: see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    /** One result per id; an unknown group gives result code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            List<V2TIMGroupInfoResult> list = new ArrayList<>();
            for (String id : groupIDList) {
                V2TIMManager.Group g = im.groups.get(id);
                list.add(g == null
                        ? new V2TIMGroupInfoResult(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found", null)
                        : new V2TIMGroupInfoResult(0, "", im.groupInfo(g)));
            }
            im.succeed(callback, list);
        }
    }

    /** Sets the fields that are not null; the group listeners hear of each change. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMManager im = im();
        synchronized (im) {
            V2TIMManager.Group g = im.groups.get(info.getGroupID());
            if (g == null) {
                im.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            // Any member may edit every field here, whereas the SDK, depending on the group type,
            // limits most of these fields to the owner and admins.
            if (!g.members.containsKey(im.getLoginUser())) {
                im.fail(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return;
            }
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            if (info.getGroupName() != null) {
                g.info.setGroupName(info.getGroupName());
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, info.getGroupName()));
            }
            if (info.getIntroduction() != null) {
                g.info.setIntroduction(info.getIntroduction());
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, info.getIntroduction()));
            }
            if (info.getNotification() != null) {
                g.info.setNotification(info.getNotification());
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, info.getNotification()));
            }
            if (info.getFaceUrl() != null) {
                g.info.setFaceUrl(info.getFaceUrl());
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, info.getFaceUrl()));
            }
            im.succeed(callback);
            String groupID = info.getGroupID();
            im.post(() -> {
                for (V2TIMGroupListener l : im.groupListeners) l.onGroupInfoChanged(groupID, changes);
            });
        }
    }

    /** filter: a V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_* value. All members come in one page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            V2TIMManager.Group g = im.groups.get(groupID);
            if (g == null) {
                im.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : g.members.values()) {
                boolean take;
                switch (filter) {
                    case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER:
                        take = m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
                        break;
                    case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN:
                        take = m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                        break;
                    case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON:
                        take = m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                        break;
                    default:
                        take = true;
                }
                if (take) list.add(m);
            }
            im.succeed(callback, new V2TIMGroupMemberInfoResult(0, list));
        }
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            V2TIMManager.Group g = im.groups.get(groupID);
            if (g == null) {
                im.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
            for (String id : memberList) {
                V2TIMGroupMemberFullInfo m = g.members.get(id);
                if (m != null) list.add(m);
            }
            im.succeed(callback, list);
        }
    }

    /** Only the logged-in user is online, so the count is 1 when they are a member, else 0. */
    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        V2TIMManager im = im();
        synchronized (im) {
            V2TIMManager.Group g = im.groups.get(groupID);
            if (g == null) {
                im.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            String user = im.getLoginUser();
            im.succeed(callback, user != null && g.members.containsKey(user) ? 1 : 0);
        }
    }
}
