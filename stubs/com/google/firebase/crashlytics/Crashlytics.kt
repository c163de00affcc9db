// Stand-in for Firebase Crashlytics' Firebase.crashlytics extension (on com.google.firebase.Firebase).
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics()
