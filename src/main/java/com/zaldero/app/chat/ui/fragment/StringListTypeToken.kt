package com.zaldero.app.chat.ui.fragment

import com.google.gson.reflect.TypeToken

/**
 * 字符串列表的TypeToken
 */
internal class StringListTypeToken : TypeToken<MutableList<String?>?>()
