/*
 * Enumerates message kinds with a numeric index and a string; the string prefix decides chat or
 * live classification in the extension functions.
 */
package com.zaldero.app.chat.enum_

enum class MessageType(val index: Int, val type: String) {
    /**
     * Fallback kind: index -1 and a string matching neither prefix.
     */
    NONE(-1, "none"),
    ///////////////////////////////////////////////////////////////////////////
    // 聊天
    ///////////////////////////////////////////////////////////////////////////
    CHAT_TEXT(0, "chat_text"),
    CHAT_IMAGE(1, "chat_image"),
    CHAT_VIDEO(2, "chat_video"),
    CHAT_VOICE(3, "chat_voice"),
    CHAT_MAP(4, "chat_map"),
    CHAT_ORDER_LOCATION(5, "chat_order_location"),
    CHAT_ADMIN(6, "chat_admin"),
    CHAT_TOP(7, "chat_top"),
    CHAT_QUICK_VOICE(8, "chat_quick_voice"),
    CHAT_CUSTOMER_SERVICE_ORDER(9, "chat_customer_service_order"),
    CHAT_CUSTOMER_SERVICE_ORDER_FINISH(10, "chat_customer_service_order_finish"),
    CHAT_VOICE_CALL(11, "chat_voice_call"),
    CHAT_VIDEO_CALL(12, "chat_video_call"),
    CHAT_EMPLOYER_ORDER(13, "chat_employer_order"),
    /**
     * The string here differs from the constant name, so string lookups must use
     * chat_community_total_orders.
     */
    CHAT_COMMUNITY_ORDERS(14, "chat_community_total_orders"),
    CHAT_ORDER(15, "chat_order"),
    CHAT_SINGLE_ORDER(16, "chat_single_order"),

    ///////////////////////////////////////////////////////////////////////////
    // 直播
    ///////////////////////////////////////////////////////////////////////////
    LIVE_BODY(100, "live_body"),
    LIVE_CHAT(101, "live_chat"),
    LIVE_SYSTEM(102, "live_system"),
    LIVE_URGE(103, "live_urge")


}
