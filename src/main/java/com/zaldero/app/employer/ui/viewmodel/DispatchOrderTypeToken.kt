/*
 * Subclassing TypeToken preserves the Long? type for Gson deserialization.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.google.gson.reflect.TypeToken

class DispatchOrderTypeToken : TypeToken<Long?>()
