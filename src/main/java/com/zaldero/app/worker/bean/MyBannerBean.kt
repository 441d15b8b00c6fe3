package com.zaldero.app.worker.bean

/**
 * 我的页横幅: the same banner the home page lists (getMyBannerCall asks getHomeBanner).
 */
typealias MyBannerBean = HomeBannerBean
