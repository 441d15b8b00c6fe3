/*
 * Declares an empty singleton object with no members.
 */
package com.zaldero.app.base.manager

object FaceManager
