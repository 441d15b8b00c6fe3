/*
 * Drives the order-payment and deposit-payment screens: public methods call WorkerRepository
 * through the base launch helpers and publish results into LiveData fields that the UI observes.
 * Screen state such as the margin, no-margin and offer checkboxes, the chosen pay type, the
 * selected coupons, the total price and the password is written by the UI first and read only when
 * checkPayInfo or xegPay runs. getOfferPayInfo must fill mPayMarginInfo before checkPayInfo can
 * choose a path, because checkPayInfo reads that value and does nothing when offerWay is null or
 * unmatched. A started payment stores its PayInfoBean in mPayInfo, and queryPaySuccess then polls
 * using that info's payOrderNo.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.worker.bean.order.PayMarginInfoBean
import com.zaldero.app.worker.bean.order.WorkerActivityList
import com.zaldero.app.worker.ui.repository.WorkerRepository

import java.math.BigDecimal

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

class OrderPayViewModel : BaseViewModel() {
    var mCurrentActivity: WorkerActivityList? = null    //竞价活动

    var mPayPw: MutableLiveData<String> = MutableLiveData() //支付密码

    var mOrderNo: String = "" //订单号
    var mOrderPayResult = MutableLiveData<Boolean>()    //订单支付结果

    /**
     * The three flags are read together in startPay: margin selects the pay type and which coupons
     * are sent, and no-margin without offer forces the last pay-type argument to 1.
     */
    var mIsCheckMargin = MutableLiveData(true) //是否选择保证金支付
    var mIsCheckNoMargin = MutableLiveData(false) //是否选择无保支付
    var mIsCheckOffer = MutableLiveData(false) //是否选择竞价活动

    /**
     * checkPayInfo accepts only 2, 3 or 4 here when a method is required, and againPay and
     * startPay fall back to 4 when it is null.
     */
    var mPayType = MutableLiveData(0) //保证金支付方式
    var mPayMarginInfo = MutableLiveData<PayMarginInfoBean>() //保证金支付信息

    var mSelectOfferCoupon = MutableLiveData<WalletInfoCoupon>()    //选中报价券
    var mSelectVoucherCoupon = MutableLiveData<WalletInfoCoupon>()  //选中保证金抵扣券
    var mSelectCoupon = MutableLiveData<WalletInfoCoupon>()
    /**
     * Sent as the amount in startPay, defaulting to zero when unset.
     */
    var mAllPrice = MutableLiveData<BigDecimal>()   // 上传价格

    var mPayInfo = MutableLiveData<PayInfoBean>()
    var mXegPayStatus = MutableLiveData<Boolean>()  //小二哥支付状态

    var mPayBeforeInfo = MutableLiveData<PayBeforeInfo>()
    var mMarginEffect = MutableLiveData<String>()   //保证金作用

    var mMarginExplain: String = "" //保证金使用说明

    var mPayStatus = MutableLiveData<Boolean>()     //支付状态

    //订单支付
    fun orderPay(mContext: Context) {
        // An empty order number stops here with a toast, so no dialog or request is started.
        if (mOrderNo.isEmpty()) {
            mContext.showCustomToast("订单编号不存在！")
        } else {
            // One dialog spans both chained requests, and every terminal branch below dismisses
            // it.
            val dialog = LoadingDialog(mContext)
            dialog.show()

            launch(
                {
                    //订单支付
                    WorkerRepository.startPayOrder(mOrderNo)
                },
                {
                    dialog.dismiss()
                    it.first?.let { message -> mContext.showCustomToast(message) }
                },
                {
                    //测试回调接口
                    launch(
                        {
                            // The second request starts only after the first succeeds and uses its
                            // payOrderNo, or an empty string if the result is null.
                            WorkerRepository.testPayCallback(it?.payOrderNo ?: "")
                        },
                        {
                            dialog.dismiss()
                            it.first?.let { message -> mContext.showCustomToast(message) }
                        },
                        {
                            dialog.dismiss()
                            // Success is signalled three ways: the LiveData, an ORDER_PAY_SUCCESS
                            // event on the default EventBus, and a toast.
                            mOrderPayResult.value = true
                            EventBus.getDefault()
                                .post(EventBean(EventBean.Type.ORDER_PAY_SUCCESS))
                            mContext.showCustomToast("支付成功！")
                        }
                    )
                }
            )
        }
    }

    //获取保证金信息
    fun getOfferPayInfo(context: Context) {
        launchLoadingDialog(
            context,
            {
                WorkerRepository.getOfferPayInfo(mOrderNo)
            },
            {
                it.first?.let { message -> context.showCustomToast(message) }
            },
            {
                // Stored here so checkPayInfo and startPay can branch on its offerWay, payStatus,
                // depositType and productOrderId.
                mPayMarginInfo.value = it
            }
        )
    }

    fun checkPayInfo(context: Context) {
        // For offerWay 0 no pay method is checked; 1 always requires one; 2 requires one only
        // while margin payment is checked, and any status other than 10 goes to againPay.
        when (mPayMarginInfo.value?.offerWay) {
            0 -> {
                if (mPayMarginInfo.value?.payStatus == 20) {
                    //待支付
                    againPay(context)
                } else if (mPayMarginInfo.value?.payStatus == 10) {
                    startPay(context)
                }
            }
            1 -> {
                // Rejects a null pay type as well, since null equals none of 2, 3 or 4.
                if (mPayType.value != 4 && mPayType.value != 2 && mPayType.value != 3) {
                    context.showCustomToast("请选择支付方式")
                    return
                }

                if (mPayMarginInfo.value?.payStatus == 10) {
                    startPay(context)
                } else if (mPayMarginInfo.value?.payStatus == 20) {
                    againPay(context)
                }
            }
            2 -> {
                if (mIsCheckMargin.value == true) {
                    if (mPayType.value != 4 && mPayType.value != 2 && mPayType.value != 3) {
                        context.showCustomToast("请选择支付方式")
                        return
                    }
                }

                if (mPayMarginInfo.value?.payStatus == 10) {
                    startPay(context)
                } else {
                    againPay(context)
                }
            }
            else -> {

            }
        }
    }

    //重新支付
    private fun againPay(context: Context) {
        launchLoadingDialog(
            context,
            {
                // Pays again against the existing product order id, or an empty string if none is
                // known.
                WorkerRepository.againPay(
                    mPayMarginInfo.value?.productOrderId ?: "",
                    mPayType.value ?: 4
                )
            },
            {
                it.first?.let { message -> context.showCustomToast(message) }
            },
            {
                mPayInfo.value = it
            }
        )
    }

    //开始支付
    private fun startPay(context: Context) {
        // Null when the offer box is checked but no current activity id exists; an empty list when
        // the box is unchecked.
        val offerList = if (mIsCheckOffer.value == true) {
            mCurrentActivity?.id?.let { mutableListOf(it) }
        } else {
            arrayListOf<String>()
        }

        // With margin checked and voucher id "a" and offer coupon id "b" selected, this gives
        // ["a", "b"]; without margin only the offer coupon is sent, or null when none is selected.
        val voucherList = if (mIsCheckMargin.value == true) {
            arrayListOf<String>().apply {
                mSelectVoucherCoupon.value?.id?.let {
                    add(it)
                }
                mSelectOfferCoupon.value?.id?.let {
                    add(it)
                }
            }
        } else {
            mSelectOfferCoupon.value?.id?.let { mutableListOf(it) }
        }

        // Margin payment sends type 2, otherwise type 1.
        val payType = if (mIsCheckMargin.value == true) {
            2
        } else {
            1
        }

        launchLoadingDialog(
            context,
            {
                // The last argument is 1 when no-margin is checked without an offer, else the
                // chosen pay type; the password is sent as its lowercase MD5 hex, hashing an empty
                // string when unset.
                WorkerRepository.startPayOrder(
                    mOrderNo,
                    offerList,
                    voucherList,
                    payType,
                    mAllPrice.value ?: BigDecimal.valueOf(0),
                    if (mIsCheckNoMargin.value == true && mIsCheckOffer.value != true) {
                        1
                    } else {
                        mPayType.value ?: 4
                    },
                    (mPayPw.value ?: "").toMd5().lowercase()
                )
            },
            {
                it.first?.let { message -> context.showCustomToast(message) }

                // A null error code also passes this check, since null differs from 2013.
                if (it.second?.code != 2013) {
                    // Only when all three margin-info fields match is the user sent to the order
                    // status page and the screen closed; this cast requires the caller to pass an
                    // Activity as context.
                    if (mPayMarginInfo.value?.payStatus == 10 && mPayMarginInfo.value?.depositType == 1 && mPayMarginInfo.value?.productOrderId == "0") {
                        ARouter.getInstance().build("/worker/orderStatus")
                            .withString("ORDER_NO", mOrderNo).navigation()
                        (context as Activity).finish()
                    }
                }
            },
            {
                // mPayInfo supplies the payOrderNo that queryPaySuccess polls with.
                mPayInfo.value = it
            }
        )
    }


    // 获取支付前信息
    fun getPayBeforeInfo(context: Context) {
        launchLoadingDialog(
            context,
            {
                WorkerRepository.getPayBeforeInfo()
            },
            {
                it.first?.let { message -> context.showCustomToast(message) }
            },
            {
                mPayBeforeInfo.value = it
            }
        )
    }

    //小二哥支付
    fun xegPay(context: Context, sign: String, tradeOrderNo: String) {
        launchLoadingDialog(
            context,
            {
                // Uses the same hashed-password form as startPay, together with the sign and trade
                // order number supplied by the caller.
                WorkerRepository.xegPay((mPayPw.value ?: "").toMd5().lowercase(), sign, tradeOrderNo)
            },
            {
                it.first?.let { message -> context.showCustomToast(message) }

                // Any failure that carries a second value sets the status to false; with none, the
                // status is left unchanged.
                it.second?.let { second ->
                    if (second.code == 2013) {
                        mXegPayStatus.value = false
                    } else {
                        mXegPayStatus.value = false
                    }
                }
            },
            {
                mXegPayStatus.value = true
            }
        )
    }


    /**
     * 获取说明
     *
     * @param context
     * @param type    说明类型，104 为保证金作用，其余写入保证金使用说明
     */
    fun getExplain(context: Context, type: Int) {
        launch(
            {
                WorkerRepository.getExplain(type)
            },
            {
                it.first?.let { message -> context.showCustomToast(message) }
            },
            {
                // Only type 104 updates observable state; every other type writes the plain
                // string, which the UI must read after this completes, and a null result becomes
                // an empty string.
                if (type == 104) {
                    mMarginEffect.value = it
                } else {
                    mMarginExplain = it ?: ""
                }
            }
        )
    }

    //查询支付结果
    fun queryPaySuccess(context: Context) {
        launch(
            {
                // Uses the payOrderNo from mPayInfo, or an empty string before any payment has
                // been started.
                WorkerRepository.queryPaySuccess(mPayInfo.value?.payOrderNo ?: "")
            },
            {
                // On failure the query repeats after 1500 ms through a recursive call.
                delay(1500)
                queryPaySuccess(context)
            },
            {
                // Only a true result is posted; false or null waits 1500 ms and queries again, so
                // mPayStatus is only ever set to true.
                if (it == true) {
                    mPayStatus.value = it
                } else {
                    delay(1500)
                    queryPaySuccess(context)
                }
            }
        )
    }
}
