/*
 * Gson TypeToken for Long, capturing the type through subclassing.
 */
package com.zaldero.app.employer.ui.fragment.order

import com.google.gson.reflect.TypeToken

class SetTypeWaitStartLongToken : TypeToken<Long>()
