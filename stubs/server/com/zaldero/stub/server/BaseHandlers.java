// Part of the backend stand-in (see StubServer): the shared screens — homepages (BaseHomePageBean),
// order complaints, user and group reports and their processing results, the short-order hall
// and order search (OrderBean), and the live-room lists of the find-work screens.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BaseHandlers {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] REPORT_TYPES = {"", "骚扰谩骂", "诈骗欺诈", "虚假信息"};

    private final Store mStore;

    private BaseHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        BaseHandlers h = new BaseHandlers(store);
        router.post("/employer/mine/getEmployerHomePage", r -> h.homePage(r, Store.EMPLOYER));
        router.post("/worker/mine/getWorkerHomePage", r -> h.homePage(r, Store.WORKER));
        router.post("/hutu/hutu/complainOrder", h::complainOrder);
        router.post("/hutu/hutu/complainIm", h::complainIm);
        router.post("/worker/mine/getComplaintDetail", h::complaintDetail);
        router.post("/employer/mine/getComplaintDetail", h::complaintDetail);
        router.post("/worker/home/listShortOrder", h::shortOrders);
        router.post("/employer/home/listShortOrder", h::shortOrders);
        router.post("/worker/home/listUserPushOrder", h::pushOrders);
        router.post("/employer/worker_search/getSkillList", h::skillList);
        // Banners are published by the operator; none are, so the list is empty.
        router.post("/hutu/hutu/listBanner2", r -> new JsonArray());
        router.post("/hutu/hutu/listHotPage", h::hotPages);
        router.post("/common/live/listPageLiveRooms", h::liveRooms);
        router.post("/common/live/listLiveRegions", h::liveRegions);
        router.post("/common/live/listPageLiveOrders", h::liveOrders);
        router.post("/common/live/liveOrderUnReadCount", h::liveOrderUnread);
        router.post("/common/live/getRecommendHost", h::recommendHosts);
    }

    /** HomeHotBean: a page of the hot pages for the side (useRange), newest first. */
    private Object hotPages(Request r) throws ApiException {
        int range = r.integer("useRange", 0);
        int size = Math.max(1, r.integer("pageSize", 10));
        int page = Math.max(1, r.integer("pageNum", 1));
        List<Store.HotPage> pages = new ArrayList<>();
        for (Store.HotPage p : mStore.hotPages) if (p.useRange == range) pages.add(0, p);
        JsonArray list = new JsonArray();
        for (Store.HotPage p : pages.subList(Math.min(pages.size(), (page - 1) * size), Math.min(pages.size(), page * size))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", p.id);
            item.addProperty("title", p.title);
            item.addProperty("picture", p.picture);
            item.addProperty("url", p.url);
            item.addProperty("onlyText", p.onlyText);
            item.addProperty("createTime", p.createTime);
            item.addProperty("useRange", String.valueOf(p.useRange));
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("current", page);
        bean.add("list", list);
        return bean;
    }

    /** BaseHomePageBean of a user's worker or employer side, with the evaluations it received. */
    private Object homePage(Request r, String roleName) throws ApiException {
        r.user();
        Store.User user = mStore.users.get(r.need("userId", "用户不存在"));
        Store.Role role = user == null ? null : user.roles.get(roleName);
        if (role == null) throw new ApiException("用户不存在");
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", user.id);
        bean.addProperty("imId", role.imId);
        bean.addProperty("nickname", role.nickname);
        bean.addProperty("avatar", role.avatar);
        bean.addProperty("creditScore", role.creditScore);
        bean.addProperty("sex", user.sex);
        bean.addProperty("age", AccountHandlers.age(user.birthday));
        bean.addProperty("receiveOrderTotalNum", receivedOrders(user.id));
        bean.addProperty("sendOrderTotalNum", sentOrders(user.id));
        JsonArray evaluations = new JsonArray();
        Map<String, int[]> labels = new LinkedHashMap<>();
        int good = 0;
        int general = 0;
        for (Store.Evaluation e : mStore.evaluations) {
            if (!e.toUserId.equals(user.id) || !e.toType.equals(roleName)) continue;
            if (e.level == 30) good++;
            if (e.level == 20) general++;
            Store.Role from = mStore.users.get(e.fromUserId).roles.get(e.fromType);
            JsonObject item = new JsonObject();
            item.addProperty("orderNo", e.orderNo);
            item.addProperty("level", e.level);
            item.addProperty("content", e.content);
            item.addProperty("label", e.label);
            item.addProperty("picture", e.picture);
            item.addProperty("video", e.video);
            item.addProperty("avatar", from.avatar);
            item.addProperty("nickname", from.nickname);
            item.addProperty("createTime", e.createTime);
            evaluations.add(item);
            if (e.label == null) continue;
            for (String label : e.label.split(",")) {
                if (!label.isEmpty()) labels.computeIfAbsent(label, k -> new int[]{e.level, 0})[1]++;
            }
        }
        bean.addProperty("goodEvaluateNum", good);
        bean.addProperty("generalEvaluateNum", general);
        bean.add(roleName.equals(Store.WORKER) ? "workerOrderEvaluationVOList" : "employerOrderEvaluationListVO", evaluations);
        JsonArray labelList = new JsonArray();
        for (Map.Entry<String, int[]> label : labels.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", label.getKey());
            item.addProperty("level", label.getValue()[0]);
            item.addProperty("number", String.valueOf(label.getValue()[1]));
            labelList.add(item);
        }
        bean.add("userLabelVOList", labelList);
        return bean;
    }

    /** Orders a user's worker side was chosen for. */
    int receivedOrders(String userId) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) {
            for (Store.Offer offer : order.offers) {
                if (offer.workerUserId.equals(userId) && offer.status == 2) count++;
            }
        }
        return count;
    }

    int sentOrders(String userId) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) {
            if (order.employerUserId.equals(userId)) count++;
        }
        return count;
    }

    /** complainType 1 or 2, about an order (an employer's or a worker's order number). */
    private Object complainOrder(Request r) throws ApiException {
        Store.User user = r.user();
        String orderNo = r.need("orderNo", "订单号不能为空");
        if (orderByAnyNo(orderNo) == null) throw new ApiException("订单不存在");
        Store.Complaint complaint = complaint(r, user);
        complaint.orderNo = orderNo;
        return true;
    }

    /** A report of a user (toUserType 1/2) or of a group (toUserType 3–5, toUserId its id). */
    private Object complainIm(Request r) throws ApiException {
        Store.User user = r.user();
        String toUserId = r.need("toUserId", "请选择举报对象");
        int toType = r.integer("toUserType", 0);
        if ((toType == 1 || toType == 2) && mStore.role(toUserId, toType) == null) throw new ApiException("被举报用户不存在");
        complaint(r, user).toUserName = r.str("toUserName");
        return true;
    }

    private Store.Complaint complaint(Request r, Store.User user) throws ApiException {
        Store.Complaint complaint = new Store.Complaint();
        complaint.id = mStore.newId();
        complaint.userId = user.id;
        complaint.userType = r.integer("userType", 0);
        complaint.complainType = r.integer("complainType", 1);
        complaint.reportType = r.integer("reportType", -1);
        complaint.toUserId = r.str("toUserId");
        complaint.toUserType = r.str("toUserType");
        complaint.content = r.need("content", "请填写内容");
        complaint.url = r.str("url");
        complaint.videoUrl = r.str("videoUrl");
        complaint.createTime = System.currentTimeMillis();
        mStore.complaints.add(complaint);
        return complaint;
    }

    /** ProcessingResultsBean of one of the caller's complaints, reports or feedback. */
    private Object complaintDetail(Request r) throws ApiException {
        Store.User user = r.user();
        String id = r.need("complainId", "记录不存在");
        for (Store.Complaint c : mStore.complaints) {
            if (!c.id.equals(id) || !c.userId.equals(user.id)) continue;
            if (c.remarks != null) c.read = true;
            JsonObject bean = new JsonObject();
            bean.addProperty("complainType", c.feedbackType != null ? 3 : c.orderNo != null ? 2 : 1);
            bean.addProperty("title", c.feedbackType != null ? "意见反馈" : c.orderNo != null ? "订单投诉" : "举报");
            bean.addProperty("type", c.feedbackType != null ? feedbackName(c.feedbackType)
                    : c.reportType > 0 && c.reportType < REPORT_TYPES.length ? REPORT_TYPES[c.reportType] : "");
            bean.addProperty("content", c.content);
            bean.addProperty("url", c.url);
            bean.addProperty("videoUrl", c.videoUrl);
            bean.addProperty("remarks", c.remarks != null ? c.remarks : "平台正在处理，请耐心等待");
            Store.Order order = c.orderNo == null ? null : orderByAnyNo(c.orderNo);
            if (order != null) bean.add("orderCard", orderCard(order, c.orderNo));
            return bean;
        }
        throw new ApiException("记录不存在");
    }

    static String feedbackName(String type) {
        switch (type) {
            case "proposal": return "功能建议";
            case "disabled": return "功能异常";
            default: return "其他";
        }
    }

    /** The order with this employer order number, or with a worker's application of this number. */
    Store.Order orderByAnyNo(String no) {
        Store.Order order = mStore.orders.get(no);
        if (order != null) return order;
        for (Store.Order o : mStore.orders.values()) {
            for (Store.Offer offer : o.offers) {
                if (offer.workerOrderNo.equals(no)) return o;
            }
        }
        return null;
    }

    /** OrderCard. */
    private static JsonObject orderCard(Store.Order order, String orderNo) {
        JsonObject card = new JsonObject();
        card.addProperty("content", order.content);
        card.addProperty("employerOrderNo", order.orderNo);
        card.addProperty("number", order.number);
        card.addProperty("orderBatch", "");
        card.addProperty("orderNo", orderNo);
        card.addProperty("orderSource", order.orderSource);
        card.addProperty("orderType", order.orderType);
        card.addProperty("payStatus", order.payStatus);
        card.addProperty("skill", order.skill);
        card.addProperty("workAddress", order.workAddress);
        card.addProperty("workEndTime", order.workEndTime);
        card.addProperty("workStartTime", order.workStartTime);
        card.addProperty("workerSalary", order.everyoneSalary);
        card.addProperty("settlement", order.settlement);
        card.addProperty("workAge", order.workAge);
        card.addProperty("workSex", order.workSex);
        card.addProperty("offerType", order.offerType);
        return card;
    }

    /** OrderBean, as the order lists and the chat's pinned order card read it. */
    static JsonObject orderBean(Store.Order order, String viewerUserId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("content", order.content);
        bean.addProperty("createTime", order.createTime);
        bean.addProperty("everyoneSalary", order.everyoneSalary);
        bean.addProperty("settlement", order.settlement);
        bean.addProperty("workAddress", order.workAddress);
        bean.addProperty("workAge", order.workAge);
        bean.addProperty("workSex", order.workSex);
        bean.addProperty("workStartTime", order.workStartTime);
        bean.addProperty("workEndTime", order.workEndTime);
        bean.addProperty("offerType", order.offerType);
        bean.addProperty("isWatch", viewerUserId != null && order.viewers.contains(viewerUserId));
        bean.addProperty("orderStatus", order.status);
        bean.addProperty("orderSource", order.orderSource);
        bean.addProperty("orderType", order.orderType);
        bean.addProperty("skill", order.skill);
        bean.addProperty("number", order.number);
        bean.addProperty("depositType", order.depositType);
        bean.addProperty("payStatus", order.payStatus);
        int chosen = 0;
        for (Store.Offer offer : order.offers) if (offer.status == 2) chosen++;
        bean.addProperty("curNumber", chosen);
        bean.addProperty("viewNumber", order.viewers.size());
        bean.addProperty("substituteRecruitStatus", order.orderSource == 4 ? 1 : 0);
        bean.addProperty("liveId", order.liveId);
        bean.addProperty("groupId", order.groupId);
        return bean;
    }

    /** Whether an area code lies in the area asked for (a city code like 330100 covers 330106). */
    static boolean inArea(String code, String wanted) {
        if (wanted == null) return true;
        if (code == null) return false;
        String prefix = wanted;
        while (prefix.endsWith("00")) prefix = prefix.substring(0, prefix.length() - 2);
        return code.startsWith(prefix);
    }

    /** Recruiting orders of the area that pass the hall's filters, nearest or newest first. */
    private List<Store.Order> hallOrders(Request r) throws ApiException {
        String area = r.str("areaCode");
        String keyword = r.str("keyword");
        BigDecimal min = r.decimal("minSalary");
        BigDecimal max = r.decimal("maxSalary");
        long day = r.lng("workStartTime", 0);
        boolean quoted = r.integer("offerType", 1) == 2;
        int tag = r.integer("tagType", 0);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : mStore.orders.values()) {
            if (!OrderHandlers.inHall(o) || o.liveId != null || !inArea(o.areaCode, area)) continue;
            if (quoted && o.offerType != 2) continue;
            if (tag != 0 && o.tagType != tag) continue;
            if (min != null && (o.everyoneSalary == null || o.everyoneSalary.compareTo(min) < 0)) continue;
            if (max != null && (o.everyoneSalary == null || o.everyoneSalary.compareTo(max) > 0)) continue;
            if (day != 0 && (o.workStartTime < day || o.workStartTime >= day + DAY)) continue;
            if (keyword != null && !(contains(o.skill, keyword) || contains(o.content, keyword) || contains(o.workAddress, keyword))) continue;
            list.add(o);
        }
        if (r.integer("sortRule", 2) == 1) {
            double lat = r.dbl("lat", 0);
            double lng = r.dbl("lng", 0);
            list.sort(Comparator.comparingDouble(o -> distance(lat, lng, o.workLat, o.workLng)));
        } else {
            list.sort(Comparator.comparingLong((Store.Order o) -> o.createTime).reversed());
        }
        return list;
    }

    private Object shortOrders(Request r) throws ApiException {
        Store.User user = r.user();
        JsonArray array = new JsonArray();
        for (Store.Order o : hallOrders(r)) array.add(orderBean(o, user.id));
        return array;
    }

    /** The hall's orders for a worker, less those the worker applied to or posted, one page. */
    private Object pushOrders(Request r) throws ApiException {
        Store.User user = r.user();
        List<JsonElement> list = new ArrayList<>();
        for (Store.Order o : hallOrders(r)) {
            boolean applied = o.employerUserId.equals(user.id);
            for (Store.Offer offer : o.offers) applied |= offer.workerUserId.equals(user.id);
            if (!applied) list.add(orderBean(o, user.id));
        }
        int size = Math.max(1, r.integer("pageSize", 50));
        int from = Math.max(0, r.integer("pageNum", 0)) * size;
        JsonArray array = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) array.add(list.get(i));
        return array;
    }

    /** OrderSearchTagBean: the skills of the recruiting orders, most asked-for first. */
    private Object skillList(Request r) throws ApiException {
        r.user();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.Order o : mStore.orders.values()) {
            if (OrderHandlers.inHall(o) && o.skill != null) counts.merge(o.skill, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray array = new JsonArray();
        for (Map.Entry<String, Integer> e : entries) {
            JsonObject tag = new JsonObject();
            tag.addProperty("areaName", "");
            tag.addProperty("icoImg", "");
            tag.addProperty("words", e.getKey());
            array.add(tag);
        }
        return array;
    }

    /** LiveListBean: the area's open live rooms, nearest first. */
    private Object liveRooms(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        Set<String> districts = new LinkedHashSet<>();
        JsonElement codes = r.body.get("areaDetailCodes");
        if (codes != null && codes.isJsonArray()) for (JsonElement code : codes.getAsJsonArray()) districts.add(code.getAsString());
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        List<Store.LiveRoom> rooms = new ArrayList<>();
        for (Store.LiveRoom room : mStore.liveRooms.values()) {
            if (room.liveStatus == 1 && inArea(room.areaCode, area) && (districts.isEmpty() || districts.contains(room.areaCode))) rooms.add(room);
        }
        rooms.sort(Comparator.comparingDouble(room -> distance(lat, lng, room.lat, room.lng)));
        List<JsonElement> list = new ArrayList<>();
        for (Store.LiveRoom room : rooms) {
            Store.Role host = host(room);
            JsonObject item = new JsonObject();
            item.addProperty("id", room.id);
            item.addProperty("areaCode", room.areaCode);
            item.addProperty("cover", room.cover);
            item.addProperty("hostAvatar", host.avatar);
            item.addProperty("hostName", host.nickname);
            item.addProperty("hostLabel", room.label);
            item.addProperty("hostUserId", Integer.parseInt(room.hostUserId));
            item.addProperty("ownerId", Integer.parseInt(room.hostUserId));
            item.addProperty("roomName", room.roomName);
            item.addProperty("liveAddress", room.address);
            item.addProperty("liveLabel", room.label);
            item.addProperty("liveStatus", room.liveStatus);
            item.addProperty("lat", room.lat);
            item.addProperty("lng", room.lng);
            item.addProperty("userNumber", room.audience.size());
            item.addProperty("orderNumber", liveOrders(room.id).size());
            item.addProperty("isOfficial", 0);
            item.addProperty("distance", Math.round(distance(lat, lng, room.lat, room.lng) / 100) / 10.0);
            list.add(item);
        }
        return page(list, r.integer("pageNum", 1), r.integer("pageSize", 20));
    }

    /** The user's employer side hosts rooms; a worker-only user hosts as a worker. */
    private Store.Role host(Store.LiveRoom room) {
        Store.User user = mStore.users.get(room.hostUserId);
        Store.Role employer = user.roles.get(Store.EMPLOYER);
        return employer != null ? employer : user.roles.get(Store.WORKER);
    }

    private List<Store.Order> liveOrders(String liveId) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : mStore.orders.values()) {
            if (OrderHandlers.inHall(o) && o.liveId != null && (liveId == null || o.liveId.equals(liveId))) list.add(o);
        }
        return list;
    }

    /** LiveRegionBean: the districts of the city that have open rooms. */
    private Object liveRegions(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        Map<String, String> regions = new LinkedHashMap<>();
        for (Store.LiveRoom room : mStore.liveRooms.values()) {
            if (room.liveStatus == 1 && inArea(room.areaCode, area)) regions.putIfAbsent(room.areaCode, room.areaName);
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<String, String> region : regions.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("adCode", region.getKey());
            item.addProperty("name", region.getValue());
            item.addProperty("parentAdCode", area);
            item.addProperty("level", "district");
            item.addProperty("hasChildren", false);
            array.add(item);
        }
        return array;
    }

    /** LiveOrderBean: recruiting orders posted in live rooms of the area. */
    private Object liveOrders(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        String district = r.str("areaDetailCode");
        BigDecimal min = r.decimal("minSalary");
        BigDecimal max = r.decimal("maxSalary");
        int offerType = r.integer("offerType", 0);
        long day = r.lng("workStartTime", 0);
        List<JsonElement> list = new ArrayList<>();
        for (Store.Order o : liveOrders((String) null)) {
            if (!inArea(o.areaCode, area) || (district != null && !district.equals(o.areaCode))) continue;
            if (offerType != 0 && o.offerType != offerType) continue;
            if (min != null && (o.everyoneSalary == null || o.everyoneSalary.compareTo(min) < 0)) continue;
            if (max != null && (o.everyoneSalary == null || o.everyoneSalary.compareTo(max) > 0)) continue;
            if (day != 0 && (o.workStartTime < day || o.workStartTime >= day + DAY)) continue;
            JsonObject item = orderBean(o, null);
            BigDecimal salary = o.everyoneSalary == null ? BigDecimal.ZERO : o.everyoneSalary;
            item.addProperty("everyoneSalary", salary);
            item.addProperty("totalSalary", salary.multiply(BigDecimal.valueOf(o.number)).doubleValue());
            item.addProperty("welfare", o.welfare);
            list.add(item);
        }
        return page(list, r.integer("pageNum", 1), r.integer("pageSize", 20));
    }

    private Object liveOrderUnread(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        long since = r.lng("lastTime", System.currentTimeMillis());
        int count = 0;
        for (Store.Order o : liveOrders((String) null)) {
            if (inArea(o.areaCode, area) && o.createTime > since) count++;
        }
        return count;
    }

    /** LiveRecommendHost: the hosts of the area's open rooms, the fullest room first. */
    private Object recommendHosts(Request r) throws ApiException {
        r.user();
        String area = r.str("id");
        List<Store.LiveRoom> rooms = new ArrayList<>();
        for (Store.LiveRoom room : mStore.liveRooms.values()) {
            if (room.liveStatus == 1 && inArea(room.areaCode, area)) rooms.add(room);
        }
        rooms.sort(Comparator.comparingInt((Store.LiveRoom room) -> room.audience.size()).reversed());
        JsonArray array = new JsonArray();
        for (Store.LiveRoom room : rooms) {
            Store.Role host = host(room);
            JsonObject item = new JsonObject();
            item.addProperty("liveId", room.id);
            item.addProperty("avatar", host.avatar);
            item.addProperty("hostName", host.nickname);
            array.add(item);
        }
        return array;
    }

    /** One page (pageNum from 1) in the page shape the app reads: current, size, total, pages, list. */
    static JsonObject page(List<JsonElement> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int current = Math.max(1, pageNum);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.add("list", list);
        return page;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
