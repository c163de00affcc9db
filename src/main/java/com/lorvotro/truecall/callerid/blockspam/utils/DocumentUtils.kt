package com.lorvotro.truecall.callerid.blockspam.utils

import android.content.Context
import android.net.Uri

object DocumentUtils {

    /**
     * Opens the picked document read-only to make sure it can be read, and returns its path.
     * Returns null when it cannot be opened (no provider, missing file, no access).
     */
    fun getVideoFileDescriptor(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { uri.path }
        } catch (e: Exception) {
            null
        }
    }
}
