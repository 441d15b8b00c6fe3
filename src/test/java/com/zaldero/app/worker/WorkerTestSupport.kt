package com.zaldero.app.worker

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.stub.server.StubServer
import com.zaldero.stub.server.Store
import org.robolectric.Shadows.shadowOf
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

    /** The worker's deposit for the worker order, paid and held, with the step it began with. */
    fun deposit(user: Store.User, offer: Store.Offer, money: String) {
        val store = server.store()
        synchronized(store) {
            store.deposits.add(Store.Deposit().apply {
                id = store.newId()
                owner = user.roles[Store.WORKER]
                orderNo = offer.workerOrderNo
                this.money = BigDecimal(money)
                status = 1
                steps.add(Store.Step().apply {
                    title = "缴纳保证金"
                    this.money = BigDecimal(money).negate()
                    createTime = System.currentTimeMillis()
                    type = -1
                })
            })
        }
    }

    /** The device's position, with the location permissions granted; the order released there. */
    fun locate(lat: Double, lng: Double, order: Store.Order? = null) {
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        }
        shadowOf(AppRun.application.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        if (order != null) synchronized(server.store()) {
            order.releaseLat = lat
            order.releaseLng = lng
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
        val room = room(name)
        synchronized(server.store()) { user.roles[Store.WORKER]!!.collectedRooms.add(room.id) }
        return name
    }

    /** A new host's live room, open, in the current area. */
    fun room(name: String): Store.LiveRoom {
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
            return room
        }
    }

    fun md5(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Opens a route as the app does and returns the screen it starts, which must be cls. */
    fun <T : Activity> route(path: String, cls: Class<T>, build: (Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }
}
