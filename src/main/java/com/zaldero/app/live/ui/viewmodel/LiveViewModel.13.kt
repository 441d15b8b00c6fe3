package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import android.widget.Toast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.ui.repository.LiveRepository
import razerdp.basepopup.BasePopupWindow

/**
 * Room actions for the live screen. Each call sends its request with mRoomId under
 * launchLoadingDialog and shows the error message in a toast on failure.
 */
class LiveViewModel : BaseViewModel() {

    /**
     * type goes to the repository unchanged and also chooses the success text.
     */
    fun addRemoveRoomAdmin(
        context: Context,
        popupWindow: BasePopupWindow?,
        age: Int?,
        avatar: String?,
        imId: String,
        nickName: String?,
        sex: Int?,
        type: Int
    ) {
        // In every call here, the second block handles failure and the third handles success.
        launchLoadingDialog(
            context,
            {
                LiveRepository.addRemoveRoomAdmin(mRoomId, age, avatar, imId, nickName, sex, type)
            },
            {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            },
            {
                // The popup closes only on success, so after a failure it stays open for another
                // try.
                popupWindow?.dismiss()
                // Only type 1 reads as "set". Any other value reports a removal, even if the
                // request did something else.
                Toast.makeText(context, if (type == 1) "设置成功" else "移除成功", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * Success shows nothing here; the user only hears back on failure. The invite and up-wheat
     * calls below behave the same way.
     */
    fun gossipStart(context: Context, gossip: String) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipStart(mRoomId, gossip)
            },
            {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    fun gossipInviteUser(context: Context, imId: String, type: Int) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipInviteUser(mRoomId, imId, type)
            },
            {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    fun gossipWorkerUpWheat(context: Context) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipWorkerUpWheat(mRoomId)
            },
            {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    fun gossipEmployerUpWheat(context: Context) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipEmployerUpWheat(mRoomId)
            },
            {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    fun updateWheatVideoStatus(context: Context, videoEnabled: Int) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.updateWheatVideoStatus(mRoomId, videoEnabled)
            },
            {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            },
            {
                // This text is shown for any videoEnabled value, so it does not say whether video
                // was turned on or off.
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /** Confirmation text asking whether to run the given operation. */
    fun getOperateMsg(type: OperateType): String {

        // Several types share wording, so the prompt alone cannot tell them apart. Examples are
        // PERFECT_ORDER and PROCESS_STEP_PERFECT_ORDER, FORBIDDEN_WORDS and CLOSE_WORDS, or the
        // two INVITE_UPPER_WHEAT types.
        val msg = when(type) {
            OperateType.START -> "开始流程"
            OperateType.LAST -> "上个流程"
            OperateType.NEXT -> "下个流程"
            OperateType.PROCESS_STEP_PERFECT_ORDER -> "完善订单"
            OperateType.PROCESS_STEP_INTRODUCE_RECRUITMENT_NEEDS -> "介绍招工需求"
            OperateType.PROCESS_STEP_SELF_INTRODUCTION_OF_WORKERS -> "工人自我介绍"
            OperateType.PROCESS_STEP_WORKER_RAISED_HAND -> "工人举手提问"
            OperateType.PROCESS_STEP_EMPLOYER_ANSWERS -> "雇主解答交流"
            OperateType.PROCESS_STEP_UNIFIED_QUOTATION -> "统一报价"
            OperateType.PROCESS_STEP_SELECT_WORKERS -> "雇主选择工人"
            OperateType.UP_WHEAT -> "补位"
            OperateType.OPEN_MIC -> "开麦"
            OperateType.CLOSE_MIC -> "闭麦"
            OperateType.FORBIDDEN_WORDS -> "禁言"
            OperateType.SHOT_OFF_ALL -> "踢全员"
            OperateType.END_ORDER -> "结束流程"
            OperateType.LOWER_WHEAT -> "下麦"
            OperateType.BEGIN_TO_SHOW -> "开播"
            OperateType.DOWNCAST -> "下播"
            OperateType.PERFECT_ORDER -> "完善订单"
            OperateType.ORDER_SPEAK -> "顺序发言"
            OperateType.CLOSE_WORDS -> "禁言"
            OperateType.NEXT_ORDER -> "下个订单"
            OperateType.RECORD_VOICE -> "录世界语音"
            OperateType.TRANSFER_ORDER -> "转移订单"
            OperateType.SEND_RED_PACKAGE -> "发红包"
            OperateType.HOST_FOR_HE -> "替他支持"
            OperateType.UNITE_OFFER -> "统一报价"
            OperateType.CHOOSE_HE -> "选他"
            OperateType.REFUSE -> "拒绝"
            OperateType.HINT_OFFER -> "报价提醒"
            OperateType.PROCESS_STEP_SWITCH_NEW_ORDER -> "切换新订单"
            OperateType.CANCEL_ORDER_SPEAK -> "取消顺序发言"
            OperateType.MANAGER_FOR_HE -> "管理"
            OperateType.NEXT_WHEAT -> "切麦"
            OperateType.NEXT_GROUP -> "切下一组"
            OperateType.FORBIDDEN_WORDS_ALL -> "全员禁言"
            OperateType.ALL_SPEAK -> "全员发言"
            OperateType.OUT_TIME -> "超时提醒"
            OperateType.KICK_OUT -> "踢出房间"
            OperateType.ADMIN_LIST -> "管理员列表"
            OperateType.ROOM_SET -> "房间设置"
            OperateType.CLEAR_SCREEN -> "清屏"
            OperateType.TO_BE_ADMIN -> "设为管理员"
            OperateType.REMOVE_ADMIN -> "移除管理员"
            OperateType.CLOSE_CHAT -> "禁止聊天"
            OperateType.OPEN_CHAT -> "开放聊天"
            OperateType.CLOSE_WORDS_5 -> "禁言5分钟"
            OperateType.CLOSE_WORDS_15 -> "禁言15分钟"
            OperateType.CLOSE_WORDS_30 -> "禁言30分钟"
            OperateType.KICK_OUT_5 -> "踢出房间5分钟"
            OperateType.KICK_OUT_15 -> "踢出房间15分钟"
            OperateType.KICK_OUT_30 -> "踢出房间30分钟"
            OperateType.INVITE_UPPER_WHEAT -> "邀请上麦"
            OperateType.INVITE_UPPER_WHEAT_GOSSIP -> "邀请上麦"
            OperateType.HELP_HIM_RECRUIT -> "帮TA招工"
            OperateType.GOSSIP -> "闲聊"

            OperateType.INVITATION_TO_RECEIVE_ORDERS -> "邀请接单"
            OperateType.INVITATION_TO_SEND_ORDERS -> "邀请发单"
            OperateType.CONSIGNMENT_ORDER -> "代发订单"
            OperateType.OPEN_VIDEO -> "允许视频"
            OperateType.CLOSE_VIDEO -> "禁止视频"
            OperateType.OPEN_INTERRUPT -> "允许插话"
            OperateType.CLOSE_INTERRUPT -> "禁止插话"
            else -> ""
        }
        // Types with no entry fall to the empty string, so the prompt becomes "是否执行 【  】 的操作". For
        // example, OPEN_MIC gives "是否执行 【 开麦 】 的操作".
        return "是否执行 【 $msg 】 的操作"
    }
}
