/*
 * Header view whose binding observes a LiveData holding the avatar url and call-button flag. Each
 * setter builds on mLatest instead of mData.value, because postValue applies later on the main
 * thread and an earlier posted value may not be visible yet.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeHeadBinding

class HeadView(context: Context, attrs: AttributeSet?) : LifeCycleLinearLayout<IncludeHeadBinding>(context, attrs) {

    private var mData: MutableLiveData<Data> = MutableLiveData<Data>(Data())

    private var mLatest: Data? = mData.value

    override fun getLayout(): Int = R.layout.include_head

    override fun init() {
        // The LiveData itself is handed to the binding, so posted values refresh the layout
        // without further calls here.
        mBinding?.data = mData
    }

    fun setData(data: Data?) {
        mLatest = data
        mData.postValue(data)
    }

    fun setUrl(url: String?) {
        // A null mLatest, for example after setData(null), starts over from defaults; otherwise
        // the same instance is mutated and posted again.
        val value = mLatest ?: Data()
        value.url = url
        mLatest = value
        mData.postValue(value)
    }

    fun setShowCall(visible: Boolean) {
        val value = mLatest ?: Data()
        value.isShowCall = visible
        mLatest = value
        mData.postValue(value)
    }

    data class Data(var url: String? = null, var isShowCall: Boolean = false)

}
