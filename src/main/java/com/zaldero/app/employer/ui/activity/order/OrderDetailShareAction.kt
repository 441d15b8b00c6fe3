/*
 * Carries out the option picked in a share menu, chosen by its index. Index 0 shows the loading
 * dialog and builds a detail poster on the IO dispatcher from several detail-page views, and
 * ShareImageCallback receives the result. Any other index shares a WeChat mini-program card. That
 * card's title, path and thumbnail are built from the order number and from whatever order detail
 * mOrderViewModel currently holds.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.View
import com.amap.api.maps.TextureMapView
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.layout.ShapeRelativeLayout
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.util.PosterUtil
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.employer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//分享操作
class OrderDetailShareAction(private val activity: OrderDetailActivity) : Function1<Int, Unit> {

    /**
     * Only position 0 produces a poster, and every other value, negative ones included, goes to
     * the mini-program share.
     */
    override fun invoke(position: Int) {
        when (position) {
            //分享海报
            0 -> {
                // The dialog is shown on the calling thread before the background job starts, and
                // it is not dismissed in this method.
                activity.mLoadingDialog.show()
                activity.launch(Dispatchers.IO) {
                    // The map view goes into the poster only when its container ll_map is visible.
                    // Otherwise null is passed, so a hidden map is left out.
                    PosterUtil.createDetailPoster(
                        activity.mContext,
                        activity.mOrderNo,
                        if (activity.findViewById<ShapeRelativeLayout>(R.id.ll_map).visibility == View.VISIBLE)
                            activity.findViewById<TextureMapView>(R.id.mapview) else null,
                        ShareImageCallback(activity),
                        activity.findViewById(R.id.ll_work_address),
                        activity.findViewById(R.id.ll_employer),
                        activity.findViewById(R.id.ll_work_content),
                        activity.findViewById(R.id.ll_money_content),
                        activity.findViewById(R.id.ll_other)
                    )
                }
            }
            //分享小程序
            else -> {
                // The page path carries the order number as the orderNo query value. The
                // thumbnail's price line depends on offerType: 1 gives the per-person salary
                // followed by 元/人, and anything else gives 工人报价. A non-empty settlement is then
                // added in parentheses, so offerType 2 with settlement "weekly" becomes
                // 工人报价(weekly). A missing content or address becomes an empty string, and a
                // missing start time becomes 0.
                ThirdPartyManager.wxShareMiniProgram(
                    activity.mContext,
                    activity.mLoadingDialog,
                    AppManager.mRole?.nickname + "邀请你一起接单",
                    "",
                    "pages/share/share?path=/pagesBoss/bill/order-detail&orderNo=${activity.mOrderNo}",
                    "123123",
                    ShareThumbFactory.createOrderInfoBitmap(
                        when (activity.mOrderViewModel.mGetOrderDetail.value?.offerType) {
                            //人均报价
                            1 -> activity.mOrderViewModel.mGetOrderDetail.value?.everyoneSalary?.toMoney() + "元/人"
                            //工人报价
                            else -> "工人报价"
                        } + if (activity.mOrderViewModel.mGetOrderDetail.value?.settlement.isNullOrEmpty()) {
                            ""
                        } else {
                            "(${activity.mOrderViewModel.mGetOrderDetail.value?.settlement})"
                        },
                        activity.mOrderViewModel.mGetOrderDetail.value?.content ?: "",
                        DateUtil.getOrderShareTime(
                            activity.mOrderViewModel.mGetOrderDetail.value?.workStartTime ?: 0
                        ).toString(),
                        activity.mOrderViewModel.mGetOrderDetail.value?.workAddress ?: ""
                    ),
                    false
                )
            }
        }
    }
}
