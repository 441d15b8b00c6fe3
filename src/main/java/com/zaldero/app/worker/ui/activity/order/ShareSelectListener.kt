/*
 * Handles the order share menu choice. Position 0 builds a poster of the detail page and shares it
 * as a WeChat image, and any other position shares a WeChat mini program card. The poster path
 * shows the loading dialog, gathers views inside an IO coroutine, and dismisses the dialog in a
 * callback posted to the UI thread. The card path builds its title, page path and thumbnail from
 * the activity's current order detail and channel fields.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.View
import com.amap.api.maps.TextureMapView
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.layout.ShapeRelativeLayout
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.util.PosterUtil
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.worker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @description 分享监听；
 */
internal class ShareSelectListener(private val activity: OrderDetailActivity) : (Int) -> Unit{
    override fun invoke(position: Int) {
        if (position == 0) { // 海报分享
            // The dialog stays up until the poster callback runs on the UI thread.
            activity.mLoadingDialog.show()
            activity.launch(Dispatchers.IO) {
                // 地图
                var mapView: TextureMapView? = null
                // The map is included in the poster only when its container is visible, and null
                // is passed otherwise.
                if (activity.findViewById<ShapeRelativeLayout>(R.id.ll_map).visibility == View.VISIBLE) {
                    mapView = activity.findViewById<TextureMapView>(R.id.mapview)
                }
                // 海报回调
                val callback: (String) -> Unit = { shareImgUrl ->
                    activity.runOnUiThread {
                        activity.mLoadingDialog.dismiss()
                        // An empty url means the poster could not be made, so a toast is shown and
                        // nothing is shared.
                        if (shareImgUrl.isNullOrEmpty()) {
                            activity.showCustomToast("生成失败")
                            return@runOnUiThread
                        }
                        // The loading dialog is passed along to the share call after being
                        // dismissed here.
                        ThirdPartyManager.wxShareImage(
                            activity.mContext,
                            activity.mLoadingDialog,
                            shareImgUrl,
                            null,
                            true
                        )
                    }
                }
                // The address, employer, work content, money and other sections are handed over as
                // views, and PosterUtil calls back with the resulting image url.
                PosterUtil.createDetailPoster(
                    activity.mContext,
                    activity.mOrderNo,
                    mapView,
                    callback,
                    activity.findViewById<ShapeLinearLayout>(R.id.ll_work_address),
                    activity.findViewById<ShapeLinearLayout>(R.id.ll_employer),
                    activity.findViewById<ShapeLinearLayout>(R.id.ll_work_content),
                    activity.findViewById<ShapeLinearLayout>(R.id.ll_money_content),
                    activity.findViewById<ShapeLinearLayout>(R.id.ll_other),
                )
            }
        } else {  // 微信群友分享
            // The page path carries the order number plus the live, source and group channel
            // values as query parameters. The thumbnail's price line is the money-formatted
            // everyoneSalary followed by 元/人 when offerType is 1, and 工人报价 otherwise, with the
            // settlement appended in parentheses when it is not empty. For example, offerType 2
            // with settlement S gives 工人报价(S). When there is no detail, the content and address
            // fall back to empty strings and the start time falls back to 0.
            ThirdPartyManager.wxShareMiniProgram(
                activity.mContext,
                activity.mLoadingDialog,
                AppManager.mRole?.nickname + "邀请你一起接单",
                "",
                "pages/share/share?path=/pagesBoss/bill/order-detail&orderNo=" + activity.mOrderNo + "&channelLiveId=" + activity.mFromLiveId + "&channelOrderSource=" + activity.mOrderSource + "&channelAssociationId=" + activity.mFromGroupId,
                "123123",
                ShareThumbFactory.createOrderInfoBitmap(
                    (if (activity.mViewModel.mGetOrderDetail.value
                            ?.offerType == 1
                    ) "${
                        activity.mViewModel.mGetOrderDetail.value
                            ?.everyoneSalary?.toMoney()
                    }元/人" else "工人报价") + if (activity.mViewModel.mGetOrderDetail.value
                            ?.settlement.isNullOrEmpty()
                    ) "" else "(${
                        activity.mViewModel.mGetOrderDetail.value
                            ?.settlement
                    })",
                    activity.mViewModel.mGetOrderDetail.value
                        ?.content ?: "",
                    DateUtil.getOrderShareTime(
                        activity.mViewModel.mGetOrderDetail.value
                            ?.workStartTime ?: 0L
                    ),
                    activity.mViewModel.mGetOrderDetail.value
                        ?.workAddress ?: ""
                )
            )
        }
    }
}
