/*
 * A no-argument function object returning a new HomeHotAdapter per call.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeHotAdapter

object HomeHotAdapterFactory : (() -> HomeHotAdapter) {
    override fun invoke(): HomeHotAdapter {
        return HomeHotAdapter()
    }

}
