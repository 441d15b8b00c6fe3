package com.weldatro.framework.bean

/**
 * 分页列表数据
 */
data class BasePageListBean<T>(
    val list: MutableList<T>? = null,
    val total: Int = 0
)
