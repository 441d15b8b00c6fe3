/*
 * Callback contract for a paged list view: setup finished, a page selected, and a page released.
 */
package com.zaldero.app.forum.listener

interface OnRecyViewListener {

    /**
     * 初始化完成
     */
    fun onInitComplete()

    /**
     * 选中
     */
    fun onPageSelected(position: Int, isBottom: Boolean)

    /**
     * 销毁
     */
    fun onPageRelease(isNext: Boolean, position: Int)

}
