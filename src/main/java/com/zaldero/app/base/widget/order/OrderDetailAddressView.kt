/*
 * Shows an order's address as text beside a map image that Coil loads from a URL built by
 * Util.getMapUrl from the coordinates. setData stores the value in mData, then fills the bound
 * views.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import coil.load
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailAddressBinding
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderDetailAddressView(
    context: Context,
    attrs: AttributeSet
) : LifeCycleLinearLayout<IncludeOrderDetailAddressBinding>(context, attrs) {
    private var mData: MutableLiveData<Data> = MutableLiveData()



    override fun getLayout(): Int {
        return R.layout.include_order_detail_address
    }

    override fun init() {

    }

    /**
     * A null argument is still stored in mData, but the views keep their old content. If mBinding
     * is null, only mData changes.
     */
    fun setData(data: Data?) {
        mData.value = data
        if (data != null) {
            val binding = mBinding
            binding?.apply {
                tvAddress.text = data.address
                ivMap.load(Util.getMapUrl(data.latitude, data.longitude))
            }
        }
    }

    /**
     * Coordinates default to 0.0, so a Data built without them asks for a map at 0, 0.
     */
    data class Data(
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var address: String? = null,
    )
}
