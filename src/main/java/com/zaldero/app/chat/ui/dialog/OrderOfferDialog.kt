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

class OrderOfferDialog(private val mContext: Context,
                       private val mOrderNo: String?,
                       private val mHour: Double,
                       private val mWelfare: String?,
                       private val mLatLng: LatLng?,
                       private val mListener: () -> Unit) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layout(R.layout.dialog_chat_order_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment is given this dialog as its host and is placed in ll_container.
        val fragment = OrderOfferFragment.getInstance(this, mOrderNo, mHour, mWelfare, mLatLng)
        childFragmentManager.beginTransaction()
            .add(R.id.ll_container, fragment)
            .show(fragment)
            .commitAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back presses and outside touches, because the dialog
        // is cancelable.
        mListener.invoke()
    }

    override fun onStart() {
        super.onStart()

        // The window is set up here rather than in onCreate, because the dialog does not exist yet
        // at that point.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        val attributes = dialog?.window!!.attributes.apply {
            // Full width, measured from the context passed in, not from the host activity.
            width = mContext.getScreenWidth()
        }
        dialog?.window?.attributes = attributes
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
}
