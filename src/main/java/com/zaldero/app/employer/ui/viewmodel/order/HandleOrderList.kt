/*
 * Applies a fetched order list to the view model: it stops the refresh spinner, stamps every order
 * with the server timestamp held in MMKV, then publishes the list through mOrderList.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.order.EmployerOrderBean

private const val KEY_SERVICE_TIMESTAMP = "SERVICE_TIMESTAMP"

// Reads the stored server timestamp, choosing the MMKV getter by the requested type's simple name.
private fun readServiceTimestamp(): Long? {
    // The subject is always Long's simple name, so only the getLong branch matches, and a missing
    // key reads as 0L.
    val value: Any? = when (Long::class.simpleName) {
        Int::class.simpleName -> MMKV.defaultMMKV()?.getInt(KEY_SERVICE_TIMESTAMP, 0)
        String::class.simpleName -> MMKV.defaultMMKV()?.getString(KEY_SERVICE_TIMESTAMP, null)
        Float::class.simpleName -> MMKV.defaultMMKV()?.getFloat(KEY_SERVICE_TIMESTAMP, 0.0f)
        Long::class.simpleName -> MMKV.defaultMMKV()?.getLong(KEY_SERVICE_TIMESTAMP, 0L)
        Boolean::class.simpleName -> MMKV.defaultMMKV()?.getBoolean(KEY_SERVICE_TIMESTAMP, false)
        ByteArray::class.simpleName -> MMKV.defaultMMKV()?.getBytes(KEY_SERVICE_TIMESTAMP, null)
        else -> MMKV.defaultMMKV()?.getString(KEY_SERVICE_TIMESTAMP, null)?.let {
            try {
                Gson().fromJson<Any?>(it, LongTypeToken().type)
            } catch (e: Exception) {
                null
            }
        }
    }
    // A null MMKV instance leaves value null, so this cast yields null.
    return value as? Long
}

internal fun handleOrderList(
    refreshLayout: SwipeRefreshLayout?,
    viewModel: OrderViewModel,
    list: MutableList<EmployerOrderBean>?
) {
    refreshLayout?.isRefreshing = false
    if(list!=null){
        for (bean in list) {
            // The timestamp is reread for each bean, and with no MMKV instance every bean gets 0L.
            bean.sysTime = readServiceTimestamp() ?: 0L
        }
    }
    viewModel.mOrderList.value = list
}
