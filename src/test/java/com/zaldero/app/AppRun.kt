package com.zaldero.app

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldero.stub.server.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric the way a user does: the manifest's Application and launcher, the
 * backend stand-in in this JVM, screens opened from the intents the app starts.
 */
object AppRun {

    val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the backend stand-in (once per JVM), which points the app at itself.
     */
    fun startServer(): StubServer = StubServer.start()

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

    /**
     * Taps the middle of a shown view as a finger does (scrolled into sight first): the touch goes
     * to whatever the window shows there, e.g. the row's Layer over its label.
     */
    fun tap(v: View) {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        idle()
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Prints a view tree: class, id name and text of each shown view. */
    fun dump(v: View, depth: Int = 0) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /**
     * Draws a shown view (an activity's window.decorView, a dialog's) at its laid-out size into
     * target/screens/<name>.png, to look at; the test class runs with @GraphicsMode(NATIVE). Views
     * of other windows (a popup's root) are drawn over it where they stand on the screen.
     */
    fun screenshot(v: View, name: String, vararg over: View): File {
        val bitmap = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)
        for (o in over) {
            val at = IntArray(2).also { o.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            o.draw(canvas)
            canvas.restore()
        }
        val out = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
