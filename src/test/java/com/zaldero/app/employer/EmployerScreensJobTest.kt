package com.zaldero.app.employer

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zaldero.app.AppRun
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.employer.ui.activity.home.LocalSearchActivity
import com.zaldero.app.employer.ui.activity.order.OrderContentTemplateActivity
import com.zaldero.app.employer.ui.activity.recruit.RecruitInvitedActivity
import com.zaldero.app.employer.ui.adapter.LocalSearchAdapter
import com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Screens around creating and spreading an order (J13, J14, J17), opened by their routes.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerScreensJobTest {

    @Before
    fun setUp() {
        EmployerTestSupport.loginEmployer()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** J13: the content template screen lists the server's templates. */
    @Test
    fun contentTemplatesAreListed() {
        val screen = EmployerTestSupport.route("/employer/orderContentTemplate", OrderContentTemplateActivity::class.java)
        AppRun.waitFor { screen.findViewById<RecyclerView>(R.id.rv_content).adapter?.itemCount?.takeIf { it > 0 } }
    }

    /** J17: searching the local market by name finds the area's labour market. */
    @Test
    fun localSearchFindsMarket() {
        val screen = EmployerTestSupport.route("/employer/localSearch", LocalSearchActivity::class.java)
        screen.findViewById<EditText>(R.id.et_search).setText("东城")
        val adapter = AppRun.waitFor { screen.findViewById<RecyclerView>(R.id.rv_search).adapter as? LocalSearchAdapter }
        assertTrue(adapter.data.any { it.name == "东城劳务市场" })
    }

    /** J14: inviting workers to an order shows the chosen list and the bottom lists to choose from. */
    @Test
    fun recruitInvitedShowsChoiceLists() {
        val orderNo = EmployerTestSupport.publish("邀请接单 ${System.nanoTime()}")
        val screen = EmployerTestSupport.route("/employer/RecruitInvitedActivity", RecruitInvitedActivity::class.java) {
            it.withString("ORDER_NO", orderNo)
        } as FragmentActivity
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val lists = AppRun.waitFor {
            all(screen.supportFragmentManager.fragments).filterIsInstance<GroupOrWorkerListFragment>().takeIf { it.size >= 2 }
        }
        assertTrue(lists.all { it.view != null })
    }
}
