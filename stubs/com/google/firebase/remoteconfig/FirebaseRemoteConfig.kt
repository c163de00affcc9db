// Stand-in for Firebase Remote Config: setDefaultsAsync reads the <entry><key/><value/></entry> pairs
// of an XML resource into the defaults, fetchAndActivate fails (there is no server), so getValue
// answers from the defaults.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = HashMap<String, String>()

    /**
     * The settings are ignored here, unlike the real class, which applies them to later fetches.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var value: String? = null
        var text = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> text = ""
                XmlPullParser.TEXT -> text = parser.text
                XmlPullParser.END_TAG -> when (parser.name) {
                    "key" -> key = text
                    "value" -> value = text
                    "entry" -> {
                        key?.let { defaults[it] = value ?: "" }
                        key = null
                        value = null
                    }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /**
     * Always fails here, unlike the real class, which fetches values from the Remote Config
     * server.
     */
    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(Exception("Remote config has no server to fetch from"))

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(defaults[key])

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val context = FirebaseApp.getInstance().applicationContext
            return instance?.takeIf { it.context === context }
                ?: FirebaseRemoteConfig(context).also { instance = it }
        }
    }
}
