/*
 * Runs the app's own start under Robolectric and saves a screenshot of where it lands. The launch
 * intent from the package manager names the launcher activity, which is built and set up. The main
 * looper then runs 6 seconds so the splash can start its next screen. That screen is built from
 * the intent the shadow application recorded, and its window is drawn into a bitmap and written as
 * a PNG.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does: `mvn -q test -Dtest=StartApp`. The launcher activity comes from the
 * manifest; the splash runs to its next screen, which is printed and saved to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Called before any activity is built, so the provider stubs are registered and view
        // models get this test's Application.
        registerProviders()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup()
        idleFor(6000)
        // The shadow gives null when the splash started nothing within the 6 idled seconds, and
        // the test stops here with that message.
        val next: Intent = shadowOf(app).nextStartedActivity ?: error("the splash opened no screen")
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        idleFor(1000)
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only the splash is destroyed; the reached screen stays created until the test ends.
        splash.destroy()
        println("Started ${launcher.simpleName}, reached ${screen.javaClass.simpleName}; screenshot: ${png.absolutePath}")
    }
}
