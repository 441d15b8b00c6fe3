package com.zaldero.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: starts the backend stand-in in this JVM and points the app at it, launches
 * the manifest's launcher activity under Robolectric (with the manifest's Application), prints
 * what the screen shows and writes target/screenshot.png. Surefire's default includes do not
 * match it; run it with
 *   mvn -B test -Dtest=MainLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainLauncher {

    @Test
    fun start() {
        val server = AppRun.startServer()
        println("backend stand-in: ${server.url()}")
        val activity = AppRun.launch()
        AppRun.idle(1000)
        println("screen: ${activity.javaClass.name}")
        val root = activity.window.decorView
        AppRun.dump(root)
        val dialog = AppRun.dialog()
        dialog?.window?.decorView?.let {
            println("dialog: ${dialog.javaClass.name}")
            AppRun.dump(it)
        }

        val width = 480
        val height = 800
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(root, canvas, width, height, exact = true)
        dialog?.window?.decorView?.let {
            // The dialogs of the start sit at the bottom of the screen.
            canvas.drawARGB(0x66, 0, 0, 0)
            draw(it, canvas, width, height, exact = false)
        }
        val out = File("target/screenshot.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun draw(view: View, canvas: Canvas, width: Int, height: Int, exact: Boolean) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, if (exact) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, width, view.measuredHeight)
        canvas.save()
        canvas.translate(0f, (height - view.measuredHeight).toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}
