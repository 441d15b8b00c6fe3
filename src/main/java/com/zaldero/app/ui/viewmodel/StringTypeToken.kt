package com.zaldero.app.ui.viewmodel

import com.google.gson.reflect.TypeToken

/**
 * A TypeToken for [String] used in Gson deserialization.
 *
 * This class provides a [TypeToken] for deserializing JSON into a [String].
 */
class StringTypeToken : TypeToken<String>()
