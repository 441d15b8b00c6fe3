/*
 * One order step with a title, content and a Long createTime, all nullable and Serializable.
 */
package com.zaldero.app.worker.bean.status

import java.io.Serializable

data class OrderProcessBean (
   var content:String? = null,
   var createTime:Long? = null,
   var title:String? = null
) : Serializable
