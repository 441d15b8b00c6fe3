/*
 * Declares a singleton object that has no members or state.
 */
package com.zaldero.app.base.manager

object NotificationFloatManager
