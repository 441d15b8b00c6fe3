/*
 * Subclassing TypeToken keeps the template-list element type available to Gson at runtime.
 */
package com.zaldero.app.employer.ui.activity.order

import com.google.gson.reflect.TypeToken
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean

internal class DetailHistoryTypeToken : TypeToken<MutableList<OrderContentTemplateBean>>()
