/*
 * Lists named operation kinds as plain enum constants with no fields or methods, so each is told
 * apart only by its name and declaration order.
 */
package com.zaldero.app.live.bean

enum class OperateType {
    RAISE_HANDS,
    WORKER_OFFER,
    /**
     * The PROCESS_STEP constants sit together; inserting or moving any constant shifts the ordinal
     * of every constant after it.
     */
    PROCESS_STEP_PERFECT_ORDER,
    PROCESS_STEP_INTRODUCE_RECRUITMENT_NEEDS,
    PROCESS_STEP_SELF_INTRODUCTION_OF_WORKERS,
    PROCESS_STEP_WORKER_RAISED_HAND,
    PROCESS_STEP_EMPLOYER_ANSWERS,
    PROCESS_STEP_UNIFIED_QUOTATION,
    PROCESS_STEP_SELECT_WORKERS,
    PROCESS_STEP_SWITCH_NEW_ORDER,


    CONTROL,
    START,
    LAST,
    NEXT,
    END_ORDER,
    ORDER_SPEAK,
    CANCEL_ORDER_SPEAK,
    UNITE_OFFER,
    RECORD_VOICE,
    OUT_TIME,
    NEXT_ORDER,
    PERFECT_ORDER,
    TRANSFER_ORDER,
    HELP_HIM_RECRUIT,
    GOSSIP,
    INVITATION_TO_RECEIVE_ORDERS,
    INVITATION_TO_SEND_ORDERS,
    CONSIGNMENT_ORDER,
    OPEN_VIDEO,
    CLOSE_VIDEO,
    OPEN_INTERRUPT,
    CLOSE_INTERRUPT,
    ADMIN_LIST,
    CLEAR_SCREEN,

    OPEN_CHAT,
    CLOSE_CHAT,
    ROOM_SET,
    BEGIN_TO_SHOW,
    DOWNCAST,
    SEAT_MANAGEMENT,
    //房间设置
    ALL_SPEAK,//全员禁言
    FORBIDDEN_WORDS_ALL,
    NEXT_GROUP,//语音群组切换
    NEXT_WHEAT,//情景嘉宾轮麦
    UP_WHEAT,//情景嘉宾上麦
    SHOT_OFF_ALL,//情景嘉宾全员下麦
    OPEN_MIC,//情景嘉宾开麦
    FORBIDDEN_WORDS,
    LOWER_WHEAT,
    SEND_RED_PACKAGE,//发送红包

    //座位管理
    MANAGER_FOR_HE,//设为副管语音
    HOST_FOR_HE,//设为主管
    CLOSE_MIC,//关麦
    HINT_OFFER,//报价提示
    REFUSE,//拒绝上麦

    //主播的操作
    CHOOSE_HE,
    TO_BE_ADMIN,
    REMOVE_ADMIN,
    CLOSE_WORDS,
    /**
     * The suffixes 5, 15 and 30 are only part of each name; no duration value is attached to these
     * constants.
     */
    CLOSE_WORDS_5,
    CLOSE_WORDS_15,
    CLOSE_WORDS_30,
    KICK_OUT,
    /**
     * Same naming pattern as CLOSE_WORDS: the suffix carries no stored number.
     */
    KICK_OUT_5,
    KICK_OUT_15,
    KICK_OUT_30,
    WATCH_PRICE,
    FINISH_ORDER,
    CANCEL_LIVE,
    WATCH_LINE_WORKER,

    INVITE_UPPER_WHEAT,
    INVITE_UPPER_WHEAT_GOSSIP, //语音嘉宾直播间邀请上麦

    ENTER_ROOM,
    CLEAR_CHAT,//清空聊天室
}
