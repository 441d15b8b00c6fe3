/*
 * Wraps a MultiStateContainer that one of the bindMultiSate overloads attaches to a view or an
 * activity, then switches it between the success, loading, empty and error states. A bind call
 * must come first. Until then, or if it was given null, the container stays null and every show
 * call does nothing. Each show method makes a new state object and hands it to the container. Only
 * after that does it set the state's text and icon.
 */
package com.zaldero.app.base.widget.multistate

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.multistate.state.EmptyState
import com.zaldero.app.base.widget.multistate.state.ErrorState
import com.zaldero.app.base.widget.multistate.state.LoadingState
import com.zaldero.app.base.widget.multistate.state.SuccessState

class XEGMultiState {

    /**
     * Null until a bind call gets a non-null argument. A later bind replaces it.
     */
    private var multiStateContainer: MultiStateContainer?=null

    /**
     * A null view returns early and keeps any container bound before. Both overloads give the
     * container the same background and retry listener.
     */
    fun bindMultiSate(view: View?, onRetryEventListener: OnRetryEventListener?) {
        if(view==null){
            return
        }
        multiStateContainer = MultiStatePage.bindMultiState(view)
        multiStateContainer?.apply {
            setBackgroundColor(Color.parseColor("#f5f5f5"))
        }
        multiStateContainer?.setOnRetryEventListener(onRetryEventListener)
    }

    fun bindMultiSate(activity: Activity?, onRetryEventListener: OnRetryEventListener?) {
        if(activity==null){
            return
        }
        multiStateContainer = MultiStatePage.bindMultiState(activity)
        multiStateContainer?.apply {
            setBackgroundColor(Color.parseColor("#f5f5f5"))
        }
        multiStateContainer?.setOnRetryEventListener(onRetryEventListener)
    }

    /**
     * 显示数据成功
     */
    private fun showSuccessState() {
        multiStateContainer?.show(SuccessState())
    }

    /**
     * 显示加载中
     */
    fun showLoadingState(msg:String="加载中...") {
        val loadingState = LoadingState()
        multiStateContainer?.show(loadingState)
        loadingState.setLoadingMsg(msg)
    }

    /**
     * 一般数据通过判空显示成功/空数据
     */
    fun showCommonState(isEmpty: Boolean, msg: String = "暂无数据哦~", btnMsg: String?=null, listener: (() -> Unit)?=null) {
        // When isEmpty is false, the message, button text and listener are ignored.
        if (isEmpty) {
            showEmptyState(msg, btnMsg, listener)
        } else {
            showSuccessState()
        }
    }

    /**
     * @msg 空数据提示信息
     * @btnMsg 空数据操作按钮文字
     * @listener 按钮点击操作
     */
    private fun showEmptyState(msg: String, btnMsg: String?=null,listener:(()->Unit)?=null) {
        val emptyState = EmptyState()
        multiStateContainer?.show(emptyState)
        emptyState.setEmptyMsg(msg)
        emptyState.setEmptyBtnMsg(btnMsg,listener)
        emptyState.setEmptyIcon(R.drawable.ic_empty)
    }

    /**
     * @param msg 错误提示信息
     */
    fun showErrorState(msg: String?) {
        val errorState = ErrorState()
        multiStateContainer?.show(errorState)
        // TextUtils.isEmpty treats both null and zero-length text as empty, so either one gets the
        // fallback text. This keeps errorMsg non-null for the !! below.
        val errorMsg = if (TextUtils.isEmpty(msg)) "出错啦~" else msg
        errorState.setErrorMsg(errorMsg!!)
        errorState.setErrorIcon(R.drawable.ic_empty)
    }
}
