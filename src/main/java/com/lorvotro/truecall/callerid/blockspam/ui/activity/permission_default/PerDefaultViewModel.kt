/*
 * Decides whether to ask for the default dialer role or let the caller move on, reporting through
 * two callbacks so the ViewModel keeps no Activity reference. REQUEST_CODE ties its role request
 * to the activity's result handler.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.lorvotro.truecall.callerid.blockspam.utils.Globals

class PerDefaultViewModel : ViewModel() {
    fun requestRole(
        context: Context,
        onIntentReady: (Intent) -> Unit,
        startActivity: () -> Unit
    ) {

        val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager?

        if (roleManager?.isRoleAvailable(RoleManager.ROLE_DIALER) == true) {
            if (!roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {

                Globals.isResumeAds = true

                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                onIntentReady(intent)

            } else {
                startActivity()
            }
        }
    }

    companion object {
        /**
         * Must match the code checked in onActivityResult.
         */
        const val REQUEST_CODE = 1001
    }

}
