/*
 * Factory function object: each invocation constructs a separate HomePushOrderAdapter with no
 * arguments.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomePushOrderAdapter

object HomePushOrderAdapterFactory : (() -> HomePushOrderAdapter) {
    override fun invoke(): HomePushOrderAdapter {
        return HomePushOrderAdapter()
    }
}
