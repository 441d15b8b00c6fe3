package com.zaldero.app.chat

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.zaldero.app.chat.db.ChatDatabase
import com.zaldero.app.chat.db.entity.RemarkEntity
import com.zaldero.app.chat.db.entity.SpeakCountEntity
import com.zaldero.app.chat.db.entity.SystemMessageReadEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hand-written Room classes: ids are assigned by the database, and a second row for the same
 * user and group, or for the same speaking group, is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class RoomDaoTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun remarksKeepOneRowPerUserAndGroup() {
        val dao = db.remarkDao()
        dao.insertRemark(RemarkEntity(0, "u1", "g1", "张师傅"))
        dao.insertRemark(RemarkEntity(0, "u2", "g1", "李师傅"))
        dao.insertRemark(RemarkEntity(0, "u1", "g1", "重复"))
        assertEquals(listOf("张师傅", "李师傅"), dao.getRemarks().map { it.remark })
        assertEquals(2, dao.getRemarks().map { it.id }.distinct().size)

        dao.deleteUserRemark("u1")
        assertEquals(listOf("u2"), dao.getRemarks().map { it.userId })
    }

    @Test
    fun speakCountIsNotOverwritten() {
        val dao = db.speakCountDao()
        dao.insertCount(SpeakCountEntity(0, "g_tmp", 1))
        dao.insertCount(SpeakCountEntity(0, "g_tmp", 5))
        assertEquals(listOf(1), dao.getCounts().map { it.count })
        dao.deleteCount("g_tmp")
        assertEquals(0, dao.getCounts().size)
    }

    @Test
    fun systemMessagesMarkedReadTwiceKeepOneRowEach() {
        // What 全部已读 stores when tapped twice, the second time with one more message loaded.
        val dao = db.systemMessageReadDao()
        dao.insertReads(listOf(SystemMessageReadEntity(0, "m1"), SystemMessageReadEntity(0, "m2")))
        dao.insertReads(listOf(SystemMessageReadEntity(0, "m1"), SystemMessageReadEntity(0, "m2"), SystemMessageReadEntity(0, "m3")))
        assertEquals(listOf("m1", "m2", "m3"), dao.getReads().map { it.msgId })
    }
}
