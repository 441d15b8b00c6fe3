/*
 * Lets the user pick one count-based product from a three-column grid and send it on to the
 * payment route. The activity requests pay info, and an observer on mCommonPayInfo fills the grid
 * from it. Item clicks record the choice in mViewModel.mSelectCountProduct. The confirm button
 * adds the wallet balance to that product and forwards it.
 */
package com.zaldero.app.base.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.pay.OrderCountProduct
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.adapter.CommonProductAdapter
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import java.math.BigDecimal

class ChoosePhoneNumActivity : BaseFloatActivity() {
    private val mViewModel by lazy {
        createViewModel(MyViewModel::class.java)
    }

    private val mAdapter by lazy {
        CommonProductAdapter()
    }

    override fun getContentView(): Int {
        return R.layout.activity_choose_phone_num
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }

        findViewById<ShapeTextView>(R.id.tv_choose).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // No item is selected until an item click sets mSelectCountProduct, so until then the
            // button only shows a toast.
            if (mViewModel.mSelectCountProduct == null) {
                showCustomToast("请选择购买次数")
                return@setOnClickListener
            }
            // Copies the current wallet balance onto the selected product so it travels inside the
            // serialized extra; it is zero if pay info has not arrived.
            mViewModel.mSelectCountProduct!!.apply {
                walletBalance = mViewModel.mCommonPayInfo.value?.walletBalance ?: BigDecimal(0)
            }
            ARouter.getInstance().build("/base/pay")
                .withInt("type", 4)
                .withInt("bizType", 16)
                .withSerializable("product", mViewModel.mSelectCountProduct)
                .navigation()
            finish()
        }

        mViewModel.mCommonPayInfo.observe(this) {
            // Null pay info leaves the grid unchanged, while a null product list empties it.
            if(it != null) {
                mAdapter.setList(it.orderCountProducts ?: mutableListOf())
            }
        }
    }

    override fun init() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick(500)) {
                return@setOnItemClickListener
            }
            // Clears every flag first so only the tapped item stays selected, e.g. tapping
            // position 2 after position 0 unsets 0 and sets 2.
            adapter.data.forEach {
                (it as OrderCountProduct).isSelected = false
            }
            val item = adapter.data[position] as OrderCountProduct
            item.isSelected = true
            mViewModel.mSelectCountProduct = item
            adapter.notifyDataSetChanged()
        }

        findViewById<RecyclerView>(R.id.rv_choose).initGridLayoutManager(3)
            .run { this.adapter = mAdapter }

        // Starts the fetch whose result the mCommonPayInfo observer turns into the grid list.
        mViewModel.payInfo(mContext)
    }


}
