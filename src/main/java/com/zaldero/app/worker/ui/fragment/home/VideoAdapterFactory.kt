/*
 * Singleton function object that builds a new HomepageVideoAdapter with an empty list each time it
 * is invoked.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter

object VideoAdapterFactory : () -> HomepageVideoAdapter {
    override fun invoke(): HomepageVideoAdapter {
        return HomepageVideoAdapter(arrayListOf())
    }
}
