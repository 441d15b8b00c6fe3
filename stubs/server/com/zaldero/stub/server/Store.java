// Part of the backend stand-in (see StubServer): everything the server knows, in memory. Ids come
// from one counter, tokens and SMS codes are random. Callers hold the store's lock (StubServer).
package com.zaldero.stub.server;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        /** The lower-case MD5 hex of the pay password, or null when none was set. */
        public String payPassword;
        /** Real-name check: the face photo and the ID card photo a passed face check kept (none here). */
        public String realAvatar;
        public String realIdentityCardImage;
        public String wechatOpenId;
        public String wechatName;
        public String alipayAuthCode;
        /** Time of the user's last call with a token (ms), 0 if none: the online status. */
        public long lastSeen;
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
        /** Call minutes the operator gave the role, none at start (AV calls are charged from these first, then from the balance). */
        public int callMinutes;
        /** Paid "view a phone number" uses left. */
        public int phoneCount;
        /** Phone numbers this role paid to see: "user:<userId>:<type>" or "order:<orderNo>". */
        public final Set<String> boughtPhones = new HashSet<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<CreditRecord> credits = new ArrayList<>();
        /** Money owed (calls the balance could not pay), settled by the next paid recharge. */
        public final List<Bill> debts = new ArrayList<>();
        /** 1 online, 2 offline: the customer-service switch in chat. */
        public int serviceStatus = 2;
        public String autoReply;
        public final List<Word> commonWords = new ArrayList<>();
        // Home screens, skills, collections and settings (EmployerHandlers, WorkerHandlers).
        /** A worker's skills: SkillBean.Item objects (skill, alias1..alias4) as saved. */
        public final List<com.google.gson.JsonObject> skills = new ArrayList<>();
        /** Live room ids this role collected, oldest first. */
        public final Set<String> collectedRooms = new LinkedHashSet<>();
        public boolean worldVoiceOpen = true;
        /** Whether a worker takes pushed orders. */
        public boolean pushOrders = true;
        /** The user this role bound as its agent (broker), or null. */
        public String agentUserId;
        /** Whether the home page's coupon gift was taken. */
        public boolean giftReceived;
        /** Area codes the role was registered in from the home screen. */
        public final Set<String> registeredAreas = new LinkedHashSet<>();
        /** The last position the role uploaded, and when (ms, 0 never). */
        public double lat;
        public double lng;
        public long locatedAt;
        /** A worker's job profile: 1 long-term, 2 short-term, 0 not given; the jobs wanted. */
        public int workType;
        public final List<String> jobListing = new ArrayList<>();

        /** 1 worker, 2 employer: the digit that ends the role's IM id. */
        public int typeCode() {
            return WORKER.equals(type) ? 1 : 2;
        }
    }

    /** A line of a wallet's bill; also an amount owed (debts). */
    public static final class Bill {
        public String id;
        public long createTime;
        /** 1 income, 2 expense. */
        public int incomeType;
        /** 1 order, 2 reward, 3 recharge, 4 withdrawal, 5 bonus, 6 refund. */
        public int type;
        public BigDecimal money;
        public String title;
        /** 1 done, 2 in progress. */
        public int status = 1;
        /** The trade or order it belongs to, or "". */
        public String orderNo = "";
        public String outTradeNo = "";
        /** 2 Alipay, 3 WeChat, 4 wallet, 0 none. */
        public int payType;
        public BigDecimal serviceMoney = BigDecimal.ZERO;
        /** Withdrawals: 1 wallet account, 2 Alipay, 3 WeChat. */
        public int withdrawType;
    }

    public static final class Coupon {
        public String id;
        /** 1 offer (bargaining) coupon, 2 voucher. */
        public int type;
        public String title;
        public BigDecimal money;
        public long endTime;
        public boolean used;
    }

    public static final class CreditRecord {
        public long createTime;
        /** Signed change. */
        public int score;
        /** 1 added, 2 taken. */
        public int opType;
        public String title;
        public String reason;
    }

    /** A chat common word: type 1 the server's (locked), 2 the user's. */
    public static final class Word {
        public String id;
        public int type;
        public String words;
    }

    /** Something to pay for; paid only from a wallet balance (no payment provider here). */
    public static final class Trade {
        public String no;
        public String sign;
        public Role payer;
        public BigDecimal money;
        /** 2 Alipay, 3 WeChat, 4 wallet. */
        public int payType;
        public String title;
        /** What paying does: recharge, phone, orderPhone, group, product, offerCoupon, order. */
        public String kind;
        /** The kind's subject: "user:<id>:<type>", an order or worker order number, a group id, a count. */
        public String target;
        public boolean paid;
        public long createTime;
    }

    /** Complaints about orders (complainType 1/2), reports of users and groups, feedback (3). */
    public static final class Complaint {
        public String id;
        public String userId;
        public int userType;
        public int complainType;
        /** 1 harassment, 2 fraud, 3 false information, -1 none. */
        public int reportType = -1;
        /** Feedback kind as the app sent it (proposal, disabled, other). */
        public String feedbackType;
        public String orderNo;
        public String toUserId;
        public String toUserName;
        public String toUserType;
        public String content;
        public String url;
        public String videoUrl;
        public long createTime;
        /** The operator's answer; null while unhandled. */
        public String remarks;
        /** Whether the user opened the answer (its detail). */
        public boolean read;
    }

    /** An order an employer posted (the fields the order lists, cards and chats read). */
    public static final class Order {
        public String orderNo;
        public String employerUserId;
        public String skill;
        public String content;
        public String areaCode;
        public String workAddress;
        public double workLat;
        public double workLng;
        public BigDecimal everyoneSalary;
        /** 1 fixed salary, 2 workers quote. */
        public int offerType = 1;
        public int number = 1;
        public String settlement;
        public String workAge;
        public int workSex;
        public String welfare;
        public long workStartTime;
        public long workEndTime;
        public long createTime;
        /** 10 recruiting, 30 workers chosen (to start / working), 40 finished, 50 cancelled. */
        public int status = 10;
        /** 1 quick (pushed) order, 2 normal order, 3 live-room order, 4 group order. */
        public int orderSource;
        public int orderType = 1;
        /** The employer's deposit: 1 may be paid after publishing, 2 paid before the order shows. */
        public int depositType;
        /** 10 unpaid, 20 paying (a trade is open), 30 paid. */
        public int payStatus = 10;
        public String liveId;
        /** The IM group of the order's chat, or null. */
        public String groupId;
        /** Workers' applications, in order. */
        public final List<Offer> offers = new ArrayList<>();
        /** User ids of workers who opened the order. */
        public final Set<String> viewers = new HashSet<>();
        public BigDecimal hoursSalary = BigDecimal.ZERO;
        public BigDecimal totalSalary = BigDecimal.ZERO;
        /** Pay mode as the app sends it (salaryType), with the matching salary field above. */
        public int salaryType;
        public int workDurationDay;
        public float workDurationHours;
        public String inspectionFocus;
        public String floorSalary;
        public String floorSalaryUnit;
        public String floorCount;
        public String floorCountUnit;
        public String picture;
        public String video;
        public String voice;
        public long voiceTime;
        public String releaseAreaCode;
        public String releaseAddress;
        public double releaseLat;
        public double releaseLng;
        public int tagType;
        public int dayType;
        /** 2: the employer finishes each worker order; 1: finished without the workers' applications. */
        public int orderCompleteModel = 2;
        /** OrderProblemBean and OrderTimeBean lists as the app sent them. */
        public com.google.gson.JsonArray problems = new com.google.gson.JsonArray();
        public com.google.gson.JsonArray times = new com.google.gson.JsonArray();
        /** Changes left: resending with a new salary, turning to quotes, pushing again. */
        public int editNum = 1;
        public int offerNum = 1;
        public int didiNum = 1;
        /** 1 while the order is pushed to nearby workers, 0 once stopped. */
        public int pushValidStatus;
        public long payEndTime;
        public long recruitEndTime;
        /** The employer's open or paid trade, or null. */
        public String tradeNo;
        public BigDecimal depositMoney = BigDecimal.ZERO;
        /** The user who published it for the employer (customer service, a live host), or null. */
        public String publisherUserId;
        public boolean deleted;
        public final List<Process> process = new ArrayList<>();
    }

    /** A worker's application to an order. */
    public static final class Offer {
        public String workerOrderNo;
        public String workerUserId;
        public BigDecimal workerSalary;
        public String welfareDemand;
        /** 1 applied, 2 chosen, 3 refused, 4 withdrawn. */
        public int status = 1;
        /** The worker's deposit: 10 to pay, 20 paying, 30 paid (or none needed). */
        public int payStatus = 10;
        public long createTime;
        /** 1 took the order at its salary, 2 quoted. */
        public int offerWay = 1;
        public double offerLat;
        public double offerLng;
        /** The open or paid deposit trade, or null. */
        public String tradeNo;
        /** Finishing: "worker" or "employer" while one side's application waits, null otherwise. */
        public String finishApplicant;
        public boolean finished;
        /** The side whose last application was refused, how often each side was, and when it may apply again. */
        public String refusedApplicant;
        public int workerRefusals;
        public int employerRefusals;
        public long canApplyTime;
        public boolean workerEvaluated;
        public boolean employerEvaluated;
        /** 1 the worker asked to answer the order's questions with yes, 2 no, 0 not answered. */
        public int answer;
        /** Whether the worker removed it from the worker's list. */
        public boolean deleted;
    }

    /** A step of an order's progress, shown to the employer, to one worker order, or to both. */
    public static final class Process {
        public String title;
        public String content;
        public long createTime;
        /** null: both sides; else the worker order number it concerns. */
        public String workerOrderNo;
        public boolean employerOnly;
    }

    /** An evaluation one role gave another after an order. */
    public static final class Evaluation {
        public String orderNo;
        public String fromUserId;
        public String fromType;
        public String toUserId;
        public String toType;
        /** 30 good, 20 general, 10 bad. */
        public int level;
        public String content;
        /** Labels, comma separated. */
        public String label;
        public String picture;
        public String video;
        public long createTime;
    }

    /** A deposit held for an order (security deposit). */
    public static final class Deposit {
        public String id;
        public Role owner;
        public String orderNo;
        public BigDecimal money;
        /** 1 held, 2 to pay, 3 returning, 4 returned. */
        public int status;
        public final List<Step> steps = new ArrayList<>();
    }

    /** A step on a deposit's progress screen. */
    public static final class Step {
        public String title;
        /** Signed. */
        public BigDecimal money;
        public long createTime;
        /** 1 money in, -1 money out, 2 grey (waiting). */
        public int type;
    }

    /** A community (a chat group with settings); members by IM id, with the time they joined. */
    public static final class Community {
        public String groupId;
        public String ownerImId;
        public String groupName;
        public String avatar;
        public String areaCode;
        public String areaName;
        public double lat;
        public double lng;
        public boolean groupCharge;
        public float groupChargeFee;
        public boolean groupDeposit;
        public float groupDepositFee;
        public boolean groupServiceCharge;
        public float groupServiceChargeFee;
        public boolean groupCreditScore;
        public int groupCreditScoreMin;
        public boolean groupJoinRole;
        public String groupJoinRoleDetail;
        public boolean groupQa;
        public String groupQ;
        public boolean groupA;
        public boolean groupShowRole;
        public String groupShowRoleDetail;
        public int maxMemberCount;
        public String workType;
        public String groupToOther;
        public long createTime;
        public final Map<String, Long> members = new LinkedHashMap<>();
    }

    /** A message or place pinned to the top of a group chat (at most one place per group). */
    public static final class Pin {
        public String id;
        public String groupId;
        public String msgId;
        public String text;
        public boolean map;
    }

    /** An audio/video call being charged. */
    public static final class Call {
        public String no;
        public Role caller;
        public String receiverImId;
        public int callScene;
        /** 1 ringing, 3 talking, 4 cancelled, 7 ended. */
        public int status = 1;
        public int deductNum;
        public long callDuration;
        public long createTime;
    }

    /** A live room (the find-work screens list them; the live part fills them). */
    public static final class LiveRoom {
        public String id;
        public String hostUserId;
        public String roomName;
        public String cover;
        public String label;
        public String areaCode;
        public String areaName;
        public String address;
        public double lat;
        public double lng;
        /** 1 live, 0 closed. */
        public int liveStatus;
        public final Set<String> audience = new LinkedHashSet<>();
    }

    /** A forum post: bbsType 1 a short video, 2 a post of text, pictures and voice. */
    public static final class Post {
        public String id;
        public String userId;
        /** WORKER or EMPLOYER: the side it was posted as. */
        public String roleType;
        public int bbsType;
        public String content = "";
        /** Comma-separated picture addresses (for a video: its cover). */
        public String picturesUrl = "";
        public String videoUrl = "";
        public String voiceUrl = "";
        /** Milliseconds. */
        public int voiceDuration;
        public long createTime;
        /** Users who like it, each with the id of the like (the liked lists' cursor). */
        public final Map<String, String> likers = new LinkedHashMap<>();
    }

    /** A comment on a post; a reply names the first-level comment it answers. */
    public static final class Comment {
        public String id;
        public String postId;
        /** The first-level comment answered, or null. */
        public String parentId;
        public String userId;
        public String roleType;
        public String content;
        public long createTime;
    }

    /** A labour team: what its foreman sent (TeamWorkInfoBean) and its review by the operator. */
    public static final class Team {
        public String id;
        public String foremanUserId;
        /** 1 waiting for review, 2 passed, 3 not passed; only the operator changes it. */
        public int auditStatus = 1;
        public String auditDesc = "";
        public long auditTime;
        public com.google.gson.JsonObject info;
        /** Visits by others on visitDay ("yyyy-MM-dd"). */
        public int visitorCount;
        public String visitDay;
    }

    /** A labour market (type 1) or an offline store (type 2): the operator's, seeded at start. */
    public static final class Market {
        public String id;
        public int type;
        public String name;
        public String address;
        public String areaCode;
        public double lat;
        public double lng;
        /** Comma separated, at most two shown. */
        public String label;
        /** Stars, e.g. "4.5". */
        public String grade;
        public String openHours;
        public String telephone;
    }

    /** A hot page (the home's hot list): the operator's; useRange 1 workers, 2 employers. */
    public static final class HotPage {
        public int id;
        public String title;
        public String picture;
        public String url;
        public String onlyText;
        public long createTime;
        public int useRange;
    }

    /** The home page's coupon gift of a side: the operator's. */
    public static final class Gift {
        /** Store.Coupon type: 1 offer (bargaining) coupon, 2 voucher. */
        public int type;
        public BigDecimal money;
        public int number;
        /** Days each coupon is valid. */
        public int days;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Trade> trades = new HashMap<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final List<Deposit> deposits = new ArrayList<>();
    public final Map<String, Community> communities = new LinkedHashMap<>();
    public final Map<String, Call> calls = new HashMap<>();
    public final List<Pin> pins = new ArrayList<>();
    public final Map<String, LiveRoom> liveRooms = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Team> teams = new LinkedHashMap<>();
    public final Map<String, Market> markets = new LinkedHashMap<>();
    /** Hot pages the operator published (none at start). */
    public final List<HotPage> hotPages = new ArrayList<>();
    /** The home page gift by side (WORKER, EMPLOYER) the operator offers (none at start). */
    public final Map<String, Gift> homeGifts = new HashMap<>();
    /** The fees of a live room's paid offers (the operator's): offering oneself at a price, seeing the others' offers for an order. */
    public BigDecimal offerOneselfFee = new BigDecimal("1.00");
    public BigDecimal otherOfferFee = new BigDecimal("2.00");
    /** token -> user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /**
     * Phones whose SMS code was checked and not used up since (a phone change needs the old phone
     * checked first).
     */
    public final Set<String> verifiedPhones = new HashSet<>();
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

    /** The role with the given user id and type code (1 worker, 2 employer), or null. */
    public Role role(String userId, int typeCode) {
        User user = userId == null ? null : users.get(userId);
        return user == null ? null : user.roles.get(typeCode == 1 ? WORKER : typeCode == 2 ? EMPLOYER : "");
    }

    /** The role whose IM id this is: the user id followed by the type digit. */
    public Role roleByImId(String imId) {
        if (imId == null || imId.length() < 2) return null;
        return role(imId.substring(0, imId.length() - 1), imId.charAt(imId.length() - 1) - '0');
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

    /** Checks the code and uses it up; a check made with it no longer counts. */
    public void useSmsCode(String phone, String code) throws ApiException {
        checkSmsCode(phone, code);
        mSmsCodes.remove(phone);
        verifiedPhones.remove(phone);
    }

    /** A world voice a live room's manager recorded, heard in the room's area. */
    public static final class WorldVoice {
        public String id;
        public String url;
        /** Milliseconds, as recorded. */
        public long voiceTime;
        public String liveRoomId;
        public String liveRoomName;
        public String areaCode;
        public String avatar;
        public String nickName;
    }

    /** World voices, newest first. */
    public final List<WorldVoice> worldVoices = new ArrayList<>();
}
