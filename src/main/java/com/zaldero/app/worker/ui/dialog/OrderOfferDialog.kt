/*
 * Shows order offer values in a full-width bottom dialog and hands back a price and a changed
 * welfare text. The secondary constructor stores the values in the arguments bundle, and lazy
 * properties read them back with defaults. onViewCreated places OrderOfferFragment in the dialog
 * and starts the offer sound. When that fragment reports, the pair is stored and the dialog
 * dismisses itself. onDismiss then passes the pair to the listener and stops the sound.
 */
package com.zaldero.app.worker.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.fragment.dialog.OrderOfferFragment
import java.math.BigDecimal

class OrderOfferDialog() : DialogFragment() {

    // The values travel in the arguments bundle, which Android restores when it re-creates the
    // dialog; the context and the listener are the caller's.
    constructor(
        mContext: Context,
        mOrderNo: String?,
        mDay: Int,
        mHour: Double,
        mPriceMoney: BigDecimal,
        mWelfare: String?,
        isLiveOffer: Boolean = false, //订单类型
        mLatLng: LatLng? = null,
        mListener: (price: String?, alterWelfare: String?) -> Unit
    ) : this() {
        arguments = Bundle().apply {
            putString("orderNo", mOrderNo)
            putInt("day", mDay)
            putDouble("hour", mHour)
            putSerializable("priceMoney", mPriceMoney)
            putString("welfare", mWelfare)
            putBoolean("isLiveOffer", isLiveOffer)
            putParcelable("latLng", mLatLng)
        }
        this.mContext = mContext
        this.mListener = mListener
    }

    /** A dialog the system re-creates has neither: it measures with its own context and reports to nobody. */
    private var mContext: Context? = null
    private var mListener: ((price: String?, alterWelfare: String?) -> Unit)? = null
    private val mOrderNo by lazy { arguments?.getString("orderNo") }
    /**
     * getInt already gives 0 for a missing key, so the fallback only matters when arguments is
     * null.
     */
    private val mDay by lazy { arguments?.getInt("day") ?: 0 }
    private val mHour by lazy { arguments?.getDouble("hour") ?: 0.0 }
    /**
     * A missing value or a value of another type becomes zero through the safe cast.
     */
    private val mPriceMoney by lazy { arguments?.getSerializable("priceMoney") as? BigDecimal ?: BigDecimal(0) }
    private val mWelfare by lazy { arguments?.getString("welfare") }
    private val isLiveOffer by lazy { arguments?.getBoolean("isLiveOffer") ?: false }
    private val mLatLng by lazy { arguments?.getParcelable<LatLng>("latLng") }

    /**
     * These stay null until the child fragment reports, so a dismissal before that delivers (null,
     * null).
     */
    private var mPrice: String? = null
    private var mAlterWelfare: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the framework builds the dialog, or the style is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layout(R.layout.dialog_worker_order_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = OrderOfferFragment.getInstance(
            this,
            mOrderNo,
            mDay,
            mHour,
            mPriceMoney,
            mWelfare,
            isLiveOffer,
            mLatLng
        ) { price, alterWelfare ->
            mPrice = price
            // The fields are set before dismiss(), because onDismiss reads them when it reports to
            // the listener.
            mAlterWelfare = alterWelfare
            dismiss()
        }
        // The child fragment fills ll_container, replacing a page restored with a re-created dialog.
        // The transaction commits even after state is saved, where commit() would throw.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.ll_container, fragment)
            show(fragment)
        }.commitAllowingStateLoss()
        MediaManager.playWorkerOffer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including a back press or an outside tap, so the listener
        // must accept nulls.
        mListener?.invoke(mPrice, mAlterWelfare)
        // This stops the sound that onViewCreated started.
        MediaManager.stopWorkerOffer()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        // Width can only be set once the dialog window exists, which is why this is done in
        // onStart rather than onCreate.
        val attributes = dialog?.window!!.attributes
        // Falls back to the fragment's own context when the constructor's context is absent.
        attributes.width = (mContext ?: requireContext()).getScreenWidth()
        dialog?.window?.attributes = attributes
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
}
