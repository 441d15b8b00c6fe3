/*
 * Robolectric tests for the MMKV extension functions setToMMKV, getFromMMKV and removeFromMMKV.
 * Strings and longs written through them stay readable with MMKV's own getString and getLong. A
 * list of data classes reads back by reified type. A missing key gives 0L for Long and null for
 * String or a list.
 */
package com.weldatro.framework

import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MmkvExtendTest {

    data class Location(val name: String, val code: String)

    @Before
    fun initMmkv() {
        /**
         * MMKV must be initialized with a context before defaultMMKV is used; each test does it
         * again.
         */
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun plainValuesStayReadableByTheirOwnGetters() {
        "worker".setToMMKV("user_type")
        // The receiver is the value and the argument is the key.
        1_700_000_000_000L.setToMMKV("home_work_team_last_time")

        // other code reads these keys with MMKV's own getters
        assertEquals("worker", MMKV.defaultMMKV().getString("user_type", null))
        assertEquals(1_700_000_000_000L, MMKV.defaultMMKV().getLong("home_work_team_last_time", 0L))
        // The top-level form takes the key as its argument; the receiver form used below is called
        // on the key string.
        assertEquals("worker", getFromMMKV<String>("user_type"))
    }

    @Test
    fun objectsRoundTripAsJsonAndMissingKeysFollowTheType() {
        mutableListOf(Location("南山区", "440305")).setToMMKV("LOCATION_HISTORY")
        assertEquals(listOf(Location("南山区", "440305")), "LOCATION_HISTORY".getFromMMKV<MutableList<Location>>())

        // Called on Any(), so only the key argument decides what is removed.
        Any().removeFromMMKV("LOCATION_HISTORY")
        assertNull("LOCATION_HISTORY".getFromMMKV<MutableList<Location>>())
        // The same unknown key reads as 0L for Long but null for String.
        assertEquals(0L, getFromMMKV<Long>("never_set"))
        assertNull(getFromMMKV<String>("never_set"))
    }
}
