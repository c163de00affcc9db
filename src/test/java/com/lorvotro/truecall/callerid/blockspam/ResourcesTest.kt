package com.lorvotro.truecall.callerid.blockspam

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /** The committed R.java keeps its numbers: each field must name the same compiled resource. */
    @Test
    fun everyFieldOfRNamesItsCompiledResource() {
        val resources = RuntimeEnvironment.getApplication().resources
        val mismatches = R::class.java.declaredClasses.flatMap { type ->
            type.declaredFields.mapNotNull { field ->
                val id = field.getInt(null)
                val expected = "${BuildConfig.APPLICATION_ID}:${type.simpleName}/${field.name}"
                val actual = resources.getResourcePackageName(id) + ":" + resources.getResourceTypeName(id) +
                    "/" + resources.getResourceEntryName(id).replace('.', '_')
                if (actual == expected) null else "$expected -> $actual"
            }
        }
        assertEquals(emptyList<String>(), mismatches)
    }
}
