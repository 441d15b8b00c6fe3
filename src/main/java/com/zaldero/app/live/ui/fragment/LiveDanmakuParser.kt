/*
 * Danmaku parser whose parse step reads no source and yields a new empty Danmakus on every call.
 */
package com.zaldero.app.live.ui.fragment

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

class LiveDanmakuParser : BaseDanmakuParser() {

    override fun parse(): IDanmakus {
        // 直播场景：不需要解析文件，返回一个空的弹幕集合即可
        return Danmakus()
    }

}
