package com.zaldero.app.base.bean

import java.io.Serializable

/**
 *  工作时间段
 * @param date 时间戳
 * @param week 星期
 * @param positions 该天已选择的点位
 * @param list 该天对应的可以编辑的时间段
 */
data class WorkTimeDurationBean(var date: Long, var week: String, var positions : List<Int>  = arrayListOf(), var list: List<Pair<Int,Int>>? = arrayListOf()) :
    Serializable {

}
