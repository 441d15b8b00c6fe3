/*
 * Supplies a danmaku cache proxy whose release and pre-draw hooks do nothing, so no per-item work
 * happens.
 */
package com.zaldero.app.live.ui.fragment

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

/**
 * 弹幕代理类
* */
class CacheStufferProxy : BaseCacheStuffer.Proxy() {

    override fun releaseResource(danmaku: BaseDanmaku?) {
    }

    override fun prepareDrawing(danmaku: BaseDanmaku?, fromWorkerThread: Boolean) {
    }


}
