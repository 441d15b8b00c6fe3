// Stand-in for EasyFloat (com.lzf.easyfloat), not served: see EasyFloat.kt.
package com.lzf.easyfloat.interfaces

/** Enter and exit animations of a float; the stand-in shows and removes floats without animation. */
interface OnFloatAnimator
