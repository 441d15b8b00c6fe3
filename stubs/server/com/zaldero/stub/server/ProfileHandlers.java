// Part of the backend stand-in (see StubServer): profile, settings and account safety — version
// check, common problems (pages drawn from the server's own rules), feedback, credit details,
// changing the password, the pay password and the phone number (each after an SMS code),
// real-name and face checks (no face-recognition service: the face check answers that it is not
// available, so real-name authentication stops there), and WeChat / Alipay bindings. No
// third-party login service is imitated: exchanging a WeChat or Alipay code for an account is refused.
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

final class ProfileHandlers {

    /** Common problems by side (1 worker, 2 employer): title, then the notice type it shows. */
    private static final Object[][] WORKER_QA = {{"如何提现？", 101}, {"报价券是什么？", 102}, {"如何查看雇主电话？", 109}};
    private static final Object[][] EMPLOYER_QA = {{"如何提现？", 101}, {"如何查看联系方式？", 113}, {"拨打电话次数怎么买？", 115}};

    private final Store mStore;

    private ProfileHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        ProfileHandlers h = new ProfileHandlers(store);
        router.post("/hutu/hutu/getNewestAppVersion", h::version);
        router.post("/hutu/hutu/listAllQa", h::problems);
        router.get("/help/{type}", h::problemPage);
        router.post("/hutu/hutu/feedback", h::feedback);
        router.post("/worker/mine/listCreditScoreDetail", r -> credits(r.role(Store.WORKER)));
        router.post("/employer/mine/listCreditScoreDetail", r -> credits(r.role(Store.EMPLOYER)));
        router.post("/common/user/updatePassword", h::updatePassword);
        router.post("/common/user/updatePayPassword", h::updatePayPassword);
        router.post("/common/user/updatePhone", h::updatePhone);
        router.post("/hutu/hutu/faceIdentification", h::faceCheck);
        router.post("/common/user/realNameAuthentication", h::realName);
        router.post("/common/user/getUserBindingStatus", r -> bindings(r.user()));
        router.post("/common/user/appBindToWeChat", h::bindWechat);
        router.post("/common/user/onlyBindToAlipay", h::bindAlipay);
        router.post("/common/user/unBindToWeChat", h::unbindWechat);
        router.post("/common/user/unBindToAlipay", h::unbindAlipay);
        router.post("/common/user/getOpenIdByCode", r -> noThirdParty("微信"));
        router.post("/common/user/appWeChatLogin", r -> noThirdParty("微信"));
        router.post("/common/user/bindToWeChat", r -> noThirdParty("微信"));
        router.post("/common/user/getAlipayAccessToken", r -> noThirdParty("支付宝"));
        router.post("/common/user/bindToAlipay", r -> noThirdParty("支付宝"));
    }

    /** VersionBean of the newest release of the app id; none is published, so only the id. */
    private Object version(Request r) {
        JsonObject bean = new JsonObject();
        bean.addProperty("appId", r.str("appId"));
        return bean;
    }

    /** CommonProblemBean list for the side (id 1 worker, 2 employer): titles and their pages. */
    private Object problems(Request r) throws ApiException {
        r.user();
        JsonArray array = new JsonArray();
        for (Object[] qa : "1".equals(r.str("id")) ? WORKER_QA : EMPLOYER_QA) {
            JsonObject bean = new JsonObject();
            bean.addProperty("title", (String) qa[0]);
            bean.addProperty("url", r.baseUrl + "help/" + qa[1]);
            array.add(bean);
        }
        return array;
    }

    /** A problem's page: the notice of that type, one paragraph an item. */
    private Object problemPage(Request r) throws ApiException {
        String text = PayHandlers.explain(r.integer("type", 0));
        if (text.isEmpty()) throw new ApiException(404, 404, "no such page");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        for (String item : text.split("&%&")) html.append("<p>").append(item).append("</p>");
        html.append("</body></html>");
        return new WebPages.Page("text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Feedback (type proposal, disabled or other), kept with the complaints (complainType 3). */
    private Object feedback(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Complaint c = new Store.Complaint();
        c.id = mStore.newId();
        c.userId = user.id;
        c.userType = r.integer("userType", 0);
        c.complainType = 3;
        c.feedbackType = r.need("type", "请选择反馈类型");
        c.content = r.need("content", "请填写反馈内容");
        c.url = r.str("url");
        c.videoUrl = r.str("videoUrl");
        c.createTime = System.currentTimeMillis();
        mStore.complaints.add(c);
        return true;
    }

    /** CreditVoucherBean: the score and its changes, newest first. */
    private static Object credits(Store.Role role) {
        JsonArray list = new JsonArray();
        for (int i = role.credits.size() - 1; i >= 0; i--) {
            Store.CreditRecord c = role.credits.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("createTime", c.createTime);
            item.addProperty("creditScore", c.score);
            item.addProperty("opType", c.opType);
            item.addProperty("reason", c.reason);
            item.addProperty("title", c.title);
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("creditScore", role.creditScore);
        bean.add("detailVOList", list);
        return bean;
    }

    /** The caller's own phone, as the request gives it. */
    private static Store.User own(Request r) throws ApiException {
        Store.User user = r.user();
        if (!user.phone.equals(r.str("phone"))) throw new ApiException("手机号与当前账号不一致");
        return user;
    }

    /** type 1: with the SMS code; type 2: with the old password. Passwords are MD5 hex. */
    private Object updatePassword(Request r) throws ApiException {
        Store.User user = own(r);
        String password = r.need("newPassword", "请输入新密码");
        int type = r.integer("type", 0);
        if (type == 1) {
            mStore.useSmsCode(user.phone, r.str("code"));
        } else if (type == 2) {
            if (user.password == null) throw new ApiException("尚未设置密码，请使用验证码修改");
            if (!user.password.equals(r.str("oldPassword"))) throw new ApiException("原密码错误");
        } else {
            throw new ApiException("修改方式错误");
        }
        user.password = password;
        return null;
    }

    /** Sets the pay password with the SMS code checked before (the code is used up here). */
    private Object updatePayPassword(Request r) throws ApiException {
        Store.User user = own(r);
        String password = r.need("newPassword", "请输入支付密码");
        mStore.useSmsCode(user.phone, r.str("code"));
        user.payPassword = password;
        return null;
    }

    /** Moves the account to a new phone: the old phone's code was checked, the new one's is given. */
    private Object updatePhone(Request r) throws ApiException {
        Store.User user = r.user();
        String phone = r.need("phone", "请输入手机号");
        if (!mStore.verifiedPhones.contains(user.phone)) throw new ApiException("请先验证原手机号");
        if (phone.equals(user.phone)) throw new ApiException("新手机号与原手机号相同");
        if (mStore.userByPhone(phone) != null) throw new ApiException("该手机号已被注册");
        mStore.useSmsCode(phone, r.str("code"));
        mStore.verifiedPhones.remove(user.phone);
        user.phone = phone;
        return null;
    }

    /**
     * Compares the ID card photo (url1) with the face photo (url2): the face-recognition service
     * behind it is not to be had here, so no comparison passes and no photos are kept.
     */
    private Object faceCheck(Request r) throws ApiException {
        r.user();
        r.need("url1", "请上传身份证照片");
        r.need("url2", "请上传人脸照片");
        throw new ApiException("人脸识别服务不可用，请稍后再试");
    }

    /**
     * Real-name check after a passed face check (the photos it kept; none here, see faceCheck): an
     * 18-character ID number with a valid check digit. Birthday and sex come from the number when
     * the user gave none.
     */
    private Object realName(Request r) throws ApiException {
        Store.User user = r.user();
        String name = r.need("realName", "请输入姓名");
        String id = r.need("identityCard", "请输入身份证号").toUpperCase();
        if (!id.equals(user.identityCard) && user.realNameStatus == 2) throw new ApiException("已完成实名认证");
        if (!r.need("realAvatar", "请先进行人脸识别").equals(user.realAvatar)
                || !r.need("realIdentityCard", "请先进行人脸识别").equals(user.realIdentityCardImage)) {
            throw new ApiException("请先进行人脸识别");
        }
        if (!validIdNumber(id)) throw new ApiException("身份证号格式不正确");
        user.realName = name;
        user.identityCard = id;
        user.realNameStatus = 2;
        if (user.birthday == null) user.birthday = id.substring(6, 10) + "/" + id.substring(10, 12) + "/" + id.substring(12, 14);
        if (user.sex == -1) user.sex = (id.charAt(16) - '0') % 2;
        return true;
    }

    /** GB 11643 check digit and a real birth date. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** UserBindTypeBean. */
    private static Object bindings(Store.User user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("wechat", user.wechatOpenId != null);
        bean.addProperty("wxName", user.wechatName);
        bean.addProperty("alipay", user.alipayAuthCode != null);
        return bean;
    }

    /** Binds the WeChat account the app got from WeChat (openId, wxName). */
    private Object bindWechat(Request r) throws ApiException {
        Store.User user = own(r);
        String openId = r.need("openId", "微信授权失败");
        for (Store.User other : mStore.users.values()) {
            if (other != user && openId.equals(other.wechatOpenId)) throw new ApiException("该微信已绑定其他账号");
        }
        user.wechatOpenId = openId;
        user.wechatName = r.str("wxName");
        return true;
    }

    /** Binds the Alipay account the app's authorisation code stands for; answers the bound phone. */
    private Object bindAlipay(Request r) throws ApiException {
        Store.User user = own(r);
        user.alipayAuthCode = r.need("appAuthCode", "支付宝授权失败");
        return user.phone;
    }

    private Object unbindWechat(Request r) throws ApiException {
        Store.User user = r.user();
        if (user.wechatOpenId == null) throw new ApiException("未绑定微信");
        user.wechatOpenId = null;
        user.wechatName = null;
        return true;
    }

    private Object unbindAlipay(Request r) throws ApiException {
        Store.User user = r.user();
        if (user.alipayAuthCode == null) throw new ApiException("未绑定支付宝");
        user.alipayAuthCode = null;
        return true;
    }

    private static Object noThirdParty(String name) throws ApiException {
        throw new ApiException(name + "授权服务不可用，请使用手机号登录");
    }
}
