/*
 * Callback that takes a possibly null worker detail bean and, only when it is non-null, passes it
 * with the fragment's context to the view model to save.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean

class SaveCollectWorkerDetailListener(private val homeFragment: HomeNewFragment) :
    ((HomeCollectWorkerDetailBean?) -> Unit) {
    override fun invoke(bean: HomeCollectWorkerDetailBean?) {
        bean?.let {
            homeFragment.mViewModel.saveCollectWorkerDetail(homeFragment.mContext, it)
        }
    }
}
