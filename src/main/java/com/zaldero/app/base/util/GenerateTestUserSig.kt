package com.zaldero.app.base.util

/**
 * The user signature the IM and TRTC SDKs ask for at login. A real signature is made from the
 * app's secret key, which this app does not hold; the IM stand-in checks none, so the signature
 * is left empty.
 */
object GenerateTestUserSig {

    fun genTestUserSig(userId: String, sdkAppId: Int, secretKey: String): String = ""
}
