/*
 * Subclasses Gson's TypeToken so its String type argument can be read at runtime.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.google.gson.reflect.TypeToken

class RoleStringTypeToken : TypeToken<String>()
