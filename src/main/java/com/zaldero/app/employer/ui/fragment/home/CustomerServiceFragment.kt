/*
 * Shows the customer-service contacts inside the CustomerServiceDialog sheet that is this
 * fragment's parent. init sets up the list and calls get, which asks for location permission, gets
 * a location fix and has the view model load the contacts. The observer registered in initListener
 * copies each result into mCustomerServices, resizes the parent sheet and switches between the
 * list and the empty text. Pull-to-refresh runs get again. The adapter is built over the same list
 * object, so results must be written into it in place rather than by replacing it.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.Manifest
import android.graphics.Rect
import android.view.View

import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.CustomerServiceBean
import com.zaldero.app.employer.ui.adapter.home.CustomerServiceAdapter
import com.zaldero.app.employer.ui.dialog.CustomerServiceDialog
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import kotlinx.android.synthetic.main.fragment_customer_service.*

/**
 * 客服信息
 */
class CustomerServiceFragment : BaseFragment() {

    // The sheet is the parent this page is added to, found again when both are re-created.
    companion object {
        fun getInstance(dialog: CustomerServiceDialog) = CustomerServiceFragment()
    }

    // Resolved on each access. requireParentFragment throws when there is no parent, and the cast
    // fails if the parent is any other type.
    val dialog: CustomerServiceDialog get() = requireParentFragment() as CustomerServiceDialog

    override fun getContentView(): Int = R.layout.fragment_customer_service

    private val mViewModel: EmployerHomeViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }
    private var mCustomerServices: MutableList<CustomerServiceBean> = mutableListOf()
    private val mAdapter: CustomerServiceAdapter by lazy { CustomerServiceAdapter(mContext, dialog, mCustomerServices) }
    // Measured once, lazily: a MeasureSpec of 0 is UNSPECIFIED, so the inflated row reports its
    // natural height and serves as the per-row unit for sizing the sheet.
    private val mHeight: Int by lazy {
        layout(R.layout.listitem_customer_service).let {
            it.measure(0, 0)
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            it.measuredHeight
        }
    }

    override fun initListener() {
        mViewModel.mCustomerService.observe(this) {
            mCustomerServices.clear()
            mCustomerServices.addAll(it)
            // With more than three items the sheet shows 4.5 rows plus 60dp and 64dp. toInt
            // truncates, so a 101px row gives 454px before the dp terms.
            if (mCustomerServices.size > 3)
                dialog.changeHeight(mHeight.times(4.5f).toInt().plus(60.toDp()).plus(64.toDp()))
            else {
                // With three or fewer items, including none, the sheet is sized for exactly three
                // rows plus 48dp and 64dp.
                dialog.changeHeight(mHeight.times(3).plus(48.toDp()).plus(64.toDp()))
            }
            // Set again on every emission; the lazy adapter already points at mCustomerServices,
            // so it sees the refreshed contents.
            rv_content.recyclerView.adapter = mAdapter
            if (mCustomerServices.isEmpty()) {
                ll_content.visibility = View.GONE
                tv_empty.visibility = View.VISIBLE
            } else {
                ll_content.visibility = View.VISIBLE
                tv_empty.visibility = View.GONE
            }
        }
        rv_content.setOnRefreshListener { get() }
    }

    override fun init() {
        // Each row gets a 12dp inset on the left, right and bottom, and none on top.
        rv_content.recyclerView.initLinearLayoutManager().addItemDecoration {
            Rect(12.toDp(), 0, 12.toDp(), 12.toDp())
        }.setNestedScrollingEnabled()
        get()
    }

    private fun get() {
        RxPermissions(this).request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe {
            // The fetch starts only when all requested permissions are granted. On denial nothing
            // is loaded and the sheet keeps its current size and content.
            if (it) {
                // The area code comes from DataManager.location, while the coordinates come from
                // the fresh fix passed to this callback.
                LocationManager.startLocation(mContext) { location ->
                    mViewModel.getCustomerService(
                        rv_content, DataManager.location.area_code, location.latitude, location.longitude
                    )
                }
            }
        }
    }

}
