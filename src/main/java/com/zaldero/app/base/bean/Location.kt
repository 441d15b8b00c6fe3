package com.zaldero.app.base.bean

/**
 * Serialized by constant name inside MapNavigationBean, so renaming a constant breaks
 * deserialization.
 */
enum class Location {
    /**定位*/
    LOCATION,

    /**工作*/
    WORK,

    /**接单*/
    PICK_UP
}
