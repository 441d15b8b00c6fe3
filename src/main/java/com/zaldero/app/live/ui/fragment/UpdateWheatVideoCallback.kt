/*
 * Applies the captured video status through the view model only when the returned code is 0.
 */
package com.zaldero.app.live.ui.fragment

/**
 * 开关视频
 * */
class UpdateWheatVideoCallback(private val fragment: LiveFragment, private val status: Int) : (Int) -> Unit {

    override fun invoke(code: Int) {
        if (code == 0) fragment.mViewModel.updateWheatVideoStatus(fragment.mContext, status)
    }

}
