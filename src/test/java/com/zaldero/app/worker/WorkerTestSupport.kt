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
        val store = server.store()
        val user = Store.User()
        val token: String
        synchronized(store) {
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
            token = store.issueToken(user)
        }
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

    /** An order an employer posted in the current area, recruiting, paid per person. */
    fun postOrder(skill: String, content: String, salary: Int = 300): Store.Order {
        val store = server.store()
        synchronized(store) {
            val order = Store.Order().apply {
                orderNo = "W" + store.newId()
                employerUserId = store.newId()
                this.skill = skill
                this.content = content
                areaCode = DataManager.getLocation().area_code
                workAddress = "测试路1号"
                everyoneSalary = BigDecimal(salary)
                workStartTime = System.currentTimeMillis() + 3_600_000
                workEndTime = workStartTime + 8 * 3_600_000
                createTime = System.currentTimeMillis()
            }
            store.orders[order.orderNo] = order
            return order
        }
    }

    /** Opens a route as the app does and returns the screen it starts, which must be cls. */
    fun <T : Activity> route(path: String, cls: Class<T>, build: (Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }
}
