/*
 * Result handler for the order page's collect-worker detail. A received bean is passed to the view
 * model's saveCollectWorkerDetail with the activity context, and a missing bean ends the activity.
 */
package com.zaldero.app.worker.ui.activity.order

import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean

/**
 * @description 有数据时保存，否则关闭页面；
 */
internal class CollectWorkerDetailListener(private val activity: OrderDetailActivity) : (HomeCollectWorkerDetailBean?) -> Unit{
    override fun invoke(bean: HomeCollectWorkerDetailBean?) {
        if (bean != null) {
            activity.mViewModel.saveCollectWorkerDetail(activity.mContext, it = bean)
        } else {
            activity.finish()
        }
    }
}
