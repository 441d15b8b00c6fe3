// Part of the backend stand-in (see StubServer): everything the server knows, in memory. Ids come
// from one counter, tokens and SMS codes are random. Callers hold the store's lock (StubServer).
package com.zaldero.stub.server;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {

    public static final String WORKER = "worker";
    public static final String EMPLOYER = "employer";

    public static final class User {
        public String id;
        public String phone;
        /** The lower-case MD5 hex the app sends, or null when none was set. */
        public String password;
        /** 1 man, 0 woman, -1 not given. */
        public int sex = -1;
        /** As the app wrote it, e.g. "1980/11/02". */
        public String birthday;
        public int realNameStatus;
        public String realName;
        public String identityCard;
        public String imId;
        /** By role name (WORKER, EMPLOYER), in the order they were registered. */
        public final Map<String, Role> roles = new LinkedHashMap<>();

        public String roleNames() {
            return String.join(",", roles.keySet());
        }
    }

    /** A user's worker or employer identity. */
    public static final class Role {
        public String id;
        public String userId;
        public String type;
        public String nickname;
        public String avatar;
        public int creditScore;
        public String areaCode;
        public String imId;
        public String proxyCode;
        public String invitationCode;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal occupiedMoney = BigDecimal.ZERO;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** token -> user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> the last code sent to it and not yet used. */
    private final Map<String, String> mSmsCodes = new HashMap<>();

    public final SecureRandom random = new SecureRandom();
    private long mLastId;

    public String newId() {
        return String.valueOf(++mLastId);
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    public User userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public void revokeTokens(User user) {
        for (Iterator<String> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(user.id)) it.remove();
        }
    }

    /** Makes a new six-digit code for the phone, replacing any earlier one, and logs it. */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        mSmsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /** Refuses the call unless the code is the one last sent to the phone. */
    public void checkSmsCode(String phone, String code) throws ApiException {
        if (code == null) throw new ApiException("请输入验证码");
        if (!code.equals(mSmsCodes.get(phone))) throw new ApiException("验证码错误");
    }

    /** Checks the code and uses it up. */
    public void useSmsCode(String phone, String code) throws ApiException {
        checkSmsCode(phone, code);
        mSmsCodes.remove(phone);
    }
}
