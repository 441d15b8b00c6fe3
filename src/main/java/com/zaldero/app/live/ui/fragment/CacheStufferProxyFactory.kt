/*
 * Singleton factory function that builds a new CacheStufferProxy on every invocation.
 */
package com.zaldero.app.live.ui.fragment

object CacheStufferProxyFactory : () -> CacheStufferProxy {

    override fun invoke(): CacheStufferProxy = CacheStufferProxy()

}
