// Stand-in for UMP's ConsentDebugSettings: debug geography and test devices, which change nothing here.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings {
    class Builder(context: Context) {
        fun setDebugGeography(debugGeography: Int): Builder = this

        fun addTestDeviceHashedId(hashedId: String): Builder = this

        fun build(): ConsentDebugSettings = ConsentDebugSettings()
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_EEA = 1
    }
}
