/*
 * Renders control operations as rows of an icon and a label in listitem_wheat_manggement, where
 * each row's icon and label are chosen solely by its OperateType item. No click handling or state
 * lives here. The data list alone decides which operations appear and in what order. Toggle pairs,
 * such as open and close chat, are separate constants, so whichever one is in the list is the one
 * drawn. Any OperateType not matched below falls into the empty else branch, and that recycled row
 * keeps the icon and text it showed last.
 */
package com.zaldero.app.live.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType

class ManagementAdapter :
    BaseQuickAdapter<OperateType, BaseViewHolder>(R.layout.listitem_wheat_manggement) {
    /**
     * Each matched branch sets both the image and the text, so the row is fully overwritten on
     * rebind. A new enum constant meant to appear here needs its own branch, or the else branch
     * skips it.
     */
    override fun convert(holder: BaseViewHolder, item: OperateType) {
        when (item) {
            // The labels of NEXT, LAST and START read next process, previous process and start
            // process.
            OperateType.NEXT -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_next)
                holder.setText(R.id.tv_name, "下个流程")
            }
            OperateType.LAST -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_last)
                holder.setText(R.id.tv_name, "上个流程")
            }
            OperateType.START -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_start)
                holder.setText(R.id.tv_name, "开始流程")
            }
            OperateType.END_ORDER -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_end)
                holder.setText(R.id.tv_name, "结束订单")
            }
            // ORDER_SPEAK and CANCEL_ORDER_SPEAK are the on and off forms of ordered speaking,
            // each with its own icon. This adapter does not decide which of the two is shown.
            OperateType.ORDER_SPEAK -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_order_speak)
                holder.setText(R.id.tv_name, "顺序发言")
            }
            OperateType.CANCEL_ORDER_SPEAK -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_control_cancel_order_speak
                )
                holder.setText(R.id.tv_name, "取消顺序发言")
            }
            OperateType.UNITE_OFFER -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_unite_offer)
                holder.setText(R.id.tv_name, "统一报价")
            }
            OperateType.RECORD_VOICE -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_record_voice)
                holder.setText(R.id.tv_name, "录世界语音")
            }
            // OUT_TIME and NEXT_ORDER follow the same image-then-text order as every branch. The
            // order of the two calls has no effect, because they touch different views.
            OperateType.OUT_TIME -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_out_time)
                holder.setText(R.id.tv_name, "超时提醒")
            }
            OperateType.NEXT_ORDER -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_next_order)
                holder.setText(R.id.tv_name, "下个订单")
            }
            OperateType.PERFECT_ORDER -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_perfect_order)
                holder.setText(R.id.tv_name, "完善订单")
            }
            OperateType.TRANSFER_ORDER -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_transfer_order)
                holder.setText(R.id.tv_name, "转移订单")
            }
            // HELP_HIM_RECRUIT reuses ic_control_next_order, the same icon as NEXT_ORDER, so those
            // two rows differ only by their label.
            OperateType.HELP_HIM_RECRUIT -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_next_order)
                holder.setText(R.id.tv_name, "帮TA招工")
            }
            OperateType.GOSSIP -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_gossip)
                holder.setText(R.id.tv_name, "闲聊")
            }
            OperateType.ADMIN_LIST -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_admin_list)
                holder.setText(R.id.tv_name, "管理员列表")
            }
            OperateType.CLEAR_SCREEN -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_clear_screen)
                holder.setText(R.id.tv_name, "清屏")
            }
            // OPEN_CHAT and CLOSE_CHAT are drawn independently, like the video and interrupt pairs
            // further down, so a list holding both constants shows both rows.
            OperateType.OPEN_CHAT -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_open_chat)
                holder.setText(R.id.tv_name, "开放聊天")
            }
            OperateType.CLOSE_CHAT -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_close_chat)
                holder.setText(R.id.tv_name, "禁止聊天")
            }
            // ROOM_SET, BEGIN_TO_SHOW and DOWNCAST, labelled room settings, start broadcast and
            // end broadcast, are plain mappings like the rest.
            OperateType.ROOM_SET -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_room_set)
                holder.setText(R.id.tv_name, "房间设置")
            }
            OperateType.BEGIN_TO_SHOW -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_begin_to_show)
                holder.setText(R.id.tv_name, "开播")
            }
            OperateType.DOWNCAST -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_control_downcast)
                holder.setText(R.id.tv_name, "下播")
            }
            // From ALL_SPEAK to SHOT_OFF_ALL, the icons come from the ic_manager_ drawables rather
            // than the ic_control_ ones.
            OperateType.ALL_SPEAK -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_manager_all_speak)
                holder.setText(R.id.tv_name, "全员发言")
            }
            OperateType.FORBIDDEN_WORDS_ALL -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_manager_forbidden_words)
                holder.setText(R.id.tv_name, "全员禁言")
            }
            OperateType.NEXT_GROUP -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_manager_next_group)
                holder.setText(R.id.tv_name, "切下一组")
            }
            OperateType.NEXT_WHEAT -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_manager_next_wheat)
                holder.setText(R.id.tv_name, "切麦")
            }
            OperateType.UP_WHEAT -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_manager_up_wheat)
                holder.setText(R.id.tv_name, "补位")
            }
            OperateType.SHOT_OFF_ALL -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_manager_shot_off_all)
                holder.setText(R.id.tv_name, "踢全员")
            }
            // The multi-line setImageResource calls from here on differ only in layout. They take
            // the same two arguments as the single-line calls.
            OperateType.INVITATION_TO_RECEIVE_ORDERS -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_invitation_to_receive_orders
                )
                holder.setText(R.id.tv_name, "邀请接单")
            }
            OperateType.CONSIGNMENT_ORDER -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_consignment_order
                )
                holder.setText(R.id.tv_name, "代发订单")
            }
            // The video pair, the invite-to-send entry and the interrupt pair all use ic_live_
            // drawables. Because they are referenced through R, a wrong drawable name fails at
            // compile time, not at bind time.
            OperateType.CLOSE_VIDEO -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_live_close_video
                )
                holder.setText(R.id.tv_name, "禁止视频")
            }
            OperateType.OPEN_VIDEO -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_live_open_video
                )
                holder.setText(R.id.tv_name, "允许视频")
            }
            OperateType.INVITATION_TO_SEND_ORDERS -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_live_invite_send_order
                )
                holder.setText(R.id.tv_name, "邀请发单")
            }
            OperateType.CLOSE_INTERRUPT -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_live_close_interupt
                )
                holder.setText(R.id.tv_name, "禁止插话")
            }
            OperateType.OPEN_INTERRUPT -> {
                holder.setImageResource(
                    R.id.iv_icon,
                    R.drawable.ic_live_open_interupt
                )
                holder.setText(R.id.tv_name, "允许插话")
            }
            else -> {}
        }
    }
}
