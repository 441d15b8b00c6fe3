package com.garvazo.project

/**
 * The local proxy that caches videos while they play (the members the app calls). Without a
 * started proxy an address is played as it is and nothing is loaded ahead.
 */
class HttpProxyCacheServer {

    /** Loads the first percent of the video into the cache ahead of playing it. */
    fun preLoad(url: String, percent: Int) {}

    /** The address to play the video through the proxy; the video's own while none runs. */
    fun getProxyUrl(url: String): String = url
}
