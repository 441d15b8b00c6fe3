package com.zaldero.app.live.popup

import com.contrarywind.adapter.WheelAdapter

/**
 * Minute wheel of the transfer window: index i shows minValue + i * 30, so (0, 1) shows 0 and 30.
 */
class MinuteWheelAdapter(private val minValue: Int, private val maxValue: Int) : WheelAdapter<Any> {

    override fun getItemsCount(): Int = maxValue - minValue + 1

    override fun getItem(index: Int): Any =
        if (index in 0 until itemsCount) minValue + index * 30 else 0

    override fun indexOf(o: Any?): Int = (o as? Int)?.let { (it - minValue) / 30 } ?: -1
}
