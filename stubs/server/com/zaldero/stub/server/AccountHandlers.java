// Part of the backend stand-in (see StubServer): start, login and registration — SMS codes, token
// check, login by code or password, register, forgotten password, role info (LoginBean,
// RegistryBean, MyInfoBean / EmployerInfoBean in the app), the count of unread answers to the user's
// complaints. Passwords arrive as lower-case MD5 hex.
package com.zaldero.stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class AccountHandlers {

    /** MD5 of "": what the app sends as password when the user typed none. */
    private static final String MD5_EMPTY = "d41d8cd98f00b204e9800998ecf8427e";
    /** The credit licence is full at 12 points (the app shows 0–12 in four bands). */
    private static final int INITIAL_CREDIT_SCORE = 12;
    private static final String DEFAULT_AVATAR = "static/avatar.png";
    private static final String[] NAME_FIRST = {"勤劳的", "快乐的", "踏实的", "热心的", "能干的", "认真的", "爽快的", "稳重的"};
    private static final String[] NAME_SECOND = {"小蜜蜂", "老黄牛", "向日葵", "白杨树", "大鲸鱼", "小松鼠", "山茶花", "梧桐树"};

    private final Store mStore;

    private AccountHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        AccountHandlers h = new AccountHandlers(store);
        router.post("/common/user/checkToken", r -> store.userByToken(r.token) != null);
        router.post("/common/user/sendSms", h::sendSms);
        router.post("/common/user/checkSms", h::checkSms);
        router.post("/common/user/login", h::login);
        router.post("/common/user/phoneLoginOrRegister", h::phoneLoginOrRegister);
        router.post("/common/user/phoneOneKeyLogin", h::phoneOneKeyLogin);
        router.post("/common/user/registry", r -> h.registry(r, false));
        router.post("/common/user/quickRegistry", r -> h.registry(r, true));
        router.post("/common/user/retrievePassword", h::retrievePassword);
        router.post("/common/user/getRandomNickname", r -> h.randomNickname());
        router.post("/common/user/getRegisterCount", r -> String.valueOf(store.users.size()));
        router.post("/common/user/getUserUnReadMessage", h::unreadMessages);
        router.post("/worker/mine/getWorkerMyPageInfo", r -> h.myPageInfo(r, Store.WORKER));
        router.get("/employer/mine/getEmployerMyPageInfo", r -> h.myPageInfo(r, Store.EMPLOYER));
        router.post("/worker/mine/updateWorkerInfo", r -> h.updateRoleInfo(r, Store.WORKER));
        router.post("/employer/mine/updateEmployerInfo", r -> h.updateRoleInfo(r, Store.EMPLOYER));
    }

    private Object sendSms(Request r) throws ApiException {
        mStore.sendSmsCode(phone(r));
        return null;
    }

    /**
     * Checks the code without using it up: the next step (reset, register, pay password) sends it
     * again. The phone counts as verified for a change of phone number.
     */
    private Object checkSms(Request r) throws ApiException {
        String phone = phone(r);
        mStore.checkSmsCode(phone, r.str("code"));
        mStore.verifiedPhones.add(phone);
        return null;
    }

    /** type 1: SMS code, type 2: password. */
    private Object login(Request r) throws ApiException {
        String phone = phone(r);
        Store.User user = registeredUser(phone);
        int type = r.integer("type", 1);
        if (type == 1) mStore.useSmsCode(phone, r.str("code"));
        else if (type == 2) checkPassword(user, password(r));
        else throw new ApiException("登录方式错误");
        return loginBean(user, mStore.issueToken(user));
    }

    /**
     * Logs in by code (type 1, smsCode) or password (type 2); a new phone (by code) is registered,
     * and a role the user lacks (userType 1 worker, 2 employer) is added.
     */
    private Object phoneLoginOrRegister(Request r) throws ApiException {
        String phone = phone(r);
        int type = r.integer("type", 1);
        String role = r.integer("userType", 0) == 1 ? Store.WORKER : r.integer("userType", 0) == 2 ? Store.EMPLOYER : null;
        Store.User user = mStore.userByPhone(phone);
        if (type == 2) checkPassword(registeredUser(phone), password(r));
        else if (type != 1) throw new ApiException("登录方式错误");
        if (user == null && role == null) throw new ApiException("请选择身份");
        if (type == 1) mStore.useSmsCode(phone, r.str("smsCode"));
        if (user == null) user = newUser(phone, password(r), -1, null);
        if (role != null && !user.roles.containsKey(role)) {
            String nickname = r.str("nickname");
            String avatar = r.str("avatar");
            newRole(user, role, nickname != null ? nickname : randomNickname(),
                    avatar != null ? avatar : r.baseUrl + DEFAULT_AVATAR, null, null);
        }
        return loginBean(user, mStore.issueToken(user));
    }

    /** The carrier's number check behind one-click login is not to be had here. */
    private Object phoneOneKeyLogin(Request r) throws ApiException {
        r.need("phoneToken", "本机号码认证失败");
        throw new ApiException("本机号码认证不可用，请使用其他方式登录");
    }

    /** Registers a phone with a role, or adds the role to the phone's user; logs nobody in. */
    private Object registry(Request r, boolean quick) throws ApiException {
        String phone = phone(r);
        String role = r.need("role", "请选择身份");
        if (!role.equals(Store.WORKER) && !role.equals(Store.EMPLOYER)) throw new ApiException("身份错误");
        String nickname = quick ? randomNickname() : r.need("nickname", "请填写昵称");
        String password = password(r);
        if (quick && password == null) throw new ApiException("请输入密码");
        Store.User user = mStore.userByPhone(phone);
        if (user != null && user.roles.containsKey(role)) throw new ApiException("该手机号已注册此身份，请直接登录");
        mStore.useSmsCode(phone, r.str("code"));
        int sex = quick ? -1 : r.integer("sex", -1);
        String birthday = quick ? null : r.str("birthday");
        if (user == null) {
            user = newUser(phone, password, sex, birthday);
        } else {
            // A second role keeps what the first one set.
            if (user.password == null) user.password = password;
            if (user.sex == -1) user.sex = sex;
            if (user.birthday == null) user.birthday = birthday;
        }
        Store.Role added = newRole(user, role, nickname, r.baseUrl + DEFAULT_AVATAR,
                r.str("proxyCode"), r.str("invitationCode"));
        JsonObject bean = new JsonObject();
        bean.addProperty("nickname", added.nickname);
        bean.addProperty("avatar", added.avatar);
        bean.addProperty("roles", user.roleNames());
        bean.addProperty("sex", user.sex);
        bean.addProperty("birthday", user.birthday);
        return bean;
    }

    /** Sets a new password after the SMS code; the user's tokens stop working. */
    private Object retrievePassword(Request r) throws ApiException {
        String phone = phone(r);
        Store.User user = registeredUser(phone);
        String password = password(r);
        if (password == null) throw new ApiException("请输入密码");
        mStore.useSmsCode(phone, r.str("code"));
        user.password = password;
        mStore.revokeTokens(user);
        return null;
    }

    /** MyInfoBean (worker) / EmployerInfoBean; RealNameInfoBean reads the same answer. */
    private Object myPageInfo(Request r, String roleName) throws ApiException {
        Store.User user = r.user();
        Store.Role role = role(user, roleName);
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", user.id);
        bean.addProperty("nickname", role.nickname);
        bean.addProperty("avatar", role.avatar);
        bean.addProperty("sex", user.sex);
        bean.addProperty("age", age(user.birthday));
        bean.addProperty("birthday", user.birthday);
        bean.addProperty("areaCode", role.areaCode);
        bean.addProperty("creditScore", String.valueOf(role.creditScore));
        bean.addProperty("realName", user.realName);
        bean.addProperty("identityCard", user.identityCard);
        bean.addProperty("balance", role.balance);
        // Deposits held or being returned.
        BigDecimal occupied = BigDecimal.ZERO;
        for (Store.Deposit d : mStore.deposits) {
            if (d.owner == role && (d.status == 1 || d.status == 3)) occupied = occupied.add(d.money);
        }
        bean.addProperty("occupiedMoney", occupied);
        bean.addProperty("walletStatus", 0);
        int good = 0;
        int general = 0;
        for (Store.Evaluation e : mStore.evaluations) {
            if (!e.toUserId.equals(user.id) || !e.toType.equals(roleName)) continue;
            if (e.level == 30) good++;
            if (e.level == 20) general++;
        }
        bean.addProperty("goodEvaluateNum", good);
        bean.addProperty("generalEvaluateNum", general);
        // A worker's orders are those it was chosen for; an employer's those it published.
        int orders = 0;
        for (Store.Order o : mStore.orders.values()) {
            if (roleName.equals(Store.EMPLOYER)) {
                if (o.employerUserId.equals(user.id)) orders++;
            } else {
                for (Store.Offer f : o.offers) if (f.workerUserId.equals(user.id) && f.status == 2) orders++;
            }
        }
        bean.addProperty(roleName.equals(Store.WORKER) ? "receiveOrderTotalNum" : "sendOrderTotalNum", orders);
        long now = System.currentTimeMillis();
        int coupons = 0;
        for (Store.Coupon c : role.coupons) if (!c.used && c.endTime >= now) coupons++;
        bean.addProperty("couponNum", coupons);
        // The live rooms the user hosts: one is opened directly, several as a list.
        List<String> rooms = new ArrayList<>();
        for (Store.LiveRoom room : mStore.liveRooms.values()) if (user.id.equals(room.hostUserId)) rooms.add(room.id);
        bean.addProperty("hasMoreLiveRoom", rooms.size() > 1);
        if (rooms.size() == 1) bean.addProperty("roomId", rooms.get(0));
        bean.add("agentInfo", EmployerHandlers.agentBean(mStore, role));
        return bean;
    }

    /**
     * The side's (userType 1 worker, 2 employer) complaints and feedback that the operator answered
     * and the user has not opened since (their result notices).
     */
    private Object unreadMessages(Request r) throws ApiException {
        Store.User user = r.user();
        int userType = r.integer("userType", 0);
        int count = 0;
        for (Store.Complaint c : mStore.complaints) {
            if (c.userId.equals(user.id) && c.userType == userType && c.remarks != null && !c.read) count++;
        }
        return count;
    }

    /** type 1: nickname, 2: avatar (a URL). */
    private Object updateRoleInfo(Request r, String roleName) throws ApiException {
        Store.Role role = role(r.user(), roleName);
        String value = r.need("typeValue", "请填写内容");
        switch (r.integer("type", 0)) {
            case 1: role.nickname = value; break;
            case 2: role.avatar = value; break;
            default: throw new ApiException("不支持修改该信息");
        }
        return null;
    }

    private static String phone(Request r) throws ApiException {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("\\d{11}")) throw new ApiException("手机号格式不正确");
        return phone;
    }

    /** The MD5 the app sent, or null when the user typed none. */
    private static String password(Request r) {
        String password = r.str("password");
        return password == null || password.equals(MD5_EMPTY) ? null : password;
    }

    private static void checkPassword(Store.User user, String password) throws ApiException {
        if (password == null) throw new ApiException("请输入密码");
        if (user.password == null) throw new ApiException("尚未设置密码，请使用验证码登录");
        if (!user.password.equals(password)) throw new ApiException("密码错误");
    }

    private Store.User registeredUser(String phone) throws ApiException {
        Store.User user = mStore.userByPhone(phone);
        if (user == null) throw new ApiException("该手机号未注册，请先注册");
        return user;
    }

    private static Store.Role role(Store.User user, String roleName) throws ApiException {
        Store.Role role = user.roles.get(roleName);
        if (role == null) throw new ApiException(roleName.equals(Store.WORKER) ? "您还未注册工人身份" : "您还未注册雇主身份");
        return role;
    }

    private Store.User newUser(String phone, String password, int sex, String birthday) {
        Store.User user = new Store.User();
        user.id = mStore.newId();
        user.imId = user.id;
        user.phone = phone;
        user.password = password;
        user.sex = sex;
        user.birthday = birthday;
        mStore.users.put(user.id, user);
        return user;
    }

    private Store.Role newRole(Store.User user, String type, String nickname, String avatar,
                               String proxyCode, String invitationCode) {
        Store.Role role = new Store.Role();
        role.id = mStore.newId();
        // The app reads the user id and the role from an IM id: the user id, then 1 or 2.
        role.imId = user.id + (type.equals(Store.WORKER) ? "1" : "2");
        role.userId = user.id;
        role.type = type;
        role.nickname = nickname;
        role.avatar = avatar;
        role.creditScore = INITIAL_CREDIT_SCORE;
        Store.CreditRecord credit = new Store.CreditRecord();
        credit.createTime = System.currentTimeMillis();
        credit.score = INITIAL_CREDIT_SCORE;
        credit.opType = 1;
        credit.title = "注册";
        credit.reason = "初始信用分";
        role.credits.add(credit);
        role.areaCode = "";
        role.proxyCode = proxyCode;
        role.invitationCode = invitationCode;
        user.roles.put(type, role);
        return role;
    }

    private String randomNickname() {
        return NAME_FIRST[mStore.random.nextInt(NAME_FIRST.length)]
                + NAME_SECOND[mStore.random.nextInt(NAME_SECOND.length)]
                + (100 + mStore.random.nextInt(900));
    }

    /** LoginBean: userLoginVO plus the role infos the user holds. */
    private static JsonObject loginBean(Store.User user, String token) {
        JsonObject userVO = new JsonObject();
        userVO.addProperty("id", user.id);
        userVO.addProperty("phone", user.phone);
        userVO.addProperty("sex", user.sex);
        userVO.addProperty("realNameStatus", user.realNameStatus);
        userVO.addProperty("birthday", user.birthday);
        userVO.addProperty("token", token);
        userVO.addProperty("roles", user.roleNames());
        userVO.addProperty("imId", user.imId);
        JsonObject bean = new JsonObject();
        bean.add("userLoginVO", userVO);
        Store.Role worker = user.roles.get(Store.WORKER);
        Store.Role employer = user.roles.get(Store.EMPLOYER);
        if (worker != null) bean.add("workerLoginVO", roleBean(worker));
        if (employer != null) bean.add("employerLoginVO", roleBean(employer));
        bean.addProperty("isCommissioner", false);
        return bean;
    }

    /** RoleBean. */
    private static JsonObject roleBean(Store.Role role) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", role.id);
        bean.addProperty("userId", role.userId);
        bean.addProperty("nickname", role.nickname);
        bean.addProperty("avatar", role.avatar);
        bean.addProperty("creditScore", role.creditScore);
        bean.addProperty("areaCode", role.areaCode);
        bean.addProperty("imId", role.imId);
        bean.addProperty("proxyCode", role.proxyCode);
        bean.addProperty("invitationCode", role.invitationCode);
        return bean;
    }

    /** Whole years since a birthday written "yyyy/MM/dd" or "yyyy-MM-dd"; null if none. */
    static Integer age(String birthday) {
        if (birthday == null) return null;
        try {
            return Period.between(LocalDate.parse(birthday.replace('/', '-')), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
