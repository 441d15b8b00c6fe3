package com.zaldero.app.employer.ui.activity.order

import com.google.gson.reflect.TypeToken
import com.zaldero.app.employer.bean.order.CreateOrderBean

/**
 * Captures the generic type of [CreateOrderBean] for Gson deserialization.
 */
class CreateOrderBeanTypeToken : TypeToken<CreateOrderBean>()
