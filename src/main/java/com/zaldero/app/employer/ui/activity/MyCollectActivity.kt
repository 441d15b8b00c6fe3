/*
 * Shows the user's collected live rooms in a pull-to-refresh list backed by EmployerMyViewModel.
 * init starts a load, and the two LiveData observers registered in initListener drive the rest: a
 * loaded bean rebuilds the adapter, and a successful uncollect shows a toast and reloads. Tapping
 * an item opens its live room through ARouter by id, and a long press opens a bottom dialog whose
 * first button asks the view model to remove that collection.
 */
package com.zaldero.app.employer.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean
import com.zaldero.app.employer.ui.adapter.home.MyCollectAdapter
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import kotlinx.android.synthetic.main.activity_employer_my_colloect.*

class MyCollectActivity : BaseFloatActivity() {

    // Replaced by a new adapter on every load, so it stays null until the first non-null result
    // with a list.
    private var mAdapter: MyCollectAdapter? = null

    private val mViewModel by lazy { createViewModel(EmployerMyViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_employer_my_colloect
    }

    override fun initListener() {
        //观察内容
        mViewModel.mLiveCollect.observe(this) {
            onCollectLoaded(it)
        }
        //观察数据
        mViewModel.mCollectLiveRoom.observe(this) {
            onCollectResult(it)
        }
        //下拉
        ll_refresh.setOnRefreshListener {
            // Same request as in init, but the refresh layout is also handed to the view model.
            mViewModel.getLiveCollect(mContext, 1, 1000, ll_refresh)
        }
        actionbar.setOnBackClickListener { finish() }
    }

    /**
     * 获取数据完成
     */
    private fun onCollectLoaded(liveBean: EmployerLiveCollectBean?) {
        // A null bean shows the network error state, and a bean with a null list shows the empty
        // state. Anything else, an empty list included, shows content.
        liveBean?.let { bean ->
            if (bean.list == null) {
                ll_empty.showEmpty()
                return
            }
            ll_empty.showContent()
            // The adapter gets a copy of bean.list, and the click handlers below read bean.list at
            // the same position, so both stay index-aligned for this load.
            mAdapter = MyCollectAdapter(bean.list.toMutableList())
            rv_collect_live.initLinearLayoutManager().adapter = mAdapter
            //跳转直播间
            mAdapter?.setOnItemClickListener { _, _, position ->
                ARouter.getInstance()
                    .build("/live/LiveActivity")
                    .withString("liveRoomId", (bean.list[position] as EmployerLiveCollectBean.LiveList).id.toString())
                    .navigation()
            }
            //取消收藏
            mAdapter?.setOnItemLongClickListener { _, _, position ->
                //底部弹窗
                val customDialog = CustomDialog.Builder(mContext)
                    .setBackgroundColor(color(R.color.transparent))
                    .setShowAnimationStyle(com.zaldero.app.base.R.style.Dialog_Animation_Push_Down)
                    .setShowInBottom(true)
                    .setWidthType(CustomDialog.Type.MATCH)
                    .setButtonGroup(
                        CustomDialog.Group(
                            content = "取消收藏", textSize = 16,
                            textColor = R.color.color_1f, backgroundColor = R.color.white,
                            topMargin = 10.toDp(),
                            height = 60.toDp(),
                            listener = { dialog, view ->
                                dialog.dismiss()//取消收藏
                                mViewModel.collectLiveRoom(
                                    mContext,
                                    (bean.list[position] as EmployerLiveCollectBean.LiveList).id,
                                    2
                                )//取消收藏调接口
                            }),
                        CustomDialog.Group(
                            content = "取消", textSize = 16,
                            textColor = R.color.color_1f, backgroundColor = R.color.white,
                            topMargin = 12.toDp(),
                            height = 60.toDp(),
                            listener = { dialog, view ->
                                dialog.dismiss()//不刷新数据
                            }),
                    ).build()
                // The uncollect request started by the first button reports back later through
                // mCollectLiveRoom to onCollectResult, while the second button only dismisses.
                customDialog.show()
                // Returning true reports the long press as handled.
                true
            }
        } ?: ll_empty.showNetWorkError()
    }

    /**
     * 取消收藏成功
     */
    private fun onCollectResult(bool: Boolean) {
        // A false result does nothing: there is no toast and no reload, so the list keeps showing
        // the item.
        if (bool) {
            showCustomToast("取消收藏成功")
            //刷新数据
            mViewModel.getLiveCollect(mContext, 1, 1000)
        }
    }

    // First load, whose result reaches onCollectLoaded through the mLiveCollect observer.
    override fun init() {
        //初始化请求数据
        mViewModel.getLiveCollect(mContext, 1, 1000)
    }
}
