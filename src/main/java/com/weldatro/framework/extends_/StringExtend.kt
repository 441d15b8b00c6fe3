/*
 * Runs block with this string only when it has at least one character.
 */
package com.weldatro.framework.extends_

inline fun String.notEmpty(block:(String) -> Unit){
    if (this.isNotEmpty()){
        block(this)
    }
}
