/*
 * Shows a bargaining page, hosted inside a parent DialogFragment, where the user enters an offer
 * amount and can optionally pick or type a welfare tag. The companion builder packs the order data
 * into the arguments bundle, and lazy properties read it back. init fills in the budget line and
 * the welfare tags, and initListener wires the input watchers and the buttons. Confirm either
 * waits for the bond popup to approve and then calls the view model's offerOrderApply, or, for a
 * live offer, passes amount and welfare to the listener. Observers on the view model's LiveData
 * dismiss the parent dialog, so this page must be added as a child of a DialogFragment.
 */
package com.zaldero.app.worker.ui.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.showSoftInput
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.extend.setFirstNoBlank
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel
import kotlinx.android.synthetic.main.fragment_worker_order_offer_dialog.*
import java.math.BigDecimal

class OrderOfferFragment : BaseFragment() {

    // The dialog is the parent this page is added to, found again when both are re-created.
    private val mDialog: DialogFragment get() = requireParentFragment() as DialogFragment
    /**
     * Each lazy value is read from arguments on first use; with no arguments they fall back to
     * null, 0, 0.0, zero or false.
     */
    private val mOrderNo by lazy { arguments?.getString("orderNo") }
    private val mDay by lazy { arguments?.getInt("day") ?: 0 }
    private val mHour by lazy { arguments?.getDouble("hour") ?: 0.0 }
    /**
     * A missing value, or one that is not a BigDecimal, becomes zero, which keeps the budget line
     * hidden in init.
     */
    private val mPriceMoney by lazy { arguments?.getSerializable("priceMoney") as? BigDecimal ?: BigDecimal(0) }
    private val mWelfare by lazy { arguments?.getString("welfare") }
    private val isLiveOffer by lazy { arguments?.getBoolean("isLiveOffer") ?: false }
    private val mLatLng by lazy { arguments?.getParcelable<LatLng>("latLng") }
    /** Set by getInstance; a page the system re-creates has none. */
    private var listener: ((amount: String, welfare: String) -> Unit?)? = null

    companion object {
        /**
         * The values travel in the arguments bundle, which Android restores when it re-creates the
         * page.
         */
        fun getInstance(
            dialog: DialogFragment,
            orderNo: String?,
            day: Int,
            hour: Double,
            priceMoney: BigDecimal,
            welfare: String?,
            isLiveOffer: Boolean = false,
            latLng: LatLng? = null,
            listener: ((amount: String, welfare: String) -> Unit?)? = null  //直播间报价出价回调

        ): OrderOfferFragment {
            val fragment = OrderOfferFragment()
            val bundle = Bundle()
            bundle.putString("orderNo", orderNo)
            bundle.putInt("day", day)
            bundle.putDouble("hour", hour)
            bundle.putSerializable("priceMoney", priceMoney)
            bundle.putString("welfare", welfare)
            bundle.putBoolean("isLiveOffer", isLiveOffer)
            bundle.putParcelable("latLng", latLng)
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }

    private val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.fragment_worker_order_offer_dialog
    }

    override fun initListener() {
        // Any non-null pay number closes the dialog.
        mViewModel.mOrderPayNo.observe(this) {
            it?.let {
                mDialog.dismiss()
            }
        }
        // orderSource 1 and 2 each log their own success event; any other source logs nothing, and
        // the dialog closes in every case.
        mViewModel.mOfferApplyBean.observe(this) {
            it?.let {
                val value = mViewModel.mGetOrderDetail.value
                when (value?.orderSource) {
                    1 -> {
                        UmengPushMobUtil.submitMob("fastOrderwant","baSucceed")
                    }
                    2 -> {
                        UmengPushMobUtil.submitMob("normalOrderwant","baSucceed")
                    }
                }
                mDialog.dismiss()
            }
        }
        // Only a true value closes the dialog; false or null leave it open.
        mViewModel.mPayFail.observe(this) {
            if (it == true) {
                mDialog.dismiss()
            }
        }

        // Both fields drop the soft keyboard before the dialog goes away, so it does not stay up
        // over the screen below.
        ll_close.setOnClickListener {
            et_input.hideSoftInput()
            et_welfare.hideSoftInput()
            mDialog.dismiss()
        }

        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                ll_close.visibility = if (et_input.isNullOrEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                // toIntOrNull turns decimal or overlong input into null, which is treated like
                // zero. Int divided by Double gives a Double: 300 over 8.0 hours is 37.5, and 100
                // over 3.0 is 33.333…, which rounds half up to 33.33.
                val money = et_input.get().toIntOrNull()
                if (!mHour.isNullOrZero()) {
                    if (!money.isNullOrZero()) {
                        val formatDecimalRoundHalfUp = NumberUtil.formatDecimalRoundHalfUp(money!! / mHour, 2)
                        tv_hour.text = "时薪≈" + BigDecimal(formatDecimalRoundHalfUp).toMoney() + "元（议价金额÷工作总时长）"
                    } else {
                        tv_hour.text = "时薪≈" + 0.toBigDecimal().toMoney() + "元（议价金额÷工作总时长）"
                    }
                } else {
                    // With no hours the hint is blanked, unlike init, which starts it at zero.
                    tv_hour.text = null
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        ll_delete.setOnClickListener {
            et_input.setText(null)
        }
        btn_confirm.setOnClickListener {
            // The amount is parsed the same way as in the watcher, so null or zero shows a toast
            // and sends nothing.
            val money = et_input.get().toIntOrNull()
            val isNullOrZero = money.isNullOrZero()
            if (isNullOrZero) {
                showCustomToast("请输入金额")
                return@setOnClickListener
            }
            var welfare: String? = null
            // A welfare value is sent only while the welfare section is toggled on. The first
            // selected child is used. A tag containing "+" stands for custom entry, so the typed
            // text is sent instead, and it may be empty.
            if (ll_welfare_change.isSelected) {
                (fl_welfare.children.firstOrNull {
                    it.isSelected
                } as? TagTextView)?.let {
                    welfare = if (it.get().contains("+")) {
                        et_welfare.get()
                    } else {
                        it.get()
                    }
                }
            }
            // A live offer skips the bond popup and hands the amount and welfare, with null
            // welfare as an empty string, to the listener.
            if (!isLiveOffer) {
                // The popup callback receives a flag, and the offer goes out only when it is true;
                // a null order number is sent as an empty string.
                mContext.bondHintPopupWindow { isPu ->
                    //缴纳保证金后再进行报价
                    if (isPu) {
                        mViewModel.offerOrderApply(mContext, mOrderNo ?: "", 2, (money ?: 0).toBigDecimal(), welfare, latLng = mLatLng)
                    }
                }
            } else {
                //直播间不用缴纳保证金
                listener?.invoke((money?:0).toString(), welfare?:"")
            }

        }
        ll_welfare_change.setOnClickListener {
            // The toggle's selected state is what confirm reads to decide whether a welfare value
            // is sent.
            ll_welfare_change.isSelected = !ll_welfare_change.isSelected
            ll_welfare.visibility = if (ll_welfare_change.isSelected) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        et_welfare.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The counter shows the current length over 14, the same limit passed to
                // setFirstNoBlank in init.
                tv_welfare_count.text = "${et_welfare.get().length}/14"
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    override fun init() {
        et_welfare.setFirstNoBlank(14)
        // The budget line appears only for a positive price, and the day and hour parts only when
        // positive. For example, 2 days, 16 hours and 200 give the day part, "(共16小时)" and
        // "每人200元" after the prefix.
        if (mPriceMoney.toDouble() > 0) {
            tv_employer_money.visibility = View.VISIBLE
            val buffStr = StringBuffer()
            buffStr.append("雇主预算是")
            if (mDay > 0) {
                buffStr.append("${mDay}天")
            }
            if (mHour > 0) {
                buffStr.append("(共${NumberUtil.format(mHour, "#.##")}小时)")
            }
            buffStr.append("每人${NumberUtil.format(mPriceMoney, "#.##")}元")
            tv_employer_money.text = buffStr
        }
        tv_hour.text = "时薪≈" + 0.toBigDecimal().toMoney() + "元（议价金额÷工作总时长）"
        // Focus is taken at once, and the keyboard opens after a 200 ms delay; the ?. call skips
        // it if the view lookup returns null by then.
        et_input.requestFocus()
        et_input.postDelayed({
            et_input?.showSoftInput()
        }, 200)
        // One tag is built per DataManager.mWelfare entry. return@forEach skips any entry already
        // found as a substring of the passed welfare text.
        DataManager.mWelfare.forEach {
            if (mWelfare?.contains(it) == true) {
                return@forEach
            }
            val textView =
                TagTextView(mContext)
            textView.mNormalBackground = color(R.color.white)
            textView.setBackground()
            textView.text = it
            // Tags are single-select: choosing one clears every child of fl_welfare first. A "+"
            // tag shows the custom input row, and deselecting it hides the row again.
            textView.setOnClickListener {
                if (textView.isSelected) {
                    textView.isSelected = false
                    if (textView.get().contains("+")) {
                        ll_welfare_input.visibility = View.GONE
                    }
                } else {
                    fl_welfare.children.forEach {
                        it.isSelected = false
                    }
                    textView.isSelected = true
                    if (textView.get().contains("+")) {
                        ll_welfare_input.visibility = View.VISIBLE
                    } else {
                        ll_welfare_input.visibility = View.GONE
                    }

                }
            }
            // Tags go into fl_welfare, whose selected child confirm looks up.
            fl_welfare.addView(textView)
        }

    }
}
