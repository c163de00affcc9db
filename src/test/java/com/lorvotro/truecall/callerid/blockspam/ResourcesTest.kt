/*
 * Checks under Robolectric that the app's resources stay consistent. Every field of R must resolve
 * at runtime to a resource of the same package, type and name. Each listed language folder must
 * hold exactly the translatable string names of values/, and applying its locale must change a
 * sample string. Both tests collect every failure into a list and compare it with an empty list,
 * so one run reports all mismatches.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.content.res.Configuration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.w3c.dom.Element
import java.io.File
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /** The committed R.java keeps its numbers: each field must name the same compiled resource. */
    @Test
    fun everyFieldOfRNamesItsCompiledResource() {
        val resources = RuntimeEnvironment.getApplication().resources
        // Each nested class of R is one resource type, and its simpleName is compared with the
        // type name the runtime reports for the id.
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

    /** Each language that LanguageActivity offers has every translatable string of values/, and its locale finds them. */
    @Test
    fun everyOfferedLanguageHasTheStringsOfValues() {
        fun names(folder: String) = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(File("src/main/res/$folder/strings.xml")).getElementsByTagName("string")
            .let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }
            .filter { it.getAttribute("translatable") != "false" }.map { it.getAttribute("name") }.toSet()
        val app = RuntimeEnvironment.getApplication()
        val english = app.getString(R.string.title_onboard_1)
        val faults = listOf("zh", "fr", "es", "pt", "ja", "ko", "it", "de", "hi", "fil", "vi").filter { code ->
            val translated = app.createConfigurationContext(Configuration().apply { setLocale(Locale(code)) })
            // A language fails on any missing or extra name compared with values/, or if its
            // locale still returns the English onboarding title.
            names("values-$code") != names("values") || translated.getString(R.string.title_onboard_1) == english
        }
        assertEquals(emptyList<String>(), faults)
    }
}
