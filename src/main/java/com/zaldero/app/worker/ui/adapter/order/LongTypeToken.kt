/*
 * Gson type token that carries Long as the target type for JSON parsing.
 */
package com.zaldero.app.worker.ui.adapter.order

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()
