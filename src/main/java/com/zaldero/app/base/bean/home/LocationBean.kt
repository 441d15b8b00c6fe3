/*
 * Groups Item entries into one mutable list per letter, with properties named A through Z, so a
 * caller reaches a group through the property whose name matches that letter.
 */
package com.zaldero.app.base.bean.home

class LocationBean {
    /**
     * Each group starts as an empty ArrayList rather than null, so callers can add to or iterate
     * any letter without a null check.
     */
    var A: MutableList<Item> = arrayListOf()
    var B: MutableList<Item> = arrayListOf()
    var C: MutableList<Item> = arrayListOf()
    var D: MutableList<Item> = arrayListOf()
    var E: MutableList<Item> = arrayListOf()
    var F: MutableList<Item> = arrayListOf()
    var G: MutableList<Item> = arrayListOf()
    var H: MutableList<Item> = arrayListOf()
    var J: MutableList<Item> = arrayListOf()
    var I: MutableList<Item> = arrayListOf()
    var K: MutableList<Item> = arrayListOf()
    var L: MutableList<Item> = arrayListOf()
    var M: MutableList<Item> = arrayListOf()
    var N: MutableList<Item> = arrayListOf()
    var O: MutableList<Item> = arrayListOf()
    var P: MutableList<Item> = arrayListOf()
    var Q: MutableList<Item> = arrayListOf()
    var R: MutableList<Item> = arrayListOf()
    var S: MutableList<Item> = arrayListOf()
    var T: MutableList<Item> = arrayListOf()
    var U: MutableList<Item> = arrayListOf()
    var V: MutableList<Item> = arrayListOf()
    var W: MutableList<Item> = arrayListOf()
    var X: MutableList<Item> = arrayListOf()
    var Y: MutableList<Item> = arrayListOf()
    var Z: MutableList<Item> = arrayListOf()

    /**
     * area_code and area_name are required; city_name and center are nullable, and province_name
     * defaults to null, so a caller may leave it out when constructing an Item.
     */
    data class Item(
        var area_code: String,
        var area_name: String,
        var city_name: String?,
        var center: String?,
        var province_name: String? = null,
    )
}
