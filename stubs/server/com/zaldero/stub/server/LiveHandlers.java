// Part of the backend stand-in (see StubServer): inside a live room (the live part's LiveService).
// Rooms are the operator's (Store.liveRooms; the room lists are BaseHandlers'); this keeps what
// happens in them: the ten seats (0 host, 1 employer, 2-9 workers), orders published in the room
// and waiting for the wheat, workers queueing for the order on the wheat, red packets (split when
// sent, each share grabbed once per user), and admins. After a change the room's IM
// group hears of it as the app expects from the server (see notify).
package com.zaldero.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveHandlers {

    private static final int SEATS = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** What a room holds besides the operator's Store.LiveRoom. */
    static final class Room {
        final String id;
        /** The role on each seat, or null. */
        final Store.Role[] seats = new Store.Role[SEATS];
        /** 1 speaking, 0 muted, per seat. */
        final int[] speak = new int[SEATS];
        final int[] video = new int[SEATS];
        /** The order of the employer on seat 1, or null. */
        String orderNo;
        /** Orders published in the room waiting for the wheat, oldest first. */
        final List<String> queue = new ArrayList<>();
        /** IM ids. */
        final Set<String> admins = new LinkedHashSet<>();
        boolean chatClosed;
        /** IM id -> until when (ms): kicked out of the room, muted in its chat. */
        final Map<String, Long> kicked = new HashMap<>();
        final Map<String, Long> muted = new HashMap<>();
        /** Invited worker's IM id -> the inviter's role; admins asking to host (IM ids). */
        final Map<String, Store.Role> invited = new HashMap<>();
        final Set<String> hostRequests = new HashSet<>();
        /** The IM id speaking after grabbing the wheat, and when the next grab may start (ms). */
        String grabbedBy;
        long nextGrab;
        String gossip;
        /** When the order on the wheat went up (ms). */
        long wheatTime;
        int videoEnabled;
        int grabWheatEnabled;
        String message;
        /** The host's controls: the step of the order processOrder and since when (ms); see process(). */
        String processOrder;
        int process;
        long processStartTime;
        /** IM ids of the workers with a raised hand; speaking in order on or off. */
        final Set<String> raisedHands = new HashSet<>();
        boolean speakInOrder;
        /** The worker (IM id) whose turn to speak it is, from turnStart to turnEnd (ms). */
        String turn;
        long turnStart;
        long turnEnd;
        /** Worker's IM id -> until when (ms) he is asked to offer. */
        final Map<String, Long> offerEnds = new HashMap<>();

        Room(String id) {
            this.id = id;
        }
    }

    static final class HongBao {
        String id;
        String liveId;
        Store.Role sender;
        String title;
        /** 1 for the room, 2 for the one user toImId. */
        int type;
        String toImId;
        BigDecimal amount;
        /** The shares not grabbed yet. */
        final List<BigDecimal> shares = new ArrayList<>();
        boolean paid;
        /** IM id -> share grabbed, in order. */
        final Map<String, BigDecimal> grabbed = new LinkedHashMap<>();
        final Map<String, Store.Role> grabbers = new LinkedHashMap<>();
    }

    private static LiveHandlers sCurrent;

    private final Store mStore;
    private final Map<String, Room> mRooms = new HashMap<>();
    private final Map<String, HongBao> mHongBaos = new HashMap<>();
    private final Gson mGson = new Gson();

    private LiveHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        LiveHandlers h = new LiveHandlers(store);
        sCurrent = h;
        router.post("/common/live/liveSettingInfo", h::settings);
        router.post("/common/live/getLiveInfo", r -> h.mGson.toJson(h.roomInfo(h.room(r))));
        router.post("/common/live/getOrderAndWorkerAndChoose", h::currentOrder);
        router.post("/common/live/wheatOrderInfo", h::currentOrder);
        router.post("/common/live/listLiveQueueOrder", h::queueOrders);
        router.post("/common/live/liveUserInfo", h::userInfo);
        router.post("/common/live/updateOnlineStatus", h::reportOnline);
        router.post("/common/live/updateWheatVideoStatus", h::videoStatus);
        router.post("/common/live/listConcludeOrderWorker", r -> h.workers(h.order(r.need("orderNo", "订单不存在")), 2));
        router.post("/common/live/getHongbaoDetail", h::hongBaoDetail);
        router.post("/common/live/hongbaoPay", h::hongBaoPay);
        for (String type : new String[]{Store.WORKER, Store.EMPLOYER}) {
            router.post("/" + type + "/live/sendHongbao", r -> h.sendHongBao(r, type));
            router.post("/" + type + "/live/getHongbaoPayInfo", r -> h.hongBaoPayInfo(r, type));
            router.post("/" + type + "/live/redeemHongbao", r -> h.grabHongBao(r, type));
        }
        for (String prefix : new String[]{"/worker", "/employer", "/host"}) {
            router.post(prefix + "/live/listLiveQueueWorker", r -> h.workers(h.order(h.room(r).orderNo), 1, r.user()));
            router.post(prefix + "/live/listLiveConfirmWorker", r -> h.workers(h.order(h.room(r).orderNo), 2, r.user()));
        }
        router.post("/worker/live/workerUpWheat", h::workerUpWheat);
        router.post("/worker/live/workerUpWheatChat", h::workerUpWheat);
        router.post("/worker/live/workerDownWheat", r -> h.leave(r, Store.WORKER));
        router.post("/worker/live/workerDownWheatChat", r -> h.leave(r, Store.WORKER));
        router.post("/worker/live/liveOffer", h::offer);
        router.post("/worker/live/listMineQueue", h::myQueue);
        router.post("/worker/live/cancelQueue", h::cancelQueue);
        router.post("/employer/order/simplePublish", h::publish);
        router.post("/employer/live/listLiveOrders", h::myOrders);
        router.post("/employer/live/employerUpWheat", h::employerUpWheat);
        router.post("/employer/live/employerDownWheat", r -> h.leave(r, Store.EMPLOYER));
        router.post("/employer/live/employerDownWheatChat", r -> h.leave(r, Store.EMPLOYER));
        router.post("/employer/live/cancelEmployerLiveQueue", r -> h.withdraw(r, false));
        // A room's order is the room's business; any other order goes to the order handlers.
        h.firstForRoomOrders(router, "/employer/order/cancel", r -> h.withdraw(r, true));
        h.firstForRoomOrders(router, "/employer/order/finishRecruit", h::finish);
        h.firstForRoomOrders(router, "/employer/order/chooseWorkerV2", h::choose);
        router.post("/host/live/chooseWorkerV2", h::choose);
        router.post("/employer/live/workerDownWheat", h::takeDown);
        router.post("/host/live/workerDownWheat", h::takeDown);
        router.post("/host/live/employerDownWheat", r -> h.takeDown(r, 1));
        router.post("/employer/live/wheatSpeakOperate", h::mute);
        router.post("/host/live/wheatSpeakOperate", h::mute);
        router.post("/employer/live/employerSpeakOperate", r -> h.ownMic(r, 1));
        router.post("/host/live/hostSpeakOperate", r -> h.ownMic(r, 0));
        router.post("/host/host/hostUpWheat", h::hostUpWheat);
        router.post("/host/host/onlineOfflineRoom", h::onAir);
        router.post("/host/live/allChatStatus", h::chatStatus);
        router.post("/host/host/liveRoomVideo/enable", r -> h.roomSwitch(r, true, 1));
        router.post("/host/host/liveRoomVideo/disable", r -> h.roomSwitch(r, true, 0));
        router.post("/host/host/liveRoomGrabWheat/enable", r -> h.roomSwitch(r, false, 1));
        router.post("/host/host/liveRoomGrabWheat/disable", r -> h.roomSwitch(r, false, 0));
        router.post("/host/live/roomSettings", h::roomSettings);
        router.post("/host/live/listSubstituteRecruitOrder", h::substituteOrders);
        router.post("/host/live/substituteRecruit", h::substitute);
        router.post("/host/host/addRemoveRoomAdmin", h::addRemoveAdmin);
        router.post("/host/live/listRoomAdmins", h::admins);
        router.post("/worker/live/grabWheat", r -> h.grab(r, Store.WORKER));
        router.post("/employer/live/grabWheat", r -> h.grab(r, Store.EMPLOYER));
        router.post("/employer/live/inviteUpWheat", h::invite);
        router.post("/host/live/inviteUpWheat", h::invite);
        router.post("/worker/live/handleInviteUpWheat", h::answerInvite);
        router.post("/host/live/invitationEmployerUpWheat", h::inviteEmployer);
        router.post("/host/host/kick", r -> h.kickOrMute(r, true));
        router.post("/host/host/mute", r -> h.kickOrMute(r, false));
        router.post("/host/live/kickAll", h::kickAll);
        router.post("/host/live/clearChat", h::clearChat);
        router.post("/employer/live/liveTransferOrder", h::transfer);
        router.post("/host/live/liveTransferOrder", h::proposeTransfer);
        router.post("/host/host/replaceHost", h::replaceHost);
        router.post("/host/host/replaceHostFeedback", h::replaceHostFeedback);
        router.post("/host/live/startLiveChat", h::startGossip);
        router.post("/host/live/inviteUserChat", h::inviteGossip);
        router.post("/employer/live/employerUpWheatChat", h::employerGossipUp);
        router.post("/common/live/listRecommendLive", h::recommended);
        router.post("/worker/live/listWorkerMineQueueLive", r -> h.myQueueRooms(r, Store.WORKER));
        router.post("/employer/live/listEmployerMineQueueLive", r -> h.myQueueRooms(r, Store.EMPLOYER));
        router.post("/worker/mine/listMyLiveRooms", h::myRooms);
        router.post("/employer/mine/listMyLiveRooms", h::myRooms);

        // The employer's seat and choices (the host chooses, refuses and talks in private alike),
        // paid offers, queueing from an order's detail, invitations to the wheat declined.
        router.post("/employer/live/employerActiveUpWheat", h::employerBackUp);
        router.post("/employer/live/listEmployerMineQueueWorker", r -> h.workers(h.myOrder(r), 1, r.user()));
        for (String prefix : new String[]{"/employer", "/host"}) {
            router.post(prefix + "/live/liveChooseWorker", h::chooseSeated);
            router.post(prefix + "/live/refuseWorker", h::refuse);
            router.post(prefix + "/live/privacyChatOperate", h::privateChat);
        }
        router.post("/worker/pay/getOfferOneselfPayInfo", r -> h.offerPayInfo(r, Store.WORKER, h.mStore.offerOneselfFee));
        router.post("/worker/pay/offerOneself", h::offerOneself);
        for (String type : new String[]{Store.WORKER, Store.EMPLOYER}) {
            router.post("/" + type + "/pay/getOtherOfferPayInfo", r -> h.offerPayInfo(r, type, h.mStore.otherOfferFee));
            router.post("/" + type + "/pay/submitOtherOfferPayInfo", r -> h.buyOffers(r, type));
        }
        router.post("/worker/live/applyQueue", h::applyQueue);
        router.post("/worker/live/workerLiveRouseTaskOnTheWheat", h::declineRouse);

        // The host's controls (流程控制, 麦位管理, the user card) and the worker's raised hand.
        router.post("/host/live/switchProcess", h::switchProcess);
        router.post("/worker/live/raiseSpeak", h::raiseSpeak);
        router.post("/host/live/speakInOrder", r -> h.speakInOrder(r, true));
        router.post("/host/live/breakOffSpeakInOrder", r -> h.speakInOrder(r, false));
        router.post("/host/live/allSpeakOperate", h::allSpeak);
        router.post("/host/live/switchWheat", h::switchWheat);
        router.post("/host/live/switchNextGroup", r -> h.fillSeats(r, true));
        router.post("/host/live/repairWheat", r -> h.fillSeats(r, false));
        router.post("/host/host/uniformQuotation", h::uniformQuotation);
        router.post("/host/host/remindQuotation", h::remindQuotation);
        router.post("/employer/live/remindQuotation", h::remindQuotation);
        router.post("/host/host/timeoutReminder", h::timeoutReminder);
        router.post("/host/host/saveWorldVoices", h::saveWorldVoice);
        router.post("/host/live/switchNextOrder", h::switchNextOrder);
        router.post("/host/live/orderDownWheat", r -> h.orderDownWheat(r, true));
        router.post("/employer/live/orderDownWheat", r -> h.orderDownWheat(r, false));
    }

    // ---- rooms and people ----

    private Room room(Request r) throws ApiException {
        r.user();
        return room(r.need("liveId", "直播间不存在"));
    }

    private Room room(String id) throws ApiException {
        if (!mStore.liveRooms.containsKey(id)) throw new ApiException("直播间不存在");
        return mRooms.computeIfAbsent(id, Room::new);
    }

    private static String imId(Store.Role role) {
        return role.imId != null ? role.imId : role.userId + role.typeCode();
    }

    /** 1 the room's owner, 3 an admin, 4 anyone else. */
    private int managerRole(Room room, Store.Role role) {
        if (role.userId.equals(mStore.liveRooms.get(room.id).hostUserId)) return 1;
        return room.admins.contains(imId(role)) ? 3 : 4;
    }

    /** The caller's role that runs the room (owner or admin), or a refusal. */
    private Store.Role manager(Request r, Room room) throws ApiException {
        for (Store.Role role : r.user().roles.values()) {
            if (managerRole(room, role) != 4) return role;
        }
        throw new ApiException("您不是该直播间的管理员");
    }

    private int seatOf(Room room, Store.Role role) {
        for (int i = 0; i < SEATS; i++) if (room.seats[i] == role) return i;
        return -1;
    }

    private void sit(Room room, int seat, Store.Role role) {
        room.seats[seat] = role;
        room.speak[seat] = 1;
        room.video[seat] = 0;
    }

    // ---- what the room shows ----

    /** LiveRoomSetBean as the caller (imId, userType) sees it. */
    private Object settings(Request r) throws ApiException {
        Room room = room(r);
        Store.LiveRoom info = mStore.liveRooms.get(room.id);
        Store.Role me = r.roleOfType("userType");
        JsonObject bean = new JsonObject();
        bean.addProperty("roomName", info.roomName);
        bean.addProperty("areaCode", info.areaCode);
        bean.addProperty("liveAddress", info.address);
        bean.addProperty("cover", info.cover);
        bean.addProperty("liveLabel", info.label);
        bean.addProperty("message", room.message);
        // 30 while a gossip topic is on, with the topic; 10 otherwise.
        bean.addProperty("liveType", room.gossip != null ? 30 : 10);
        bean.addProperty("chatContent", room.gossip);
        bean.addProperty("lat", info.lat);
        bean.addProperty("lng", info.lng);
        bean.addProperty("liveStatus", info.liveStatus == 1 ? 1 : 2);
        bean.addProperty("isCloseChat", until(room.muted, imId(me)));
        bean.addProperty("isAllCloseChat", room.chatClosed);
        bean.addProperty("grabWheatRoundTime", 10);
        bean.addProperty("grabWheatSpeakTime", 60);
        bean.addProperty("role", managerRole(room, me));
        bean.addProperty("hostId", info.hostUserId);
        bean.addProperty("collect", me.collectedRooms.contains(room.id) ? 1 : 2);
        bean.addProperty("isBlack", until(room.kicked, imId(me)));
        // Seconds left of a kick.
        if (until(room.kicked, imId(me))) bean.addProperty("remainTime", (room.kicked.get(imId(me)) - System.currentTimeMillis() + 999) / 1000);
        bean.addProperty("orderNum", room.queue.size() + (room.orderNo != null ? 1 : 0));
        return bean;
    }

    /** LiveRoomInfoBean: the order on the wheat, the room's switches and the ten seats. */
    private JsonObject roomInfo(Room room) {
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", room.orderNo);
        order.addProperty("process", process(room));
        order.addProperty("wheatTime", room.wheatTime);
        order.addProperty("processStartTime", room.orderNo != null && room.orderNo.equals(room.processOrder) ? room.processStartTime : room.wheatTime);
        JsonObject settings = new JsonObject();
        settings.addProperty("allChatStatus", room.chatClosed ? 0 : 1);
        // 0 not open, 1 waiting for the next round, 2 open to grab, 3 someone speaking.
        settings.addProperty("grabWheatStatus", room.grabWheatEnabled == 0 ? 0 : room.grabbedBy != null ? 3 : now < room.nextGrab ? 1 : 2);
        settings.addProperty("grabWheatTime", room.nextGrab);
        settings.addProperty("grabbedWheatUserId", room.grabbedBy);
        settings.addProperty("currentTime", now);
        settings.addProperty("videoEnabled", room.videoEnabled);
        settings.addProperty("grabWheatEnabled", room.grabWheatEnabled);
        JsonArray seats = new JsonArray();
        if (room.seats[0] == null || room.seats[1] == null) mPrivateChats.remove(room.id);
        for (int i = 0; i < SEATS; i++) {
            Store.Role role = room.seats[i];
            JsonObject seat = new JsonObject();
            seat.addProperty("seat", i);
            if (i == 0) seat.addProperty("privateChat", mPrivateChats.contains(room.id) ? 1 : 0);
            seat.addProperty("imId", role == null ? "0" : imId(role));
            seat.addProperty("userId", role == null ? "0" : role.userId);
            seat.addProperty("speakStatus", role == null ? 0 : room.speak[i]);
            seat.addProperty("videoEnabled", role == null ? 0 : room.video[i]);
            if (role != null) {
                seat.addProperty("nickName", role.nickname);
                seat.addProperty("avatar", role.avatar);
                seat.addProperty("userRole", role.type);
                seat.addProperty("onLineStatus", online(role) ? "Online" : "Offline");
                // 20 on the seat (10 would be on the way).
                seat.addProperty("seatStatus", 20);
                Store.Offer offer = offerOf(order(room.orderNo), role.userId);
                if (offer != null) {
                    seat.addProperty("offerMoney", offer.workerSalary);
                    seat.addProperty("offerStatus", 1);
                }
            }
            seats.add(seat);
        }
        JsonObject bean = new JsonObject();
        bean.add("liveOrderInfoVO", order);
        bean.add("liveRoomInfoVO", settings);
        bean.add("seatInfoVOList", seats);
        bean.addProperty("systemTime", now);
        controls(room, bean);
        return bean;
    }

    /** Whether the role's user reported in (a call with a token, or reportOnline) within ChatHandlers.ONLINE_MS. */
    private boolean online(Store.Role role) {
        return System.currentTimeMillis() - mStore.users.get(role.userId).lastSeen < ChatHandlers.ONLINE_MS;
    }

    /** The app says the caller's role (userType 1 worker, 2 employer) is online: kept as its user's lastSeen, which the seats read. */
    private Object reportOnline(Request r) throws ApiException {
        Store.Role role = r.roleOfType("userType");
        mStore.users.get(role.userId).lastSeen = System.currentTimeMillis();
        return null;
    }

    /** UserinfoSeatBean of whoever has that IM id. */
    private Object userInfo(Request r) throws ApiException {
        Room room = room(r);
        Store.Role role = mStore.roleByImId(r.need("imId", "用户不存在"));
        if (role == null) throw new ApiException("用户不存在");
        Store.User user = mStore.users.get(role.userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("age", AccountHandlers.age(user.birthday));
        bean.addProperty("avatar", role.avatar);
        bean.addProperty("creditScore", role.creditScore);
        bean.addProperty("finishOrderNum", role.type.equals(Store.WORKER) ? finishedWork(role.userId) : finishedOrders(role.userId));
        bean.addProperty("nickname", role.nickname);
        bean.addProperty("sex", user.sex);
        bean.addProperty("role", managerRole(room, role) == 4 ? 0 : managerRole(room, role));
        int seat = seatOf(room, role);
        if (seat >= 0) bean.add("seatInfo", roomInfo(room).getAsJsonArray("seatInfoVOList").get(seat));
        return bean;
    }

    // ---- seats ----

    /** A worker takes the first free worker seat. */
    private Object workerUpWheat(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.WORKER);
        if (seatOf(room, me) >= 0) throw new ApiException("您已在麦上");
        for (int i = 2; i < SEATS; i++) {
            if (room.seats[i] == null) {
                sit(room, i, me);
                notifyRoom(room);
                return null;
            }
        }
        throw new ApiException("麦位已满");
    }

    /** The caller's role of that type leaves its seat. */
    private Object leave(Request r, String type) throws ApiException {
        Room room = room(r);
        int seat = seatOf(room, r.role(type));
        if (seat < 0) throw new ApiException("您不在麦上");
        Store.Order on = order(room.orderNo);
        if (seat == 1 && on != null && on.status == 10) {
            // His recruiting order stays on the wheat: he may tap the employer's seat to come back (employerActiveUpWheat).
            room.seats[1] = null;
            notifyRoom(room);
            return null;
        }
        down(room, seat);
        return null;
    }

    private void down(Room room, int seat) {
        room.seats[seat] = null;
        if (seat == 1 && room.orderNo != null) {
            room.orderNo = null;
            notify(room, 1046, "");
        }
        notifyRoom(room);
    }

    /** The owner or an admin takes seat 0 (as the role of the given IM id). */
    private Object hostUpWheat(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = manager(r, room);
        Store.Role role = mStore.roleByImId(r.str("imId"));
        if (role != null && role.userId.equals(me.userId)) me = role;
        if (room.seats[0] != null && room.seats[0] != me) throw new ApiException("主持位已有人");
        int seat = seatOf(room, me);
        if (seat > 0) room.seats[seat] = null;
        sit(room, 0, me);
        notifyRoom(room);
        return null;
    }

    /** The owner, an admin or the employer on the wheat takes someone off a seat. */
    private Object takeDown(Request r) throws ApiException {
        return takeDown(r, r.integer("seat", -1));
    }

    private Object takeDown(Request r, int seat) throws ApiException {
        Room room = room(r);
        checkCanManageSeats(r, room);
        if (seat < 1 || seat >= SEATS || room.seats[seat] == null) throw new ApiException("该麦位没有人");
        down(room, seat);
        return null;
    }

    /** Mutes (speakStatus 0) or opens (1) a seat's microphone. */
    private Object mute(Request r) throws ApiException {
        Room room = room(r);
        checkCanManageSeats(r, room);
        int seat = r.integer("seat", -1);
        if (seat < 0 || seat >= SEATS || room.seats[seat] == null) throw new ApiException("该麦位没有人");
        room.speak[seat] = r.integer("speakStatus", 0) == 0 ? 0 : 1;
        notifyRoom(room);
        return null;
    }

    private void checkCanManageSeats(Request r, Room room) throws ApiException {
        Store.Role employer = room.seats[1];
        if (employer != null && employer.userId.equals(r.user().id)) return;
        manager(r, room);
    }

    /** The caller on that seat opens or shuts its own microphone. */
    private Object ownMic(Request r, int seat) throws ApiException {
        Room room = room(r);
        Store.Role on = room.seats[seat];
        if (on == null || !on.userId.equals(r.user().id)) throw new ApiException("您不在麦上");
        room.speak[seat] = r.integer("speakStatus", 0) == 0 ? 0 : 1;
        notifyRoom(room);
        return null;
    }

    private Object videoStatus(Request r) throws ApiException {
        Room room = room(r);
        int seat = -1;
        for (int i = 0; i < SEATS && seat < 0; i++) if (room.seats[i] != null && room.seats[i].userId.equals(r.user().id)) seat = i;
        if (seat < 0) return false;
        room.video[seat] = r.integer("videoEnabled", 0) == 1 ? 1 : 0;
        notifyRoom(room);
        return true;
    }

    // ---- orders in the room ----

    private Store.Order order(String orderNo) {
        return orderNo == null ? null : mStore.orders.get(orderNo);
    }

    private static Store.Offer offerOf(Store.Order order, String workerUserId) {
        if (order == null) return null;
        for (Store.Offer offer : order.offers) {
            if (offer.workerUserId.equals(workerUserId) && offer.status != 4) return offer;
        }
        return null;
    }

    /** LiveOrderBean of the order on the wheat with its queueing and chosen workers, or null. */
    private Object currentOrder(Request r) throws ApiException {
        Room room = room(r);
        Store.Order order = order(room.orderNo);
        if (order == null) return null;
        BigDecimal salary = order.everyoneSalary == null ? BigDecimal.ZERO : order.everyoneSalary;
        JsonObject bean = BaseHandlers.orderBean(order, r.user().id);
        bean.add("confirmWorkers", (JsonArray) workers(order, 2, r.user()));
        bean.add("queueWorkers", (JsonArray) workers(order, 1, r.user()));
        bean.addProperty("isBuyOffer", seesOffers(order, r.user()));
        bean.addProperty("employerId", order.employerUserId);
        bean.addProperty("everyoneSalary", salary);
        bean.addProperty("hoursSalary", BigDecimal.ZERO);
        bean.addProperty("totalSalary", salary.multiply(BigDecimal.valueOf(order.number)));
        bean.addProperty("cueWord", "");
        bean.addProperty("inspectionFocus", "");
        bean.addProperty("groupLiveId", "");
        bean.addProperty("groupLiveName", "");
        bean.addProperty("groupTmpId", "");
        bean.addProperty("groupTmpName", "");
        bean.addProperty("orderBatch", "");
        bean.addProperty("welfare", order.welfare == null ? "" : order.welfare);
        bean.addProperty("workAreaCode", order.areaCode);
        bean.addProperty("workLat", order.workLat);
        bean.addProperty("workLng", order.workLng);
        bean.addProperty("queueStatus", 1);
        bean.addProperty("recruitEndTime", order.workStartTime);
        bean.addProperty("recruitFinishTime", 0);
        bean.addProperty("salaryType", 1);
        bean.addProperty("tagType", 0);
        bean.addProperty("workDurationDay", 1);
        bean.addProperty("workDurationHours", 8);
        bean.addProperty("workerNum", order.number);
        bean.addProperty("type", 1);
        bean.addProperty("offerNum", order.offers.size());
        if (bean.get("skill").isJsonNull()) bean.addProperty("skill", "");
        if (bean.get("workAge").isJsonNull()) bean.addProperty("workAge", "");
        if (bean.get("workAddress").isJsonNull()) bean.addProperty("workAddress", "");
        return bean;
    }

    /** An employer publishes an order from the room: it waits in the room's queue. */
    private Object publish(Request r) throws ApiException {
        Store.Role me = r.role(Store.EMPLOYER);
        Room room = room(r);
        if (mStore.liveRooms.get(room.id).liveStatus != 1) throw new ApiException("当前直播间未开播");
        String content = r.need("content", "请填写招工内容");
        int number = r.integer("number", 0);
        if (number <= 0) throw new ApiException("请填写招工人数");
        long now = System.currentTimeMillis();
        Store.Order order = new Store.Order();
        order.orderNo = "E" + mStore.newId();
        order.employerUserId = me.userId;
        order.content = content;
        order.number = number;
        order.areaCode = mStore.liveRooms.get(room.id).areaCode;
        order.workAddress = mStore.liveRooms.get(room.id).address;
        order.orderSource = 2;
        order.liveId = room.id;
        order.createTime = now;
        // dayType 1 today, 2 tomorrow.
        long today = now - now % DAY;
        order.workStartTime = today + (r.integer("dayType", 1) == 2 ? DAY : 0);
        order.workEndTime = order.workStartTime + DAY - 1;
        mStore.orders.put(order.orderNo, order);
        room.queue.add(order.orderNo);
        notify(room, 1019, Collections.singletonMap("isAdd", true));
        return order.orderNo;
    }

    /** QueueOrderBean of the room's waiting orders. */
    private Object queueOrders(Request r) throws ApiException {
        Room room = room(r);
        String userId = r.user().id;
        JsonArray array = new JsonArray();
        for (String no : room.queue) {
            Store.Order order = order(no);
            Store.Role employer = mStore.role(order.employerUserId, 2);
            JsonObject bean = new JsonObject();
            bean.addProperty("avatar", employer.avatar);
            bean.addProperty("nickname", employer.nickname);
            bean.addProperty("creditScore", employer.creditScore);
            bean.addProperty("employerId", order.employerUserId);
            bean.addProperty("finishOrderNum", finishedOrders(order.employerUserId));
            bean.addProperty("content", order.content);
            bean.addProperty("orderNo", order.orderNo);
            bean.addProperty("workStartTime", order.workStartTime);
            bean.addProperty("orderType", order.orderType);
            bean.addProperty("recruitEndTime", order.workStartTime);
            bean.addProperty("isMyQueue", order.employerUserId.equals(userId) ? 1 : 0);
            bean.addProperty("liveId", room.id);
            bean.addProperty("substituted", order.orderSource == 4);
            array.add(bean);
        }
        return array;
    }

    /** The worker's orders finished. */
    private int finishedWork(String workerUserId) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) {
            for (Store.Offer offer : order.offers) if (offer.workerUserId.equals(workerUserId) && offer.finished) count++;
        }
        return count;
    }

    private int finishedOrders(String employerUserId) {
        int count = 0;
        for (Store.Order order : mStore.orders.values()) if (order.employerUserId.equals(employerUserId) && order.status == 40) count++;
        return count;
    }

    /** The employer's orders published in rooms and still open (EmployerOrderBean). */
    private Object myOrders(Request r) throws ApiException {
        Store.Role me = r.role(Store.EMPLOYER);
        JsonArray array = new JsonArray();
        for (Store.Order order : mStore.orders.values()) {
            if (order.liveId == null || !order.employerUserId.equals(me.userId) || order.status != 10) continue;
            Room room = room(order.liveId);
            int chosen = 0;
            boolean offered = false;
            for (Store.Offer offer : order.offers) {
                if (offer.status == 2) chosen++;
                offered |= offer.status != 4;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("content", order.content);
            bean.addProperty("employerOrderNo", order.orderNo);
            bean.addProperty("liveId", order.liveId);
            bean.addProperty("predictRecruitTime", 0);
            bean.addProperty("queue", order.orderNo.equals(room.orderNo) ? 0 : room.queue.indexOf(order.orderNo) + 1);
            bean.addProperty("roomName", mStore.liveRooms.get(order.liveId).roomName);
            bean.addProperty("workerNum", chosen);
            bean.addProperty("needWorkerNum", order.number);
            bean.addProperty("isHaveOffer", offered);
            array.add(bean);
        }
        return array;
    }

    private void firstForRoomOrders(Router router, String path, Router.Handler live) {
        Router.Match other = router.find("POST", path);
        router.postFirst(path, r -> {
            Store.Order order = order(r.str("orderNo"));
            return other == null || (order != null && order.liveId != null) ? live.handle(r) : other.handler.handle(r);
        });
    }

    private Store.Order myOrder(Request r) throws ApiException {
        Store.Order order = order(r.need("orderNo", "订单不存在"));
        if (order == null || !order.employerUserId.equals(r.user().id)) throw new ApiException("订单不存在");
        return order;
    }

    /** The employer brings a waiting order of the room onto the wheat and takes seat 1. */
    private Object employerUpWheat(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.EMPLOYER);
        Store.Order order = myOrder(r);
        if (!room.queue.contains(order.orderNo)) throw new ApiException("订单不在该直播间排队中");
        // A recruiting order stays on the wheat while its employer is off his seat.
        Store.Order on = order(room.orderNo);
        if (room.seats[1] != null || (on != null && on.status == 10)) throw new ApiException("雇主麦位已有人");
        int seat = seatOf(room, me);
        if (seat >= 0) room.seats[seat] = null;
        room.queue.remove(order.orderNo);
        sit(room, 1, me);
        room.orderNo = order.orderNo;
        room.wheatTime = System.currentTimeMillis();
        notify(room, 1019, Collections.singletonMap("isAdd", false));
        notify(room, 1029, Collections.singletonMap("imId", imId(me)));
        notifyRoom(room);
        rouse(room);
        return null;
    }

    /** Takes a waiting order out of the room's queue; with cancel the order itself ends too. */
    private Object withdraw(Request r, boolean cancel) throws ApiException {
        Store.Order order = myOrder(r);
        if (!cancel && order.liveId == null) throw new ApiException("订单不在排队中");
        if (cancel && order.status != 10) throw new ApiException("订单当前状态不可取消");
        Room room = order.liveId == null ? null : room(order.liveId);
        if (room != null && room.queue.remove(order.orderNo)) notify(room, 1019, Collections.singletonMap("isAdd", false));
        if (!cancel) return null;
        order.status = 50;
        if (room != null && order.orderNo.equals(room.orderNo)) {
            room.orderNo = null;
            notify(room, 1034, "");
            notifyRoom(room);
        }
        return null;
    }

    /** The employer ends recruiting for the order on the wheat. */
    private Object finish(Request r) throws ApiException {
        Store.Order order = myOrder(r);
        if (order.status != 10) throw new ApiException("订单当前状态不可结束招工");
        int chosen = 0;
        for (Store.Offer offer : order.offers) if (offer.status == 2) chosen++;
        if (chosen == 0) throw new ApiException("请先选择工人");
        order.status = 30;
        Room room = order.liveId == null ? null : room(order.liveId);
        if (room != null && order.orderNo.equals(room.orderNo)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("orderNo", order.orderNo);
            bean.addProperty("msg", mStore.role(order.employerUserId, 2).nickname + "招到了" + chosen + "名工人");
            notify(room, 1007, bean);
        }
        return null;
    }

    /** LiveShortOrderBean of the hall's recruiting orders a room could recruit for, by the filters. */
    private Object substituteOrders(Request r) throws ApiException {
        r.user();
        String area = r.str("areaCode");
        String name = r.str("nameSearch");
        BigDecimal min = r.decimal("minSalary");
        BigDecimal max = r.decimal("maxSalary");
        boolean quoted = r.integer("offerType", 0) == 2;
        long day = r.lng("workStartTime", 0);
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : mStore.orders.values()) {
            if (o.status != 10 || o.liveId != null || !BaseHandlers.inArea(o.areaCode, area) || (quoted && o.offerType != 2)) continue;
            BigDecimal salary = o.everyoneSalary == null ? BigDecimal.ZERO : o.everyoneSalary;
            if ((min != null && salary.compareTo(min) < 0) || (max != null && salary.compareTo(max) > 0)) continue;
            if (day != 0 && (o.workStartTime < day || o.workStartTime >= day + DAY)) continue;
            if (name != null && !((o.skill != null && o.skill.contains(name)) || (o.content != null && o.content.contains(name)))) continue;
            list.add(o);
        }
        if (r.integer("sortRule", 2) == 1) list.sort(java.util.Comparator.comparingDouble(o -> BaseHandlers.distance(lat, lng, o.workLat, o.workLng)));
        else list.sort(java.util.Comparator.comparingLong((Store.Order o) -> o.createTime).reversed());
        JsonArray array = new JsonArray();
        for (Store.Order o : list) array.add(BaseHandlers.orderBean(o, r.user().id));
        return array;
    }

    /** The room's owner or an admin recruits for a hall order in the room: it joins the room's queue. */
    private Object substitute(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        Store.Order order = order(r.need("orderNo", "订单不存在"));
        if (order == null || order.status != 10) throw new ApiException("订单已不在招工中");
        if (order.liveId != null) throw new ApiException("该订单已在直播间招工");
        order.liveId = room.id;
        order.orderSource = 4;
        room.queue.add(order.orderNo);
        notify(room, 1019, Collections.singletonMap("isAdd", true));
        notify(room, 1045, "");
        return true;
    }

    /** A worker on a seat offers a price for the order on the wheat and joins its queue. */
    private Object offer(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.WORKER);
        if (seatOf(room, me) < 2) throw new ApiException("您当前已不在麦位上");
        Store.Order order = order(room.orderNo);
        if (order == null) throw new ApiException("当前没有订单");
        BigDecimal money = r.decimal("offerMoney");
        if (money == null || money.signum() <= 0) throw new ApiException("请输入报价");
        Store.Offer offer = offerOf(order, me.userId);
        if (offer == null) {
            offer = new Store.Offer();
            offer.workerOrderNo = "W" + mStore.newId();
            offer.workerUserId = me.userId;
            offer.createTime = System.currentTimeMillis();
            order.offers.add(offer);
        }
        offer.workerSalary = money;
        notify(room, 1018, "");
        notifyRoom(room);
        return null;
    }

    private Object workers(Store.Order order, int status) {
        return workers(order, status, null);
    }

    /** LiveWorker of an order's workers: 1 queueing, 2 chosen; the others' prices hidden from a viewer who may not see them. */
    private Object workers(Store.Order order, int status, Store.User viewer) {
        JsonArray array = new JsonArray();
        if (order == null) return array;
        Room room = order.liveId == null ? null : mRooms.get(order.liveId);
        for (Store.Offer offer : order.offers) {
            if (offer.status != status) continue;
            Store.Role worker = mStore.role(offer.workerUserId, 1);
            int seat = room == null ? -1 : seatOf(room, worker);
            JsonObject bean = new JsonObject();
            bean.addProperty("orderNo", offer.workerOrderNo);
            bean.addProperty("employerOrderNo", order.orderNo);
            bean.addProperty("employerId", order.employerUserId);
            bean.addProperty("offerType", order.offerType);
            bean.addProperty("avatar", worker.avatar);
            bean.addProperty("nickname", worker.nickname);
            boolean shown = viewer == null || viewer.id.equals(offer.workerUserId) || seesOffers(order, viewer);
            bean.addProperty("workerSalary", shown ? offer.workerSalary : null);
            bean.addProperty("workerId", offer.workerUserId);
            bean.addProperty("seat", seat);
            bean.addProperty("isUpper", seat >= 2);
            // 0 not quoted yet (queueing from the order's detail); 1 offered oneself (paid).
            bean.addProperty("offerWay", offer.workerSalary == null ? 0 : 2);
            bean.addProperty("oneself", mOneself.contains(offer.workerOrderNo) ? 1 : 0);
            array.add(bean);
        }
        return array;
    }

    /** The employer of the order (or the room's manager) chooses a queueing worker. */
    private Object choose(Request r) throws ApiException {
        Store.Order order = order(r.need("orderNo", "订单不存在"));
        if (order == null || order.status != 10) throw new ApiException("订单不存在");
        if (!order.employerUserId.equals(r.user().id)) {
            if (order.liveId == null) throw new ApiException("订单不存在");
            manager(r, room(order.liveId));
        }
        com.google.gson.JsonElement list = r.body.get("workerOrderNoList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiException("请选择工人");
        String workerOrderNo = list.getAsJsonArray().get(0).getAsString();
        int chosen = 0;
        Store.Offer pick = null;
        for (Store.Offer offer : order.offers) {
            if (offer.status == 2) chosen++;
            if (offer.workerOrderNo.equals(workerOrderNo)) pick = offer;
        }
        if (pick == null || pick.status != 1) throw new ApiException("该工人不在排队中");
        if (chosen >= order.number) throw new ApiException("已选满" + order.number + "人");
        pick.status = 2;
        // A chosen worker leaves the queue: the room reloads both lists (1033 the chosen, 1018 the queueing).
        if (order.liveId != null) {
            notify(room(order.liveId), 1033, "");
            notify(room(order.liveId), 1018, "");
        }
        return null;
    }

    /** WorkerLineOrderBean of the worker's offers still queueing in rooms. */
    private Object myQueue(Request r) throws ApiException {
        Store.Role me = r.role(Store.WORKER);
        JsonArray array = new JsonArray();
        for (Store.Order order : mStore.orders.values()) {
            Store.Offer offer = offerOf(order, me.userId);
            if (order.liveId == null || offer == null || offer.status != 1 || order.status != 10) continue;
            int place = 0;
            for (Store.Offer o : order.offers) {
                if (o.status == 1) place++;
                if (o == offer) break;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("content", order.content);
            bean.addProperty("employerOrderNo", order.orderNo);
            bean.addProperty("liveId", order.liveId);
            bean.addProperty("offerWay", 2);
            bean.addProperty("orderNo", offer.workerOrderNo);
            bean.addProperty("payTime", offer.createTime);
            bean.addProperty("predictRecruitTime", 0);
            bean.addProperty("queueLocation", place);
            bean.addProperty("roomName", mStore.liveRooms.get(order.liveId).roomName);
            bean.addProperty("workerSalary", offer.workerSalary);
            bean.addProperty("queueStatus", 1);
            bean.addProperty("employerOrderQueueLocation", 0);
            array.add(bean);
        }
        return array;
    }

    /** The worker leaves the queue of an order (its worker order number). */
    private Object cancelQueue(Request r) throws ApiException {
        Store.Role me = r.role(Store.WORKER);
        String no = r.need("orderNo", "订单不存在");
        for (Store.Order order : mStore.orders.values()) {
            for (Store.Offer offer : order.offers) {
                if (!offer.workerOrderNo.equals(no) || !offer.workerUserId.equals(me.userId)) continue;
                if (offer.status != 1) throw new ApiException("当前状态不可取消排麦");
                offer.status = 4;
                if (order.liveId != null) notify(room(order.liveId), 1018, "");
                return null;
            }
        }
        throw new ApiException("订单不存在");
    }

    // ---- red packets ----

    /** A red packet, unpaid: type 1 for the room (split into number shares), 2 for one user. */
    private Object sendHongBao(Request r, String type) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(type);
        if (mStore.liveRooms.get(room.id).liveStatus != 1) throw new ApiException("当前直播间未开播，不可发放红包");
        BigDecimal amount = r.decimal("amount");
        int kind = r.integer("type", 1);
        int number = kind == 2 ? 1 : r.integer("number", 0);
        if (amount == null || amount.signum() <= 0) throw new ApiException("请输入红包金额");
        if (number <= 0) throw new ApiException("请输入红包个数");
        long cents = amount.movePointRight(2).longValue();
        if (cents < number) throw new ApiException("单个红包金额不可低于0.01元");
        HongBao hb = new HongBao();
        hb.id = "H" + mStore.newId();
        hb.liveId = room.id;
        hb.sender = me;
        hb.title = r.str("title") == null ? "恭喜发财，大吉大利" : r.str("title");
        hb.type = kind;
        hb.toImId = r.str("userImId");
        if (kind == 2 && hb.toImId == null) throw new ApiException("请选择红包对象");
        hb.amount = BigDecimal.valueOf(cents, 2);
        // Random split: each share at least 0.01, the shares add up to the amount.
        long left = cents;
        for (int i = number; i > 1; i--) {
            long share = Math.min(left - (i - 1), 1 + mStore.random.nextInt((int) Math.max(1, 2 * left / i - 1)));
            hb.shares.add(BigDecimal.valueOf(share, 2));
            left -= share;
        }
        hb.shares.add(BigDecimal.valueOf(left, 2));
        Collections.shuffle(hb.shares, mStore.random);
        mHongBaos.put(hb.id, hb);
        JsonObject bean = new JsonObject();
        bean.addProperty("hongbaoId", hb.id);
        return bean;
    }

    private HongBao hongBao(Request r) throws ApiException {
        r.user();
        HongBao hb = mHongBaos.get(r.str("id") != null ? r.str("id") : r.str("hongbaoId"));
        if (hb == null) throw new ApiException("红包不存在");
        return hb;
    }

    /** SeeOtherOfferBean: the sender's balance and the packet's amount. */
    private Object hongBaoPayInfo(Request r, String type) throws ApiException {
        HongBao hb = hongBao(r);
        Store.Role me = r.role(type);
        if (hb.sender != me) throw new ApiException("红包不存在");
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", me.balance);
        bean.addProperty("payMoney", hb.amount);
        return bean;
    }

    /** A trade for the packet's amount (whatever payMoney says); paying it hands the packet out. */
    private Object hongBaoPay(Request r) throws ApiException {
        HongBao hb = hongBao(r);
        if (!hb.sender.userId.equals(r.user().id)) throw new ApiException("红包不存在");
        if (hb.paid) throw new ApiException("红包已支付");
        return PayHandlers.payInfo(PayHandlers.newTrade(mStore, hb.sender, hb.amount, r.integer("payType", 0), "直播间红包", "hongbao", hb.id));
    }

    /** Called by PayHandlers.settle when a packet's trade is paid: the room hears of the packet. */
    static void paid(Store.Trade trade) {
        HongBao hb = sCurrent == null ? null : sCurrent.mHongBaos.get(trade.target);
        if (hb == null || hb.paid) return;
        hb.paid = true;
        JsonObject info = new JsonObject();
        info.addProperty("id", hb.id);
        info.addProperty("avatar", hb.sender.avatar);
        info.addProperty("title", hb.title);
        info.addProperty("nickname", hb.sender.nickname);
        sCurrent.notify(sCurrent.mRooms.get(hb.liveId), 2029, info);
    }

    /** The caller grabs a share: once per user, while shares are left. */
    private Object grabHongBao(Request r, String type) throws ApiException {
        HongBao hb = hongBao(r);
        Store.Role me = r.role(type);
        if (!hb.paid) throw new ApiException("红包不存在");
        for (Store.Role role : hb.grabbers.values()) if (role.userId.equals(me.userId)) throw new ApiException("您已经抢过该红包了");
        if (hb.type == 2 && !hb.toImId.equals(imId(me))) throw new ApiException("这是发给其他人的红包");
        if (hb.shares.isEmpty()) throw new ApiException("红包已被抢完");
        BigDecimal share = hb.shares.remove(0);
        hb.grabbed.put(imId(me), share);
        hb.grabbers.put(imId(me), me);
        me.balance = me.balance.add(share);
        PayHandlers.addBill(mStore, me, 1, 2, share, "直播间红包", hb.id, 4);
        return detail(hb, me);
    }

    /** LiveRobInfoBean: what the caller got (0 if nothing) and who grabbed. */
    private Object hongBaoDetail(Request r) throws ApiException {
        HongBao hb = hongBao(r);
        Store.Role mine = null;
        for (Store.Role role : hb.grabbers.values()) if (role.userId.equals(r.user().id)) mine = role;
        return detail(hb, mine);
    }

    private static JsonObject detail(HongBao hb, Store.Role me) {
        JsonObject bean = new JsonObject();
        bean.addProperty("amount", me == null ? BigDecimal.ZERO : hb.grabbed.get(imId(me)));
        bean.addProperty("isGrab", me != null);
        JsonArray details = new JsonArray();
        for (Store.Role role : hb.grabbers.values()) {
            JsonObject rober = new JsonObject();
            rober.addProperty("avatar", role.avatar);
            rober.addProperty("nickname", role.nickname);
            details.add(rober);
        }
        bean.add("details", details);
        return bean;
    }

    // ---- running the room ----

    /** type 1 goes on air, any other takes the room off air (message shown to later visitors). */
    private Object onAir(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        boolean on = r.integer("type", 0) == 1;
        mStore.liveRooms.get(room.id).liveStatus = on ? 1 : 0;
        if (!on) room.message = r.str("message");
        notify(room, 2026, "");
        return null;
    }

    /** chatStatus 0 closes the room's chat for everyone, 1 opens it. */
    private Object chatStatus(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        room.chatClosed = r.integer("chatStatus", 1) == 0;
        notify(room, room.chatClosed ? 2007 : 2006, "");
        return null;
    }

    private Object roomSwitch(Request r, boolean video, int value) throws ApiException {
        Room room = room(r);
        manager(r, room);
        if (video) room.videoEnabled = value;
        else room.grabWheatEnabled = value;
        notifyRoom(room);
        return null;
    }

    private Object roomSettings(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        Store.LiveRoom info = mStore.liveRooms.get(room.id);
        String name = r.need("roomName", "请输入直播间名称");
        info.roomName = name;
        if (r.str("cover") != null) info.cover = r.str("cover");
        if (r.str("liveLabel") != null) info.label = r.str("liveLabel");
        notify(room, 2026, "");
        return null;
    }

    /** Only the owner adds (type 1) or removes an admin, by IM id. */
    private Object addRemoveAdmin(Request r) throws ApiException {
        Room room = room(r);
        boolean owner = false;
        for (Store.Role role : r.user().roles.values()) owner |= managerRole(room, role) == 1;
        if (!owner) throw new ApiException("只有房主可以设置管理员");
        String imId = r.need("imId", "请选择用户");
        Store.Role role = mStore.roleByImId(imId);
        if (role == null) throw new ApiException("用户不存在");
        if (managerRole(room, role) == 1) throw new ApiException("房主无需设置为管理员");
        if (r.integer("type", 0) == 1) {
            if (!room.admins.add(imId)) throw new ApiException("该用户已是管理员");
        } else if (!room.admins.remove(imId)) {
            throw new ApiException("该用户不是管理员");
        }
        notify(room, 2026, "");
        return null;
    }

    /** LiveAdminBean of the room's admins. */
    private Object admins(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        JsonArray array = new JsonArray();
        for (String imId : room.admins) {
            Store.Role role = mStore.roleByImId(imId);
            Store.User user = mStore.users.get(role.userId);
            JsonObject bean = new JsonObject();
            bean.addProperty("age", AccountHandlers.age(user.birthday));
            bean.addProperty("avatar", role.avatar);
            bean.addProperty("imId", imId);
            bean.addProperty("nickName", role.nickname);
            bean.addProperty("sex", user.sex);
            array.add(bean);
        }
        return array;
    }

    // ---- grabbing and invitations to the wheat ----

    /** type 1 grabs the wheat while a round is open (true when got); type 2 ends the caller's turn. */
    private Object grab(Request r, String type) throws ApiException {
        Room room = room(r);
        String me = imId(r.role(type));
        long now = System.currentTimeMillis();
        if (r.integer("type", 1) == 2) {
            if (!me.equals(room.grabbedBy)) return false;
            room.grabbedBy = null;
            room.nextGrab = now + 10_000;
            notifyRoom(room);
            return false;
        }
        if (room.grabWheatEnabled == 0) throw new ApiException("主持人已禁用插话功能");
        if (room.grabbedBy != null || now < room.nextGrab) return false;
        room.grabbedBy = me;
        notifyRoom(room);
        return true;
    }

    /** LiveEmployerBaseOrder of an order. */
    private static JsonObject baseOrder(Store.Order order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("orderSource", order.orderSource);
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("content", order.content);
        bean.addProperty("everyoneSalary", order.everyoneSalary);
        bean.addProperty("liveId", order.liveId);
        bean.addProperty("workEndTime", order.workEndTime);
        bean.addProperty("workStartTime", order.workStartTime);
        bean.addProperty("workerNum", order.number);
        bean.addProperty("skill", order.skill == null ? "" : order.skill);
        bean.addProperty("orderType", order.orderType);
        bean.addProperty("workAddress", order.workAddress == null ? "" : order.workAddress);
        return bean;
    }

    private int freeWorkerSeat(Room room) throws ApiException {
        for (int i = 2; i < SEATS; i++) if (room.seats[i] == null) return i;
        throw new ApiException("麦位已满");
    }

    /** The employer on the wheat or the room's manager invites a worker queueing for the order (by worker order number). */
    private Object invite(Request r) throws ApiException {
        Room room = room(r);
        checkCanManageSeats(r, room);
        Store.Role inviter = mStore.roleByImId(r.str("imId"));
        Store.Order order = order(room.orderNo);
        String no = r.need("orderNo", "订单不存在");
        Store.Offer offer = null;
        if (order != null) for (Store.Offer o : order.offers) if (o.workerOrderNo.equals(no) && o.status == 1) offer = o;
        if (offer == null) throw new ApiException("该工人不在排队中");
        Store.Role worker = mStore.role(offer.workerUserId, 1);
        if (seatOf(room, worker) >= 0) throw new ApiException("该工人已在麦上");
        JsonObject bean = new JsonObject();
        bean.addProperty("compereAvatar", room.seats[0] == null ? "" : room.seats[0].avatar);
        bean.addProperty("employerAvatar", mStore.role(order.employerUserId, 2).avatar);
        bean.add("liveEmployerBaseOrderVO", baseOrder(order));
        bean.addProperty("seat", freeWorkerSeat(room));
        bean.addProperty("workerAvatar", worker.avatar);
        room.invited.put(imId(worker), inviter != null && inviter.userId.equals(r.user().id) ? inviter : room.seats[1]);
        tell(worker, room, 2012, bean);
        return null;
    }

    /** The invited worker accepts (type 1, takes a free seat) or refuses (2); the inviter hears which. */
    private Object answerInvite(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.WORKER);
        if (!room.invited.containsKey(imId(me))) throw new ApiException("邀请已失效");
        boolean accept = r.integer("type", 1) == 1;
        if (accept && seatOf(room, me) < 0) sit(room, freeWorkerSeat(room), me);
        Store.Role inviter = room.invited.remove(imId(me));
        if (inviter != null) tell(inviter, room, 1030, accept ? "1" : "2");
        if (accept) notifyRoom(room);
        return null;
    }

    /** The room's manager invites the employer of an order waiting in the room onto the wheat. */
    private Object inviteEmployer(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        Store.Order order = order(r.need("orderNo", "当前订单不存在订单编号"));
        if (order == null || !room.id.equals(order.liveId) || order.status != 10) throw new ApiException("订单不在该直播间");
        Store.Role employer = mStore.role(order.employerUserId, 2);
        if (room.seats[1] == employer) throw new ApiException("雇主已在麦上");
        JsonObject bean = new JsonObject();
        bean.addProperty("compereAvatar", room.seats[0] == null ? "" : room.seats[0].avatar);
        bean.addProperty("employerAvatar", employer.avatar);
        bean.add("liveEmployerBaseOrderVO", baseOrder(order));
        tell(employer, room, 1004, bean);
        return null;
    }

    // ---- kicks, mutes, the room chat ----

    private static boolean until(Map<String, Long> map, String imId) {
        Long end = map.get(imId);
        return end != null && end > System.currentTimeMillis();
    }

    /** The owner or an admin puts someone out of the room (kick) or out of its chat (mute) for time minutes. */
    private Object kickOrMute(Request r, boolean kick) throws ApiException {
        Room room = room(r);
        Store.Role me = manager(r, room);
        Store.Role role = mStore.roleByImId(r.need("imId", "请选择用户"));
        if (role == null) throw new ApiException("用户不存在");
        if (role.userId.equals(me.userId) || managerRole(room, role) == 1) throw new ApiException("不能对该用户操作");
        int minutes = r.integer("time", 0);
        if (minutes <= 0) throw new ApiException("请选择时长");
        (kick ? room.kicked : room.muted).put(imId(role), System.currentTimeMillis() + minutes * 60_000L);
        int seat = seatOf(room, role);
        if (kick && seat >= 0) down(room, seat);
        tell(role, room, kick ? 1024 : 2005, "");
        return null;
    }

    /** Every seat but the host's is emptied. */
    private Object kickAll(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        for (int i = SEATS - 1; i >= 1; i--) if (room.seats[i] != null) down(room, i);
        return null;
    }

    private Object clearChat(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        notify(room, 1013, "");
        return null;
    }

    // ---- orders moved, hosts replaced ----

    /** The target of a transfer: orderSource 1 fast recruiting, 2 the hall, 3 the room liveId (another room). */
    private Room transferTarget(Request r, Room from) throws ApiException {
        int source = r.integer("orderSource", 0);
        if (source < 1 || source > 3) throw new ApiException("请选择转移方式");
        if (source != 3) return null;
        Room to = room(r.need("liveId", "请选择直播间"));
        if (to == from) throw new ApiException("订单已在该直播间");
        return to;
    }

    private Store.Order roomOrder(Request r) throws ApiException {
        Store.Order order = order(r.need("orderNo", "订单不存在"));
        if (order == null || order.liveId == null || order.status != 10) throw new ApiException("订单不在直播间招工中");
        return order;
    }

    /** The room's manager proposes moving a room order; its employer is asked (TransferOrderBean). */
    private Object proposeTransfer(Request r) throws ApiException {
        Store.Order order = roomOrder(r);
        Room from = room(order.liveId);
        Store.Role me = manager(r, from);
        Room to = transferTarget(r, from);
        JsonObject bean = new JsonObject();
        bean.addProperty("liveId", to == null ? "" : to.id);
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("recruitTime", r.integer("recruitTime", 0));
        bean.addProperty("orderSource", r.integer("orderSource", 0));
        bean.addProperty("userId", me.userId);
        bean.addProperty("roomName", to == null ? "" : mStore.liveRooms.get(to.id).roomName);
        tell(mStore.role(order.employerUserId, 2), from, 1010, bean);
        return order.orderNo;
    }

    /** The employer moves the room order: it leaves the room, to the hall (1, 2) or to another room's queue (3). */
    private Object transfer(Request r) throws ApiException {
        Store.Order order = roomOrder(r);
        if (!order.employerUserId.equals(r.user().id)) throw new ApiException("订单不存在");
        Room from = room(order.liveId);
        Room to = transferTarget(r, from);
        if (order.orderNo.equals(from.orderNo)) down(from, 1);
        if (from.queue.remove(order.orderNo)) notify(from, 1019, Collections.singletonMap("isAdd", false));
        order.liveId = to == null ? null : to.id;
        if (to != null) {
            to.queue.add(order.orderNo);
            notify(to, 1019, Collections.singletonMap("isAdd", true));
        }
        return order.orderNo;
    }

    /** An admin asks the one on the host's seat to let them host. */
    private Object replaceHost(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = manager(r, room);
        Store.Role asker = mStore.roleByImId(r.str("imId"));
        if (asker != null && asker.userId.equals(me.userId)) me = asker;
        Store.Role host = room.seats[0];
        if (host == null) throw new ApiException("主持位无人，请直接上麦");
        if (host == me) throw new ApiException("您已在主持位");
        room.hostRequests.add(imId(me));
        JsonObject bean = new JsonObject();
        bean.addProperty("fromImId", imId(me));
        bean.addProperty("fromHostId", me.userId);
        bean.addProperty("msg", r.str("name") == null ? me.nickname : r.str("name"));
        tell(host, room, 2015, bean);
        return null;
    }

    /** The host agrees (type 1: the asker takes the host's seat) or refuses (0). */
    private Object replaceHostFeedback(Request r) throws ApiException {
        Room room = room(r);
        Store.Role host = room.seats[0];
        if (host == null || !host.userId.equals(r.user().id)) throw new ApiException("您不在主持位");
        String toImId = r.need("toImId", "用户不存在");
        if (!room.hostRequests.remove(toImId)) throw new ApiException("申请已失效");
        Store.Role asker = mStore.roleByImId(toImId);
        boolean agree = r.integer("type", 0) == 1;
        if (agree) {
            int seat = seatOf(room, asker);
            if (seat > 0) room.seats[seat] = null;
            sit(room, 0, asker);
            notifyRoom(room);
        }
        tell(asker, room, agree ? 2017 : 2016, "");
        return null;
    }

    // ---- gossip ----

    private Object startGossip(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        room.gossip = r.need("chatContent", "请输入闲聊话题");
        notify(room, 2026, "");
        return null;
    }

    /** Invites one user (by IM id) up the wheat for the gossip. */
    private Object inviteGossip(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        if (room.gossip == null) throw new ApiException("当前没有闲聊话题");
        Store.Role role = mStore.roleByImId(r.str("imId"));
        if (role == null) throw new ApiException("请选择用户");
        tell(role, room, 1043, "");
        return null;
    }

    /** An employer joins the gossip on the employer's seat. */
    private Object employerGossipUp(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.EMPLOYER);
        if (seatOf(room, me) >= 0) throw new ApiException("您已在麦上");
        if (room.seats[1] != null) throw new ApiException("雇主麦位已有人");
        sit(room, 1, me);
        notifyRoom(room);
        return null;
    }

    // ---- room lists ----

    /** RecommedLiveRoomBean of a room. */
    private JsonObject roomItem(Store.LiveRoom info) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", info.id);
        bean.addProperty("cover", info.cover == null ? "" : info.cover);
        bean.addProperty("isOfficial", 0);
        bean.addProperty("roomName", info.roomName);
        bean.addProperty("userNumber", info.audience.size());
        Room room = mRooms.get(info.id);
        bean.addProperty("orderNumber", room == null ? 0 : room.queue.size() + (room.orderNo != null ? 1 : 0));
        return bean;
    }

    /** Rooms on air other than the one given, those of its area first. */
    private Object recommended(Request r) throws ApiException {
        r.user();
        Store.LiveRoom here = mStore.liveRooms.get(r.str("liveId"));
        List<Store.LiveRoom> list = new ArrayList<>();
        for (Store.LiveRoom info : mStore.liveRooms.values()) if (info.liveStatus == 1 && info != here) list.add(info);
        if (here != null) list.sort(java.util.Comparator.comparing((Store.LiveRoom info) -> !java.util.Objects.equals(info.areaCode, here.areaCode)));
        JsonArray array = new JsonArray();
        for (Store.LiveRoom info : list) array.add(roomItem(info));
        return array;
    }

    /** Rooms where the worker queues for an order, or where the employer's orders wait or are on the wheat. */
    private Object myQueueRooms(Request r, String type) throws ApiException {
        Store.Role me = r.role(type);
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Order order : mStore.orders.values()) {
            if (order.liveId == null || order.status != 10) continue;
            Store.Offer offer = offerOf(order, me.userId);
            if (type.equals(Store.WORKER) ? offer != null && offer.status == 1 : order.employerUserId.equals(me.userId)) ids.add(order.liveId);
        }
        JsonArray array = new JsonArray();
        for (String id : ids) array.add(roomItem(mStore.liveRooms.get(id)));
        return array;
    }

    /** LiveRoomBean of the rooms the caller owns or is an admin of. */
    private Object myRooms(Request r) throws ApiException {
        Store.User user = r.user();
        JsonArray array = new JsonArray();
        for (Store.LiveRoom info : mStore.liveRooms.values()) {
            boolean mine = user.id.equals(info.hostUserId);
            Room room = mRooms.get(info.id);
            for (Store.Role role : user.roles.values()) mine |= room != null && room.admins.contains(imId(role));
            if (!mine) continue;
            JsonObject bean = roomItem(info);
            Store.User host = mStore.users.get(info.hostUserId);
            Store.Role hostRole = host == null ? null : host.roles.values().iterator().next();
            bean.addProperty("areaCode", info.areaCode);
            bean.addProperty("hostName", hostRole == null ? "" : hostRole.nickname);
            bean.addProperty("hostAvatar", hostRole == null ? "" : hostRole.avatar);
            bean.addProperty("liveAddress", info.address);
            bean.addProperty("liveLabel", info.label);
            bean.addProperty("liveStatus", info.liveStatus);
            bean.addProperty("lat", info.lat);
            bean.addProperty("lng", info.lng);
            array.add(bean);
        }
        return array;
    }

    // ---- the host's controls (流程控制, 麦位管理, the user card) ----

    /** The steps of the process row (LiveProgressAdapter), by number. */
    private static final String[] STEPS = {"", "完善订单", "介绍招工需求", "工人自我介绍", "工人举手提问", "雇主解答交流", "统一报价", "雇主选择工人"};
    /** How long a worker's turn to speak and the time to offer he is given last (ms). */
    private static final long TURN_MS = 60_000;
    private static final long OFFER_MS = 60_000;

    /** The step of the order on the wheat: 0 without one, 1 (完善订单) when it comes up, then as the host switches. */
    private static int process(Room room) {
        if (room.orderNo == null) return 0;
        return room.orderNo.equals(room.processOrder) ? room.process : 1;
    }

    /** What the controls add to the seats of the room info: each worker's hand, turn to speak and time to offer. */
    private void controls(Room room, JsonObject bean) {
        long now = System.currentTimeMillis();
        JsonArray seats = bean.getAsJsonArray("seatInfoVOList");
        for (int i = 2; i < SEATS; i++) {
            if (room.seats[i] == null) continue;
            String imId = imId(room.seats[i]);
            JsonObject seat = seats.get(i).getAsJsonObject();
            seat.addProperty("raiseStatus", room.raisedHands.contains(imId) ? 1 : 0);
            if (imId.equals(room.turn) && room.speak[i] == 1) {
                seat.addProperty("speakStartTime", room.turnStart);
                seat.addProperty("speakEndTime", room.turnEnd);
            }
            Long offerEnd = room.offerEnds.get(imId);
            if (offerEnd != null && offerEnd > now) seat.addProperty("offerEndTime", offerEnd);
        }
    }

    /** The room's manager moves the order on the wheat to a step: type 1 the process given, 2 the one before, 3 the one after. */
    private Object switchProcess(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        if (room.orderNo == null) throw new ApiException("麦上无订单");
        int type = r.integer("type", 1);
        int step = type == 2 ? process(room) - 1 : type == 3 ? process(room) + 1 : r.integer("process", 0);
        if (step < 1) throw new ApiException(type == 2 ? "已是第一个流程" : "请选择流程");
        if (step >= STEPS.length) throw new ApiException(type == 3 ? "已是最后一个流程" : "请选择流程");
        room.processOrder = room.orderNo;
        room.process = step;
        room.processStartTime = System.currentTimeMillis();
        room.raisedHands.clear();
        JsonObject bean = new JsonObject();
        bean.addProperty("process", step);
        bean.addProperty("desc", STEPS[step]);
        notify(room, 1048, bean);
        notifyRoom(room);
        return null;
    }

    /** A worker on a seat raises his hand while the step lets workers ask (4 to 6), or while the room gossips. */
    private Object raiseSpeak(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.WORKER);
        if (seatOf(room, me) < 2) throw new ApiException("您不在麦上");
        if (room.gossip == null && (process(room) < 4 || process(room) > 6)) throw new ApiException("当前流程不可举手");
        if (!room.raisedHands.add(imId(me))) throw new ApiException("您已举手");
        notifyRoom(room);
        return null;
    }

    /** The first worker seat with someone on it after seat after, going round; -1 if none but after. */
    private int nextWorkerSeat(Room room, int after) {
        for (int k = 1; k < SEATS - 1; k++) {
            int seat = 2 + (after - 2 + k + SEATS - 2) % (SEATS - 2);
            if (seat != after && room.seats[seat] != null) return seat;
        }
        return -1;
    }

    /** The worker on the seat speaks, for TURN_MS from now. */
    private void giveTurn(Room room, int seat) {
        room.speak[seat] = 1;
        room.turn = imId(room.seats[seat]);
        room.turnStart = System.currentTimeMillis();
        room.turnEnd = room.turnStart + TURN_MS;
        room.raisedHands.remove(room.turn);
    }

    /** 顺序发言 (on): the worker seats are muted but the first, whose turn it is; 取消顺序发言 opens them all again. */
    private Object speakInOrder(Request r, boolean on) throws ApiException {
        Room room = room(r);
        manager(r, room);
        if (!on && !room.speakInOrder) throw new ApiException("当前未开启顺序发言");
        int first = nextWorkerSeat(room, 1);
        if (on && first < 0) throw new ApiException("麦上暂无工人");
        for (int i = 2; i < SEATS; i++) room.speak[i] = on ? 0 : 1;
        room.speakInOrder = on;
        room.turn = null;
        if (on) giveTurn(room, first);
        notifyRoom(room);
        return null;
    }

    /** speakStatus 1 (全员发言) opens every worker seat's microphone, 0 (全员禁言) shuts them; speaking in order ends. */
    private Object allSpeak(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        int status = r.integer("speakStatus", 0) == 0 ? 0 : 1;
        for (int i = 2; i < SEATS; i++) room.speak[i] = status;
        room.speakInOrder = false;
        room.turn = null;
        notifyRoom(room);
        return null;
    }

    /** 切麦: the worker speaking on the seat given stops, and the next worker seat's turn begins. */
    private Object switchWheat(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        int seat = r.integer("seat", -1);
        if (seat < 2 || seat >= SEATS || room.seats[seat] == null || room.speak[seat] == 0) throw new ApiException("该麦位无人发言");
        int next = nextWorkerSeat(room, seat);
        if (next < 0) throw new ApiException("麦上没有其他工人");
        room.speak[seat] = 0;
        giveTurn(room, next);
        notifyRoom(room);
        return null;
    }

    /**
     * The workers queueing for the order on the wheat and not on a seat (oldest offer first) take the
     * worker seats: 补位 fills the empty ones, 切下一组 first takes everyone off them. Each is told his seat.
     */
    private Object fillSeats(Request r, boolean nextGroup) throws ApiException {
        Room room = room(r);
        manager(r, room);
        Store.Order order = order(room.orderNo);
        if (order == null) throw new ApiException("麦上无订单");
        List<Store.Role> waiting = new ArrayList<>();
        for (Store.Offer offer : order.offers) {
            Store.Role worker = mStore.role(offer.workerUserId, 1);
            if (offer.status == 1 && seatOf(room, worker) < 0) waiting.add(worker);
        }
        if (waiting.isEmpty()) throw new ApiException(nextGroup ? "暂无下一组工人" : "暂无排队工人");
        for (int i = 2; i < SEATS && nextGroup; i++) room.seats[i] = null;
        List<Store.Role> seated = new ArrayList<>();
        for (int i = 2; i < SEATS && !waiting.isEmpty(); i++) {
            if (room.seats[i] != null) continue;
            sit(room, i, waiting.get(0));
            seated.add(waiting.remove(0));
        }
        if (seated.isEmpty()) throw new ApiException("麦位已满");
        if (room.speakInOrder) {
            for (int i = 2; i < SEATS; i++) room.speak[i] = 0;
            giveTurn(room, nextWorkerSeat(room, 1));
        }
        notifyRoom(room);
        for (Store.Role worker : seated) {
            JsonObject bean = new JsonObject();
            bean.addProperty("avatar", worker.avatar);
            bean.addProperty("queue", seatOf(room, worker) - 1);
            tell(worker, room, 1026, bean);
        }
        return null;
    }

    /** Until when the worker is asked to offer (LiveOfferEndBean): his time still running, or OFFER_MS from now. */
    private JsonObject offerTime(Room room, Store.Role worker) {
        long now = System.currentTimeMillis();
        Long end = room.offerEnds.get(imId(worker));
        if (end == null || end <= now) room.offerEnds.put(imId(worker), end = now + OFFER_MS);
        JsonObject bean = new JsonObject();
        bean.addProperty("offerEndTime", end);
        return bean;
    }

    /** 统一报价: every worker on a seat is asked to offer for the order on the wheat. */
    private Object uniformQuotation(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        if (room.orderNo == null) throw new ApiException("麦上无订单");
        room.offerEnds.clear();
        Map<Store.Role, JsonObject> asked = new LinkedHashMap<>();
        for (int i = 2; i < SEATS; i++) if (room.seats[i] != null) asked.put(room.seats[i], offerTime(room, room.seats[i]));
        if (asked.isEmpty()) throw new ApiException("麦上暂无工人");
        notifyRoom(room);
        asked.forEach((worker, bean) -> tell(worker, room, 2018, bean));
        return null;
    }

    /** 提示出价 (the host's, or the employer's on the wheat): one worker on a seat is reminded to offer. */
    private Object remindQuotation(Request r) throws ApiException {
        Room room = room(r);
        checkCanManageSeats(r, room);
        if (room.orderNo == null) throw new ApiException("麦上无订单");
        Store.Role worker = mStore.roleByImId(r.need("imId", "请选择工人"));
        if (worker == null || seatOf(room, worker) < 2) throw new ApiException("该工人不在麦上");
        JsonObject bean = offerTime(room, worker);
        notifyRoom(room);
        tell(worker, room, 2022, bean);
        return null;
    }

    /** 超时提醒: the employer on the wheat is told how long he has been recruiting (his room's timer). */
    private Object timeoutReminder(Request r) throws ApiException {
        Room room = room(r);
        manager(r, room);
        if (room.seats[1] == null) throw new ApiException("暂无雇主上麦，无法提醒");
        tell(room.seats[1], room, 2019, "");
        return null;
    }

    /** 录世界语音 → 发送: the manager's recording, kept as a world voice of the room's area (Store.worldVoices). */
    private Object saveWorldVoice(Request r) throws ApiException {
        r.user();
        Room room = room(r.need("liveRoomId", "直播间不存在"));
        Store.Role me = manager(r, room);
        Store.Role role = mStore.roleByImId(r.str("imId"));
        if (role != null && role.userId.equals(me.userId)) me = role;
        Store.LiveRoom info = mStore.liveRooms.get(room.id);
        Store.WorldVoice voice = new Store.WorldVoice();
        voice.url = r.need("url", "请先录制语音");
        voice.id = mStore.newId();
        voice.voiceTime = r.lng("voiceTime", 0);
        voice.liveRoomId = room.id;
        voice.liveRoomName = info.roomName;
        voice.areaCode = info.areaCode;
        voice.avatar = me.avatar;
        voice.nickName = me.nickname;
        mStore.worldVoices.add(0, voice);
        return null;
    }

    /** The order on the wheat leaves the room (it recruits on as the hall's) and its employer the employer's seat. */
    private void offWheat(Room room, Store.Role by, boolean tellEmployer) {
        Store.Order order = order(room.orderNo);
        Store.Role employer = mStore.role(order.employerUserId, 2);
        room.orderNo = null;
        order.liveId = null;
        if (room.seats[1] == employer) room.seats[1] = null;
        room.raisedHands.clear();
        room.speakInOrder = false;
        room.turn = null;
        room.offerEnds.clear();
        notify(room, 1047, Collections.singletonMap("imId", imId(by)));
        if (tellEmployer) tell(employer, room, 1040, order.orderNo);
    }

    /** 下个订单: the order on the wheat (if any) leaves, and the first waiting order comes up; its employer takes the free seat himself. */
    private Object switchNextOrder(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = manager(r, room);
        if (room.queue.isEmpty()) throw new ApiException("暂无排队订单");
        if (room.orderNo != null) offWheat(room, me, true);
        room.orderNo = room.queue.remove(0);
        room.wheatTime = System.currentTimeMillis();
        notify(room, 1019, Collections.singletonMap("isAdd", false));
        notify(room, 1046, "");
        notifyRoom(room);
        return null;
    }

    /** 结束订单 → 结束招工 (the host's) or the employer's own: the order on the wheat leaves the room. */
    private Object orderDownWheat(Request r, boolean host) throws ApiException {
        Room room = room(r);
        Store.Order order = order(room.orderNo);
        Store.Role me = host ? manager(r, room) : r.role(Store.EMPLOYER);
        if (order == null || !(host || order.employerUserId.equals(me.userId))) throw new ApiException("订单不在麦上");
        offWheat(room, me, host);
        notify(room, 1046, "");
        notifyRoom(room);
        return null;
    }

    // ---- the room's IM group ----

    private void notifyRoom(Room room) {
        notify(room, 1000, roomInfo(room));
    }

    private JsonObject body(Room room, int code, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("liveId", room.id);
        body.addProperty("data", data instanceof String ? (String) data : mGson.toJson(data));
        body.addProperty("message", "");
        body.addProperty("timeStamp", System.currentTimeMillis());
        return body;
    }

    /**
     * What the app's server sends the room's IM group (groupId "<liveId>_live") as a group system
     * notification: {type live_body, content: {code, liveId, data (JSON text), message, timeStamp}}.
     * It goes to the IM stand-in when that runs in this process (the app under test, the start
     * command); a server running alone has no IM to hand it to.
     */
    private void notify(Room room, int code, Object data) {
        JsonObject body = body(room, code, data);
        JsonObject message = new JsonObject();
        message.addProperty("type", "live_body");
        message.addProperty("content", body.toString());
        message.addProperty("id", room.id + "_live");
        message.addProperty("chatType", 2);
        try {
            Class.forName("com.tencent.imsdk.v2.V2TIMManager")
                    .getMethod("sendGroupSystemNotification", String.class, byte[].class)
                    .invoke(null, room.id + "_live", message.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException | LinkageError e) {
            // No IM in this process.
        }
    }

    /**
     * What the app's server sends one user (the IM server's administrator message, one to one):
     * {message: {type live_body, content: the notice}}, read by the app as a live system message.
     */
    private void tell(Store.Role to, Room room, int code, Object data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "live_body");
        message.addProperty("content", body(room, code, data).toString());
        JsonObject content = new JsonObject();
        content.add("message", message);
        try {
            Class.forName("com.tencent.imsdk.v2.V2TIMManager")
                    .getMethod("sendSystemMessage", String.class, byte[].class)
                    .invoke(null, imId(to), content.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException | LinkageError e) {
            // No IM in this process.
        }
    }

    // ---- the employer's seat and choices, private chat, paid offers, queueing, invitations declined ----

    /** Worker order numbers offered at a price by offering oneself (paid). */
    private final Set<String> mOneself = new HashSet<>();
    /** Rooms whose host and employer talk in private. */
    private final Set<String> mPrivateChats = new HashSet<>();
    /** Order number -> users who paid to see the others' offers for it. */
    private final Map<String, Set<String>> mOfferBuyers = new HashMap<>();
    /** Trade number -> the price offered with it (offering oneself, paid). */
    private final Map<String, BigDecimal> mOfferMoney = new HashMap<>();

    /** The employer of the order on the wheat takes the empty employer's seat again. */
    private Object employerBackUp(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.EMPLOYER);
        Store.Order order = order(room.orderNo);
        if (order == null || !order.employerUserId.equals(me.userId)) throw new ApiException("当前订单不是您的订单");
        if (room.seats[1] == me) throw new ApiException("您已在麦上");
        if (room.seats[1] != null) throw new ApiException("雇主麦位已有人");
        int seat = seatOf(room, me);
        if (seat >= 0) room.seats[seat] = null;
        sit(room, 1, me);
        notifyRoom(room);
        rouse(room);
        return null;
    }

    /** The employer of the order, or the manager of its room. */
    private void checkRunsOrder(Request r, Store.Order order) throws ApiException {
        if (!order.employerUserId.equals(r.user().id)) manager(r, room(order.liveId));
    }

    /** The employer of the order on the wheat (or the room's manager) chooses the worker on a seat who offered for it. */
    private Object chooseSeated(Request r) throws ApiException {
        Room room = room(r);
        Store.Order order = order(room.orderNo);
        if (order == null) throw new ApiException("当前没有订单");
        checkRunsOrder(r, order);
        Store.Offer offer = offerOf(order, r.need("workerId", "请选择工人"));
        if (offer == null || offer.status != 1) throw new ApiException("该工人尚未报价");
        int chosen = 0;
        for (Store.Offer o : order.offers) if (o.status == 2) chosen++;
        if (chosen >= order.number) throw new ApiException("已选满" + order.number + "人");
        offer.status = 2;
        notify(room, 1033, "");
        notify(room, 1018, "");
        return null;
    }

    /** The employer of the order (or its room's manager) refuses a queueing worker; one on the given seat leaves it. */
    private Object refuse(Request r) throws ApiException {
        room(r);
        Store.Order order = order(r.need("orderNo", "订单不存在"));
        if (order == null || order.liveId == null || order.status != 10) throw new ApiException("订单不在直播间招工中");
        checkRunsOrder(r, order);
        Store.Offer offer = offerOf(order, r.need("userId", "请选择工人"));
        if (offer == null || offer.status != 1) throw new ApiException("该工人不在排队中");
        offer.status = 3;
        Room room = room(order.liveId);
        Store.Role worker = mStore.role(offer.workerUserId, 1);
        int seat = r.integer("seat", -1);
        if (seat >= 2 && seat < SEATS && room.seats[seat] == worker) down(room, seat);
        notify(room, 1018, "");
        tell(worker, room, 1016, "");
        return null;
    }

    /** The host or the employer on the wheat opens (status 1) or ends (0) their private chat. */
    private Object privateChat(Request r) throws ApiException {
        Room room = room(r);
        Store.User me = r.user();
        Store.Order order = order(room.orderNo);
        boolean mine = order != null && order.employerUserId.equals(me.id);
        for (int i = 0; i < 2; i++) mine |= room.seats[i] != null && room.seats[i].userId.equals(me.id);
        if (!mine) throw new ApiException("您不在麦上");
        if (r.integer("status", 0) == 1) {
            if (room.seats[0] == null) throw new ApiException("主持麦位无人");
            if (room.seats[1] == null) throw new ApiException("雇主麦位无人");
            mPrivateChats.add(room.id);
        } else {
            mPrivateChats.remove(room.id);
        }
        notifyRoom(room);
        return null;
    }

    /** Whether the user sees all offers for the order: its employer, its room's owner or admins, or who paid. */
    private boolean seesOffers(Store.Order order, Store.User user) {
        if (order.employerUserId.equals(user.id) || mOfferBuyers.getOrDefault(order.orderNo, Collections.emptySet()).contains(user.id)) return true;
        Room room = order.liveId == null ? null : mRooms.get(order.liveId);
        for (Store.Role role : user.roles.values()) if (room != null && managerRole(room, role) != 4) return true;
        return false;
    }

    private Store.Order roomOrderOf(Request r) throws ApiException {
        Store.Order order = order(r.need("orderNo", "订单不存在"));
        if (order == null || order.liveId == null || order.status != 10) throw new ApiException("订单不在直播间招工中");
        return order;
    }

    /** SeeOtherOfferBean: the caller's balance and the operator's fee. */
    private Object offerPayInfo(Request r, String type, BigDecimal fee) throws ApiException {
        roomOrderOf(r);
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", r.role(type).balance);
        bean.addProperty("payMoney", fee);
        return bean;
    }

    /** A worker offers a price for a room's order without a seat: a trade for the fee; paying it queues the offer. */
    private Object offerOneself(Request r) throws ApiException {
        Store.Role me = r.role(Store.WORKER);
        Store.Order order = roomOrderOf(r);
        if (!order.liveId.equals(r.str("liveId"))) throw new ApiException("订单不在该直播间");
        BigDecimal money = r.decimal("offerMoney");
        if (money == null || money.signum() <= 0) throw new ApiException("请输入报价");
        Store.Offer offer = offerOf(order, me.userId);
        if (offer != null && offer.status != 1) throw new ApiException("您已不在排队中");
        Store.Trade trade = PayHandlers.newTrade(mStore, me, mStore.offerOneselfFee, r.integer("payType", 0), "报价自荐", "offerOneself", order.orderNo);
        mOfferMoney.put(trade.no, money.setScale(2, java.math.RoundingMode.HALF_UP));
        return PayHandlers.payInfo(trade);
    }

    /** A trade for the fee of seeing all offers for the order; paying it lets the caller see them. */
    private Object buyOffers(Request r, String type) throws ApiException {
        Store.Role me = r.role(type);
        Store.Order order = roomOrderOf(r);
        if (seesOffers(order, r.user())) throw new ApiException("已购买，无需重复支付");
        return PayHandlers.payInfo(PayHandlers.newTrade(mStore, me, mStore.otherOfferFee, r.integer("payType", 0), "查看其他工人报价", "otherOffer", order.orderNo));
    }

    /** Called by PayHandlers.settle when a paid offer's trade is paid (offerOneself, otherOffer). */
    static void offerPaid(Store.Trade trade) {
        LiveHandlers h = sCurrent;
        Store.Order order = h == null ? null : h.mStore.orders.get(trade.target);
        if (order == null) return;
        if (trade.kind.equals("otherOffer")) {
            h.mOfferBuyers.computeIfAbsent(order.orderNo, k -> new HashSet<>()).add(trade.payer.userId);
            return;
        }
        Store.Offer offer = offerOf(order, trade.payer.userId);
        if (offer == null) {
            offer = new Store.Offer();
            offer.workerOrderNo = "W" + h.mStore.newId();
            offer.workerUserId = trade.payer.userId;
            offer.createTime = System.currentTimeMillis();
            order.offers.add(offer);
        }
        offer.workerSalary = h.mOfferMoney.remove(trade.no);
        offer.offerWay = 2;
        h.mOneself.add(offer.workerOrderNo);
        Room room = h.mRooms.get(order.liveId);
        if (room == null) return;
        h.notify(room, 1018, "");
        h.notifyRoom(room);
    }

    /** The order detail's 毛遂自荐: the worker queues for a room's order without a price (the deposit is OrderHandlers'). */
    private Object applyQueue(Request r) throws ApiException {
        Store.Role me = r.role(Store.WORKER);
        Store.Order order = roomOrderOf(r);
        if (order.employerUserId.equals(me.userId)) throw new ApiException("不能接自己发布的订单");
        if (offerOf(order, me.userId) != null) throw new ApiException("您已报名该订单");
        Store.Offer offer = new Store.Offer();
        offer.workerOrderNo = "W" + mStore.newId();
        offer.workerUserId = me.userId;
        offer.createTime = System.currentTimeMillis();
        order.offers.add(offer);
        notify(room(order.liveId), 1018, "");
        return offer.workerOrderNo;
    }

    /**
     * Workers queueing for the order on the wheat and off the seats are invited up (1017 on their
     * home screens), as many as seats are free; they accept with handleInviteUpWheat or decline.
     */
    private void rouse(Room room) {
        Store.Order order = order(room.orderNo);
        int free = 0;
        for (int i = 2; i < SEATS; i++) if (room.seats[i] == null) free++;
        if (order == null) return;
        for (Store.Offer offer : order.offers) {
            Store.Role worker = mStore.role(offer.workerUserId, 1);
            if (free == 0 || offer.status != 1 || seatOf(room, worker) >= 0 || room.invited.containsKey(imId(worker))) continue;
            room.invited.put(imId(worker), null);
            tell(worker, room, 1017, "");
            free--;
        }
    }

    /** The invited worker declines the room's invitation to the wheat; an inviter hears it. */
    private Object declineRouse(Request r) throws ApiException {
        Room room = room(r);
        Store.Role me = r.role(Store.WORKER);
        if (!room.invited.containsKey(imId(me))) throw new ApiException("邀请已失效");
        Store.Role inviter = room.invited.remove(imId(me));
        if (inviter != null) tell(inviter, room, 1030, "2");
        return null;
    }

    /**
     * Tells one user about a room's order (OrderHandlers: a host's completion, 1001 to its employer,
     * and the employer's answer to the host), as the role they are in the room with.
     */
    static void tellAbout(Store.Order order, String userId, int code, Object data) {
        LiveHandlers h = sCurrent;
        if (h == null || order.liveId == null || !h.mStore.liveRooms.containsKey(order.liveId)) return;
        Room room = h.mRooms.computeIfAbsent(order.liveId, Room::new);
        Store.Role to = room.seats[0] != null && room.seats[0].userId.equals(userId) ? room.seats[0]
                : userId.equals(order.employerUserId) ? h.mStore.role(userId, 2) : h.mStore.users.get(userId).roles.values().iterator().next();
        h.tell(to, room, code, data);
    }
}
