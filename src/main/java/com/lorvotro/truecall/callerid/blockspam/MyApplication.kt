/*
 * Sets up process-wide services at startup: Firebase, Mobile Ads initialization in a coroutine on
 * the IO dispatcher, the app-open ad manager, a high-importance notification channel and an
 * application-scoped ViewModel store. Activities call loadOpenAd to preload an ad through the
 * manager, and can read a lazily created factory to build view models.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.lorvotro.truecall.callerid.blockspam.ads.AppOpenAdManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MyApplication : Application(), ViewModelStoreOwner {
    /**
     * Cached factory, null until viewModelFactory is first read.
     */
    private var factory: ViewModelProvider.Factory? = null

    /**
     * Assigned at the end of onCreate, so reading viewModelStore before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appViewModelStore: ViewModelStore

    /**
     * Null until onCreate builds it, so loadOpenAd does nothing before that.
     */
    private var appOpenManager: AppOpenAdManager? = null
    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)

        CoroutineScope(Dispatchers.IO).launch {
            withTimeoutOrNull(5000) {
                MobileAds.initialize(this@MyApplication)
            }
        }

        // The manager's constructor registers activity and process lifecycle callbacks, so it must
        // exist before any activity starts.
        appOpenManager = AppOpenAdManager(this@MyApplication)
        initNotificationChannel()

        appViewModelStore = ViewModelStore()
    }

    private fun initNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Notifications posted with the id "notification" use this channel.
        val channel = NotificationChannel("notification", "Call Blocker Channel", importance)
        val notificationManager =
            getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun loadOpenAd(activity: Activity) {
        appOpenManager?.loadAd(activity)
    }

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    /**
     * The first read creates an AndroidViewModelFactory and later reads return the cached one; the
     * !! holds because the branch just assigned it.
     */
    val viewModelFactory: ViewModelProvider.Factory
        get() {
            if (this.factory == null) {
                this.factory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            }
            return factory!!
        }
}
