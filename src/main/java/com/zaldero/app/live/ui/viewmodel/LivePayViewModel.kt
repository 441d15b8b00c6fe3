/*
 * Drives a live-room payment screen for three kinds of payment: an offer of one's own, a payment
 * for an offer order, and a reward red packet. The caller sets mOrderNo, mRoomId, mOfferMoney,
 * mHongBaoId and mPayForType first, then loads the details into mOtherOfferInfo. startPay then
 * submits the payment and stores the result in mPayInfo, and queryPaySuccess polls the payOrderNo
 * from that result until mPayStatus turns true. Most requests are sent to a worker endpoint when
 * mUserRole matches RoleEnum.WORKER and to an employer endpoint otherwise.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.bean.SeeOtherOfferBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.delay

/**
 * Each request follows one pattern: a repository call, a failure callback that shows the first
 * element of its pair as a short Toast, and a success callback that writes into one LiveData.
 */
class LivePayViewModel : BaseViewModel() {

    /**
     * 用户角色
     */
    var mUserRole = AppManager.mUserType ?: ""

    /**
     * 支付类型
     */
    var mPayType = MutableLiveData(0)

    /**
     * 支付类型 1:offerOneself  2:投标支付  3:打赏红包支付
     */
    var mPayForType: Int? = null

    /**
     * 订单编号
     */
    var mOrderNo: String = ""

    /**
     * 房间id
     */
    var mRoomId: String = ""

    /**
     * offerOne 使用 金额
     */
    var mOfferMoney: String = ""

    /**
     *  红包id
     */
    var mHongBaoId: String = ""

    /**
     * 规则
     */
    var mEffect: MutableLiveData<String> = MutableLiveData()

    /**
     * 投标订单支付信息
     */
    var mOtherOfferInfo: MutableLiveData<SeeOtherOfferBean> = MutableLiveData()

    /**
     * 支付前信息
     */
    var mPayBeforeInfo: MutableLiveData<PayBeforeInfo> = MutableLiveData()

    /**
     * 小二哥支付密码
     */
    var mPayPw: MutableLiveData<String> = MutableLiveData()

    /**
     * 支付信息
     */
    var mPayInfo: MutableLiveData<PayInfoBean> = MutableLiveData()

    /**
     * 支付成功
     */
    var mPayStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 小二哥支付
     */
    var mXegPayStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 获取offerOneself 支付详情
     */
    fun getOfferOneselfPayInfo(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.getOfferOneselfPayInfo(mOrderNo)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            // The three detail loaders all write to mOtherOfferInfo, so it holds whichever details
            // were loaded last, and every pay type reads its amount from it.
            mOtherOfferInfo.value = it
        })
    }

    fun getOtherOfferPayInfo(context: Context) {
        launchLoadingDialog(context, {
            // The same role test appears in several methods, so a role that is not WORKER always
            // gets the employer endpoint.
            if (mUserRole == RoleEnum.WORKER.role) LiveRepository.getOtherOfferPayInfo(mOrderNo) else LiveRepository.employerGetOtherOfferPayInfo(
                mOrderNo
            )
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mOtherOfferInfo.value = it
        })
    }

    fun getHongBaoPayInfo(context: Context) {
        // Red packet details come from separate worker and employer methods, chosen the same way
        // as the inline role tests elsewhere.
        if (mUserRole == RoleEnum.WORKER.role) workerGetHongBaoInfo(context)
        else employerGetHongBaoInfo(context)
    }

    private fun employerGetHongBaoInfo(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.employerGetHongBaoInfo(mHongBaoId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mOtherOfferInfo.value = it
        })
    }

    /**
     * 获取工人打赏红包 详情
     */
    private fun workerGetHongBaoInfo(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.workerGetHongBaoInfo(mHongBaoId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mOtherOfferInfo.value = it
        })
    }

    /**
     * 获取说明
     */
    fun getExplain(context: Context, type: Int) {
        // This uses launch rather than launchLoadingDialog, so it makes no dialog call around the
        // request. The text it returns goes to mEffect.
        launch({
            LiveRepository.getExplain(type)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mEffect.value = it
        })
    }

    /**
     * 获取支付前信息
     */
    fun getPayBeforeInfo(context: Context) {
        launchLoadingDialog(context, {
            // The call takes no order id, so it can run before any identifier field is set.
            if (mUserRole == RoleEnum.WORKER.role) LiveRepository.getPayBeforeInfo() else LiveRepository.employerGetPayBeforeInfo()
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mPayBeforeInfo.value = it
        })
    }

    /**
     * 开始支付
     */
    fun startPay(context: Context) {
        // Dispatches on mPayForType. For example, 2 runs submitOtherOfferPayInfo. Null or any
        // value other than 1 to 3 matches no branch and sends nothing.
        when (mPayForType) {
            1 -> offerOneself(context)
            2 -> submitOtherOfferPayInfo(context)
            3 -> hongBaoPay(context)
        }
    }

    private fun hongBaoPay(context: Context) {
        launchLoadingDialog(context, {
            // The amount is read from the loaded details, so a detail call must succeed first.
            // With mOtherOfferInfo empty, the nullable toString passes the text "null". An unset
            // pay type is sent as 0.
            LiveRepository.hongBaoPay(mHongBaoId, mOtherOfferInfo.value?.payMoney.toString(), mPayType.value ?: 0)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mPayInfo.value = it
        })
    }

    /**
     * 提交 投标订单支付信息
     */
    private fun submitOtherOfferPayInfo(context: Context) {
        launchLoadingDialog(context, {
            // This pay type sends only the order number and pay type, with no amount from the
            // details.
            if (mUserRole == RoleEnum.WORKER.role) LiveRepository.submitOtherOfferPayInfo(mOrderNo, mPayType.value ?: 0)
            else LiveRepository.employerSubmitOtherOfferPayInfo(mOrderNo, mPayType.value ?: 0)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mPayInfo.value = it
        })
    }

    /**
     * 提交 offerOneself 信息
     */
    private fun offerOneself(context: Context) {
        // Sends the room, the caller's offer amount and the order, plus the payMoney read from the
        // loaded details, so both amounts travel together.
        launchLoadingDialog(context, {
            LiveRepository.offerOneself(
                mRoomId,
                mOfferMoney,
                mOrderNo,
                mOtherOfferInfo.value?.payMoney.toString(),
                mPayType.value ?: 0
            )
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mPayInfo.value = it
        })
    }

    /**
     * 小二哥支付
     */
    fun xegPay(context: Context, sign: String, tradeOrderNo: String) {
        launchLoadingDialog(context, {
            // The password in mPayPw is MD5-hashed and lowercased before sending, and an unset
            // password is hashed as an empty string. sign and tradeOrderNo come from the caller.
            if (mUserRole == RoleEnum.WORKER.role) LiveRepository.xegPay((mPayPw.value ?: "").toMd5().lowercase(), sign, tradeOrderNo)
            else LiveRepository.employerXegPay((mPayPw.value ?: "").toMd5().lowercase(), sign, tradeOrderNo)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            // mXegPayStatus is only ever set to true here, so a failure shows up only as the
            // Toast.
            mXegPayStatus.value = true
        })
    }

    /**
     * 查询 支付结果
     */
    fun queryPaySuccess(context: Context) {
        launch({
            // Relies on startPay having succeeded, because the pay order number comes from
            // mPayInfo.
            LiveRepository.queryPaySuccess(mPayInfo.value?.payOrderNo ?: "")
        }, {
            // A failed query is retried after 1.5 seconds by calling this method again.
            delay(1500)
            queryPaySuccess(context)
        }, {
            // Only a true result ends the polling and sets mPayStatus. A false or null result
            // waits 1.5 seconds and queries again, so mPayStatus never becomes false.
            if (it == true) mPayStatus.value = true
            else {
                delay(1500)
                queryPaySuccess(context)
            }
        })
    }
}
