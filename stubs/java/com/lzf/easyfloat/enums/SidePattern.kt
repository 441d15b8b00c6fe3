// Stand-in for EasyFloat (com.lzf.easyfloat), not served: see EasyFloat.kt.
package com.lzf.easyfloat.enums

/** Only DEFAULT (stay where dropped) is acted on here. */
enum class SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE
}
