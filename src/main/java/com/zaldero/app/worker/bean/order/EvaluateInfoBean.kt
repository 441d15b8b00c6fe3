/*
 * Serializable, mutable data holder for an order evaluation; every field has a default, so it can
 * be built with no arguments, and level alone is non-null, starting at 30.
 */
package com.zaldero.app.worker.bean.order

import java.io.Serializable

data class EvaluateInfoBean(
        var orderNo: String? = null,
        var workerId: Int? = null,
        var level: Int = 30,
        var content: String? = null,
        var label: String? = null,
        var labelId: String? = null,
        var picture: String? = null,
        var video: String? = null,
        var avatar: String? = null,
        var nickname: String? = null
) : Serializable
