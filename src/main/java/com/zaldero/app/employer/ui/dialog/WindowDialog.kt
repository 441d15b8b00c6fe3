package com.zaldero.app.employer.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zaldero.app.base.ui.fragment.BaseBottomSheetDialogFragment
import com.zaldero.app.employer.R

/**
 * A bottom sheet holding one fragment: the employer's customer-service list, live-room list and
 * the order-creation panels open in it. The fragment may set the sheet's height.
 */
abstract class WindowDialog(private val mContext: Context? = null) : BaseBottomSheetDialogFragment() {

    // The same id every time, so a page restored with a re-created sheet finds its container again.
    private val mContainerId = R.id.fl_container
    private var mHeight = 0

    override var peekHeightScale: Float
        get() = 0f
        set(value) {}

    /** The fragment shown in the sheet. */
    abstract fun createFragment(): Fragment

    override fun getContentView(): Int = 0

    // A re-created sheet has no context passed in and takes the one it is attached to.
    override fun getCustomContentView(): View = FrameLayout(mContext ?: requireContext()).apply {
        id = mContainerId
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initListener() {}

    override fun init() {
        if (mHeight > 0) changeHeight(mHeight)
        childFragmentManager.beginTransaction().replace(mContainerId, createFragment()).commitAllowingStateLoss()
    }

    fun changeHeight(height: Int) {
        mHeight = height
        mContentView?.layoutParams?.let {
            it.height = height
            mContentView?.layoutParams = it
        }
    }
}
