/*
 * Gives yes/no answers about runtime permissions, the overlay setting and the dialer and
 * call-screening roles. Each answer is read fresh from the system on every call, with no caching.
 * The two combined checks chain the single checks with short-circuit &&, so they stop at the first
 * one that fails. They differ only in whether the call-screening role is required.
 */
package com.lorvotro.truecall.callerid.blockspam.utils

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * RoleManager exists from API 29, so this needs that level. The non-null cast means a missing
     * role service throws here instead of returning false, unlike isCallScreeningRoleHeld.
     */
    fun isDefaultDialer(context: Context): Boolean {
        val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
        return roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
    }

    fun isReadContactsPermissionGranted(context: Context): Boolean {
        // The same pattern is used by every runtime check below: any result other than
        // PERMISSION_GRANTED, including a denial, counts as false.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isWriteContactsPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isReadPhoneStatePermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isCallPhonePermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isReadCallLogPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALL_LOG
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Overlay access is granted on a system settings screen rather than through a runtime request,
     * so it is read with Settings.canDrawOverlays instead of checkSelfPermission.
     */
    fun isOverlayPermissionGranted(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * A null role service, or any exception while fetching or querying it, is reported as not
     * held, so this check never throws.
     */
    fun isCallScreeningRoleHeld(context: Context): Boolean {
        return try {
            val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager?
            roleManager?.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The result does not depend on the order of the checks. Placing the role check last means its
     * try/catch runs only when all six other grants are already present.
     */
    fun hasAllPermissions(context: Context): Boolean {
        return isReadContactsPermissionGranted(context) &&
                isWriteContactsPermissionGranted(context) &&
                isReadPhoneStatePermissionGranted(context) &&
                isCallPhonePermissionGranted(context) &&
                isReadCallLogPermissionGranted(context) &&
                isOverlayPermissionGranted(context) &&
                isCallScreeningRoleHeld(context)
    }

    /**
     * Same as hasAllPermissions minus the call-screening role, so a device without that role can
     * still return true here.
     */
    fun hasAllPermissionsRemoveCall(context: Context): Boolean {
        return isReadContactsPermissionGranted(context) &&
                isWriteContactsPermissionGranted(context) &&
                isReadPhoneStatePermissionGranted(context) &&
                isCallPhonePermissionGranted(context) &&
                isReadCallLogPermissionGranted(context) &&
                isOverlayPermissionGranted(context)
    }
}
