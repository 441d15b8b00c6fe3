/*
 * Zero-argument singleton function that builds a fresh LiveDanmakuParser on each invocation.
 */
package com.zaldero.app.live.ui.fragment

import kotlin.jvm.internal.Lambda

internal object LiveDanmakuParserFactory : Lambda<LiveDanmakuParser>(0), () -> LiveDanmakuParser {
    override fun invoke(): LiveDanmakuParser {
        return LiveDanmakuParser()
    }
}
