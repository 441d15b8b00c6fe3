/*
 * Holds one row of a multi-type adapter list; its view type is derived from userId on every read
 * rather than stored.
 */
package com.zaldero.app.employer.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class WorkerOrGroupBean(
    var isSelect: Boolean = false,
    var workAvatar: String? = null,
    var groupMemberCount: Int? = null,
    var age: Int? = null,
    var workCreditScore: Int? = null,
    var workOrderCompleteNum: Int? = null,
    var workName: String? = null,
    var sex: Int? = null,
    var userSkillIndexList: MutableList<SkillBean>? = null,
    var userId: String? = null,
    var distanceStr: String? = null
):MultiItemEntity {

    override val itemType: Int get() {
        //设置type
        return if(userId!=null&& (userId!!.contains("public"))){
            GROUP
        }else USER
    }
    companion object{
        const val GROUP = 1
        const val USER = 2
    }
}
