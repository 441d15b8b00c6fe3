package com.weldatro.framework.utils

import android.content.Context
import android.widget.Toast

/**
 * Description Toast 工具
 */
object ToastUtil {

    private var mToast: Toast? = null

    /**
     * 解决当多次点击按钮时重复显示已显示Toast的问题
     * @param context Context
     * @param text CharSequence
     * @param duration Int
     */
    fun showToast(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
        // Cancel the last toast so repeated calls replace it instead of queueing.
        if (mToast != null) {
            mToast?.cancel()
        }

        // Keep it so the next call can cancel it.
        mToast = Toast.makeText(context.applicationContext ?: context, text, duration)
        mToast?.show()
    }

}
