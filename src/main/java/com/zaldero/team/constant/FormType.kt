package com.zaldero.team.constant

/**
 * Sent between screens by name; renaming a constant changes that string.
 */
enum class FormType {
    //初次进入录入团队信息的状态
    ADD,

    //初始化更新添加保存录入的团队信息
    UPDATE,
    
    //审核不通过重新申请
    REEDIT
}
