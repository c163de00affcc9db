package com.lorvotro.truecall.callerid.blockspam.ui.activity.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The write-settings permission needed to change ringtones; it is granted on a system screen, not
 * through a runtime request.
 */
class PermissionHandler(private val context: Context) {

    fun checkWriteSettingsPermission(): Boolean {
        return Settings.System.canWrite(context)
    }

    fun requestWriteSettingsPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            data = Uri.parse("package:${context.packageName}")
        }
        context.startActivity(intent)
    }
}
