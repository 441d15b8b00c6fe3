/*
 * Orders WorkTimeBean items by date. Any element that is null or of another type fails the cast.
 */
package com.zaldero.app.employer.ui.popup

import com.zaldero.app.employer.bean.order.WorkTimeBean

class WorkTimeDateComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int =
            compareValues((o1 as WorkTimeBean).date, (o2 as WorkTimeBean).date)
}
