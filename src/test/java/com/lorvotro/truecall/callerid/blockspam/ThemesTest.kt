/*
 * Drives the call-screen theme picker through Robolectric activities and checks what it saves.
 * Each test builds CallerScreenActivity and takes the PreviewActivity intent it starts from the
 * shadow application. It hands that intent to previewAndApply, which builds the preview, opens the
 * full-screen layout, applies the theme, and expects the screen to finish with the success toast.
 * The saved "image_caller_screen" and "image_type" values are then read back through a new
 * SharedPreferencesManager.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.CallerScreenActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.downloaded.DownloadedActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.preview.PreviewActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    /**
     * A getter rather than a stored value, so each read gets the current test's Application, since
     * Robolectric makes a new one per test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager(app)

    // The grid sizes its cells from the activity's display, which Robolectric gives only to activity contexts.
    @Before
    fun useActivityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun dropActivityContexts() {
        // Cleared after each test so later test classes in the same JVM get Robolectric's default
        // contexts again.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** Applies the theme that [preview] opened with, from its full-screen preview. */
    private fun previewAndApply(preview: Intent) {
        val screen = Robolectric.buildActivity(PreviewActivity::class.java, preview).setup().get()
        // The preview button must show the full-screen layout and hide the bottom bar before the
        // apply button inside it is tapped.
        screen.binding.btnPreview.performClick()
        assertEquals(View.VISIBLE, screen.binding.layoutPreview.visibility)
        assertEquals(View.GONE, screen.binding.bottomBar.visibility)
        screen.binding.btnApplyPreview.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.set_theme_successfully), ShadowToast.getTextOfLatestToast())
    }

    /** The grid shows the ten asset themes; a tapped one is previewed and applied for the call screen. */
    @Test
    fun themeFromTheGridIsPreviewedAndSavedForTheCallScreen() {
        val screen = Robolectric.buildActivity(CallerScreenActivity::class.java).setup().get()
        // Runs 100 ms of delayed main-looper work before the adapters are counted.
        idleFor(100)
        assertEquals(10, screen.binding.recyclerTheme.adapter!!.itemCount)
        assertEquals("10 images", screen.binding.txtSize.text.toString())
        assertEquals(6, screen.binding.recyclerCategory.adapter!!.itemCount)
        screen.binding.imgDownloaded.performClick()
        assertEquals(DownloadedActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Opens and closes each image named in Globals.listTheme from the assets, so the test
        // fails if any of them is missing.
        Globals.listTheme.forEach { app.assets.open(it.nameImage).close() }

        // Drops the DownloadedActivity intent, so the next started activity read is the one the
        // grid tap starts.
        shadowOf(app).clearNextStartedActivities()
        // Position 2 is the third cell; the saved value checked below is "3.jpg" with type "list".
        screen.binding.recyclerTheme.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component?.className)
        previewAndApply(preview)
        assertEquals("3.jpg", prefs.getString("image_caller_screen", ""))
        assertEquals("list", prefs.getString("image_type", ""))
    }

    /** A picked image that cannot be read is dropped; a readable one is previewed and applied as "local". */
    @Test
    fun pickedImageIsUsedOnlyWhenReadable() {
        val screen = Robolectric.buildActivity(CallerScreenActivity::class.java).setup().get()
        // Taps the local-image button and checks it asked for ACTION_GET_CONTENT. It then clears
        // the recorded starts and returns the given Uri as an OK result, so any activity recorded
        // next comes only from that result.
        fun pick(image: Uri) {
            screen.binding.btnImageLocal.performClick()
            val picker = shadowOf(screen).peekNextStartedActivityForResult().intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            shadowOf(app).clearNextStartedActivities()
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(image))
        }

        // No provider is registered for this authority, so the image cannot be read: no preview
        // starts and no image_file_path file is written.
        pick(Uri.parse("content://com.example.gone/images/1"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(File(screen.filesDir, "image_file_path").exists())

        // Copies the asset 1.jpg into the cache, giving a file Uri the activity can read.
        val readable = Uri.fromFile(File(app.cacheDir, "picked.jpg").apply { writeBytes(app.assets.open("1.jpg").readBytes()) })
        pick(readable)
        val preview = shadowOf(app).nextStartedActivity
        assertEquals("local", preview.getStringExtra("image_type"))
        previewAndApply(preview)
        // For a picked image the saved value is the Uri string itself, not an asset name.
        assertEquals(readable.toString(), prefs.getString("image_caller_screen", ""))
        assertEquals("local", prefs.getString("image_type", ""))
    }
}
