/*
 * Holds one internal constant identifying the system user account.
 */
package com.zaldero.app.chat.constant

internal object ChatConstant {
    const val SYSTEM_USER = "maxiaoya"
}
