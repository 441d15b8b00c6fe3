/*
 * Shows the fragment built by CustomerServiceFragment.getInstance, given this dialog, inside the
 * WindowDialog bottom sheet.
 */
package com.zaldero.app.employer.ui.dialog

import android.content.Context
import androidx.fragment.app.Fragment
import com.zaldero.app.employer.ui.fragment.home.CustomerServiceFragment

/**
 * 客服列表弹窗
 */
class CustomerServiceDialog(context: Context? = null) : WindowDialog(context) {
    override fun createFragment(): Fragment = CustomerServiceFragment.getInstance(this)
}
