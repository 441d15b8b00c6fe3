/*
 * Fetches short orders for a hall screen and publishes them to one of two LiveData lists, picked
 * by orderGetType. Each request sends the current area code, optional coordinates, the filter bean
 * and an optional keyword. Success and failure both stop the refresh spinner; failure also toasts
 * any message and posts an empty list.
 */
package com.zaldero.app.base.ui.viewmodel.find

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout

class OrderShortHallViewModel : BaseViewModel() {
    var mRefreshEvent = MutableLiveData<Boolean>()
    /**
     * Built once from DataManager's location when the view model is created; only its area_code is
     * sent with requests.
     */
    var mArea: TertiaryAreaBean = TertiaryAreaBean(DataManager.location.area_name, DataManager.location.area_code, DataManager.location.center)
    /**
     * Sent unchanged with every request, so filter edits apply on the next call.
     */
    var orderScreenBean: OrderScreenBean = OrderScreenBean()

    var mNearlyOrderList = MutableLiveData<List<OrderBean>>()
    var mNewlyOrderList = MutableLiveData<List<OrderBean>>()

    /**
     * orderGetType 1 fills the nearby order list, any other value fills the newest order list.
     */
    fun getLstShortOrder(context: Context,orderGetType: Int, latitude: Double? = null, longitude: Double? = null, refreshLayout: SwipeRefreshLayout?, keyWord: String? = null) {
        launch(
            block = {
                FindRepository.getLstShortOrder(mArea.area_code, latitude, longitude, orderScreenBean, keyWord)
            },
            error = { pair ->
                pair.first?.let { context.showCustomToast(it) }
                refreshLayout?.isRefreshing = false
                if (orderGetType == 1){
                    // On failure the chosen list is set to empty, so the list does not keep its
                    // previous orders.
                    mNearlyOrderList.value = ArrayList()
                }else{
                    mNewlyOrderList.value = ArrayList()
                }
            },
            success = { orderBeans: List<OrderBean> ->
                refreshLayout?.isRefreshing = false
                if (orderGetType == 1){
                    mNearlyOrderList.value = orderBeans
                }else{
                    mNewlyOrderList.value = orderBeans
                }
            }
        )
    }
}
