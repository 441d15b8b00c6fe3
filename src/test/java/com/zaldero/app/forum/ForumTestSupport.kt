package com.zaldero.app.forum

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.stub.server.StubServer
import com.zaldero.stub.server.Store
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs forum and team screens the way the app reaches them: the backend stand-in in this JVM, a
 * user of the stand-in logged in on AppManager as the login screens leave it, screens opened from
 * the intents the app starts.
 */
object ForumTestSupport {

    val application: Application get() = RuntimeEnvironment.getApplication()

    lateinit var server: StubServer

    /** A new user of the stand-in with the given side, logged in; returns the user. */
    fun login(roleType: String = Store.WORKER, nickname: String = "老王"): Store.User {
        server = StubServer.start()
        val store = server.store()
        val user: Store.User
        val token: String
        synchronized(store) {
            user = Store.User().apply {
                id = store.newId()
                phone = "139" + id.padStart(8, '0')
                sex = 1
                birthday = "1985-06-01"
            }
            user.roles[roleType] = Store.Role().apply {
                id = store.newId()
                userId = user.id
                type = roleType
                this.nickname = nickname
                avatar = "static/avatar.png"
                creditScore = 100
            }
            store.users[user.id] = user
            token = store.issueToken(user)
        }
        AppManager.init(application)
        // ARouter starts screens from the context it was first initialised with; each test has a
        // new application, so it is handed the current one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
            isAccessible = true
            set(null, application)
        }
        AppManager.mToken = token
        AppManager.mUserType = roleType
        AppManager.mRole = RoleBean(userId = user.id, nickname = nickname)
        return user
    }

    /** The activity an intent names, created, started and resumed with that intent. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** Opens the screen the app started last, which must be the one named. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = waitFor { shadowOf(application).nextStartedActivity }
        if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
        return open(intent)
    }

    /** Runs the main looper until block answers non-null; requests to the stand-in run meanwhile. */
    fun <T : Any> waitFor(timeoutMs: Long = 15_000, block: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The texts the view and its shown children hold. */
    fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val own = (v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        val children = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        return listOfNotNull(own) + children
    }
}

/** The text of the app's last toast (its custom view), or null. */
fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.let { ForumTestSupport.texts(it).joinToString(" ") }
