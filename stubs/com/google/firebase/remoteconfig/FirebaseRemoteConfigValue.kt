// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: a default's text; a missing key
// reads as 0.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val value: String?) {
    fun asLong(): Long = value?.trim()?.toLong() ?: 0L
}
