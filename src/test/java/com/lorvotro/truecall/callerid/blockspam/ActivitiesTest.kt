/*
 * A Robolectric smoke test that reads every activity the manifest declares and runs each one from
 * creation to destruction. Failures are collected instead of thrown, so one run reports every
 * broken activity. Each report gives the exception and the first six stack frames.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    /** Every activity of the manifest opens on the real resources without a missing view or resource. */
    @Test
    fun everyActivityOfTheManifestOpens() {
        registerProviders()
        val context = RuntimeEnvironment.getApplication()
        val activities = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val failures = activities.mapNotNull { info ->
            try {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.name) as Class<Activity>
                // Extras that the app's own callers always pass.
                val intent = Intent().setComponent(ComponentName(context, type))
                    .putExtra("image_type", "list")
                    .putParcelableArrayListExtra("itemsCall", ArrayList<CallLogItem>())
                // setup() runs create, start, postCreate, resume and visible. The calls after it
                // tear the activity down, so its teardown code runs too.
                Robolectric.buildActivity(type, intent).setup().pause().stop().destroy()
                idleFor(100)
                null
            } catch (e: Throwable) {
                "${info.name}: $e\n    at ${e.stackTrace.take(6).joinToString("\n    at ")}"
            }
        }
        // Comparing with an empty string shows the whole failure list in the assertion message.
        // When there are no failures, the list joins to an empty string and the test passes.
        assertEquals("", failures.joinToString("\n"))
    }
}
