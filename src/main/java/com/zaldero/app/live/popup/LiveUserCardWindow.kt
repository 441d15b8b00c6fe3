/*
 * A bottom popup card for a user tapped in a live room. It fills in the avatar, nickname and a
 * one-line profile summary, then hides, greys out or disables action entries based on the seat,
 * the viewer's mangerRole, the room's liveType and whether the viewer is the current employer.
 * onViewCreated points every action entry at this window's onClick, then calls setUserInfo and
 * then setData. Tapping the avatar opens a home page route with a role worked out from the seat.
 * Tapping any other entry sends one OperateType to the listener and leaves the action to the
 * caller; the window does not close itself.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.utils.MyBottomPopupWindow
import java.math.BigDecimal
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * Describe ：房间点击用户头像菜单
 */
class LiveUserCardWindow(
    context: Context,
    private val info: UserinfoSeatBean,
    private val mangerRole: Int,
    private val liveType: Int,
    private val isCurrentEmployer: Boolean, // 是否当前雇主
    private val listener: (OperateType) -> Unit
) :
    MyBottomPopupWindow(context), View.OnClickListener {
    /**
     * Read once from info when the window is built. If it is null, setData does nothing, so every
     * entry keeps its layout visibility, and the nickname text is set to null.
     */
    val seatInfo: SeatInfo? = info.seatInfo

    init {
        // This layout supplies every view id that the later methods look up through contentView.
        setContentView(R.layout.popup_live_user_card)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Any non-zero mangerRole shows tv_manager here. setData can hide it again for seat 0.
        if (mangerRole != 0) contentView.findViewById<TextView>(R.id.tv_manager).visibility =
            View.VISIBLE else contentView.findViewById<TextView>(R.id.tv_manager).visibility =
            View.GONE
        // Every action entry shares onClick, which dispatches on the view id. tv_nickname and
        // tv_card_info get no listener.
        contentView.findViewById<ShapeImageView>(R.id.iv_head).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_red_package).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_manager).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_host_for_he).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_down_wheat).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_close_mic).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_open_mic).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_hint_offer).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_refuse).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_choose_he).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_invitation).setOnClickListener(this)
        // Both calls only read info and seatInfo, so neither depends on the other's result.
        setUserInfo()
        setData()
    }

    // 根据麦位、管理角色和直播间类型决定显示哪些操作项
    private fun setData() {
        // The seat picks the branch: -1 and 0 share the first branch, 1 has its own, and any other
        // value, such as 2, falls to else. Inside apply, seat, imId, speakStatus and offerMoney
        // are read from seatInfo.
        seatInfo?.apply {
            when (seat) {
                -1, 0 -> {
                    if (mangerRole == 0) {
                        // hintPermissions leaves tv_red_package alone. tv_manager is already gone
                        // here because mangerRole is 0, so only the red packet entry remains.
                        hintPermissions()
                    } else {
                        // For seat -1, invitation depends on liveType and the hire entry is
                        // hidden. For seat 0, invitation and manager are hidden, and hire is
                        // hidden for role 3 or for the viewer's own card.
                        if (seatInfo!!.seat == -1) {
                            // 只有 30 类型的直播间可以邀请上麦
                            if (liveType == 30) {
                                contentView.findViewById<TextView>(R.id.tv_invitation).visibility =
                                    View.VISIBLE
                            } else {
                                contentView.findViewById<TextView>(R.id.tv_invitation).visibility =
                                    View.GONE
                            }
                            contentView.findViewById<TextView>(R.id.tv_host_for_he).visibility =
                                View.GONE
                        } else {
                            contentView.findViewById<TextView>(R.id.tv_invitation).visibility =
                                View.GONE
                            contentView.findViewById<TextView>(R.id.tv_manager).visibility =
                                View.GONE
                            // Example: with mangerRole 1 and a card whose imId differs from the
                            // logged-in user, tv_host_for_he keeps its layout visibility.
                            if (mangerRole == 0 || mangerRole == 3 || seatInfo.imId == ChatManager.getLoginUser())
                                contentView.findViewById<TextView>(R.id.tv_host_for_he).visibility =
                                    View.GONE
                        }
                        // For seats -1 and 0, all six seat actions below are hidden for every
                        // manager viewer.
                        contentView.findViewById<TextView>(R.id.tv_down_wheat).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_close_mic).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_open_mic).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_hint_offer).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_refuse).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_choose_he).visibility =
                            View.GONE
                    }


                }
                1 -> {
                    // On seat 1, a viewer without a manager role, or any viewer in a liveType 20
                    // room, gets no seat actions.
                    if (mangerRole == 0 || liveType == 20) {
                        hintPermissions()
                    } else {
                        contentView.findViewById<TextView>(R.id.tv_invitation).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_host_for_he).visibility =
                            View.GONE

                        // speakStatus 0 hides close mic and keeps open mic. A non-null, non-zero
                        // value hides open mic instead. If speakStatus is null, neither check
                        // matches, so both mic entries stay.
                        if (seatInfo.speakStatus == 0) {
                            contentView.findViewById<TextView>(R.id.tv_close_mic).visibility =
                                View.GONE
                        }
                        if (seatInfo.speakStatus != 0 && seatInfo.speakStatus != null) {
                            contentView.findViewById<TextView>(R.id.tv_open_mic).visibility =
                                View.GONE
                        }
                        contentView.findViewById<TextView>(R.id.tv_hint_offer).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_refuse).visibility =
                            View.GONE
                        contentView.findViewById<TextView>(R.id.tv_choose_he).visibility =
                            View.GONE

                        if (mangerRole == 0) {
                            contentView.findViewById<TextView>(R.id.tv_down_wheat).visibility =
                                View.GONE
                            contentView.findViewById<TextView>(R.id.tv_open_mic).visibility =
                                View.GONE
                        }
                    }
                }

                else -> {
                    // Seats other than -1, 0 and 1 never show invitation or hire.
                    contentView.findViewById<TextView>(R.id.tv_invitation).visibility =
                        View.GONE
                    contentView.findViewById<TextView>(R.id.tv_host_for_he).visibility =
                        View.GONE
                    // In room types 10 and 30, a current employer without a manager role still
                    // sees the seat actions. Several of them are then greyed with color_9e and
                    // disabled instead of hidden.
                    if (liveType == 10 || liveType == 30) {
                        if (mangerRole == 0 && !isCurrentEmployer) {
                            hintPermissions()
                        } else {
                            // 当前雇主但不是管理员时，相关操作置灰不可点
                            if (isCurrentEmployer && mangerRole == 0) {
                                // tv_down_wheat is only made unclickable and disabled; its text
                                // colour is not changed.
                                contentView.findViewById<TextView>(R.id.tv_down_wheat).isClickable =
                                    false
                                contentView.findViewById<TextView>(R.id.tv_down_wheat).isEnabled =
                                    false
                            }
                            // speakStatus 0 keeps open mic. Any other value, null included, goes
                            // to else and keeps close mic.
                            when (seatInfo.speakStatus) {
                                0 -> {
                                    contentView.findViewById<TextView>(R.id.tv_close_mic).visibility =
                                        View.GONE
                                    if (isCurrentEmployer && mangerRole == 0) {
                                        contentView.findViewById<TextView>(R.id.tv_open_mic)
                                            .setTextColor(
                                                contentView.context.color(
                                                    R.color.color_9e
                                                )
                                            )
                                        contentView.findViewById<TextView>(R.id.tv_open_mic).isClickable =
                                            false
                                        contentView.findViewById<TextView>(R.id.tv_open_mic).isEnabled =
                                            false
                                    }
                                }
                                else -> {
                                    contentView.findViewById<TextView>(R.id.tv_open_mic).visibility =
                                        View.GONE
                                    if (isCurrentEmployer && mangerRole == 0) {
                                        contentView.findViewById<TextView>(R.id.tv_close_mic)
                                            .setTextColor(
                                                contentView.context.color(
                                                    R.color.color_9e
                                                )
                                            )
                                        contentView.findViewById<TextView>(R.id.tv_close_mic).isClickable =
                                            false
                                        contentView.findViewById<TextView>(R.id.tv_close_mic).isEnabled =
                                            false
                                    }
                                }
                            }
                            // Room type 30 hides offer hint and refuse for every viewer. Room type
                            // 10 keeps them, but disables them for a current employer without a
                            // manager role.
                            if (liveType == 30) {
                                contentView.findViewById<TextView>(R.id.tv_hint_offer).visibility =
                                    View.GONE
                                contentView.findViewById<TextView>(R.id.tv_refuse).visibility =
                                    View.GONE
                            } else {
                                if (isCurrentEmployer && mangerRole == 0) {
                                    contentView.findViewById<TextView>(R.id.tv_hint_offer)
                                        .setTextColor(contentView.context.color(R.color.color_9e))
                                    contentView.findViewById<TextView>(R.id.tv_hint_offer).isClickable =
                                        false
                                    contentView.findViewById<TextView>(R.id.tv_hint_offer).isEnabled =
                                        false
                                    contentView.findViewById<TextView>(R.id.tv_refuse)
                                        .setTextColor(contentView.context.color(R.color.color_9e))
                                    contentView.findViewById<TextView>(R.id.tv_refuse).isClickable =
                                        false
                                    contentView.findViewById<TextView>(R.id.tv_refuse).isEnabled =
                                        false
                                }
                            }
                            // signum ignores scale, so BigDecimal("0") and an amount such as 0.00
                            // both hide "choose him".
                            if ((seatInfo.offerMoney?.signum() ?: 0) == 0) {
                                // A null offerMoney also counts as zero. So choose him stays only
                                // when the amount's sign is non-zero.
                                contentView.findViewById<TextView>(R.id.tv_choose_he).visibility =
                                    View.GONE
                            }
                        }
                    } else {
                        // For other room types, such as 20, isCurrentEmployer is not checked. A
                        // viewer without a manager role gets no actions; a manager gets one mic
                        // entry chosen by speakStatus, with nothing greyed.
                        if (mangerRole == 0) {
                            hintPermissions()
                        } else {
                            // As above, speakStatus 0 keeps open mic, and any other value, null
                            // included, keeps close mic.
                            when (seatInfo.speakStatus) {
                                0 -> contentView.findViewById<TextView>(R.id.tv_close_mic).visibility =
                                    View.GONE
                                else -> contentView.findViewById<TextView>(R.id.tv_open_mic).visibility =
                                    View.GONE
                            }
                            // Same scale-independent zero check as for room types 10 and 30.
                            if ((seatInfo.offerMoney?.signum() ?: 0) == 0) {
                                contentView.findViewById<TextView>(R.id.tv_choose_he).visibility =
                                    View.GONE
                            }
                        }

                    }
                }
            }
        }

    }

    //无权限
    private fun hintPermissions() {
        // Hides all eight seat actions. tv_manager and tv_red_package are not touched here.
        contentView.findViewById<TextView>(R.id.tv_host_for_he).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_down_wheat).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_close_mic).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_open_mic).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_hint_offer).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_refuse).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_choose_he).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_invitation).visibility = View.GONE
    }


    private fun setUserInfo() {
        // The same default avatar drawable is passed in both drawable slots, and the image is
        // cropped to a circle.
        contentView.findViewById<ShapeImageView>(R.id.iv_head)
            .loadImage(
                seatInfo?.avatar,
                R.drawable.ic_default_avatar,
                R.drawable.ic_default_avatar,
                isCircle = true
            )
        contentView.findViewById<TextView>(R.id.tv_nickname).text = seatInfo?.nickName
        // sex 0 shows 女 and any other value shows 男. Example: sex 1, age 25, creditScore 100,
        // finishOrderNum 3 gives "男  25岁  信用驾证：100分  已成单：3单".
        contentView.findViewById<TextView>(R.id.tv_card_info).text =
            "${if (info.sex == 0) "女" else "男"}  ${info.age}岁  信用驾证：${info.creditScore}分  已成单：${info.finishOrderNum}单"

    }

    override fun onCreateShowAnimation(): Animation {
        // A fade in and a slide up from the bottom run together, each over 300 ms.
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300L))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300L))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        // A fade out and a slide toward the bottom run together, each over 300 ms.
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300L))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300L))
            .toShow()
    }

    override fun onClick(v: View?) {
        // isFastClick drops repeated taps before any dispatch. A null view matches no branch
        // below, so nothing happens.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            // Role by seat: -1 gives WORKER only if userRole is WORKER, otherwise EMPLOYER. 0 uses
            // the last digit of userId, so "1002" gives 1002 rem 10 = 2, which is WORKER, while
            // "1005" gives EMPLOYER. 1 gives EMPLOYER. Any other seat, or a null seat, gives
            // WORKER.
            R.id.iv_head -> {
                //跳转个人主页
                val role = when (info.seatInfo?.seat) {
                    -1 -> {
                        if (seatInfo?.userRole == RoleEnum.WORKER.role) RoleEnum.WORKER.role else RoleEnum.EMPLOYER.role
                    }

                    0 -> {
                        // userId is a string here. Text that is not a number makes toLong throw
                        // NumberFormatException, and a null userId gives EMPLOYER.
                        if (seatInfo?.userId?.toLong()?.rem(10) == 2L) RoleEnum.WORKER.role else RoleEnum.EMPLOYER.role
                    }

                    1 -> RoleEnum.EMPLOYER.role

                    else -> RoleEnum.WORKER.role
                }
                // Navigates to the home page route with userId, which may be null, and the role
                // string as extras.
                ARouter.getInstance()
                    .build("/base/homepage")
                    .withString(
                        "userId",
                        seatInfo?.userId
                    ).withString("role", role)
                    .navigation()
            }
            // Every entry from here on just forwards its OperateType. Hidden or disabled entries
            // never reach onClick, so setData decides which operations can be sent.
            R.id.tv_manager -> {
                listener(OperateType.MANAGER_FOR_HE)//管理为他
            }
            R.id.tv_red_package -> {
                listener(OperateType.SEND_RED_PACKAGE)//发红包
            }
            R.id.tv_invitation -> {
                listener(OperateType.INVITE_UPPER_WHEAT_GOSSIP)//邀请上麦
            }
            R.id.tv_host_for_he -> {
                listener(OperateType.HOST_FOR_HE)//为他雇佣
            }
            R.id.tv_down_wheat -> {
                listener(OperateType.LOWER_WHEAT)//下麦
            }
            R.id.tv_close_mic -> {
                listener(OperateType.CLOSE_MIC)//禁麦
            }
            R.id.tv_open_mic -> {
                listener(OperateType.OPEN_MIC)//开麦
            }
            R.id.tv_hint_offer -> {
                listener(OperateType.HINT_OFFER)//提示出价
            }
            R.id.tv_refuse -> {
                listener(OperateType.REFUSE)//拒绝
            }
            R.id.tv_choose_he -> {
                listener(OperateType.CHOOSE_HE)//选择他
            }
        }


    }
}
