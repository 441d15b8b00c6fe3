package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.zaldero.app.base.R

/**
 * The spinner shown while a request runs. A touch outside does not close it; the request's end
 * does, through dismiss.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
