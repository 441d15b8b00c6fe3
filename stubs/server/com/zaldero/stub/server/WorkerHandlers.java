// Part of the backend stand-in (see StubServer): the worker's own screens apart from orders — the
// home counts (HomeInfoBean), skills (SkillBean: the worker's own, edited in a few rows) and the
// skills to pick from, the pushed-orders switch, the position the home screen uploads (the
// employer's map and worker search read it), and the worker's profile for job offers (age, sex,
// long- or short-term work, the jobs wanted). The calls both sides share are in EmployerHandlers.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WorkerHandlers {

    /** The rows of the skill screen; saved skills fill the first ones. */
    private static final int SKILL_ROWS = 3;
    private static final String[] SKILL_FIELDS = {"skill", "alias1", "alias2", "alias3", "alias4"};
    private static final int AGE_MIN = 16;
    private static final int AGE_MAX = 80;

    private final Store mStore;

    private WorkerHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        WorkerHandlers h = new WorkerHandlers(store);
        router.post("/worker/home/info", h::homeInfo);
        router.post("/worker/home/workerSkillList", r -> skills(r.role(Store.WORKER)));
        router.post("/worker/home/saveWorkerSkill", WorkerHandlers::saveSkills);
        router.post("/worker/home/getWorkerSkillsList", h::skillNames);
        router.post("/worker/home/getPushOrderStatus", r -> r.role(Store.WORKER).pushOrders ? 0 : 1);
        router.post("/worker/home/updatePushOrderStatus", WorkerHandlers::setPushOrders);
        router.post("/hutu/hutu/uploadLocation", WorkerHandlers::uploadLocation);
        router.post("/worker/home/queryCollectWorkerDetail", WorkerHandlers::profile);
        router.post("/worker/home/saveCollectWorkerDetail", WorkerHandlers::saveProfile);
        router.post("/common/user/setUserGenderAge", WorkerHandlers::setGenderAge);
    }

    /**
     * HomeInfoBean: the credit score and, for the tabs, the recruiting orders of the worker's area
     * the worker has not opened — the order hall (didiNum, robNum), those starting by the end of
     * tomorrow (shortNum), those of live rooms (liveNum). Posts, teams and part-time jobs carry no
     * orders here (0).
     */
    private Object homeInfo(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = r.role(Store.WORKER);
        String area = r.str("areaCode") != null ? r.str("areaCode") : role.areaCode;
        long soon = LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int hall = 0;
        int quick = 0;
        int live = 0;
        for (Store.Order o : mStore.orders.values()) {
            if (!OrderHandlers.inHall(o) || o.viewers.contains(user.id) || o.employerUserId.equals(user.id) || !BaseHandlers.inArea(o.areaCode, area)) continue;
            if (o.orderSource == 2 || o.liveId != null) {
                live++;
                continue;
            }
            hall++;
            if (o.workStartTime < soon) quick++;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("creditScore", role.creditScore);
        bean.addProperty("didiNum", hall);
        bean.addProperty("robNum", hall);
        bean.addProperty("shortNum", quick);
        bean.addProperty("liveNum", live);
        bean.addProperty("publishNum", 0);
        bean.addProperty("teamWorkNum", 0);
        bean.addProperty("partTimeJobNum", 0);
        return bean;
    }

    private static String field(JsonObject item, String key) {
        JsonElement value = item.get(key);
        String text = value != null && value.isJsonPrimitive() ? value.getAsString().trim() : null;
        return text == null || text.isEmpty() ? null : text;
    }

    /** SkillBean: the saved skills, then empty rows up to SKILL_ROWS. */
    private static Object skills(Store.Role role) {
        JsonArray list = new JsonArray();
        for (JsonObject item : role.skills) list.add(item.deepCopy());
        while (list.size() < SKILL_ROWS) list.add(new JsonObject());
        JsonObject bean = new JsonObject();
        bean.addProperty("hasSkill", !role.skills.isEmpty());
        bean.add("skills", list);
        return bean;
    }

    /** Keeps the rows with a skill name; empty rows are dropped, other names need a skill name. */
    private static Object saveSkills(Request r) throws ApiException {
        Store.Role role = r.role(Store.WORKER);
        JsonElement sent = r.body.get("skills");
        if (sent == null || !sent.isJsonArray()) throw new ApiException("请填写技能");
        List<JsonObject> skills = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject item = new JsonObject();
            for (String key : SKILL_FIELDS) {
                String text = field(e.getAsJsonObject(), key);
                if (text != null) item.addProperty(key, text);
            }
            if (item.size() == 0) continue;
            if (!item.has("skill")) throw new ApiException("请填写技能");
            skills.add(item);
        }
        if (skills.isEmpty()) throw new ApiException("请填写技能");
        role.skills.clear();
        role.skills.addAll(skills);
        return null;
    }

    /** The skills to pick from: the most asked-for in the area's recruiting orders first. */
    private Object skillNames(Request r) throws ApiException {
        Store.Role role = r.role(Store.WORKER);
        String area = r.str("areaCode") != null ? r.str("areaCode") : role.areaCode;
        List<String> names = new ArrayList<>();
        for (String[] skill : EmployerHandlers.SKILLS) names.add(skill[0]);
        names.sort(Comparator.comparingInt((String name) -> EmployerHandlers.asked(mStore, name, area)).reversed());
        return names;
    }

    /** pushStatus (or status): true / 0 takes pushed orders, false / 1 stops them (StartPushStatus sends 0, StopPushStatus 1). */
    private static Object setPushOrders(Request r) throws ApiException {
        Store.Role role = r.role(Store.WORKER);
        String status = r.str("pushStatus") != null ? r.str("pushStatus") : r.need("status", "参数错误: pushStatus");
        role.pushOrders = status.equals("true") || status.equals("0");
        return null;
    }

    /** The user's position (lat/lng or latitude/longitude), for each of the user's sides. */
    private static Object uploadLocation(Request r) throws ApiException {
        Store.User user = r.user();
        String lat = r.str("lat") != null ? "lat" : "latitude";
        String lng = r.str("lng") != null ? "lng" : "longitude";
        if (r.str(lat) == null || r.str(lng) == null) throw new ApiException("定位失败");
        for (Store.Role role : user.roles.values()) {
            role.lat = r.dbl(lat, 0);
            role.lng = r.dbl(lng, 0);
            role.locatedAt = System.currentTimeMillis();
            if (r.str("areaCode") != null) role.areaCode = r.str("areaCode");
        }
        return null;
    }

    /** HomeCollectWorkerDetailBean: age 0, sex "2" and workType 0 when not given. */
    private static Object profile(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = r.role(Store.WORKER);
        Integer age = AccountHandlers.age(user.birthday);
        JsonObject bean = new JsonObject();
        bean.addProperty("age", age == null ? 0 : age);
        bean.addProperty("sex", String.valueOf(user.sex == 0 || user.sex == 1 ? user.sex : 2));
        bean.addProperty("workType", role.workType);
        JsonArray jobs = new JsonArray();
        role.jobListing.forEach(jobs::add);
        bean.add("jobListing", jobs);
        return bean;
    }

    private static Object saveProfile(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = r.role(Store.WORKER);
        int workType = r.integer("workType", 0);
        if (workType != 1 && workType != 2) throw new ApiException("工作类型未填");
        List<String> jobs = new ArrayList<>();
        JsonElement sent = r.body.get("jobListing");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) jobs.add(e.getAsString().trim());
            }
        }
        if (jobs.isEmpty()) throw new ApiException("找什么样的活未填");
        setSexAge(user, r.integer("sex", -1), r.integer("age", 0));
        role.workType = workType;
        role.jobListing.clear();
        role.jobListing.addAll(jobs);
        return null;
    }

    private static Object setGenderAge(Request r) throws ApiException {
        setSexAge(r.user(), r.integer("gender", -1), r.integer("age", 0));
        return null;
    }

    /** Sex 0 woman, 1 man; an age that differs from the birthday's moves it to today that many years ago. */
    private static void setSexAge(Store.User user, int sex, int age) throws ApiException {
        if (sex != 0 && sex != 1) throw new ApiException("请选择性别");
        if (age < AGE_MIN || age > AGE_MAX) throw new ApiException("请输入" + AGE_MIN + "-" + AGE_MAX + "之间的年龄");
        user.sex = sex;
        Integer now = AccountHandlers.age(user.birthday);
        if (now == null || now != age) user.birthday = LocalDate.now().minusYears(age).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }
}
