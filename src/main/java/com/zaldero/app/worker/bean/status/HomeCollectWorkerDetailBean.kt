/*
 * Nullable worker details with no defaults, so every constructor argument must be passed.
 */
package com.zaldero.app.worker.bean.status

data class HomeCollectWorkerDetailBean(
    var age: Int?,
    var sex: String?,
    var workType: Int?,
    var jobListing: List<String>?
)
