/*
 * Supplies a fresh HomeBannerAdapter, started with an empty ArrayList, each time it is invoked.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeBannerAdapter

object HomeBannerAdapterFactory : (() -> HomeBannerAdapter) {
    override fun invoke(): HomeBannerAdapter {
        return HomeBannerAdapter(ArrayList())
    }
}
