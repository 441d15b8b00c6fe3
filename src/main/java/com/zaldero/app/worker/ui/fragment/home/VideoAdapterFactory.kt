package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter

/**
 * Each call returns a new adapter with its own empty, mutable list.
 */
internal object VideoAdapterFactory : () -> HomepageVideoAdapter {
    override fun invoke(): HomepageVideoAdapter = HomepageVideoAdapter(mutableListOf())
}
