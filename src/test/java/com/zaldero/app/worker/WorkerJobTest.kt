package com.zaldero.app.worker

import android.view.View
import android.widget.EditText
import com.zaldero.app.AppRun
import com.zaldero.app.worker.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.worker.WorkerTestSupport.login
import com.zaldero.app.worker.WorkerTestSupport.postOrder
import com.zaldero.app.worker.WorkerTestSupport.route
import com.zaldero.app.worker.ui.activity.AddSkillActivity
import com.zaldero.app.worker.ui.activity.SearchLocationActivity
import com.zaldero.app.worker.ui.activity.find.OrderReceiverHallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The worker's jobs (J7 worker home, J18–J20, the worker's share of J11, J12, J16, J17), driven
 * through the screens the app opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WorkerJobTest {

    @Before
    fun setUp() {
        login()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** J7: a worker's home holds the worker home fragment with its five tabs. */
    @Test
    fun workerHomeShowsWorkerTabs() {
        val home = route("/app/home", HomeActivity::class.java)
        assertEquals(RoleEnum.WORKER.role, com.zaldero.app.base.manager.AppManager.mUserType)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_navigationbar).visibility)
        val bar = home.findViewById<View>(R.id.navigationbar)
        assertEquals(listOf("首页", "消息", "频道", "订单", "我的"), AppRun.texts(bar))
    }

    /** J18: the order hall lists the recruiting orders of the worker's area. */
    @Test
    fun orderHallListsAreaOrders() {
        postOrder("水电工", "换三个插座")
        val hall = route("/worker/OrderReceiverHallActivity", OrderReceiverHallActivity::class.java)
        AppRun.waitFor { AppRun.texts(hall.window.decorView).takeIf { "换三个插座" in it } }
    }

    /** J18: searching an area by name and picking it makes it the location and closes the search. */
    @Test
    fun searchLocationPicksArea() {
        val search = route("/worker/SearchLocationActivity", SearchLocationActivity::class.java)
        search.findViewById<EditText>(R.id.et_search).setText("成都")
        AppRun.idle()
        AppRun.clickText(search.window.decorView, "成都市（成都市）")
        AppRun.idle()
        assertTrue(search.isFinishing)
        assertEquals("510100", DataManager.getLocation().area_code)
    }

    /** J20: a skill typed in joins the skills already chosen. */
    @Test
    fun addSkillAddsTypedSkill() {
        val add = route("/worker/AddSkillActivity", AddSkillActivity::class.java) { it.withStringArrayList("skills", arrayListOf("木工")) }
        add.findViewById<EditText>(R.id.et_skill).setText("瓦工")
        add.findViewById<View>(R.id.tv_sure).performClick()
        AppRun.idle()
        assertEquals(listOf("木工", "瓦工"), AppRun.texts(add.findViewById(R.id.rv_choose_skill)).filter { it != "×" })
    }
}
