// Part of the backend stand-in (see StubServer): paying (PayActivity and the pay screens of the
// wallet): the price lists, trades for phone numbers, call counts and group fees, paying them from
// the wallet with the pay password, and the pay result. No payment provider is imitated: a trade
// to be paid by Alipay or WeChat stays unpaid. Bills and balances are the wallet's (Store.Role).
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * Keeps purchases as unpaid trades in the shared Store and pays them from a role's wallet balance.
 * Each buy request (a phone number, a call-count product or a group fee) goes through newTrade,
 * which checks the pay type and, for the wallet, the balance, then answers payInfo. For a wallet
 * trade the app sends the sign and trade number back to walletPay, which deducts the money, adds a
 * bill and calls settle. settle marks the trade paid and grants what its kind names. Seen phone
 * numbers are kept per role in boughtPhones under keys "order:<orderNo>" or
 * "user:<id>:<typeCode>", and usePhoneCount can spend one call count in place of money.
 */
final class PayHandlers {

    /** Price of seeing one phone number (a user's, or an order's employer's). */
    static final BigDecimal PHONE_PRICE = new BigDecimal("2.00");
    /** Call-count products: count, price, price before discount. */
    static final int[][] PRODUCTS = {{5, 500, 500}, {10, 900, 1000}, {20, 1600, 2000}};
    static final int BIZ_CALL_COUNT = 16;
    /** Withdrawal rules: service charge rates and the largest single withdrawal. */
    static final BigDecimal ALIPAY_CHARGE = new BigDecimal("0.006");
    static final BigDecimal WECHAT_CHARGE = new BigDecimal("0.006");
    static final BigDecimal WITHDRAW_LIMIT = new BigDecimal("5000");
    /** The offer (bargaining) coupon pack on sale: count, price, price before, days valid. */
    static final int OFFER_COUPON_NUM = 10;
    static final BigDecimal OFFER_COUPON_PRICE = new BigDecimal("9.90");
    static final BigDecimal OFFER_COUPON_OLD_PRICE = new BigDecimal("20.00");
    static final BigDecimal OFFER_COUPON_VALUE = new BigDecimal("2.00");
    static final int OFFER_COUPON_DAYS = 30;
    static final String OFFER_ACTIVITY_ID = "offer-" + OFFER_COUPON_NUM;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Store mStore;

    private PayHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        PayHandlers h = new PayHandlers(store);
        router.post("/worker/basics/getPayBeforeInfo", r -> payBeforeInfo(r.user()));
        router.post("/employer/basics/getPayBeforeInfo", r -> payBeforeInfo(r.user()));
        router.post("/worker/pay/xegPay", r -> h.walletPay(r, r.role(Store.WORKER)));
        router.post("/employer/pay/xegPay", r -> h.walletPay(r, r.role(Store.EMPLOYER)));
        router.post("/hutu/pay/queryPaySuccess", h::queryPaySuccess);
        router.post("/hutu/hutu/getExplain", r -> h.explainWithFees(r.integer("type", 0)));
        // A worker sees the phone number of an order's employer.
        router.post("/worker/pay/getBuyEmployerPhoneInfo", r -> payMoney(r.role(Store.WORKER), PHONE_PRICE));
        router.post("/worker/pay/submitBuyEmployerPhone", r -> h.submitOrderPhone(r));
        router.post("/worker/pay/employerPhonePayStatus", r -> h.phone(r.role(Store.WORKER), h.orderPhoneKey(r)));
        router.post("/worker/pay/v2/employerPhonePayStatus", r -> h.phoneStatus(r.role(Store.WORKER), h.orderPhoneKey(r)));
        router.post("/worker/pay/payBuyEmployerPhoneWithCallPhoneCount", r -> h.usePhoneCount(r.role(Store.WORKER), h.orderPhoneKey(r)));
        // Any role sees another user's phone number.
        router.post("/common/pay/getBuyPhoneInfo", r -> payMoney(r.roleOfType("userType"), PHONE_PRICE));
        router.post("/common/pay/submitBuyPhoneInfo", h::submitUserPhone);
        router.post("/common/pay/getBuyPhonePayStatus", r -> h.phone(r.roleOfType("userType"), h.userPhoneKey(r)));
        router.post("/common/pay/v2/getBuyPhonePayStatus", r -> h.phoneStatus(r.roleOfType("userType"), h.userPhoneKey(r)));
        router.post("/common/pay/payBuyPhoneWithCallPhoneCount", r -> h.usePhoneCount(r.roleOfType("userType"), h.userPhoneKey(r)));
        // Call-count products.
        router.post("/common/payWallet/payInfo", r -> productInfo(r.integer("bizType", 0), r.roleOfType("userType")));
        router.post("/common/payWallet/startPay", h::startPay);
        // Community entrance fee.
        router.post("/common/chatCommunityGroup/getJoinCommunityGroupPayInfo", h::groupPayInfo);
        router.post("/common/chatCommunityGroup/submitJoinCommunityGroupPayInfo", h::submitGroupPay);
    }

    /** PayBeforeInfo: 2 means set / verified, 1 not. */
    static JsonObject payBeforeInfo(Store.User user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("payPasswordStatus", user.payPassword != null ? 2 : 1);
        bean.addProperty("realNameStatus", user.realNameStatus == 2 ? 2 : 1);
        return bean;
    }

    /** PayMoneyBean. */
    private static JsonObject payMoney(Store.Role role, BigDecimal price) {
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", role.balance);
        bean.addProperty("payMoney", price);
        return bean;
    }

    /** Pays an unpaid trade of this role from its balance, checking the sign and pay password. */
    private Object walletPay(Request r, Store.Role role) throws ApiException {
        Store.Trade trade = mStore.trades.get(r.need("tradeOrderNo", "订单号不能为空"));
        if (trade == null || trade.payer != role || !trade.sign.equals(r.str("sign"))) throw new ApiException("订单不存在");
        if (trade.paid) throw new ApiException("订单已支付");
        if (trade.payType != 4) throw new ApiException("该订单不是钱包支付");
        Store.User user = r.user();
        if (user.payPassword == null) throw new ApiException("请先设置支付密码");
        if (!user.payPassword.equals(r.str("payPassword"))) throw new ApiException("支付密码错误");
        if (role.balance.compareTo(trade.money) < 0) throw new ApiException("钱包余额不足");
        role.balance = role.balance.subtract(trade.money);
        addBill(mStore, role, 2, 1, trade.money, trade.title, trade.no, 4);
        settle(mStore, trade);
        return null;
    }

    private Object queryPaySuccess(Request r) throws ApiException {
        r.user();
        Store.Trade trade = mStore.trades.get(r.need("tradeOrderNo", "订单号不能为空"));
        if (trade == null) throw new ApiException("订单不存在");
        return trade.paid;
    }

    private String orderPhoneKey(Request r) throws ApiException {
        Store.Order order = mStore.orders.get(r.need("orderNo", "订单号不能为空"));
        if (order == null) throw new ApiException("订单不存在");
        return "order:" + order.orderNo;
    }

    private String userPhoneKey(Request r) throws ApiException {
        Store.Role seller = mStore.role(r.need("sellUserId", "用户不存在"), r.integer("sellUserType", 0));
        if (seller == null) throw new ApiException("用户不存在");
        return "user:" + seller.userId + ":" + seller.typeCode();
    }

    /** The phone number behind a key. */
    private String phoneOf(String key) {
        String[] parts = key.split(":");
        String userId = parts[0].equals("order") ? mStore.orders.get(parts[1]).employerUserId : parts[1];
        return mStore.users.get(userId).phone;
    }

    /** The number when the role has paid to see it, else "". */
    private String phone(Store.Role role, String key) {
        return role.boughtPhones.contains(key) ? phoneOf(key) : "";
    }

    /** PayPhoneStatusBean: uses left, and the number once paid ("" before). */
    private JsonObject phoneStatus(Store.Role role, String key) {
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", role.phoneCount);
        bean.addProperty("phone", phone(role, key));
        return bean;
    }

    /** Sees the number for one of the uses bought (payType 4 in the app's request). */
    private Object usePhoneCount(Store.Role role, String key) throws ApiException {
        if (!role.boughtPhones.contains(key)) {
            if (role.phoneCount <= 0) throw new ApiException("拨打次数不足，请先购买");
            role.phoneCount--;
            role.boughtPhones.add(key);
        }
        return phoneStatus(role, key);
    }

    private Object submitOrderPhone(Request r) throws ApiException {
        Store.Role role = r.role(Store.WORKER);
        String key = orderPhoneKey(r);
        if (role.boughtPhones.contains(key)) throw new ApiException("已购买，无需重复支付");
        return payInfo(newTrade(mStore, role, PHONE_PRICE, r.integer("payType", 0), "查看雇主电话", "phone", key));
    }

    private Object submitUserPhone(Request r) throws ApiException {
        Store.Role role = r.roleOfType("userType");
        String key = userPhoneKey(r);
        if (role.boughtPhones.contains(key)) throw new ApiException("已购买，无需重复支付");
        return payInfo(newTrade(mStore, role, PHONE_PRICE, r.integer("payType", 0), "查看联系方式", "phone", key));
    }

    /** CommonPayInfoBean of the call-count products. */
    private static JsonObject productInfo(int bizType, Store.Role role) throws ApiException {
        if (bizType != BIZ_CALL_COUNT) throw new ApiException("暂无可购买的商品");
        JsonArray products = new JsonArray();
        for (int[] p : PRODUCTS) {
            JsonObject product = new JsonObject();
            product.addProperty("id", "count-" + p[0]);
            product.addProperty("count", p[0]);
            product.addProperty("currentMoney", BigDecimal.valueOf(p[1], 2));
            product.addProperty("originMoney", BigDecimal.valueOf(p[2], 2));
            product.addProperty("walletBalance", role.balance);
            products.add(product);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("bizType", String.valueOf(bizType));
        bean.add("orderCountProducts", products);
        bean.addProperty("productMoney", PRODUCTS[0][1] / 100);
        bean.addProperty("walletBalance", role.balance);
        return bean;
    }

    /** Buys a call-count product; the price is the product's, whatever payMoney says. */
    private Object startPay(Request r) throws ApiException {
        Store.Role role = r.roleOfType("userType");
        if (r.integer("bizType", 0) != BIZ_CALL_COUNT) throw new ApiException("暂无可购买的商品");
        String id = r.need("productId", "请选择商品");
        for (int[] p : PRODUCTS) {
            if (id.equals("count-" + p[0])) {
                return payInfo(newTrade(mStore, role, BigDecimal.valueOf(p[1], 2), r.integer("payType", 0),
                        "购买拨打电话次数" + p[0] + "次", "product", String.valueOf(p[0])));
            }
        }
        throw new ApiException("商品不存在");
    }

    private Store.Community community(Request r) throws ApiException {
        Store.Community community = mStore.communities.get(r.need("groupId", "群聊不存在"));
        if (community == null) throw new ApiException("群聊不存在");
        if (!community.groupCharge) throw new ApiException("该群无需付费");
        return community;
    }

    /** GroupPayInfoBean. */
    private Object groupPayInfo(Request r) throws ApiException {
        Store.Community community = community(r);
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", r.roleOfType("userType").balance);
        bean.addProperty("payMoney", fee(community.groupChargeFee));
        return bean;
    }

    private Object submitGroupPay(Request r) throws ApiException {
        Store.Community community = community(r);
        Store.Role role = r.roleOfType("userType");
        if (community.members.containsKey(role.imId)) throw new ApiException("您已在群中");
        return payInfo(newTrade(mStore, role, fee(community.groupChargeFee), r.integer("payType", 0),
                "加入" + community.groupName, "group", community.groupId));
    }

    static BigDecimal fee(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
    }

    /** Notices shown under the pay and wallet screens, items joined by "&%&". */
    static String explain(int type) {
        switch (type) {
            case 1:
            case 101:
                return "提现手续费：支付宝" + percent(ALIPAY_CHARGE) + "，微信" + percent(WECHAT_CHARGE)
                        + "&%&单笔最多提现" + WITHDRAW_LIMIT + "元&%&申请后金额从钱包余额中扣除，到账前显示为处理中";
            case 102:
            case 103:
                return "报价券" + OFFER_COUPON_NUM + "张，售价" + OFFER_COUPON_PRICE + "元（原价" + OFFER_COUPON_OLD_PRICE + "元）"
                        + "&%&自购买起" + OFFER_COUPON_DAYS + "天内有效";
            case 109:
                return "查看雇主电话每次" + PHONE_PRICE + "元&%&支付后可在订单中直接拨打";
            case 110:
                return "入群费用由群主设置&%&支付后即可加入该群";
            case 113:
            case 114:
                return "查看联系方式每次" + PHONE_PRICE + "元&%&支付后可直接拨打对方电话";
            case 115:
                StringBuilder text = new StringBuilder("拨打电话次数可用于查看联系方式");
                for (int[] p : PRODUCTS) text.append("&%&").append(p[0]).append("次：").append(BigDecimal.valueOf(p[1], 2)).append("元");
                return text.toString();
            default:
                return "";
        }
    }

    /** explain, and the notices of the live room's paid offers (106 offering oneself, 107 the others' offers) with the store's fees. */
    private String explainWithFees(int type) {
        if (type == 106) return "报价自荐每次" + mStore.offerOneselfFee + "元&%&支付后报价进入该订单的排队，雇主可见";
        if (type == 107) return "查看该订单全部工人报价" + mStore.otherOfferFee + "元&%&支付后可查看排队和已选工人的报价";
        return explain(type);
    }

    private static String percent(BigDecimal rate) {
        return rate.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    /** A new unpaid trade; payType 2 Alipay, 3 WeChat, 4 wallet. */
    static Store.Trade newTrade(Store store, Store.Role payer, BigDecimal money, int payType,
                                String title, String kind, String target) throws ApiException {
        if (payType < 2 || payType > 4) throw new ApiException("请选择支付方式");
        if (payType == 4 && payer.balance.compareTo(money) < 0) throw new ApiException("钱包余额不足");
        Store.Trade trade = new Store.Trade();
        trade.no = "T" + store.newId();
        trade.sign = UUID.randomUUID().toString().replace("-", "");
        trade.payer = payer;
        trade.money = money;
        trade.payType = payType;
        trade.title = title;
        trade.kind = kind;
        trade.target = target;
        trade.createTime = System.currentTimeMillis();
        store.trades.put(trade.no, trade);
        return trade;
    }

    /**
     * PayInfoBean. Wallet: the sign and trade number xegPay takes. Alipay: an order string.
     * WeChat: the fields the app hands to the WeChat SDK (no merchant keys here).
     */
    static JsonObject payInfo(Store.Trade trade) {
        String payInfo;
        if (trade.payType == 4) {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("sign", trade.sign);
            wallet.addProperty("tradeOrderNo", trade.no);
            payInfo = wallet.toString();
        } else if (trade.payType == 2) {
            // The order string carries only the trade number, amount and title, with no app id and
            // no signature, which the Alipay app SDK needs before it will start a payment.
            payInfo = "out_trade_no=" + trade.no + "&total_amount=" + trade.money + "&subject=" + trade.title;
        } else {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appid", "");
            wechat.addProperty("partnerid", "");
            wechat.addProperty("prepayid", trade.no);
            wechat.addProperty("noncestr", trade.sign);
            wechat.addProperty("timestamp", String.valueOf(trade.createTime / 1000));
            wechat.addProperty("package", "Sign=WXPay");
            wechat.addProperty("sign", "");
            payInfo = wechat.toString();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("payInfo", payInfo);
        bean.addProperty("payOrderNo", trade.no);
        return bean;
    }

    /** Marks a trade paid and gives what it bought. */
    static void settle(Store store, Store.Trade trade) {
        trade.paid = true;
        Store.Role role = trade.payer;
        switch (trade.kind) {
            case "recharge":
                role.balance = role.balance.add(trade.money);
                addBill(store, role, 1, 3, trade.money, trade.title, trade.no, trade.payType);
                // Money owed is taken from the recharge first.
                for (Store.Bill debt : role.debts) {
                    role.balance = role.balance.subtract(debt.money);
                    addBill(store, role, 2, 1, debt.money, debt.title, debt.orderNo, 4);
                }
                role.debts.clear();
                break;
            case "phone":
                role.boughtPhones.add(trade.target);
                break;
            case "order":
                OrderHandlers.paid(store, trade);
                break;
            case "product":
                role.phoneCount += Integer.parseInt(trade.target);
                break;
            case "group":
                Store.Community community = store.communities.get(trade.target);
                if (community != null) community.members.put(role.imId, System.currentTimeMillis());
                break;
            case "hongbao":
                LiveHandlers.paid(trade);
                break;
            case "offerOneself":
            case "otherOffer":
                LiveHandlers.offerPaid(trade);
                break;
            case "offerCoupon":
                for (int i = 0; i < OFFER_COUPON_NUM; i++) {
                    Store.Coupon coupon = new Store.Coupon();
                    coupon.id = store.newId();
                    coupon.type = 1;
                    coupon.title = "报价券";
                    coupon.money = OFFER_COUPON_VALUE;
                    coupon.endTime = System.currentTimeMillis() + OFFER_COUPON_DAYS * DAY;
                    role.coupons.add(coupon);
                }
                break;
            default:
                break;
        }
    }

    /** Adds a line to the role's bill: incomeType 1 in / 2 out; type as in Store.Bill. */
    static Store.Bill addBill(Store store, Store.Role role, int incomeType, int type, BigDecimal money,
                              String title, String orderNo, int payType) {
        Store.Bill bill = new Store.Bill();
        bill.id = store.newId();
        bill.createTime = System.currentTimeMillis();
        bill.incomeType = incomeType;
        bill.type = type;
        bill.money = money;
        bill.title = title;
        bill.orderNo = orderNo;
        bill.outTradeNo = orderNo;
        bill.payType = payType;
        role.bills.add(bill);
        return bill;
    }
}
