/*
 * Receives a recommend-video result pair and ignores it; the body is empty.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean

suspend fun ignoreGetRecommendVideoFailure(pair: Pair<String, BaseResponseBean<List<ForumVideoListBean>>>) {
}
