package com.zaldero.app.base.eventbus

/**
 * Carries an event Type plus an optional payload. The payload defaults to null, and receivers must
 * cast it themselves.
 */
class EventBean(val type: Type, val any: Any? = null) {
    /**
     * Senders and subscribers match on these constants, so renaming or removing one affects every
     * place that compares against it.
     */
    enum class Type{
        // 切换角色
        CHANGE_ROLE,
        // 接单模式刷新工作订单列表
        WORKER_ORDER_LIST_REFRESH,
        // 接单模式刷新快速工作订单列表
        WORKER_QUICK_ORDER_LIST_REFRESH,
        // 更新定位
        CHANGE_LOCATION,
        // 推单模式刷新雇主订单列表
        EMPLOYER_ORDER_LIST_REFRESH,
        // 订单支付成功
        ORDER_PAY_SUCCESS,
        // 接单模式订单详情跳过订单列表fragment
        WORKER_SKIP_ORDER_FRAGMENT,
        // 推单模式订单详情跳过订单列表fragment
        EMPLOYER_SKIP_ORDER_FRAGMENT,
        // 三方登录
        THIRD_LOGIN,
        // 结束登录界面
        FINISH_LOGIN,
        // 充值支付微信成功
        PAY_WECHAT_SUCCESS,
        // 充值支付微信失败
        PAY_WECHAT_FAIL,
        // 微信登录成功
        LOGIN_WECHAT_SUCCESS,
        // 微信登录未启动
        LOGIN_WECHAT_OFF,
        // 微信登录失败
        LOGIN_WECHAT_FAIL,
        // 支付宝登录成功
        ALI_LOGIN,
        // 微信登录成功获取openid
        LOGIN_WECHAT_OPENID_SUCCESS,
        // 聊天界面拨打视频电话后添加到数据库
        CHAT_CALL_ADD_MESSAGE,
        // 推单模式接受接单人
        EMPLOYER_CHOOSE_WORKER,
        // 微信APP被卸载
        UNINSTALL_WECHAT,
        // 推单模式生成工作内容模板
        EMPLOYER_ORDER_CONTENT_TEMPLATE,
        // 支付成功
        PAY_SUCCESS,
        // 帖子数据修改
        FORUM_DATA_UPDATE,
        // 群成员超出
        CHAT_GROUP_MEMBERS_KICK,
        // 选择技能
        ADD_SKILL_BACK,
    }
}
