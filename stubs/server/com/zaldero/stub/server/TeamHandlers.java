// Part of the backend stand-in (see StubServer): labour teams — forming one (TeamWorkInfoBean:
// pictures or video, name, size, introduction, voice, place, service areas, work types with
// price, bookable days), its review status, editing it, applying again after a refusal, the team
// and work type lists (sorted by distance, credit or finished orders, searched by work type) and a
// team's details. The review is the operator's: a new or re-sent team waits (1) until the
// operator sets it passed (2) or not passed (3) in the store; only passed teams are listed.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TeamHandlers {

    static final int WAIT = 1;
    static final int PASSED = 2;
    static final int FAILURE = 3;
    private static final int MAX_WORK_TYPES = 6;
    private static final int CONTENT_MIN = 10;
    /** What the foreman sets; the rest of a team's answer is computed. */
    private static final String[] INFO_FIELDS = {"name", "maxNum", "content", "picture", "video", "voice", "voiceDuration",
            "locAddress", "locAreaCode", "locLat", "locLng", "serverAreaList", "expectWelfare", "otherWelfare",
            "workTypeList", "appointmentTimeList", "appointmentStartTime"};

    private final Store mStore;

    private TeamHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        TeamHandlers h = new TeamHandlers(store);
        router.post("/common/team/work/getTeamWorkAuditStatus", h::auditStatus);
        router.post("/common/team/work/addTeamWorkInfo", h::add);
        router.post("/common/team/work/foundTeamWorkReapply", h::reapply);
        router.post("/common/team/work/updateTeamWorkInfo", h::update);
        router.post("/common/team/work/updateTeamWorkType", h::updateWorkTypes);
        router.post("/common/team/work/updateTeamWorkAppointmentTime", h::updateDays);
        router.post("/common/team/work/getMineTeamWorkInfo", h::mine);
        router.post("/common/team/work/getTeamWorkInfo", h::info);
        router.post("/common/team/work/listTeamWorkType", h::workTypes);
        router.post("/common/team/work/getOnlineTeamWorkNum", h::onlineCount);
        router.post("/common/team/work/listAppointmentTeamWork", h::teams);
        router.post("/common/team/work/listAppointmentTeamWorkType", h::teamWorkTypes);
    }

    private Store.Team teamOf(Store.User user) {
        for (Store.Team team : mStore.teams.values()) {
            if (team.foremanUserId.equals(user.id)) return team;
        }
        return null;
    }

    private Store.Team myTeam(Store.User user) throws ApiException {
        Store.Team team = teamOf(user);
        if (team == null) throw new ApiException("您还没有工队");
        return team;
    }

    /** TeamAuditStatusBean; auditStatus 0 when the user has formed no team. */
    private Object auditStatus(Request r) throws ApiException {
        Store.Team team = teamOf(r.user());
        JsonObject bean = new JsonObject();
        bean.addProperty("auditStatus", team == null ? 0 : team.auditStatus);
        bean.addProperty("auditDesc", team == null ? "" : team.auditDesc);
        bean.addProperty("auditTime", team == null ? 0 : team.auditTime);
        bean.addProperty("teamWorkId", team == null ? 0 : Integer.parseInt(team.id));
        return bean;
    }

    /** Forms the caller's team from the whole form; answers the new team's id. */
    private Object add(Request r) throws ApiException {
        Store.User user = r.user();
        if (teamOf(user) != null) throw new ApiException("您已提交过工队信息");
        JsonObject info = checked(r.body);
        Store.Team team = new Store.Team();
        team.id = mStore.newId();
        team.foremanUserId = user.id;
        team.info = info;
        team.auditTime = System.currentTimeMillis();
        mStore.teams.put(team.id, team);
        return Integer.parseInt(team.id);
    }

    /** Sends a refused team for review again with the whole form. */
    private Object reapply(Request r) throws ApiException {
        Store.Team team = myTeam(r.user());
        if (team.auditStatus != FAILURE) throw new ApiException("工队审核未被驳回，无需重新申请");
        team.info = checked(r.body);
        team.auditStatus = WAIT;
        team.auditDesc = "";
        team.auditTime = System.currentTimeMillis();
        return null;
    }

    /** Changes the introduction part of the caller's team (what the form sends). */
    private Object update(Request r) throws ApiException {
        Store.Team team = myTeam(r.user());
        JsonObject info = team.info.deepCopy();
        for (String field : INFO_FIELDS) {
            JsonElement value = r.body.get(field);
            if (value != null && !value.isJsonNull()) info.add(field, value);
        }
        team.info = checked(info);
        return null;
    }

    private Object updateWorkTypes(Request r) throws ApiException {
        Store.Team team = ownTeam(r);
        JsonObject info = team.info.deepCopy();
        info.add("workTypeList", r.body.get("workTypeList"));
        team.info = checked(info);
        return null;
    }

    private Object updateDays(Request r) throws ApiException {
        Store.Team team = ownTeam(r);
        JsonObject info = team.info.deepCopy();
        info.add("appointmentTimeList", r.body.get("appointmentTimeList"));
        team.info = checked(info);
        return null;
    }

    /** The caller's team, named by teamWorkId. */
    private Store.Team ownTeam(Request r) throws ApiException {
        Store.Team team = myTeam(r.user());
        if (!team.id.equals(r.str("teamWorkId"))) throw new ApiException("只能修改自己的工队");
        return team;
    }

    private Object mine(Request r) throws ApiException {
        return bean(myTeam(r.user()));
    }

    /** A passed team (or the caller's own); a visit by someone else counts for today. */
    private Object info(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Team team = listed(r.str("teamWorkId"), user);
        if (!team.foremanUserId.equals(user.id)) {
            String today = LocalDate.now().toString();
            if (!today.equals(team.visitDay)) {
                team.visitDay = today;
                team.visitorCount = 0;
            }
            team.visitorCount++;
        }
        return bean(team);
    }

    private Object workTypes(Request r) throws ApiException {
        Store.User user = r.user();
        return array(listed(r.str("teamWorkId"), user).info, "workTypeList");
    }

    private Store.Team listed(String id, Store.User user) throws ApiException {
        Store.Team team = id == null ? null : mStore.teams.get(id);
        if (team == null || (team.auditStatus != PASSED && !team.foremanUserId.equals(user.id))) {
            throw new ApiException("工队不存在");
        }
        return team;
    }

    private Object onlineCount(Request r) throws ApiException {
        r.user();
        return passed().size();
    }

    /** TeamListBean page of passed teams offering the work type searched (all when none). */
    private Object teams(Request r) throws ApiException {
        r.user();
        double lat = number(r, "locLat");
        double lng = number(r, "locLng");
        String search = r.str("workTypeName");
        List<Store.Team> list = new ArrayList<>();
        for (Store.Team team : passed()) {
            if (search == null || !matching(team, search).isEmpty()) list.add(team);
        }
        list.sort(order(r.integer("sortord", 1), lat, lng));
        List<JsonElement> beans = new ArrayList<>();
        for (Store.Team team : list) beans.add(listBean(team, lat, lng));
        return BaseHandlers.page(beans, r.integer("pageNum", 1), r.integer("pageSize", 10));
    }

    /** WorkType page: every work type of the passed teams that matches the search (all when none). */
    private Object teamWorkTypes(Request r) throws ApiException {
        r.user();
        double lat = number(r, "locLat");
        double lng = number(r, "locLng");
        String search = r.str("workTypeName");
        List<Store.Team> list = passed();
        list.sort(order(r.integer("sortord", 1), lat, lng));
        List<JsonElement> beans = new ArrayList<>();
        for (Store.Team team : list) {
            Store.Role foreman = foreman(team);
            List<JsonObject> types = search == null ? objects(array(team.info, "workTypeList")) : matching(team, search);
            for (JsonObject type : types) {
                JsonObject bean = type.deepCopy();
                bean.addProperty("avatar", foreman.avatar);
                bean.addProperty("distance", km(team, lat, lng));
                bean.addProperty("finishNum", String.valueOf(finished(team)));
                bean.addProperty("goodEvaluateRate", String.valueOf(goodRate(team)));
                beans.add(bean);
            }
        }
        return BaseHandlers.page(beans, r.integer("pageNum", 1), r.integer("pageSize", 10));
    }

    private List<Store.Team> passed() {
        List<Store.Team> list = new ArrayList<>();
        for (Store.Team team : mStore.teams.values()) {
            if (team.auditStatus == PASSED) list.add(team);
        }
        return list;
    }

    /** 1 nearest first, 2 highest credit score, 3 most finished orders. */
    private Comparator<Store.Team> order(int sortord, double lat, double lng) {
        if (sortord == 2) return Comparator.comparingInt((Store.Team t) -> foreman(t).creditScore).reversed();
        if (sortord == 3) return Comparator.comparingInt((Store.Team t) -> finished(t)).reversed();
        return Comparator.comparingDouble(t -> distance(t, lat, lng));
    }

    /** The team's work types whose name or one of its other names contains the search. */
    private List<JsonObject> matching(Store.Team team, String search) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject type : objects(array(team.info, "workTypeList"))) {
            for (String key : new String[]{"name", "alias1", "alias2", "alias3", "alias4"}) {
                String name = str(type, key);
                if (name != null && name.contains(search)) {
                    list.add(type);
                    break;
                }
            }
        }
        return list;
    }

    private JsonObject listBean(Store.Team team, double lat, double lng) {
        Store.User user = mStore.users.get(team.foremanUserId);
        Store.Role foreman = foreman(team);
        JsonArray types = array(team.info, "workTypeList");
        int negotiable = 0;
        for (JsonObject type : objects(types)) {
            if ("1".equals(str(type, "negotiableStatus"))) negotiable = 1;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("teamWorkId", team.id);
        bean.addProperty("foremanId", team.foremanUserId);
        bean.addProperty("name", str(team.info, "name"));
        bean.addProperty("content", str(team.info, "content"));
        bean.addProperty("voice", str(team.info, "voice"));
        bean.addProperty("voiceDuration", (int) number(team.info, "voiceDuration"));
        bean.addProperty("nickname", foreman.nickname);
        bean.addProperty("avatar", foreman.avatar);
        bean.addProperty("age", AccountHandlers.age(user.birthday));
        bean.addProperty("sex", String.valueOf(user.sex));
        bean.addProperty("creditScore", String.valueOf(foreman.creditScore));
        bean.addProperty("distance", km(team, lat, lng));
        bean.addProperty("finishNum", String.valueOf(finished(team)));
        bean.addProperty("goodEvaluateRate", String.valueOf(goodRate(team)));
        bean.addProperty("visitorCount", String.valueOf(LocalDate.now().toString().equals(team.visitDay) ? team.visitorCount : 0));
        bean.addProperty("negotiableStatus", negotiable);
        bean.add("workTypeList", types);
        return bean;
    }

    /** TeamWorkInfoBean: the form as sent, the review status and the foreman's card. */
    private JsonObject bean(Store.Team team) {
        Store.User user = mStore.users.get(team.foremanUserId);
        Store.Role foreman = foreman(team);
        JsonObject bean = team.info.deepCopy();
        bean.addProperty("teamWorkId", team.id);
        bean.addProperty("auditStatus", team.auditStatus);
        bean.addProperty("foremanId", Long.parseLong(team.foremanUserId));
        bean.addProperty("nickname", foreman.nickname);
        bean.addProperty("avatar", foreman.avatar);
        bean.addProperty("sex", user.sex);
        Integer age = AccountHandlers.age(user.birthday);
        bean.addProperty("age", age == null ? 0 : age);
        bean.addProperty("creditScore", foreman.creditScore);
        return bean;
    }

    /** The foreman's worker side, or the side they have. */
    private Store.Role foreman(Store.Team team) {
        Store.User user = mStore.users.get(team.foremanUserId);
        Store.Role worker = user.roles.get(Store.WORKER);
        return worker != null ? worker : user.roles.values().iterator().next();
    }

    /** Orders the foreman took as a worker and that are finished. */
    private int finished(Store.Team team) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) {
            if (order.status != 40) continue;
            for (Store.Offer offer : order.offers) {
                if (offer.workerUserId.equals(team.foremanUserId) && offer.status == 2) count++;
            }
        }
        return count;
    }

    /** Per cent of the foreman's worker evaluations that are good; 0 without any. */
    private int goodRate(Store.Team team) {
        int all = 0;
        int good = 0;
        for (Store.Evaluation e : mStore.evaluations) {
            if (!e.toUserId.equals(team.foremanUserId) || !e.toType.equals(Store.WORKER)) continue;
            all++;
            if (e.level == 30) good++;
        }
        return all == 0 ? 0 : good * 100 / all;
    }

    private double distance(Store.Team team, double lat, double lng) {
        return BaseHandlers.distance(lat, lng, number(team.info, "locLat"), number(team.info, "locLng"));
    }

    private String km(Store.Team team, double lat, double lng) {
        return String.format("%.1f", distance(team, lat, lng) / 1000);
    }

    /** The form's fields the foreman sets, after the checks the app makes before sending. */
    private static JsonObject checked(JsonObject body) throws ApiException {
        JsonObject info = new JsonObject();
        for (String field : INFO_FIELDS) {
            JsonElement value = body.get(field);
            if (value != null && !value.isJsonNull()) info.add(field, value);
        }
        if (str(info, "picture") == null && str(info, "video") == null) throw new ApiException("请添加队伍介绍视频或图片");
        if (str(info, "name") == null) throw new ApiException("请输入队伍名称");
        if (number(info, "maxNum") <= 0) throw new ApiException("请输入队伍人数");
        String content = str(info, "content");
        if (content == null || content.length() < CONTENT_MIN) throw new ApiException("队伍介绍至少输入" + CONTENT_MIN + "字");
        if (str(info, "voice") == null || number(info, "voiceDuration") <= 0) throw new ApiException("请录入语音介绍");
        if (number(info, "locLat") == 0 || number(info, "locLng") == 0 || str(info, "locAreaCode") == null) {
            throw new ApiException("定位失败，请手动选择位置");
        }
        if (array(info, "serverAreaList").size() == 0) throw new ApiException("请选择服务区域");
        JsonArray types = array(info, "workTypeList");
        if (types.size() == 0) throw new ApiException("请添加工种");
        if (types.size() > MAX_WORK_TYPES) throw new ApiException("添加工种已达到上限");
        for (JsonObject type : objects(types)) {
            if (str(type, "name") == null) throw new ApiException("请输入工种名称");
            if (str(type, "salary") == null || str(type, "workUnit") == null) throw new ApiException("请输入工资价格");
        }
        if (array(info, "appointmentTimeList").size() == 0) throw new ApiException("请选择可预约日期");
        return info;
    }

    private static JsonArray array(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        String text = value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        return text == null || text.isEmpty() ? null : text;
    }

    private static double number(JsonObject json, String key) {
        try {
            String text = str(json, key);
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(Request r, String key) throws ApiException {
        try {
            String text = r.str(key);
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ApiException("参数错误: " + key);
        }
    }
}
