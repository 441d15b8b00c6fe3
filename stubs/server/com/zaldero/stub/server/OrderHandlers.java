// Part of the backend stand-in (see StubServer): orders, from both sides. An employer publishes an
// order (also customer service, a live host or a commissioner for an employer) and pays its deposit;
// workers find it (the hall and search are BaseHandlers'), take it at its salary or quote, and pay
// their own deposit; the employer chooses workers, which concludes the order once enough are chosen
// or recruiting is finished; each worker order is finished when one side applies and the other
// agrees; then both sides evaluate. Payments are trades of PayHandlers (kind "order"); deposits are
// Store.Deposit, returned through WalletHandlers.
//
// Employer order: status 10 recruiting, 30 concluded (to start / working), 40 finished, 50 cancelled;
// payStatus 10 unpaid, 20 paying, 30 paid. Worker order (a Store.Offer): 10 applied, 30 chosen,
// 40 finished, 50 refused / withdrawn / cancelled; payStatus as above for the worker's deposit.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderHandlers {

    /** The employer's deposit: this share of the wages, at least DEPOSIT_MIN. */
    static final BigDecimal DEPOSIT_RATE = new BigDecimal("0.10");
    static final BigDecimal DEPOSIT_MIN = new BigDecimal("10.00");
    /** The platform's service charge on an order, the least an employer pays. */
    static final BigDecimal SERVICE_MONEY = new BigDecimal("2.00");
    /** A worker's deposit for taking an order. */
    static final BigDecimal WORKER_DEPOSIT = new BigDecimal("10.00");
    static final long MINUTE = 60L * 1000;
    /** Time to pay a published order; pushing time of a quick order; wait after a refused finish. */
    static final long PAY_TIME = 30 * MINUTE;
    static final long PUSH_TIME = 30 * MINUTE;
    static final long REFUSE_WAIT = 10 * MINUTE;
    static final long OFFER_TIME = 10 * MINUTE;
    static final int MAX_REFUSALS = 3;
    /** Pushing radius shown to the employer, km. */
    static final int PUSH_KM = 5;
    /** Evaluation labels: id, level, name. */
    private static final String[][] LABELS = {
            {"1", "30", "准时守约"}, {"2", "30", "干活利索"}, {"3", "30", "态度好"}, {"4", "30", "工钱及时"},
            {"5", "20", "一般"}, {"6", "10", "迟到早退"}, {"7", "10", "拖欠工钱"}};

    private final Store mStore;
    /** Order drafts shared for others to fill in (the publish form as sent, with its author), by draft id. */
    private final Map<String, JsonObject> mDrafts = new HashMap<>();
    /** Users invited to an order, by order number. */
    private final Map<String, Set<String>> mInvited = new HashMap<>();
    /** A host's completion of an order waiting for its employer's answer (the order as completed), and who completed it. */
    private final Map<String, Store.Order> mCompleted = new HashMap<>();
    private final Map<String, String> mCompletedBy = new HashMap<>();

    private OrderHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        OrderHandlers h = new OrderHandlers(store);
        // Employer: publishing and the order's life.
        router.post("/employer/order/publish", r -> h.publish(r, r.user(), null));
        router.post("/common/customerService/insteadPublish", h::insteadPublish);
        router.post("/host/host/hostInsteadPublish", h::hostInsteadPublish);
        router.post("/common/chatOrder/saveOrderDraft", h::saveDraft);
        router.post("/employer/order/list", h::employerList);
        router.post("/common/commissioner/getCommissionerOrder", h::commissionerList);
        router.post("/employer/order/detail", h::detail);
        router.post("/employer/order/status", h::employerStatus);
        router.post("/employer/order/getEmployerOrderStatusWorkerList", r -> h.workerLists(h.employerOrder(r), r.user().id, true));
        router.post("/employer/order/getOrderProcessList", r -> h.process(h.employerOrder(r), null));
        router.post("/employer/order/getOrderCard", r -> h.card(h.employerOrder(r), null));
        router.post("/employer/order/cancel", h::cancel);
        router.post("/employer/order/deleteOrder", h::employerDelete);
        router.post("/employer/order/editRetry", h::editRetry);
        router.post("/employer/order/stopPushOrder", h::stopPush);
        router.post("/employer/order/turnOffer", h::turnOffer);
        router.post("/employer/order/turnDidi", h::turnDidi);
        router.post("/employer/order/remindToOffer", h::remindToOffer);
        router.post("/employer/order/remindToPayTheDeposit", h::remindToPay);
        router.post("/employer/order/chooseWorkerV2", h::chooseWorkers);
        router.post("/employer/order/refuseWorkerOffer", h::refuseOffer);
        router.post("/employer/order/finishRecruit", h::finishRecruit);
        router.post("/employer/order/startWork", h::startWork);
        router.post("/employer/order/changeOrderManualCompleteModel", h::manualComplete);
        router.post("/employer/order/listApplyFinish", h::employerApplyFinishList);
        router.post("/employer/order/applyFinishOrder", r -> h.applyFinish(r, Store.EMPLOYER));
        router.post("/employer/order/handleFinishApply", r -> h.handleFinish(r, Store.EMPLOYER));
        router.post("/employer/order/payInfo", h::employerPayInfo);
        router.post("/employer/order/startPay", h::employerStartPay);
        router.post("/employer/order/againPay", r -> h.againPay(r, r.role(Store.EMPLOYER)));
        router.post("/employer/order/lastFinishOrder", h::lastFinishOrder);
        router.post("/employer/order/evaluation/listWaitEvaluate", h::employerWaitEvaluate);
        router.post("/employer/order/evaluation/aloneEvaluate", h::employerEvaluate);
        router.post("/employer/order/evaluation/listOrderEvaluation", h::employerGivenEvaluations);
        router.post("/employer/order/evaluation/listEmployerReceive", r -> h.received(r, Store.EMPLOYER));
        router.post("/employer/order/liveRecruit", h::liveRecruit);
        router.post("/employer/order/inviteWorkerReceiveOrderNotice", h::invite);
        router.post("/employer/home/recruitFrame", h::recruitFrame);
        router.post("/employer/home/lastPublishOrder", r -> h.lastPublished(r));
        router.post("/worker/home/lastPublishOrder", r -> h.lastPublished(r));
        // Orders waiting to be completed (simple orders from live rooms), by the host or the employer.
        router.post("/host/live/waitPerfectOrderInfo", h::detail);
        router.post("/employer/live/waitPerfectOrderInfo", h::completedDetail);
        router.post("/host/live/perfectOrder", h::perfect);
        router.post("/employer/live/affirmPerfectOrder", h::perfect);
        router.post("/employer/live/cancelPerfectOrder", h::cancelCompleted);
        router.post("/host/live/perfectSimpleOrder", h::perfectSimple);
        router.post("/employer/live/affirmPerfectSimpleOrder", h::perfectSimple);
        // Worker: taking and quoting, the worker order's life.
        router.post("/worker/order/offerOrderApply", h::apply);
        router.post("/worker/order/offer", h::quote);
        // The order status page's 报价: the worker order's quote changes.
        router.post("/worker/live/submitOffer", r -> h.quote(r) != null);
        router.post("/worker/order/updateOfferStatus", h::updateOffer);
        router.post("/worker/order/answerProblem", h::answerProblem);
        router.post("/worker/order/list", h::workerList);
        router.post("/worker/order/detail", h::detail);
        router.post("/worker/order/status", h::workerOrderStatus);
        router.post("/worker/order/getWorkerOrderStatusWorkerList", r -> h.workerLists(h.workerOffer(r).order, r.user().id, false));
        router.post("/worker/order/getWorkerOrderProcessList", r -> {
            Own own = h.workerOffer(r);
            return h.process(own.order, own.offer);
        });
        router.post("/worker/order/getOrderCard", r -> {
            Own own = h.workerOffer(r);
            return h.card(own.order, own.offer);
        });
        router.post("/worker/order/deleteOrder", h::workerDelete);
        router.post("/worker/order/getApplyFinishInfo", h::workerApplyFinishInfo);
        router.post("/worker/order/applyFinish", r -> h.applyFinish(r, Store.WORKER));
        router.post("/worker/order/handleFinishApply", r -> h.handleFinish(r, Store.WORKER));
        router.post("/worker/order/getOfferPayInfo", h::workerPayInfo);
        router.post("/worker/order/startPay", h::workerStartPay);
        router.post("/worker/order/againPay", r -> h.againPay(r, r.role(Store.WORKER)));
        router.post("/worker/order/evaluation/getWaitEvaluate", h::workerWaitEvaluate);
        router.post("/worker/order/evaluation/workerEvaluate", h::workerEvaluate);
        router.post("/worker/order/evaluation/getOrderEvaluation", h::workerGivenEvaluation);
        router.post("/worker/order/evaluation/listWorkerReceive", r -> h.received(r, Store.WORKER));
        router.post("/worker/home/nearOrder", h::nearby);
        router.post("/worker/home/newestOrder", h::newest);
        router.post("/worker/home/workerOrderStatistic", h::statistic);
        router.post("/worker/home/getPopupWindow", h::offering);
    }

    // ---- the hall's rule, used by BaseHandlers too ----

    /** Recruiting and shown to workers: paid, or publishable before paying (depositType 1). */
    static boolean inHall(Store.Order o) {
        return o.status == 10 && !o.deleted && (o.payStatus == 30 || o.depositType == 1);
    }

    // ---- lookups ----

    /** A worker order with its employer order. */
    static final class Own {
        final Store.Order order;
        final Store.Offer offer;

        Own(Store.Order order, Store.Offer offer) {
            this.order = order;
            this.offer = offer;
        }
    }

    private Store.Order order(String no) throws ApiException {
        Store.Order order = no == null ? null : mStore.orders.get(no);
        if (order == null) throw new ApiException("订单不存在");
        return order;
    }

    /** The caller's employer order (or one the caller published for an employer) named by orderNo. */
    private Store.Order employerOrder(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Order order = order(r.need("orderNo", "订单号不能为空"));
        if (!user.id.equals(order.employerUserId) && !user.id.equals(order.publisherUserId)) throw new ApiException("订单不存在");
        return order;
    }

    /** A worker order by its number; also by the employer order number when the caller applied to it. */
    private Own own(String no, String userId) {
        for (Store.Order o : mStore.orders.values()) {
            for (Store.Offer offer : o.offers) {
                if (offer.workerOrderNo.equals(no) && (userId == null || offer.workerUserId.equals(userId))) return new Own(o, offer);
            }
        }
        Store.Order order = no == null ? null : mStore.orders.get(no);
        if (order == null || userId == null) return null;
        Store.Offer found = null;
        for (Store.Offer offer : order.offers) if (offer.workerUserId.equals(userId)) found = offer;
        return found == null ? null : new Own(order, found);
    }

    private Own workerOffer(Request r) throws ApiException {
        Store.User user = r.user();
        Own own = own(r.need("orderNo", "订单号不能为空"), user.id);
        if (own == null) throw new ApiException("订单不存在");
        return own;
    }

    /** The worker order of this number in one of the caller's employer orders. */
    private Own employerOwn(Request r) throws ApiException {
        Store.User user = r.user();
        Own own = own(r.need("orderNo", "订单号不能为空"), null);
        if (own == null || (!own.order.employerUserId.equals(user.id) && !user.id.equals(own.order.publisherUserId))) {
            throw new ApiException("订单不存在");
        }
        return own;
    }

    /** The worker's active (not withdrawn) application, or null. */
    private static Store.Offer active(Store.Order order, String userId) {
        for (Store.Offer offer : order.offers) {
            if (offer.workerUserId.equals(userId) && offer.status != 4) return offer;
        }
        return null;
    }

    private static List<Store.Offer> chosen(Store.Order order) {
        List<Store.Offer> list = new ArrayList<>();
        for (Store.Offer offer : order.offers) if (offer.status == 2) list.add(offer);
        return list;
    }

    private Store.Role worker(Store.Offer offer) {
        return mStore.users.get(offer.workerUserId).roles.get(Store.WORKER);
    }

    private Store.Role employer(Store.Order order) {
        return mStore.users.get(order.employerUserId).roles.get(Store.EMPLOYER);
    }

    /** The worker order's status: 10 applied, 30 chosen, 40 finished, 50 refused, withdrawn or cancelled. */
    static int workerStatus(Store.Order order, Store.Offer offer) {
        if (offer.status == 2) return offer.finished ? 40 : order.status == 50 ? 50 : 30;
        return offer.status == 1 && order.status == 10 ? 10 : 50;
    }

    private Store.Deposit deposit(Store.Role owner, String orderNo) {
        Store.Deposit found = null;
        for (Store.Deposit d : mStore.deposits) if (d.owner == owner && d.orderNo.equals(orderNo)) found = d;
        return found;
    }

    /** 1 a deposit is held, 2 returned (or none was paid). */
    private int depositReturnStatus(Store.Role owner, String orderNo) {
        Store.Deposit d = deposit(owner, orderNo);
        return d == null || d.status == 4 || d.status == 40 ? 2 : 1;
    }

    /** OrderMarginBean: depositStatus 10 to pay, 30 paid, 40 returned. */
    private JsonObject margin(Store.Role owner, String orderNo, String tradeNo) {
        Store.Deposit d = deposit(owner, orderNo);
        Store.Trade trade = tradeNo == null ? null : mStore.trades.get(tradeNo);
        JsonObject bean = new JsonObject();
        int status = d == null ? 10 : d.status >= 10 ? d.status : d.status == 4 ? 40 : d.status == 2 ? 10 : 30;
        bean.addProperty("depositStatus", status);
        bean.addProperty("id", d == null ? null : d.id);
        bean.addProperty("money", d != null ? d.money : trade != null ? trade.money : null);
        bean.addProperty("payOrderNo", tradeNo);
        bean.addProperty("payType", trade == null ? null : trade.payType);
        return bean;
    }

    private static void step(Store.Order order, Store.Offer offer, String title, String content, boolean employerOnly) {
        Store.Process p = new Store.Process();
        p.title = title;
        p.content = content;
        p.createTime = System.currentTimeMillis();
        p.workerOrderNo = offer == null ? null : offer.workerOrderNo;
        p.employerOnly = employerOnly;
        order.process.add(p);
    }

    private static BigDecimal money(BigDecimal value) {
        return (value == null ? BigDecimal.ZERO : value).setScale(2, RoundingMode.HALF_UP);
    }

    /** The order's wages: its total, else each worker's salary times the head count. */
    static BigDecimal wages(Store.Order o) {
        if (o.totalSalary != null && o.totalSalary.signum() > 0) return o.totalSalary;
        BigDecimal each = o.everyoneSalary == null ? BigDecimal.ZERO : o.everyoneSalary;
        if (each.signum() == 0 && o.hoursSalary != null) each = o.hoursSalary.multiply(BigDecimal.valueOf(Math.max(1, o.workDurationHours)));
        return each.multiply(BigDecimal.valueOf(o.number));
    }

    /** One worker's pay of a fixed-salary order. */
    static BigDecimal each(Store.Order o) {
        if (o.everyoneSalary != null && o.everyoneSalary.signum() > 0) return o.everyoneSalary;
        return money(wages(o).divide(BigDecimal.valueOf(Math.max(1, o.number)), 2, RoundingMode.HALF_UP));
    }

    static BigDecimal depositFor(Store.Order o) {
        BigDecimal share = wages(o).multiply(DEPOSIT_RATE);
        return money(share.compareTo(DEPOSIT_MIN) < 0 ? DEPOSIT_MIN : share);
    }

    private static String str(Request r, String name, String fallback) {
        String text = r.str(name);
        return text == null ? fallback : text;
    }

    // ---- publishing ----

    /** Sets the order's fields from the publish form (the fields sent; others stay). */
    private void fill(Store.Order o, Request r) throws ApiException {
        if (r.str("content") != null) o.content = r.str("content");
        if (r.decimal("everyoneSalary") != null) o.everyoneSalary = money(r.decimal("everyoneSalary"));
        if (r.decimal("hoursSalary") != null) o.hoursSalary = money(r.decimal("hoursSalary"));
        if (r.decimal("totalSalary") != null) o.totalSalary = money(r.decimal("totalSalary"));
        o.salaryType = r.integer("salaryType", o.salaryType);
        o.inspectionFocus = str(r, "inspectionFocus", o.inspectionFocus);
        o.number = r.integer("number", o.number);
        o.offerType = r.integer("offerType", o.offerType);
        o.orderSource = r.integer("orderSource", o.orderSource);
        o.releaseAddress = str(r, "releaseAddress", o.releaseAddress);
        o.releaseAreaCode = str(r, "releaseAreaCode", o.releaseAreaCode);
        o.releaseLat = r.dbl("releaseLat", o.releaseLat);
        o.releaseLng = r.dbl("releaseLng", o.releaseLng);
        o.settlement = str(r, "settlement", o.settlement);
        o.tagType = r.integer("tagType", o.tagType);
        o.workAddress = str(r, "workAddress", o.workAddress);
        o.workAge = str(r, "workAge", o.workAge);
        o.areaCode = str(r, "workAreaCode", o.areaCode);
        o.workDurationDay = r.integer("workDurationDay", o.workDurationDay);
        o.workDurationHours = (float) r.dbl("workDurationHours", o.workDurationHours);
        o.workStartTime = r.lng("workStartTime", o.workStartTime);
        o.workEndTime = r.lng("workEndTime", o.workEndTime);
        o.workLat = r.dbl("workLat", o.workLat);
        o.workLng = r.dbl("workLng", o.workLng);
        o.workSex = r.integer("workSex", o.workSex);
        o.depositType = r.integer("depositType", o.depositType);
        o.orderCompleteModel = r.integer("orderCompleteModel", o.orderCompleteModel);
        o.dayType = r.integer("dayType", o.dayType);
        o.floorCount = str(r, "floorCount", o.floorCount);
        o.floorCountUnit = str(r, "floorCountUnit", o.floorCountUnit);
        o.floorSalary = str(r, "floorSalary", o.floorSalary);
        o.floorSalaryUnit = str(r, "floorSalaryUnit", o.floorSalaryUnit);
        o.picture = str(r, "picture", o.picture);
        o.video = str(r, "video", o.video);
        o.voice = str(r, "voice", o.voice);
        o.voiceTime = r.lng("voiceTime", o.voiceTime);
        o.skill = str(r, "skill", o.skill);
        o.welfare = str(r, "welfare", o.welfare);
        o.liveId = str(r, "liveId", str(r, "substituteLiveId", o.liveId));
        JsonElement problems = r.body.get("orderProblemDTOList");
        if (problems != null && problems.isJsonArray()) o.problems = problems.getAsJsonArray();
        JsonElement times = r.body.get("orderTimeDTOList");
        if (times != null && times.isJsonArray()) o.times = times.getAsJsonArray();
        JsonElement channels = r.body.get("orderChannelList");
        if (channels != null && channels.isJsonArray()) {
            for (JsonElement c : channels.getAsJsonArray()) {
                JsonObject channel = c.getAsJsonObject();
                if (o.liveId == null && channel.has("liveId") && !channel.get("liveId").isJsonNull()) o.liveId = channel.get("liveId").getAsString();
                if (o.groupId == null && channel.has("groupCommunityId") && !channel.get("groupCommunityId").isJsonNull()) {
                    o.groupId = channel.get("groupCommunityId").getAsString();
                }
            }
        }
        int recruitMinutes = r.integer("recruitTime", 0);
        if (recruitMinutes > 0) o.recruitEndTime = System.currentTimeMillis() + recruitMinutes * MINUTE;
        if (o.content == null || o.content.isEmpty()) throw new ApiException("请填写工作内容");
        if (o.workAddress == null || o.workAddress.isEmpty()) throw new ApiException("请选择工作地点");
        if (o.number <= 0) throw new ApiException("请填写招工人数");
        if (o.workEndTime != 0 && o.workEndTime < o.workStartTime) throw new ApiException("结束时间不能早于开始时间");
        if (o.offerType == 1 && wages(o).signum() <= 0) throw new ApiException("请填写工价");
        if (o.everyoneSalary == null) o.everyoneSalary = BigDecimal.ZERO;
    }

    /** Publishes for the employer (the caller, or the user named by the caller): the order number. */
    private Object publish(Request r, Store.User employerUser, String publisherUserId) throws ApiException {
        if (!employerUser.roles.containsKey(Store.EMPLOYER)) throw new ApiException("您还未注册雇主身份");
        String no = r.str("orderNo");
        Store.Order existing = no == null ? null : mStore.orders.get(no);
        if (existing != null) {
            // Publishing a draft or an unpaid order again changes it in place.
            if (!existing.employerUserId.equals(employerUser.id) || existing.payStatus == 30 || existing.status != 10) {
                throw new ApiException("订单已发布");
            }
            fill(existing, r);
            step(existing, null, "修改订单", "订单信息已修改", true);
            return existing.orderNo;
        }
        Store.Order o = new Store.Order();
        o.orderNo = "E" + mStore.newId();
        o.employerUserId = employerUser.id;
        o.publisherUserId = publisherUserId;
        o.createTime = System.currentTimeMillis();
        fill(o, r);
        o.depositMoney = depositFor(o);
        o.payEndTime = o.createTime + PAY_TIME;
        if (o.recruitEndTime == 0) o.recruitEndTime = o.workStartTime > o.createTime ? o.workStartTime : o.createTime + PUSH_TIME;
        mStore.orders.put(o.orderNo, o);
        step(o, null, "发布订单", publisherUserId == null ? "雇主发布了订单" : "代发布订单", false);
        return o.orderNo;
    }

    /** Keeps the form as a draft (not an order) and answers its id, which the share link carries. */
    private Object saveDraft(Request r) throws ApiException {
        Store.Role author = r.roleOfType("userType");
        JsonObject draft = r.body.deepCopy();
        draft.addProperty("authorUserId", author.userId);
        String id = "D" + mStore.newId();
        mDrafts.put(id, draft);
        return id;
    }

    private Object insteadPublish(Request r) throws ApiException {
        Store.User caller = r.user();
        Store.User employer = mStore.users.get(r.need("userId", "请选择雇主"));
        if (employer == null) throw new ApiException("雇主不存在");
        return publish(r, employer, caller.id);
    }

    private Object hostInsteadPublish(Request r) throws ApiException {
        Store.User caller = r.user();
        Store.User employer = mStore.users.get(r.need("userId", "请选择雇主"));
        if (employer == null) throw new ApiException("雇主不存在");
        Store.Order o = mStore.orders.get((String) publish(r, employer, caller.id));
        o.orderSource = 3;
        return null;
    }

    /** The employer, who published it for the employer, or the host of the live room it waits in. */
    private boolean mayComplete(Store.Order o, Store.User user) {
        Store.LiveRoom room = o.liveId == null ? null : mStore.liveRooms.get(o.liveId);
        return user.id.equals(o.employerUserId) || user.id.equals(o.publisherUserId) || (room != null && room.hostUserId.equals(user.id));
    }

    /**
     * Completing an order waiting in a live room. The host's completion waits for the employer
     * (1001 asks him); the employer's confirmation applies it (the host hears 1035).
     */
    private Object perfect(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Order o = order(r.need("orderNo", "订单号不能为空"));
        if (!mayComplete(o, user)) throw new ApiException("订单不存在");
        if (o.status != 10) throw new ApiException("订单已截止招募");
        boolean byEmployer = user.id.equals(o.employerUserId);
        Store.Order completed = byEmployer ? o : new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(o), Store.Order.class);
        fill(completed, r);
        completed.depositMoney = depositFor(completed);
        step(o, null, "完善订单", byEmployer ? "雇主确认了订单信息" : "主播完善了订单信息", false);
        if (!byEmployer) {
            mCompleted.put(o.orderNo, completed);
            mCompletedBy.put(o.orderNo, user.id);
            LiveHandlers.tellAbout(o, o.employerUserId, 1001, o.orderNo);
        } else if (mCompleted.remove(o.orderNo) != null) {
            LiveHandlers.tellAbout(o, mCompletedBy.remove(o.orderNo), 1035, "");
        }
        return null;
    }

    /** The order as the host completed it while it waits for its employer's answer, else as it is. */
    private Object completedDetail(Request r) throws ApiException {
        Store.Order completed = mCompleted.get(r.str("orderNo"));
        return completed == null || !completed.employerUserId.equals(r.user().id) ? detail(r) : info(completed, null, r.user(), true);
    }

    /** The employer turns down the host's completion: the order stays as it was, the host hears 1050. */
    private Object cancelCompleted(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        if (!o.employerUserId.equals(r.user().id) || mCompleted.remove(o.orderNo) == null) throw new ApiException("没有待确认的订单信息");
        step(o, null, "完善订单", "雇主取消了主播完善的订单信息", false);
        LiveHandlers.tellAbout(o, mCompletedBy.remove(o.orderNo), 1050, "");
        return null;
    }

    private Object perfectSimple(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Order o = order(r.need("orderNo", "订单号不能为空"));
        if (!mayComplete(o, user)) throw new ApiException("订单不存在");
        if (o.status != 10) throw new ApiException("订单已截止招募");
        o.content = r.need("content", "请填写工作内容");
        o.dayType = r.integer("dayType", o.dayType);
        o.number = Math.max(1, r.integer("number", o.number));
        o.depositMoney = depositFor(o);
        step(o, null, "完善订单", "订单信息已完善", false);
        return null;
    }

    // ---- employer lists, detail, status ----

    /** EmployerOrderBean. */
    private JsonObject employerItem(Store.Order o) {
        Store.Role employer = employer(o);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", o.orderNo);
        bean.addProperty("content", o.content);
        bean.addProperty("createTime", o.createTime);
        bean.addProperty("depositReturnStatus", depositReturnStatus(employer, o.orderNo));
        bean.addProperty("didiNum", o.didiNum);
        bean.addProperty("editNum", o.editNum);
        bean.addProperty("evaluateStatus", employerEvaluateStatus(o));
        int finished = 0;
        for (Store.Offer offer : chosen(o)) if (offer.finished) finished++;
        bean.addProperty("finishNum", finished);
        addGroups(bean, o);
        bean.addProperty("number", o.number);
        bean.addProperty("offerNum", o.offerNum);
        bean.addProperty("offerType", o.offerType);
        bean.addProperty("orderBatch", "");
        bean.addProperty("orderSource", o.orderSource);
        bean.addProperty("orderStatus", o.status);
        bean.addProperty("orderType", o.orderType);
        bean.addProperty("payEndTime", o.payEndTime);
        bean.addProperty("payStatus", o.payStatus);
        bean.addProperty("pushValidStatus", pushValid(o));
        bean.addProperty("recruitEndTime", o.recruitEndTime);
        bean.addProperty("repairStatus", 0);
        bean.addProperty("skill", o.skill);
        bean.addProperty("totalSalary", wages(o));
        bean.addProperty("welfare", o.welfare);
        bean.addProperty("workAddress", o.workAddress);
        bean.addProperty("workDurationHours", o.workDurationHours);
        bean.addProperty("workEndTime", o.workEndTime);
        bean.addProperty("workStartTime", o.workStartTime);
        int applied = 0;
        for (Store.Offer offer : o.offers) if (workerStatus(o, offer) == 10 || offer.status == 2) applied++;
        bean.addProperty("workerNum", applied);
        bean.addProperty("sysTime", System.currentTimeMillis());
        bean.addProperty("spendTime", 0);
        bean.addProperty("queueStatus", 0);
        return bean;
    }

    private void addGroups(JsonObject bean, Store.Order o) {
        boolean concluded = o.status == 30 || o.status == 40;
        boolean community = o.groupId != null && mStore.communities.containsKey(o.groupId);
        bean.addProperty("groupFinishId", concluded ? (community ? finishGroupId(o) : o.groupId) : null);
        bean.addProperty("groupFinishName", concluded ? groupName(o) : null);
        bean.addProperty("groupTmpId", concluded || community ? null : o.groupId);
        bean.addProperty("groupTmpName", concluded || community || o.groupId == null ? null : groupName(o));
        bean.addProperty("groupLiveId", o.liveId);
        bean.addProperty("groupLiveName", o.liveId == null || !mStore.liveRooms.containsKey(o.liveId) ? null : mStore.liveRooms.get(o.liveId).roomName);
    }

    /** 1 while the order is being pushed: switched on and its recruiting time not over. */
    private static int pushValid(Store.Order o) {
        return o.status == 10 && o.pushValidStatus == 1 && System.currentTimeMillis() < o.recruitEndTime ? 1 : 0;
    }

    /** The concluded order's work group: the app reads an order group as "<order no>_finish". */
    static String finishGroupId(Store.Order o) {
        return o.orderNo + "_finish";
    }

    private static String groupName(Store.Order o) {
        return (o.skill == null ? "订单" : o.skill) + "工作群";
    }

    /** 1 a finished worker is still to be evaluated, 2 all evaluated. */
    private static int employerEvaluateStatus(Store.Order o) {
        for (Store.Offer offer : chosen(o)) if (offer.finished && !offer.employerEvaluated) return 1;
        return 2;
    }

    private List<Store.Order> newestFirst(java.util.function.Predicate<Store.Order> filter) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : mStore.orders.values()) if (filter.test(o)) list.add(o);
        list.sort(Comparator.comparingLong((Store.Order o) -> o.createTime).reversed());
        return list;
    }

    private Object employerList(Request r) throws ApiException {
        Store.User user = r.user();
        r.role(Store.EMPLOYER);
        JsonArray array = new JsonArray();
        for (Store.Order o : newestFirst(o -> o.employerUserId.equals(user.id) && !o.deleted)) array.add(employerItem(o));
        return array;
    }

    /** Orders the caller published for employers. */
    private Object commissionerList(Request r) throws ApiException {
        Store.User user = r.user();
        JsonArray array = new JsonArray();
        for (Store.Order o : newestFirst(o -> user.id.equals(o.publisherUserId) && !o.deleted)) array.add(employerItem(o));
        return array;
    }

    /** OrderWorkerBean / WorkerBean of a worker order. */
    private JsonObject workerItem(Store.Order o, Store.Offer offer, boolean phone) {
        Store.User user = mStore.users.get(offer.workerUserId);
        Store.Role worker = user.roles.get(Store.WORKER);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", offer.workerOrderNo);
        bean.addProperty("workerId", user.id);
        bean.addProperty("phone", phone && offer.status == 2 ? user.phone : null);
        bean.addProperty("nickname", worker.nickname);
        bean.addProperty("avatar", worker.avatar);
        bean.addProperty("sex", user.sex == 0 ? 2 : user.sex);
        Integer age = AccountHandlers.age(user.birthday);
        bean.addProperty("age", age == null ? 0 : age);
        bean.addProperty("workerSalary", offer.workerSalary == null ? BigDecimal.ZERO : offer.workerSalary);
        bean.addProperty("welfareDemand", offer.welfareDemand);
        bean.addProperty("creditScore", worker.creditScore);
        int finished = 0;
        for (Store.Order other : mStore.orders.values()) {
            for (Store.Offer f : other.offers) if (f.workerUserId.equals(user.id) && f.finished) finished++;
        }
        bean.addProperty("finishOrderNum", finished);
        bean.addProperty("skill", o.skill);
        bean.addProperty("finishType", offer.finished ? 1 : 0);
        bean.addProperty("payStatus", offer.payStatus);
        bean.addProperty("offerEndTime", offerEndTime(o, offer));
        bean.addProperty("cancelType", offer.status == 4 ? 1 : offer.status == 3 ? 2 : 0);
        bean.addProperty("orderStatus", workerStatus(o, offer));
        bean.addProperty("offerDistance", offer.offerLat == 0 && offer.offerLng == 0 ? 0
                : BaseHandlers.distance(offer.offerLat, offer.offerLng, o.workLat, o.workLng) / 1000);
        bean.addProperty("repaymentStatus", 0);
        bean.addProperty("orderSource", o.orderSource);
        return bean;
    }

    /** The deadline for quoting (set by the employer's reminder), while the worker has not quoted. */
    private static long offerEndTime(Store.Order o, Store.Offer offer) {
        return o.status == 10 && offer.status == 1 && offer.workerSalary == null ? offerDeadline(o) : 0;
    }

    private static long offerDeadline(Store.Order o) {
        for (Store.Process p : o.process) if ("提醒报价".equals(p.title)) return p.createTime + OFFER_TIME;
        return 0;
    }

    /** OrderInfoBean: the order as the employer sees it, or as a worker (the caller) sees it. */
    private Object detail(Request r) throws ApiException {
        Store.User user = r.user();
        String no = r.need("orderNo", "订单号不能为空");
        Own own = own(no, user.id);
        Store.Order o = own != null ? own.order : order(no);
        boolean employerSide = user.id.equals(o.employerUserId) || user.id.equals(o.publisherUserId);
        Store.Offer offer = own != null ? own.offer : employerSide ? null : active(o, user.id);
        if (!employerSide) o.viewers.add(user.id);
        return info(o, offer, user, employerSide);
    }

    private JsonObject info(Store.Order o, Store.Offer offer, Store.User viewer, boolean employerSide) {
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", o.orderNo);
        bean.addProperty("employerOrderNo", o.orderNo);
        bean.addProperty("workStartTime", o.workStartTime);
        bean.addProperty("workEndTime", o.workEndTime);
        bean.addProperty("workDurationDay", o.workDurationDay);
        bean.addProperty("workDurationHours", o.workDurationHours);
        bean.add("orderTimeVOList", o.times);
        bean.addProperty("offerType", o.offerType);
        bean.addProperty("tagType", o.tagType);
        bean.addProperty("content", o.content);
        bean.addProperty("picture", o.picture);
        bean.addProperty("video", o.video);
        bean.addProperty("voice", o.voice);
        bean.addProperty("voiceTime", o.voiceTime);
        bean.addProperty("workAreaCode", o.areaCode);
        bean.addProperty("workAddress", o.workAddress);
        bean.addProperty("workLat", o.workLat);
        bean.addProperty("workLng", o.workLng);
        bean.addProperty("releaseAreaCode", o.releaseAreaCode);
        bean.addProperty("releaseAddress", o.releaseAddress);
        bean.addProperty("releaseLat", o.releaseLat);
        bean.addProperty("releaseLng", o.releaseLng);
        bean.addProperty("workAge", o.workAge);
        bean.addProperty("workSex", o.workSex);
        bean.addProperty("number", o.number);
        bean.addProperty("salaryType", o.salaryType);
        bean.addProperty("hoursSalary", o.hoursSalary);
        bean.addProperty("everyoneSalary", o.everyoneSalary);
        bean.addProperty("totalSalary", wages(o));
        bean.addProperty("liveId", o.liveId);
        bean.addProperty("roomName", o.liveId == null || !mStore.liveRooms.containsKey(o.liveId) ? null : mStore.liveRooms.get(o.liveId).roomName);
        bean.addProperty("welfare", o.welfare);
        bean.addProperty("inspectionFocus", o.inspectionFocus);
        bean.addProperty("floorSalary", o.floorSalary);
        bean.addProperty("floorSalaryUnit", o.floorSalaryUnit);
        bean.addProperty("floorCount", o.floorCount);
        bean.addProperty("floorCountUnit", o.floorCountUnit);
        bean.addProperty("settlement", o.settlement);
        bean.addProperty("skill", o.skill);
        bean.add("employerOrderProblemVOList", o.problems);
        bean.add("employerRepairOrderRecordVOList", new JsonArray());
        JsonArray concluded = new JsonArray();
        for (Store.Offer f : chosen(o)) concluded.add(workerItem(o, f, employerSide));
        bean.add("concludeOrderWorkerListVOList", concluded);
        bean.addProperty("orderStatus", o.status);
        bean.addProperty("pageviews", o.viewers.size());
        boolean concludedGroup = o.status == 30 || o.status == 40 || (o.groupId != null && mStore.communities.containsKey(o.groupId));
        bean.addProperty("groupTmpId", concludedGroup ? null : o.groupId);
        bean.addProperty("groupTmpName", concludedGroup || o.groupId == null ? null : groupName(o));
        Store.User employerUser = mStore.users.get(o.employerUserId);
        Store.Role employer = employerUser.roles.get(Store.EMPLOYER);
        JsonObject card = new JsonObject();
        card.addProperty("userId", employerUser.id);
        card.addProperty("imId", employer.imId);
        card.addProperty("imStatus", System.currentTimeMillis() - employerUser.lastSeen < 5 * MINUTE ? "Online" : "Offline");
        card.addProperty("nickname", employer.nickname);
        Store.Role viewerWorker = viewer.roles.get(Store.WORKER);
        boolean bought = viewerWorker != null && viewerWorker.boughtPhones.contains("order:" + o.orderNo);
        card.addProperty("phone", employerSide || bought ? employerUser.phone : null);
        card.addProperty("avatar", employer.avatar);
        card.addProperty("creditScore", employer.creditScore);
        int sent = 0;
        for (Store.Order other : mStore.orders.values()) if (other.employerUserId.equals(employerUser.id)) sent++;
        card.addProperty("sendOrderTotalNum", sent);
        bean.add("employerCard", card);
        bean.addProperty("orderType", o.orderType);
        bean.addProperty("orderSource", o.orderSource);
        boolean open = !employerSide && inHall(o) && offer == null && viewerWorker != null;
        bean.addProperty("rob", open && o.offerType == 1 ? 0 : 1);
        bean.addProperty("offer", open && o.offerType == 2 ? 0 : 1);
        bean.addProperty("queue", 1);
        // 0 while a worker may queue for the room's order from here (毛遂自荐): not queueing for it yet.
        bean.addProperty("oneself", !employerSide && viewerWorker != null && o.liveId != null && o.status == 10 && offer == null ? 0 : 1);
        bean.addProperty("orderCode", o.orderNo);
        boolean complained = false;
        for (Store.Complaint c : mStore.complaints) {
            complained |= c.userId.equals(viewer.id) && (o.orderNo.equals(c.orderNo) || (offer != null && offer.workerOrderNo.equals(c.orderNo)));
        }
        bean.addProperty("complained", complained);
        bean.addProperty("orderStatusDescribe", describe(o));
        // The viewer's own: a worker without an offer for the order has none.
        bean.addProperty("payStatus", offer != null ? Integer.valueOf(offer.payStatus) : employerSide ? Integer.valueOf(o.payStatus) : null);
        bean.addProperty("workerOrderNo", offer == null ? null : offer.workerOrderNo);
        bean.addProperty("welfareDemand", offer == null ? null : offer.welfareDemand);
        bean.addProperty("workerSalary", offer == null || offer.workerSalary == null ? o.everyoneSalary : offer.workerSalary);
        bean.addProperty("substituteRecruitStatus", o.publisherUserId != null && o.liveId != null ? 20 : 0);
        bean.addProperty("orderCompleteModel", o.orderCompleteModel);
        bean.add("channelListVOList", new JsonArray());
        bean.addProperty("dayType", o.dayType);
        return bean;
    }

    private static String describe(Store.Order o) {
        switch (o.status) {
            case 10: return o.payStatus == 30 ? "招工中" : "待支付";
            case 30: return o.workStartTime > System.currentTimeMillis() ? "待开工" : "待完工";
            case 40: return "已完成";
            default: return "已取消";
        }
    }

    /** OrderStatusBean of the employer. */
    private Object employerStatus(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        Store.Role employer = employer(o);
        JsonObject bean = employerItem(o);
        JsonObject lists = workerLists(o, r.user().id, true);
        for (Map.Entry<String, JsonElement> e : lists.entrySet()) bean.add(e.getKey(), e.getValue());
        bean.addProperty("endTime", o.recruitEndTime);
        bean.addProperty("startTime", o.createTime);
        bean.addProperty("everyoneSalary", o.everyoneSalary);
        bean.add("orderDepositVO", margin(employer, o.orderNo, o.tradeNo));
        bean.addProperty("releaseAddress", o.releaseAddress);
        bean.addProperty("releaseAreaCode", o.releaseAreaCode);
        bean.addProperty("releaseLat", o.releaseLat);
        bean.addProperty("releaseLng", o.releaseLng);
        bean.add("pushInfoVO", pushInfo(o));
        bean.add("employerOrderProcessVOList", process(o, null));
        bean.addProperty("publish", o.payStatus == 30 ? 1 : 0);
        bean.addProperty("liveId", o.liveId);
        bean.addProperty("liveAreaCode", o.liveId == null || !mStore.liveRooms.containsKey(o.liveId) ? null : mStore.liveRooms.get(o.liveId).areaCode);
        bean.addProperty("imId", employer.imId);
        bean.addProperty("nickname", employer.nickname);
        bean.addProperty("trumpetDesc", "");
        bean.addProperty("substituteRecruitStatus", o.publisherUserId != null && o.liveId != null ? 20 : 0);
        bean.addProperty("orderCompleteModel", o.orderCompleteModel);
        return bean;
    }

    /** OrderPushInfoBean: how far the order is pushed, and how many saw it, applied and live nearby. */
    private JsonObject pushInfo(Store.Order o) {
        int pushed = 0;
        for (Store.User u : mStore.users.values()) {
            Store.Role w = u.roles.get(Store.WORKER);
            if (w != null && !u.id.equals(o.employerUserId) && BaseHandlers.inArea(w.areaCode, o.areaCode)) pushed++;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("kilometre", String.valueOf(PUSH_KM));
        bean.addProperty("lookNum", String.valueOf(o.viewers.size()));
        bean.addProperty("offerNum", String.valueOf(o.offers.size()));
        bean.addProperty("pushNum", String.valueOf(pushValid(o) == 1 ? pushed : 0));
        bean.addProperty("queueNum", "0");
        return bean;
    }

    /** OrderStatusWorkerBean: chosen workers, and while recruiting the takers and the quoters. */
    private JsonObject workerLists(Store.Order o, String viewerId, boolean employerSide) {
        JsonArray concluded = new JsonArray();
        JsonArray grab = new JsonArray();
        JsonArray quote = new JsonArray();
        for (Store.Offer offer : o.offers) {
            boolean self = offer.workerUserId.equals(viewerId);
            if (offer.status == 2) concluded.add(workerItem(o, offer, employerSide || self));
            else if (offer.status == 1 && o.status == 10 && (employerSide || self || offer.payStatus == 30)) {
                (offer.offerWay == 2 ? quote : grab).add(workerItem(o, offer, false));
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("concludeOrderWorkerListVOList", concluded);
        bean.add("grabOrderWorkerListVOList", grab);
        bean.add("offerOrderWorkerListVOList", quote);
        return bean;
    }

    /** OrderProcessBean list: the whole order for the employer, or what concerns one worker order. */
    private JsonArray process(Store.Order o, Store.Offer offer) {
        JsonArray array = new JsonArray();
        for (Store.Process p : o.process) {
            if (offer != null && (p.employerOnly || (p.workerOrderNo != null && !p.workerOrderNo.equals(offer.workerOrderNo)))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("title", p.title);
            item.addProperty("content", p.content);
            item.addProperty("createTime", p.createTime);
            array.add(item);
        }
        return array;
    }

    /** OrderDetailCardBean: the employer's (total wages) or a worker's (its salary). */
    private JsonObject card(Store.Order o, Store.Offer offer) {
        JsonObject bean = new JsonObject();
        bean.addProperty("content", o.content);
        bean.addProperty("orderSource", o.orderSource);
        bean.addProperty("payStatus", offer == null ? o.payStatus : offer.payStatus);
        if (offer == null) bean.addProperty("totalSalary", wages(o));
        else bean.addProperty("workerSalary", offer.workerSalary == null ? o.everyoneSalary : offer.workerSalary);
        bean.addProperty("workAddress", o.workAddress);
        bean.addProperty("workEndTime", o.workEndTime);
        bean.addProperty("workStartTime", o.workStartTime);
        bean.addProperty("orderType", o.orderType);
        bean.addProperty("skill", o.skill);
        bean.addProperty("number", o.number);
        return bean;
    }

    // ---- employer actions ----

    private Object cancel(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        if (o.status != 10) throw new ApiException(o.status == 50 ? "订单已取消" : "订单已成单，不能取消");
        if (!chosen(o).isEmpty()) throw new ApiException("已选择工人，不能取消订单");
        o.status = 50;
        o.pushValidStatus = 0;
        returnDeposit(employer(o), o.orderNo, "订单取消，保证金退还");
        for (Store.Offer offer : o.offers) {
            if (offer.status == 1) {
                offer.status = 3;
                returnDeposit(worker(offer), offer.workerOrderNo, "订单取消，保证金退还");
            }
        }
        step(o, null, "取消订单", "雇主取消了订单", false);
        return "取消成功";
    }

    /** Gives a held deposit back to its owner's balance (a refund bill and a step); an unpaid trade for it is closed. */
    private void returnDeposit(Store.Role owner, String orderNo, String title) {
        Store.Trade open = null;
        for (Store.Trade t : mStore.trades.values()) if (!t.paid && "order".equals(t.kind) && t.target.equals(orderNo)) open = t;
        if (open != null) mStore.trades.remove(open.no);
        Store.Deposit d = deposit(owner, orderNo);
        if (d == null || (d.status != 1 && d.status != 3 && d.status != 20 && d.status != 30)) return;
        d.status = d.status >= 10 ? 40 : 4;
        owner.balance = owner.balance.add(d.money);
        PayHandlers.addBill(mStore, owner, 1, 6, d.money, title, orderNo, 4);
        Store.Step s = new Store.Step();
        s.title = title;
        s.money = d.money;
        s.createTime = System.currentTimeMillis();
        s.type = 1;
        d.steps.add(s);
    }

    private Object employerDelete(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        if (o.status != 40 && o.status != 50) throw new ApiException("订单进行中，不能删除");
        o.deleted = true;
        return "删除成功";
    }

    private Store.Order recruiting(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        if (o.status != 10) throw new ApiException("订单已截止招募");
        return o;
    }

    /** A quick order pushed again with a new salary (once). */
    private Object editRetry(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        if (o.editNum <= 0) throw new ApiException("修改次数已用完");
        if (r.decimal("everyoneSalary") != null) o.everyoneSalary = money(r.decimal("everyoneSalary"));
        if (r.decimal("hoursSalary") != null) o.hoursSalary = money(r.decimal("hoursSalary"));
        if (r.decimal("totalSalary") != null) o.totalSalary = money(r.decimal("totalSalary"));
        o.salaryType = r.integer("salaryType", o.salaryType);
        o.welfare = str(r, "welfare", o.welfare);
        o.editNum--;
        o.pushValidStatus = o.payStatus == 30 ? 1 : 0;
        o.recruitEndTime = System.currentTimeMillis() + PUSH_TIME;
        step(o, null, "修改工价", "工价修改为" + wages(o) + "元，重新推单", false);
        return o.orderNo;
    }

    private Object stopPush(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        o.pushValidStatus = 0;
        step(o, null, "停止推单", "雇主停止了推单", true);
        return "已停止推单";
    }

    /** A fixed-salary order turned to workers' quotes (once). */
    private Object turnOffer(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        if (o.offerType == 2) throw new ApiException("订单已是报价模式");
        if (o.offerNum <= 0) throw new ApiException("转报价次数已用完");
        o.offerType = 2;
        o.offerNum--;
        step(o, null, "转为报价", "订单转为工人报价", false);
        return "转报价成功";
    }

    /** The order pushed again to nearby workers (once). */
    private Object turnDidi(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        if (o.payStatus != 30) throw new ApiException("请先支付订单");
        if (o.didiNum <= 0) throw new ApiException("推单次数已用完");
        o.didiNum--;
        o.pushValidStatus = 1;
        o.recruitEndTime = System.currentTimeMillis() + PUSH_TIME;
        step(o, null, "重新推单", "订单重新推送给附近工人", true);
        return "推单成功";
    }

    private Object remindToOffer(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        boolean any = false;
        for (Store.Offer offer : o.offers) any |= offer.status == 1 && offer.workerSalary == null;
        if (!any) throw new ApiException("没有待报价的工人");
        step(o, null, "提醒报价", "雇主提醒工人报价", false);
        return true;
    }

    private Object remindToPay(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        for (Store.Offer offer : o.offers) {
            if (offer.status == 1 && offer.payStatus != 30) {
                step(o, offer, "提醒缴纳保证金", "雇主提醒您缴纳保证金", false);
                return true;
            }
        }
        throw new ApiException("没有待缴纳保证金的工人");
    }

    /** Chooses workers (their worker order numbers); enough chosen concludes the order. */
    private Object chooseWorkers(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        if (o.payStatus != 30) throw new ApiException("如需选择工人，请先缴纳保证金");
        JsonElement list = r.body.get("workerOrderNoList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiException("请选择工人");
        List<Store.Offer> picked = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            Store.Offer found = null;
            for (Store.Offer offer : o.offers) if (offer.workerOrderNo.equals(e.getAsString())) found = offer;
            if (found == null || found.status != 1) throw new ApiException("工人已取消报名");
            if (found.payStatus != 30) throw new ApiException(worker(found).nickname + "未缴纳保证金");
            if (found.offerWay == 2 && (found.workerSalary == null || found.workerSalary.signum() <= 0)) throw new ApiException("工人未报价,无法选择");
            if (!picked.contains(found)) picked.add(found);
        }
        if (chosen(o).size() + picked.size() > o.number) throw new ApiException("需要" + o.number + "人，已选" + (chosen(o).size() + picked.size()) + "人");
        for (Store.Offer offer : picked) {
            offer.status = 2;
            step(o, offer, "选择工人", "雇主选择了" + worker(offer).nickname, false);
        }
        if (chosen(o).size() >= o.number) conclude(o);
        return null;
    }

    /** Recruiting ends: the order goes to work with the chosen workers; the others are let go. */
    private void conclude(Store.Order o) {
        o.status = 30;
        o.pushValidStatus = 0;
        // The order's work group (a community the order was shared to keeps its place).
        if (o.groupId == null) o.groupId = finishGroupId(o);
        for (Store.Offer offer : o.offers) {
            if (offer.status == 1) {
                offer.status = 3;
                returnDeposit(worker(offer), offer.workerOrderNo, "未被选中，保证金退还");
                step(o, offer, "未被选中", "雇主已招满工人", false);
            }
        }
        step(o, null, "招工完成", "已招" + chosen(o).size() + "人，等待开工", false);
    }

    private Object refuseOffer(Request r) throws ApiException {
        Own own = employerOwn(r);
        if (own.order.status != 10 || own.offer.status != 1) throw new ApiException("当前状态不能拒绝");
        own.offer.status = 3;
        returnDeposit(worker(own.offer), own.offer.workerOrderNo, "报价被拒绝，保证金退还");
        step(own.order, own.offer, "拒绝报价", "雇主拒绝了" + worker(own.offer).nickname + "的报价", false);
        return null;
    }

    private Object finishRecruit(Request r) throws ApiException {
        Store.Order o = recruiting(r);
        if (chosen(o).isEmpty()) throw new ApiException("您当前没选择工人，请选择工人后完成招工");
        conclude(o);
        return "招工完成";
    }

    /** Starts work now (concluding the order first while recruiting). */
    private Object startWork(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        if (o.status == 10) {
            if (chosen(o).isEmpty()) throw new ApiException("您当前没选择工人，请选择工人后开工");
            conclude(o);
        }
        if (o.status != 30) throw new ApiException("当前状态不能开工");
        long now = System.currentTimeMillis();
        if (o.workStartTime > now) {
            if (o.workEndTime > 0) o.workEndTime = now + (o.workEndTime - o.workStartTime);
            o.workStartTime = now;
        }
        step(o, null, "开工", "雇主确认开工", false);
        return null;
    }

    /** From now on the employer finishes worker orders without their applications. */
    private Object manualComplete(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        o.orderCompleteModel = 1;
        return null;
    }

    // ---- finishing a worker order ----

    /** applyFinishStatus as one side sees it: 10 none, 20 worker applied, 30 employer applied, 40 done, 50 own application refused. */
    private static int applyFinishStatus(Store.Offer offer, String side) {
        if (offer.finished) return 40;
        if (Store.WORKER.equals(offer.finishApplicant)) return 20;
        if (Store.EMPLOYER.equals(offer.finishApplicant)) return 30;
        return side.equals(offer.refusedApplicant) ? 50 : 10;
    }

    private static JsonObject refuseStatus(Store.Offer offer, String side) {
        JsonObject bean = new JsonObject();
        bean.addProperty("refuseCount", side.equals(Store.WORKER) ? offer.workerRefusals : offer.employerRefusals);
        bean.addProperty("canApplyTime", side.equals(offer.refusedApplicant) ? offer.canApplyTime : 0);
        return bean;
    }

    /** ApplyFinishBean of the employer: the order and each chosen worker. */
    private Object employerApplyFinishList(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        JsonObject bean = new JsonObject();
        bean.addProperty("content", o.content);
        bean.addProperty("orderSource", o.orderSource);
        bean.addProperty("totalSalary", wages(o));
        bean.addProperty("workAddress", o.workAddress);
        bean.addProperty("workEndTime", o.workEndTime);
        bean.addProperty("workStartTime", o.workStartTime);
        bean.addProperty("payStatus", o.payStatus);
        JsonArray list = new JsonArray();
        for (Store.Offer offer : chosen(o)) {
            Store.Role worker = worker(offer);
            JsonObject item = new JsonObject();
            item.addProperty("workerId", offer.workerUserId);
            item.addProperty("orderNo", offer.workerOrderNo);
            item.addProperty("nickname", worker.nickname);
            item.addProperty("avatar", worker.avatar);
            item.addProperty("workerSalary", offer.workerSalary);
            item.addProperty("welfareDemand", offer.welfareDemand);
            item.addProperty("applyFinishStatus", applyFinishStatus(offer, Store.EMPLOYER));
            item.add("refuseStatusVO", refuseStatus(offer, Store.EMPLOYER));
            item.addProperty("sysTime", System.currentTimeMillis());
            item.addProperty("spendTime", 0);
            list.add(item);
        }
        bean.add("applyFinishListVOList", list);
        return bean;
    }

    /** ApplyFinishBean of a worker order. */
    private Object workerApplyFinishInfo(Request r) throws ApiException {
        Own own = workerOffer(r);
        Store.Order o = own.order;
        Store.Role employer = employer(o);
        JsonObject bean = new JsonObject();
        bean.addProperty("content", o.content);
        bean.addProperty("orderSource", o.orderSource);
        bean.addProperty("workAddress", o.workAddress);
        bean.addProperty("workEndTime", o.workEndTime);
        bean.addProperty("workStartTime", o.workStartTime);
        bean.addProperty("workerSalary", own.offer.workerSalary);
        bean.addProperty("employerId", o.employerUserId);
        bean.addProperty("orderNo", own.offer.workerOrderNo);
        bean.addProperty("nickname", employer.nickname);
        bean.addProperty("avatar", employer.avatar);
        bean.addProperty("applyFinishStatus", applyFinishStatus(own.offer, Store.WORKER));
        bean.add("refuseStatusVO", refuseStatus(own.offer, Store.WORKER));
        bean.addProperty("sysTime", System.currentTimeMillis());
        bean.addProperty("spendTime", 0);
        return bean;
    }

    /** One side applies to finish a worker order; with manual completion the employer's finishes it. */
    private Object applyFinish(Request r, String side) throws ApiException {
        Own own = side.equals(Store.EMPLOYER) ? employerOwn(r) : workerOffer(r);
        Store.Offer offer = own.offer;
        if (offer.status != 2 || own.order.status != 30) throw new ApiException("当前状态不能申请完工");
        if (offer.finished) throw new ApiException("订单已完成");
        if (offer.finishApplicant != null) throw new ApiException(side.equals(offer.finishApplicant) ? "已申请，请等待对方确认" : "对方已申请完工，请处理");
        int refusals = side.equals(Store.WORKER) ? offer.workerRefusals : offer.employerRefusals;
        if (refusals >= MAX_REFUSALS) throw new ApiException("申请已被拒绝" + MAX_REFUSALS + "次，请联系客服或投诉");
        if (side.equals(offer.refusedApplicant) && offer.canApplyTime > System.currentTimeMillis()) throw new ApiException("请稍后再申请");
        String who = side.equals(Store.WORKER) ? "工人" : "雇主";
        step(own.order, offer, "申请完工", who + "申请完工", false);
        if (side.equals(Store.EMPLOYER) && own.order.orderCompleteModel == 1) {
            finish(own.order, offer);
        } else {
            offer.finishApplicant = side;
            offer.refusedApplicant = null;
        }
        return null;
    }

    /** The other side agrees (status 1) or refuses (status 2) an application to finish. */
    private Object handleFinish(Request r, String side) throws ApiException {
        Own own = side.equals(Store.EMPLOYER) ? employerOwn(r) : workerOffer(r);
        Store.Offer offer = own.offer;
        String other = side.equals(Store.WORKER) ? Store.EMPLOYER : Store.WORKER;
        if (!other.equals(offer.finishApplicant)) throw new ApiException("没有待处理的完工申请");
        int status = r.integer("status", 0);
        String who = side.equals(Store.WORKER) ? "工人" : "雇主";
        if (status == 1) {
            step(own.order, offer, "同意完工", who + "同意完工", false);
            finish(own.order, offer);
        } else if (status == 2) {
            offer.finishApplicant = null;
            offer.refusedApplicant = other;
            offer.canApplyTime = System.currentTimeMillis() + REFUSE_WAIT;
            if (other.equals(Store.WORKER)) offer.workerRefusals++;
            else offer.employerRefusals++;
            step(own.order, offer, "拒绝完工", who + "拒绝了完工申请", false);
        } else {
            throw new ApiException("参数错误: status");
        }
        return null;
    }

    /** A worker order done; the order is finished when all its chosen workers are. */
    private void finish(Store.Order o, Store.Offer offer) {
        offer.finished = true;
        offer.finishApplicant = null;
        offer.refusedApplicant = null;
        boolean all = true;
        for (Store.Offer f : chosen(o)) all &= f.finished;
        if (all) {
            o.status = 40;
            step(o, null, "订单完成", "全部工人已完工", false);
        }
    }

    // ---- paying ----

    private JsonArray coupons(Store.Role role, int type) {
        JsonArray array = new JsonArray();
        long now = System.currentTimeMillis();
        for (Store.Coupon c : role.coupons) {
            if (c.used || c.endTime < now || c.type != type) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", c.id);
            item.addProperty("endTime", c.endTime);
            item.addProperty("money", c.money);
            item.addProperty("title", c.title);
            item.addProperty("type", c.type);
            array.add(item);
        }
        return array;
    }

    /** The value of the listed unused coupons (couponIdList) of the role. */
    private BigDecimal couponValue(Request r, Store.Role role, List<Store.Coupon> used) {
        BigDecimal value = BigDecimal.ZERO;
        JsonElement ids = r.body.get("couponIdList");
        if (ids == null || !ids.isJsonArray()) return value;
        long now = System.currentTimeMillis();
        for (JsonElement id : ids.getAsJsonArray()) {
            for (Store.Coupon c : role.coupons) {
                if (!c.used && c.endTime >= now && c.id.equals(id.getAsString()) && !used.contains(c)) {
                    value = value.add(c.money);
                    used.add(c);
                }
            }
        }
        return value;
    }

    /** PayMarginInfoBean of the employer: the deposit, the service charge, coupons, the open trade. */
    private Object employerPayInfo(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        Store.Role employer = employer(o);
        Store.Trade trade = o.tradeNo == null ? null : mStore.trades.get(o.tradeNo);
        JsonObject bean = new JsonObject();
        bean.addProperty("productOrderId", trade == null ? "0" : trade.no);
        bean.addProperty("areaDeposit", o.depositMoney);
        bean.addProperty("payStatus", o.payStatus);
        bean.addProperty("serviceMoney", SERVICE_MONEY);
        bean.add("voucherCouponListVOList", coupons(employer, 2));
        bean.addProperty("walletBalance", employer.balance);
        bean.addProperty("orderSource", o.orderSource);
        bean.addProperty("liveId", o.liveId == null ? "0" : o.liveId);
        return bean;
    }

    /** Opens the employer's trade for the deposit (less coupons, at least the service charge). */
    private Object employerStartPay(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        Store.Role employer = employer(o);
        if (o.payStatus == 30) throw new ApiException("订单已支付");
        if (o.status != 10) throw new ApiException("订单已取消");
        if (o.tradeNo != null) throw new ApiException("订单支付中，请继续支付");
        List<Store.Coupon> used = new ArrayList<>();
        BigDecimal rest = o.depositMoney.subtract(couponValue(r, employer, used));
        BigDecimal money = money(rest.compareTo(SERVICE_MONEY) > 0 ? rest : SERVICE_MONEY);
        int payType = r.integer("payType", 0);
        if (payType == 4) {
            Store.User user = r.user();
            if (user.payPassword == null) throw new ApiException(200, 2013, "请先设置支付密码");
        }
        Store.Trade trade = PayHandlers.newTrade(mStore, employer, money, payType, "订单保证金", "order", o.orderNo);
        for (Store.Coupon c : used) c.used = true;
        o.tradeNo = trade.no;
        o.payStatus = 20;
        return PayHandlers.payInfo(trade);
    }

    /** Pays an open trade of the caller's in another way: a new trade for the same thing. */
    private Object againPay(Request r, Store.Role role) throws ApiException {
        Store.Trade old = mStore.trades.get(r.need("productOrderId", "订单不存在"));
        if (old == null || old.payer != role || !"order".equals(old.kind)) throw new ApiException("订单不存在");
        if (old.paid) throw new ApiException("订单已支付");
        Store.Trade trade = PayHandlers.newTrade(mStore, role, old.money, r.integer("payType", 4), old.title, old.kind, old.target);
        mStore.trades.remove(old.no);
        Store.Order o = mStore.orders.get(old.target);
        if (o != null) o.tradeNo = trade.no;
        Own own = o == null ? own(old.target, null) : null;
        if (own != null) own.offer.tradeNo = trade.no;
        return PayHandlers.payInfo(trade);
    }

    /** PayMarginInfoBean of a worker order: the deposit to take it, coupons, the open trade. */
    private Object workerPayInfo(Request r) throws ApiException {
        Own own = workerOffer(r);
        Store.Role worker = worker(own.offer);
        Store.Trade trade = own.offer.tradeNo == null ? null : mStore.trades.get(own.offer.tradeNo);
        JsonObject bean = new JsonObject();
        bean.addProperty("productOrderId", trade == null ? "0" : trade.no);
        bean.addProperty("offerWay", own.offer.offerWay);
        bean.addProperty("areaDeposit", WORKER_DEPOSIT);
        bean.add("offerCouponListVOList", coupons(worker, 1));
        bean.addProperty("oneselfMoney", BigDecimal.ZERO);
        bean.addProperty("payMoney", trade == null ? WORKER_DEPOSIT : trade.money);
        bean.addProperty("payStatus", own.offer.payStatus);
        bean.addProperty("serviceMoney", BigDecimal.ZERO);
        bean.add("voucherCouponListVOList", coupons(worker, 2));
        bean.addProperty("walletBalance", worker.balance);
        bean.add("workerActivityListVOList", new JsonArray());
        bean.addProperty("depositType", own.order.depositType);
        bean.addProperty("liveId", own.order.liveId == null ? "0" : own.order.liveId);
        return bean;
    }

    /**
     * Pays the worker's deposit (less coupons). payType 1 (or nothing to pay) takes the order
     * without a deposit, which is only open to quotes; 2 Alipay, 3 WeChat, 4 wallet open a trade.
     */
    private Object workerStartPay(Request r) throws ApiException {
        Own own = workerOffer(r);
        Store.Offer offer = own.offer;
        Store.Role worker = worker(offer);
        if (offer.payStatus == 30) throw new ApiException("订单已支付");
        if (offer.status != 1 || own.order.status != 10) throw new ApiException("订单已截止招募");
        if (offer.tradeNo != null) throw new ApiException("订单支付中，请继续支付");
        int payType = r.integer("payType", 0);
        BigDecimal asked = r.decimal("payMoney");
        List<Store.Coupon> used = new ArrayList<>();
        BigDecimal money = money(WORKER_DEPOSIT.subtract(couponValue(r, worker, used)).max(BigDecimal.ZERO));
        if (payType <= 1 || (asked != null && asked.signum() == 0)) {
            if (offer.offerWay != 2) throw new ApiException("抢单需缴纳保证金");
            money = BigDecimal.ZERO;
        }
        if (payType == 4 && r.user().payPassword == null) throw new ApiException(200, 2013, "请先设置支付密码");
        Store.Trade trade;
        if (money.signum() == 0) {
            trade = new Store.Trade();
            trade.no = "T" + mStore.newId();
            trade.sign = "";
            trade.payer = worker;
            trade.money = money;
            trade.payType = 0;
            trade.title = "报名订单";
            trade.kind = "order";
            trade.target = offer.workerOrderNo;
            trade.createTime = System.currentTimeMillis();
            mStore.trades.put(trade.no, trade);
            PayHandlers.settle(mStore, trade);
            offer.tradeNo = trade.no;
            JsonObject bean = new JsonObject();
            bean.addProperty("payInfo", "");
            bean.addProperty("payOrderNo", trade.no);
            return bean;
        } else {
            trade = PayHandlers.newTrade(mStore, worker, money, payType, "接单保证金", "order", offer.workerOrderNo);
            offer.payStatus = 20;
            for (Store.Coupon c : used) c.used = true;
        }
        offer.tradeNo = trade.no;
        return PayHandlers.payInfo(trade);
    }

    /** PayHandlers.settle for kind "order": the employer's order or a worker order is paid. */
    static void paid(Store store, Store.Trade trade) {
        Store.Order o = store.orders.get(trade.target);
        Store.Offer offer = null;
        String depositNo = trade.target;
        if (o == null) {
            for (Store.Order order : store.orders.values()) {
                for (Store.Offer f : order.offers) if (f.workerOrderNo.equals(trade.target)) {
                    o = order;
                    offer = f;
                }
            }
            if (offer == null) return;
            offer.payStatus = 30;
            step(o, offer, "报名成功", trade.money.signum() > 0 ? "工人缴纳保证金" + trade.money + "元" : "工人报名", false);
        } else {
            o.payStatus = 30;
            if (o.orderSource == 1 && o.status == 10) o.pushValidStatus = 1;
            step(o, null, "支付成功", "雇主缴纳保证金" + trade.money + "元", false);
        }
        if (trade.money.signum() == 0) return;
        Store.Deposit d = new Store.Deposit();
        d.id = store.newId();
        d.owner = trade.payer;
        d.orderNo = depositNo;
        d.money = trade.money;
        d.status = 1;
        Store.Step s = new Store.Step();
        s.title = "缴纳保证金";
        s.money = trade.money.negate();
        s.createTime = System.currentTimeMillis();
        s.type = -1;
        d.steps.add(s);
        store.deposits.add(d);
    }

    // ---- evaluations ----

    private static JsonArray labels() {
        JsonArray array = new JsonArray();
        for (String[] l : LABELS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", l[0]);
            item.addProperty("level", Integer.parseInt(l[1]));
            item.addProperty("name", l[2]);
            array.add(item);
        }
        return array;
    }

    /** WaitEvaluateBean of the employer: finished workers not yet evaluated. */
    private Object employerWaitEvaluate(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        JsonArray list = new JsonArray();
        for (Store.Offer offer : chosen(o)) {
            if (!offer.finished || offer.employerEvaluated) continue;
            Store.Role worker = worker(offer);
            JsonObject item = new JsonObject();
            item.addProperty("orderNo", offer.workerOrderNo);
            item.addProperty("workerId", offer.workerUserId);
            item.addProperty("nickname", worker.nickname);
            item.addProperty("avatar", worker.avatar);
            item.addProperty("workerSalary", String.valueOf(offer.workerSalary));
            item.addProperty("welfareDemand", offer.welfareDemand);
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("waitEvaluateVOList", list);
        bean.add("evaluateLabelVOList", labels());
        return bean;
    }

    private Store.Evaluation evaluation(JsonObject item, String from, String fromType, String to, String toType, String no) throws ApiException {
        Store.Evaluation e = new Store.Evaluation();
        e.orderNo = no;
        e.fromUserId = from;
        e.fromType = fromType;
        e.toUserId = to;
        e.toType = toType;
        e.level = item.has("level") ? item.get("level").getAsInt() : 30;
        if (e.level != 10 && e.level != 20 && e.level != 30) throw new ApiException("参数错误: level");
        e.content = text(item, "content");
        e.label = text(item, "label");
        e.picture = text(item, "picture");
        e.video = text(item, "video");
        e.createTime = System.currentTimeMillis();
        mStore.evaluations.add(e);
        return e;
    }

    private static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The employer evaluates finished workers (a list of EvaluateInfoBean, by worker order number). */
    private Object employerEvaluate(Request r) throws ApiException {
        Store.User user = r.user();
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) throw new ApiException("请填写评价");
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            Own own = own(text(item, "orderNo"), null);
            if (own == null || !own.order.employerUserId.equals(user.id)) throw new ApiException("订单不存在");
            if (!own.offer.finished) throw new ApiException("订单未完成");
            if (own.offer.employerEvaluated) throw new ApiException("已评价");
            evaluation(item, user.id, Store.EMPLOYER, own.offer.workerUserId, Store.WORKER, own.offer.workerOrderNo);
            own.offer.employerEvaluated = true;
            step(own.order, own.offer, "评价", "雇主评价了" + worker(own.offer).nickname, false);
        }
        return null;
    }

    private JsonObject evaluationBean(Store.Evaluation e, String workerId) {
        Store.Role about = mStore.users.get(e.toUserId).roles.get(e.toType);
        Store.Role from = mStore.users.get(e.fromUserId).roles.get(e.fromType);
        Store.Role shown = e.fromUserId.equals(workerId) || e.toType.equals(Store.WORKER) ? about : from;
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", e.orderNo);
        bean.addProperty("workerId", workerId);
        bean.addProperty("level", e.level);
        bean.addProperty("content", e.content);
        bean.addProperty("label", e.label);
        bean.addProperty("picture", e.picture);
        bean.addProperty("video", e.video);
        bean.addProperty("avatar", shown.avatar);
        bean.addProperty("nickname", shown.nickname);
        return bean;
    }

    /** EvaluateInfoBean list: what the employer wrote about the order's workers. */
    private Object employerGivenEvaluations(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        JsonArray array = new JsonArray();
        for (Store.Evaluation e : mStore.evaluations) {
            if (!e.fromType.equals(Store.EMPLOYER)) continue;
            for (Store.Offer offer : o.offers) if (offer.workerOrderNo.equals(e.orderNo)) array.add(evaluationBean(e, offer.workerUserId));
        }
        return array;
    }

    /** EvaluateInfoBean list: what the caller's side received, newest first, with the writer. */
    private Object received(Request r, String side) throws ApiException {
        Store.Role role = r.role(side);
        JsonArray array = new JsonArray();
        for (int i = mStore.evaluations.size() - 1; i >= 0; i--) {
            Store.Evaluation e = mStore.evaluations.get(i);
            if (!e.toUserId.equals(role.userId) || !e.toType.equals(side)) continue;
            Store.Role from = mStore.users.get(e.fromUserId).roles.get(e.fromType);
            JsonObject bean = evaluationBean(e, side.equals(Store.WORKER) ? e.toUserId : e.fromUserId);
            bean.addProperty("avatar", from.avatar);
            bean.addProperty("nickname", from.nickname);
            if (side.equals(Store.WORKER)) bean.addProperty("workerId", intId(e.toUserId));
            array.add(bean);
        }
        return array;
    }

    private static Number intId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** WaitEvaluateBean of a worker order: the employer to evaluate. */
    private Object workerWaitEvaluate(Request r) throws ApiException {
        Own own = workerOffer(r);
        if (!own.offer.finished) throw new ApiException("订单未完成");
        Store.Role employer = employer(own.order);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", own.offer.workerOrderNo);
        bean.addProperty("userId", own.order.employerUserId);
        bean.addProperty("workerId", intId(own.offer.workerUserId));
        bean.addProperty("nickname", employer.nickname);
        bean.addProperty("avatar", employer.avatar);
        bean.addProperty("workerSalary", String.valueOf(own.offer.workerSalary));
        bean.addProperty("welfareDemand", own.offer.welfareDemand);
        bean.addProperty("creditScore", employer.creditScore);
        int finished = 0;
        for (Store.Order o : mStore.orders.values()) if (o.employerUserId.equals(own.order.employerUserId) && o.status == 40) finished++;
        bean.addProperty("finishOrderNum", finished);
        bean.add("evaluateLabelVOList", labels());
        return bean;
    }

    /** The worker evaluates the employer of a finished worker order (an EvaluateInfoBean, or a list). */
    private Object workerEvaluate(Request r) throws ApiException {
        Store.User user = r.user();
        r.role(Store.WORKER);
        List<JsonObject> items = new ArrayList<>();
        if (r.json != null && r.json.isJsonArray()) for (JsonElement e : r.json.getAsJsonArray()) items.add(e.getAsJsonObject());
        else if (r.json != null && r.json.isJsonObject()) items.add(r.json.getAsJsonObject());
        if (items.isEmpty()) throw new ApiException("请填写评价");
        for (JsonObject item : items) {
            Own own = own(text(item, "orderNo"), user.id);
            if (own == null) throw new ApiException("订单不存在");
            if (!own.offer.finished) throw new ApiException("订单未完成");
            if (own.offer.workerEvaluated) throw new ApiException("已评价");
            evaluation(item, user.id, Store.WORKER, own.order.employerUserId, Store.EMPLOYER, own.offer.workerOrderNo);
            own.offer.workerEvaluated = true;
            step(own.order, own.offer, "评价", "工人评价了雇主", false);
        }
        return null;
    }

    /** EvaluateInfoBean: what the worker wrote about the employer for this worker order. */
    private Object workerGivenEvaluation(Request r) throws ApiException {
        Own own = workerOffer(r);
        for (Store.Evaluation e : mStore.evaluations) {
            if (e.orderNo.equals(own.offer.workerOrderNo) && e.fromType.equals(Store.WORKER)) {
                JsonObject bean = evaluationBean(e, own.offer.workerUserId);
                bean.addProperty("workerId", intId(own.offer.workerUserId));
                return bean;
            }
        }
        throw new ApiException("暂无评价");
    }

    // ---- worker: applying and quoting ----

    /** A worker takes the order (offerWay 1, at its salary) or quotes (2): OfferApplyBean. */
    private Object apply(Request r) throws ApiException {
        Store.User user = r.user();
        r.role(Store.WORKER);
        Store.Order o = order(r.need("orderNo", "订单号不能为空"));
        if (!inHall(o)) throw new ApiException("订单已截止招募");
        if (o.employerUserId.equals(user.id)) throw new ApiException("不能接自己发布的订单");
        Store.Offer old = active(o, user.id);
        if (old != null) throw new ApiException(old.status == 1 ? "您已报名该订单" : "您已不能报名该订单");
        int way = r.integer("offerWay", o.offerType);
        Store.Offer offer = new Store.Offer();
        offer.workerOrderNo = "W" + mStore.newId();
        offer.workerUserId = user.id;
        offer.offerWay = way == 2 ? 2 : 1;
        offer.workerSalary = way == 2 ? r.decimal("workerSalary") : o.offerType == 1 ? each(o) : null;
        if (way == 2 && offer.workerSalary != null && offer.workerSalary.signum() <= 0) throw new ApiException("请输入报价");
        if (offer.workerSalary != null) offer.workerSalary = money(offer.workerSalary);
        offer.welfareDemand = r.str("welfareDemand");
        offer.offerLat = r.dbl("offerLat", 0);
        offer.offerLng = r.dbl("offerLng", 0);
        offer.createTime = System.currentTimeMillis();
        o.offers.add(offer);
        o.viewers.add(user.id);
        step(o, offer, way == 2 ? "工人报价" : "工人抢单", worker(offer).nickname + (way == 2 ? "报价" + offer.workerSalary + "元" : "抢单"), false);
        JsonObject bean = new JsonObject();
        bean.addProperty("workerOrderNo", offer.workerOrderNo);
        bean.addProperty("needPayStatus", 1);
        return bean;
    }

    /** A worker quotes (again) on an order: the worker order number. */
    private Object quote(Request r) throws ApiException {
        Store.User user = r.user();
        Own own = own(r.need("orderNo", "订单号不能为空"), user.id);
        if (own == null || own.offer.status == 4) return ((JsonObject) apply(r)).get("workerOrderNo").getAsString();
        if (own.order.status != 10 || own.offer.status != 1) throw new ApiException("订单已截止招募");
        BigDecimal salary = r.decimal("workerSalary");
        if (salary != null) {
            if (salary.signum() <= 0) throw new ApiException("请输入报价");
            own.offer.workerSalary = money(salary);
            own.offer.offerWay = 2;
        } else if (r.integer("offerWay", 2) == 1) {
            own.offer.workerSalary = each(own.order);
        }
        if (r.str("welfareDemand") != null) own.offer.welfareDemand = r.str("welfareDemand");
        step(own.order, own.offer, "工人报价", worker(own.offer).nickname + "报价" + own.offer.workerSalary + "元", false);
        return own.offer.workerOrderNo;
    }

    /** The worker withdraws (status 4) an application not yet chosen; the deposit goes back. */
    private Object updateOffer(Request r) throws ApiException {
        Own own = workerOffer(r);
        int status = r.integer("status", 0);
        if (status != 4 || own.offer.status != 1) throw new ApiException("当前状态不能修改");
        own.offer.status = 4;
        returnDeposit(worker(own.offer), own.offer.workerOrderNo, "取消报名，保证金退还");
        step(own.order, own.offer, "取消报名", worker(own.offer).nickname + "取消了报名", false);
        return null;
    }

    /** The worker's reply (1 yes, 2 no) to the order's questions, kept on the application. */
    private Object answerProblem(Request r) throws ApiException {
        Own own = workerOffer(r);
        int reply = r.integer("reply", 0);
        if (reply != 1 && reply != 2) throw new ApiException("参数错误: reply");
        own.offer.answer = reply;
        return null;
    }

    private Object workerDelete(Request r) throws ApiException {
        Own own = workerOffer(r);
        int status = workerStatus(own.order, own.offer);
        if (status != 40 && status != 50) throw new ApiException("订单进行中，不能删除");
        own.offer.deleted = true;
        return null;
    }

    /** WorkerOrderBean. */
    private JsonObject workerOrderItem(Store.Order o, Store.Offer offer) {
        Store.Role worker = worker(offer);
        JsonObject bean = new JsonObject();
        bean.addProperty("content", o.content);
        bean.addProperty("createTime", offer.createTime);
        bean.addProperty("depositReturnStatus", depositReturnStatus(worker, offer.workerOrderNo));
        bean.addProperty("evaluateStatus", offer.workerEvaluated ? 2 : 1);
        addGroups(bean, o);
        if (offer.status != 2) {
            bean.addProperty("groupFinishId", (String) null);
            bean.addProperty("groupFinishName", (String) null);
        }
        bean.addProperty("offerEndTime", offerEndTime(o, offer));
        bean.addProperty("offerType", o.offerType);
        bean.addProperty("orderNo", offer.workerOrderNo);
        bean.addProperty("orderSource", o.orderSource);
        bean.addProperty("orderStatus", workerStatus(o, offer));
        bean.addProperty("employerOrderStatus", o.status);
        bean.addProperty("orderType", o.orderType);
        bean.addProperty("payEndTime", offer.createTime + PAY_TIME);
        bean.addProperty("payStatus", offer.payStatus);
        bean.addProperty("skill", o.skill);
        bean.addProperty("number", o.number);
        bean.addProperty("workAddress", o.workAddress);
        bean.addProperty("workEndTime", o.workEndTime);
        bean.addProperty("workStartTime", o.workStartTime);
        bean.addProperty("workerSalary", offer.workerSalary);
        bean.addProperty("sysTime", System.currentTimeMillis());
        bean.addProperty("spendTime", 0);
        bean.addProperty("employerOrderNo", o.orderNo);
        bean.addProperty("depositType", o.depositType);
        bean.addProperty("repaymentStatus", 0);
        return bean;
    }

    private Object workerList(Request r) throws ApiException {
        Store.User user = r.user();
        r.role(Store.WORKER);
        List<Own> list = new ArrayList<>();
        for (Store.Order o : mStore.orders.values()) {
            for (Store.Offer offer : o.offers) if (offer.workerUserId.equals(user.id) && !offer.deleted) list.add(new Own(o, offer));
        }
        list.sort(Comparator.comparingLong((Own own) -> own.offer.createTime).reversed());
        JsonArray array = new JsonArray();
        for (Own own : list) array.add(workerOrderItem(own.order, own.offer));
        return array;
    }

    /** OrderStatusBean of a worker order. */
    private Object workerOrderStatus(Request r) throws ApiException {
        Own own = workerOffer(r);
        Store.Order o = own.order;
        Store.Offer offer = own.offer;
        Store.User user = r.user();
        Store.Role worker = worker(offer);
        JsonObject bean = workerOrderItem(o, offer);
        JsonObject lists = workerLists(o, user.id, false);
        for (Map.Entry<String, JsonElement> e : lists.entrySet()) bean.add(e.getKey(), e.getValue());
        bean.addProperty("endTime", o.recruitEndTime);
        bean.addProperty("startTime", o.createTime);
        bean.addProperty("everyoneSalary", o.everyoneSalary);
        bean.add("orderDepositVO", margin(worker, offer.workerOrderNo, offer.tradeNo));
        Store.User employerUser = mStore.users.get(o.employerUserId);
        bean.addProperty("phone", worker.boughtPhones.contains("order:" + o.orderNo) ? employerUser.phone : null);
        bean.add("pushInfoVO", pushInfo(o));
        bean.addProperty("welfare", o.welfare);
        bean.addProperty("welfareDemand", offer.welfareDemand);
        bean.add("workerOrderProcessVOList", process(o, offer));
        bean.addProperty("employerImId", employer(o).imId);
        bean.addProperty("publish", o.payStatus == 30 ? 1 : 0);
        bean.addProperty("queueStatus", 0);
        bean.addProperty("liveId", o.liveId);
        // Others' salaries show on fixed-salary orders (all the same); quotes stay hidden.
        bean.addProperty("moneyEnable", o.offerType == 1);
        // 10: the worker may still quote.
        bean.addProperty("offerStatus", o.status == 10 && offer.status == 1 && o.offerType == 2 ? 10 : 20);
        bean.addProperty("trumpetDesc", "");
        bean.addProperty("workDurationDay", o.workDurationDay);
        bean.addProperty("workDurationHours", o.workDurationHours);
        bean.addProperty("substituteRecruitStatus", o.publisherUserId != null && o.liveId != null ? 20 : 0);
        bean.addProperty("commissioner", "N");
        return bean;
    }

    // ---- home screens ----

    /** DispatchOrderBean: the employer's newest recruiting order, its applicants and deadline. */
    private Object recruitFrame(Request r) throws ApiException {
        Store.User user = r.user();
        r.role(Store.EMPLOYER);
        JsonObject bean = new JsonObject();
        bean.addProperty("count", 0);
        bean.addProperty("sysTime", System.currentTimeMillis());
        for (Store.Order o : newestFirst(o -> o.employerUserId.equals(user.id) && inHall(o))) {
            int count = 0;
            for (Store.Offer offer : o.offers) if (offer.status == 1) count++;
            bean.addProperty("count", count);
            bean.addProperty("orderNo", o.orderNo);
            bean.addProperty("endTime", o.recruitEndTime);
            break;
        }
        return bean;
    }

    /** Lines about the newest published orders, for the home page's ticker. */
    private Object lastPublished(Request r) throws ApiException {
        r.user();
        JsonArray array = new JsonArray();
        for (Store.Order o : newestFirst(OrderHandlers::inHall)) {
            if (array.size() == 10) break;
            String name = employer(o).nickname;
            String shortName = name == null || name.isEmpty() ? "雇主" : name.charAt(0) + "**";
            array.add(shortName + " 发布了" + (o.skill == null ? "" : o.skill) + "订单，招" + o.number + "人");
        }
        return array;
    }

    /** OrderInfoBean of the employer's newest finished order (to publish it again), or null. */
    private Object lastFinishOrder(Request r) throws ApiException {
        Store.User user = r.user();
        r.role(Store.EMPLOYER);
        for (Store.Order o : newestFirst(o -> o.employerUserId.equals(user.id) && o.status == 40)) return info(o, null, user, true);
        return null;
    }

    /** LiveRecruitBean: the order goes into a live room (type 1 the employer's own, 2 one of its area). */
    private Object liveRecruit(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Order o = order(r.need("id", "订单号不能为空"));
        if (!o.employerUserId.equals(user.id)) throw new ApiException("订单不存在");
        if (o.status != 10) throw new ApiException("订单已截止招募");
        Store.LiveRoom room = o.liveId == null ? null : mStore.liveRooms.get(o.liveId);
        int type = room != null && room.hostUserId.equals(user.id) ? 1 : 2;
        if (room == null) {
            for (Store.LiveRoom lr : mStore.liveRooms.values()) {
                if (lr.liveStatus == 1 && lr.hostUserId.equals(user.id)) room = lr;
            }
            type = 1;
        }
        if (room == null) {
            for (Store.LiveRoom lr : mStore.liveRooms.values()) {
                if (room == null && lr.liveStatus == 1 && BaseHandlers.inArea(o.areaCode, lr.areaCode)) room = lr;
            }
            type = 2;
        }
        if (room == null) throw new ApiException("附近暂无直播间");
        o.liveId = room.id;
        o.orderSource = 3;
        step(o, null, "直播招工", "订单进入直播间" + room.roomName, false);
        JsonObject bean = new JsonObject();
        bean.addProperty("liveId", room.id);
        bean.addProperty("type", type);
        return bean;
    }

    /** Invites users to the order (ReqInviteWorkerNotice): kept with the order, counted in its process. */
    private Object invite(Request r) throws ApiException {
        Store.Order o = employerOrder(r);
        if (!inHall(o)) throw new ApiException("订单已截止招募");
        JsonElement invitees = r.body.get("invitees");
        if (invitees == null || !invitees.isJsonArray() || invitees.getAsJsonArray().size() == 0) throw new ApiException("请选择邀请对象");
        Set<String> set = mInvited.computeIfAbsent(o.orderNo, k -> new LinkedHashSet<>());
        for (JsonElement e : invitees.getAsJsonArray()) {
            if (e == null || !e.isJsonObject()) continue;
            String id = text(e.getAsJsonObject(), "inviteesId");
            if (id != null && mStore.users.containsKey(id)) set.add(id);
        }
        step(o, null, "邀请工人", "雇主邀请了" + set.size() + "人接单", true);
        return true;
    }

    /** NearbyInfoBean: hall orders and open live rooms within the pushing radius of the point. */
    private Object nearby(Request r) throws ApiException {
        r.user();
        double lat = r.dbl("lat", r.dbl("latitude", 0));
        double lng = r.dbl("lng", r.dbl("longitude", 0));
        double range = r.dbl("range", PUSH_KM) * 1000;
        JsonArray orders = new JsonArray();
        for (Store.Order o : mStore.orders.values()) {
            double olat = o.releaseLat != 0 || o.releaseLng != 0 ? o.releaseLat : o.workLat;
            double olng = o.releaseLat != 0 || o.releaseLng != 0 ? o.releaseLng : o.workLng;
            if (!inHall(o) || BaseHandlers.distance(lat, lng, olat, olng) > range) continue;
            JsonObject item = new JsonObject();
            item.addProperty("orderNo", o.orderNo);
            item.addProperty("releaseLat", olat);
            item.addProperty("releaseLng", olng);
            orders.add(item);
        }
        JsonArray lives = new JsonArray();
        for (Store.LiveRoom room : mStore.liveRooms.values()) {
            if (room.liveStatus != 1 || BaseHandlers.distance(lat, lng, room.lat, room.lng) > range) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", room.id);
            item.addProperty("lat", room.lat);
            item.addProperty("lng", room.lng);
            lives.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("nearLiveListVOList", lives);
        bean.add("nearOrderListVOList", orders);
        return bean;
    }

    /** HomeNewestOrderBean: the newest hall order (of the source asked for) of the worker's area, or null. */
    private Object newest(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role worker = r.role(Store.WORKER);
        int source = r.integer("orderSource", 0);
        String area = r.str("areaCode") != null ? r.str("areaCode") : worker.areaCode;
        for (Store.Order o : newestFirst(o -> inHall(o) && !o.employerUserId.equals(user.id)
                && (source == 0 || o.orderSource == source) && BaseHandlers.inArea(o.areaCode, area))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("content", o.content);
            bean.addProperty("offerType", o.offerType);
            bean.addProperty("orderNo", o.orderNo);
            bean.addProperty("orderSource", o.orderSource);
            bean.addProperty("orderStatus", o.status);
            bean.addProperty("payStatus", o.payStatus);
            bean.addProperty("settlement", o.settlement);
            bean.addProperty("totalSalary", wages(o));
            bean.addProperty("workAddress", o.workAddress);
            bean.addProperty("workAge", o.workAge);
            bean.addProperty("workEndTime", o.workEndTime);
            bean.addProperty("workSex", o.workSex);
            bean.addProperty("workStartTime", o.workStartTime);
            bean.addProperty("orderType", o.orderType);
            bean.addProperty("skill", o.skill);
            bean.addProperty("number", o.number);
            return bean;
        }
        return null;
    }

    /** HomeOrderStatisticBean: hall orders of the worker's area, orders the worker was chosen for, wages earned. */
    private Object statistic(Request r) throws ApiException {
        Store.Role worker = r.role(Store.WORKER);
        int dispatch = 0;
        int taking = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order o : mStore.orders.values()) {
            if (inHall(o) && BaseHandlers.inArea(o.areaCode, worker.areaCode)) dispatch++;
            for (Store.Offer offer : o.offers) {
                if (!offer.workerUserId.equals(worker.userId) || offer.status != 2) continue;
                taking++;
                if (offer.finished && offer.workerSalary != null) total = total.add(offer.workerSalary);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("dispatchNum", dispatch);
        bean.addProperty("takingNum", taking);
        bean.addProperty("totalAmount", total);
        return bean;
    }

    /** HomeWindowBean: the worker's applications the employer asked to be quoted, while time is left. */
    private Object offering(Request r) throws ApiException {
        Store.Role worker = r.role(Store.WORKER);
        long now = System.currentTimeMillis();
        JsonArray array = new JsonArray();
        for (Store.Order o : mStore.orders.values()) {
            for (Store.Offer offer : o.offers) {
                long end = offerEndTime(o, offer);
                if (!offer.workerUserId.equals(worker.userId) || end <= now) continue;
                JsonObject item = new JsonObject();
                item.addProperty("offerEndTime", end);
                item.addProperty("orderNo", offer.workerOrderNo);
                item.addProperty("sysTime", now);
                item.addProperty("spendTime", 0);
                array.add(item);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("offeringVOList", array);
        return bean;
    }
}
