/*
 * Lists orders tied to live rooms and sends each tapped row to a screen chosen by the order type
 * and the user's role. The list is requested once in init and again on pull to refresh, using the
 * stored location area code. Results arrive through the view model's mLiveOrderList and replace
 * the adapter's rows. Each time the fragment resumes, every row is rebound with an "isWatch"
 * payload, so the adapter can refresh just that part of each row after the user returns from
 * another screen.
 */
package com.zaldero.app.base.ui.fragment.find

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.adapter.find.LiveOrderAdapter
import com.zaldero.app.base.ui.viewmodel.find.FindOrderFromLiveViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout

class LiveOrderListFragment : BaseFragment()  {
    private val mViewModel by lazy {
        createViewModel(FindOrderFromLiveViewModel::class.java)
    }
    private val mOrderAdapter: LiveOrderAdapter by lazy {
        LiveOrderAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The range covers every current row; with no data the count is 0 and nothing is rebound.
        mOrderAdapter.notifyItemRangeChanged(0,mOrderAdapter.data.size,"isWatch")
    }

    override fun getContentView(): Int {
        return R.layout.fragment_live_order_list
    }

    override fun initListener() {
        view?.findViewById<SwipeRefreshLayout>(R.id.ll_refresh)!!.setOnRefreshListener {
            // The null third argument matches the first load in init; only a refresh passes the
            // refresh layout.
            mViewModel.getLiveOrderList(mActivity,DataManager.location.area_code,null,1, 1000,
                view?.findViewById<SwipeRefreshLayout>(
                R.id.ll_refresh)
            )
        }
        mViewModel.mLiveOrderList.observe(this){
            // A null emission is skipped, so the rows already shown stay in place.
            if(it==null){
                return@observe
            }
            // A non-null result whose list is null still reaches setList as null.
            mOrderAdapter.setList(it?.list)
        }
    }

    override fun init() {
        view?.findViewById<RecyclerView>(R.id.rv_list)!!
            .initLinearLayoutManager().adapter = mOrderAdapter
        mOrderAdapter.setOnItemClickListener { adapter, view, position ->
            if(view.isFastClick()){
                return@setOnItemClickListener
            }
            val bean = adapter.data[position] as LiveOrderBean.ListBean
            // Order type 3 opens the live room for the order's liveId. Any other type opens an
            // order detail screen.
            if(bean.orderType==3){
                ARouter.getInstance()
                    .build("/live/LiveActivity")
                    .withString("liveRoomId", bean.liveId)
                    .navigation()
            }else{
                when {
                    // Only the employer role gets the employer route. Any other value of mUserType
                    // falls through to the worker route.
                    AppManager.mUserType ==RoleEnum.EMPLOYER.role -> {
                        ARouter.getInstance()
                            .build("/employer/orderDetail")
                            .withString("ORDER_NO", bean.orderNo)
                            .withInt("orderSource",3)
                            .withString("fromLiveId",bean.liveId)
                            .navigation()
                    }
                    else -> {
                        ARouter.getInstance()
                            .build("/worker/orderDetail")
                            .withString("ORDER_NO", bean.orderNo)
                            .withInt("orderSource",3)
                            .withString("fromLiveId",bean.liveId)
                            .navigation()
                    }
                }
            }

        }
        // The first load passes null for the refresh layout because no pull to refresh is in
        // progress.
        mViewModel.getLiveOrderList(mActivity,DataManager.location.area_code,null,1, 1000,null)
    }
}
