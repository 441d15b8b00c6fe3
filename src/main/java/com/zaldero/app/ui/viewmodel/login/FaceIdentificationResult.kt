/*
 * Handles a face-identification result by showing its first element as a toast, and ignores the
 * Boolean response.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

fun showFaceIdentificationResult(context: Context, result: Pair<String?, BaseResponseBean<Boolean>?>) {
    // A null first element shows nothing.
    result.first?.let { context.showCustomToast(it) }
}
