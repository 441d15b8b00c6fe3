/*
 * Keeps one bitmap in process memory that any caller can read or replace.
 */
package com.zaldero.app.manager

import android.graphics.Bitmap

object DataManager{
    /**
     * 内存中保存的图片
     */
    var mIdCardBitmap: Bitmap? = null
}
