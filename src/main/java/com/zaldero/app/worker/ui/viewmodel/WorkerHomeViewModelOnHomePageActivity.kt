/*
 * Top-level handler taking a String paired with a wrapped MutableList of HomeCouponBean.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean

fun onHomePageActivity(it: Pair<String, BaseResponseBean<MutableList<HomeCouponBean>>>) {

}
