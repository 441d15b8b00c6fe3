/*
 * Checks under Robolectric the rules the app keeps in its shared state. These are the login, token
 * and role stored in MMKV and read back by AppManager.init, the per-worker record of looked-at
 * orders in DataManager, the last chosen area, the digit limits of an amount field, and that shown
 * dialogs and fragments get their values back when the activity is recreated. Each test starts
 * from an emptied default MMKV and a null DataManager.mWorkerLooked. AppManager is not reset here,
 * so tests that need a user set mUser and mRole themselves.
 */
package com.zaldero.app.base

import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.bean.UserBean
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.setPointNum
import com.zaldero.app.base.extend.showWorkTimeDialog
import com.zaldero.app.base.ui.fragment.dialog.WorkTimeCalendarFragment
import com.zaldero.app.base.ui.fragment.dialog.WorkTimeChooseTimeFragment
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.AppRun
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.ui.dialog.CustomerServiceDialog
import com.zaldero.app.employer.ui.dialog.LiveRoomDialog
import com.zaldero.app.employer.ui.dialog.OrderCreateWindowDialog
import com.zaldero.app.employer.ui.fragment.home.LiveRoomFragment
import com.zaldero.app.employer.ui.fragment.order.CreateOrderStep1Fragment
import com.zaldero.app.employer.ui.fragment.order.RequirementFragment
import com.zaldero.app.employer.ui.fragment.order.WorkContentFragment
import com.zaldero.app.employer.ui.fragment.order.WorkMoneyFragment
import com.zaldero.app.employer.ui.fragment.home.CustomerServiceFragment
import com.zaldero.app.live.dialog.LiveEmployerSendOrderDialog
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStateRulesTest {

    /**
     * One user id "7" with a different nickname and imId per role, so the role AppManager holds
     * can be read off the nickname.
     */
    private val user = LoginBean(
        userInfo = UserBean(),
        workerInfo = RoleBean(userId = "7", nickname = "工人七", imId = "71"),
        employerInfo = RoleBean(userId = "7", nickname = "雇主七", imId = "72"),
    )

    @Before
    fun setUp() {
        // MMKV must be initialized before defaultMMKV() is used, here and inside AppManager and
        // DataManager.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Wipes stored login, token, role and location, so no test reads values written by
        // another.
        MMKV.defaultMMKV()?.clear()
        // Drops any looked-at record left in memory by an earlier test.
        DataManager.mWorkerLooked = null
    }

    @Test
    fun aStartedAppKeepsTheLoginAndItsRoleUntilLogOut() {
        // The keys "user", "user_token" and "user_type" are those AppManager.init reads back, as
        // the assertions after init show.
        user.setToMMKV("user")
        "token-7".setToMMKV("user_token")
        RoleEnum.WORKER.role.setToMMKV("user_type")

        // Must come after the values are stored, since init takes the token and role from MMKV.
        AppManager.init(RuntimeEnvironment.getApplication())
        assertEquals("token-7", AppManager.mToken)
        assertEquals("工人七", AppManager.mRole?.nickname)

        // The switch must reach both memory (mRole becomes employerInfo, "雇主七") and storage
        // ("user_type" now holds the employer role).
        AppManager.changeRole(RoleEnum.EMPLOYER)
        assertEquals("雇主七", AppManager.mRole?.nickname)
        assertEquals(RoleEnum.EMPLOYER.role, "user_type".getFromMMKV<String>())

        // After clear, the user and role are null and the stored token is gone, so a later init
        // would find nobody logged in.
        AppManager.clear()
        assertNull(AppManager.mUser)
        assertNull(AppManager.mRole)
        assertNull("user_token".getFromMMKV<String>())
    }

    @Test
    fun anOrderCountsAsLookedAtOnlyForTheWorkerWhoOpenedIt() {
        // Set directly instead of through init, since only the current role's userId matters here.
        AppManager.mUser = user
        AppManager.mRole = user.workerInfo
        assertFalse(DataManager.getWorkerLooked("O-1"))

        // Marks "O-1" for worker "7" only: "O-1" then reads true, "O-2" stays false.
        DataManager.setWorkerLooked("O-1")
        assertTrue(DataManager.getWorkerLooked("O-1"))
        assertFalse(DataManager.getWorkerLooked("O-2"))

        // A role with userId "8" does not see the mark set by "7", so the record is expected to be
        // kept per user.
        AppManager.mRole = RoleBean(userId = "8")
        assertFalse(DataManager.getWorkerLooked("O-1"))
    }

    @Test
    fun theBrowsedAreaIsTheOneLastChosen() {
        // Read before anything is stored, so this is the fallback area; its code must differ from
        // "440305" or the last check proves nothing.
        val default = DataManager.getLocation()
        LocationBean.Item("440305", "南山区", "深圳市", "113.93,22.53").setToMMKV("LOCATION")
        assertEquals("440305", DataManager.location.area_code)
        assertTrue(default.area_code != "440305")
    }

    @Test
    fun anAmountTakesAtMostTheGivenDigitsBeforeAndAfterThePoint() {
        val input = EditText(RuntimeEnvironment.getApplication())
        // Allows at most 3 digits before the point and 2 after: "123.45" stays, while "1234" (4
        // before) and "1.234" (3 after) are refused and leave the field empty.
        input.setPointNum(3, 2)
        input.setText("123.45")
        assertEquals("123.45", input.text.toString())
        input.setText("1234")
        assertEquals("", input.text.toString())
        input.setText("1.234")
        assertEquals("", input.text.toString())
    }

    /** Dialogs and their pages come back, showing what they were given, when the system re-creates the screen. */
    @Test
    fun shownDialogsComeBackWithTheirValuesWhenTheScreenIsRecreated() {
        // setup() brings the activity to resumed, so fragments can be shown and committed into it.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fm = screen.get().supportFragmentManager
        com.zaldero.app.worker.ui.dialog.OrderOfferDialog(screen.get(), "O-1", 2, 8.0, BigDecimal(300), null) { _, _ -> }.show(fm, "worker")
        com.zaldero.app.chat.ui.dialog.OrderOfferDialog(screen.get(), "O-2", 8.0, null, null) {}.show(fm, "chat")
        LiveEmployerSendOrderDialog(null, false, "搬二十箱货到三楼仓库", 3, 2) {}.show(fm, "live")
        CustomerServiceDialog(screen.get()).show(fm, "service")
        screen.get().showWorkTimeDialog(fm)
        fm.beginTransaction().add(android.R.id.content, WorkTimeChooseTimeFragment.getInstance(5, listOf(5, 6)), "time").commit()
        com.zaldero.app.worker.ui.dialog.OrderProcessDialog(listOf(com.zaldero.app.worker.bean.status.OrderProcessBean(title = "雇主已付款"))).show(fm, "workerProcess")
        com.zaldero.app.employer.ui.dialog.OrderProcessDialog(listOf(com.zaldero.app.employer.bean.status.OrderProcessBean(title = "工人已到场"))).show(fm, "employerProcess")
        fm.beginTransaction().add(android.R.id.content, CreateOrderStep1Fragment.getInstance(CreateOrderBean(workAddress = "北京市东城区东单")), "step1").commit()
        OrderCreateWindowDialog(screen.get(), WorkMoneyFragment(true, 0, 3, 8f, BigDecimal(200), BigDecimal(25), BigDecimal(600)) { _, _, _, _, _, _ -> }).show(fm, "money")
        OrderCreateWindowDialog(screen.get(), WorkContentFragment.getInstance { _, _, _, _, _, _, _ -> }).show(fm, "content")
        LiveRoomDialog(screen.get()).show(fm, "rooms")
        // Runs the main looper so every show and commit has taken effect before the click below.
        AppRun.idle()
        // step 1 opens its requirement panel in a sheet of its own
        fm.findFragmentByTag("step1")!!.requireView().findViewById<View>(R.id.ll_requirement).performClick()
        AppRun.idle()

        // Destroys and rebuilds the activity; the fragment manager brings the fragments back from
        // saved state, and the checks below expect each one to show the values it was first given.
        screen.recreate()
        AppRun.idle()
        val again = screen.get().supportFragmentManager
        // Dialogs keep their pages in their child fragment manager; a null tag searches every
        // fragment, which is needed where the tag is not known.
        fun pages(tag: String?) = again.fragments.filter { tag == null || it.tag == tag }.flatMap { it.childFragmentManager.fragments }
        // Built from the constructor values: 2 days, 8.0 hours and 300 per person give
        // "雇主预算是2天(共8小时)每人300元".
        assertEquals("雇主预算是2天(共8小时)每人300元", pages("worker").single().requireView().findViewById<TextView>(R.id.tv_employer_money).text.toString())
        assertTrue(pages("chat").single() is com.zaldero.app.chat.ui.fragment.dialog.OrderOfferFragment)
        assertEquals("提交雇主确认", (again.findFragmentByTag("live") as Fragment).requireView().findViewById<TextView>(R.id.tv_send_order).text.toString())
        assertTrue(pages("service").any { it is CustomerServiceFragment })
        // showWorkTimeDialog picks its own tag, so the calendar page is looked for among all
        // fragments.
        assertTrue(pages(null).any { it is WorkTimeCalendarFragment })
        // The selection [5, 6] given to getInstance must survive recreation.
        assertEquals(listOf(5, 6), (again.findFragmentByTag("time") as WorkTimeChooseTimeFragment).getSelected().third)
        for ((tag, step) in listOf("workerProcess" to "雇主已付款", "employerProcess" to "工人已到场")) {
            val process = again.findFragmentByTag(tag) as Fragment
            // The step title given to the dialog must still be listed in its restored list view.
            assertTrue(step in AppRun.texts(process.requireView().findViewById(R.id.rv_content)))
            // the system keeps the arguments in a parcel
            Parcel.obtain().apply { process.requireArguments().writeToParcel(this, 0) }.recycle()
        }
        // The requirement panel opened before recreation sits two child managers deep under step
        // 1.
        val step1 = again.findFragmentByTag("step1")!!
        assertEquals("北京市东城区东单", step1.requireView().findViewById<TextView>(R.id.tv_work_address).text.toString())
        assertTrue(step1.childFragmentManager.fragments.single().childFragmentManager.fragments.single() is RequirementFragment)
        val money = pages("money").single().requireView()
        // "3人" comes from the people count 3; the total is the 600 given, formatted by toMoney.
        assertEquals("3人", money.findViewById<TextView>(R.id.tv_people_count).text.toString())
        assertEquals(BigDecimal(600).toMoney(), money.findViewById<TextView>(R.id.tv_people_total).text.toString())
        assertTrue(pages("content").single() is WorkContentFragment)
        assertTrue(pages("rooms").single() is LiveRoomFragment)
    }
}
