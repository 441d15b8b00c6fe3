package com.zaldero.app.worker

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.stub.server.StubServer
import com.zaldero.stub.server.Store
import java.math.BigDecimal

/**
 * A worker of the backend stand-in logged in on AppManager as the login screens leave it, orders
 * an employer posted in the worker's area, and the worker's screens opened by route as the app
 * opens them.
 */
object WorkerTestSupport {

    lateinit var server: StubServer

    /** A new user of the stand-in with the given side, logged in; returns the user. */
    fun login(roleType: String = Store.WORKER, nickname: String = "老李"): Store.User {
        server = AppRun.startServer()
        val user = newUser(roleType, nickname)
        val token = synchronized(server.store()) { server.store().issueToken(user) }
        AppManager.init(AppRun.application)
        // ARouter starts screens from the context it was first initialised with; each test has a
        // new application.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
            isAccessible = true
            set(null, AppRun.application)
        }
        AppManager.mToken = token
        AppManager.mUserType = roleType
        AppManager.mRole = RoleBean(userId = user.id, nickname = nickname)
        return user
    }

    /** A new user of the stand-in with one side. */
    fun newUser(roleType: String, nickname: String): Store.User {
        val store = server.store()
        synchronized(store) {
            val user = Store.User()
            user.id = store.newId()
            user.phone = "138" + user.id.padStart(8, '0')
            user.roles[roleType] = Store.Role().apply {
                id = store.newId()
                userId = user.id
                type = roleType
                this.nickname = nickname
                creditScore = 100
            }
            store.users[user.id] = user
            return user
        }
    }

    /** An order a new employer posted in the current area: paid, recruiting, a wage per person. */
    fun postOrder(skill: String, content: String, salary: Int = 300): Store.Order {
        val employer = newUser(Store.EMPLOYER, "张老板")
        val store = server.store()
        synchronized(store) {
            val order = Store.Order().apply {
                orderNo = "W" + store.newId()
                employerUserId = employer.id
                this.skill = skill
                this.content = content
                areaCode = DataManager.getLocation().area_code
                workAddress = "测试路1号"
                everyoneSalary = BigDecimal(salary)
                orderSource = 2
                payStatus = 30
                workStartTime = System.currentTimeMillis() + 3_600_000
                workEndTime = workStartTime + 8 * 3_600_000
                createTime = System.currentTimeMillis()
            }
            store.orders[order.orderNo] = order
            return order
        }
    }

    /** Money and a deposit voucher in the worker's wallet, and the pay password 123456. */
    fun wallet(user: Store.User, balance: String, voucher: String) {
        synchronized(server.store()) {
            user.payPassword = md5("123456")
            val role = user.roles[Store.WORKER]!!
            role.balance = BigDecimal(balance)
            role.coupons.add(Store.Coupon().apply {
                id = server.store().newId()
                type = 2
                title = "保证金抵用券"
                money = BigDecimal(voucher)
                endTime = System.currentTimeMillis() + 86_400_000
            })
        }
    }

    /**
     * The worker taken on for the order, deposit paid, the work begun an hour ago; finished
     * orders are done on both sides. Returns the worker's order.
     */
    fun chosen(user: Store.User, order: Store.Order, finished: Boolean = false): Store.Offer {
        synchronized(server.store()) {
            val offer = Store.Offer().apply {
                workerOrderNo = "W" + server.store().newId()
                workerUserId = user.id
                workerSalary = order.everyoneSalary
                status = 2
                payStatus = 30
                createTime = System.currentTimeMillis()
                this.finished = finished
            }
            order.offers.add(offer)
            order.status = if (finished) 40 else 30
            order.workStartTime = System.currentTimeMillis() - 3_600_000
            return offer
        }
    }

    /** The worker applied for the order (took it at its wage), deposit not paid yet. */
    fun applied(user: Store.User, order: Store.Order): Store.Offer {
        synchronized(server.store()) {
            val offer = Store.Offer().apply {
                workerOrderNo = "W" + server.store().newId()
                workerUserId = user.id
                workerSalary = order.everyoneSalary
                createTime = System.currentTimeMillis()
            }
            order.offers.add(offer)
            return offer
        }
    }

    /** Skills the worker saved before. */
    fun skills(user: Store.User, vararg names: String) {
        synchronized(server.store()) {
            names.forEach { name -> user.roles[Store.WORKER]!!.skills.add(com.google.gson.JsonObject().apply { addProperty("skill", name) }) }
        }
    }

    /** A live room of a new host that the worker collected; returns the room's name. */
    fun collectRoom(user: Store.User, name: String): String {
        val host = newUser(Store.EMPLOYER, "主播")
        synchronized(server.store()) {
            val room = Store.LiveRoom().apply {
                id = server.store().newId()
                hostUserId = host.id
                roomName = name
                areaCode = DataManager.getLocation().area_code
                liveStatus = 1
            }
            server.store().liveRooms[room.id] = room
            user.roles[Store.WORKER]!!.collectedRooms.add(room.id)
        }
        return name
    }

    fun md5(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Opens a route as the app does and returns the screen it starts, which must be cls. */
    fun <T : Activity> route(path: String, cls: Class<T>, build: (Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }
}
