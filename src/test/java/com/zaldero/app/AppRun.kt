package com.zaldero.app

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.stub.server.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app under Robolectric the way a user does: the manifest's Application and launcher, the
 * backend stand-in in this JVM, screens opened from the intents the app starts.
 */
object AppRun {

    /**
     * The start screens' routes, as ARouter$$Group$$app declares them. That group names every
     * screen of the app part and is out of the build until the whole part compiles; until then the
     * routes of the start screens in the build are handed to ARouter's public addRouteGroup.
     */
    private val START_ROUTES = mapOf(
        "/app/splash" to "com.zaldero.app.ui.activity.SplashActivity",
        "/app/cmccLogin" to "com.zaldero.app.ui.activity.login.CmccLoginActivity",
        "/app/login" to "com.zaldero.app.ui.activity.login.LoginActivity",
        "/app/mobileLogin" to "com.zaldero.app.ui.activity.login.MobileLoginActivity",
        "/app/phoneLogin" to "com.zaldero.app.ui.activity.login.PhoneLoginActivity",
        "/app/forgetCode" to "com.zaldero.app.ui.activity.login.ForgetCodeActivity",
        "/app/forgetPassword" to "com.zaldero.app.ui.activity.login.ForgetPasswordActivity",
        "/app/chooseRole" to "com.zaldero.app.ui.activity.login.ChooseRoleActivity",
        "/app/registerIdentity" to "com.zaldero.app.ui.activity.login.RegisterIdentityActivity",
        "/app/register" to "com.zaldero.app.ui.activity.login.RegisterActivity",
        "/app/userInfo" to "com.zaldero.app.ui.activity.login.UserInfoActivity",
        "/app/avatar_register" to "com.zaldero.app.ui.activity.login.AvatarRegisterActivity",
        "/app/phoneBind" to "com.zaldero.app.ui.activity.login.PhoneBindActivity",
        "/app/home" to "com.zaldero.app.ui.activity.home.HomeActivity"
    )

    val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the backend stand-in (once per JVM), which points the app at itself, and registers
     * the start routes unless the app's own route classes are in the build.
     */
    fun startServer(): StubServer {
        val server = StubServer.start()
        if (!exists("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app")) {
            ARouter.getInstance().addRouteGroup { atlas ->
                START_ROUTES.forEach { (path, name) ->
                    if (exists(name)) {
                        atlas[path] = RouteMeta.build(RouteType.ACTIVITY, Class.forName(name), path.lowercase(), "app", null, -1, Int.MIN_VALUE)
                    }
                }
            }
        }
        return server
    }

    /**
     * The manifest's launcher activity, started by the launcher intent, created and resumed.
     */
    fun launch(): Activity {
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: throw AssertionError("the manifest names no launcher activity")
        return open(intent)
    }

    /**
     * The activity an intent names, created, started and resumed with that intent.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        mOpened.add(controller)
        idle()
        return controller.get()
    }

    private val mOpened = mutableListOf<ActivityController<out Activity>>()

    /**
     * Destroys the activities opened, newest first, as the system does when the app ends; their
     * registrations (EventBus, listeners) end with them.
     */
    fun closeAll() {
        mOpened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        mOpened.clear()
    }

    /**
     * Opens the screen that the app started last (waiting for it), and checks that it is the one
     * named.
     */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = nextIntent()
        if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
        return open(intent)
    }

    /**
     * The intent of the next activity the app starts; requests to the stand-in and the app's
     * delays run meanwhile.
     */
    fun nextIntent(): Intent = waitFor { shadowOf(application).nextStartedActivity }

    /**
     * Runs the main looper, moving its clock on, until block answers non-null; the app's requests
     * to the stand-in run on other threads meanwhile.
     */
    fun <T : Any> waitFor(timeoutMs: Long = 15_000, block: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Lets pending work of the main looper run, with a short wait for answers from the stand-in.
     */
    fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The text of the app's last toast (a custom view with tv_toast), or null. */
    fun toast(): String? {
        val view = ShadowToast.getLatestToast()?.view ?: return null
        return texts(view).joinToString(" ")
    }

    /** The dialog showing last, or null. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun texts(v: View): List<String> {
        val own = (v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        val children = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        return listOfNotNull(own) + children
    }

    /** Clicks the shown view whose text is text. */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if ((v as? TextView)?.text?.toString() == text) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        var view: View? = find(root) ?: throw AssertionError("no view shows \"$text\"")
        // The listener may sit on a parent of the text.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view?.performClick() ?: throw AssertionError("\"$text\" takes no clicks")
    }

    /** Prints a view tree: class, id name and text of each shown view. */
    fun dump(v: View, depth: Int = 0) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun exists(name: String) = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
