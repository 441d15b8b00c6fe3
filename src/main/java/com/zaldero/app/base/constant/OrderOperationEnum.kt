package com.zaldero.app.base.constant

/**
 * What an order's operation button does. Screens put one of these in the button's tag and read it
 * back in the click listener.
 */
enum class OrderOperationEnum {
    AGAIN,//再来一单
    APPLY_COMPLETE,//申请收工
    BACK_MARGIN,//退保证金
    CANCEL,//取消订单
    CHAT_GROUP,//进入群聊
    CHOOSE_WORKER,//选择工人
    CONTACT_EMPLOYER,//联系雇主
    DELETE,//删除订单
    EDIT,//修改订单
    ENTER_LIVE,//进入直播间
    EVALUATE,//评价
    FINISH_ORDER,//确认完工
    INVITATION_TO_RECEIVE_ORDERS,//邀请接单
    LIVE_RECRUITMENT,//现场招募
    OFFER,//报价
    OFFER_SELF,//自己报价
    PAY,//支付
    PERFECT_ORDER,//完善订单
    PHONE,//拨打电话
    REPLACE_SEND,//代发
    TRANSFER,//转单
    TRANSFER_ORDER,//转让订单
    WAIT_ORDER,//等待接单
    WATCH_EVALUATE,//查看评价
}
