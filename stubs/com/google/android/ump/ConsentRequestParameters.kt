// Stand-in for UMP's ConsentRequestParameters: the parameters of a consent update (unused here).
package com.google.android.ump

class ConsentRequestParameters {
    class Builder {
        fun setConsentDebugSettings(consentDebugSettings: ConsentDebugSettings): Builder = this

        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
