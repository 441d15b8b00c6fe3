/*
 * Pairs an image source string with an integer type, both required and read-only.
 */
package com.zaldero.app.bean

data class ProcessingResultsPicBean(val src:String,val type:Int)
