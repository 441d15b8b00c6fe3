/*
 * Holds one skill: a required numeric id plus nullable name and alias.
 */
package com.zaldero.app.employer.bean

data class SkillBean(
    var skillId:Int,
    var skillName:String?,
    var skillAlias:String?
)
