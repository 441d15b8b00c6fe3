/*
 * Contract for a pair of calls that show and hide loading.
 */
package com.weldatro.framework.core.mvvm

/**
 * 描述: MVVM接口
 */
interface LoadingIml {
    fun showLoading()

    fun dismissLoading()
}
