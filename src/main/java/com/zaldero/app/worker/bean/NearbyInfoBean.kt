/*
 * Groups nearby live entries and nearby order entries; either list may be null.
 */
package com.zaldero.app.worker.bean

data class NearbyInfoBean(
    var nearLiveListVOList: List<NearbyLiveBean>? = null,
    var nearOrderListVOList: List<NearbyOrderBean>? = null,
)
