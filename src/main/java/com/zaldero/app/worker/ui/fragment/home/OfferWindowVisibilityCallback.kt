package com.zaldero.app.worker.ui.fragment.home

/** No-op boolean callback for the offer window. */
val OfferWindowVisibilityCallback: (Boolean) -> Unit = { _ -> }
