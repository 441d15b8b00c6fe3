/*
 * Builds the employer's frequent-workers window from its layout; clicking it only shows a fixed
 * toast text. create must run before getWindow, which otherwise throws on the null content view.
 */
package com.zaldero.app.employer.widget

import android.content.Context
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.employer.R

class CommonlyWorkerWindowView {

    companion object {
        const val TAG = "commonly_worker"
    }

    private var mContentView: WindowLayout? = null

    fun create(context: Context, isLeft: Boolean): CommonlyWorkerWindowView {
        mContentView = context.layout(R.layout.include_employer_window_commonly_worker) as WindowLayout?

        mContentView?.setOnClickListener {
            context.showCustomToast("常用工人")
        }
        return this
    }

    fun getWindow(): WindowLayout {
        return mContentView!!
    }

}
