package com.zaldero.app.employer.ui.dialog

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * 发布招工的编辑弹窗：要求、工作内容等面板在底部弹窗中编辑
 */
class OrderCreateWindowDialog(context: Context? = null, private val mFragment: Fragment? = null) : WindowDialog(context) {

    override var peekHeightScale: Float
        get() = 0.75f
        set(value) {}

    // A re-created panel has no fragment passed in and keeps the page restored with it.
    override fun createFragment(): Fragment = mFragment ?: childFragmentManager.fragments.first()

    override fun getDialog(): Dialog = super.getDialog()!!

    /** Closes the panel and takes its fragment out, so the fragment can be shown again. */
    fun dismissAll() {
        if (mFragment?.isAdded == true) childFragmentManager.beginTransaction().remove(mFragment).commitNowAllowingStateLoss()
        dismissAllowingStateLoss()
    }
}
