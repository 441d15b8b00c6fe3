/*
 * Shows the worker's collected live rooms as a list, opens a room on tap, and offers to remove it
 * from the collection on long press. `init` requests page 1 with a size of 1000. The
 * `mLiveCollect` observer then chooses the empty, error or content state and rebuilds the adapter.
 * A successful removal, reported through `mCollectLiveRoom`, triggers the same request again, so
 * the list is always redrawn from a fresh response.
 */
package com.zaldero.app.worker.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.MyCollectAdapter
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import kotlinx.android.synthetic.main.activity_worker_my_collect.*

class MyCollectActivity : BaseFloatActivity() {

    // Replaced with a new instance on every `mLiveCollect` emission, so it only ever holds the
    // latest list.
    private var mAdapter: MyCollectAdapter? = null

    private val mViewModel by lazy {
        createViewModel(WorkerMyViewModel::class.java)
    }

    override fun getContentView(): Int {
        return R.layout.activity_worker_my_collect
    }

    override fun initListener() {
        // A null bean shows the network-error state. A bean with a null list shows the empty
        // state. A non-null list, even an empty one, shows content.
        mViewModel.mLiveCollect.observe(this) { workerLiveCollectBean ->
            if (workerLiveCollectBean != null) {
                workerLiveCollectBean.list?.let {
                    ll_empty.showContent()
                    // The adapter and the RecyclerView's layout manager are set up again on each
                    // emission, so refresh and reload both rebuild the list from scratch.
                    mAdapter = MyCollectAdapter(it)
                    rv_collect.initLinearLayoutManager().adapter = mAdapter
                    // Both click handlers index `it`, the list captured by this emission, so
                    // `position` must refer to that list.
                    mAdapter?.setOnItemClickListener { adapter, view, position ->
                        ARouter.getInstance().build("/live/LiveActivity")
                            .withString("liveRoomId", it[position].id.toString()).navigation()
                    }
                    mAdapter?.setOnItemLongClickListener { adapter, view, position ->
                        val dialog = CustomDialog.Builder(mContext)
                            .setBackgroundColor(color(R.color.transparent))
                            .setShowAnimationStyle(com.zaldero.app.base.R.style.Dialog_Animation_Push_Down)
                            .setShowInBottom(true)
                            .setWidthType(CustomDialog.Type.MATCH)
                            .setButtonGroup(*arrayOf(
                                CustomDialog.Group("取消收藏", 16, R.color.color_1f, R.color.white, 0, 0, toDp(10), 0,
                                    0, toDp(60), false, null, { dialog, v ->
                                        dialog.dismiss()
                                        // The dialog is dismissed before the request is sent. The
                                        // list refreshes only when `mCollectLiveRoom` emits.
                                        mViewModel.collectLiveRoom(mContext, it[position].id, 2)

                                    }),
                                CustomDialog.Group("取消", 16, R.color.color_1f, R.color.white, 0, 0, toDp(10), 0,
                                    toDp(12),
                                    toDp(60), false, null, { dialog, v -> dialog.dismiss() }))
                            ).build()
                        dialog.show()
                        // Returning true consumes the long press so it does not also fire as a
                        // normal item click.
                        true
                    }
                } ?: ll_empty.showEmpty()
            } else {
                ll_empty.showNetWorkError()
            }
        }
        mViewModel.mCollectLiveRoom.observe(this) {
            showCustomToast("取消收藏成功")
            mViewModel.getLiveCollect(this, 1, 1000)
        }
        actionbar.setOnBackClickListener { finish() }
        ll_refresh.setOnRefreshListener {
            // Passing `ll_refresh` here, unlike the other two calls, lets the view model work with
            // the pull-to-refresh view.
            mViewModel.getLiveCollect(this, 1, 1000, ll_refresh)
        }
    }

    override fun init() {
        mViewModel.getLiveCollect(this, 1, 1000)
    }
}
