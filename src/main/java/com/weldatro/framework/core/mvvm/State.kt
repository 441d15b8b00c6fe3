/*
 * Sealed load, success and error states; only the error state carries a message, which may be
 * null.
 */
package com.weldatro.framework.core.mvvm

/**
 * 加载、成功、失败状态
 */
sealed class State {
    class LoadState(var isShowProgress: Boolean = false) : State()
    class SuccessState(var isShowProgress: Boolean = false) : State()
    class ErrorState(val errorMsg: String?) : State()
}
