package com.zaldero.app.employer

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import com.zaldero.app.ui.repository.login.LoginRepository
import com.zaldero.stub.server.StubServer
import com.zaldero.stub.server.Store
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking

/**
 * Signs an employer in against the backend stand-in with the app's own login calls (SMS code,
 * phone login), keeping the login the way the phone login screen does.
 */
object EmployerTestSupport {

    /** A phone number the stand-in has not seen in this run. */
    fun newPhone() = "137${System.nanoTime().toString().takeLast(8)}"

    fun loginEmployer(phone: String = newPhone()): LoginBean = runBlocking {
        AppRun.startServer()
        LoginRepository.sendCode(phone)
        val code = StubServer.smsCode(phone)
        val bean = LoginRepository.oneKeyLogin(null, null, null, null, null, null, phone, code, 1, null, 2).body()!!.data!!
        AppManager.mUser = bean
        AppManager.mToken = bean.userInfo?.token
        AppManager.changeRole(RoleEnum.EMPLOYER)
        bean
    }

    /**
     * Publishes an order through the app's own repository (as the create-order preview does) and
     * answers its number.
     */
    fun publish(content: String, skill: String = "搬运工", number: Int = 2): String = runBlocking {
        val start = System.currentTimeMillis() + 24 * 3600_000L
        EmployerOrderRepository.releaseOrder(
            null, content, 150.0, null, null, null, null, 20.0, "准时到岗", null, number, 1,
            null, 1, null, null, null, "北京市东城区", "110101", 39.92, 116.41, 1, "日结", skill,
            0, 300.0, null, null, null, null, "北京市东城区东单", "18-50", "110101", 1, 8f,
            start + 8 * 3600_000L, 39.91, 116.42, 0, start, 1, 0, listOf(OrderChannelBean())
        ).body()!!.data!!
    }

    /** The shown texts of a row lie apart: no two of them print over each other. */
    fun assertTextsApart(row: android.view.View) {
        fun shown(v: android.view.View): List<android.widget.TextView> {
            if (!v.isShown || v.width == 0 || v.height == 0) return emptyList()
            val own = (v as? android.widget.TextView)?.takeIf { it.text.isNotEmpty() }
            return listOfNotNull(own) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        }
        fun rect(v: android.view.View) = IntArray(2).let { v.getLocationOnScreen(it); android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val texts = shown(row)
        for (i in texts.indices) for (j in i + 1 until texts.size) {
            if (android.graphics.Rect.intersects(rect(texts[i]), rect(texts[j])))
                throw AssertionError("\"${texts[i].text}\" and \"${texts[j].text}\" print over each other")
        }
    }

    /** Opens a route as the app does and returns the screen it starts. */
    fun <T : android.app.Activity> route(path: String, cls: Class<T>, build: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }

    private val store get() = AppRun.startServer().store()

    fun order(orderNo: String): Store.Order = store.orders[orderNo]!!

    /** The order's deposit paid (as the wallet trade leaves it): the order shows and workers may be chosen. */
    fun paid(orderNo: String): Store.Deposit = synchronized(store) {
        val o = order(orderNo)
        o.payStatus = 30
        Store.Deposit().apply {
            id = store.newId()
            owner = store.users[o.employerUserId]!!.roles[Store.EMPLOYER]
            this.orderNo = orderNo
            money = BigDecimal("40")
            status = 1
            steps.add(Store.Step().apply { title = "缴纳保证金"; money = BigDecimal("-40"); createTime = System.currentTimeMillis(); type = -1 })
            store.deposits.add(this)
        }
    }

    /**
     * A new worker's application to the order (deposit paid): taken at its wage, or quoted at
     * salary (offerWay 2); chosen, finished, or applying to finish as the worker does.
     */
    fun offer(orderNo: String, nickname: String, salary: String? = null, chosen: Boolean = false,
              finished: Boolean = false, applyFinish: Boolean = false): Store.Offer = synchronized(store) {
        val user = Store.User().apply { id = store.newId(); phone = "139" + id.padStart(8, '0') }
        user.roles[Store.WORKER] = Store.Role().apply {
            id = store.newId(); userId = user.id; type = Store.WORKER; this.nickname = nickname; creditScore = 100; imId = user.id + "1"
        }
        store.users[user.id] = user
        val o = order(orderNo)
        Store.Offer().apply {
            workerOrderNo = "W" + store.newId()
            workerUserId = user.id
            workerSalary = salary?.let { BigDecimal(it) } ?: o.everyoneSalary
            offerWay = if (salary != null) 2 else 1
            payStatus = 30
            createTime = System.currentTimeMillis()
            if (chosen || finished || applyFinish) {
                status = 2
                o.status = if (finished) 40 else 30
                o.workStartTime = System.currentTimeMillis() - 3_600_000
            }
            this.finished = finished
            if (applyFinish) finishApplicant = Store.WORKER
            o.offers.add(this)
        }
    }
}
