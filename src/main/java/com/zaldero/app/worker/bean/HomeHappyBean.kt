/*
 * Pairs an image URL with a title, and both must be non-null at construction.
 */
package com.zaldero.app.worker.bean

data class HomeHappyBean(var imgUrl: String,
                         var title: String)
