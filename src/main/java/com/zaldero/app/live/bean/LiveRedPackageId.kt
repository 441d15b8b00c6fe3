/*
 * Wraps a single mutable hongbaoId string in a data class value.
 */
package com.zaldero.app.live.bean

data class LiveRedPackageId(
    var hongbaoId: String
)
