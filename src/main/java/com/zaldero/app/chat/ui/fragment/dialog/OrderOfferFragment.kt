/*
 * Shows a price-offer page inside a parent dialog, where the user types an offer amount, sees an
 * hourly rate derived from it, and may add one welfare item. The order number, total hours,
 * existing welfare and map location arrive through the arguments bundle that getInstance fills.
 * init builds the welfare tags from DataManager.mWelfare, and initListener wires the inputs and
 * buttons. Confirming hands the amount, the chosen welfare and the location to
 * ChatViewModel.offerOrderApply, then closes the parent dialog.
 */
package com.zaldero.app.chat.ui.fragment.dialog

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
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel
import kotlinx.android.synthetic.main.fragment_chat_order_offer_dialog.*
import java.math.BigDecimal

class OrderOfferFragment : BaseFragment() {

    private val mViewModel: ChatViewModel by lazy { createViewModel(ChatViewModel::class.java) }

    // The dialog is the parent this page is added to, found again when both are re-created.
    private val mDialog: DialogFragment get() = requireParentFragment() as DialogFragment
    private val mOrderNo by lazy { arguments?.getString("orderNo") }
    /**
     * When there are no arguments, the hours default to 0.0, and the amount watcher then clears
     * the hourly-rate line instead of dividing.
     */
    private val mHour by lazy { arguments?.getDouble("hour") ?: 0.0 }
    /**
     * This is welfare the order already has. init tests each DataManager.mWelfare entry against it
     * with contains, which is a substring match.
     */
    private val mWelfare by lazy { arguments?.getString("welfare") }
    private val mLatLng by lazy { arguments?.getParcelable<LatLng>("latLng") }

    companion object {
        /**
         * The values travel in the arguments bundle, which Android restores when it re-creates the
         * page.
         */
        fun getInstance(
                dialog: DialogFragment,
                orderNo: String?,
                hour: Double,
                welfare: String?,
                latLng: LatLng?
        ): OrderOfferFragment {
            val fragment = OrderOfferFragment()
            val bundle = Bundle()
            bundle.putString("orderNo", orderNo)
            bundle.putDouble("hour", hour)
            bundle.putString("welfare", welfare)
            bundle.putParcelable("latLng", latLng)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_chat_order_offer_dialog
    }

    override fun initListener() {
        ll_close.setOnClickListener {
            et_input.hideSoftInput()
            et_welfare.hideSoftInput()
            mDialog.dismiss()
        }

        et_input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The close control stays invisible while the amount field is empty.
                ll_close.visibility = if (et_input.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                // toIntOrNull returns null for empty text and for decimals such as 12.5, so only
                // whole amounts feed the rate.
                val offerMoney = et_input.get().toIntOrNull()
                if (!mHour.isNullOrZero()) {
                    if (!offerMoney.isNullOrZero()) {
                        // For example, an offer of 300 over 8 hours gives 37.5, which is rounded
                        // half up to two places and then formatted with toMoney.
                        val hour = NumberUtil.formatDecimalRoundHalfUp(offerMoney!! / mHour, 2)
                        tv_hour.text = "时薪≈${BigDecimal(hour).toMoney()}元（议价金额÷工作总时长）"
                    } else {
                        tv_hour.text = "时薪≈${BigDecimal(0).toMoney()}元（议价金额÷工作总时长）"
                    }
                } else {
                    // Without a positive hour count, no rate is shown at all.
                    tv_hour.text = null
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        ll_delete.setOnClickListener {
            et_input.setText(null)
        }

        btn_confirm.setOnClickListener {
            val offerMoney = et_input.get().toIntOrNull()
            // A null or zero amount stops the submit and shows a toast asking for an amount.
            if (offerMoney.isNullOrZero()) {
                showCustomToast("请输入金额")
                return@setOnClickListener
            }
            var welfare: String? = null
            // Welfare is sent only when the welfare panel is toggled on and one tag is selected;
            // otherwise it stays null.
            if (ll_welfare_change.isSelected) {
                (fl_welfare.children.find { it.isSelected } as? TagTextView)?.let { tag ->
                    // a tag containing "+" stands for a custom welfare typed by the user
                    welfare = if (tag.get().contains("+")) {
                        // The custom tag sends the typed text, which may still be empty.
                        et_welfare.get()
                    } else {
                        tag.get()
                    }
                }
            }
            // A missing order number is sent as an empty string. The dialog closes right after the
            // call without waiting for its outcome.
            mViewModel.offerOrderApply(mContext, mOrderNo ?: "", 2, BigDecimal(offerMoney ?: 0), welfare, latLng = mLatLng)
            mDialog.dismiss()

        }
        ll_welfare_change.setOnClickListener {
            ll_welfare_change.isSelected = !ll_welfare_change.isSelected
            // The welfare panel appears only while the toggle is selected.
            ll_welfare.visibility = if (ll_welfare_change.isSelected) View.VISIBLE else View.GONE
        }

        et_welfare.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the typed length against the same limit of 14 that init
                // applies.
                tv_welfare_count.text = "${et_welfare.get().length}/14"
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    override fun init() {
        et_welfare.setFirstNoBlank(14)
        // The rate line starts at 0 so it is not blank before any input.
        tv_hour.text = "时薪≈${BigDecimal(0).toMoney()}元（议价金额÷工作总时长）"
        et_input.requestFocus()
        // The keyboard is shown 200 ms after the focus request rather than right away; the safe
        // call covers a view that is gone by then.
        et_input.postDelayed({
            // The keyboard opens 200 ms after the focus request.
            et_input?.showSoftInput()
        }, 200)

        DataManager.mWelfare.forEach {
            // skip welfare the order already offers
            if (mWelfare?.contains(it) == true) {
                return@forEach
            }
            // Each tag gets a white normal background, which is applied through setBackground.
            val textView = TagTextView(mContext)
            textView.mNormalBackground = color(R.color.white)
            textView.setBackground()
            textView.text = it
            textView.setOnClickListener {
                if (textView.isSelected) {
                    textView.isSelected = false
                    // Deselecting the custom tag also hides its text input.
                    if (textView.get().contains("+")) {
                        ll_welfare_input.visibility = View.GONE
                    }
                } else {
                    // Tags act as a single choice: every sibling is cleared before this one is
                    // selected.
                    fl_welfare.children.forEach { view -> view.isSelected = false }
                    textView.isSelected = true
                    if (textView.get().contains("+")) {
                        ll_welfare_input.visibility = View.VISIBLE
                    } else {
                        // Picking a preset tag hides the custom input left open by the custom tag.
                        ll_welfare_input.visibility = View.GONE
                    }
                }
            }
            // Tags are added in DataManager.mWelfare order.
            fl_welfare.addView(textView)
        }
    }
}
