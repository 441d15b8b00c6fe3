package com.zaldero.app.base.extend

import android.widget.TextView

import com.weldatro.framework.extends_.get

/**
 * TextView 是否输入了正确的手机号
 */
fun TextView.isPhone() = get().isPhone()

/**
 * 字符串是否是正确的手机号
 */
fun String.isPhone() = length == 11

/**
 * TextView 是否输入了正确的密码
 */
fun TextView.isPassword() = get().isPassword()

/**
 * 字符串是否是正确的密码
 */
fun String.isPassword() = length in 6..20
