/*
 * Builds the "TRTCManager" log tag through a file-private lambda.
 */
package com.zaldero.app.chat.manager

private val TAG: () -> String = { "TRTCManager" }
