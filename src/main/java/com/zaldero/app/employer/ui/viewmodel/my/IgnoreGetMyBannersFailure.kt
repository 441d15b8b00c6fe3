/*
 * Receives a banner request's result pair and ignores it; the body is empty.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.HomeBannerBean

suspend fun ignoreGetMyBannersFailure(pair: Pair<String, BaseResponseBean<List<HomeBannerBean>>>) {
}
