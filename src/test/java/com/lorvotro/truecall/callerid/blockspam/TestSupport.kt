package com.lorvotro.truecall.callerid.blockspam

import android.provider.CallLog
import android.provider.ContactsContract
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubs.providers.CallLogProviderStub
import stubs.providers.ContactsProviderStub

/**
 * Registers the stand-ins for the device's contacts and call-log providers, as a run of the app does.
 * Robolectric gives each test a new Application, but AndroidViewModelFactory keeps the first one it was
 * given (a device has one per process): it is forgotten, so view models get this test's.
 */
fun registerProviders() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(ContactsProviderStub::class.java, ContactsContract.AUTHORITY)
    Robolectric.setupContentProvider(CallLogProviderStub::class.java, CallLog.AUTHORITY)
}

/** Runs the main looper past [millis] of delayed work (coroutine delays, handler posts). */
fun idleFor(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
