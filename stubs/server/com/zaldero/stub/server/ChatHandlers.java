// Part of the backend stand-in (see StubServer): what chat asks the server (messages themselves go
// through the IM stand-in) — common words, quick voices, online status, customer-service status
// and auto reply, pinned items and the order of an order group, and the charging of audio/video
// calls (workers' applications from the chat: OrderHandlers). Privacy numbers and out calls need a
// carrier, the share code WeChat's mini-program service: these answer that they are not available.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class ChatHandlers {

    /** A user counts as online this long after the last call made with a token. */
    static final long ONLINE_MS = 5 * 60 * 1000;
    /** A minute of a voice call and of a video call, as the app's call choice shows them. */
    static final BigDecimal VOICE_MINUTE_PRICE = new BigDecimal("1.50");
    static final BigDecimal VIDEO_MINUTE_PRICE = new BigDecimal("2.00");
    /** The server's own common words (type 1, locked), by role type code. */
    private static final String[][] SERVER_WORDS = {
            {"您好，请问还招人吗？", "我现在就可以过去"},
            {"您好，请问什么时候能到？", "请发一下您的位置"}};
    /** Quick voices: a title, then its phrases; for workers and for employers (admins). */
    private static final String[][] WORKER_VOICES = {{"打招呼", "老板好，我想接这个活", "我有相关经验"}};
    private static final String[][] EMPLOYER_VOICES = {{"招呼工人", "欢迎，请尽快到岗", "请准时到达工作地点"}};

    private final Store mStore;

    private ChatHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        ChatHandlers h = new ChatHandlers(store);
        router.post("/common/chatUser/getChatCommonWords", h::commonWords);
        router.post("/common/chatUser/saveChatCommonWords", h::addCommonWord);
        router.post("/common/chatUser/deleteChatCommonWords", h::deleteCommonWord);
        router.post("/common/chatUser/getChatShortcutOperationList", h::quickVoices);
        router.post("/common/chat/queryStateBatch", h::onlineStatus);
        router.post("/common/user/getImInfo", h::imInfo);
        router.post("/common/customerService/getCustomerServiceStatus", h::serviceStatus);
        router.post("/common/customerService/updateCustomerServiceStatus", h::setServiceStatus);
        router.post("/common/chatUser/getCustomerServiceAutoReply", h::autoReply);
        router.post("/common/chatUser/setUpCustomerServiceAutoReply", h::setAutoReply);
        router.post("/common/chatGroup/getGroupOrderInfo", h::groupOrder);
        router.post("/common/chatGroup/getToppingMessage", h::pins);
        router.post("/common/chatGroup/topMessage", r -> h.pin(r, false));
        router.post("/common/chatGroup/topMap", r -> h.pin(r, true));
        router.post("/common/chatGroup/deleteToppingMessage", h::unpin);
        router.post("/common/chatOrder/concludeOrderWorkerList", h::groupWorkers);
        router.post("/hutu/hutu/addBindAxbByUserId", h::privacyNumber);
        router.post("/hutu/outCall/outCall", h::outCall);
        router.post("/common/miniProgram/getUnlimited", h::shareCode);
        router.post("/worker/pay/checkAVCallBalance", r -> h.checkCall(r, r.role(Store.WORKER)));
        router.post("/employer/pay/checkAVCallBalance", r -> h.checkCall(r, r.role(Store.EMPLOYER)));
        router.post("/worker/pay/deductAVCallBalance", r -> h.deductCall(r, r.role(Store.WORKER)));
        router.post("/employer/pay/deductAVCallBalance", r -> h.deductCall(r, r.role(Store.EMPLOYER)));
        router.post("/worker/pay/hangUpAVCall", r -> h.hangUp(r, r.role(Store.WORKER)));
        router.post("/employer/pay/hangUpAVCall", r -> h.hangUp(r, r.role(Store.EMPLOYER)));
        router.post("/common/user/hangUpAVCallNoResponse", h::hangUpNoResponse);
    }

    /** The caller's role with this IM id. */
    private Store.Role own(Request r, String imId) throws ApiException {
        Store.User user = r.user();
        Store.Role role = mStore.roleByImId(imId);
        if (role == null || !role.userId.equals(user.id)) throw new ApiException("用户不存在");
        return role;
    }

    private Store.Role someone(String imId) throws ApiException {
        Store.Role role = mStore.roleByImId(imId);
        if (role == null) throw new ApiException("用户不存在");
        return role;
    }

    /** CommonWordBean list: the server's words for the role (type 1), then the user's (type 2). */
    private Object commonWords(Request r) throws ApiException {
        Store.Role role = own(r, r.str("id"));
        JsonArray array = new JsonArray();
        String[] server = SERVER_WORDS[role.typeCode() - 1];
        for (int i = 0; i < server.length; i++) array.add(word("s" + role.typeCode() + i, 1, server[i]));
        for (Store.Word w : role.commonWords) array.add(word(w.id, w.type, w.words));
        return array;
    }

    private static JsonObject word(String id, int type, String words) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("type", type);
        bean.addProperty("words", words);
        return bean;
    }

    private Object addCommonWord(Request r) throws ApiException {
        Store.Role role = own(r, r.str("imId"));
        Store.Word word = new Store.Word();
        word.id = mStore.newId();
        word.type = 2;
        word.words = r.need("words", "请输入常用语");
        role.commonWords.add(word);
        return word.id;
    }

    private Object deleteCommonWord(Request r) throws ApiException {
        Store.User user = r.user();
        String id = r.need("id", "常用语不存在");
        for (Store.Role role : user.roles.values()) {
            if (role.commonWords.removeIf(w -> w.id.equals(id))) return null;
        }
        throw new ApiException("常用语不存在");
    }

    /** ChatQuickVoiceBean list for "worker" or "employer" (admins get the employer's). */
    private Object quickVoices(Request r) throws ApiException {
        r.user();
        String role = r.need("id", "角色不能为空");
        String[][] groups = role.equals("employer") || role.equals("admin") ? EMPLOYER_VOICES : WORKER_VOICES;
        JsonArray array = new JsonArray();
        for (int g = 0; g < groups.length; g++) {
            JsonArray children = new JsonArray();
            for (int i = 1; i < groups[g].length; i++) {
                JsonObject child = new JsonObject();
                child.addProperty("id", role + "-" + g + "-" + i);
                child.addProperty("title", groups[g][i]);
                child.addProperty("content", groups[g][i]);
                children.add(child);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", role + "-" + g);
            group.addProperty("title", groups[g][0]);
            group.addProperty("content", groups[g][0]);
            group.add("children", children);
            array.add(group);
        }
        return array;
    }

    private boolean online(Store.Role role) {
        return System.currentTimeMillis() - mStore.users.get(role.userId).lastSeen < ONLINE_MS;
    }

    /** ChatOnlineBean: "Online" when the user made a call with a token in the last minutes. */
    private Object onlineStatus(Request r) throws ApiException {
        r.user();
        JsonArray result = new JsonArray();
        JsonElement accounts = r.body.get("To_Account");
        if (accounts != null && accounts.isJsonArray()) {
            for (JsonElement account : accounts.getAsJsonArray()) {
                Store.Role role = mStore.roleByImId(account.getAsString());
                JsonObject status = new JsonObject();
                status.addProperty("To_Account", account.getAsString());
                status.addProperty("Status", role != null && online(role) ? "Online" : "Offline");
                result.add(status);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("QueryResult", result);
        return bean;
    }

    /** StatusBean of a user given by IM id (or by user id and userType). */
    private Object imInfo(Request r) throws ApiException {
        r.user();
        String id = r.need("userId", "用户不存在");
        Store.Role role = mStore.roleByImId(id);
        if (role == null) role = mStore.role(id, r.integer("userType", 0));
        if (role == null) throw new ApiException("用户不存在");
        return statusBean(role);
    }

    private JsonObject statusBean(Store.Role role) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", role.imId);
        bean.addProperty("imStatus", online(role) ? "Online" : "Offline");
        bean.addProperty("userCustomerServiceStatus", role.serviceStatus);
        return bean;
    }

    private Object serviceStatus(Request r) throws ApiException {
        r.user();
        return statusBean(someone(r.str("id")));
    }

    /** 1 online, 2 offline. */
    private Object setServiceStatus(Request r) throws ApiException {
        Store.Role role = own(r, r.str("id"));
        int status = r.integer("userCustomerServiceStatus", 0);
        if (status != 1 && status != 2) throw new ApiException("状态错误");
        role.serviceStatus = status;
        return null;
    }

    /** AutoReplyBean. */
    private Object autoReply(Request r) throws ApiException {
        r.user();
        Store.Role role = someone(r.str("id"));
        JsonObject bean = new JsonObject();
        bean.addProperty("imId", role.imId);
        bean.addProperty("content", role.autoReply);
        return bean;
    }

    private Object setAutoReply(Request r) throws ApiException {
        own(r, r.str("imId")).autoReply = r.str("content");
        return null;
    }

    private Store.Order orderOfGroup(String groupId) throws ApiException {
        if (groupId != null) {
            for (Store.Order o : mStore.orders.values()) {
                if (groupId.equals(o.groupId) || groupId.equals(OrderHandlers.finishGroupId(o))) return o;
            }
        }
        throw new ApiException("该群没有关联订单");
    }

    private static Store.Offer offerOf(Store.Order order, String userId) {
        for (Store.Offer offer : order.offers) {
            if (offer.workerUserId.equals(userId) && offer.status != 4) return offer;
        }
        return null;
    }

    /** ChatOrderDetailBean of the order behind an order group, seen by the caller. */
    private Object groupOrder(Request r) throws ApiException {
        Store.Role role = own(r, r.str("imId"));
        Store.Order order = orderOfGroup(r.str("groupId"));
        Store.Offer offer = offerOf(order, role.userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("employerOrderNo", order.orderNo);
        bean.addProperty("workerOrderNo", offer == null ? null : offer.workerOrderNo);
        bean.addProperty("status", order.status);
        bean.addProperty("employerOrderStatus", order.status);
        bean.addProperty("workAddress", order.workAddress);
        bean.addProperty("workLat", order.workLat);
        bean.addProperty("workLng", order.workLng);
        bean.addProperty("grabAnOrder", order.status == 10 && offer == null && role.typeCode() == 1);
        bean.addProperty("quotedPrice", order.offerType == 2);
        bean.addProperty("workDurationHours", order.workEndTime > order.workStartTime ? (order.workEndTime - order.workStartTime) / 3600000.0 : 0);
        bean.addProperty("welfare", order.welfare);
        bean.addProperty("workStartTime", order.workStartTime);
        bean.addProperty("everyoneSalary", order.everyoneSalary);
        bean.addProperty("orderSource", order.orderSource);
        bean.addProperty("content", order.content);
        return bean;
    }

    /** The user id of a group's owner: the community's owner, or the employer of the order group. */
    private String groupOwner(String groupId) throws ApiException {
        Store.Community community = groupId == null ? null : mStore.communities.get(groupId);
        if (community != null) return community.ownerImId.substring(0, community.ownerImId.length() - 1);
        return orderOfGroup(groupId).employerUserId;
    }

    /** ChatTopContentBean: the group's order card (order groups), map pin and message pins. */
    private Object pins(Request r) throws ApiException {
        Store.User user = r.user();
        String groupId = r.need("id", "群聊不存在");
        JsonObject bean = new JsonObject();
        for (Store.Order o : mStore.orders.values()) {
            if (groupId.equals(o.groupId)) bean.add("orderCardVO", BaseHandlers.orderBean(o, user.id));
        }
        JsonArray messages = new JsonArray();
        for (Store.Pin pin : mStore.pins) {
            if (!pin.groupId.equals(groupId)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", pin.id);
            item.addProperty("context", pin.text);
            item.addProperty("msgId", pin.msgId);
            if (pin.map) bean.add("mapMessage", item);
            else messages.add(item);
        }
        bean.add("messageList", messages);
        return bean;
    }

    /** The owner pins a message (msgId, massage) or a pickup place (lat, lng, address; one per group). */
    private Object pin(Request r, boolean map) throws ApiException {
        Store.User user = r.user();
        String groupId = r.need("groupId", "群聊不存在");
        if (!groupOwner(groupId).equals(user.id)) throw new ApiException("只有群主可以置顶");
        Store.Pin pin = new Store.Pin();
        pin.id = mStore.newId();
        pin.groupId = groupId;
        pin.map = map;
        if (map) {
            // MapBean: the order's work place (order groups) and the pinned pickup place.
            JsonObject place = new JsonObject();
            Store.Order order = mStore.communities.containsKey(groupId) ? null : orderOfGroup(groupId);
            place.addProperty("workLat", order == null ? 0 : order.workLat);
            place.addProperty("workLng", order == null ? 0 : order.workLng);
            place.addProperty("workAddress", order == null ? "" : order.workAddress);
            place.addProperty("pickupLat", r.dbl("lat", 0));
            place.addProperty("pickupLng", r.dbl("lng", 0));
            place.addProperty("pickupAddress", r.need("address", "请选择地点"));
            pin.text = place.toString();
            mStore.pins.removeIf(p -> p.map && p.groupId.equals(groupId));
        } else {
            pin.msgId = r.need("msgId", "消息不存在");
            pin.text = r.need("massage", "消息不存在");
        }
        mStore.pins.add(pin);
        return null;
    }

    private Object unpin(Request r) throws ApiException {
        Store.User user = r.user();
        String id = r.need("id", "置顶不存在");
        for (Store.Pin pin : mStore.pins) {
            if (!pin.id.equals(id)) continue;
            if (!groupOwner(pin.groupId).equals(user.id)) throw new ApiException("只有群主可以取消置顶");
            mStore.pins.remove(pin);
            return null;
        }
        throw new ApiException("置顶不存在");
    }

    /** ChatWorkerBean list: the workers who applied to the order behind the group. */
    private Object groupWorkers(Request r) throws ApiException {
        r.user();
        Store.Order order = orderOfGroup(r.str("id"));
        JsonArray array = new JsonArray();
        for (Store.Offer offer : order.offers) {
            if (offer.status == 4) continue;
            Store.User user = mStore.users.get(offer.workerUserId);
            Store.Role worker = user.roles.get(Store.WORKER);
            JsonObject bean = new JsonObject();
            bean.addProperty("workerId", user.id);
            bean.addProperty("imId", worker.imId);
            bean.addProperty("phone", offer.status == 2 ? user.phone : null);
            bean.addProperty("nickname", worker.nickname);
            bean.addProperty("avatar", worker.avatar);
            bean.addProperty("sex", user.sex == 0 ? 2 : user.sex);
            Integer age = AccountHandlers.age(user.birthday);
            bean.addProperty("age", age == null ? 0 : age);
            bean.addProperty("workerSalary", offer.workerSalary != null ? offer.workerSalary : order.everyoneSalary);
            bean.addProperty("welfareDemand", offer.welfareDemand);
            bean.addProperty("welfare", order.welfare);
            bean.addProperty("creditScore", worker.creditScore);
            int finished = 0;
            for (Store.Order o : mStore.orders.values()) {
                Store.Offer own = offerOf(o, user.id);
                if (own != null && own.finished) finished++;
            }
            bean.addProperty("finishOrderNum", finished);
            bean.addProperty("skill", order.skill);
            bean.addProperty("payStatus", offer.payStatus);
            bean.addProperty("finishType", offer.finished ? 1 : 0);
            bean.addProperty("imStatus", online(worker) ? "Online" : "Offline");
            bean.addProperty("showOthersQuotations", order.offerType == 2);
            array.add(bean);
        }
        return array;
    }

    /** A privacy number bound to a pair of users: the carrier's, not to be had here. */
    private Object privacyNumber(Request r) throws ApiException {
        r.user();
        r.need("userIdNoA", "用户不存在");
        r.need("userIdNoB", "用户不存在");
        throw new ApiException("隐私号码服务不可用");
    }

    /** Asks the server to ring the user's phone: the carrier's, not to be had here. */
    private Object outCall(Request r) throws ApiException {
        r.user();
        someone(r.str("id"));
        throw new ApiException("外呼服务不可用");
    }

    /** The mini-program code of a scene: WeChat's, not to be had here. */
    private Object shareCode(Request r) throws ApiException {
        r.user();
        r.need("scene", "参数错误");
        throw new ApiException("小程序码服务不可用");
    }

    /** Minutes a role may still call: those the operator gave it (Store.Role.callMinutes, none at start). */
    static int minutesLeft(Store store, Store.Role role) {
        return role.callMinutes;
    }

    private JsonObject callBean(Store.Role role, Store.Call call, int status) {
        JsonObject bean = new JsonObject();
        bean.addProperty("walletBalance", role.balance);
        bean.addProperty("durationBalance", minutesLeft(mStore, role));
        bean.addProperty("callStatus", status);
        bean.addProperty("deductNum", call == null ? 0 : call.deductNum);
        bean.addProperty("callRecordNo", call == null ? null : call.no);
        return bean;
    }

    private boolean inCall(String imId) {
        for (Store.Call call : mStore.calls.values()) {
            if ((call.status == 1 || call.status == 3) && (call.receiverImId.equals(imId) || call.caller.imId.equals(imId))) return true;
        }
        return false;
    }

    /** AvCallBalanceBean: callStatus 1 when the call may start, 6 when the other side is busy. */
    private Object checkCall(Request r, Store.Role role) throws ApiException {
        Store.Role receiver = mStore.role(r.need("receiverId", "用户不存在").trim(), r.integer("receiverType", 0));
        if (receiver == null) throw new ApiException("用户不存在");
        if (inCall(receiver.imId)) return callBean(role, null, 6);
        // The check does not name the call's type: the balance must pay a minute of the cheaper voice call.
        boolean canPay = minutesLeft(mStore, role) > 0 || role.balance.compareTo(VOICE_MINUTE_PRICE) >= 0;
        return callBean(role, null, canPay ? 1 : 0);
    }

    /** Charges one minute of a call (starting the record on the first): the role's minutes, then the balance at the call type's price. */
    private Object deductCall(Request r, Store.Role role) throws ApiException {
        Store.Call call = mStore.calls.get(r.str("callRecordNo") == null ? "" : r.str("callRecordNo"));
        if (call == null) {
            Store.Role receiver = someone(r.need("receiverImCode", "用户不存在"));
            call = new Store.Call();
            call.no = "C" + mStore.newId();
            call.caller = role;
            call.receiverImId = receiver.imId;
            call.callScene = r.integer("callScene", 0);
            call.createTime = System.currentTimeMillis();
            mStore.calls.put(call.no, call);
        } else if (call.caller != role) {
            throw new ApiException("通话记录不存在");
        }
        if (call.status != 1 && call.status != 3) throw new ApiException("通话已结束");
        BigDecimal price = r.integer("callType", 1) == 2 ? VIDEO_MINUTE_PRICE : VOICE_MINUTE_PRICE;
        if (role.callMinutes > 0) {
            role.callMinutes--;
        } else if (role.balance.compareTo(price) >= 0) {
            role.balance = role.balance.subtract(price);
            PayHandlers.addBill(mStore, role, 2, 1, price, "通话费用", call.no, 4);
        } else {
            // The minute was talked: it is owed, and the call ends.
            Store.Bill debt = new Store.Bill();
            debt.id = mStore.newId();
            debt.createTime = System.currentTimeMillis();
            debt.incomeType = 2;
            debt.type = 1;
            debt.money = price;
            debt.title = "通话费用";
            debt.orderNo = call.no;
            role.debts.add(debt);
            call.deductNum++;
            call.status = 7;
            throw new ApiException("余额不足，通话已结束");
        }
        call.deductNum++;
        call.status = 3;
        return callBean(role, call, 3);
    }

    private Object hangUp(Request r, Store.Role role) throws ApiException {
        Store.Call call = mStore.calls.get(r.need("callRecordNo", "通话记录不存在"));
        if (call == null || call.caller != role) throw new ApiException("通话记录不存在");
        call.status = 7;
        call.callDuration = r.lng("callDuration", 0);
        return null;
    }

    /** Ends the calls between two IM ids that never got an answer. */
    private Object hangUpNoResponse(Request r) throws ApiException {
        r.user();
        String from = r.need("fromImId", "用户不存在");
        String to = r.need("toImId", "用户不存在");
        for (Store.Call call : mStore.calls.values()) {
            if (call.status == 1 && call.caller.imId.equals(from) && call.receiverImId.equals(to)) call.status = 4;
        }
        return null;
    }
}
