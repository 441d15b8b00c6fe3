/*
 * Loads short-term orders and publishes them to one of two LiveData lists. getLstShortOrder sends
 * mArea's area code, optional coordinates, the current orderScreenBean filters and an optional
 * keyword to WorkerRepository, then stops the refresh spinner and writes the result into the list
 * chosen by orderGetType.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.ui.repository.WorkerRepository

class OrderShortHallViewModel : BaseViewModel() {

    var mRefreshEvent: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Built once from DataManager's location when the view model is created; only its area_code is
     * sent with each request.
     */
    var mArea: TertiaryAreaBean =
        TertiaryAreaBean(
            DataManager.getLocation().area_name,
            DataManager.getLocation().area_code,
            DataManager.getLocation().center
        )//投放接单的区域
    var orderScreenBean: OrderScreenBean = OrderScreenBean()//接单筛选的条件
    var mNearlyOrderList: MutableLiveData<List<OrderBean>> = MutableLiveData()//附近订单列表
    var mNewlyOrderList: MutableLiveData<List<OrderBean>> = MutableLiveData()//最新订单列表

    fun getLstShortOrder(
        context: Context,
        orderGetType: Int,//类型，1：附近订单，2：最新订单
        latitude: Double? = null,//纬度
        longitude: Double? = null,//经度
        refreshLayout: SwipeRefreshLayout?,
        keyWord: String? = null//关键词
    ) {
        launch({
            WorkerRepository.getLstShortOrder(
                mArea.area_code,
                latitude,
                longitude,
                orderScreenBean, keyWord
            )
        }, {
            // Shows any message held in the pair's first value, then posts an empty list so
            // observers drop old contents.
            it.first?.apply { context.showCustomToast(this) }
            refreshLayout?.setRefreshing(false)
            // Only 1 selects the nearby list; any other value, such as 2 or 0, writes to the
            // newest list.
            if (orderGetType == 1) {//附近订单
                mNearlyOrderList.value = ArrayList()
            } else {//最新订单
                mNewlyOrderList.value = ArrayList()
            }
        }, {
            refreshLayout?.setRefreshing(false)
            if (orderGetType == 1) {//附近订单
                mNearlyOrderList.value = it
            } else {//最新订单
                mNewlyOrderList.value = it
            }
        })
    }

}
