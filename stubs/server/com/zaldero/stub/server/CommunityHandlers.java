// Part of the backend stand-in (see StubServer): communities — the settings a new one may take
// (CommunitySettingBean), creating, editing, leaving and removing members, members by label, the
// orders shared to it, the community lists (GroupChatInfoBean) and joining (JoinGroupBean). A
// community's id ends in "_public", which is how the app tells community chats apart.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the community endpoints by registering POST routes on a Router and reading and changing
 * the communities, roles, users, orders and live rooms kept in the shared Store. Create and update
 * both pass the settings form through read, which rejects fees outside the fixed ranges, and
 * create also caps a user at MAX_OWNED owned communities, counted by owned. Ownership is found by
 * dropping the last character of ownerImId and comparing the rest with a user id. The listing
 * routes each choose and sort their communities, then build the same response shape through
 * groups. join checks membership, credit score, capacity, the entry question and then the fee in
 * that order, and adds the member itself only when no fee is charged.
 */
final class CommunityHandlers {

    /** The settings' limits and choices. */
    private static final float CHARGE_MIN = 1;
    private static final float CHARGE_MAX = 200;
    private static final float DEPOSIT_MIN = 1;
    private static final float DEPOSIT_MAX = 500;
    private static final float SERVICE_MIN = 0;
    private static final float SERVICE_MAX = 100;
    /** The lowest credit requirement a community may set (the licence holds 12 points). */
    private static final int CREDIT_MIN = 1;
    private static final int MAX_MEMBERS = 500;
    private static final int MAX_OWNED = 5;
    private static final String WORK_TYPES = "装修,搬运,保洁,家政,建筑,其他";
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private final Store mStore;

    private CommunityHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        CommunityHandlers h = new CommunityHandlers(store);
        router.post("/common/chatCommunityGroup/getCommunityGroupSetting", h::config);
        router.post("/common/chatCommunityGroup/getCommunityGroupInfo", r -> h.info(r));
        router.post("/common/chatCommunityGroup/createCommunityGroup", h::create);
        router.post("/common/chatCommunityGroup/updateCommunityGroupInfo", h::update);
        router.post("/common/chatCommunityGroup/quitTheCommunityGroup", h::quit);
        router.post("/common/chatCommunityGroup/listCommunityGroupMembersBase", h::members);
        router.post("/common/chatCommunityGroup/listCommunityGroupMembers", h::membersByLabel);
        router.post("/common/chatCommunityGroup/getCommunityGroupHistoryOrderList", r -> h.orders(r, 0));
        router.post("/common/chatCommunityGroup/summaryOfThisGroup", r -> h.orders(r, System.currentTimeMillis() - WEEK));
        router.post("/common/chatCommunityGroup/listRecommendCommunityGroups", h::recommended);
        router.post("/common/chatCommunityGroup/listNearbyCommunityGroups", h::nearby);
        router.post("/common/chatCommunityGroup/listLabelCommunityGroups", h::byLabel);
        router.post("/common/chatCommunityGroup/listMyCreateCommunityGroups", h::mine);
        router.post("/common/chatCommunityGroup/listMyCommunityGroups", h::joined);
        router.post("/common/chatCommunityGroup/joinTheCommunityGroup", h::join);
        router.post("/common/chatCommunityGroup/listHomeCommunityGroups", h::home);
        router.post("/common/chatCommunityGroup/listJoinedCommunityGroup", h::publishGroups);
        router.post("/common/chatCommunityGroup/listHostCreateCommunityGroups", h::hostGroups);
    }

    private int owned(Store.User user) {
        int count = 0;
        for (Store.Community c : mStore.communities.values()) {
            if (owner(c).equals(user.id)) count++;
        }
        return count;
    }

    private static String owner(Store.Community c) {
        return c.ownerImId.substring(0, c.ownerImId.length() - 1);
    }

    /** CommunitySettingBean of a new community: what may be switched on, the limits, the work types. */
    private Object config(Request r) throws ApiException {
        Store.User user = r.user();
        JsonObject bean = new JsonObject();
        bean.addProperty("groupId", "");
        bean.addProperty("groupName", "");
        bean.addProperty("avatar", "");
        bean.addProperty("areaCode", "");
        bean.addProperty("areaName", "");
        bean.addProperty("lat", 0);
        bean.addProperty("lng", 0);
        bean.addProperty("enabled", true);
        bean.addProperty("canOpen", owned(user) < MAX_OWNED);
        bean.addProperty("groupCharge", true);
        bean.addProperty("groupChargeMin", CHARGE_MIN);
        bean.addProperty("groupChargeMax", CHARGE_MAX);
        bean.addProperty("groupChargeFee", 0);
        bean.addProperty("groupDeposit", true);
        bean.addProperty("groupDepositMin", DEPOSIT_MIN);
        bean.addProperty("groupDepositMax", DEPOSIT_MAX);
        bean.addProperty("groupDepositFee", 0);
        bean.addProperty("groupServiceCharge", true);
        bean.addProperty("groupServiceChargeMin", SERVICE_MIN);
        bean.addProperty("groupServiceChargeMax", SERVICE_MAX);
        bean.addProperty("groupServiceChargeFee", 0);
        bean.addProperty("groupCreditScore", true);
        bean.addProperty("groupCreditScoreMin", CREDIT_MIN);
        bean.addProperty("groupCreditScoreValue", CREDIT_MIN);
        bean.addProperty("groupJoinRole", true);
        bean.addProperty("groupQa", true);
        bean.addProperty("groupQ", "");
        bean.addProperty("groupA", true);
        bean.addProperty("groupShowRole", true);
        bean.addProperty("memberCountMax", MAX_MEMBERS);
        bean.addProperty("maxMemberCount", MAX_MEMBERS);
        bean.addProperty("workType", WORK_TYPES);
        bean.addProperty("groupToOther", "");
        bean.addProperty("imId", "");
        return bean;
    }

    private Store.Community community(String groupId) throws ApiException {
        Store.Community c = groupId == null ? null : mStore.communities.get(groupId);
        if (c == null) throw new ApiException("群聊不存在");
        return c;
    }

    private Object info(Request r) throws ApiException {
        r.user();
        Store.Community c = community(r.str("id"));
        JsonObject bean = new JsonObject();
        bean.addProperty("groupId", c.groupId);
        bean.addProperty("groupName", c.groupName);
        bean.addProperty("avatar", c.avatar);
        bean.addProperty("areaCode", c.areaCode);
        bean.addProperty("areaName", c.areaName);
        bean.addProperty("lat", c.lat);
        bean.addProperty("lng", c.lng);
        bean.addProperty("enabled", true);
        bean.addProperty("canOpen", true);
        bean.addProperty("groupCharge", c.groupCharge);
        bean.addProperty("groupChargeMin", CHARGE_MIN);
        bean.addProperty("groupChargeMax", CHARGE_MAX);
        bean.addProperty("groupChargeFee", c.groupChargeFee);
        bean.addProperty("groupDeposit", c.groupDeposit);
        bean.addProperty("groupDepositMin", DEPOSIT_MIN);
        bean.addProperty("groupDepositMax", DEPOSIT_MAX);
        bean.addProperty("groupDepositFee", c.groupDepositFee);
        bean.addProperty("groupServiceCharge", c.groupServiceCharge);
        bean.addProperty("groupServiceChargeMin", SERVICE_MIN);
        bean.addProperty("groupServiceChargeMax", SERVICE_MAX);
        bean.addProperty("groupServiceChargeFee", c.groupServiceChargeFee);
        bean.addProperty("groupCreditScore", c.groupCreditScore);
        bean.addProperty("groupCreditScoreMin", c.groupCreditScoreMin);
        bean.addProperty("groupCreditScoreValue", c.groupCreditScoreMin);
        bean.addProperty("groupJoinRole", c.groupJoinRole);
        bean.addProperty("groupJoinRoleDetail", c.groupJoinRoleDetail);
        bean.addProperty("groupQa", c.groupQa);
        bean.addProperty("groupQ", c.groupQ);
        bean.addProperty("groupA", c.groupA);
        bean.addProperty("groupShowRole", c.groupShowRole);
        bean.addProperty("groupShowRoleDetail", c.groupShowRoleDetail);
        bean.addProperty("memberCountMax", MAX_MEMBERS);
        bean.addProperty("maxMemberCount", c.maxMemberCount);
        bean.addProperty("workType", c.workType);
        bean.addProperty("groupToOther", c.groupToOther);
        bean.addProperty("imId", c.ownerImId);
        return bean;
    }

    /** Reads the settings form (the whole bean) into the community, checking the limits. */
    private void read(Request r, Store.Community c) throws ApiException {
        c.groupName = r.need("groupName", "请输入群名称");
        c.avatar = r.str("avatar");
        c.areaCode = r.need("areaCode", "请选择群位置");
        c.areaName = r.need("areaName", "请选择群位置");
        c.lat = r.dbl("lat", 0);
        c.lng = r.dbl("lng", 0);
        c.groupCharge = bool(r, "groupCharge");
        c.groupChargeFee = (float) r.dbl("groupChargeFee", 0);
        if (c.groupCharge && (c.groupChargeFee < CHARGE_MIN || c.groupChargeFee > CHARGE_MAX)) throw new ApiException("入群费用超出范围");
        c.groupDeposit = bool(r, "groupDeposit");
        c.groupDepositFee = (float) r.dbl("groupDepositFee", 0);
        if (c.groupDeposit && (c.groupDepositFee < DEPOSIT_MIN || c.groupDepositFee > DEPOSIT_MAX)) throw new ApiException("保证金超出范围");
        c.groupServiceChargeFee = (float) r.dbl("groupServiceChargeFee", 0);
        if (c.groupServiceChargeFee < SERVICE_MIN || c.groupServiceChargeFee > SERVICE_MAX) throw new ApiException("服务费超出范围");
        c.groupServiceCharge = c.groupServiceChargeFee > 0;
        c.groupCreditScore = bool(r, "groupCreditScore");
        c.groupCreditScoreMin = r.integer("groupCreditScoreMin", 0);
        c.groupJoinRole = bool(r, "groupJoinRole");
        c.groupJoinRoleDetail = r.str("groupJoinRoleDetail");
        c.groupQa = bool(r, "groupQa");
        c.groupQ = r.str("groupQ");
        if (c.groupQa && c.groupQ == null) throw new ApiException("请输入入群问题");
        c.groupA = bool(r, "groupA");
        c.groupShowRole = bool(r, "groupShowRole");
        c.groupShowRoleDetail = r.str("groupShowRoleDetail");
        c.maxMemberCount = Math.min(MAX_MEMBERS, r.integer("maxMemberCount", MAX_MEMBERS));
        c.workType = r.str("workType") == null ? "" : r.str("workType");
        c.groupToOther = r.str("groupToOther") == null ? "" : r.str("groupToOther");
    }

    private static boolean bool(Request r, String name) {
        return "true".equals(r.str(name));
    }

    /** Creates a community owned by the caller's role (imId); answers its group id. */
    private Object create(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = mStore.roleByImId(r.str("imId"));
        if (role == null || !role.userId.equals(user.id)) throw new ApiException("用户不存在");
        if (owned(user) >= MAX_OWNED) throw new ApiException("最多只能创建" + MAX_OWNED + "个群");
        Store.Community c = new Store.Community();
        read(r, c);
        c.groupId = mStore.newId() + "_public";
        c.ownerImId = role.imId;
        c.createTime = System.currentTimeMillis();
        c.members.put(role.imId, c.createTime);
        mStore.communities.put(c.groupId, c);
        return c.groupId;
    }

    private Object update(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Community c = community(r.str("groupId"));
        if (!owner(c).equals(user.id)) throw new ApiException("只有群主可以修改群设置");
        read(r, c);
        return true;
    }

    /** A member leaves (imId is the caller's), or the owner removes a member. */
    private Object quit(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Community c = community(r.str("groupId"));
        String imId = r.need("imId", "成员不存在");
        if (!c.members.containsKey(imId)) throw new ApiException("成员不存在");
        boolean self = imId.startsWith(user.id) && imId.length() == user.id.length() + 1;
        if (!self && !owner(c).equals(user.id)) throw new ApiException("只有群主可以移出成员");
        if (imId.equals(c.ownerImId)) throw new ApiException("群主不能退出群聊");
        c.members.remove(imId);
        return true;
    }

    /** ChatGroupMemberBean list, the latest to join first. */
    private Object members(Request r) throws ApiException {
        r.user();
        Store.Community c = community(r.str("groupId"));
        List<Map.Entry<String, Long>> entries = new ArrayList<>(c.members.entrySet());
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JsonArray array = new JsonArray();
        for (Map.Entry<String, Long> member : entries) {
            Store.Role role = mStore.roleByImId(member.getKey());
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", role.imId);
            bean.addProperty("name", role.nickname);
            bean.addProperty("nickname", role.nickname);
            bean.addProperty("avatar", role.avatar);
            bean.addProperty("role", role.imId.equals(c.ownerImId) ? "OWNER" : "MEMBER");
            bean.addProperty("time", member.getValue());
            bean.addProperty("userType", role.typeCode());
            array.add(bean);
        }
        return array;
    }

    /** CommunityMembersBean: labels are the sides (workers, employers), members those of the label. */
    private Object membersByLabel(Request r) throws ApiException {
        r.user();
        Store.Community c = community(r.str("groupId"));
        String label = r.str("labelId");
        int[] counts = new int[3];
        JsonArray members = new JsonArray();
        for (String imId : c.members.keySet()) {
            Store.Role role = mStore.roleByImId(imId);
            counts[role.typeCode()]++;
            if (label != null && !label.equals(String.valueOf(role.typeCode()))) continue;
            Store.User user = mStore.users.get(role.userId);
            JsonObject bean = new JsonObject();
            Integer age = AccountHandlers.age(user.birthday);
            bean.addProperty("age", age);
            bean.addProperty("avatar", role.avatar);
            bean.addProperty("creditScore", String.valueOf(role.creditScore));
            bean.addProperty("imId", role.imId);
            bean.addProperty("nickname", role.nickname);
            int received = 0;
            int sent = 0;
            for (Store.Order o : mStore.orders.values()) {
                if (o.employerUserId.equals(user.id)) sent++;
                for (Store.Offer offer : o.offers) if (offer.workerUserId.equals(user.id) && offer.status == 2) received++;
            }
            bean.addProperty("receiveOrderTotalNum", received);
            bean.addProperty("sendOrderTotalNum", sent);
            bean.addProperty("sex", user.sex == 1 ? "男" : user.sex == 0 ? "女" : null);
            bean.addProperty("userId", user.id);
            bean.addProperty("userType", String.valueOf(role.typeCode()));
            members.add(bean);
        }
        JsonArray labels = new JsonArray();
        String[] names = {"", "工人", "雇主"};
        for (int type = 1; type <= 2; type++) {
            JsonObject item = new JsonObject();
            item.addProperty("labelId", String.valueOf(type));
            item.addProperty("label", names[type]);
            item.addProperty("num", counts[type]);
            labels.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("labels", labels);
        bean.add("members", members);
        return bean;
    }

    /** CommunityOrderBean list: the orders shared to the community since a time, newest first. */
    private Object orders(Request r, long since) throws ApiException {
        Store.User user = r.user();
        Store.Community c = community(r.str("groupId"));
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : mStore.orders.values()) {
            if (c.groupId.equals(o.groupId) && o.createTime >= since) list.add(o);
        }
        list.sort(Comparator.comparingLong((Store.Order o) -> o.createTime).reversed());
        JsonArray array = new JsonArray();
        for (Store.Order o : list) {
            JsonObject bean = BaseHandlers.orderBean(o, user.id);
            bean.addProperty("employerOrderNo", o.orderNo);
            array.add(bean);
        }
        return array;
    }

    /** GroupChatInfoBean of some communities, seen by a role (imId may be absent). */
    private JsonObject groups(List<Store.Community> list, String imId, double lat, double lng, boolean withDistance) {
        Map<String, Integer> labels = new LinkedHashMap<>();
        JsonArray groups = new JsonArray();
        for (Store.Community c : list) {
            for (String type : c.workType.split(",")) if (!type.isEmpty()) labels.merge(type, 1, Integer::sum);
            JsonObject bean = new JsonObject();
            bean.addProperty("groupId", c.groupId);
            bean.addProperty("groupName", c.groupName);
            bean.addProperty("avatar", c.avatar);
            bean.addProperty("areaCode", c.areaCode);
            bean.addProperty("areaName", c.areaName);
            bean.addProperty("lat", c.lat);
            bean.addProperty("lng", c.lng);
            bean.addProperty("distance", withDistance ? BaseHandlers.distance(lat, lng, c.lat, c.lng) : 0);
            bean.addProperty("ownerUserId", Long.parseLong(owner(c)));
            bean.addProperty("groupCharge", c.groupCharge);
            bean.addProperty("groupChargeFee", c.groupChargeFee);
            bean.addProperty("groupDeposit", c.groupDeposit);
            bean.addProperty("groupDepositFee", c.groupDepositFee);
            bean.addProperty("groupServiceCharge", c.groupServiceCharge);
            bean.addProperty("groupServiceChargeFee", c.groupServiceChargeFee);
            bean.addProperty("groupCreditScore", c.groupCreditScore);
            bean.addProperty("groupCreditScoreMin", c.groupCreditScoreMin);
            bean.addProperty("groupJoinRole", c.groupJoinRole);
            bean.addProperty("groupJoinRoleDetail", c.groupJoinRoleDetail);
            bean.addProperty("groupQa", c.groupQa);
            bean.addProperty("groupQ", c.groupQ);
            bean.addProperty("groupShowRole", c.groupShowRole);
            bean.addProperty("groupShowRoleDetail", c.groupShowRoleDetail);
            bean.addProperty("maxMemberCount", c.maxMemberCount);
            bean.addProperty("memberCount", c.members.size());
            bean.addProperty("workType", c.workType);
            bean.addProperty("isIn", imId != null && c.members.containsKey(imId));
            groups.add(bean);
        }
        JsonArray labelList = new JsonArray();
        for (Map.Entry<String, Integer> label : labels.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("label", label.getKey());
            item.addProperty("labelId", label.getKey());
            item.addProperty("num", label.getValue());
            labelList.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("enabled", true);
        bean.addProperty("groupNum", list.size());
        bean.add("groups", groups);
        bean.add("labels", labelList);
        return bean;
    }

    private List<Store.Community> inArea(String area) {
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community c : mStore.communities.values()) {
            if (BaseHandlers.inArea(c.areaCode, area)) list.add(c);
        }
        return list;
    }

    /** The area's communities the role is not in, the most members first, at most limit. */
    private Object recommended(Request r) throws ApiException {
        r.user();
        String imId = r.str("imId");
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community c : inArea(r.str("areaCode"))) if (!c.members.containsKey(imId)) list.add(c);
        list.sort(Comparator.comparingInt((Store.Community c) -> c.members.size()).reversed());
        int limit = r.integer("limit", list.size());
        return groups(list.subList(0, Math.min(limit, list.size())), imId, 0, 0, false);
    }

    /** All communities, the nearest first. */
    private Object nearby(Request r) throws ApiException {
        r.user();
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        List<Store.Community> list = new ArrayList<>(mStore.communities.values());
        list.sort(Comparator.comparingDouble(c -> BaseHandlers.distance(lat, lng, c.lat, c.lng)));
        return groups(list, r.str("imId"), lat, lng, true);
    }

    /** The area's communities with the work type (label); all labels of the area are listed. */
    private Object byLabel(Request r) throws ApiException {
        r.user();
        String label = r.str("labelId");
        List<Store.Community> area = inArea(r.str("areaCode"));
        JsonObject bean = groups(area, r.str("imId"), 0, 0, false);
        if (label == null) return bean;
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community c : area) if (("," + c.workType + ",").contains("," + label + ",")) list.add(c);
        JsonObject filtered = groups(list, r.str("imId"), 0, 0, false);
        filtered.add("labels", bean.get("labels"));
        return filtered;
    }

    private Object mine(Request r) throws ApiException {
        Store.User user = r.user();
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community c : mStore.communities.values()) if (owner(c).equals(user.id)) list.add(c);
        return groups(list, null, 0, 0, false);
    }

    private Object joined(Request r) throws ApiException {
        r.user();
        String imId = r.need("id", "用户不存在");
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community c : mStore.communities.values()) if (c.members.containsKey(imId)) list.add(c);
        return groups(list, imId, 0, 0, false);
    }

    /** The worker home's communities: those of the worker's area, the nearest to the worker first. */
    private Object home(Request r) throws ApiException {
        Store.Role role = r.role(Store.WORKER);
        String area = r.str("areaCode") != null ? r.str("areaCode") : role.areaCode;
        double lat = r.dbl("lat", role.lat);
        double lng = r.dbl("lng", role.lng);
        List<Store.Community> list = inArea(area);
        list.sort(Comparator.comparingDouble(c -> BaseHandlers.distance(lat, lng, c.lat, c.lng)));
        return groups(list, role.imId, lat, lng, true);
    }

    /** PublishOrderChatGroupBean: the communities the caller's side (userType 1/2) is in. */
    private Object publishGroups(Request r) throws ApiException {
        Store.Role role = r.roleOfType("userType");
        JsonArray array = new JsonArray();
        for (Store.Community c : mStore.communities.values()) {
            if (!c.members.containsKey(role.imId)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("groupId", c.groupId);
            item.addProperty("groupName", c.groupName);
            array.add(item);
        }
        return array;
    }

    /** The communities of a live room's host (id: the room), as the caller's side (userType) sees them. */
    private Object hostGroups(Request r) throws ApiException {
        Store.LiveRoom room = mStore.liveRooms.get(r.need("id", "直播间不存在"));
        if (room == null) throw new ApiException("直播间不存在");
        String imId = r.roleOfType("userType").imId;
        List<Store.Community> list = new ArrayList<>();
        for (Store.Community c : mStore.communities.values()) if (owner(c).equals(room.hostUserId)) list.add(c);
        return groups(list, imId, 0, 0, false);
    }

    /**
     * JoinGroupBean. joinedStatus 1: in the group. Otherwise the bean says what comes first: the
     * question (groupQa, answered by calling again with groupA), then the fee (groupCharge: pay
     * through /base/pay, which adds the member).
     */
    private Object join(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = mStore.roleByImId(r.str("imId"));
        if (role == null || !role.userId.equals(user.id)) throw new ApiException("用户不存在");
        Store.Community c = community(r.str("groupId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("groupId", c.groupId);
        bean.addProperty("groupCharge", false);
        bean.addProperty("groupChargeFee", PayHandlers.fee(c.groupChargeFee));
        bean.addProperty("groupQa", false);
        bean.addProperty("joinedStatus", 0);
        if (c.members.containsKey(role.imId)) {
            bean.addProperty("joinedStatus", 1);
            return bean;
        }
        if (c.groupCreditScore && role.creditScore < c.groupCreditScoreMin) throw new ApiException("信用分不足" + c.groupCreditScoreMin + "分，无法加入");
        if (c.members.size() >= c.maxMemberCount) throw new ApiException("群成员已满");
        if (c.groupQa) {
            String answer = r.str("groupA");
            if (answer == null) {
                bean.addProperty("groupQa", true);
                bean.addProperty("groupQ", c.groupQ);
                return bean;
            }
            if (Boolean.parseBoolean(answer) != c.groupA) throw new ApiException("回答错误，无法加入");
        }
        if (c.groupCharge) {
            bean.addProperty("groupCharge", true);
            return bean;
        }
        c.members.put(role.imId, System.currentTimeMillis());
        bean.addProperty("joinedStatus", 1);
        return bean;
    }
}
