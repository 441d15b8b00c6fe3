/*
 * Holds one processing result; only complainType, remarks, title and type must be non-null.
 */
package com.zaldero.app.bean

data class ProcessingResultsBean(
    var complainType: Int,
    var content: String?,
    var orderCard: OrderCard?,
    var remarks: String,
    var title: String,
    var type: String,
    var url: String?,
    var videoUrl: String?
)
