/*
 * Serializable holder for a has-skill flag plus a mutable list of skill entries.
 */
package com.zaldero.app.worker.bean

import java.io.Serializable

data class SkillBean(
    var hasSkill: Boolean = false,
    var skills: MutableList<Item> = ArrayList()
) : Serializable {

    /**
     * Each entry keeps one tag and four alias strings, all nullable and defaulting to null.
     */
    data class Item(
        var skill: String? = null,// 标签
        var alias1: String? = null,// 对应别名1，普通话
        var alias2: String? = null,// 对应别名2，闽南语
        var alias3: String? = null,// 对应别名3，越南语
        var alias4: String? = null,// 对应别名4，印尼语
    ): Serializable
}
