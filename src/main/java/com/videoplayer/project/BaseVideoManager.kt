package com.videoplayer.project

import cn.jzvd.Jzvd

/**
 * The project's video player base: every member the app uses (CURRENT_JZVD, SAVE_PROGRESS,
 * WIFI_TIP_DIALOG_SHOWED, releaseAllVideos(), screen, jzDataSource) is JiaoZi's Jzvd, so the name
 * stands for it.
 */
typealias BaseVideoManager = Jzvd
