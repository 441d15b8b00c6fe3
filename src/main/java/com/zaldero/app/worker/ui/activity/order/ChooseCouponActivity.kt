/*
 * Shows a list of coupons passed in by the caller, lets the user pick at most one, and returns the
 * pick to the caller. The list, the preselected id and the kind of coupon come from the intent
 * extras. In `init`, each coupon is tagged with that kind, and the coupon matching the id is
 * marked and stored in the view model. After that, row checkbox clicks change the selection in the
 * view model. An observer turns the selection into the summary text, and the confirm button sends
 * it back with `RESULT_OK`.
 */
package com.zaldero.app.worker.ui.activity.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.ChooseCouponAdapter
import com.zaldero.app.worker.ui.viewmodel.order.OrderPayViewModel
import java.io.Serializable

class ChooseCouponActivity : BaseFloatActivity() {

    // 父类提供的VM
    private val mViewModel by lazy { createViewModel(OrderPayViewModel::class.java) }
    private val mChooseType by lazy { intent.getIntExtra("choose_type", 1) }//选择类型1优惠券2议价券
    private val mSelectId by lazy { intent.getStringExtra("choose_id") }//选择id
    /**
     * The safe cast gives null if the extra is absent or is not a `List`; the element type is not
     * checked at runtime.
     */
    private val mCouponList by lazy { intent.getSerializableExtra("coupon_list") as? List<WalletInfoCoupon> }
    private val mAdapter by lazy { ChooseCouponAdapter() }

    override fun getContentView() = R.layout.activity_choose_coupon

    override fun init() {
        //遍历添加券状态标识
        if (mChooseType == 1) {
            mCouponList?.forEach {
                it.type = 1
                // If several coupons share the id, each one is marked, and the last of them ends
                // up in the view model.
                if (it.id == mSelectId) {
                    it.isSelect = true
                    //赋值默认选中
                    mViewModel.mSelectCoupon.value = it
                }
            }
        } else {
            mCouponList?.forEach {
                it.type = 2
                if (it.id == mSelectId) {
                    it.isSelect = true
                    //赋值默认选中
                    mViewModel.mSelectCoupon.value = it
                }
            }
        }
        mAdapter.addChildClickViewIds(R.id.iv_check)
        mAdapter.setList(mCouponList)
        // A null list skips this block, because the safe calls yield null and null is not equal to
        // true.
        if (mCouponList?.size?.isNullOrZero() == true) {
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            if (mChooseType == 1) {
                findViewById<TextView>(R.id.tv_empty).text = "暂无抵用券"
            } else {
                findViewById<TextView>(R.id.tv_empty).text = "暂无议价券"
            }
            findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
            findViewById<TextView>(R.id.tv_discount).visibility = View.GONE
        }
        val emptyView = layout(R.layout.include_empty_layout)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
        if (mChooseType == 1) {
            tvEmpty.text = "当前没有抵用券"
        } else {
            tvEmpty.text = "当前没有议价券"
        }
        mAdapter.setEmptyView(emptyView)
        findViewById<RecyclerView>(R.id.rv_order).initLinearLayoutManager().adapter = mAdapter
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {
            val intent = Intent()
            // When nothing is selected, the result still carries the key, with a null value.
            intent.putExtra("selectCoupon", mViewModel.mSelectCoupon.value as Serializable?)
            setResult(RESULT_OK, intent)
            finish()
        }
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position] as WalletInfoCoupon
            // Toggle: clicking a selected row gives false and clears everything, while clicking
            // another row clears the rest and selects it. Example: with A selected, clicking B
            // selects only B; clicking B again leaves none selected.
            val value = !item.isSelect
            adapter.data.forEach {
                (it as WalletInfoCoupon).isSelect = false
            }
            item.isSelect = value
            if (value) {
                mViewModel.mSelectCoupon.value = item
            } else {
                mViewModel.mSelectCoupon.value = null
            }
            // Every row is refreshed, because any row may have lost its mark.
            adapter.notifyItemRangeChanged(0, adapter.data.size, "payload")
        }
        // LiveData also passes on the value set in `init` once the activity is active, so the
        // preselected coupon is shown at the start.
        mViewModel.mSelectCoupon.observe(this) {
            if (it == null) {
                if (mChooseType == 1) {
                    findViewById<TextView>(R.id.tv_discount).text = "￥0.00"
                } else {
                    findViewById<TextView>(R.id.tv_discount).text = "0张"
                }
                return@observe
            }
            if (it.type == 1) {
                findViewById<TextView>(R.id.tv_discount).text = "￥${it.money}"
            } else {
                findViewById<TextView>(R.id.tv_discount).text = "1张"
            }
        }
    }
}
