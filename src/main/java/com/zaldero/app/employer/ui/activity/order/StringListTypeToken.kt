/*
 * Gson type token for List<String>; the subclass keeps the element type available at runtime for
 * generic deserialization.
 */
package com.zaldero.app.employer.ui.activity.order

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
