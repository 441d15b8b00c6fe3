// Part of the backend stand-in (see StubServer): the wallet of a worker or employer — home
// (WalletHomeBean), bills by month and kind and a bill's detail, coupons, recharge (a trade left
// unpaid: no payment provider here), withdrawal (takes the money from the balance at once and
// stays "in progress"), withdrawal records, the offer-coupon pack, money owed, and the security
// deposits held for orders.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

final class WalletHandlers {

    private final Store mStore;

    private WalletHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        WalletHandlers h = new WalletHandlers(store);
        for (String side : new String[]{Store.WORKER, Store.EMPLOYER}) {
            router.post("/" + side + "/mine/getWalletInfo", r -> h.home(r.role(side)));
            router.post("/" + side + "/mine/listWalletDetail", r -> h.bills(r, r.role(side)));
            router.post("/" + side + "/mine/getWalletDetail", r -> h.bill(r, r.role(side)));
            router.post("/" + side + "/mine/listCoupon", r -> h.coupons(r, r.role(side)));
            router.post("/" + side + "/pay/rechargeWallet", r -> h.recharge(r, r.role(side)));
            router.post("/" + side + "/pay/getWithdrawInfo", r -> h.withdrawInfo(r.role(side)));
            router.post("/" + side + "/pay/applyWithdraw", r -> h.withdraw(r, r.role(side)));
            router.post("/" + side + "/mine/withdrawRecord", r -> h.withdrawRecord(r.role(side)));
            router.post("/" + side + "/pay/listArrearsDetail", r -> h.debts(r.role(side)));
            router.post("/" + side + "/order/getDepositSchedule", r -> h.depositSteps(r, r.role(side)));
            router.post("/" + side + "/order/applyReturnDeposit", r -> h.returnDeposit(r, r.role(side)));
        }
        router.post("/worker/pay/getOfferCouponPayInfo", r -> h.offerCouponInfo(r.role(Store.WORKER)));
        router.post("/worker/pay/submitOfferCouponPayInfo", h::buyOfferCoupons);
        router.post("/employer/order/listDeposit", r -> h.deposits(r.role(Store.EMPLOYER)));
        router.post("/worker/order/listDeposit", r -> h.workerDeposits(r.role(Store.WORKER)));
    }

    /** WalletHomeBean. */
    private Object home(Store.Role role) {
        JsonArray coupons = validCoupons(role, false);
        JsonArray deposits = new JsonArray();
        for (Store.Deposit d : mStore.deposits) {
            if (d.owner != role || d.status != 1) continue;
            Store.Order order = mStore.orders.get(d.orderNo);
            JsonObject item = new JsonObject();
            item.addProperty("id", d.id);
            item.addProperty("orderNo", d.orderNo);
            item.addProperty("employerOrderNo", d.orderNo);
            item.addProperty("content", order == null ? "" : order.content);
            item.addProperty("money", d.money);
            item.addProperty("orderSource", order == null ? 0 : order.orderSource);
            deposits.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", role.balance);
        bean.addProperty("couponNum", coupons.size());
        bean.addProperty("callDurationBalance", ChatHandlers.minutesLeft(mStore, role));
        bean.add("walletInfoCouponListVOList", coupons);
        bean.add("walletInfoDepositListVOList", deposits);
        return bean;
    }

    /** WalletInfoCoupon list of unused coupons, still valid or (overdue) expired. */
    private static JsonArray validCoupons(Store.Role role, boolean overdue) {
        long now = System.currentTimeMillis();
        JsonArray array = new JsonArray();
        for (Store.Coupon c : role.coupons) {
            if (c.used || (c.endTime < now) != overdue) continue;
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

    /** CouponListBean; expireType 1 current, 2 expired. */
    private Object coupons(Request r, Store.Role role) throws ApiException {
        JsonArray all = validCoupons(role, r.integer("expireType", 1) == 2);
        JsonArray offer = new JsonArray();
        JsonArray voucher = new JsonArray();
        all.forEach(c -> (c.getAsJsonObject().get("type").getAsInt() == 1 ? offer : voucher).add(c));
        JsonObject bean = new JsonObject();
        bean.add("offerCouponList", offer);
        bean.add("voucherCouponList", voucher);
        return bean;
    }

    /** CapitalListBean. */
    private static JsonObject billBean(Store.Bill b) {
        JsonObject item = new JsonObject();
        item.addProperty("id", b.id);
        item.addProperty("createTime", b.createTime);
        item.addProperty("incomeType", b.incomeType);
        item.addProperty("money", b.money);
        item.addProperty("title", b.title);
        item.addProperty("type", b.type);
        item.addProperty("withdrawStatus", withdrawStatus(b));
        return item;
    }

    /** The app's withdrawal status: 10 applied (in progress), 30 paid out; 0 for other bills. */
    private static int withdrawStatus(Store.Bill b) {
        return b.type != 4 ? 0 : b.status == 2 ? 10 : 30;
    }

    /** The detail's type: 1 recharge, 2 refund, 3 withdrawal, 4 payment, 6 reward, 8 income. */
    private static int detailType(Store.Bill b) {
        switch (b.type) {
            case 3: return 1;
            case 6: return 2;
            case 4: return 3;
            case 2: return 6;
            default: return b.incomeType == 1 ? 8 : 4;
        }
    }

    /** The month's bills (queryTime "yyyy/MM"), of one kind (a detailType code) when type is given, newest first. */
    private Object bills(Request r, Store.Role role) throws ApiException {
        String month = r.need("queryTime", "请选择月份");
        int type = r.integer("type", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        JsonArray array = new JsonArray();
        for (int i = role.bills.size() - 1; i >= 0; i--) {
            Store.Bill b = role.bills.get(i);
            if (format.format(new Date(b.createTime)).equals(month) && (type == 0 || detailType(b) == type)) array.add(billBean(b));
        }
        return array;
    }

    private Store.Bill billOf(Store.Role role, String id) throws ApiException {
        for (Store.Bill b : role.bills) {
            if (b.id.equals(id)) return b;
        }
        throw new ApiException("明细不存在");
    }

    /** CapitalDetailBean; walletPayType 1 income, 2 recharge, 3 withdrawal, 6 refund or payment. */
    private Object bill(Request r, Store.Role role) throws ApiException {
        Store.Bill b = billOf(role, r.need("walletDetailId", "明细不存在"));
        JsonObject bean = new JsonObject();
        bean.addProperty("createTime", b.createTime);
        bean.addProperty("orderNo", b.orderNo);
        bean.addProperty("payType", b.payType);
        bean.addProperty("money", b.money);
        bean.addProperty("outTradeNo", b.outTradeNo);
        bean.addProperty("title", b.title);
        bean.addProperty("type", detailType(b));
        bean.addProperty("walletPayType", b.type == 3 ? 2 : b.type == 4 ? 3 : b.incomeType == 1 ? 1 : 6);
        // A withdrawal leaves the wallet (1); none fails here.
        bean.addProperty("sonType", b.type == 4 ? 1 : 0);
        bean.addProperty("relevanceId", b.orderNo);
        bean.addProperty("refundMoney", BigDecimal.ZERO);
        bean.addProperty("remark", "");
        if (b.type == 4) {
            JsonObject apply = new JsonObject();
            apply.addProperty("createTime", b.createTime);
            apply.addProperty("serviceMoney", b.serviceMoney);
            apply.addProperty("totalMoney", b.money.subtract(b.serviceMoney));
            apply.addProperty("withdrawMoney", b.money);
            apply.addProperty("withdrawStatus", withdrawStatus(b));
            apply.addProperty("withdrawType", b.withdrawType);
            apply.addProperty("outTradeNo", b.outTradeNo);
            bean.add("applyWithdrawVO", apply);
            JsonArray steps = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("createTime", b.createTime);
            step.addProperty("withdrawStatus", withdrawStatus(b));
            steps.add(step);
            bean.add("withdrawDetailVOList", steps);
        }
        return bean;
    }

    /** A recharge of money (yuan), paid by Alipay (2) or WeChat (3); it stays unpaid here. */
    private Object recharge(Request r, Store.Role role) throws ApiException {
        BigDecimal money = r.decimal("money");
        if (money == null || money.signum() <= 0) throw new ApiException("请输入充值金额");
        int payType = r.integer("payType", 0);
        if (payType == 4) throw new ApiException("请选择支付宝或微信支付");
        money = money.setScale(2, RoundingMode.HALF_UP);
        return PayHandlers.payInfo(PayHandlers.newTrade(mStore, role, money, payType, "钱包充值", "recharge", null));
    }

    /** WithdrawalInfoBean. */
    private Object withdrawInfo(Store.Role role) {
        JsonObject bean = new JsonObject();
        bean.addProperty("aliPayServiceCharge", PayHandlers.ALIPAY_CHARGE);
        bean.addProperty("wxPayServiceCharge", PayHandlers.WECHAT_CHARGE);
        bean.addProperty("withdrawBalance", role.balance);
        bean.addProperty("withdrawLimit", PayHandlers.WITHDRAW_LIMIT.min(role.balance));
        return bean;
    }

    /**
     * withdrawType 1 (no third party), 2 Alipay (appAuthToken), 3 WeChat (openId). The money leaves
     * the balance now; the bill stays in progress (nobody pays it out here).
     */
    private Object withdraw(Request r, Store.Role role) throws ApiException {
        Store.User user = r.user();
        int type = r.integer("withdrawType", 0);
        if (type < 1 || type > 3) throw new ApiException("请选择提现方式");
        if (type == 2 && r.str("appAuthToken") == null) throw new ApiException("请先授权支付宝");
        if (type == 3 && r.str("openId") == null) throw new ApiException("请先授权微信");
        if (type != 1 && user.realNameStatus != 2) throw new ApiException("请先完成实名认证");
        if (user.payPassword == null) throw new ApiException("请先设置支付密码");
        if (!user.payPassword.equals(r.str("payPassword"))) throw new ApiException("支付密码错误");
        BigDecimal money = r.decimal("withdrawMoney");
        if (money == null || money.signum() <= 0) throw new ApiException("请输入提现金额");
        if (money.compareTo(role.balance) > 0) throw new ApiException("可提现余额不足");
        if (money.compareTo(PayHandlers.WITHDRAW_LIMIT) > 0) throw new ApiException("单笔最多提现" + PayHandlers.WITHDRAW_LIMIT + "元");
        BigDecimal rate = type == 2 ? PayHandlers.ALIPAY_CHARGE : type == 3 ? PayHandlers.WECHAT_CHARGE : BigDecimal.ZERO;
        role.balance = role.balance.subtract(money);
        Store.Bill bill = PayHandlers.addBill(mStore, role, 2, 4, money, "提现", "D" + mStore.newId(), type);
        bill.status = 2;
        bill.withdrawType = type;
        bill.serviceMoney = money.multiply(rate).setScale(2, RoundingMode.UP);
        return null;
    }

    /** WithdrawalRecordBean: in-progress and done totals, and the withdrawal bills. */
    private Object withdrawRecord(Store.Role role) {
        BigDecimal auditing = BigDecimal.ZERO;
        BigDecimal done = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (int i = role.bills.size() - 1; i >= 0; i--) {
            Store.Bill b = role.bills.get(i);
            if (b.type != 4) continue;
            if (b.status == 2) auditing = auditing.add(b.money);
            else done = done.add(b.money);
            list.add(billBean(b));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("auditMoney", auditing);
        bean.addProperty("balance", role.balance);
        bean.addProperty("withdrawMoney", done);
        bean.add("walletDetailListVOList", list);
        return bean;
    }

    /** OfferPayInfoBean: the coupon pack on sale. */
    private Object offerCouponInfo(Store.Role role) {
        JsonObject bean = new JsonObject();
        bean.addProperty("activityId", PayHandlers.OFFER_ACTIVITY_ID);
        bean.addProperty("balance", role.balance);
        bean.addProperty("num", PayHandlers.OFFER_COUPON_NUM);
        bean.addProperty("oldPrice", PayHandlers.OFFER_COUPON_OLD_PRICE);
        bean.addProperty("price", PayHandlers.OFFER_COUPON_PRICE);
        return bean;
    }

    private Object buyOfferCoupons(Request r) throws ApiException {
        Store.Role role = r.role(Store.WORKER);
        if (!PayHandlers.OFFER_ACTIVITY_ID.equals(r.str("activityId"))) throw new ApiException("活动已结束");
        return PayHandlers.payInfo(PayHandlers.newTrade(mStore, role, PayHandlers.OFFER_COUPON_PRICE, r.integer("payType", 0),
                "报价券" + PayHandlers.OFFER_COUPON_NUM + "张", "offerCoupon", null));
    }

    /** SupplementaryBean: money owed (type 2, out) or nothing (type 0). */
    private Object debts(Store.Role role) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (Store.Bill debt : role.debts) {
            total = total.add(debt.money);
            JsonObject item = new JsonObject();
            item.addProperty("createTime", debt.createTime);
            item.addProperty("money", debt.money);
            item.addProperty("title", debt.title);
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("money", total);
        bean.addProperty("type", total.signum() > 0 ? 2 : 0);
        bean.add("voList", list);
        return bean;
    }

    /** SecurityDeposityBean of a deposit. */
    private JsonObject depositBean(Store.Deposit d) {
        Store.Order order = mStore.orders.get(d.orderNo);
        // a worker's deposit is kept under the worker order's number
        if (order == null) order = offerOrder(d.orderNo);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", d.id);
        // The list screens' codes: 10 to pay, 20 returning and 30 held (both in use), 40 returned.
        bean.addProperty("depositStatus", d.status >= 10 ? d.status : new int[]{0, 30, 10, 20, 40}[d.status]);
        bean.addProperty("money", d.money);
        bean.addProperty("orderNo", d.orderNo);
        bean.addProperty("employerOrderNo", order == null ? d.orderNo : order.orderNo);
        if (order != null) {
            bean.addProperty("content", order.content);
            bean.addProperty("orderSource", order.orderSource);
            bean.addProperty("orderType", order.orderType);
            bean.addProperty("skill", order.skill);
            bean.addProperty("workAddress", order.workAddress);
            bean.addProperty("workStartTime", order.workStartTime);
            bean.addProperty("workEndTime", order.workEndTime);
            bean.addProperty("number", order.number);
            bean.addProperty("workerNum", order.offers.size());
            BigDecimal salary = order.everyoneSalary == null ? BigDecimal.ZERO : order.everyoneSalary;
            bean.addProperty("totalSalary", salary.multiply(BigDecimal.valueOf(order.number)));
        }
        return bean;
    }

    /** The order holding the worker order of this number, or null. */
    private Store.Order offerOrder(String workerOrderNo) {
        for (Store.Order o : mStore.orders.values()) {
            for (Store.Offer f : o.offers) if (f.workerOrderNo.equals(workerOrderNo)) return o;
        }
        return null;
    }

    private Object deposits(Store.Role role) {
        JsonArray array = new JsonArray();
        for (Store.Deposit d : mStore.deposits) if (d.owner == role) array.add(depositBean(d));
        // The employer's recruiting orders whose deposit is still to pay.
        for (Store.Order o : mStore.orders.values()) {
            if (!role.userId.equals(o.employerUserId) || o.status != 10 || o.payStatus == 30) continue;
            Store.Deposit due = new Store.Deposit();
            due.orderNo = o.orderNo;
            due.money = o.depositMoney;
            due.status = 2;
            array.add(depositBean(due));
        }
        return array;
    }

    /** WorkerSecurityDeposityBean: the money still held, and the deposits. */
    private Object workerDeposits(Store.Role role) {
        BigDecimal held = BigDecimal.ZERO;
        JsonArray array = new JsonArray();
        for (Store.Deposit d : mStore.deposits) {
            if (d.owner != role) continue;
            if (d.status == 1 || d.status == 3) held = held.add(d.money);
            array.add(depositBean(d));
        }
        // orders the worker applied to whose deposit is still to pay
        for (Store.Order o : mStore.orders.values()) {
            for (Store.Offer f : o.offers) {
                if (!f.workerUserId.equals(role.userId) || f.status != 1 || f.payStatus == 30 || o.status != 10) continue;
                Store.Deposit unpaid = new Store.Deposit();
                unpaid.orderNo = f.workerOrderNo;
                unpaid.money = OrderHandlers.WORKER_DEPOSIT;
                unpaid.status = 2;
                array.add(depositBean(unpaid));
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("money", held);
        bean.add("voList", array);
        return bean;
    }

    /** SecurityDeposityProgressBean list of a deposit. */
    private Object depositSteps(Request r, Store.Role role) throws ApiException {
        String id = r.need("depositId", "保证金记录不存在");
        for (Store.Deposit d : mStore.deposits) {
            if (d.owner != role || !d.id.equals(id)) continue;
            JsonArray array = new JsonArray();
            for (Store.Step s : d.steps) {
                JsonObject item = new JsonObject();
                item.addProperty("title", s.title);
                item.addProperty("money", s.money);
                item.addProperty("createTime", s.createTime);
                item.addProperty("type", s.type);
                array.add(item);
            }
            return array;
        }
        throw new ApiException("保证金记录不存在");
    }

    /** Returns a held deposit of the order to the balance (a refund bill). */
    private Object returnDeposit(Request r, Store.Role role) throws ApiException {
        String orderNo = r.need("orderNo", "订单号不能为空");
        for (Store.Deposit d : mStore.deposits) {
            if (d.owner != role || !d.orderNo.equals(orderNo) || d.status != 1) continue;
            Store.Order order = mStore.orders.get(orderNo);
            if (order != null && order.status != 40 && order.status != 10) throw new ApiException("订单进行中，暂不能退还保证金");
            d.status = 4;
            role.balance = role.balance.add(d.money);
            PayHandlers.addBill(mStore, role, 1, 6, d.money, "保证金退还", orderNo, 4);
            Store.Step step = new Store.Step();
            step.title = "保证金已退还";
            step.money = d.money;
            step.createTime = System.currentTimeMillis();
            step.type = 1;
            d.steps.add(step);
            return "退还成功";
        }
        throw new ApiException("没有可退还的保证金");
    }
}
