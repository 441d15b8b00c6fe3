/*
 * Captures the generic type of a mutable template list so Gson can deserialize it.
 */
package com.zaldero.app.employer.ui.activity.order

import com.google.gson.reflect.TypeToken
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean

internal class ActivityHistoryTypeToken : TypeToken<MutableList<OrderContentTemplateBean>>()
