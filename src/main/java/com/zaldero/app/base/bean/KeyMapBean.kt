/*
 * Serializable record pairing an id and name with an integer level.
 */
package com.zaldero.app.base.bean

import java.io.Serializable

data class KeyMapBean(var id: String, var level: Int, var name: String) : Serializable
