/*
 * Sets the grab flag on the bean and publishes it to mLiveRobInfoBean; a null bean is published as
 * null.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.bean.LiveRobInfoBean

internal fun LiveViewModel.applyHongBaoDetail(isGrab: Boolean, bean: LiveRobInfoBean?) {
    bean?.isGrab = isGrab
    mLiveRobInfoBean.value = bean
}
