/*
 * Builds and sends analytics events through MobclickAgent: each event pairs a key constant with a
 * value constant defined here, optionally extended by a parameter string. submitMob is the only
 * method. It writes a single entry into the shared uMengPushOrder map, sends the event with that
 * map as its attributes, and then empties the map again. The map therefore holds something only
 * for the span of one call. Many value constants carry the same text as one another, so the key
 * passed with a value is what keeps otherwise identical event names apart.
 */
package com.zaldero.app.base.util

import com.umeng.analytics.MobclickAgent
import com.zaldero.app.base.manager.AppManager

/**
 * Every constant is a String that a caller hands to submitMob as its key or its value; for
 * example, key ORDER_FAST_KEY with value FAST_VALUE_TIME produces the event name
 * "editFastorder_time".
 */
object UmengPushMobUtil {

    /**
     *  共享key
     */
    const val SHARE_KEY: String = "share"

    /**
     *  共享value
     *  微信分享
     */
    const val SHARE_VALUE_WECHAT: String = "wechat"


    /**
     *  下单页跳转
     */
    val uMengPushOrder: MutableMap<String, Any> = HashMap()

    /**
     * 订单类型
     */
    const val ORDER_TYPE_KEY: String = "orderType_click"

    /**
     * 订单类型
     * 快捷单
     */
    const val ORDERTYPE_VALUE_FAST: String = "fast"

    /**
     * 订单类型
     * 普通单
     */
    const val ORDERTYPE_VALUE_NORMAL: String = "normal"

    /**
     * 订单类型
     * 直播
     */
    const val ORDERTYPE_VALUE_LIVE: String = "live"

    /**
     * 订单类型
     * 直播进场
     */
    const val ORDERTYPE_VALUE_LIVE_INTO: String = "liveInto"

    /**
     * 订单类型
     * 预约直播
     */
    const val ORDERTYPE_VALUE_LIVE_NOTICE: String = "liveNotice"

    /**
     * 订单类型
     * 服务器接单
     */
    const val ORDERTYPE_VALUE_SERVICE: String = "service"

    /**
     * 订单类型
     * 附近闲单
     */
    const val ORDERTYPE_VALUE_NEARBY: String = "nearby"

    /**
     * 订单类型
     * 附近闲单直播
     */
    const val ORDERTYPE_VALUE_NEARBY_LIVE: String = "nearbyLive"

    /**
     * 下单
     */
    const val ORDER_SERVICE_KEY: String = "editServiceorder"

    /**
     * 快捷单内图片视频点击
     */
    const val MODE_TYPE_KEY: String = "ModeType_Click"

    /**
     * 普通单下单
     */
    const val ORDER_NORMAL_KEY: String = "editNormalorder"

    /**
     * 快捷单下单
     */
    const val ORDER_FAST_KEY: String = "editFastorder"

    /**
     * 直播单下单
     */
    const val ORDER_LIVE_KEY: String = "editLiveorder"

    /**
     * 参数一有值使用，普通快捷单，上传成功，支付成功带上这个
     * 直播单，上传成功，支付成功，进场成功带上这个
     */
    const val FAST_VALUE_TIME: String = "time"

    /**
     * 参数一有值使用，普通快捷单，支付成功带上这个
     * 直播单，支付成功，进场成功带上这个
     * 竞单下单使用上个页面数据
     */
    const val FAST_VALUE_SUCCEED: String = "succeed"

    /**
     * 参数一有值使用，普通快捷单，送达时间带上这个
     * 直播单，送达时间带上这个
     */
    const val FAST_VALUE_CONVEY: String = "convey"

    /**
     * 参数一有值使用，订单预览带上这个
     */
    const val FAST_VALUE_PREVIEW: String = "preview"

    /**
     * 参数一有值使用，普通快捷单，订单跟踪带上这个
     * 直播单，订单跟踪带上这个
     */
    const val FAST_VALUE_NEXT: String = "next"

    /**
     * 参数一有值使用，普通快捷单，取件时间带上这个
     * 直播单，取件时间带上这个
     */
    const val FAST_VALUE_PRCONVEY: String = "prConvey"

    /**
     * The LIVE_VALUE_ constants are further values for submitMob, and several repeat text used by
     * other groups, so they only give a distinct event name when paired with a different key.
     */
    const val LIVE_VALUE_HEAD_IMAGE: String = "headImage"

    /**
     * Has the same text as FAST_VALUE_TIME, NORMAL_VALUE_TIME and SERVICE_VALUE_TIME, so any of
     * them produces the same event name under the same key.
     */
    const val LIVE_VALUE_TIME: String = "time"

    /**
     * Paired with LIVE_VALUE_END below; each one gives its own event name, "key_start" or
     * "key_end".
     */
    const val LIVE_VALUE_START: String = "start"

    const val LIVE_VALUE_END: String = "end"

    /**
     * Paired with LIVE_VALUE_LONG below, giving events ending in "_short" and "_long".
     */
    const val LIVE_VALUE_SHORT: String = "short"

    const val LIVE_VALUE_LONG: String = "long"

    /**
     * Same text as TALK_VALUE_ROOM_LIST and W_TALK_VALUE_ROOM_LIST.
     */
    const val LIVE_VALUE_ROOM_LIST: String = "roomList"

    /**
     * Its text differs from LIVE_VALUE_END, so it reports an event separate from "_end".
     */
    const val LIVE_VALUE_OWN_END: String = "ownEnd"

    /**
     * Same text as TALK_VALUE_ORDER_LIST and W_TALK_VALUE_ORDER_LIST.
     */
    const val LIVE_VALUE_ORDER_LIST: String = "orderList"

    /**
     * Same text as W_LIVE_VALUE_ORDER_INTO.
     */
    const val LIVE_VALUE_ORDER_INTO: String = "orderInto"

    /**
     * 普通快捷单，选择商家带上这个
     * 直播单，选择商家带上这个
     */
    const val NORMAL_VALUE_CONVEY: String = "convey"

    /**
     * 普通快捷单，备注下一步带上这个
     * 直播单，备注下一步带上这个
     */
    const val NORMAL_VALUE_NEXT: String = "next"

    /**
     * 普通快捷单，下单时间带上这个
     * 直播单，下单时间带上这个
     */
    const val NORMAL_VALUE_TIME: String = "time"

    /**
     * 普通快捷单，下单成功带上这个
     * 直播单，下单成功带上这个
     */
    const val NORMAL_VALUE_SUCCEED: String = "succeed"

    /**
     * 普通快捷单，订单预览带上这个
     */
    const val NORMAL_VALUE_PREVIEW: String = "preview"

    /**
     * 普通快捷单，选择取货地址带上这个
     */
    const val NORMAL_VALUE_PRCONVEY: String = "prConvey"

    /**
     * Unlike the other NORMAL_VALUE_ constants, this text appears nowhere else in this object.
     */
    const val NORMAL_VALUE_QUICK: String = "quickEdit"

    /**
     * Paired with NORMAL_VALUE_NONE_CONFIRM below, which gives a separate event,
     * "key_noneConfirm".
     */
    const val NORMAL_VALUE_USE_CONFIRM: String = "useConfirm"

    const val NORMAL_VALUE_NONE_CONFIRM: String = "noneConfirm"

    /**
     * 服务接单
     * 服务选择，选择完成带上这个
     */
    const val SERVICE_VALUE_CHOOSE: String = "choose"

    /**
     * 服务接单
     * 填写单号，确认收货地址带上这个
     */
    const val SERVICE_VALUE_CONFIRM: String = "confirm"

    /**
     * 服务接单
     * 填写单号，下单时间带上这个
     */
    const val SERVICE_VALUE_TIME: String = "time"

    /**
     * 服务接单
     * 填写单号，快递送达带上这个
     */
    const val SERVICE_VALUE_CONVEY: String = "convey"

    /**
     * 服务接单
     * 填写单号，上传成功带上这个
     */
    const val SERVICE_VALUE_SUCCEED: String = "succeed"

    /**
     * 服务接单
     * 填写单号，上传图片带上这个
     */
    const val SERVICE_VALUE_SEND: String = "send"

    /**
     * 直播接单
     * 直播进场
     */
    const val W_TYPE_VALUE_LIVE_INTO: String = "liveInto"

    /**
     * 直播接单
     * 预约直播
     */
    const val W_TYPE_VALUE_LIVE_NOTICE: String = "liveNotice"

    /**
     * 智能推荐
     */
    const val W_TYPE_VALUE_RECOMMEND: String = "recommend"

    /**
     * 附近地图点击
     */
    const val W_TYPE_VALUE_MAP_CLICK: String = "mapOrderClick"

    /**
     * 附近地图列表
     */
    const val W_TYPE_VALUE_MAP_ORDER: String = "mapOrder"

    /**
     * 抢单页面
     * 普通订单
     */
    const val W_TYPE_VALUE_NORMAL: String = "normal"

    /**
     * 抢单页面
     * 快捷订单
     */
    const val W_TYPE_VALUE_FAST: String = "fast"

    /**
     * 抢单页面
     * 直播订单
     */
    const val W_TYPE_VALUE_LIVE: String = "live"

    /**
     * 首页tab2
     * 查看直播
     */
    const val W_NORMAL_VALUE_LIVE: String = "live"

    /**
     * 首页tab2
     * 开始聊天
     */
    const val W_NORMAL_VALUE_CHAT: String = "chat"

    /**
     * 首页tab2
     * 上传成功
     */
    const val W_NORMAL_VALUE_SUCCEED: String = "baSucceed"

    /**
     * 首页tab2
     * 发送弹幕
     */
    const val W_NORMAL_VALUE_BULLET: String = "bullet"

    /**
     * 首页tab2
     * 猜你喜欢
     * 抢单按钮
     */
    const val W_NORMAL_VALUE_GRAB: String = "grab"

    /**
     * 首页tab2
     * 猜你喜欢
     * 议价按钮
     */
    const val W_NORMAL_VALUE_BARGAIN: String = "bargain"

    /**
     * 首页tab2
     * 猜你喜欢
     * 查看订单卡片
     */
    const val W_NORMAL_VALUE_ORDER_CARD: String = "orderCard"

    /**
     * 快捷订单
     * 橱窗页面
     */
    const val W_FAST_VALUE_WINDOW: String = "window"

    /**
     * 快捷订单
     * 开始聊天
     */
    const val W_FAST_VALUE_CHAT: String = "chat"

    /**
     * 快捷订单
     * 抢单按钮
     */
    const val W_FAST_VALUE_GRAB: String = "grab"

    /**
     * 快捷订单
     * 返回消息列表
     */
    const val W_FAST_VALUE_PUSH: String = "push"

    /**
     * 快捷订单
     * 上传成功
     */
    const val W_FAST_VALUE_SUCCEED: String = "baSucceed"

    /**
     * 快捷订单
     * 查看订单卡片
     */
    const val W_FAST_VALUE_ORDER_CARD: String = "orderCard"

    /**
     * 快捷订单
     * 点击同意议价
     */
    const val W_FAST_VALUE_BARGAIN: String = "bargain"

    /**
     * 直播单
     * 列表
     */
    const val W_LIVE_VALUE_LIST: String = "list"

    /**
     * 直播单
     * 临时订单
     */
    const val W_LIVE_VALUE_ORDER: String = "order"

    /**
     * 直播单
     * 直播间
     */
    const val W_LIVE_VALUE_ORDER_INTO: String = "orderInto"

    /**
     * 直播单
     * 抢单
     */
    const val W_LIVE_VALUE_GRAB: String = "orderGrab"

    /**
     * 直播单
     * 进场
     */
    const val W_LIVE_VALUE_SUCCEED: String = "grabSucceed"

    /**
     * 直播单
     * 聊天
     */
    const val W_LIVE_VALUE_CHAT: String = "chat"

    /**
     * 闲聊
     */
    const val SMALL_TALK_KEY: String = "talkingGossip"

    /**
     * 闲聊
     */
    const val W_SMALL_TALK_KEY: String = "talkingGossip"

    /**
     * 闲聊
     * 窗口页面
     */
    const val W_TALK_VALUE_WINDOW_WAIT: String = "windowWait"

    /**
     * Same text as TALK_VALUE_WINDOW_TALK; in the same way SMALL_TALK_KEY and W_SMALL_TALK_KEY
     * share one key text, so the W_ and non-W_ forms send identical events.
     */
    const val W_TALK_VALUE_WINDOW_TALK: String = "windowTalk"

    /**
     * 闲聊
     * 《想聊》页面内容
     */
    const val TALK_VALUE_WANT: String = "wantTalking"

    /**
     * Same text as TALK_VALUE_WANT above, so the two are interchangeable when sent.
     */
    const val W_TALK_VALUE_WANT: String = "wantTalking"

    /**
     * The three TALK_VALUE_ values here are "roomList", "orderList" and "talkOrder"; the first two
     * match the LIVE_VALUE_ list values.
     */
    const val TALK_VALUE_ROOM_LIST: String = "roomList"

    const val TALK_VALUE_ORDER_LIST: String = "orderList"

    const val TALK_VALUE_ORDER: String = "talkOrder"

    /**
     * Duplicates TALK_VALUE_ROOM_LIST and TALK_VALUE_ORDER_LIST text for the W_ naming.
     */
    const val W_TALK_VALUE_ROOM_LIST: String = "roomList"

    const val W_TALK_VALUE_ORDER_LIST: String = "orderList"

    /**
     * 闲聊
     * 邀请聊天
     */
    const val TALK_VALUE_INVITE_TALK: String = "invinteTalking"

    /**
     * Holds exactly the text of TALK_VALUE_INVITE_TALK, so events built from either are identical.
     */
    const val W_TALK_VALUE_INVITE_TALK: String = "invinteTalking"

    /**
     * 闲聊
     * 邀请等待
     */
    const val TALK_VALUE_INVITE_WAIT: String = "invinteWaitting"

    /**
     * Holds exactly the text of TALK_VALUE_INVITE_WAIT.
     */
    const val W_TALK_VALUE_INVITE_WAIT: String = "invinteWaitting"

    /**
     * 闲聊
     * 等待页面
     */
    const val TALK_VALUE_WINDOW_WAIT: String = "windowWait"

    /**
     * Same text as W_TALK_VALUE_WINDOW_TALK.
     */
    const val TALK_VALUE_WINDOW_TALK: String = "windowTalk"

    /**
     * 普通橱窗
     */
    const val W_ORDER_NORMAL_KEY: String = "normalOrderdetail"

    /**
     * 普通橱窗
     * 点击想要按钮
     */
    const val W_ORDER_NORMAL_WANT_KEY: String = "normalOrderwant"

    /**
     * 快捷橱窗
     */
    const val W_ORDER_FAST_KEY: String = "fastOrderdetail"

    /**
     * 快捷橱窗
     * 点击想要按钮
     */
    const val W_ORDER_FAST_WANT_KEY: String = "fastOrderwant"

    /**
     * 直播单
     * 点击进入直播间按钮
     */
    const val W_ORDER_LIVE_KEY: String = "intoLiveroom"

    /**
     * 强提醒弹窗
     * 弹出的强提醒
     */
    const val FORCE_KEY: String = "force"

    /**
     * 强提醒弹窗
     * 点击更新按钮
     */
    const val FORCE_VALUE_UPDATE: String = "update"

    /**
     * 监听事件
     * @param key String
     * @param value String
     * @param valueParams String
     */
    fun submitMob(key: String, value: String, valueParams: String? = "") {
        // A null or empty valueParams, including the default "", stores the bare value; any other
        // text is appended after an underscore.
        if (valueParams.isNullOrEmpty()) {
            UmengPushMobUtil.uMengPushOrder.put(key, value)
        } else {
            // Example: value "time" with valueParams "30" stores "time_30" under the key.
            UmengPushMobUtil.uMengPushOrder.put(key, "${value}_${valueParams}")
        }
        // The event name is always key_value without valueParams, so the parameter shows up only
        // in the attribute map; submitMob(ORDER_FAST_KEY, FAST_VALUE_TIME, "30") sends
        // "editFastorder_time" with attributes {editFastorder=time_30}.
        MobclickAgent.onEventObject(
            AppManager.mApplication,
            "${key}_${value}",
            UmengPushMobUtil.uMengPushOrder
        )
        // The map is one object shared by every call, so it is cleared straight after sending;
        // otherwise the entries from earlier calls would ride along as attributes on later events.
        UmengPushMobUtil.uMengPushOrder.clear()
    }
}
