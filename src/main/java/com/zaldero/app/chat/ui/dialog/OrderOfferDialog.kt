package com.zaldero.app.chat.ui.dialog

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
import com.zaldero.app.chat.R
import com.zaldero.app.chat.ui.fragment.dialog.OrderOfferFragment

class OrderOfferDialog() : DialogFragment() {

    // The values travel in the arguments bundle, which Android restores when it re-creates the
    // dialog; the context and the listener are the caller's.
    constructor(mContext: Context,
                mOrderNo: String?,
                mHour: Double,
                mWelfare: String?,
                mLatLng: LatLng?,
                mListener: () -> Unit) : this() {
        arguments = Bundle().apply {
            putString("orderNo", mOrderNo)
            putDouble("hour", mHour)
            putString("welfare", mWelfare)
            putParcelable("latLng", mLatLng)
        }
        this.mContext = mContext
        this.mListener = mListener
    }

    /** A dialog the system re-creates has neither: it measures with its own context and reports to nobody. */
    private var mContext: Context? = null
    private var mListener: (() -> Unit)? = null
    private val mOrderNo by lazy { arguments?.getString("orderNo") }
    private val mHour by lazy { arguments?.getDouble("hour") ?: 0.0 }
    private val mWelfare by lazy { arguments?.getString("welfare") }
    private val mLatLng by lazy { arguments?.getParcelable<LatLng>("latLng") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layout(R.layout.dialog_chat_order_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment is given this dialog as its host and replaces any page in ll_container,
        // such as the one restored with a re-created dialog.
        val fragment = OrderOfferFragment.getInstance(this, mOrderNo, mHour, mWelfare, mLatLng)
        childFragmentManager.beginTransaction()
            .replace(R.id.ll_container, fragment)
            .show(fragment)
            .commitAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back presses and outside touches, because the dialog
        // is cancelable.
        mListener?.invoke()
    }

    override fun onStart() {
        super.onStart()

        // The window is set up here rather than in onCreate, because the dialog does not exist yet
        // at that point.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        val attributes = dialog?.window!!.attributes.apply {
            // Full width, measured from the context passed in, or the one a re-created dialog is
            // attached to.
            width = (mContext ?: requireContext()).getScreenWidth()
        }
        dialog?.window?.attributes = attributes
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
}
