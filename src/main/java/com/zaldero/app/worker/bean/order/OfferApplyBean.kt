/*
 * Holds two required values; with no defaults, both must be passed at construction.
 */
package com.zaldero.app.worker.bean.order

data class OfferApplyBean(
        var workerOrderNo :String,
        var needPayStatus :Int
)
