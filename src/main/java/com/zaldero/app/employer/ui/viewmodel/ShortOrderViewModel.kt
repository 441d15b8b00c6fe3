/*
 * Loads the employer's square order list and publishes it into one of two LiveData streams, chosen
 * by the list type the caller passes. The request sends the area code of mArea, which starts from
 * DataManager.location, along with the optional coordinates and the current orderScreenBean
 * filter. Callers should therefore change the area or filter before calling getLstShortOrder. On
 * success and on failure alike the swipe-refresh spinner is stopped. On failure a toast shows the
 * message when one is present, and the chosen list receives an empty list.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.order.ShortOrderBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository

class ShortOrderViewModel : BaseViewModel() {

    //订单列表刷新回调标识
    var mRefreshEvent: MutableLiveData<Boolean> = MutableLiveData()

    //当前区域（三级区域） 默认当前
    var mArea = TertiaryAreaBean(
        DataManager.location.area_name,
        DataManager.location.area_code,
        DataManager.location.center
    )

    //筛选
    var orderScreenBean = OrderScreenBean()

    //离我最近-订单
    var mNearlyOrderList: MutableLiveData<List<ShortOrderBean>> = MutableLiveData()

    //最新发布-订单
    var mNewlyOrderList: MutableLiveData<List<ShortOrderBean>> = MutableLiveData()

    //快捷操作时的错误提示信息
    val mQuickOrderErrorMsg = SingleLiveEvent<String>()

    /**
     * 广场—订单列表
     */
    fun getLstShortOrder(
        context: Context,
        orderGetType: Int,
        latitude: Double? = null,
        longitude: Double? = null,
        refreshLayout: SwipeRefreshLayout?
    ) {
        launch(
            block = {
                EmployerOrderListRepository.getLstShortOrder(
                    mArea.area_code,
                    latitude,
                    longitude,
                    orderScreenBean
                )
            },
            error = {
                it.first?.let { msg -> context.showCustomToast(msg) }
                refreshLayout?.isRefreshing = false
                if (orderGetType == 1) {  //离我最近
                    // Posting an empty list replaces any earlier results, so observers see the
                    // list cleared instead of stale orders.
                    mNearlyOrderList.value = arrayListOf()
                } else {  //最新发布
                    mNewlyOrderList.value = arrayListOf()
                }

            },
            success = {
                refreshLayout?.isRefreshing = false
                if (orderGetType == 1) {  //离我最近
                    // orderGetType 1 fills the nearest list; any other value, for example 2, fills
                    // the newest list.
                    mNearlyOrderList.value = it
                } else {  //最新发布
                    mNewlyOrderList.value = it
                }
            }
        )
    }
}
