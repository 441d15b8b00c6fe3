/*
 * Screen width and height as properties, read from the current display metrics on each access.
 */
package com.weldatro.framework.extends_

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Property forms of the screen size, in pixels.
 */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

/**
 * requireContext makes both fragment forms throw IllegalStateException while the fragment is
 * detached.
 */
val Fragment.screenWidth: Int
    @JvmName("getFragmentScreenWidth")
    get() = requireContext().screenWidth

val Fragment.screenHeight: Int
    @JvmName("getFragmentScreenHeight")
    get() = requireContext().screenHeight
