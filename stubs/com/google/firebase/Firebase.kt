// Stand-in for Firebase's com.google.firebase.Firebase: the receiver of the crashlytics and
// remoteConfig extensions.
package com.google.firebase

object Firebase
