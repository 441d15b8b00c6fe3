/*
 * Wraps a single non-null, mutable string of words in a data class.
 */
package com.zaldero.app.employer.bean.invited

data class KeyWordBean(
    var words:String
)
