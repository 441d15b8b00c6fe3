/*
 * Gson TypeToken that carries the Long type for Gson at runtime.
 */
package com.zaldero.app.worker.ui.activity.order

import com.google.gson.reflect.TypeToken

 class OrderStatusAwaitStartTypeToken: TypeToken<Long>()
