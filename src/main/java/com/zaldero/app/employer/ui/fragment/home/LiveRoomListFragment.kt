/*
 * Shows the live rooms of one region, or of every region when the region code is empty, as one
 * page of the live-room sheet. init wires the adapter and row taps, turns the spinner on and
 * starts the first load. Pull-to-refresh repeats the same request, and both requests feed the
 * mLiveList observer, which switches between the list and the empty text. Only the all-rooms page
 * resizes the sheet, using the measured height of one list row. Tapping a row closes the sheet and
 * then opens the live-room screen.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.adapter.find.LiveListAdapter
import com.zaldero.app.base.ui.viewmodel.find.FindOrderFromLiveViewModel
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.dialog.LiveRoomDialog

class LiveRoomListFragment : BaseFragment() {
    // The region travels in the arguments bundle, which Android restores when it re-creates the
    // page; the sheet is found through the live-room page this list is a child of.
    val dialog: LiveRoomDialog get() = (requireParentFragment() as LiveRoomFragment).dialog
    /**
     * A missing argument gives an empty code, which is treated like the all-rooms page.
     */
    val adCode by lazy { requireArguments().getString("adCode") ?: "" }
    private val mViewModel by lazy { createViewModel(FindOrderFromLiveViewModel::class.java) }
    private val mAdapter by lazy { LiveListAdapter() }
    /**
     * Inflates one row and measures it with unspecified specs (0, 0), giving the row's natural
     * height; this is computed once, on the first list result.
     */
    private val mHeight by lazy { layout(R.layout.listitem_live_list).run { measure(0, 0);layout(0, 0, measuredWidth, measuredHeight);measuredHeight } }

    override fun getContentView() = R.layout.fragment_employer_live_room_list

    override fun initListener() {
        mViewModel.mLiveList.observe(this) {
            // Regional pages leave the sheet height alone.
            if (adCode.isNullOrEmpty()) {
                // More than three rooms shows three and a half rows, hinting that the list
                // scrolls; with 80px rows that is 280px plus 148dp. Three or fewer rooms use 2.5
                // rows plus 140dp.
                if ((it?.list?.size ?: 0) > 3) {
                    dialog.changeHeight((mHeight * 3.5f).toInt() + 40.toDp() + 108.toDp())
                } else {
                    dialog.changeHeight((mHeight * 2.5f).toInt() + 32.toDp() + 108.toDp())
                }
            }
            // A null result and an empty list both show the empty text.
            if (it?.list.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                mAdapter.setList(it?.list)
            }
        }

        requireView().findViewById<CustomRecyclerView>(R.id.crv_content).setOnRefreshListener {
            // Same request as the first load: page 1 with size 1000, a null region list for all
            // rooms or else a one-item list, and the refresh layout passed along.
            mViewModel.getLiveList(mContext, DataManager.location.area_code, 1, 1000, if (adCode.isNullOrEmpty()) null else mutableListOf(adCode), requireView().findViewById<SwipeRefreshLayout>(R.id.crv_content))
        }
    }

    override fun init() {
        requireView().findViewById<CustomRecyclerView>(R.id.crv_content).recyclerView.initLinearLayoutManager().adapter = mAdapter
        // The room id comes from the adapter's current data at the tapped position.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            dialog.dismiss()
            ARouter.getInstance().build("/live/LiveActivity")
                .withString("liveRoomId", (adapter.data[position] as LiveListBean.ListBean).id)
                .navigation()
        }
        // The spinner is shown for the first load.
        requireView().findViewById<CustomRecyclerView>(R.id.crv_content).setRefreshing(true)

        mViewModel.getLiveList(mContext, DataManager.location.area_code, 1, 1000, if (adCode.isNullOrEmpty()) null else mutableListOf(adCode), requireView().findViewById<SwipeRefreshLayout>(R.id.crv_content))
    }

    companion object {
        fun getInstance(dialog: LiveRoomDialog, adCode: String): LiveRoomListFragment {
            // The region is kept in the arguments bundle under "adCode", where the adCode property
            // reads it back.
            return LiveRoomListFragment().apply { arguments = Bundle().apply { putString("adCode", adCode) } }
        }
    }
}
