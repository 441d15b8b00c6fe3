/*
 * Shows the row of order action buttons for one order and reports which one was tapped. setValue
 * takes an OperationBean, reads its computed show flags to decide which buttons are visible and
 * what text and icon the cancel, comment and live buttons get, then gives every button a click
 * handler. Each handler writes an OrderOperationEnum value into the tapped view's tag and passes
 * the view to the callback stored by setListener. The flags are getters over the bean's raw role
 * and status codes, so they are worked out again on each read. The handlers read mListener only
 * when tapped, so setListener may be called before or after setValue.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.databinding.IncludeCenterOperationBinding
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.LifeCycleConstraintLayout

class OrderStatusCenterOperationView(context: Context, attrs: AttributeSet?) :
    LifeCycleConstraintLayout<IncludeCenterOperationBinding>(context, attrs) {

    /**
     * Stays null until setListener is called; until then taps still set the tag but reach no one,
     * because of the safe call.
     */
    private var mListener: ((View) -> Unit)? = null
    override fun getLayout(): Int = R.layout.include_center_operation

    override fun init() {

    }

    /**
     * Expects to be called again whenever the order changes; each call resets visibility and
     * replaces every click handler, and each handler keeps the data passed in that call.
     */
    fun setValue(data: OperationBean) {
        // Customer service gets an early return before any view is touched, so buttons keep
        // whatever visibility and handlers they already had, from the layout or from an earlier
        // call.
        if (data.role == RoleEnum.CUSTOMER_SERVICE.role) {
            return
        }
        // mBinding is nullable, so if the binding does not exist yet, every step in this method
        // does nothing.
        mBinding?.operaCancel?.isVisible = data.showCancel
        if (data.showCancel) {
            // A worker's cancel leaves the queue while other roles cancel the order; showCancel is
            // only true for employer or worker, so the else branch is in practice the employer
            // case.
            if (RoleEnum.WORKER.role == data.role) {
                mBinding?.operaCancel?.setText("取消排队")
                mBinding?.operaCancel?.setImg(R.drawable.icon_order_cancel_queue)
            } else {
                mBinding?.operaCancel?.setText("取消订单")
                mBinding?.operaCancel?.setImg(R.drawable.icon_order_cancel)
            }
        }
        mBinding?.operaPay?.isVisible = data.showPay
        mBinding?.operaEmployerPhone?.isVisible = data.showEmployerPhone
        mBinding?.operaTypeTransfer?.isVisible = data.showTransfer
        mBinding?.operaEdit?.isVisible = data.showEdit
        mBinding?.operaChatGroup?.isVisible = data.showChatGroup
        mBinding?.operaApplyComplete?.isVisible = data.showComplete
        mBinding?.operaBackMoney?.isVisible = data.showBack
        // One button serves both writing and viewing a comment; showComment needs evaluateStatus 1
        // and showLookComment needs 2, so at most one applies and the chosen branch matches the
        // flag.
        mBinding?.operaComment?.isVisible = data.showComment || data.showLookComment
        if (data.showComment) {
            mBinding?.operaComment?.setText("立即评价")
            mBinding?.operaComment?.setImg(R.drawable.icon_order_immediate_comment)
        } else if (data.showLookComment) {
            mBinding?.operaComment?.setText("查看评价")
            mBinding?.operaComment?.setImg(R.drawable.icon_order_watch_comment)
        }
        mBinding?.operaOfferSelf?.isVisible = data.showOfferSelf
        mBinding?.operaEnterLive?.isVisible = data.showEnterLive
        if (data.showEnterLive) {
            // showEnterLive only allows substituteRecruitStatus 10 or 20, so 20 gets the first
            // label and 10 the second.
            if (data.substituteRecruitStatus != 10) {
                mBinding?.operaEnterLive?.setText("进入直播间")
            } else {
                mBinding?.operaEnterLive?.setText("直播招工")
            }
        }
        mBinding?.operaOffer?.isVisible = data.showOffer
        mBinding?.operaTransferOrder?.isVisible = data.showTransferOrder
        mBinding?.operaPrefectOrder?.isVisible = data.showPrefectOrder
        mBinding?.operaAgain?.isVisible = data.showAgain
        mBinding?.operaReplaceSend?.isVisible = data.showReplaceSend
        mBinding?.operaFinish?.isVisible = data.showFinish
        mBinding?.operaInvitationToReceiveOrders?.isVisible = data.showInvitation


        // Because setOnClickListener replaces the previous handler, repeated setValue calls do not
        // stack handlers.
        mBinding?.operaCancel?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.CANCEL
            mListener?.invoke(view)
        }

        mBinding?.operaPay?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.PAY
            mListener?.invoke(view)
        }

        mBinding?.operaEmployerPhone?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.PHONE
            mListener?.invoke(view)
        }
        mBinding?.operaTypeTransfer?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.TRANSFER
            mListener?.invoke(view)
        }
        mBinding?.operaEdit?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.EDIT
            mListener?.invoke(view)
        }
        mBinding?.operaChatGroup?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.CHAT_GROUP
            mListener?.invoke(view)
        }
        mBinding?.operaApplyComplete?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.APPLY_COMPLETE
            mListener?.invoke(view)
        }
        mBinding?.operaBackMoney?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.BACK_MARGIN
            mListener?.invoke(view)
        }
        // The tag is chosen at tap time from the captured data; if neither flag is set, the tag
        // keeps its previous value, but the button is hidden in that case.
        mBinding?.operaComment?.setOnClickListener { view ->
            if (data.showComment) {
                view.tag = OrderOperationEnum.EVALUATE
            }
            if (data.showLookComment) {
                view.tag = OrderOperationEnum.WATCH_EVALUATE
            }
            mListener?.invoke(view)
        }
        mBinding?.operaOfferSelf?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.OFFER_SELF
            mListener?.invoke(view)
        }
        mBinding?.operaTransferOrder?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.TRANSFER_ORDER
            mListener?.invoke(view)
        }
        mBinding?.operaPrefectOrder?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.PERFECT_ORDER
            mListener?.invoke(view)
        }
        // Uses the same test as the label above, so the tag always matches the text shown on the
        // button.
        mBinding?.operaEnterLive?.setOnClickListener { view ->
            if (data.substituteRecruitStatus != 10) {
                view.tag = OrderOperationEnum.ENTER_LIVE
            } else {
                view.tag = OrderOperationEnum.LIVE_RECRUITMENT
            }
            mListener?.invoke(view)
        }
        mBinding?.operaOffer?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.OFFER
            mListener?.invoke(view)
        }
        mBinding?.operaAgain?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.AGAIN
            mListener?.invoke(view)
        }
        mBinding?.operaReplaceSend?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.REPLACE_SEND
            mListener?.invoke(view)
        }
        mBinding?.operaFinish?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.FINISH_ORDER
            mListener?.invoke(view)
        }
        mBinding?.operaInvitationToReceiveOrders?.setOnClickListener { view ->
            view.tag = OrderOperationEnum.INVITATION_TO_RECEIVE_ORDERS
            mListener?.invoke(view)
        }
    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    fun setListener(listener: (View) -> Unit) {
        mListener = listener
    }

    /**
     * Holds the raw order codes; most are nullable, and a null never equals a checked value such
     * as 30, so tests like payStatus == 30 fail on null while tests like != 30 pass. role defaults
     * to the employer role.
     */
    data class OperationBean(
        val role: String = RoleEnum.EMPLOYER.role,
        val payStatus: Int? = null,
        val orderStatus: Int? = null,
        val employerOrderStatus: Int? = null,
        val orderSource: Int? = null,
        val queueStatus: Int? = null,
        val evaluateStatus: Int? = null,
        var offerStatus: Int? = null,
        val depositStatus: Int? = null,
        val pushValidStatus: Int? = null,
        val currentTime: Long? = null,
        val startTime: Long? = null,
        val editNum: Int? = null,
        val offerNum: Int? = null,
        val substituteRecruitStatus: Int? = null,
        val commissioner: String? = null,
        val groupFinishId:String?=null,
        //订单工人数，默认为0
        val numberOfOrderWorkers: Int = 0
    ) {
        val showCancel: Boolean
            get() = if (RoleEnum.EMPLOYER.role == role) {
                when {
                    // Employer cancel needs payStatus 30, orderStatus 10 and no workers, plus
                    // either pushValidStatus not 0 or orderSource not 1. Example: pushValidStatus
                    // 0, orderSource 2, zero workers gives false on the first case and true on the
                    // second.
                    payStatus == 30 && orderStatus == 10 && pushValidStatus != 0 && numberOfOrderWorkers == 0 -> true
                    payStatus == 30 && orderStatus == 10 && orderSource != 1&& numberOfOrderWorkers == 0 -> true
                    else -> false
                }
            } else if (RoleEnum.WORKER.role == role) {
                // Worker cancel only applies to orders with orderSource 3 while queueStatus is 10.
                if (payStatus == 30 && orderStatus == 10 && orderSource == 3 && queueStatus == 10) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        /**
         * Employer and worker use the same test, so a null payStatus with orderStatus 10 still
         * shows pay.
         */
        val showPay: Boolean
            get() = if (RoleEnum.EMPLOYER.role == role) {
                //待付款
                payStatus != 30 && orderStatus == 10
            } else if (RoleEnum.WORKER.role == role) {
                //待付款
                payStatus != 30 && orderStatus == 10
            } else {
                false
            }
        val showEmployerPhone: Boolean
            get() = if (RoleEnum.WORKER.role == role) {
                // A null orderSource is not 3, so a worker with orderStatus 10 and no source sees
                // the phone button.
                orderStatus == 10 && orderSource != 3
            } else {
                false
            }
        val showTransfer: Boolean
            get() = if (RoleEnum.EMPLOYER.role == role) {
                // A null offerNum counts as 0, which hides the button.
                payStatus == 30 && orderStatus == 10 && pushValidStatus != 0 && (offerNum
                    ?: 0) > 0 && orderSource == 1
            } else {
                false
            }
        val showEdit: Boolean
            get() = if (RoleEnum.EMPLOYER.role == role) {
                when {
                    // The first case is for paid orders with orderSource 1 and needs a positive
                    // editNum, where null counts as 0; the second case needs no payment check at
                    // all.
                    orderStatus == 10 && payStatus == 30 && pushValidStatus != 0 && (editNum
                        ?: 0) > 0 && orderSource == 1 && numberOfOrderWorkers == 0 -> true
                    orderStatus == 10 && orderSource != 1&& numberOfOrderWorkers == 0 -> true
                    else -> false
                }
            } else {
                false
            }
        val showChatGroup: Boolean
            get() {
                return if (RoleEnum.EMPLOYER.role == role) {
                    // Employers need at least one worker, orderStatus 10 or 30, and a non-empty
                    // groupFinishId; the early return inside the expression exits the getter
                    // directly.
                    if( numberOfOrderWorkers!= 0 && (orderStatus==10||orderStatus==30)&& !groupFinishId.isNullOrEmpty()){
                        return true
                    }
                    false
                } else if (RoleEnum.WORKER.role == role) {
                    // Workers only get the chat group at orderStatus 30, and also need a non-empty
                    // groupFinishId.
                    if(orderStatus==30&& !groupFinishId.isNullOrEmpty()){
                        return true
                    }
                    false
                } else false
            }
        val showComplete: Boolean
            get() =
                if (RoleEnum.WORKER.role == role) {
                    // The worker also needs employerOrderStatus 30, while the employer only needs
                    // payStatus 30 and orderStatus 30.
                    if (payStatus == 30 && orderStatus == 30 && employerOrderStatus == 30) {
                        true
                    } else {
                        false
                    }
                } else if (RoleEnum.EMPLOYER.role == role) {
                    if (payStatus == 30 && orderStatus == 30) {
                        true
                    } else {
                        false
                    }
                } else false
        /**
         * No role check, so any role, customer service included, gets true for payStatus 30,
         * orderStatus 40 and depositStatus 1.
         */
        val showBack: Boolean
            get() =
                    //退还保证金
                    if (payStatus == 30 && orderStatus == 40 && depositStatus == 1) {
                        true
                    } else {
                        false
                    }
        /**
         * Also role-independent; evaluateStatus 1 selects writing a comment.
         */
        val showComment: Boolean
            get() =
                    //立即评价--按钮
                    if (payStatus == 30 && orderStatus == 40 && evaluateStatus == 1) {
                        true
                    } else {
                        false
                    }
        /**
         * evaluateStatus 2 selects viewing an existing comment; it can never be true together with
         * showComment.
         */
        val showLookComment: Boolean
            get() =
                    //查看评价--按钮
                    if (payStatus == 30 && orderStatus == 40 && evaluateStatus == 2) {
                        true
                    } else {
                        false
                    }
        val showOfferSelf: Boolean
            get() =
                if (RoleEnum.WORKER.role == role) {
                    // The outer test is the same as the worker test in showCancel, so the
                    // self-offer button shows exactly when the worker cancel button does.
                    if (payStatus == 30 && orderStatus == 10 && orderSource == 3 && queueStatus == 10) {
                        when (queueStatus) {
                            10, 20 -> true
                            else -> false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }

        val showEnterLive: Boolean
            get() = if (payStatus == 30 && orderStatus == 10) {
                // Requires a paid order at orderStatus 10 with substituteRecruitStatus 10 or 20;
                // null gives false. There is no role check.
                if (substituteRecruitStatus != 10 && substituteRecruitStatus != 20) {
                    false
                } else {
                    true
                }
            } else {
                false
            }

        val showOffer: Boolean
            get() = if (RoleEnum.WORKER.role == role) {
                // For a worker, offerStatus must be 10; orderSource 3 orders also need queueStatus
                // 30. Example: orderSource 3, offerStatus 10, queueStatus 10 gives false.
                if (orderSource != 3) {
                    if (offerStatus != 10) {
                        false
                    } else {
                        true
                    }
                } else {
                    if (offerStatus != 10 || queueStatus != 30) {
                        false
                    } else {
                        true
                    }
                }
            } else {
                false
            }

        /**
         * Shown to employers when orderStatus is 40 or 50; payment is not checked.
         */
        val showAgain: Boolean
            get() =
                RoleEnum.EMPLOYER.role == role && (orderStatus == 40 || orderStatus == 50)

        /**
         * Fixed at false, so this button is never shown.
         */
        val showTransferOrder: Boolean
            get() = false

        /**
         * Fixed at false, like showTransferOrder.
         */
        val showPrefectOrder: Boolean
            get() = false

        /**
         * Reads the global AppManager.mUser at each read, so the result can change after the bean
         * is built. It needs a worker role, a user who is a commissioner, commissioner "Y" on the
         * order, a non-empty employer userId, and orderStatus 30.
         */
        val showReplaceSend: Boolean
            get() =
                RoleEnum.WORKER.role == role && AppManager.mUser?.isCommissioner==true && commissioner == "Y" && !AppManager.mUser?.employerInfo?.userId.isNullOrEmpty() && orderStatus==30

        val showFinish: Boolean
            get() = run {
                if (RoleEnum.EMPLOYER.role == role) {
                    // Requires at least one worker, the opposite of the zero-worker rule in
                    // showCancel and showEdit, so an employer sees finish or those buttons but
                    // never both.
                    if (payStatus == 30 && orderStatus == 10&&numberOfOrderWorkers!= 0) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

        val showInvitation: Boolean
            get() = run {
                if (RoleEnum.EMPLOYER.role == role) {
                    // Any paid employer order at orderStatus 10 shows the invitation button,
                    // whatever its worker count.
                    if (payStatus == 30 && orderStatus == 10) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

    }

}
