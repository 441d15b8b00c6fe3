/*
 * Accepts a pair of an optional message and optional banner-list response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.HomeBannerBean

suspend fun handleHomeBanner(pair: Pair<String?, BaseResponseBean<List<HomeBannerBean>>?>) {
}
