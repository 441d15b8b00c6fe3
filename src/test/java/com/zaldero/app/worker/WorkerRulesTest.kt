package com.zaldero.app.worker

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.EditText
import com.zaldero.app.AppRun
import com.zaldero.app.base.ui.activity.find.OrderSearchHistoryActivity
import com.zaldero.app.worker.WorkerTestSupport.login
import com.zaldero.app.worker.WorkerTestSupport.postOrder
import com.zaldero.app.worker.WorkerTestSupport.route
import com.zaldero.app.worker.bean.status.OrderStatusWorkerBean
import com.zaldero.app.worker.bean.status.WorkerBean
import com.zaldero.app.worker.ui.activity.AddSkillActivity
import com.zaldero.app.worker.ui.activity.order.OrderPayActivity
import com.zaldero.app.worker.ui.viewmodel.WorkerOrderViewModel
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules and error paths the worker's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class WorkerRulesTest {

    private lateinit var me: Store.User

    @Before
    fun setUp() {
        me = login()
    }

    @After
    fun tearDown() {
        AppRun.closeAll()
    }

    /** The order tabs: quoting orders wait, chosen ones wait to start or finish by the server's time of the answer, finished ones wait for a rating. */
    @Test
    fun orderTabsFollowStatusAndServerTime() {
        val quoting = WorkerTestSupport.applied(me, postOrder("瓦工", "砌一堵隔墙"))
        val laterOrder = postOrder("木工", "装两扇门")
        val later = WorkerTestSupport.chosen(me, laterOrder)
        synchronized(WorkerTestSupport.server.store()) {
            // deposit paid, quoting
            quoting.payStatus = 30
            laterOrder.workStartTime = System.currentTimeMillis() + 3_600_000
        }
        val begun = WorkerTestSupport.chosen(me, postOrder("电工", "换三个开关"))
        val done = WorkerTestSupport.chosen(me, postOrder("油漆工", "刷一面墙"), finished = true)
        val model = WorkerOrderViewModel()
        model.getWorkerOrderList(AppRun.application)
        AppRun.waitFor { model.allOrderList.value }
        assertEquals(listOf(quoting.workerOrderNo), model.waitList.value!!.map { it.orderNo })
        assertEquals(listOf(later.workerOrderNo), model.waitStartList.value!!.map { it.orderNo })
        assertEquals(listOf(begun.workerOrderNo), model.waitCompleteList.value!!.map { it.orderNo })
        assertEquals(listOf(done.workerOrderNo), model.waitFinishList.value!!.map { it.orderNo })
    }

    /** An order's workers go into a bundle's parcel, as an intent extra does, and come back. */
    @Test
    fun orderStatusWorkersGoIntoAParcel() {
        val workers = OrderStatusWorkerBean(concludeOrderWorkerListVOList = listOf(WorkerBean(nickname = "老王")))
        val parcel = Parcel.obtain()
        Bundle().apply { putSerializable("workers", workers) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(workers, parcel.readBundle(javaClass.classLoader)!!.getSerializable("workers"))
    }

    /** A wallet holding less than the deposit cannot be chosen to pay it. */
    @Test
    fun walletShortOfDepositIsRefused() {
        WorkerTestSupport.wallet(me, "3", voucher = "1")
        val offer = WorkerTestSupport.applied(me, postOrder("焊工", "焊一扇铁门"))
        val pay = route("/worker/OrderPayActivity", OrderPayActivity::class.java) { it.withString("ORDER_NO", offer.workerOrderNo) }
        AppRun.waitFor { pay.mViewModel.mPayMarginInfo.value }
        pay.findViewById<View>(R.id.lay_balance).performClick()
        assertEquals("钱包余额不足", AppRun.toast())
        assertNotEquals(4, pay.mViewModel.mPayType.value)
    }

    /** The order search refuses an empty word and keeps each searched word once, the newest first. */
    @Test
    fun orderSearchKeepsWordsOnceNewestFirst() {
        val search = route("/base/OrderSearchHistoryActivity", OrderSearchHistoryActivity::class.java)
        val button = search.findViewById<View>(R.id.btn_search)
        button.performClick()
        assertEquals("请输入搜索关键字", AppRun.toast())
        for (word in listOf("瓦工", "木工", "瓦工")) {
            // taps less than a second apart count as one
            AppRun.idle(1100)
            search.findViewById<EditText>(R.id.et_search).setText(word)
            button.performClick()
        }
        assertEquals(listOf("瓦工", "木工"), AppRun.texts(search.findViewById(R.id.flow_history)))
    }

    /** 确定 takes no tap while nothing is typed; a skill already chosen is refused, and so is a ninth one. */
    @Test
    fun addSkillRefusesEmptyRepeatAndNinth() {
        val add = route("/worker/AddSkillActivity", AddSkillActivity::class.java) { it.withStringArrayList("skills", arrayListOf("木工")) }
        val sure = add.findViewById<View>(R.id.tv_sure)
        val t = android.os.SystemClock.uptimeMillis()
        sure.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        sure.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppRun.idle()
        assertEquals(listOf("木工"), AppRun.texts(add.findViewById(R.id.rv_choose_skill)).filter { it != "×" })
        add.findViewById<EditText>(R.id.et_skill).setText("木工")
        add.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("您已添加过此选项", AppRun.toast())
        val full = route("/worker/AddSkillActivity", AddSkillActivity::class.java) { it.withStringArrayList("skills", ArrayList((1..8).map { "技能$it" })) }
        full.findViewById<EditText>(R.id.et_skill).setText("瓦工")
        full.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("最多可添加八个干活类型", AppRun.toast())
        assertEquals(8, AppRun.texts(full.findViewById(R.id.rv_choose_skill)).count { it != "×" })
    }
}
