/*
 * Builds the employer's customer service window; each click creates and shows a new
 * CustomerServiceDialog through the FragmentManager captured at create, with a null tag. create
 * must run before getWindow, which throws on a null content view.
 */
package com.zaldero.app.employer.widget

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.dialog.CustomerServiceDialog

class CustomerServiceWindowView {

    companion object {
        const val TAG = "CustomerService"
    }

    private var mContentView: WindowLayout? = null

    fun create(context: Context, manager: FragmentManager): CustomerServiceWindowView {
        mContentView = context.layout(R.layout.include_employer_window_customer_service) as WindowLayout?

        mContentView?.setOnClickListener {
            CustomerServiceDialog(context).show(manager, null)
        }
        return this
    }

    fun getWindow(): WindowLayout {
        return mContentView!!
    }

}
