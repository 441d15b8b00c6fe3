/*
 * Wraps a list of HomeOfferBean entries that defaults to null rather than empty.
 */
package com.zaldero.app.worker.bean

data class HomeWindowBean(var offeringVOList: List<HomeOfferBean>? = null)
