// Stand-in for EasyFloat (com.lzf.easyfloat), not served: see EasyFloat.kt.
package com.lzf.easyfloat.enums

enum class ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
