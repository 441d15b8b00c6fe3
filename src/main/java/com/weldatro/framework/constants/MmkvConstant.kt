package com.weldatro.framework.constants

/**
 * Each string is a persisted storage key. Changing a value orphans data already saved under the
 * old string, and the values mix upper and lower case, so keep them exactly as written.
 */
object MmkvConstant {

    const val USER_TYPE = "user_type"

    const val USER = "user"

    const val USER_TOKEN = "user_token"

    const val HTTP_SERVICE_MODE = "http_service_mode"

    /**
     * Unlike the keys above, this value is upper case. Lowercasing it would stop the stored
     * agreement status from being found.
     */
    const val AGREEMENT_STATUS = "AGREEMENT_STATUS"

    /**
     * 首页 智能匹配工人 现场下单 保存的时间
     */
    const val HOME_ORDER_LIVE_LAST_TIME = "home_order_Live_last_time"

    /**
     *下单 现场招募 保存的时间
     **/
    const val ORDER_LIVE_LAST_TIME = "order_Live_last_time"

    /**
     *首页 现场招募 保存的时间
     **/
    const val HOME_ORDER_RECEIVER_LAST_TIME = "home_order_receiver_last_time"

    /**
     * 首页 施工队招募
     **/
    const val HOME_WORK_TEAM_LAST_TIME = "home_work_team_last_time"

    /**
     * 首页 找短工 现场下单 保存的时间
     */
    const val HOME_ORDER_SHORT_LAST_TIME = "home_order_short_last_time"

    /**
     * 现场下单草稿标识
     **/
    const val ORDER_CREATE_DRAFT_OLD = "order_create_draft_old"

    /**
     * Pairs with ORDER_CREATE_DRAFT_OLD. The two strings must stay distinct, or the drafts would
     * overwrite each other.
     */
    const val ORDER_CREATE_DRAFT_NEW = "order_create_draft_new"

    /**
     * 位置
     */
    const val LOCATION = "LOCATION"

    /**
     * Kept apart from LOCATION so the history and the current location never share one stored
     * entry.
     */
    const val LOCATION_HISTORY = "LOCATION_HISTORY"

    /**
     * 雇主端 全球喊 最近选中的数据
     **/
    const val PUBLISH_ORDER_CHOOSE_HISTORY = "PUBLISH_ORDER_CHOOSE_HISTORY"

    /**
     * 雇主端 全球喊 最近选中的数据的内容模板
     **/
    const val PUBLISH_ORDER_CONTENT_TEMPLATE_HISTORY = "PUBLISH_ORDER_CONTENT_TEMPLATE_HISTORY"

    /**
     * 雇主端 服务时间
     **/
    const val SERVICE_TIMESTAMP = "SERVICE_TIMESTAMP"

    /**
     * 雇主端 首页 优惠券弹窗
     */
    const val EMPLOYER_COUPON_POPUP = "EMPLOYER_COUPON_POPUP"

    /**
     * 雇主端 被抢的优惠券的缓存id
     */
    const val EMPLOYER_BE_OVERED_COUPON_POPUP = "EMPLOYER_BE_OVERED_COUPON_POPUP"

    /**
     * 推送订单状态 根据订单状态弹不同弹框
     */
    const val WORKER_PUSH_ORDER_STATUS = "WORKER_PUSH_ORDER_STATUS"

    /**
     *  雇主端 完成信息接口 进群复制文案
     */
    const val EMPLOYER_ENTER_FINISH_CHAT_GROUP = "EMPLOYER_ENTER_FINISH_CHAT_GROUP"

    /**
     * 工人端 是否看过工作类提示
     */
    const val WORKER_LOOKED = "WORKER_LOOKED"

    /**
     * 工人端 世界喊最新缓存列表
     */
    const val WORLD_VOICE_LIST = "WORLD_VOICE_LIST"

    /**
     * 工人端 注册页传参数
     */
    const val IS_NO_FIRST_LOCATION = "IS_NO_FIRST_LOCATION"

    /**
     * 工人端 缓存键盘高度
     */
    const val KEYBOARD_HEIGHT = "keyboard_height"

    /**
     * 工人端 优惠券缓存id
     */
    const val WORKER_COUPON_POPUP = "WORKER_COUPON_POPUP"

    /**
     * 工人端 被抢的优惠券的缓存id
     */
    const val WORKER_BE_OVERED_COUPON_POPUP = "WORKER_BE_OVERED_COUPON_POPUP"

    /**
     * 工人端 挂单雇主公约出现标题变化过渡动画
     */
    const val LABOR_MARKET_TIPS = "LABOR_MARKET_TIPS"

    /**
     * 雇主端引导弹窗
     */
    const val EMPLOYER_HOME_GUIDE = "employer_home_guide"

    /**
     * 工人端 倒计时抢单订单提醒 时间戳
     */
    const val ORDER_REMIND_TIME = "ORDER_REMIND_TIME"

    /**
     * 工人端 是否弹出当前技能弹窗时候需不需要弹出选择技能的类目
     */
    const val HOME_SKILL_DIALOG = "HOME_SKILL_DIALOG"
}
