/*
 * Generic reply envelope. A reply parsed without a code keeps the default 0, so isSuccess, which
 * wants exactly 200, reports failure.
 */
package com.weldatro.framework.bean

/**
 * 接口返回的统一结构：code 为 200 时成功，message 为提示信息，data 为数据
 */
data class BaseResponseBean<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null
) {

    fun isSuccess(): Boolean = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
