package com.lorvotro.truecall.callerid.blockspam.ui.activity.permission

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * Opens the system overlay screen and, while it is open, checks once a second whether the
 * permission was given, for up to a minute. Later grants are picked up by the screen's onResume.
 */
class OverlayPermissionManager(private val application: Application) {

    private val handler = Handler(Looper.getMainLooper())

    fun requestOverlay(onPermissionGranted: () -> Unit) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${application.packageName}")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)

        // A new request replaces any check still running.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            private var checks = 0
            override fun run() {
                if (isOverlayPermissionGranted()) {
                    onPermissionGranted()
                } else if (++checks < MAX_CHECKS) {
                    handler.postDelayed(this, CHECK_INTERVAL)
                }
            }
        }, CHECK_INTERVAL)
    }

    fun isOverlayPermissionGranted(): Boolean {
        return Settings.canDrawOverlays(application)
    }

    companion object {
        private const val CHECK_INTERVAL = 1000L
        private const val MAX_CHECKS = 60
    }
}
