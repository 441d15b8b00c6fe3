/*
 * Captures the nullable Int type so Gson can deserialize into it.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.google.gson.reflect.TypeToken

class IntTypeToken : TypeToken<Int?>()
