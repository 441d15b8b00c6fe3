/*
 * Holds a credit score together with a mutable list of detail entries.
 */
package com.zaldero.app.bean

data class CreditVoucherBean (
    var creditScore: Int = 0,
    var detailVOList: MutableList<DetailBean> = mutableListOf()
){
    /**
     * Every field has a default, so an entry can be built without arguments.
     */
    data class DetailBean(
        var createTime: Long = 0,
        var creditScore: Int = 0,
        var opType: Int = 0,
        var reason: String? = null,
        var title: String? = null
    )
}
