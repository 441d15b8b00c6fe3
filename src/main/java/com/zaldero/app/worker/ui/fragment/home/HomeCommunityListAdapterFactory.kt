/*
 * Acts as a no-argument function that builds a new HomeCommunityListAdapter on every call.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeCommunityListAdapter

object HomeCommunityListAdapterFactory : (() -> HomeCommunityListAdapter) {
    override fun invoke(): HomeCommunityListAdapter {
        return HomeCommunityListAdapter()
    }
}
