package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.HomeBannerBean

suspend fun getMyBanners2(pair: Pair<String, BaseResponseBean<List<HomeBannerBean>>>) {
}
