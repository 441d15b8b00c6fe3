/*
 * Builds request bodies and calls the user API service for wallet features: reward coupon payment,
 * wallet home, coupons, recharge, monthly transaction lists and details, withdrawal info,
 * withdrawal and withdrawal records. Each suspend method either forwards straight to
 * HttpManager.mUserApiService or first fills a body from createJson() with set. It then returns
 * the Retrofit Response to the caller without reading it. Most operations come in pairs: one for
 * the personal wallet and one prefixed Employer, with the same body but a different endpoint. The
 * object holds no state of its own, so the methods can be called in any order.
 */
package com.zaldero.app.ui.repository.wallet

import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.wallet.CapitalDetailBean
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.bean.wallet.CouponListBean
import com.zaldero.app.base.bean.wallet.OfferPayInfoBean
import com.zaldero.app.base.bean.wallet.WalletHomeBean
import com.zaldero.app.base.bean.wallet.WithdrawalInfoBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.bean.WithdrawalRecordBean
import com.zaldero.app.manager.HttpManager
import retrofit2.Response
import java.math.BigDecimal

object WalletRepository : BaseRepository() {

    //获取发悬赏红包的红包信息
    suspend fun getOfferCouponPayInfo(): Response<BaseResponseBean<OfferPayInfoBean>> {
        return HttpManager.mUserApiService.getOfferCouponPayInfo()
    }

    //提交悬赏红包支付信息
    suspend fun submitOfferCouponPayInfo(
        value: Int,
        activityId: String?
    ): Response<BaseResponseBean<PayInfoBean>> {
        // The caller's value goes out under the key payType, and activityId is passed to set as
        // given, even when null.
        val map = createJson()
            .set("activityId", activityId)
            .set("payType", value)
        return HttpManager.mUserApiService.submitOfferCouponPayInfo(map)
    }

    //获取我的钱包首页信息
    suspend fun getWalletInfo(): Response<BaseResponseBean<WalletHomeBean>> {
        return HttpManager.mUserApiService.getWalletInfo()
    }

    //获取企业方我的钱包首页信息
    suspend fun getEmployerWalletInfo(): Response<BaseResponseBean<WalletHomeBean>> {
        return HttpManager.mUserApiService.getEmployerWalletInfo()
    }

    //获取我的卡券
    suspend fun getListCoupon(isBeOverdue: Boolean): Response<BaseResponseBean<CouponListBean>> {
        // The flag becomes the expireType code: true sends 2 and false sends 1, so one request
        // covers only one of the two kinds.
        val map = createJson().set("expireType", if (isBeOverdue) 2 else 1)
        return HttpManager.mUserApiService.getListCoupon(map)
    }

    //获取企业方我的卡券
    suspend fun getEmployerListCoupon(isBeOverdue: Boolean): Response<BaseResponseBean<CouponListBean>> {
        // Uses the same expireType mapping as getListCoupon; only the endpoint differs.
        val map = createJson().set("expireType", if (isBeOverdue) 2 else 1)
        return HttpManager.mUserApiService.getEmployerListCoupon(map)
    }

    //我要充值
    suspend fun rechargeWallet(
        money: String?,
        payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // money stays the caller's string, with no parsing, validation or rounding done here.
        val map = createJson().set("money", money).set("payType", payType)
        return HttpManager.mUserApiService.rechargeWallet(map)
    }

    //企业方我要充值
    suspend fun rechargeEmployerWallet(
        money: String?,
        payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        val map = createJson().set("money", money).set("payType", payType)
        return HttpManager.mUserApiService.rechargeEmployerWallet(map)
    }

    //获取我的钱包明细
    suspend fun getListWalletDetail(
        queryTime: Long,
        type: Int
    ): Response<BaseResponseBean<List<CapitalListBean>>> {
        // Only the year and month of queryTime reach the request, so every timestamp within one
        // month yields the same queryTime value.
        val queryDate = DateUtil.getFormatDate(queryTime, "yyyy/MM")
        val map = createJson().set("queryTime", queryDate)
        // A type of 0 leaves the type key out of the body instead of sending 0.
        if (type != 0) {
            // 转换为接口使用的类型值
            val type1 = when (type) {
                // The UI codes 2, 3 and 4 are rotated: 2 goes out as 3, 3 as 4 and 4 as 2, while 1
                // and any other value are sent unchanged.
                2 -> 3
                3 -> 4
                4 -> 2
                else -> type
            }
            map.set("type", type1)
        }
        return HttpManager.mUserApiService.getListWalletDetail(map)
    }

    //获取企业方我的钱包明细
    suspend fun getEmployerListWalletDetail(
        queryTime: Long,
        type: Int
    ): Response<BaseResponseBean<List<CapitalListBean>>> {
        // Builds the same body as getListWalletDetail, including the type remapping, so a change
        // to one mapping needs the same change here.
        val queryDate = DateUtil.getFormatDate(queryTime, "yyyy/MM")
        val map = createJson().set("queryTime", queryDate)
        if (type != 0) {
            // 转换为接口使用的类型值
            val type1 = when (type) {
                2 -> 3
                3 -> 4
                4 -> 2
                else -> type
            }
            map.set("type", type1)
        }
        return HttpManager.mUserApiService.getEmployerListWalletDetail(map)
    }

    //提现可获取信息
    suspend fun getWithdrawInfo(): Response<BaseResponseBean<WithdrawalInfoBean>> {
        return HttpManager.mUserApiService.getWithdrawInfo()
    }

    //企业方提现可获取信息
    suspend fun getEmployerWithdrawInfo(): Response<BaseResponseBean<WithdrawalInfoBean>> {
        return HttpManager.mUserApiService.getEmployerWithdrawInfo()
    }

    //提现
    suspend fun applyWithdraw(
        openId: String?,
        appAuthToken: String?,
        payPassword: String?,
        withdrawMoney: BigDecimal,
        serviceMoney: BigDecimal,
        withdrawType: Int
    ): Response<BaseResponseBean<Any>> {
        // Both amounts are sent as BigDecimal.toString strings, which keep the scale, so 10.50
        // goes out as "10.50" rather than 10.5; payPassword is set even when null.
        val map = createJson().set("payPassword", payPassword)
            .set("serviceMoney", serviceMoney.toString())
            .set("withdrawMoney", withdrawMoney.toString())
            .set("withdrawType", withdrawType)
        // openId and appAuthToken are added only when non-null, so a missing credential leaves its
        // key out of the body instead of sending null.
        if (openId != null) {
            map.set("openId", openId)
        }
        if (appAuthToken != null) {
            map.set("appAuthToken", appAuthToken)
        }
        return HttpManager.mUserApiService.applyWithdraw(map)
    }

    //企业方提现
    suspend fun applyWithdrawEmployer(
        openId: String?,
        appAuthToken: String?,
        payPassword: String?,
        withdrawMoney: BigDecimal,
        serviceMoney: BigDecimal,
        withdrawType: Int
    ): Response<BaseResponseBean<Any>> {
        // Builds exactly the same body as applyWithdraw, including the null checks, before calling
        // the employer endpoint.
        val map = createJson().set("payPassword", payPassword)
            .set("serviceMoney", serviceMoney.toString())
            .set("withdrawMoney", withdrawMoney.toString())
            .set("withdrawType", withdrawType)
        if (openId != null) {
            map.set("openId", openId)
        }
        if (appAuthToken != null) {
            map.set("appAuthToken", appAuthToken)
        }
        return HttpManager.mUserApiService.applyWithdrawEmployer(map)
    }

    //获取我的钱包明细详情
    suspend fun getWalletDetail(walletDetailId: String?): Response<BaseResponseBean<CapitalDetailBean>> {
        // A null id becomes an empty string, so the walletDetailId key is always present in the
        // body.
        val map = createJson().set("walletDetailId", walletDetailId ?: "")
        return HttpManager.mUserApiService.getWalletDetail(map)
    }

    //获取企业方我的钱包明细详情
    suspend fun getEmployerWalletDetail(walletDetailId: String?): Response<BaseResponseBean<CapitalDetailBean>> {
        // Same null handling as getWalletDetail, sent to the employer endpoint.
        val map = createJson().set("walletDetailId", walletDetailId ?: "")
        return HttpManager.mUserApiService.getEmployerWalletDetail(map)
    }

    //我的提现记录
    suspend fun getWithdrawRecord(): Response<BaseResponseBean<WithdrawalRecordBean>> {
        return HttpManager.mUserApiService.getWithdrawRecord()
    }

    //企业方我的提现记录
    suspend fun getEmployerWithdrawRecord(): Response<BaseResponseBean<WithdrawalRecordBean>> {
        return HttpManager.mUserApiService.getEmployerWithdrawRecord()
    }

}
