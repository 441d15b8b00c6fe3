// Part of the backend stand-in (see StubServer): the employer's screens apart from orders — the
// home screen (area registration, the coupon gift the operator offers (Store.homeGifts, none at
// start) and coupons that expire today, the world-voice switch), labour markets and offline
// stores (the operator's, seeded at start) listed with the
// area's open live rooms, a market's details, customer service, workers on the map and in the
// search (by the positions workers upload), recent contacts, agents (brokers), collected live
// rooms, the live-room lists for publishing, content templates and the skills with their templates.
// The home and "my" screen calls both sides make (area, gift, coupons, world voices, collections,
// agents) are answered here under each side's prefix; the worker's own are in WorkerHandlers.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EmployerHandlers {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** The skills (work types) the operator offers: name, then its content template. */
    static final String[][] SKILLS = {
            {"搬运", "装卸搬运货物，能吃苦耐劳，按时到岗，工具由雇主提供。"},
            {"保洁", "房屋开荒或日常保洁，自带清洁工具，做事细致。"},
            {"装修", "室内装修，有相关经验，能看懂图纸。"},
            {"水电工", "水电安装与维修，持证上岗优先。"},
            {"木工", "木作吊顶、柜体制作安装，自带工具。"},
            {"泥瓦工", "贴砖、砌墙、找平，有经验者优先。"},
            {"油漆工", "墙面批灰、刷漆，做工平整。"},
            {"家政", "做饭、打扫、照看老人小孩，耐心细心。"},
            {"厨师", "后厨帮工或掌勺，有健康证。"},
            {"司机", "驾驶货车或面包车送货，持相应驾照。"},
    };
    /** Live rooms shown on a market's page: those within this many metres of it. */
    private static final double MARKET_ROOM_RANGE = 5000;

    private final Store mStore;

    private EmployerHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        EmployerHandlers h = new EmployerHandlers(store);
        h.seedMarkets();
        // What both sides' home and "my" screens share, under each side's prefix.
        for (String side : new String[]{Store.WORKER, Store.EMPLOYER}) {
            router.post("/" + side + "/home/userRegistration", r -> registration(r, r.role(side)));
            router.post("/" + side + "/basics/setUserAreaCode", r -> setArea(r, r.role(side)));
            router.post("/" + side + "/basics/getHomePageActivity", r -> gift(r.role(side), store.homeGifts.get(side)));
            router.post("/" + side + "/basics/receiveHomePageActivity", r -> receiveGift(store, r.role(side), store.homeGifts.get(side)));
            router.post("/" + side + "/basics/listTodayExpireCoupon", r -> expiringToday(r.role(side)));
            router.post("/" + side + "/live/worldVoicesSwitch", r -> voiceSwitch(r, r.role(side)));
            router.post("/" + side + "/live/listWorldVoices", r -> h.worldVoices(r.role(side), r.str("areaCode")));
            router.post("/" + side + "/live/collectLiveRoom", r -> h.collect(r, r.role(side)));
            router.post("/" + side + "/mine/listPageLiveCollect", r -> h.collected(r, r.role(side)));
            router.post("/" + side + "/mine/bindInvitationAgentByPhone", r -> h.bindAgent(r, r.role(side)));
        }
        router.post("/common/user/getSecondAgentInfo", h::agentInfo);
        router.post("/common/live/liveBroadcastCount", h::roomCount);
        router.post("/common/live/getLiveNearestRoomInfo", h::nearestRoom);
        router.post("/common/live/listHostRecommend", h::hostRecommend);
        router.post("/common/live/listPublishRoom", h::publishRooms);
        // World voices are recorded in live rooms (LiveHandlers' saveWorldVoices).
        router.post("/common/live/listWorldVoices", r -> {
            r.user();
            JsonArray array = new JsonArray();
            for (JsonObject voice : h.voicesOf(r.str("areaCode"))) array.add(voice);
            return array;
        });
        router.post("/common/customerService/listCustomerService", h::customerService);
        router.post("/hutu/hutu/getNearbyWorkerList", r -> h.workerMarkers(r, false));
        router.post("/hutu/hutu/getAreaWorkerListForEmployerApp", r -> h.workerMarkers(r, true));
        router.post("/employer/labour_market/listLabourMarket", h::markets);
        router.post("/employer/labour_market/labourMarketInfo", h::market);
        router.post("/employer/worker_search/getWorkSearchList", h::searchWorkers);
        router.post("/employer/worker_search/getContactOrCommunity", h::contacts);
        router.post("/common/user/workingTemplateList", EmployerHandlers::templates);
        router.post("/hutu/area/skill/getSkillList", h::skills);
    }

    /** Two labour markets and an offline store in the app's default area (Beijing Dongcheng). */
    private void seedMarkets() {
        market(1, "东城劳务市场", "北京市东城区东直门南大街10号", "110101", 39.9405, 116.4340, "日结,搬运装修", "4.5", "06:00-18:00", "010-64000001");
        market(1, "朝阳零工市场", "北京市朝阳区东三环北路8号", "110105", 39.9280, 116.4610, "日结", "4.0", "06:30-17:30", "010-65000002");
        market(2, "东城家政服务门店", "北京市东城区王府井大街88号", "110101", 39.9150, 116.4110, "家政,保洁", "4.8", "09:00-20:00", "010-65000003");
    }

    private void market(int type, String name, String address, String areaCode, double lat, double lng,
                        String label, String grade, String openHours, String telephone) {
        Store.Market m = new Store.Market();
        m.id = mStore.newId();
        m.type = type;
        m.name = name;
        m.address = address;
        m.areaCode = areaCode;
        m.lat = lat;
        m.lng = lng;
        m.label = label;
        m.grade = grade;
        m.openHours = openHours;
        m.telephone = telephone;
        mStore.markets.put(m.id, m);
    }

    // ---- both sides ----

    /** The home screen registers the role in its area; true the first time for that area. */
    private static Object registration(Request r, Store.Role role) throws ApiException {
        String area = r.need("areaCode", "请选择地区");
        if (role.areaCode == null || role.areaCode.isEmpty()) role.areaCode = area;
        return role.registeredAreas.add(area);
    }

    /** The role's default area, sent as "id". */
    private static Object setArea(Request r, Store.Role role) throws ApiException {
        role.areaCode = r.need("id", "请选择地区");
        return null;
    }

    /** HomeCouponBean: couponType 1 voucher, 2 offer (bargaining) coupon. */
    private static JsonObject couponBean(int storeType, BigDecimal money, int number) {
        JsonObject bean = new JsonObject();
        bean.addProperty("couponType", storeType == 1 ? 2 : 1);
        bean.addProperty("money", money);
        bean.addProperty("number", number);
        return bean;
    }

    /** The home page gift the operator offers the side (Store.homeGifts), until the role takes it. */
    private static Object gift(Store.Role role, Store.Gift gift) {
        JsonArray array = new JsonArray();
        if (gift != null && !role.giftReceived) array.add(couponBean(gift.type, gift.money, gift.number));
        return array;
    }

    private static Object receiveGift(Store store, Store.Role role, Store.Gift gift) throws ApiException {
        if (gift == null) throw new ApiException("暂无可领取的活动");
        if (role.giftReceived) throw new ApiException("您已领取过该活动");
        role.giftReceived = true;
        for (int i = 0; i < gift.number; i++) {
            Store.Coupon coupon = new Store.Coupon();
            coupon.id = store.newId();
            coupon.type = gift.type;
            coupon.title = gift.type == 1 ? "报价券" : "保证金抵用券";
            coupon.money = gift.money;
            coupon.endTime = System.currentTimeMillis() + gift.days * DAY;
            role.coupons.add(coupon);
        }
        return true;
    }

    /** Unused coupons that run out before the end of today, counted by kind and value. */
    private static Object expiringToday(Store.Role role) {
        long now = System.currentTimeMillis();
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> list = new ArrayList<>();
        for (Store.Coupon c : role.coupons) {
            if (c.used || c.endTime < now || c.endTime >= midnight) continue;
            JsonObject same = null;
            for (JsonObject bean : list) {
                if (bean.get("couponType").getAsInt() == (c.type == 1 ? 2 : 1) && bean.get("money").getAsBigDecimal().compareTo(c.money) == 0) same = bean;
            }
            if (same == null) list.add(couponBean(c.type, c.money, 1));
            else same.addProperty("number", same.get("number").getAsInt() + 1);
        }
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static Object voiceSwitch(Request r, Store.Role role) throws ApiException {
        String open = r.need("isOpen", "参数错误: isOpen");
        role.worldVoiceOpen = Boolean.parseBoolean(open);
        return null;
    }

    /** HomeWorldVoiceBean: the switch and the world voices of the area. */
    private Object worldVoices(Store.Role role, String areaCode) {
        JsonObject bean = new JsonObject();
        bean.addProperty("isOpen", role.worldVoiceOpen);
        JsonArray list = new JsonArray();
        for (JsonObject voice : voicesOf(areaCode)) {
            voice.addProperty("isPlay", false);
            list.add(voice);
        }
        bean.add("voiceList", list);
        return bean;
    }

    /** WorldVoiceBean of the world voices recorded in the area's rooms, newest first. */
    private List<JsonObject> voicesOf(String areaCode) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.WorldVoice voice : mStore.worldVoices) {
            if (!BaseHandlers.inArea(voice.areaCode, areaCode)) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("id", voice.id);
            bean.addProperty("avatar", voice.avatar);
            bean.addProperty("nickName", voice.nickName);
            bean.addProperty("url", voice.url);
            bean.addProperty("voiceTime", voice.voiceTime);
            bean.addProperty("liveRoomId", voice.liveRoomId);
            bean.addProperty("liveRoomName", voice.liveRoomName);
            list.add(bean);
        }
        return list;
    }

    /** status 1 collects the live room, 2 takes it out of the collection. */
    private Object collect(Request r, Store.Role role) throws ApiException {
        String id = r.need("liveId", "直播间不存在");
        int status = r.integer("status", 0);
        if (status == 1) {
            if (!mStore.liveRooms.containsKey(id)) throw new ApiException("直播间不存在");
            role.collectedRooms.add(id);
        } else if (status == 2) {
            role.collectedRooms.remove(id);
        } else {
            throw new ApiException("收藏状态错误");
        }
        return true;
    }

    /** EmployerLiveCollectBean / WorkerLiveCollectBean: the collected rooms, newest first. */
    private Object collected(Request r, Store.Role role) throws ApiException {
        List<String> ids = new ArrayList<>(role.collectedRooms);
        List<JsonElement> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Store.LiveRoom room = mStore.liveRooms.get(ids.get(i));
            if (room == null) continue;
            Store.Role host = host(room);
            JsonObject item = new JsonObject();
            item.addProperty("id", Long.parseLong(room.id));
            item.addProperty("cover", room.cover);
            item.addProperty("hostAvatar", host.avatar);
            item.addProperty("hostName", host.nickname);
            item.addProperty("hostLabel", room.label);
            item.addProperty("isOfficial", 1);
            // 1 live, 3 ended.
            item.addProperty("liveStatus", room.liveStatus == 1 ? 1 : 3);
            item.addProperty("orderNumber", roomOrders(room.id));
            item.addProperty("ownerId", Long.parseLong(room.hostUserId));
            item.addProperty("roomName", room.roomName);
            item.addProperty("userNumber", room.audience.size());
            list.add(item);
        }
        return BaseHandlers.page(list, r.integer("pageNum", 1), r.integer("pageSize", 10));
    }

    /** The user registered with the phone: the agent a role can bind. */
    private Store.User agentUser(Request r) throws ApiException {
        String phone = r.need("phone", "请输入经纪人手机号");
        Store.User agent = mStore.userByPhone(phone);
        if (agent == null || agent.roles.isEmpty()) throw new ApiException("该手机号未注册");
        return agent;
    }

    /** The agent's face: their employer side, else their worker side. */
    private static Store.Role agentRole(Store.User agent) {
        Store.Role employer = agent.roles.get(Store.EMPLOYER);
        return employer != null ? employer : agent.roles.values().iterator().next();
    }

    /** AgentInfoBean of the user with the phone. */
    private Object agentInfo(Request r) throws ApiException {
        Store.User user = r.user();
        Store.User agent = agentUser(r);
        if (agent == user) throw new ApiException("不能绑定自己");
        Store.Role face = agentRole(agent);
        JsonObject bean = new JsonObject();
        bean.addProperty("avatar", face.avatar);
        bean.addProperty("nickname", face.nickname);
        bean.addProperty("phone", agent.phone);
        return bean;
    }

    private Object bindAgent(Request r, Store.Role role) throws ApiException {
        Store.User user = r.user();
        Store.User agent = agentUser(r);
        if (agent == user) throw new ApiException("不能绑定自己");
        if (role.agentUserId != null) throw new ApiException("您已绑定经纪人");
        role.agentUserId = agent.id;
        return true;
    }

    /** The agentInfo of a my-page bean (MyInfoBean, EmployerInfoBean), or null when none is bound. */
    static JsonObject agentBean(Store store, Store.Role role) {
        Store.User agent = role.agentUserId == null ? null : store.users.get(role.agentUserId);
        if (agent == null) return null;
        Store.Role face = agentRole(agent);
        JsonObject bean = new JsonObject();
        bean.addProperty("agentId", Long.parseLong(agent.id));
        bean.addProperty("avatar", face.avatar);
        bean.addProperty("nickname", face.nickname);
        return bean;
    }

    // ---- live rooms ----

    private Store.Role host(Store.LiveRoom room) {
        Store.User user = mStore.users.get(room.hostUserId);
        Store.Role employer = user.roles.get(Store.EMPLOYER);
        return employer != null ? employer : user.roles.get(Store.WORKER);
    }

    private int roomOrders(String liveId) {
        int count = 0;
        for (Store.Order o : mStore.orders.values()) if (o.status == 10 && liveId.equals(o.liveId)) count++;
        return count;
    }

    /** The area's open rooms, nearest to (lat, lng) first. */
    private List<Store.LiveRoom> openRooms(String area, double lat, double lng) {
        List<Store.LiveRoom> rooms = new ArrayList<>();
        for (Store.LiveRoom room : mStore.liveRooms.values()) {
            if (room.liveStatus == 1 && BaseHandlers.inArea(room.areaCode, area)) rooms.add(room);
        }
        rooms.sort(Comparator.comparingDouble(room -> BaseHandlers.distance(lat, lng, room.lat, room.lng)));
        return rooms;
    }

    private Object roomCount(Request r) throws ApiException {
        r.user();
        return openRooms(r.str("areaCode"), 0, 0).size();
    }

    /** LiveNearestRoomInfo of the area's nearest open room, or null when none is open. */
    private Object nearestRoom(Request r) throws ApiException {
        r.user();
        List<Store.LiveRoom> rooms = openRooms(r.str("areaCode"), r.dbl("lat", 0), r.dbl("lng", 0));
        if (rooms.isEmpty()) return null;
        Store.LiveRoom room = rooms.get(0);
        JsonObject bean = new JsonObject();
        bean.addProperty("liveId", room.id);
        bean.addProperty("roomName", room.roomName);
        bean.addProperty("avatar", host(room).avatar);
        bean.addProperty("serviceNum", room.audience.size());
        bean.addProperty("orderNum", roomOrders(room.id));
        return bean;
    }

    /** LiveRecommendBean: the hosts of the area's open rooms, the fullest room first. */
    private Object hostRecommend(Request r) throws ApiException {
        r.user();
        List<Store.LiveRoom> rooms = openRooms(r.str("areaCode"), 0, 0);
        rooms.sort(Comparator.comparingInt((Store.LiveRoom room) -> room.audience.size()).reversed());
        JsonArray array = new JsonArray();
        for (Store.LiveRoom room : rooms) {
            Store.Role host = host(room);
            JsonObject item = new JsonObject();
            item.addProperty("avatar", host.avatar);
            item.addProperty("hostId", Integer.parseInt(room.hostUserId));
            item.addProperty("userId", Integer.parseInt(room.hostUserId));
            item.addProperty("hostLabel", room.label);
            item.addProperty("liveRoomId", Integer.parseInt(room.id));
            item.addProperty("nickName", host.nickname);
            item.addProperty("workStatus", 1);
            array.add(item);
        }
        return array;
    }

    /** PublishOrderLiveRoomBean: the area's open rooms an order can be published in. */
    private Object publishRooms(Request r) throws ApiException {
        r.user();
        JsonArray array = new JsonArray();
        for (Store.LiveRoom room : openRooms(r.str("areaCode"), 0, 0)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", room.id);
            item.addProperty("roomName", room.roomName);
            item.addProperty("areaDetailName", room.areaName);
            item.addProperty("userNumber", room.audience.size());
            array.add(item);
        }
        return array;
    }

    // ---- customer service and workers ----

    /** CustomerServiceBean: roles that switched customer service on, of the area, nearest first. */
    private Object customerService(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        List<Store.Role> roles = new ArrayList<>();
        for (Store.User user : mStore.users.values()) {
            for (Store.Role role : user.roles.values()) {
                if (role.serviceStatus == 1 && BaseHandlers.inArea(role.areaCode, area)) roles.add(role);
            }
        }
        roles.sort(Comparator.comparingDouble(role -> role.locatedAt == 0 ? Double.MAX_VALUE : BaseHandlers.distance(lat, lng, role.lat, role.lng)));
        List<JsonElement> list = new ArrayList<>();
        for (Store.Role role : roles) {
            Store.User user = mStore.users.get(role.userId);
            JsonObject item = new JsonObject();
            item.addProperty("imId", role.imId);
            item.addProperty("imStatus", System.currentTimeMillis() - user.lastSeen < ChatHandlers.ONLINE_MS ? "Online" : "Offline");
            item.addProperty("nickname", role.nickname);
            item.addProperty("avatar", role.avatar);
            item.addProperty("phone", user.phone);
            item.addProperty("areaCode", role.areaCode);
            item.addProperty("distance", role.locatedAt == 0 ? "" : km(BaseHandlers.distance(lat, lng, role.lat, role.lng)) + "km");
            item.addProperty("label", role.type.equals(Store.WORKER) ? "工人" : "雇主");
            item.addProperty("serviceTimes", sent(user.id));
            item.addProperty("businessDesc", role.autoReply == null ? "" : role.autoReply);
            item.addProperty("userCustomerServiceStatus", role.serviceStatus);
            list.add(item);
        }
        int size = Math.max(1, r.integer("pageSize", 99));
        int from = (Math.max(1, r.integer("pageNum", 1)) - 1) * size;
        JsonArray array = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) array.add(list.get(i));
        return array;
    }

    /** Orders a user posted as an employer. */
    private int sent(String userId) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) if (order.employerUserId.equals(userId)) count++;
        return count;
    }

    private static String km(double metres) {
        return String.format("%.1f", metres / 1000);
    }

    /** Worker sides with a position, other than the caller's own. */
    private List<Store.Role> locatedWorkers(Store.User caller) {
        List<Store.Role> list = new ArrayList<>();
        for (Store.User user : mStore.users.values()) {
            Store.Role worker = user.roles.get(Store.WORKER);
            if (worker != null && worker.locatedAt != 0 && user != caller) list.add(worker);
        }
        return list;
    }

    /** The worker's skill names, comma separated. */
    static String skillNames(Store.Role worker) {
        List<String> names = new ArrayList<>();
        for (JsonObject item : worker.skills) {
            JsonElement skill = item.get("skill");
            if (skill != null && skill.isJsonPrimitive() && !skill.getAsString().isEmpty()) names.add(skill.getAsString());
        }
        return String.join(",", names);
    }

    /** Orders the worker was chosen for and that are finished. */
    private int finished(String userId) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) {
            if (order.status != 8) continue;
            for (Store.Offer offer : order.offers) if (offer.workerUserId.equals(userId) && offer.status == 2) count++;
        }
        return count;
    }

    /**
     * WorkerMarkerLatLngBean: workers within range km of (lat, lng), or (byArea) the workers of
     * the area; reminderStatus 1 when there are none.
     */
    private Object workerMarkers(Request r, boolean byArea) throws ApiException {
        Store.User caller = r.user();
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        double range = r.dbl("range", 5) * 1000;
        String area = r.str("areaCode");
        List<Store.Role> workers = new ArrayList<>();
        for (Store.Role worker : locatedWorkers(caller)) {
            boolean in = byArea ? area != null && BaseHandlers.inArea(worker.areaCode, area)
                    : BaseHandlers.distance(lat, lng, worker.lat, worker.lng) <= range;
            if (in) workers.add(worker);
        }
        workers.sort(Comparator.comparingDouble(w -> BaseHandlers.distance(lat, lng, w.lat, w.lng)));
        JsonArray list = new JsonArray();
        for (Store.Role worker : workers) {
            Store.User user = mStore.users.get(worker.userId);
            Integer age = AccountHandlers.age(user.birthday);
            JsonObject item = new JsonObject();
            item.addProperty("lat", worker.lat);
            item.addProperty("lng", worker.lng);
            item.addProperty("age", age == null ? 0 : age);
            item.addProperty("avatar", worker.avatar);
            item.addProperty("creditScore", worker.creditScore);
            item.addProperty("distance", BaseHandlers.distance(lat, lng, worker.lat, worker.lng) / 1000);
            item.addProperty("imId", worker.imId);
            item.addProperty("nickname", worker.nickname);
            item.addProperty("receiveOrderTotalNum", finished(user.id));
            item.addProperty("sex", user.sex);
            item.addProperty("skill", skillNames(worker));
            item.addProperty("userId", user.id);
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("workerCount", workers.size());
        bean.add("workerList", list);
        bean.addProperty("reminderStatus", workers.isEmpty() ? 1 : 0);
        return bean;
    }

    /** Whether the worker's name, skills (or their other names) or wanted jobs contain the keyword. */
    private static boolean matches(Store.Role worker, String keyword) {
        if (keyword == null) return true;
        if (worker.nickname != null && worker.nickname.contains(keyword)) return true;
        for (JsonObject item : worker.skills) {
            for (String key : new String[]{"skill", "alias1", "alias2", "alias3", "alias4"}) {
                JsonElement value = item.get(key);
                if (value != null && value.isJsonPrimitive() && value.getAsString().contains(keyword)) return true;
            }
        }
        for (String job : worker.jobListing) if (job.contains(keyword)) return true;
        return false;
    }

    /**
     * A worker as WorkerOrGroupBean and InstantWorkerListBean read it (both from the same search);
     * userSkillIndexList holds SkillBean (skillId, skillName, skillAlias).
     */
    private JsonObject workerBean(Store.Role worker, double lat, double lng) {
        Store.User user = mStore.users.get(worker.userId);
        JsonArray skills = new JsonArray();
        int index = 0;
        for (JsonObject item : worker.skills) {
            JsonElement name = item.get("skill");
            if (name == null || !name.isJsonPrimitive() || name.getAsString().isEmpty()) continue;
            JsonObject skill = new JsonObject();
            skill.addProperty("skillId", ++index);
            skill.addProperty("skillName", name.getAsString());
            JsonElement alias = item.get("alias1");
            skill.addProperty("skillAlias", alias != null && alias.isJsonPrimitive() ? alias.getAsString() : null);
            skills.add(skill);
        }
        Integer age = AccountHandlers.age(user.birthday);
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", user.id);
        bean.addProperty("imId", worker.imId);
        bean.addProperty("userType", "1");
        bean.addProperty("workAvatar", worker.avatar);
        bean.addProperty("workName", worker.nickname);
        bean.addProperty("workCreditScore", worker.creditScore);
        bean.addProperty("workOrderCompleteNum", finished(user.id));
        bean.addProperty("age", age);
        bean.addProperty("sex", user.sex);
        bean.add("userSkillIndexList", skills);
        bean.addProperty("distanceStr", worker.locatedAt == 0 ? "" : km(BaseHandlers.distance(lat, lng, worker.lat, worker.lng)) + "km");
        return bean;
    }

    /** A community as WorkerOrGroupBean reads it (its id ends with "_public"). */
    private static JsonObject groupBean(Store.Community c, double lat, double lng) {
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", c.groupId);
        bean.addProperty("workAvatar", c.avatar);
        bean.addProperty("workName", c.groupName);
        bean.addProperty("groupMemberCount", c.members.size());
        bean.addProperty("distanceStr", km(BaseHandlers.distance(lat, lng, c.lat, c.lng)) + "km");
        return bean;
    }

    /** Workers within distance km of (latitude, longitude) matching the keyword, nearest first. */
    private Object searchWorkers(Request r) throws ApiException {
        Store.User caller = r.user();
        double lat = r.dbl("latitude", 0);
        double lng = r.dbl("longitude", 0);
        double range = r.dbl("distance", 50) * 1000;
        String keyword = r.str("keyword");
        List<Store.Role> workers = new ArrayList<>();
        for (Store.Role worker : locatedWorkers(caller)) {
            if (BaseHandlers.distance(lat, lng, worker.lat, worker.lng) <= range && matches(worker, keyword)) workers.add(worker);
        }
        workers.sort(Comparator.comparingDouble(w -> BaseHandlers.distance(lat, lng, w.lat, w.lng)));
        JsonArray array = new JsonArray();
        for (Store.Role worker : workers) array.add(workerBean(worker, lat, lng));
        return array;
    }

    /** The recent contacts (inviteesType 2: a worker's IM id) and communities (1: a group id) that still exist. */
    private Object contacts(Request r) throws ApiException {
        r.user();
        double lat = r.dbl("latitude", 0);
        double lng = r.dbl("longitude", 0);
        JsonArray array = new JsonArray();
        JsonElement list = r.body.get("latelyContactIdDTOList");
        if (list == null || !list.isJsonArray()) return array;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject contact = e.getAsJsonObject();
            String id = contact.has("inviteesId") ? contact.get("inviteesId").getAsString() : null;
            int type = contact.has("inviteesType") ? contact.get("inviteesType").getAsInt() : 0;
            if (id == null) continue;
            if (type == 1) {
                Store.Community c = mStore.communities.get(id);
                if (c != null) array.add(groupBean(c, lat, lng));
            } else if (type == 2) {
                Store.Role role = mStore.roleByImId(id);
                if (role != null && role.type.equals(Store.WORKER)) array.add(workerBean(role, lat, lng));
            }
        }
        return array;
    }

    // ---- labour markets ----

    private static JsonObject marketBean(Store.Market m, double lat, double lng) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", Integer.parseInt(m.id));
        bean.addProperty("type", m.type);
        bean.addProperty("name", m.name);
        bean.addProperty("cover", "");
        bean.addProperty("address", m.address);
        bean.addProperty("distance", Math.round(BaseHandlers.distance(lat, lng, m.lat, m.lng) / 100) / 10.0);
        bean.addProperty("label", m.label);
        bean.addProperty("grade", m.grade);
        bean.addProperty("lat", m.lat);
        bean.addProperty("lng", m.lng);
        return bean;
    }

    /**
     * LocalMarketBean list: the area's labour markets (type 1), offline stores (2) and open live
     * rooms (3), or the one type asked for, whose name contains searchName; nearest first.
     */
    private Object markets(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        int type = r.integer("type", 0);
        String search = r.str("searchName");
        List<JsonObject> list = new ArrayList<>();
        for (Store.Market m : mStore.markets.values()) {
            if ((type == 0 || m.type == type) && BaseHandlers.inArea(m.areaCode, area) && (search == null || m.name.contains(search))) {
                list.add(marketBean(m, lat, lng));
            }
        }
        if (type == 0 || type == 3) {
            for (Store.LiveRoom room : openRooms(area, lat, lng)) {
                if (search != null && (room.roomName == null || !room.roomName.contains(search))) continue;
                Store.Role host = host(room);
                JsonObject bean = new JsonObject();
                bean.addProperty("id", Integer.parseInt(room.id));
                bean.addProperty("type", 3);
                bean.addProperty("name", room.roomName);
                bean.addProperty("cover", room.cover);
                bean.addProperty("address", room.address);
                bean.addProperty("distance", Math.round(BaseHandlers.distance(lat, lng, room.lat, room.lng) / 100) / 10.0);
                bean.addProperty("label", room.label);
                bean.addProperty("avatar", host.avatar);
                bean.addProperty("username", host.nickname);
                bean.addProperty("onLineNum", room.audience.size());
                bean.addProperty("orderNum", roomOrders(room.id));
                bean.addProperty("lat", room.lat);
                bean.addProperty("lng", room.lng);
                list.add(bean);
            }
        }
        list.sort(Comparator.comparingDouble(bean -> bean.get("distance").getAsDouble()));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** LocalMarketInfoBean, with the open live rooms near the market. */
    private Object market(Request r) throws ApiException {
        r.user();
        Store.Market m = mStore.markets.get(r.need("labourMarketId", "市场不存在"));
        if (m == null) throw new ApiException("市场不存在");
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        JsonArray rooms = new JsonArray();
        for (Store.LiveRoom room : openRooms(null, m.lat, m.lng)) {
            if (BaseHandlers.distance(m.lat, m.lng, room.lat, room.lng) > MARKET_ROOM_RANGE) continue;
            Store.Role host = host(room);
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(room.id));
            item.addProperty("avatar", host.avatar);
            item.addProperty("nickname", host.nickname);
            item.addProperty("broadcastStatus", room.liveStatus);
            item.addProperty("cover", room.cover);
            item.addProperty("liveLabel", room.label);
            item.addProperty("onLineNum", room.audience.size());
            item.addProperty("orderNum", roomOrders(room.id));
            item.addProperty("roomName", room.roomName);
            rooms.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("name", m.name);
        bean.addProperty("address", m.address);
        bean.addProperty("distance", Math.round(BaseHandlers.distance(lat, lng, m.lat, m.lng) / 100) / 10.0);
        bean.addProperty("grade", m.grade);
        bean.addProperty("label", m.label);
        bean.addProperty("lat", m.lat);
        bean.addProperty("lng", m.lng);
        bean.addProperty("openHours", m.openHours);
        bean.addProperty("showPicture", "");
        bean.addProperty("telephone", m.telephone);
        bean.add("labourLiveInfoVOList", rooms);
        return bean;
    }

    // ---- skills and content templates ----

    /** OrderContentTemplateBean: one template per skill, titled with the skill. */
    private static Object templates(Request r) throws ApiException {
        r.user();
        JsonArray array = new JsonArray();
        for (int i = 0; i < SKILLS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i + 1));
            item.addProperty("title", SKILLS[i][0]);
            item.addProperty("content", SKILLS[i][1]);
            item.addProperty("picture", "");
            item.addProperty("video", "");
            array.add(item);
        }
        return array;
    }

    /**
     * InstantOrderBean: the skills with their templates, the most asked-for in the area's
     * recruiting orders first.
     */
    private Object skills(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        List<String[]> list = new ArrayList<>(List.of(SKILLS));
        list.sort(Comparator.comparingInt((String[] skill) -> asked(mStore, skill[0], area)).reversed());
        JsonArray array = new JsonArray();
        for (String[] skill : list) {
            JsonObject template = new JsonObject();
            template.addProperty("content", skill[1]);
            template.addProperty("picture", "");
            template.addProperty("video", "");
            JsonObject item = new JsonObject();
            item.addProperty("icoImg", "");
            item.addProperty("words", skill[0]);
            item.add("workingTemplate", template);
            array.add(item);
        }
        return array;
    }

    /** Recruiting orders of the area that ask for the skill. */
    static int asked(Store store, String skill, String area) {
        int count = 0;
        for (Store.Order o : store.orders.values()) {
            if (o.status == 10 && o.skill != null && o.skill.contains(skill) && BaseHandlers.inArea(o.areaCode, area)) count++;
        }
        return count;
    }
}
