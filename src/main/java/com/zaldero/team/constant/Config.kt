/*
 * Compile-time debug switch and the inclusive work-type id range, 1 to 6.
 */
package com.zaldero.team.constant

object Config {
    const val DEBUG = false

    //工种最小id和最大id
    const val MIN_WORK_TYPE = 1
    const val MAX_WORK_TYPE = 6
}
