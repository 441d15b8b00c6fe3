/*
 * Holds one time option's text and whether it is currently selected.
 */
package com.zaldero.app.employer.ui.adapter

data class PublishTimeBean(var time: String, var isSelect: Boolean = false)
